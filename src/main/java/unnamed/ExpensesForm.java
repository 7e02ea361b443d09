/*
 * Lets the user pick one of a range of recent months and builds the expense panels for bills.
 * buildContent reads the month count, then builds a vertical page with a month picker and a show
 * command. Month-picker messages reach refreshExpenses through ExpensesRefreshListener;
 * refreshExpenses remembers the chosen index and starts LoadExpensesTask with the picker's
 * year-month text. buildExpenseGroupPanel turns one bill group into a ListItem that holds a panel
 * of entry rows and a total row. rebuildExpenseList reruns the page build, which refocuses the
 * remembered month.
 */
package unnamed;

import java.util.Vector;

/**
 *  The form shows bill history.
 * 
 */
public final class ExpensesForm extends BaseForm {

    private static final Logger log = ProviderRegistry.lookup("ExpensesForm");
    /**
     * Default month count, replaced by the setting when the setting parses as an int.
     */
    private int months = 7;
    /**
     * Kept across rebuilds so the page refocuses the month last loaded; 0 focuses the first item.
     */
    private int selectedIndex = 0;
    private MonthPicker monthPicker;

    public ExpensesForm(AppLauncher application, BaseForm previous) {
        super(application, previous);
    }

    public void buildContent() {
        try {
            // Setting text that is not an int throws NumberFormatException, and the default of 7
            // stays.
            months = Integer.parseInt(AppLauncher.getString("settings.expenses-number-of-months"));
        } catch (NumberFormatException ex) {
            // keep the default number of months
        }
        buildExpenseList();
    }

    private void buildExpenseList() {

        setTitle(AppLauncher.getString("desk.section.expenses"));

        Board content = getBoard();
        content.setLayout(new BoxLayout(2));

        MessageListener refreshListener = new ExpensesRefreshListener(this);

        monthPicker = new MonthPicker();

        content.add(monthPicker);
        // The picker offers as many entries as months and reports selection changes through
        // refreshListener.
        monthPicker.setRange(months, refreshListener);

        // Focus goes to the item at the remembered index, so that index must lie within the months
        // range.
        setFocused(monthPicker.getItem(selectedIndex));

        addCommand(new ReloadExpensesButton(this, AppLauncher.getString("dialog.button.show")));
    }

    static void refreshExpenses(ExpensesForm form) {
        // The index is saved before the load starts, so a later rebuild refocuses the same month.
        form.selectedIndex = form.monthPicker.getSelectedIndex();
        String dateStr = form.monthPicker.getYearMonth();
        (new LoadExpensesTask(form, AppLauncher.getString("dialog.loading"), dateStr)).execute();
    }
    
    static Logger getLog() {
        return log;
    }
    
    static Component buildExpenseGroupPanel(ExpensesForm form, Bill group) {
        Board panel = new Board(new BoxLayout(2));

        Vector services = group.entries;
        int size = services.size();

        // Three entries give bars before the second and third entries plus the one after the loop,
        // three bars in all. A group with no entries shows only the final bar and the total row.
        for (int j = 0; j < size; ++j) {
            // A bar goes between every two entries.
            if (j > 0) {
                panel.add(new SplitterBar(1));
            }

            Bill service = (Bill) services.elementAt(j);
            Board serviceWestPanel = new Board(new BorderLayout());
            Label nameLabel = new Label(service.label);
            nameLabel.setStyleName("LabelRed");
            nameLabel.getAttributes().setAlignment(Attributes.LEFT);
            nameLabel.setAttributes(nameLabel.getAttributes());
            nameLabel.setSelectedAttributes(nameLabel.getAttributes());
            nameLabel.setFocusable(false);
            nameLabel.focusable = false;
            serviceWestPanel.add("Center", nameLabel);
            panel.add(serviceWestPanel);

            Board serviceEastPanel = new Board(new BorderLayout());

            addServiceRow(service, group, form, serviceEastPanel);
            
            panel.add(serviceEastPanel);

            Board serviceSum = new Board(new BorderLayout());

            // Each entry's sum row shows only the key of the formatted amount, while the group
            // total below shows the key and value joined by a space.
            KeyValue kv = form.formatMeasure(service.total, "uah");
            SectionHeader sh = new SectionHeader(AppLauncher.getString("expenses.label.service-sum"));

            sh.setStyleName("Label");
            sh.setAttributes(sh.getAttributes());
            sh.focusable = false;
            serviceSum.add("West", sh);
            sh = new SectionHeader(kv.key);
            sh.focusable = false;
            sh.setAttributes(sh.getAttributes());
            serviceSum.add("East", sh);
            panel.add(serviceSum);
        }

        panel.add(new SplitterBar(1));

        Board totalPanel = new Board(new BorderLayout());

        KeyValue totalSum = form.formatMeasure(group.total, "uah");

        SectionHeader sh = new SectionHeader(AppLauncher.getString("expenses.label.total-subgroup-sum"));

        sh.setStyleName("Label");
        sh.setAttributes(sh.getAttributes());
        sh.focusable = false;
        totalPanel.add("West", sh);
        sh = new SectionHeader(totalSum.key + " " + totalSum.value);
        sh.focusable = false;
        sh.setAttributes(sh.getAttributes());
        totalPanel.add("East", sh);

        panel.add(totalPanel);

        // The ListItem carries the same total caption and text as the last row, with the whole
        // panel as its content.
        return new ListItem(AppLauncher.getString("expenses.label.total-subgroup-sum"), totalSum.key + " " + totalSum.value, panel);
    }

