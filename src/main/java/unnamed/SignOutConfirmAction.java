package unnamed;

final class SignOutConfirmAction extends UpperCaseLabel {
    private final SignOutAction form;

    SignOutConfirmAction(SignOutAction form, String localize) {
        super(localize);

        this.form = form;
    }

    public void onMessage(Message arg0) {
        // Starts the background sign-out for the owning form.
        MoreForm.signOut(this.form.form);
    }
}
