package unnamed;

/**
 * Sends the call-me-back request for the given phone number.
 */
final class CallMeBackTask extends BaseStartupTask {

    private final String phone;
    private final CallMeBackForm form;

    CallMeBackTask(CallMeBackForm form, String message, String phone) {
        super(message);
        this.form = form;
        this.phone = phone;
    }

    /**
     * The event is logged only when the request succeeds.
     */
    public void doInBackground() {
        if (form.dataService.callMeBack(phone)) {
            FlurryAgent.logEvent(AnalyticsEvents.callMeBackRequested);
        }
    }

    /**
     * Puts the number in place of %PHONE_NUMBER% in the message and returns to the main menu.
     */
    public void onPostExecute() {
        form.dialogs.showInfo(ItemList.replaceAll(BaseForm.localize("response.code.description.0.call-me-back-sent"), "%PHONE_NUMBER%", phone));
        form.navigateBack();
    }

    public void onError(Error error) {
        // Shows this form again before it reports the error.
        AppLauncher.runLaterBack(form);
        form.handleError(error);
    }
}
