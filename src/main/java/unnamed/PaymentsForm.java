/*
 * Shows a month picker and loads the payment history of the chosen month. buildContent reads how
 * many months to offer and calls loadPayments, which builds the picker. A pick in the picker or
 * the show command goes through refreshPayments, which saves the picked index and starts
 * LoadPaymentsTask for that year-month. The task fills the form with rows from buildPaymentRow.
 * Its retry command clears the board and calls reloadPayments, which rebuilds the picker with the
 * saved index focused.
 */
package unnamed;

public final class PaymentsForm extends BaseForm
{

    public PaymentsForm(AppLauncher application, BaseForm parent)
    {
        super(application, parent);
        // Twelve months are used unless the setting parses as a number. Index 0 focuses the first
        // picker item on the first build.
        monthsCount = 12;
        selectedIndex = 0;
    }

    public final void buildContent()
    {
        try
        {
            // Integer.parseInt throws NumberFormatException for null and for non-numeric text, so
            // such a setting leaves monthsCount at 12. Any parsed number, even zero or a negative
            // one, is taken as is.
            int i = Integer.parseInt(AppLauncher.getString("settings.payments-humber-of-months"));
            monthsCount = i;
        }
        catch(NumberFormatException nfe) { }
        loadPayments();
    }

    private void loadPayments()
    {
        setTitle(AppLauncher.getString("desk.section.payments"));
        Board bContent = getBoard();
        bContent.setLayout(new BoxLayout(2));
        ReloadPaymentsAction rpAction = new ReloadPaymentsAction(this);
        // Each call makes a new picker, so after a retry the old one, already cleared from the
        // board, is replaced rather than reused.
        paymentsPager = new MonthPicker();
        bContent.addComponent(paymentsPager);
        // rpAction is given to the picker, and it calls refreshPayments just as the show command
        // does.
        paymentsPager.setRange(monthsCount, rpAction);
        // Focuses the month saved by refreshPayments. For example, if index 3 was loaded before a
        // retry, focus returns to index 3. The index has to fall within the monthsCount items set
        // just above.
        setFocused(paymentsPager.getItem(selectedIndex));
        addCommand(new ReloadPaymentsButton(this, AppLauncher.getString("dialog.button.show")));
    }

    static void refreshPayments(PaymentsForm f)
    {
        // The index is saved before loading so a later loadPayments can restore the focus. The
        // year-month string becomes the task's date, used in the title and in the no-data message.
        f.selectedIndex = f.paymentsPager.getSelectedIndex();
        String yearMonth = f.paymentsPager.getYearMonth();
        (new LoadPaymentsTask(f, AppLauncher.getString("dialog.loading"), yearMonth)).execute();
    }

    static Logger getLog()
    {
        return log;
    }

    /**
     * Builds one payment row from four label/value cells. The date cell shows transaction.date and
     * the time cell shows transaction.time. The sum cell shows only formattedAmount.key, while the
     * list summary joins key and value with a space.
     */
    static Component buildPaymentRow(PaymentsForm f, Transaction transaction)
    {
        Board b = new Board(new BoxLayout(2));
        Board dateRow = new Board(new BorderLayout());
        KeyValue formattedAmount = f.formatMeasure(transaction.amount, "uah");
        SectionHeader lbl = new SectionHeader(AppLauncher.getString("payments.label.date"));
        lbl.setStyleName("LabelRed");
        lbl.setFont(lbl.getFont());
        // None of the label or value cells takes focus itself.
        lbl.focusable = false;
        SectionHeader value = new SectionHeader(transaction.date);
        value.focusable = false;
        value.setFont(value.getFont());
        dateRow.add("West", lbl);
        dateRow.add("East", value);
        b.addComponent(dateRow);
        Board timeRow = new Board(new BorderLayout());
        lbl = new SectionHeader(AppLauncher.getString("payments.label.time"));
        lbl.setStyleName("LabelRed");
        lbl.setFont(lbl.getFont());
        lbl.focusable = false;
        value = new SectionHeader(transaction.time);
        value.focusable = false;
        value.setFont(value.getFont());
        timeRow.add("West", lbl);
        timeRow.add("East", value);
        b.addComponent(timeRow);
        // The payment-type row puts its label and a non-wrapping description Label in a BoxLayout
        // board, instead of the West/East split the other rows use.
        Board typeRow = new Board(new BoxLayout(2));
        lbl = new SectionHeader(AppLauncher.getString("payments.label.payment-type"));
        lbl.setStyleName("LabelRed");
        lbl.setFont(lbl.getFont());
        lbl.focusable = false;
        Label lblValue = new Label(transaction.description);
        lblValue.setStyleName("Label");
        lblValue.setFont(lblValue.getFont());
        lblValue.setTextStyle(lblValue.getFont());
        lblValue.setWrap(false);
        lblValue.focusable = false;
        typeRow.addComponent(lbl);
        typeRow.addComponent(lblValue);
        b.addComponent(typeRow);
        Board sumRow = new Board(new BorderLayout());
        lbl = new SectionHeader(AppLauncher.getString("payments.label.sum"));
        lbl.setStyleName("LabelRed");
        lbl.setFont(lbl.getFont());
        lbl.focusable = false;
        value = new SectionHeader(formattedAmount.key);
        value.focusable = false;
        value.setFont(value.getFont());
        sumRow.add("West", lbl);
        sumRow.add("East", value);
        b.addComponent(sumRow);
        // The detail board is wrapped in a ListItem together with the date and the space-joined
        // amount text.
        return new ListItem(transaction.date, formattedAmount.key + " " + formattedAmount.value, b);
    }

    static void reloadPayments(PaymentsForm f)
    {
        // Rebuilds the picker screen. The caller clears the board first, as RetryPaymentsButton
        // does.
        f.loadPayments();
    }

    private static final Logger log = ProviderRegistry.lookup("PaymentsForm");
    /**
     * Number of months offered by the picker.
     */
    private int monthsCount;
    /**
     * Picker index of the last month loaded, kept across reloads so the focus can be restored.
     */
    private int selectedIndex;
    private MonthPicker paymentsPager;

}
