/*
 * Listener given to the month picker. It forwards every message to PaymentsForm.refreshPayments to
 * load the month picked.
 */
package unnamed;

final class ReloadPaymentsAction implements MessageListener {
    private final PaymentsForm form;

    ReloadPaymentsAction(PaymentsForm form) {
        this.form = form;
    }

    public final void onMessage(Message message) {
        PaymentsForm.refreshPayments(form);
    }
}
