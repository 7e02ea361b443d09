/*
 * Changes the subscriber's tariff through the form's data service inside a background task, then
 * returns to the tariff form. Both onPostExecute and onError first navigate back to the form.
 * onPostExecute then shows the tariff-changed message, and onError hands the error to the form's
 * handler.
 */
package unnamed;

final class MigrateTask extends BaseStartupTask {

    private final Tariff tariff;
    private final TariffForm form;

    MigrateTask(TariffForm form, String description, Tariff tariff) {
        super(description);
        this.form = form;
        this.tariff = tariff;
    }

    public final void doInBackground() {
        // Only a successful change clears the tariff caches, disables the migrate button and
        // records the analytics event.
        boolean result = form.dataService.changeTariff(tariff.code);
        if (result) {
            form.application.clearTariffCaches();
            // The button exists only when the form was built for a tariff other than the current
            // one, hence the null check.
            if (TariffForm.getMigrateButton(form) != null) {
                TariffForm.getMigrateButton(form).setEnabled(false);
            }
            FlurryAgent.logEvent(AnalyticsEvents.tariffChanged);
        }
    }

    public final void onPostExecute() {
        AppLauncher.runLaterBack(form);
        form.dialogs.showInfo(TariffForm.localize("response.code.description.0.tariff-changed"));
    }

    public final void onError(Error error) {
        AppLauncher.runLaterBack(form);
        form.handleError(error);
    }
}
