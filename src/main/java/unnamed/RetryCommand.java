/*
 * Retry choice of the -19 error dialog; it calls forceRefresh on the expenses form owned by the
 * task.
 */
package unnamed;

final class RetryCommand extends UpperCaseLabel {
    
    private final LoadExpensesTask task;
    
    RetryCommand(final LoadExpensesTask pTask, final String text) {
        super(text);
        this.task = pTask;
    }

    public final void onMessage(final Message message) {

        this.task.owner.forceRefresh();
    }
}
