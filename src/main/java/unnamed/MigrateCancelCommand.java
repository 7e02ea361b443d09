/*
 * Cancel button of the tariff migration dialog. Pressing it only resets the form's dialog and
 * leaves the tariff unchanged.
 */
package unnamed;

final class MigrateCancelCommand extends UpperCaseLabel {

    private final MigrateConfirmListener confirmListener;

    MigrateCancelCommand(MigrateConfirmListener confirmListener, String name) {
        super(name);
        this.confirmListener = confirmListener;
    }

    public final void onMessage(Message event) {
        this.confirmListener.form.dialogs.resetDialog();
    }
}
