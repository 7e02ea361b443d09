// Stand-in for the UI toolkit core the app is built on: the layout supertype.
package unnamed;

/**
 * Places a Board's children inside its inner area. Child margins (of the unselected style) lie
 * around each child's box.
 */
public abstract class Layout {

    /** The board this layout was last given to. */
    Board owner;

    /** Sets the children's bounds in the area x, y, w, h; returns the lowest child bottom edge. */
    abstract int layout(Board b, int x, int y, int w, int h);

    /** The size the children need, without the board's padding. */
    abstract Dimension preferredSize(Board b);

    static Component child(Board b, int i) {
        return (Component) b.components.elementAt(i);
    }

    static int margin(Component c, int side) {
        return c.getUnselectedStyle().getMargin(side);
    }

    /** Preferred width plus the left and right margins. */
    static int outerWidth(Component c) {
        return c.visible ? c.getPreferredWidth() + margin(c, Attributes.LEFT) + margin(c, Attributes.RIGHT) : 0;
    }

    static int outerHeight(Component c) {
        return c.visible ? c.getPreferredHeight() + margin(c, Attributes.TOP) + margin(c, Attributes.BOTTOM) : 0;
    }

    /** outerHeight for a box w wide: the width is given to c first, so wrapped text can measure. */
    static int outerHeight(Component c, int w) {
        if (w > 0) {
            c.width = Math.max(0, w - margin(c, Attributes.LEFT) - margin(c, Attributes.RIGHT));
        }
        return outerHeight(c);
    }

    /** The width of b less its padding (0 before b is laid out). */
    static int innerWidth(Board b) {
        Style s = b.getCurrentStyle();
        return Math.max(0, b.width - s.getPadding(Attributes.LEFT) - s.getPadding(Attributes.RIGHT));
    }

    /** Gives c the box x, y, w, h less its margins; returns the box's bottom edge. */
    static int place(Component c, int x, int y, int w, int h) {
        int l = margin(c, Attributes.LEFT), t = margin(c, Attributes.TOP);
        c.setBounds(x + l, y + t, Math.max(0, w - l - margin(c, Attributes.RIGHT)),
                Math.max(0, h - t - margin(c, Attributes.BOTTOM)));
        return y + h;
    }
}
