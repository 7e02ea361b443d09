/*
 * Dialog button that closes the owning service form's open dialog through its dialogs helper,
 * changing nothing.
 */
package unnamed;

final class CancelAction extends UpperCaseLabel {
    private final ServiceAction owner;

    CancelAction(ServiceAction owner, String text) {
        super(text);
        this.owner = owner;
    }

    public void onMessage(Message message) {
        owner.owner.dialogs.resetDialog();
    }
}
