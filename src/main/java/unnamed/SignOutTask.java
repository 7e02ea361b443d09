/*
 * Clears the stored subscriber id, signs out through the data service, drops all caches only if
 * that succeeded, then shows the login form.
 */
package unnamed;

final class SignOutTask extends BaseStartupTask {
    private final MoreForm form;

    SignOutTask(MoreForm form, String message) {
        super(message);
        this.form = form;
    }

    public void doInBackground() {
        UserSettings userSettings = this.form.dataStore.loadUserSettings();
        // Saved before the remote sign-out, so the local id is already cleared if that call fails.
        userSettings.subId = "";
        this.form.dataStore.saveUserSettings(userSettings);

        boolean success = this.form.dataService.signOut();
        if (success) {
            this.form.application.clearAllCaches();
        }
    }

    public void onPostExecute() {
        AppLauncher.runLater(new LoginForm(this.form.application));
    }

    public void onError(Error th) {
        AppLauncher.runLaterBack(new LoginForm(this.form.application));
        this.form.handleError(th);
    }
}
