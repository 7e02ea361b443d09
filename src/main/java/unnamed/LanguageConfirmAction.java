package unnamed;

final class LanguageConfirmAction extends UpperCaseLabel {
    private final LanguageAction handler;
    private final LocaleChooserDialog dialog;

    LanguageConfirmAction(LanguageAction handler, String dialog_ok_button, LocaleChooserDialog dialog1) {
        super(dialog_ok_button);
		this.handler = handler;
        this.dialog = dialog1;
    }

    public void onMessage(Message arg0) {
        final String newLocale = dialog.getSelectedLocale();

        // Starts a locale change only when the selection differs from the current locale. Choosing
        // the same one does nothing.
        if (!newLocale.equals(handler.form.application.userSettings.currentLocale)) {
            MoreForm.changeLanguage(this.handler.form, newLocale);
        }
    }
}
