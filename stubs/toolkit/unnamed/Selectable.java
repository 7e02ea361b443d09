// Stand-in for the UI toolkit core the app is built on: the radio button.
package unnamed;

/**
 * A radio button: clicking it selects it, and its ItemList group deselects the others.
 * isSelectable() is the selected state, as for CheckBox.
 */
public class Selectable extends ActionButton {

    private boolean selected;
    private ItemList group;

    public Selectable(String text) {
        super(text);
        setStyleName("RadioButton");
    }

    public boolean isSelectable() {
        return selected;
    }

    public void setSelected(boolean b) {
        selected = b;
        refresh();
    }

    /** Same as setSelected. */
    public void setActive(boolean b) {
        setSelected(b);
    }

    void attachTo(ItemList l) {
        group = l;
    }

    /** Selects this button (through its group) before the listeners hear of the click. */
    public void fire(int x, int y) {
        if (group != null) {
            group.selectItem(this);
        } else {
            setSelected(true);
        }
        super.fire(x, y);
    }

    public void paint(Canvas canvas) {
        Resources.getInstance().getRenderer().paintToggle(canvas, this);
    }

    protected Dimension calcPreferredSize() {
        return Resources.getInstance().getRenderer().getToggleSize(this);
    }
}
