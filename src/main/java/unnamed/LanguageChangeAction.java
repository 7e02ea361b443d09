/*
 * Listener on the conversation-language row. It defers to ProfileForm.loadLanguages, which fetches
 * the list once and then opens the chooser.
 */
package unnamed;

final class LanguageChangeAction implements MessageListener {
    private final ProfileForm profile;

    LanguageChangeAction(ProfileForm profile) {
        this.profile = profile;
    }

    public final void onMessage(Message message) {
        ProfileForm.loadLanguages(profile);
    }
}
