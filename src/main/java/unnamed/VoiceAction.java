package unnamed;

/**
 * Action for page of calls
 */
final class VoiceAction implements MessageListener {

    private final MainForm form;
    private final Board container;
    private final ActionButton button;

    VoiceAction(MainForm form, Board container, ActionButton button) {
        this.form = form;
        this.container = container;
        this.button = button;
    }

    public void onMessage(Message message) {
        // Group 3 is the same group whose presence in cachedServiceGroups made the main menu add this
        // button.
        AppLauncher.runLater(new ServiceListForm(form.application, form, 3));
        FlurryAgent.logEvent(AnalyticsEvents.voiceServicesOpened);
        MainForm.setSelectedIndex(form, container.indexOf(button));
    }
}
