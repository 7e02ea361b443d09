/*
 * Lists the tariffs the subscriber can change to and opens a TariffForm for the row picked.
 * Loading is driven by the caches: isLoading and loadData check the application's cached
 * subscriber and tariff list against creation stamps kept in this form. They fetch through the
 * data service only what is missing or fails isValid, and buildContent then renders from those
 * caches. A refresh command is added on every build.
 */
package unnamed;

import java.util.Vector;

public final class TariffListForm extends BaseForm {

    private static final Logger logger = ProviderRegistry.lookup("TariffListForm");

    /**
     * These are the creation stamps of the cached subscriber and tariff list last accepted by this
     * form. Both start at 0 and are passed to isValid.
     */
    private long subscriptionId;
    private long tariffId;

    public TariffListForm(AppLauncher application, BaseForm parent) {
        super(application, parent);
    }

    /**
     * Refreshes each stored stamp when its cache is still valid. It then returns true if either
     * cache is missing or fails isValid against its stamp, meaning loadData still has to run.
     */
    public final boolean isLoading() {
        Subscriber subscriber = this.application.cachedSubscriber;
        if (subscriber != null && subscriber.isValid(subscriptionId)) {
            subscriptionId = subscriber.getCreatedAt();
        }
        TariffServices tariffServices = this.application.cachedTariffs;
        if (tariffServices != null && tariffServices.isValid(tariffId)) {
            tariffId = tariffServices.getCreatedAt();
        }
        return (tariffServices == null ||
                !tariffServices.isValid(tariffId) ||
                subscriber == null ||
                !subscriber.isValid(subscriptionId));
    }

    public final void loadData() {
        Subscriber subscriber = this.application.cachedSubscriber;
        if (subscriber == null || !subscriber.isValid(subscriptionId)) {
            // The subscriber is fetched with the form's locale. The result goes into both this
            // form's stamp and the shared application cache, so other forms see it too.
            subscriber = dataService.getSummaryData(this.locale);
            subscriptionId = subscriber.getCreatedAt();
            this.application.cachedSubscriber = subscriber;
        }
        TariffServices tariffServices = this.application.cachedTariffs;
        // The tariff list is checked independently of the subscriber, so a valid subscriber with a
        // stale tariff list refetches only the list.
        if (tariffServices == null || !tariffServices.isValid(tariffId)) {
            tariffServices = dataService.getAvailableTariffs(this.locale);
            tariffId = tariffServices.getCreatedAt();
            this.application.cachedTariffs = tariffServices;
        }
    }

    public final void buildContent() {
        setTitle(AppLauncher.getString("desk.section.tariffs"));

        TariffServices tariffServices = this.application.cachedTariffs;
        // cachedTariffs must be non-null here, because its tariff is read before any check.
        Tariff myTariff = tariffServices.tariff;
        Vector possibleTariffs = (this.application.cachedTariffs != null) ? this.application.cachedTariffs.tariffs : null;

        Board board = getBoard();
        board.setLayout(new BoxLayout(2));

        // A null or empty list picks the no-tariffs message and skips the rows below.
        String infoMessage = (possibleTariffs != null && !possibleTariffs.isEmpty())
                ? AppLauncher.getString("tariff.label.other-tariffs")
                : AppLauncher.getString("tariff.no-tariffs-for-migration");

        boolean canChangeTariff = (possibleTariffs != null && !possibleTariffs.isEmpty());
        Label adviceLabel = new Label(infoMessage);
        adviceLabel.setStyle("Label");
        adviceLabel.setFocusable(false);
        adviceLabel.focusable = false;
        board.addComponent(adviceLabel);

        if (canChangeTariff) {
            Tariff tariff;
            PaddedContainer container = new PaddedContainer();
            board.addComponent(container);
            for (int i = 0, count = possibleTariffs.size(); i < count; i++) {
                tariff = (Tariff) possibleTariffs.elementAt(i);
                // Names are trimmed for display, and each row gets its own listener bound to its
                // tariff.
                ServiceItem tariffItem = new ServiceItem(tariff.name.trim(), null);
                tariffItem.addListener(new TariffSelectListener(this, tariff));
                container.addComponent(tariffItem);
            }
        }
        // The refresh command is added whether or not any tariffs are listed.
        addCommand(new RefreshCommand(this, AppLauncher.getString("dialog.button.refresh")));
    }

    /**
     * Opens the detail form through AppLauncher.runLater, with this list form as its parent.
     */
    static void openTariffForm(TariffListForm tariffListForm, Tariff tariff) {
        AppLauncher.runLater(
                new TariffForm(tariffListForm.application, tariffListForm, tariff)
        );
    }
}
