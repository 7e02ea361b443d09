package unnamed;

final class ConfirmLanguageAction extends UpperCaseLabel {
    final LocaleChooserDialog dialog;
    final ProfileForm profile;

    ConfirmLanguageAction(ProfileForm profile, String text, LocaleChooserDialog dialog) {
        super(text);
        this.profile = profile;
        this.dialog = dialog;
    }

    public final void onMessage(Message message) {
        // The selection is a language code, so it is compared with the current code.
        String lng = dialog.getSelectedLocale();
        // only a language different from the current one is sent
        if (!lng.equals(ProfileForm.getLanguageCode(profile))) {
            (new ChangeLanguageTask(this, profile.localize("profile.set-language.inprocess-message"))).execute();
        }
    }
}
