package unnamed;

/**
 * Action of exit from application when opening the exit dialog.
 */
final class ConfirmExitAction extends UpperCaseLabel {

    private final ExitDialogAction owner;

    ConfirmExitAction(ExitDialogAction owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    public void onMessage(Message message) {
        // Passing true makes this an unconditional destroy request for the MIDlet.
        owner.mainForm.application.midlet.destroyApp(true);
    }
}
