/*
 * Other-month command added after a month loads. It empties the form's board and rebuilds the
 * month picker, which refocuses the month last loaded.
 */
package unnamed;

final class RetryPaymentsButton extends UpperCaseLabel {
    private final LoadPaymentsTask task;

    RetryPaymentsButton(LoadPaymentsTask task, String text) {
        super(text);
        this.task = task;
    }

    public final void onMessage(Message message) {
        task.form.getBoard().clearContent();
        PaymentsForm.reloadPayments(task.form);
    }
}
