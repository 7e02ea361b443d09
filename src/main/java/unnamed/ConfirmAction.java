/*
 * Dialog button that, when pressed, starts the state change of the service shown by the owning
 * ServiceForm.
 */
package unnamed;

final class ConfirmAction extends UpperCaseLabel {
    private final ServiceAction owner;

    ConfirmAction(ServiceAction owner, String text) {
        super(text);
        this.owner = owner;
    }

    public void onMessage(Message message) {
        ServiceForm.startStateChange(this.owner.owner);
    }
}
