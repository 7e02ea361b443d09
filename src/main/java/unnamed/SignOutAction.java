/*
 * Listener for the sign-out item: shows a confirmation dialog with localized yes and no buttons,
 * which either run the sign-out or close the dialog.
 */
package unnamed;

final class SignOutAction implements MessageListener {
    final MoreForm form;

    SignOutAction(MoreForm form) {
        this.form = form;
    }

    public void onMessage(Message msg) {
        SignOutCancelAction cancel = new SignOutCancelAction(this, this.form.localize("more.sign-out.confirm-no"));
        SignOutConfirmAction confirm = new SignOutConfirmAction(this, this.form.localize("more.sign-out.confirm-yes"));
        this.form.dialogs.showInfoWithButtons(this.form.localize("more.sign-out.confirm-message"), confirm, cancel);
    }
}
