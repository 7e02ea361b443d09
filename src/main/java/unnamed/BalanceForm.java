package unnamed;

import java.util.Vector;

/**
 * The subscriber's balances, kept in application.cachedBalances, and the entry to the balance
 * transfer request.
 */
public final class BalanceForm extends BaseForm {

    /**
     * Creation stamp of the balance list this form last accepted; 0 until then.
     */
    private long stamp;

    public BalanceForm(AppLauncher application, BaseForm parent) {
        super(application, parent);
    }

    /**
     * Adopts the stamp of a valid cached list, then reports loading while the list is missing or
     * no longer valid.
     */
    public final boolean isLoading() {
        ListHolder balances = application.cachedBalances;
        if (balances != null && balances.isValid(stamp)) {
            stamp = balances.getCreatedAt();
        }
        return balances == null || !balances.isValid(stamp);
    }

    public final void loadData() {
        ListHolder balances = application.cachedBalances;
        if (balances == null || !balances.isValid(stamp)) {
            balances = dataService.getBalances(locale);
            stamp = balances.getCreatedAt();
            application.cachedBalances = balances;
        }
    }

    /**
     * One read-only row per balance (the server's name, else "balances.name." + code), then the
     * transfer request row.
     */
    public final void buildContent() {
        setTitle(localize("desk.section.balances"));
        Board board = getBoard();
        board.setLayout(new BoxLayout(2));

        PaddedContainer list = new PaddedContainer();
        board.addComponent(list);
        Vector items = application.cachedBalances.items;
        for (int i = 0, count = items == null ? 0 : items.size(); i < count; i++) {
            Balance balance = (Balance) items.elementAt(i);
            KeyValue amount = formatMeasure(balance.amount, balance.measure);
            String name = balance.name != null ? balance.name : localize("balances.name." + balance.code);
            list.addComponent(new ServiceItem(name, amount.key + ", " + amount.value, false));
        }

        PaddedContainer actions = new PaddedContainer();
        board.addComponent(actions);
        String transferTitle = localize("request-transfer.label.screen-title");
        ServiceItem transfer = new ServiceItem(transferTitle, null, true);
        transfer.addListener(new BalanceCommand(this, false, transferTitle));
        actions.addComponent(transfer);

        addCommand(new BalanceCommand(this, true, localize("dialog.button.refresh")));
    }

    /**
     * Refresh (drops the cached list and reloads) or the transfer request screen.
     */
    private static final class BalanceCommand extends UpperCaseLabel {
        private final BalanceForm form;
        private final boolean refresh;

        BalanceCommand(BalanceForm form, boolean refresh, String text) {
            super(text);
            this.form = form;
            this.refresh = refresh;
        }

        public void onMessage(Message message) {
            if (refresh) {
                form.application.cachedBalances = null;
                form.forceRefresh();
            } else {
                AppLauncher.runLater(new RequestTransferForm(form.application, form));
            }
        }
    }
}
