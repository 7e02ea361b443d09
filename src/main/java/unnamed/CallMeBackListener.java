package unnamed;

/**
 * Checks the number entered on the call-me-back page and sends the request.
 */
final class CallMeBackListener implements MessageListener {

    private final TextField phoneField;

    private final CallMeBackForm form;

    CallMeBackListener(CallMeBackForm form, TextField phoneField) {
        this.form = form;
        this.phoneField = phoneField;
    }

    /**
     * Uses the login page's phone rule; an invalid number only shows the hint.
     */
    public void onMessage(Message message) {
        String phone = phoneField.getText();

        if (!LoginForm.isValidPhone(phone)) {
            form.dialogs.showInfo(BaseForm.localize("auth.bad-phone.hint"));
            return;
        }
        new CallMeBackTask(form, BaseForm.localize("call-me-back.inprocess-message"), phone).execute();
    }
}
