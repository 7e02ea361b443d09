/*
 * Chooser button that dismisses the language dialog it was built with and leaves the current
 * language unchanged.
 */
package unnamed;

final class LanguageCancelAction extends UpperCaseLabel {
    private final LocaleChooserDialog dialog;

    LanguageCancelAction(LanguageAction handler, String label, LocaleChooserDialog dialog) {
        super(label);
		this.dialog = dialog;
    }

    public void onMessage(Message message) {
        dialog.dismiss();
    }
}
