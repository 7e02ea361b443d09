/*
 * Reacts to the migrate button by showing a confirmation dialog whose text has %TARIFF% replaced
 * with the form's tariff name. The dialog offers an OK command that starts the migration and a
 * Cancel command that closes it. Both commands reach the form through this listener's form field.
 */
package unnamed;

final class MigrateConfirmListener implements MessageListener {

    final TariffForm form;

    MigrateConfirmListener(TariffForm form) {
        this.form = form;
    }

    public final void onMessage(Message event) {
        this.form.dialogs.showInfoWithButtons(
            ItemList.replaceAll(
                TariffForm.localize("tariff.migrate.confirm"),
                "%TARIFF%",
                TariffForm.getTariff(this.form).name
            ),
            new MigrateOkCommand(this, TariffForm.localize("dialog.ok.button")),
            new MigrateCancelCommand(this, TariffForm.localize("dialog.cancel.button"))
        );
    }
}
