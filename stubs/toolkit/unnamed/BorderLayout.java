// Stand-in for the UI toolkit core the app is built on: the border layout.
package unnamed;

/**
 * The border layout: "North" and "South" get their preferred height across the width, "West"
 * and "East" their preferred width, "Center" the rest. When the area is lower than the children
 * need and the board scrolls, every region gets its preferred height instead.
 */
public class BorderLayout extends Layout {

    static Component find(Board b, String where) {
        for (int i = 0; i < b.components.size(); i++) {
            Component c = child(b, i);
            if (where.equals(c.constraint) || c.constraint == null && where.equals("Center")) {
                return c;
            }
        }
        return null;
    }

    public Component getCenterComponent() {
        return owner == null ? null : find(owner, "Center");
    }

    int layout(Board b, int x, int y, int w, int h) {
        Component n = find(b, "North"), s = find(b, "South"), we = find(b, "West"), e = find(b, "East");
        Component center = find(b, "Center");
        int nh = n == null ? 0 : outerHeight(n, w), sh = s == null ? 0 : outerHeight(s, w);
        int ww = we == null ? 0 : outerWidth(we), ew = e == null ? 0 : outerWidth(e);
        int mid = h - nh - sh;
        if (b.scrollable) {
            mid = Math.max(mid, Math.max(center == null ? 0 : outerHeight(center, w - ww - ew),
                    Math.max(we == null ? 0 : outerHeight(we), e == null ? 0 : outerHeight(e))));
        }
        mid = Math.max(0, mid);
        if (n != null) {
            place(n, x, y, w, nh);
        }
        if (we != null) {
            place(we, x, y + nh, ww, mid);
        }
        if (e != null) {
            place(e, x + w - ew, y + nh, ew, mid);
        }
        if (center != null) {
            place(center, x + ww, y + nh, Math.max(0, w - ww - ew), mid);
        }
        if (s != null) {
            place(s, x, y + nh + mid, w, sh);
        }
        return y + nh + mid + sh;
    }

    Dimension preferredSize(Board b) {
        Component n = find(b, "North"), s = find(b, "South"), we = find(b, "West"), e = find(b, "East");
        Component c = find(b, "Center");
        Dimension d = new Dimension();
        int w = innerWidth(b), ww = we == null ? 0 : outerWidth(we), ew = e == null ? 0 : outerWidth(e);
        d.width = ww + ew + (c == null ? 0 : outerWidth(c));
        d.height = Math.max(c == null ? 0 : outerHeight(c, w > 0 ? Math.max(1, w - ww - ew) : 0),
                Math.max(we == null ? 0 : outerHeight(we), e == null ? 0 : outerHeight(e)));
        if (n != null) {
            d.width = Math.max(d.width, outerWidth(n));
            d.height += outerHeight(n, w);
        }
        if (s != null) {
            d.width = Math.max(d.width, outerWidth(s));
            d.height += outerHeight(s, w);
        }
        return d;
    }
}
