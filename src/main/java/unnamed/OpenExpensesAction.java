/*
 * Menu listener that schedules an ExpensesForm under the main form, logs the expenses-opened
 * event, and stores the tapped button's index within its panel as selected.
 */
package unnamed;

final class OpenExpensesAction implements MessageListener {
    private final Board panel;
    private final ActionButton item;
    private final MainForm owner;

    OpenExpensesAction(MainForm owner, Board panel, ActionButton item) {
        this.owner = owner;
        this.panel = panel;
        this.item = item;
    }

    public void onMessage(Message message) {
        AppLauncher.runLater(new ExpensesForm(owner.application, owner));
        FlurryAgent.logEvent(AnalyticsEvents.expensesOpened);
        MainForm.setSelectedIndex(owner, this.panel.indexOf(this.item));
    }
}
