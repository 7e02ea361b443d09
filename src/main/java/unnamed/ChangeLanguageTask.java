package unnamed;

/**
 * Sends the chosen language and, on success, refreshes the cached subscriber so the rebuilt
 * profile shows it.
 */
final class ChangeLanguageTask extends BaseStartupTask {
    private final ConfirmLanguageAction parent;

    ChangeLanguageTask(ConfirmLanguageAction parent, String title) {
        super(title);
        this.parent = parent;
    }

    public final void doInBackground() {
        ProfileForm.getLog();
        // The display name is turned back into a code before it is sent.
        boolean success = parent.profile.dataService.changeLanguage(ProfileForm.toLanguageCode(parent.profile, parent.dialog.getSelectedLocale()));
        // When the update returns false, the cached subscriber is left as it was.
        if (success) {
            Subscriber subscriber = parent.profile.dataService.getSummaryData(parent.profile.locale);
            parent.profile.application.cachedSubscriber = subscriber;
        }
    }

    public final void onPostExecute() {
        ProfileForm.getLog();
        // A new ProfileForm with the same parent is shown so its content is rebuilt from the
        // refreshed cache.
        AppLauncher.runLaterBack(new ProfileForm(parent.profile.application, parent.profile.parent));
        parent.profile.dialogs.showInfo(parent.profile.localize("response.code.description.0.life-language-updated"));
    }

    public final void onError(Error err) {
        ProfileForm.getLog();
        (new StringBuffer("Change language failed,  errors")).append(err.toString()).toString();
        AppLauncher.runLaterBack(parent.profile);
        parent.profile.handleError(err);
    }
}
