/*
 * Listener for the call-me-back button on the main screen. It hands runLater a new CallMeBackForm
 * built with the main form and logs an analytics event. It then marks the tapped button as
 * selected in MainForm by its index within the board.
 */
package unnamed;

final class OpenCallMeBackAction implements MessageListener {
    private final Board screen;
    private final ActionButton item;
    private final MainForm controller;

    OpenCallMeBackAction(MainForm controller, Board board, ActionButton button) {
        this.controller = controller;
        screen = board;
        item = button;
    }

    public final void onMessage(Message message) {
        AppLauncher.runLater(new CallMeBackForm(controller.application, controller));
        FlurryAgent.logEvent(AnalyticsEvents.callMeBackOpened);
        MainForm.setSelectedIndex(controller, screen.indexOf(item));
    }
}
