/*
 * Fetches the payment history for one month and fills the owning PaymentsForm with it.
 * doInBackground both fetches and rebuilds the board. It adds one row per transaction from
 * buildPaymentRow inside a styled container, then a total line, then an other-month command.
 * onPostExecute hands the form to runLater whether or not data arrived, and onError routes by
 * error code. The form field is package-visible because RetryPaymentsButton reaches the form
 * through the task.
 */
package unnamed;

import java.util.Vector;

final class LoadPaymentsTask extends BaseStartupTask {
    final PaymentsForm form;
    private final String date;

    LoadPaymentsTask(PaymentsForm form, String title, String date) {
        super(title);
        this.form = form;
        this.date = date;
    }

    public final void doInBackground() {
        Payments payments = form.dataService.getPaymentsHistory(form.locale, date);
        // A null result and an empty or missing item list both show the payments.no-data text, a
        // space and the date, and leave the board as it was.
        if (payments != null) {
            Vector items = payments.items;
            if (items == null || items.isEmpty()) {
                form.dialogs.showInfo((new StringBuffer()).append(form.localize("payments.no-data")).append(" ").append(date).toString());
                return;
            }
            // The title changes from the section name to the requested month only once there is
            // data to show.
            form.setTitle(date);
            Board bContent = form.getBoard();
            // Clearing drops the month picker, so from here the only way back to it is the command
            // added at the end.
            bContent.clearContent();
            Board bPayments = new Board(new BoxLayout(2));
            bContent.addComponent(bPayments);
            PaddedContainer paymentsList = new PaddedContainer();
            bPayments.addComponent(paymentsList);
            paymentsList.setStyleName("RoundContainer");
            int allPayments = items.size();
            for (int i = 0; i < allPayments; i++) {
                Transaction transaction = (Transaction) items.elementAt(i);
                Component row = PaymentsForm.buildPaymentRow(form, transaction);
                paymentsList.addComponent(row);
            }

            Board column = new Board(new BorderLayout());
            SectionHeader lbl = new SectionHeader(form.localize("payments.label.total-sum"));
            lbl.setStyleName("LabelBold");
            // The total joins the formatted key and value with a space, the same text each row
            // carries as its summary.
            KeyValue formattedAmount = form.formatMeasure(payments.amount, "uah");
            SectionHeader sum = new SectionHeader((new StringBuffer()).append(formattedAmount.key).append(" ").append(formattedAmount.value).toString());
            sum.setStyleName("LabelBold");
            column.add("West", lbl);
            column.add("East", sum);
            bPayments.addComponent(column);
            // This command empties the board and rebuilds the picker through this task's form.
            form.addCommand(new RetryPaymentsButton(this, form.localize("dialog.button.other")));
        } else
        {
            form.dialogs.showInfo((new StringBuffer()).append(form.localize("payments.no-data")).append(" ").append(date).toString());
        }
    }

    public final void onPostExecute() {
        // Runs after both the data path and the no-data path; only onError uses runLaterBack
        // instead.
        AppLauncher.runLater(form);
    }

    /**
     * Error code -40 gets the plain no-data message, without the month. Every other code goes to
     * handleError. The form is handed to runLaterBack before either dialog.
     */
    public final void onError(Error error) {
        AppLauncher.runLaterBack(form);
        switch(error.getCode()) {
            case -40:
                form.dialogs.showInfo(form.localize("payments.no-data"));
                break;
            default:
                form.handleError(error);
        }
    }
}
