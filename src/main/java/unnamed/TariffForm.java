/*
 * Shows the details of one tariff. When it is not the subscriber's current tariff, the screen also
 * shows the price or free-migration terms and a button that asks for confirmation before changing
 * tariff. buildContent reads the cached subscriber and tariffs and swaps in the cached
 * current-tariff record when the codes match. It then adds the name, free-migration note,
 * description, link button and price box. The static accessors give the listener and task classes
 * access to the private tariff and migrate button, and startMigration launches MigrateTask.
 */
package unnamed;

public final class TariffForm extends BaseForm {

    private static final Logger logger = ProviderRegistry.lookup("TariffForm");

    private Tariff tariff;
    /**
     * This stays null until buildContent runs for a tariff other than the current one. MigrateTask
     * disables it after a successful change.
     */
    private ActionButton migrateButton;

    public TariffForm(AppLauncher application, BaseForm parent, Tariff tariff) {
        super(application, parent);
        this.tariff = tariff;
    }

    public final void buildContent() {
        setTitle(tariff.name);
        // Build Content
        Board board = getBoard();
        board.setLayout(new BorderLayout());
        Board content = new Board(new BoxLayout(2));
        Subscriber subscriber = application.cachedSubscriber;
        // Both caches must be loaded before building; a null cachedSubscriber or cachedTariffs throws
        // here.
        Tariff myTariff = application.cachedTariffs.tariff;
        boolean hasFreeMigration = (subscriber.freeMigration != null);
        // Tariffs are matched by code, not by identity. A null current tariff or a null code on it
        // means no match.
        boolean isMyTariff = (myTariff != null && myTariff.code != null && myTariff.code.equals(tariff.code));
        if (isMyTariff) {
            // For the current tariff, the cached record replaces the one passed in, so the screen,
            // the link listener and getTariff use the cached name, description and link from here
            // on.
            tariff = myTariff;
        }
        SectionHeader tariffNameHeader = new SectionHeader(tariff.name);
        tariffNameHeader.setStyle("LabelRed");
        tariffNameHeader.setBold(false);
        tariffNameHeader.focusable = false;
        content.addComponent(tariffNameHeader);
        String migrationDate = null;
        if (hasFreeMigration && !isMyTariff) {
            migrationDate = subscriber.freeMigration.validTo;
            // Only the part before the first T is kept. For an ISO-style value with the T at index
            // 10, the first 10 characters remain, while a value without a T, or with it at index
            // 0, stays whole.
            int tIndex = migrationDate.indexOf("T");
            if (tIndex > 0) {
                migrationDate = migrationDate.substring(0, tIndex);
            }
            Label freeInfo = new Label(ItemList.replaceAll(AppLauncher.getString("tariff.free-migration-note"), "%DATE%", migrationDate));
            freeInfo.setStyle("Label");
            freeInfo.focusable = false;
            freeInfo.setFocusable(false);
            content.addComponent(freeInfo);
            content.addComponent(new SplitterBar(1));
        }
        if (tariff.description != null) {
            Label descr = new Label(tariff.description);
            descr.setStyle("Label");
            descr.setFocusable(false);
            descr.focusable = false;
            content.addComponent(descr);
        }
        if (tariff.link != null) {
            ActionButton linkButton = new ActionButton(tariff.link);
            linkButton.setStyle("LabelBold");
            linkButton.setBold(true);
            linkButton.addListener(new OpenTariffLinkListener(this));
            // The splitter is added before the link button, so it separates the link from the text
            // above.
            content.addComponent(new SplitterBar(1));
            content.addComponent(linkButton);
        }
        // This block appears only for a tariff that is not the current one: with a free migration
        // it shows the date the free change is valid to, otherwise the cost.
        if (!isMyTariff) {
            Board priceBox = new Board(new BoxLayout(2));
            priceBox.setStyle("RoundContainer");
            // The top and bottom margins are each a thirtieth of the display height, for example 8
            // pixels on a 240-pixel display.
            priceBox.getAttributes().setMargin(Attributes.TOP, AppConfig.getDisplayHeight() / 30, false);
            priceBox.getAttributes().setMargin(Attributes.BOTTOM, AppConfig.getDisplayHeight() / 30, false);
            // migrationDate is non-null only with a free migration, which is the only case where this
            // branch reads it.
            String migrationInfoStr = (hasFreeMigration)
                    ? ItemList.replaceAll(AppLauncher.getString("tariff.price-info-free-migration"), "%DATE%", migrationDate)
                    : ItemList.replaceAll(AppLauncher.getString("tariff.price-info-no-free-migration"), "%COST%", tariff.cost);
            Label descr = new Label(migrationInfoStr);
            descr.setStyle("Label");
            descr.setFocusable(false);
            descr.focusable = false;
            priceBox.addComponent(descr);
            priceBox.pack();
            content.addComponent(priceBox);
            // A new button is created on each build for a non-current tariff, so the field points
            // at the one now on screen. Its listener shows the confirmation dialog.
            migrateButton = new ItemHeightButton(AppLauncher.getString("tariff.button.migrate"));
            content.addComponent(migrateButton);
            migrateButton.addListener(new MigrateConfirmListener(this));
        }
        board.add("Center", content);
    }


    static Logger getLog() {
        return logger;
    }

    /**
     * These static accessors take the form as an argument, which gives MigrateTask,
     * MigrateOkCommand and the listeners access to the private fields.
     */
    static Tariff getTariff(TariffForm tariffForm) {
        return tariffForm.tariff;
    }

    /**
     * A null tariff does nothing. Otherwise, a MigrateTask is created with the in-progress message
     * as its description and is executed.
     */
    static void startMigration(TariffForm tariffForm, Tariff tariff) {
        if (tariff != null) {
            new MigrateTask(tariffForm, AppLauncher.getString("tariff.migrate.inprocess-message"), tariff).execute();
        }
    }


    static ActionButton getMigrateButton(TariffForm tariffForm) {
        return tariffForm.migrateButton;
    }
}
