package unnamed;

/**
 * Action for page of international services
 */
final class InternationalServicesAction implements MessageListener {

    private final MainForm form;
    private final Board container;
    private final ActionButton button;

    InternationalServicesAction(MainForm form, Board container, ActionButton button) {
        this.form = form;
        this.container = container;
        this.button = button;
    }

    public void onMessage(Message message) {
        // Group 6 matches cachedServiceGroups.getGroup(6), the check that decides whether the main menu
        // shows this button at all.
        AppLauncher.runLater(new ServiceListForm(form.application, form, 6));
        FlurryAgent.logEvent(AnalyticsEvents.internationalServicesOpened);
        MainForm.setSelectedIndex(form, container.indexOf(button));
    }
}
