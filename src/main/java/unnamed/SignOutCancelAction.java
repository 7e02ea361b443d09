package unnamed;

final class SignOutCancelAction extends UpperCaseLabel {
    private final SignOutAction form;

    SignOutCancelAction(SignOutAction form, String localize) {
        super(localize);

        this.form = form;
    }

    public void onMessage(Message arg0) {
        // Closes the dialog and stays signed in.
        this.form.form.dialogs.resetDialog();
    }
}
