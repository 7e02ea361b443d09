/*
 * Checks the change-password form when OK is pressed. It starts the change only when the new
 * passwords are long enough, numeric and equal; otherwise it resets any open dialog and shows a
 * hint.
 */
package unnamed;

/**
 * Handles 'submit' button for the service pass change form.
 * 
 */
final class ChangePasswordSubmitListener implements MessageListener {

    private final ChangePasswordForm form;
    
    ChangePasswordSubmitListener(ChangePasswordForm form) {
        this.form = form;
    }

    public void onMessage(Message m) {
        // Length and digit failures share one hint. The match check runs only after both of them
        // pass.
        if (!ChangePasswordForm.isFormValid(form) || !ChangePasswordForm.hasNumericPasswords(form)) {
            form.dialogs.resetDialog();
            form.dialogs.showInfo(form.localize("auth.bad-pass.hint"));
            return;
        }
        
        if (!ChangePasswordForm.newPasswordsMatch(form)) {
            form.dialogs.resetDialog();
            form.dialogs.showInfo(form.localize("change-superpassword.new-password-doesnt-match"));
            return;
        }
        
        ChangePasswordForm.submitChange(form, 
                ChangePasswordForm.getOldPasswordField(form).getText(), 
                ChangePasswordForm.getNewPasswordField(form).getText());
    }
    
}
