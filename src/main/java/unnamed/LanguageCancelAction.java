package unnamed;

final class LanguageCancelAction extends UpperCaseLabel {
    private final LocaleChooserDialog dialog;

    LanguageCancelAction(LanguageAction handler, String dialog_ok_button, LocaleChooserDialog dialog) {
        super(dialog_ok_button);
		this.dialog = dialog;
    }

    /**
     * Closes the chooser without changing the language.
     */
    public void onMessage(Message arg0) {
        dialog.dismiss();
    }
}
