/*
 * Submits a scratch code in the background; if the service accepts it, the balance caches are
 * cleared and an analytics event is logged. The post step shows the refill message and moves back
 * to a new balance form whose previous form is a new main form. The error step moves back to the
 * refill form before handleError runs.
 */
package unnamed;

/**
 * 'Top up the balance' task works in background.
 *  
 */
final class RefillTask extends BaseStartupTask {
    
    private final String code;
    private final RefillScratchCardForm form;

    RefillTask(RefillScratchCardForm form, String message, String code) {
        super(message);
        this.form = form;
        this.code = code;
    }

    public void doInBackground() {
        boolean ok = form.dataService.refillBalanceByScratchCard(code);

        if (ok) {
            form.application.clearBalanceCaches();
            FlurryAgent.logEvent(AnalyticsEvents.balanceRefilledByScratchCard);
        }
    }

    public void onPostExecute() {
        form.dialogs.showInfo(form.localize("response.code.description.0.balance-refilled"));
        // A fresh BalanceForm is built with a new MainForm as its previous form, so the refill
        // page is not its previous form.
        AppLauncher.runLaterBack(new BalanceForm(form.application, new MainForm(form.application)));
    }

    public void onError(Error error) {
        AppLauncher.runLaterBack(form);
        form.handleError(error);
    }
    
}
