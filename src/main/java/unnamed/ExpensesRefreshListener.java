package unnamed;

/**
 * Handles refreshing of the Expenses page when a new month was selected.
 * 
 */
final class ExpensesRefreshListener implements MessageListener {
    private final ExpensesForm form;

    ExpensesRefreshListener(ExpensesForm expensesForm) {
        this.form = expensesForm;
    }

    /**
     * Any message reloads the month that is selected when the message arrives.
     */
    public void onMessage(Message message) {
        ExpensesForm.refreshExpenses(this.form);
    }
    
}
