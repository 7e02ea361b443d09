package unnamed;

/**
 * Simple two-state toggle button.
 */
public final class CheckBox extends ActionButton {

    private boolean selected;
    private boolean oppositeSide;

    /**
     * Creates an unselected check box with the given label.
     * @param label check box label
     */
    public CheckBox(String label) {
        // Delegates with no image.
        this(label, null);
    }

    /**
     * Creates a new empty UNSELECTED check box.
     */
    public CheckBox() {
        this("");
    }

    /**
     * The image argument is ignored and the superclass gets null.
     */
    private CheckBox(String text, Bitmap image) {
        super(text, null);
        selected = false;
        setStyleName("CheckBox");
        loadOppositeSide();
    }

    /**
     * Returns the checked state.
     */
    public boolean isSelectable() {
        return selected;
    }

    /**
     * Sets checked or unchecked state.
     * @param b the new state
     */
    public void setSelected(boolean b) {
        selected = b;
        refresh();
    }

    /**
     * The state flips before firing, so listeners see the new state.
     */
    public void fire(int x, int y) {
        // flip state before firing
        selected = !selected;
        super.fire(x, y);
    }

    public void paint(Canvas canvas) {
        Renderer renderer = Resources.getInstance().getRenderer();
        renderer.paintToggle(canvas, this);
    }

    protected Dimension calcPreferredSize() {
        Renderer renderer = Resources.getInstance().getRenderer();
        return renderer.getToggleSize(this);
    }

    protected String describe() {
        return super.describe() + ", selected = " + selected;
    }

    void updateState() {
        super.updateState();
    }

    /**
     * The flag changes only when the resource exists. Otherwise it keeps its earlier value, which
     * is false after construction.
     */
    private void loadOppositeSide() {
        Boolean b = Resources.getInstance().getBoolean("checkBoxOppositeSideBool");

        if (b != null) {
            oppositeSide = b.booleanValue();
        }
    }

    /**
     * Reads the flag again so that reloaded resources take effect.
     */
    public void onReload() {
        super.onReload();
        loadOppositeSide();
    }

    /**
     * With skin images, subtracts the width of the image for the current state, index 1 when
     * checked and 0 when not, so the array needs two entries. Otherwise it subtracts the border
     * width plus the gap.
     */
    int computeOffset() {
        Renderer renderer = Resources.getInstance().getRenderer();

        if (renderer instanceof SkinRenderer) {
            Bitmap[] images = ((SkinRenderer) renderer).images;

            if (images != null) {
                return super.computeOffset() - images[selected ? 1 : 0].getWidth();
            }
        }
        return super.computeOffset() - (getBorderWidth() + ((SectionHeader) this).gap);
    }

    /**
     * Returns the opposite-side setting loaded from the resources.
     * @return the opposite-side flag
     */
    public boolean isCheckable() {
        // Returns the opposite-side flag, not a checkable state.
        return oppositeSide;
    }
    
}
