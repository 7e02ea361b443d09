package unnamed;

/**
 * The back dialog action when open the exit dialog.
 */
final class CancelExitAction extends UpperCaseLabel {

    private final ExitDialogAction owner;

    CancelExitAction(ExitDialogAction owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public void onMessage(Message message) {
        // Only closes the dialog; the main menu stays as it was.
        owner.mainForm.dialogs.resetDialog();
    }
}
