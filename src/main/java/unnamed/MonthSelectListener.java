package unnamed;

/**
 * Stores the month, year and index of an item as the selection of the picker.
 */
final class MonthSelectListener implements ItemListener {

    private final int month;
    private final int year;
    private final int index;
    private final MonthPicker picker;

    MonthSelectListener(MonthPicker picker, int month, int year, int index) {
        this.picker = picker;
        this.month = month;
        this.year = year;
        this.index = index;
    }

    @Override
    public void onAdded(Component component) {
        // All three values are set together, so getYearMonth and getSelectedIndex always describe
        // the same item.
        MonthPicker.setSelectedMonth(picker, month);
        MonthPicker.setSelectedYear(picker, year);
        MonthPicker.setSelectedIndex(picker, index);
    }

    /**
     * Losing focus does not clear the selection; the picker keeps the last focused month.
     */
    @Override
    public void onRemoved(Component component) {
    }
}
