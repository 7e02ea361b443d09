package unnamed;

/**
 * Closes the confirmation dialog and leaves the service unchanged.
 */
final class CancelAction extends UpperCaseLabel {
    private final ServiceAction owner;

    CancelAction(ServiceAction owner, String dialog_ok_button) {
        super(dialog_ok_button);
        this.owner = owner;
    }

    public void onMessage(Message arg0) {
        owner.owner.dialogs.resetDialog();
    }
}
