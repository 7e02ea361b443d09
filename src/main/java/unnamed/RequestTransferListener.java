/*
 * Reads the phone number when the button is pressed. If LoginForm.isValidPhone rejects it, a hint
 * is shown and nothing is sent; otherwise the request starts through the form.
 */
package unnamed;

/**
 * Handles the phone number entry on the page. 
 */
final class RequestTransferListener implements MessageListener {

    private final TextField phoneField;

    private final RequestTransferForm form;
    
    RequestTransferListener(RequestTransferForm form, TextField phoneField) {
        this.form = form;
        this.phoneField = phoneField;
    }

    public void onMessage(Message message) {
        String phone = phoneField.getText();

        if (!LoginForm.isValidPhone(phone)) {
            form.dialogs.showInfo(form.localize("auth.bad-phone.hint"));
            return;
        }
        RequestTransferForm.showProcessing(form, phone);
    }
    
}
