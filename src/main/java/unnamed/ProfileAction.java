/*
 * Opens the profile screen when its main-menu button is pressed, logs the analytics event, then
 * records the button's container position so the menu can refocus it.
 */
package unnamed;

/**
 * Action for profile
 */
final class ProfileAction implements MessageListener {

    private final MainForm form;
    private final Board container;
    private final ActionButton button;

    ProfileAction(MainForm form, Board container, ActionButton button) {
        this.form = form;
        this.container = container;
        this.button = button;
    }

    public void onMessage(Message message) {
        AppLauncher.runLater(new ProfileForm(form.application, form));
        FlurryAgent.logEvent(AnalyticsEvents.profileOpened);
        // As the first fixed button, this one is at index 0, the index that is also focused by
        // default.
        MainForm.setSelectedIndex(form, container.indexOf(button));
    }
}
