package unnamed;

/**
 * Action for page of entertainments
 */
final class EntertainmentAction implements MessageListener {

    private final MainForm form;
    private final Board container;
    private final ActionButton button;

    EntertainmentAction(MainForm form, Board container, ActionButton button) {
        this.form = form;
        this.container = container;
        this.button = button;
    }

    public void onMessage(Message message) {
        // Group 4 is the same group whose presence in cachedServiceGroups made the main menu add this
        // button.
        AppLauncher.runLater(new ServiceListForm(form.application, form, 4));
        FlurryAgent.logEvent(AnalyticsEvents.entertainmentOpened);
        MainForm.setSelectedIndex(form, container.indexOf(button));
    }
}
