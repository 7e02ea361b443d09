package unnamed;

import java.util.Calendar;
import java.util.Date;

/**
 * Visual component for selecting a month (with the year).
 */
public final class MonthPicker extends PaddedContainer {

    private MessageListener listener;
    private int year;
    private int month;
    private int visibleCount;

    private int selectedYear;
    private int selectedMonth;
    private int selectedIndex;

    /**
     * Localized names of the months, read for each picker so a language change shows at once.
     */
    private final String[] MONTH_NAMES = {
            AppLauncher.getString("common.month.01"), AppLauncher.getString("common.month.02"), AppLauncher.getString("common.month.03"),
            AppLauncher.getString("common.month.04"), AppLauncher.getString("common.month.05"), AppLauncher.getString("common.month.06"),
            AppLauncher.getString("common.month.07"), AppLauncher.getString("common.month.08"), AppLauncher.getString("common.month.09"),
            AppLauncher.getString("common.month.10"), AppLauncher.getString("common.month.11"), AppLauncher.getString("common.month.12")
    };

    /**
     * Initializes the component and selects the current month as default.
     */
    public MonthPicker() {
        // Calendar months are zero based, so month holds 0 for January up to 11.
        Calendar calendar;
        (calendar = Calendar.getInstance()).setTime(new Date(System.currentTimeMillis()));

        this.year = calendar.get(Calendar.YEAR);
        this.month = calendar.get(Calendar.MONTH);

        // Without any item selection, getYearMonth reports the current month.
        this.selectedMonth = this.month;
        this.selectedYear = this.year;
    }

    /**
     * Fills the picker with the given number of months,
     * counting back from the current month.
     *
     * @param range    Number of months to show
     * @param listener Listener added to every month item, may be null
     */
    public void setRange(int range, MessageListener listener) {
        // Items are appended without clearing, so calling this twice shows the months twice.
        visibleCount = range;
        this.listener = listener;

        // One item per month
        int maxRows = visibleCount;

        int month = this.month;
        int year = this.year;

        for (int i = 0; i < maxRows; i++) {
            // The label is the month name, an apostrophe, then the full year.
            ServiceItem item = new ServiceItem(MONTH_NAMES[month] + "'" + year, null, true);

            if (this.listener != null) {
                item.addListener(this.listener);
            }

            // Index 0 is the current month; higher indexes go further back.
            item.addItemListener(new MonthSelectListener(this, month, year, i));
            add(item);

            // Step back one month
            month--;
            // Stepping back from month 0 wraps to 11 in the previous year; a range of 3 starting
            // at month 1 gives months 1, 0 and 11.
            if (month < 0) {
                year--;
                month = 11;
            }
        }
    }

    /**
     * Returns the year with the month in a string format: "yyyy-MM".
     *
     * @return Selected or default date
     */
    public String getYearMonth() {
        final StringBuffer buffer = new StringBuffer();
        buffer.append(selectedYear);
        buffer.append("-");
        // selectedMonth is zero based, so values 0 to 8 print as 01 to 09 and 9 prints as 10.
        if (selectedMonth < 9) {
            buffer.append("0");
        }
        buffer.append(selectedMonth + 1);
        return buffer.toString();
    }

    /**
     * Returns the index of the selected month.
     *
     * @return Selected index
     */
    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Returns the component of the month item
     * with the given index.
     *
     * @param index Index of the month item
     * @return Link to the subcomponent
     */
    public Component getItem(int index) {
        // Assumes two child components per month item: item 3 is component 6.
        return getComponent(index << 1);
    }

    /**
     * Static setters let MonthSelectListener change the selection; each returns the value it was
     * given.
     */
    static int setSelectedMonth(MonthPicker picker, int selectedMonth) {
        picker.selectedMonth = selectedMonth;
        return selectedMonth;
    }

    static int setSelectedYear(MonthPicker picker, int selectedYear) {
        picker.selectedYear = selectedYear;
        return selectedYear;
    }

    static int setSelectedIndex(MonthPicker picker, int selectedIndex) {
        picker.selectedIndex = selectedIndex;
        return selectedIndex;
    }
}
