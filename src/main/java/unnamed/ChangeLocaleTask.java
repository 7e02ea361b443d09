/*
 * Switches the UI language in the background. It uses stored UI strings for the chosen locale, or
 * has the application apply the locale when none are stored. It then saves the choice in user
 * settings, clears the application's caches and resets the language codes held by MoreForm.
 * onPostExecute then replaces the screen with a new MoreForm, built with the same application and
 * parent as the old one.
 */
package unnamed;

final class ChangeLocaleTask extends BaseStartupTask {

    private final MoreForm parentForm;
    private final String localeName;

    ChangeLocaleTask(MoreForm component, String localeName) {
        parentForm = component;
        this.localeName = localeName;
    }

    public final void doInBackground() throws Error {
        UiProperties properties = this.parentForm.dataStore.loadUIProperties(localeName);
        if (properties == null) {
            this.parentForm.application.applyLocale(this.localeName);
        } else {
            Resources.getInstance().setProperties(properties.properties);
        }
        UserSettings userSettings = this.parentForm.application.userSettings;
        userSettings.currentLocale = this.localeName;
        this.parentForm.dataStore.saveUserSettings(userSettings);
        this.parentForm.application.userSettings = userSettings;
        this.parentForm.application.clearAllCaches();
        AppLauncher.updateClearText();
        MoreForm.resetLanguageCodes();
    }

    public final void onPostExecute() {
        // A new MoreForm is built instead of reusing parentForm, so its labels are created after
        // the resources were replaced.
        AppLauncher.runLater(new MoreForm(this.parentForm.application, this.parentForm.parent));
    }
}
