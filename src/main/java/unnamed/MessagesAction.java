package unnamed;

/**
 * Action for page of messages
 */
final class MessagesAction implements MessageListener {

    private final MainForm form;
    private final Board container;
    private final ActionButton button;

    MessagesAction(MainForm form, Board container, ActionButton button) {
        this.form = form;
        this.container = container;
        this.button = button;
    }

    public void onMessage(Message message) {
        // Group 2 is the same group whose presence in cachedServiceGroups made the main menu add this
        // button.
        AppLauncher.runLater(new ServiceListForm(form.application, form, 2));
        FlurryAgent.logEvent(AnalyticsEvents.messagingOpened);
        MainForm.setSelectedIndex(form, container.indexOf(button));
    }
}
