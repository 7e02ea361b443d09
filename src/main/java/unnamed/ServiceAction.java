/*
 * Listener for the service action button: builds OK and Cancel buttons tied to this object and
 * shows the state-specific confirmation text with them.
 */
package unnamed;

final class ServiceAction implements MessageListener {
    final ServiceForm owner;

    ServiceAction(ServiceForm owner) {
        this.owner = owner;
    }

    public void onMessage(Message msg) {
        CancelAction cancel = new CancelAction(this, ServiceForm.localize("dialog.cancel.button"));
        ConfirmAction confirm = new ConfirmAction(this, ServiceForm.localize("dialog.ok.button"));
        DialogHelper.showInfoWithButtons(ServiceForm.getConfirmMessage(this.owner), confirm, cancel);
    }
}
