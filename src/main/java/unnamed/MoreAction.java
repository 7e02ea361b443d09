/*
 * Opens the screen of additional items when the More button is pressed, logs the analytics event,
 * then records the button's container position for menu focus.
 */
package unnamed;

/**
 * Action for page of additional screens
 */
final class MoreAction implements MessageListener {

    private final MainForm form;
    private final Board container;
    private final ActionButton button;

    MoreAction(MainForm form, Board container, ActionButton button) {
        this.form = form;
        this.container = container;
        this.button = button;
    }

    public void onMessage(Message message) {
        AppLauncher.runLater(new MoreForm(form.application, form));
        FlurryAgent.logEvent(AnalyticsEvents.moreOpened);
        // Because missing service groups shift it, the index is read from the container on each
        // press.
        MainForm.setSelectedIndex(form, container.indexOf(button));
    }
}
