package unnamed;

/**
 * Starts the background state change for the owning form.
 */
final class ConfirmAction extends UpperCaseLabel {
    private final ServiceAction owner;

    ConfirmAction(ServiceAction owner, String dialog_ok_button) {
        super(dialog_ok_button);
        this.owner = owner;
    }

    public void onMessage(Message arg0) {
        ServiceForm.startStateChange(this.owner.owner);
    }
}
