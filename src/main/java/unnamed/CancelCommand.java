/*
 * Command that, on any message, calls navigateBack on the expenses form owned by the given
 * LoadExpensesTask.
 */
package unnamed;

final class CancelCommand extends UpperCaseLabel {
    
    private final LoadExpensesTask task;
    
    CancelCommand(final LoadExpensesTask pTask, final String message) {
        super(message);
        this.task = pTask;
    }

    public final void onMessage(final Message message) {

        this.task.owner.navigateBack();
    }
}
