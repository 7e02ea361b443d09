/*
 * Asks before quitting: pressing this label shows a dialog with an exit button that destroys the
 * midlet and a cancel button that resets the dialogs.
 */
package unnamed;

/**
 * Action to exit, showing a dialog.
 */
final class ExitDialogAction extends UpperCaseLabel {

    /**
     * Both dialog buttons reach the dialogs and the application through this field.
     */
    final MainForm mainForm;

    ExitDialogAction(MainForm mainForm, String name) {
        super(name);
        this.mainForm = mainForm;
    }

    @Override
    public void onMessage(Message message) {
        final CancelExitAction cancelAction = new CancelExitAction(this, MainForm.localize("dialog.cancel.button"));
        final ConfirmExitAction confirmAction = new ConfirmExitAction(this, MainForm.localize("dialog.button.exit"));

        mainForm.dialogs.showInfoWithButtons(MainForm.localize("dialog.message.confirm-exit"), confirmAction, cancelAction);
    }

}
