/*
 * Command button that exits the application; StartupTask offers it next to retry and update.
 */
package unnamed;

final class ExitAppButton extends UpperCaseLabel {
	ExitAppButton(StartupTask task, String label) {
		super(label);
	}

	public final void onMessage(Message m) {
		DisplayManager.getInstance().exitApplication();
	}
}
