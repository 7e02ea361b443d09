/*
 * Command that is added after a successful expenses load; it clears the owner form's content and
 * asks ExpensesForm to rebuild the expense list.
 */
package unnamed;

final class ReloadCommand extends UpperCaseLabel {
    
    private final LoadExpensesTask task;
    
    ReloadCommand(final LoadExpensesTask pTask, final String text) {

        super(text);

        this.task = pTask;
    }

    public final void onMessage(final Message message) {

        this.task.owner.getContent().clear();

        ExpensesForm.rebuildExpenseList(this.task.owner);
    }
}
