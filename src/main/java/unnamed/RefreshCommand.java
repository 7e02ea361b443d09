package unnamed;

final class RefreshCommand extends UpperCaseLabel {

    private final TariffListForm screen;

    RefreshCommand(TariffListForm screen, String name) {
        super(name);
        this.screen = screen;
    }

    /**
     * The tariff caches are cleared before the forced refresh.
     */
    public final void onMessage(Message event) {
        this.screen.application.clearTariffCaches();
        this.screen.forceRefresh();
    }
}
