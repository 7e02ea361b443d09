/*
 * Menu listener that schedules a RefillForm under the main form, logs the refill-opened event, and
 * stores the tapped button's index within its panel as selected.
 */
package unnamed;

final class OpenRefillAction implements MessageListener {
    private final Board panel;
    private final ActionButton item;
    private final MainForm owner;

    OpenRefillAction(MainForm owner, Board panel, ActionButton item) {
        this.owner = owner;
        this.panel = panel;
        this.item = item;
    }

    public void onMessage(Message message) {
        AppLauncher.runLater(new RefillForm(owner.application, owner));
        FlurryAgent.logEvent(AnalyticsEvents.refillOpened);
        MainForm.setSelectedIndex(owner, panel.indexOf(item));
    }
}
