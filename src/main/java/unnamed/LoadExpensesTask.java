/*
 * Background task that fetches an expenses summary for one label from the owner form's data
 * service and rebuilds the form's content from it. doInBackground retries code -19 and lets other
 * Errors propagate. onError then chooses by code among a no-data notice, a retry/cancel dialog
 * wired back to this task, and the form's general error handler. On success the content becomes a
 * header and a grouped panel for each Bill, then a total line, and a reload command is added. An
 * empty or null result only shows a no-data notice.
 */
package unnamed;

import java.util.Vector;

final class LoadExpensesTask extends BaseStartupTask {

    /**
     * Form whose data service, locale, dialogs and content this task uses; the command classes
     * reach the form through this field.
     */
    final ExpensesForm owner;

    /**
     * Label sent to the data service and used as the title and in the no-data messages.
     */
    private final String label;

    LoadExpensesTask(final ExpensesForm pOwner, final String message,
            final String param) {

        super(message);

        this.owner = pOwner;

        this.label = param;
    }

    public final void doInBackground() throws Error {

        // At most 10 calls to getExpensesSummary. Only code -19 is retried, after a 1 s pause,
        // giving up to 9 pauses. Other codes, or -19 on the last attempt, go to onError.
        int retries = 10;

        // Stays null only if the service returns null, because every failure that ends the loop is
        // thrown.
        Charges result = null;

        while (retries-- > 0) {

            try {

                result = this.owner.dataService.getExpensesSummary(owner.locale,
                        this.label);

                break;

            } catch (final Error error) {
                
                if ((error.getCode() == -19)
                        && (retries > 0)) {

                    try {
                        
                        Thread.sleep(1000L);

                    } catch (final InterruptedException ignore) {

                        // ignore exception
                    }

                } else {
                    
                    throw error;
                }
            }
        }
        
        if (result != null) {

            final Vector items = result.items;

            // A missing or empty item list shows "no data" plus the label and leaves the current
            // title and content untouched.
            if ((items == null) || (items.isEmpty())) {

                this.owner.dialogs.showInfo(ExpensesForm
                        .localize("expenses.no-data")
                        + " "
                        + this.label);

                return;
            }

            // From here the old content is replaced: the title becomes the label, the content is
            // cleared, and a single body board is added.
            this.owner.setTitle(this.label);
            
            final Board allGroups = this.owner.getContent();

            allGroups.clear();
            
            final Board body = new Board(new BoxLayout(2));

            allGroups.add(body);
            
            final int size = items.size();

            // Each Bill gets a non-wrapping, inactive "LabelRed" header, followed by a
            // "RoundContainer" board holding the panel ExpensesForm builds for that group.
            for (int i = 0; i < size; i++) {

                final Bill group = (Bill) items.elementAt(i);

                final Label header = new Label(group.label);

                header.setStyleName("LabelRed");

                header.setWrap(false);

                header.active = false;

                body.add(header);
                
                final Board table = new Board(new BoxLayout(2));

                table.setStyleName("RoundContainer");

                table.add(ExpensesForm.buildExpenseGroupPanel(this.owner,
                        group));

                body.add(table);
            }
            
            // Total row: the localized caption on the West side and, on the East side, the key of
            // the KeyValue that formatMeasure returns for the amount with "uah".
            final Board totalLine = new Board(new BorderLayout());

            final SectionHeader totalLabel = new SectionHeader(ExpensesForm
                    .localize("expenses.label.total-group-sum"));

            totalLabel.setStyleName("LabelBold");

            final KeyValue totalSum = owner.formatMeasure(result.amount,
                    "uah");

            final SectionHeader totalSumLabel = new SectionHeader(totalSum.key);

            totalSumLabel.setStyleName("LabelBold");

            totalLine.addWithConstraint("West", totalLabel);

            totalLine.addWithConstraint("East", totalSumLabel);

            body.add(totalLine);
            
            // A reload command is added after each successful build.
            final ReloadCommand repeat = new ReloadCommand(this, ExpensesForm
                    .localize("dialog.button.other"));

            this.owner.addCommand(repeat);

        } else {

            this.owner.dialogs.showInfo(ExpensesForm.localize("expenses.no-data")
                            + " " + this.label);
        }
    }

    public final void onError(final Error error) {

        // Receives the Error thrown by doInBackground; the owner is first scheduled through
        // runLaterBack, then the code picks the response.
        AppLauncher.runLaterBack(this.owner);

        switch (error.getCode()) {

        case -40:

            this.owner.dialogs.showInfo(ExpensesForm
                    .localize("expenses.no-data"));

            break;

        // Code -19 arrives here once the retry loop has used its last attempt. The dialog text key
        // is built from the code, e.g. "response.code.description.-19", and the dialog offers
        // Retry and Cancel commands bound to this task.
        case -19:

            final RetryCommand retryCommand = new RetryCommand(this,
                    AppLauncher.getString("dialog.retry.button"));

            final CancelCommand cancelCommand = new CancelCommand(this,
                    ExpensesForm.localize("dialog.cancel.button"));

            this.owner.dialogs.showErrorWithButtons(ExpensesForm
                    .localize("response.code.description"
                    + "."
                    + error.getCode()),
                    retryCommand, cancelCommand);

            break;

        // Other codes go to the form's general error handling.
        default:

            this.owner.handleError(error);
        }
    }

    public final void onPostExecute() {

        // Runs after the background work and schedules the owner form through
        // AppLauncher.runLater.
        AppLauncher.runLater(this.owner);
    }
}
