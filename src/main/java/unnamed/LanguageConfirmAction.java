/*
 * Chooser button that reads the selected locale code and starts a language change through MoreForm
 * when that code is new.
 */
package unnamed;

final class LanguageConfirmAction extends UpperCaseLabel {
    private final LanguageAction handler;
    private final LocaleChooserDialog dialog;

    LanguageConfirmAction(LanguageAction handler, String label, LocaleChooserDialog dialog) {
        super(label);
		this.handler = handler;
        this.dialog = dialog;
    }

    public void onMessage(Message message) {
        final String newLocale = dialog.getSelectedLocale();

        // Picking the locale already saved in the user settings starts no task.
        if (!newLocale.equals(handler.form.application.userSettings.currentLocale)) {
            MoreForm.changeLanguage(this.handler.form, newLocale);
        }
    }
}
