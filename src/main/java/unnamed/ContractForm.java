/*
 * Shows read-only rows for the contract of the cached subscriber. The contract number and line
 * number are always shown; the activation date, contact person and three balances are shown only
 * when present. Every row is a ServiceItem in one padded panel, placed in a vertical box that sits
 * at the centre of a border layout.
 */
package unnamed;

/**
 *  The contract details form. 
 */
public final class ContractForm extends BaseForm {

    static {
        ProviderRegistry.lookup("ContractForm");
    }

    public ContractForm(AppLauncher application, BaseForm previous) {
        super(application, previous);
    }

    public void buildContent() {
        setTitle(AppLauncher.getString("profile-contract.label.screen-title"));

        Board content = getBoard();
        content.setLayout(new BorderLayout());

        Board layout = new Board(new BoxLayout(2));
        content.add("Center", layout);

        // The contract comes from the cached subscriber and is used without a null check, so it must
        // be loaded before this form is built.
        Contract contract = application.cachedSubscriber.contract;
        PaddedContainer panel = new PaddedContainer();

        // The bottom margin is one thirtieth of the display height, so a display height of 300
        // gives 10.
        panel.getAttributes().setMargin(Attributes.BOTTOM, AppConfig.getDisplayHeight() / 30, false);

        layout.add(panel);

        panel.addComponent(new ServiceItem(AppLauncher.getString("profile-contract.label.contract-number"), contract.number, false));

        String activationDate = contract.activationDate;

        // A null value skips its row, so a sparse contract gives fewer rows. The number and
        // line-number rows are added unconditionally.
        if (activationDate != null) {
            int indexOfTimeSeparator = activationDate.indexOf("T");

            // Keeps the text before the first "T", so "abcTdef" becomes "abc". When there is no
            // "T" (index -1) or it is the first character (index 0), the whole string is kept.
            if (indexOfTimeSeparator > 0) {
                activationDate = activationDate.substring(0, indexOfTimeSeparator);
            }
            
            panel.addComponent(new ServiceItem(AppLauncher.getString("profile-contract.label.activation-date"), activationDate, false));
        }

        String person = contract.contactPerson;

        if (person != null) {
            panel.addComponent(new ServiceItem(AppLauncher.getString("profile-contract.label.person"), person, false));
        }

        // The same variable is reused for the main, bonus and debt balances in turn. Each is
        // formatted with the "uah" unit and shown as the key, a comma and the value.
        Balance balance = contract.balanceCommonMain;

        if (balance != null) {
            KeyValue amount = formatMeasure(balance.amount, "uah");
            panel.addComponent(new ServiceItem(AppLauncher.getString("profile-contract.label.balance.Common_Main"), amount.key + ", " + amount.value, false));
        }

        balance = contract.balanceCommonBonus;

        if (balance != null) {
            KeyValue amount = formatMeasure(balance.amount, "uah");
            panel.addComponent(new ServiceItem(AppLauncher.getString("profile-contract.label.balance.Common_Bonus"), amount.key + ", " + amount.value, false));
        }

        balance = contract.balanceCommonDebt;

        if (balance != null) {
            KeyValue amount = formatMeasure(balance.amount, "uah");
            panel.addComponent(new ServiceItem(AppLauncher.getString("profile-contract.label.balance.Common_Debt"), amount.key + ", " + amount.value, false));
        }

        panel.addComponent(new ServiceItem(AppLauncher.getString("profile-contract.label.line-number"), String.valueOf(contract.lineNumber), false));
    }
}
