package unnamed;

/**
 * The container used to separate the other elements of the form.
 */
public final class SplitterBar extends Board {

    private int gap = 1;

    private boolean vertical = true;

    /**
     * Creates a splitter line.
     *
     * @param orientation 1 for a vertical splitter, any other value for a horizontal one
     */
    public SplitterBar(int orientation) {
        // Orientation 1 fixes the height to the gap, any other value fixes the width.
        vertical = (orientation == 1);
        setName("Splitter");
        if (vertical) {
            // The gap of 1 is the thickness of the line.
            setHeight(gap);
        } else {
            setWidth(gap);
        }
        getAttributes().set(StyleValues.of(1, getAttributes().transparency));
        this.setAttributes(getAttributes());
        this.setStyle(getAttributes());
        this.dirty = false;
    }
}
