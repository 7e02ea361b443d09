/*
 * Bound to one tariff row. On press, it has TariffListForm open the detail form for that tariff,
 * with the list form as parent.
 */
package unnamed;

final class TariffSelectListener implements MessageListener {

    private final Tariff tariff;
    private final TariffListForm screen;

    TariffSelectListener(TariffListForm screen, Tariff tariff) {
        this.screen = screen;
        this.tariff = tariff;
    }

    public final void onMessage(Message event) {
        TariffListForm.openTariffForm(this.screen, this.tariff);
    }
}
