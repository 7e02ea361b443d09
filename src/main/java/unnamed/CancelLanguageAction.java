/*
 * Cancel button of the language chooser. On a message it dismisses the dialog and sends no change
 * request.
 */
package unnamed;

final class CancelLanguageAction extends UpperCaseLabel {
    private final LocaleChooserDialog dialog;

    CancelLanguageAction(ProfileForm profile, String text, LocaleChooserDialog dialog) {
        super(text);
        this.dialog = dialog;
    }

    public final void onMessage(Message message) {
        dialog.dismiss();
    }
}
