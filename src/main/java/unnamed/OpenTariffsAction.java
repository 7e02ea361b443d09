/*
 * Menu listener that schedules a TariffListForm under the main form, logs the tariffs-opened
 * event, and stores the tapped button's index within its panel as selected.
 */
package unnamed;

final class OpenTariffsAction implements MessageListener {
    private final Board panel;
    private final ActionButton item;
    private final MainForm owner;

    OpenTariffsAction(MainForm owner, Board panel, ActionButton item) {
        this.owner = owner;
        this.panel = panel;
        this.item = item;
    }

    public void onMessage(Message message) {
        AppLauncher.runLater(new TariffListForm(owner.application, owner));
        FlurryAgent.logEvent(AnalyticsEvents.tariffsOpened);
        MainForm.setSelectedIndex(owner, panel.indexOf(item));
    }
}
