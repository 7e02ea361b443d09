package unnamed;

/**
 * Action for page of assistant
 */
final class AssistantAction implements MessageListener {

    private final MainForm form;
    private final Board container;
    private final ActionButton button;

    AssistantAction(MainForm form, Board container, ActionButton button) {
        this.form = form;
        this.container = container;
        this.button = button;
    }

    public void onMessage(Message message) {
        // Group 5 is the same group whose presence in cachedServiceGroups made the main menu add this
        // button.
        AppLauncher.runLater(new ServiceListForm(form.application, form, 5));
        FlurryAgent.logEvent(AnalyticsEvents.assistantOpened);
        MainForm.setSelectedIndex(form, container.indexOf(button));
    }
}
