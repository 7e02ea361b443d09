// Stand-in for the UI toolkit core the app is built on: the container.
package unnamed;

import java.util.Vector;

/**
 * A container: lays out its children with its Layout inside its padding, paints them over its
 * own background, and scrolls vertically when they do not fit (unless setScrollable(false)),
 * with a bar at the right edge (style "Scroll").
 * The default layout is the vertical box, BoxLayout(2).
 */
public class Board extends Component {

    public Vector components = new Vector();
    /** Size changed; the layout is redone before the next paint either way. */
    public boolean dirty;
    Layout layout;
    boolean scrollable = true;
    int scrollY;
    /** Laid-out height of the children (inner area), for scrolling. */
    int contentHeight;
    Component lead;
    /** The screen this board is a root of, or null. */
    EventQueue queue;
    Vector pending;

    public Board() {
        this(new BoxLayout(2));
    }

    public Board(Layout l) {
        focusable = false;
        setLayout(l);
    }

    public void setLayout(Layout l) {
        layout = l;
        l.owner = this;
        invalidate();
    }

    public Layout getLayout() {
        return layout;
    }

    // ----- children -----

    public void addComponent(Component c) {
        placeComponent(null, c);
    }

    /** Same as addComponent. */
    public void add(Component c) {
        addComponent(c);
    }

    public void add(String constraint, Component c) {
        placeComponent(constraint, c);
    }

    /** Same as add(String, Component). */
    public void addWithConstraint(String constraint, Component c) {
        placeComponent(constraint, c);
    }

    /** Adds c with a layout constraint ("Center", "North", ... for BorderLayout; else null). */
    public void placeComponent(Object constraint, Component c) {
        if (c.parent != null) {
            c.parent.remove(c);
        }
        c.constraint = constraint;
        c.parent = this;
        components.addElement(c);
        invalidate();
    }

    public void remove(Component c) {
        if (components.removeElement(c)) {
            detach(c);
            invalidate();
        }
    }

    private void detach(Component c) {
        EventQueue q = getEventQueue();
        if (q != null) {
            q.removed(c);
        }
        c.parent = null;
        if (lead == c) {
            lead = null;
        }
    }

    public void removeAll() {
        while (components.size() > 0) {
            Component c = (Component) components.lastElement();
            components.removeElementAt(components.size() - 1);
            detach(c);
        }
        scrollY = 0;
        invalidate();
    }

    /** Same as removeAll. */
    public void clear() {
        removeAll();
    }

    /** Same as removeAll. */
    public void clearContent() {
        removeAll();
    }

    public int indexOf(Component c) {
        return components.indexOf(c);
    }

    /** The child at i, or null when out of range. */
    public Component getComponent(int i) {
        return i >= 0 && i < components.size() ? (Component) components.elementAt(i) : null;
    }

    public int getComponentCount() {
        return components.size();
    }

    /** Input on this board (a focusable row) goes to c. */
    public void setLeadComponent(Component c) {
        lead = c;
    }

    // ----- layout -----

    /** Redoes the layout of the screen and repaints it. */
    public void revalidate() {
        EventQueue q = getEventQueue();
        if (q != null) {
            q.revalidate();
        }
    }

    /** Same as revalidate. */
    public void refresh() {
        revalidate();
    }

    /** Same as revalidate. */
    public void pack() {
        revalidate();
    }

    public void setScrollable(boolean b) {
        scrollable = b;
    }

    /** True when this board scrolls its children now (they are taller than it). */
    boolean scrolls() {
        return scrollable && contentHeight > innerHeight();
    }

    int innerHeight() {
        Style s = getCurrentStyle();
        return height - s.getPadding(Attributes.TOP) - s.getPadding(Attributes.BOTTOM);
    }

    protected Dimension calcPreferredSize() {
        Style s = getCurrentStyle();
        Dimension d = layout.preferredSize(this);
        d.width += s.getPadding(Attributes.LEFT) + s.getPadding(Attributes.RIGHT);
        d.height += s.getPadding(Attributes.TOP) + s.getPadding(Attributes.BOTTOM);
        return d;
    }

    /** Lays out the children and theirs, inside the padding. */
    void doLayout() {
        Style s = getCurrentStyle();
        int l = s.getPadding(Attributes.LEFT), t = s.getPadding(Attributes.TOP);
        int w = width - l - s.getPadding(Attributes.RIGHT);
        int h = height - t - s.getPadding(Attributes.BOTTOM);
        contentHeight = layout.layout(this, l, t, Math.max(0, w), Math.max(0, h)) - t;
        scrollTo(scrollY);
        for (int i = 0; i < components.size(); i++) {
            Component c = (Component) components.elementAt(i);
            if (c instanceof Board) {
                ((Board) c).doLayout();
            }
        }
    }

    // ----- scrolling -----

    void scrollTo(int v) {
        int max = scrollable ? Math.max(0, contentHeight - innerHeight()) : 0;
        scrollY = Math.max(0, Math.min(v, max));
    }

    /** Scrolls so that the screen rows absY .. absY+h are inside this board's inner area. */
    void scrollToShow(int absY, int h) {
        int top = getAbsoluteY() + getCurrentStyle().getPadding(Attributes.TOP);
        int inner = innerHeight();
        if (absY + h > top + inner) {
            scrollTo(scrollY + absY + h - top - inner);
        }
        if (absY < top) {
            scrollTo(scrollY - (top - absY));
        }
        repaint();
    }

    void paintChildren(Canvas c) {
        Style s = getCurrentStyle();
        c.clipRect(0, s.getPadding(Attributes.TOP), width, innerHeight());
        c.translate(0, -scrollY);
        for (int i = 0; i < components.size(); i++) {
            ((Component) components.elementAt(i)).paintAt(c);
        }
        c.translate(0, scrollY);
        if (scrolls()) {
            // the scroll bar (style "Scroll": fg the thumb, bg the track)
            Style sb = ThemeManager.getInstance().getStyle("Scroll");
            int top = s.getPadding(Attributes.TOP), inner = innerHeight();
            int th = Math.max(8, inner * inner / contentHeight);
            c.fillRect(width - 3, top, 3, inner, sb.getBgColor());
            c.fillRect(width - 3, top + (inner - th) * scrollY / (contentHeight - inner), 3, th, sb.getFgColor());
        }
    }

    /** The deepest visible component at screen point px, py, or this board. */
    Component componentAt(int px, int py) {
        for (int i = components.size() - 1; i >= 0; i--) {
            Component c = (Component) components.elementAt(i);
            int ax = c.getAbsoluteX(), ay = c.getAbsoluteY();
            if (c.visible && px >= ax && py >= ay && px < ax + c.width && py < ay + c.height) {
                return c instanceof Board ? ((Board) c).componentAt(px, py) : c;
            }
        }
        return this;
    }

    /** Appends the focus stops of this subtree in tree order. */
    void collectFocusable(Vector out) {
        for (int i = 0; i < components.size(); i++) {
            Component c = (Component) components.elementAt(i);
            if (!c.visible) {
                continue;
            }
            if (c.canFocus()) {
                out.addElement(c);
            } else if (c instanceof Board) {
                ((Board) c).collectFocusable(out);
            }
        }
    }

    // ----- dead API (Binding, DelayedTask) -----

    /** Nothing is cached by this stand-in. */
    public void resetImages() {
    }

    public void updateLayout(Object a, Object b, boolean c) {
        revalidate();
    }

    public static void setRunning(boolean b) {
    }

    public static Vector getPendingList(Board b) {
        return b.pending;
    }

    public static void setPendingList(Board b, Vector v) {
        b.pending = v;
    }
}
