/*
 * Command button that exits the application; showExitMessage() uses it as its only command.
 */
package unnamed;

final class QuitButton extends UpperCaseLabel {
	QuitButton(String text) {
		super(text);
	}

	public final void onMessage(Message m) {
		DisplayManager.getInstance().exitApplication();
	}
}
