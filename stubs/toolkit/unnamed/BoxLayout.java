// Stand-in for the UI toolkit core the app is built on: the box layout.
package unnamed;

/**
 * Lays the children out in add order along one axis (1 = X, left to right; 2 = Y, top to
 * bottom), each at its preferred size along the axis and stretched across it.
 */
public class BoxLayout extends Layout {

    final int axis;

    public BoxLayout(int axis) {
        this.axis = axis;
    }

    int layout(Board b, int x, int y, int w, int h) {
        int bottom = y;
        for (int i = 0; i < b.components.size(); i++) {
            Component c = child(b, i);
            if (axis == 1) {
                int cw = outerWidth(c);
                bottom = Math.max(bottom, place(c, x, y, cw, h));
                x += cw;
            } else {
                bottom = place(c, x, bottom, w, outerHeight(c, w));
            }
        }
        return bottom;
    }

    Dimension preferredSize(Board b) {
        Dimension d = new Dimension();
        int w = innerWidth(b);
        for (int i = 0; i < b.components.size(); i++) {
            Component c = child(b, i);
            if (axis == 1) {
                d.width += outerWidth(c);
                d.height = Math.max(d.height, outerHeight(c));
            } else {
                d.width = Math.max(d.width, outerWidth(c));
                d.height += outerHeight(c, w);
            }
        }
        return d;
    }
}
