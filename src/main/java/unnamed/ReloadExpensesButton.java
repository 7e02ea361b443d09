/*
 * Command that, on any message, asks ExpensesForm to refresh the expenses of the form it was
 * created for.
 */
package unnamed;

final class ReloadExpensesButton extends UpperCaseLabel {
    
    private final ExpensesForm owner;
    
    ReloadExpensesButton(final ExpensesForm pOwner, final String text) {

        super(text);

        this.owner = pOwner;
    }

    public final void onMessage(final Message message) {

        ExpensesForm.refreshExpenses(owner);
    }
}
