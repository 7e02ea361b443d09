/*
 * Show command on the payments screen. It does the same as the picker listener and loads the month
 * currently picked.
 */
package unnamed;

final class ReloadPaymentsButton extends UpperCaseLabel {
    private final PaymentsForm form;

    ReloadPaymentsButton(PaymentsForm form, String text) {
        super(text);
        this.form = form;
    }

    public final void onMessage(Message message) {
        PaymentsForm.refreshPayments(form);
    }
}
