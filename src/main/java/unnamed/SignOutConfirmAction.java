/*
 * Dialog button that starts the sign-out task for the More form the confirmation was opened from.
 */
package unnamed;

final class SignOutConfirmAction extends UpperCaseLabel {
    private final SignOutAction owner;

    SignOutConfirmAction(SignOutAction owner, String label) {
        super(label);

        this.owner = owner;
    }

    public void onMessage(Message message) {
        MoreForm.signOut(this.owner.form);
    }
}
