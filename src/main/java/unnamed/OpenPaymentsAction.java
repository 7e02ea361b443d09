/*
 * Listener for the payments button on the main screen. It hands runLater a new PaymentsForm built
 * with the main form and logs an analytics event. It then marks the tapped button as selected in
 * MainForm by its index within the board.
 */
package unnamed;

final class OpenPaymentsAction implements MessageListener {
    private final Board screen;
    private final ActionButton item;
    private final MainForm controller;

    OpenPaymentsAction(MainForm controller, Board board, ActionButton button) {
        this.controller = controller;
        screen = board;
        item = button;
    }

    public final void onMessage(Message message) {
        AppLauncher.runLater(new PaymentsForm(controller.application, controller));
        FlurryAgent.logEvent(AnalyticsEvents.paymentsOpened);
        MainForm.setSelectedIndex(controller, screen.indexOf(item));
    }
}
