package unnamed;

/**
 * Performs the login in the background, stores the user settings
 * and loads the data of the main screen.
 */
final class LoginTask extends BaseStartupTask {

    /**
     * User name during login
     */
    private final String userName;

    /**
     * Password during login
     */
    private final String password;

    /**
     * True to remember the user
     */
    private final boolean remember;

    /**
     * Login form
     */
    private final LoginForm owner;

    /**
     * Fields are only stored; the login work starts in doInBackground.
     */
    LoginTask(LoginForm form, String user, String password, boolean remember) {
        this.owner = form;
        this.userName = user;
        this.password = password;
        this.remember = remember;
    }

    @Override
    public void doInBackground() {
        // A null user skips storing and loading, so nothing is cached for the main menu.
        final User user = owner.dataService.signIn(userName, password);
        if (user != null) {
            // Storing user
            final UserSettings settings = new UserSettings();
            settings.msisdn = user.msisdn;
            settings.subId = user.subId;
            settings.rememberUser = remember;
            settings.currentLocale = owner.locale;
            owner.dataStore.saveUserSettings(settings);
            // The same settings object saved above also becomes the application's current
            // settings.
            owner.application.userSettings = settings;

            // Loading screen data
            owner.application.cachedSubscriber = owner.dataService.getSummaryData(owner.locale);
            owner.application.cachedServiceGroups = owner.dataService.getServices(owner.locale);
        }
    }

    @Override
    public void onPostExecute() {
        AppLauncher.runLater(new MainForm(owner.application));
    }

    @Override
    public void onError(Error error) {
        // Login failed
        // The login form goes back to runLaterBack before the error is passed to it.
        AppLauncher.runLaterBack(owner);
        owner.handleError(error);
    }
}