    /**
     * Builds one row. The left side holds the quantity caption, followed by ", unit" when the unit
     * is non-empty; the right side holds the formatted quantity. Count types that fall to the
     * default branch have an empty unit, so their caption stands alone.
     */
    private static void addServiceRow(Bill service, Bill group, ExpensesForm form, Board content) {
        KeyValue kv = formatServiceRate(service, group, form);
        StringBuffer labelBuf = new StringBuffer(AppLauncher.getString("expenses.label.service-quantity"));

        labelBuf.append(kv.value.length() > 0 ? (new StringBuffer(", ")).append(kv.value).toString() : "");

        SectionHeader sh = new SectionHeader(labelBuf.toString());

        sh.setStyleName("Label");
        sh.setAttributes(sh.getAttributes());
        sh.focusable = false;
        content.add("West", sh);
        sh = new SectionHeader(kv.key);
        sh.focusable = false;
        sh.setAttributes(sh.getAttributes());
        content.add("East", sh);
    }

    // the unit is chosen by the group's count type
    private static KeyValue formatServiceRate(Bill service, Bill group, ExpensesForm form) {
        
        double value = service.rate;
        KeyValue kv = null;
        
        // The group's count value picks one format for every entry in that group.
        switch (group.count) {
            case 2:
                // Converts bytes to megabytes, rounded half up to two decimals. For example,
                // 1572864 bytes is 1.5; adding 0.005 gives 1.505, times 100 truncates to 150,
                // which gives 1.5.
                double mbytes = (value / (1024.0 * 1024.0) + 0.005);
                kv = new KeyValue(
                        String.valueOf(((int) (mbytes * 100.0)) / 100.0), 
                        AppLauncher.getString("common.measure.mbytes"));
                break;
                
            case 4:
            case 5:
                // Truncates the seconds to an int and splits them into zero-padded hh:mm:ss. For
                // example, 3725 gives 1 hour, 2 minutes and 5 seconds, shown as "01:02:05"; 100
                // hours or more shows three hour digits.
                int seconds = (int) value;
                int hrs = seconds / 3600;
                int min = (seconds % 3600) / 60;
                int sec = (seconds % 3600) % 60;
                String timeOfService = ((hrs < 10) ? "0" + hrs : new StringBuffer().append(hrs).toString()) + ":" 
                        + ((min < 10) ? "0" + min : new StringBuffer().append(min).toString()) + ":"
                        + ((sec < 10) ? "0" + sec : new StringBuffer().append(sec).toString());

                kv = new KeyValue(timeOfService, AppLauncher.getString("common.measure.seconds"));
                break;
                
            default:
                // All other count types show the truncated integer with no unit.
                kv = new KeyValue(String.valueOf((int) value), "");
        }
        return kv;
    }


    /**
     * Lets package classes rebuild the page; the months value read earlier is reused.
     */
    static void rebuildExpenseList(ExpensesForm form) {
        form.buildExpenseList();
    }
    
}
