/*
 * Listener that schedules a new ChangePasswordForm, with the More form as its parent, to be shown
 * later.
 */
package unnamed;

final class ChangePasswordAction implements MessageListener {
    private final MoreForm form;

    ChangePasswordAction(MoreForm form) {
        this.form = form;
    }

    public void onMessage(Message msg) {
        AppLauncher.runLater(new ChangePasswordForm(form.application, this.form));
    }
}
