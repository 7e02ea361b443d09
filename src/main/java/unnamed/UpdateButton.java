/*
 * Opens the localized update URL through the launcher, then exits the application whether or not
 * the platform request succeeded.
 */
package unnamed;

final class UpdateButton extends UpperCaseLabel {
	private final StartupTask owner;

	UpdateButton(StartupTask owner, String label) {
		super(label);
		this.owner = owner;
	}

	public final void onMessage(Message m) {
		owner.app.openUrl(AppLauncher.getString("settings.app-update-url"));
		DisplayManager.getInstance().exitApplication();
	}
}
