/*
 * OK button of the migration dialog. It passes the form's tariff, read at the moment of the press,
 * to startMigration, which does nothing when that tariff is null.
 */
package unnamed;

final class MigrateOkCommand extends UpperCaseLabel {

    private final MigrateConfirmListener confirmListener;

    MigrateOkCommand(MigrateConfirmListener confirmListener, String name) {
        super(name);
        this.confirmListener = confirmListener;
    }

    public final void onMessage(Message event) {
        TariffForm.startMigration(this.confirmListener.form, TariffForm.getTariff(this.confirmListener.form));
    }
}
