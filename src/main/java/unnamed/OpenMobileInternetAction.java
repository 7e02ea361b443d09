/*
 * Listener for the mobile-internet button on the main screen. It hands runLater a ServiceListForm
 * built with the main form and the argument 1, and logs an analytics event. It then marks the
 * tapped button as selected in MainForm by its index within the board.
 */
package unnamed;

final class OpenMobileInternetAction implements MessageListener {
    private final Board screen;
    private final ActionButton item;
    private final MainForm controller;

    OpenMobileInternetAction(MainForm controller, Board board, ActionButton button) {
        this.controller = controller;
        screen = board;
        item = button;
    }

    public final void onMessage(Message message) {
        AppLauncher.runLater(new ServiceListForm(controller.application, controller, 1));
        FlurryAgent.logEvent(AnalyticsEvents.mobileInternetOpened);
        MainForm.setSelectedIndex(controller, screen.indexOf(item));
    }
}
