package unnamed;

final class OwnerCommand extends UpperCaseLabel {
    
    private final ExpensesForm owner;
    
    OwnerCommand(final ExpensesForm pOwner, final String message) {

        super(message);

        this.owner = pOwner;
    }

    /**
     * Any message reloads the owner's expenses; its content is ignored.
     */
    public final void onMessage(final Message message) {

        ExpensesForm.refreshExpenses(owner);
    }
}
