/*
 * Shows an error dialog with the payload's text for each display error message; messages with a
 * null payload are ignored.
 */
package unnamed;

final class ErrorListener implements MessageListener {
	private final AppLauncher app;

	ErrorListener(AppLauncher app) {
		this.app = app;
	}

	public final void onMessage(Message m) {
		if (m.payload != null) {
			DialogHelper.showError(m.payload.toString());
		}
	}
}
