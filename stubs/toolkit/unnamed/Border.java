// Stand-in for the UI toolkit core the app is built on: the border.
package unnamed;

/**
 * A one-pixel line around a component, square or rounded, or nothing (createEmpty).
 */
public final class Border {

    final int color;
    final int arc;
    final boolean empty;

    private Border(int rgb, int arc, boolean empty) {
        color = rgb;
        this.arc = arc;
        this.empty = empty;
    }

    public static Border createEmpty() {
        return new Border(0, 0, true);
    }

    /** A line in the colour, with corners rounded by arc pixels (0 = square). */
    public static Border create(int rgb, int arc) {
        return new Border(rgb, arc, false);
    }

    /** Fills the x, y, w, h box in the canvas colour, with this border's corners. */
    public void fill(Canvas c, int x, int y, int w, int h) {
        if (arc > 0 && !empty) {
            c.fillRoundRect(x, y, w, h, arc);
        } else {
            c.fillRect(x, y, w, h);
        }
    }

    /** Draws the line just inside the x, y, w, h box. */
    public void paint(Canvas c, int x, int y, int w, int h) {
        if (!empty) {
            c.setColor(color);
            if (arc > 0) {
                c.drawRoundRect(x, y, w - 1, h - 1, arc);
            } else {
                c.drawRect(x, y, w - 1, h - 1);
            }
        }
    }
}
