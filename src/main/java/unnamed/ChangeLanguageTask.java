/*
 * Runs a language change picked in the profile's chooser dialog as a background task, then
 * rebuilds the profile screen. doInBackground sends the selection as a code and, only if the
 * service reports success, refetches the subscriber summary into application.cachedSubscriber.
 * onPostExecute swaps in a new ProfileForm and shows a confirmation. onError goes back to the old
 * profile and reports the error.
 */
package unnamed;

final class ChangeLanguageTask extends BaseStartupTask {
    private final ConfirmLanguageAction action;

    ChangeLanguageTask(ConfirmLanguageAction action, String title) {
        super(title);
        this.action = action;
    }

    public final void doInBackground() {
        // The selection is already a code; toLanguageCode passes a code through unchanged.
        boolean success = action.profile.dataService.changeLanguage(ProfileForm.toLanguageCode(action.profile, action.dialog.getSelectedLocale()));
        if (success) {
            // The summary is requested with the old form's locale field, and it replaces the
            // application-wide cache only after a successful change.
            Subscriber subscriber = action.profile.dataService.getSummaryData(action.profile.locale);
            action.profile.application.cachedSubscriber = subscriber;
        }
    }

    public final void onPostExecute() {
        // A new ProfileForm is built instead of reusing action.profile, so its languages table and
        // languageCode start afresh.
        AppLauncher.runLaterBack(new ProfileForm(action.profile.application, action.profile.parent));
        action.profile.dialogs.showInfo(action.profile.localize("response.code.description.0.life-language-updated"));
    }

    public final void onError(Error err) {
        AppLauncher.runLaterBack(action.profile);
        action.profile.handleError(err);
    }
}
