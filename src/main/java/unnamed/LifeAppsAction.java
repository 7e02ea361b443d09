/*
 * Opens the localized life-apps address through the application when its menu button is pressed,
 * then logs the event and saves the button's menu position for focus.
 */
package unnamed;

/**
 * Action for page of life applications
 */
final class LifeAppsAction implements MessageListener {

    private final MainForm form;
    private final Board container;
    private final ActionButton button;

    LifeAppsAction(MainForm form, Board container, ActionButton button) {
        this.form = form;
        this.container = container;
        this.button = button;
    }

    public void onMessage(Message message) {
        form.application.openUrl(MainForm.localize("settings.life-apps-url"));
        FlurryAgent.logEvent(AnalyticsEvents.lifeAppsOpened);
        // Saved after the open call, from the button's current place in the container.
        MainForm.setSelectedIndex(form, container.indexOf(button));
    }
}
