/*
 * Sends the balance-transfer request for the phone number in the background; on success the
 * balance caches are cleared and an analytics event is logged. The post step shows the sent
 * message and moves back to a new balance form over a new main form. The error step returns to the
 * request form and passes the error to handleError.
 */
package unnamed;

/**
 * Sends a balance transfer request for the given phone number.
 * 
 */
final class RequestTransferTask extends BaseStartupTask {

    private final String phone;
    private final RequestTransferForm form;

    RequestTransferTask(RequestTransferForm form, String message, String phone) {
        super(message);
        this.form = form;
        this.phone = phone;
    }

    public void doInBackground() {
        boolean ok = form.dataService.requestBalanceTransfer(phone);

        if (ok) {
            form.application.clearBalanceCaches();
            FlurryAgent.logEvent(AnalyticsEvents.balanceTransferRequested);
        }
    }

    public void onPostExecute() {
        // The %PHONE_NUMBER% placeholder in the localized text is replaced with the number that
        // was sent.
        form.dialogs.showInfo(ItemList.replaceAll(form.localize("response.code.description.0.balance-transfer-request-sent"), "%PHONE_NUMBER%", phone));
        AppLauncher.runLaterBack(new BalanceForm(form.application, new MainForm(form.application)));
    }

    public void onError(Error error) {
        AppLauncher.runLaterBack(form);
        form.handleError(error);
    }
    
}
