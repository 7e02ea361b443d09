/*
 * Command button that reruns startup through the launcher of its task, and runStartup() starts a
 * fresh StartupTask.
 */
package unnamed;

final class RetryButton extends UpperCaseLabel {
	private final StartupTask owner;

	RetryButton(StartupTask task, String text) {
		super(text);
		this.owner = task;
	}

	public final void onMessage(Message m) {
		owner.app.runStartup();
	}
}
