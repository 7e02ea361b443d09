/*
 * Sends the password change in the background. If the service accepts it, the stored subscriber id
 * is blanked and the cached data cleared. The post step reports success and opens a fresh login
 * form, while the error step shows the change form again and lets it handle the error.
 */
package unnamed;

/**
 * Changes the service password and returns the application to the login page.
 * 
 */
final class ChangePasswordTask extends BaseStartupTask {

    private final String oldPassword;
    private final String newPassword;
    private final ChangePasswordForm form;
    
    ChangePasswordTask(ChangePasswordForm form, String message, String oldPassword, String newPassword) {
        super(message);
        this.form = form;
        this.oldPassword = oldPassword;
        this.newPassword = newPassword;
    }

    public void doInBackground() {

        // When the service returns false, nothing local is changed.
        boolean ok = form.dataService.changeSuperPassword(oldPassword, newPassword);

        if (ok) {
            // The settings are reloaded, subId is blanked and saved back, and only then are the
            // service and application caches cleared.
            UserSettings settings = form.dataStore.loadUserSettings();
            settings.subId = "";
            form.dataStore.saveUserSettings(settings);
            form.dataService.clear();
            form.application.clearAllCaches();
        }
    }

    public void onPostExecute() {
        form.dialogs.showInfo(form.localize("response.code.description.0.super-password-updated"));
        AppLauncher.runLater(new LoginForm(form.application));
    }

    public void onError(Error error) {
        // The form is scheduled to show again before handleError runs.
        AppLauncher.runLater(form);
        form.handleError(error);
    }
    
}
