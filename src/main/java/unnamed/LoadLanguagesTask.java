/*
 * Fetches the available languages in the background for ProfileForm and then opens the language
 * chooser. The result goes into the form's languages table, which loadLanguages checks so the list
 * is fetched only once. On error the task returns to the profile and reports the error instead of
 * opening the dialog.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

final class LoadLanguagesTask extends BaseStartupTask {
    private final ProfileForm profile;

    LoadLanguagesTask(ProfileForm profile, String title) {
        super(title);
        this.profile = profile;
    }

    public final void doInBackground() {
        Vector languages = profile.dataService.getLanguages();
        if (languages != null) {
            // A new table is created only when a list came back. A null list leaves the table
            // null, and showLanguageDialog then does nothing.
            ProfileForm.setLanguages(profile, new Hashtable());
            int lCount = languages.size();
            for (int i = 0; i < lCount; i++) {
                String language = (String) languages.elementAt(i);
                // Keys are display names and values are codes; for example, "uk" is stored under
                // its localized name. Two codes with the same display name keep only the later
                // one.
                ProfileForm.getLanguages(profile).put(ProfileForm.localizeLanguageName(profile, language), language);
            }
        }
    }

    public final void onPostExecute() {
        AppLauncher.runLater(profile);
        ProfileForm.showLanguageDialogFor(profile);
    }

    public final void onError(Error err) {
        AppLauncher.runLaterBack(profile);
        profile.handleError(err);
    }
}
