/*
 * Opens the balance screen when its main-menu button is pressed, logs the analytics event, then
 * stores the button's container position so the next menu build focuses it again.
 */
package unnamed;

/**
 * Action for page of balances
 */
final class BalancesAction implements MessageListener {

    private final MainForm form;
    private final Board container;
    private final ActionButton button;

    BalancesAction(MainForm form, Board container, ActionButton button) {
        this.form = form;
        this.container = container;
        this.button = button;
    }

    public void onMessage(Message message) {
        AppLauncher.runLater(new BalanceForm(form.application, form));
        FlurryAgent.logEvent(AnalyticsEvents.balancesOpened);
        // The index is looked up at press time, so it matches wherever this button currently sits
        // in the menu.
        MainForm.setSelectedIndex(form, container.indexOf(button));
    }
}
