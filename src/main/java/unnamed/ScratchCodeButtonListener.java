/*
 * When the refill button is pressed, a null code or one of four characters or fewer is rejected
 * with a message. Otherwise a confirmation dialog opens with cancel and confirm actions, which
 * reach the form through the package-visible form field.
 */
package unnamed;

/**
 * Handles the scratch code entry. 
 */
final class ScratchCodeButtonListener implements MessageListener {

    private final TextField codeField;
    final RefillScratchCardForm form;

    ScratchCodeButtonListener(RefillScratchCardForm form, TextField codeField) {
        this.form = form;
        this.codeField = codeField;
    }

    public void onMessage(Message message) {
        String code = codeField.getText();

        // "1234" is rejected and "12345" accepted; nothing but the length is checked.
        if (code == null || code.length() <= 4) {
            form.dialogs.showInfo(form.localize("refill.bad-scratch-code.message"));
            return;
        }

        ScratchCancelAction no = new ScratchCancelAction(this, form.localize("dialog.cancel.button"));
        // The confirm action holds the code read at this point, so edits made while the dialog is
        // open are not sent.
        ScratchConfirmAction yes = new ScratchConfirmAction(this, form.localize("refill.scratch.confirm-ok-button"), code);

        form.dialogs.showInfoWithButtons(form.localize("refill.scratch.confirm-text"), no, yes);
    }

}
