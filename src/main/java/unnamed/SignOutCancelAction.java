/*
 * Dialog button that closes the sign-out confirmation through the More form's dialogs helper
 * without signing out.
 */
package unnamed;

final class SignOutCancelAction extends UpperCaseLabel {
    private final SignOutAction owner;

    SignOutCancelAction(SignOutAction owner, String label) {
        super(label);

        this.owner = owner;
    }

    public void onMessage(Message message) {
        this.owner.form.dialogs.resetDialog();
    }
}
