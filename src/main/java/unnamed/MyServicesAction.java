/*
 * Opens the service list for all services when its menu button is pressed, then logs the event and
 * records the button's container position for focus.
 */
package unnamed;

/**
 * Action for page of services
 */
final class MyServicesAction implements MessageListener {

    private final MainForm form;
    private final Board container;
    private final ActionButton button;

    MyServicesAction(MainForm form, Board container, ActionButton button) {
        this.form = form;
        this.container = container;
        this.button = button;
    }

    public void onMessage(Message message) {
        // Passes -1 rather than one of the group numbers 1 to 6 that the service-category buttons
        // use.
        AppLauncher.runLater(new ServiceListForm(form.application, form, -1));
        FlurryAgent.logEvent(AnalyticsEvents.servicesOpened);
        MainForm.setSelectedIndex(form, container.indexOf(button));
    }
}
