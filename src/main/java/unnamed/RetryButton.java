package unnamed;

/**
 * Retry starts a fresh StartupTask through runStartup().
 */
final class RetryButton extends UpperCaseLabel {
	private final StartupTask owner;

	RetryButton(StartupTask t, String c) {
		super(c);
		this.owner = t;
	}

	public final void onMessage(Message m) {
		owner.app.runStartup();
	}
}
