// Stand-in for the UI toolkit core the app is built on: the screen.
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.game.GameCanvas;

/**
 * A full screen: the title area (style "Title", shown when it has a title or children or a set
 * height), the content board below it (scrolls vertically) and the soft-key bar (style
 * "SoftKey"). Commands go on the two soft keys in the order added: one or two commands are the
 * left and the right key; with more, the last is the right key and the left key opens a menu
 * (style "Menu") of the others. Hidden commands (SelectableItem.visible false) are left out,
 * except the selected item. Arrow keys move the focus and scroll; the focused component gets the
 * keys and pointer events. Everything runs on the display thread; calls from other threads are
 * posted to it.
 */
public class EventQueue {

    private static final int TICK = 50;

    /** The title area (North) and the content (Center) in one root board. */
    final Board root = new Board(new BorderLayout());
    final Board title = new Board(new BorderLayout());
    final Board content = new Board(new BoxLayout(2));
    private final SectionHeader titleLabel = new SectionHeader();
    private String titleText;
    private final Vector items = new Vector();
    private SelectableItem selectedItem;
    private KeyCodes keyCodes;
    private final Vector drawables = new Vector();
    Component focused;
    private Component pendingFocus;
    private boolean layoutPending;
    private boolean menuOpen;
    private int menuIndex;
    /** Soft-key bar and menu geometry of the last layout. */
    int screenW, screenH, barH;
    private final Style barStyle = ThemeManager.getInstance().getStyle("SoftKey");
    private final Style menuStyle = ThemeManager.getInstance().getStyle("Menu");
    private int pressX, pressY;
    private boolean dragging;
    private Component pressed;
    private Component keyTarget;
    private int pressedKey;

    public EventQueue() {
        root.queue = this;
        root.setStyleName("Form");
        root.scrollable = false;
        setTitleStyle("Title");
        title.scrollable = false;
        titleLabel.focusable = false;
        title.add("Center", titleLabel);
        root.add("North", title);
        root.add("Center", content);
    }

    // ----- content -----

    public Board getBoard() {
        return content;
    }

    /** Same as getBoard. */
    public Board getContent() {
        return content;
    }

    /** Same as getBoard. */
    public Board getContentPane() {
        return content;
    }

    /** The title area (a border-layout board holding the title label at "Center"). */
    public Board getTitleArea() {
        return title;
    }

    public void setTitle(String s) {
        titleText = s;
        titleLabel.setText(s);
        if (titleLabel.parent != title) {
            title.add("Center", titleLabel);
        }
        revalidate();
    }

    /** The style of the title area and its label (the label's own padding is dropped). */
    void setTitleStyle(String name) {
        title.setStyleName(name);
        titleLabel.setStyleName(name);
        titleLabel.getUnselectedStyle().setPadding(0, 0, 0, 0);
        titleLabel.getUnselectedStyle().setFlag(0, false);
    }

    // ----- showing -----

    /** Makes this the current screen (on the display thread), lays it out and focuses. */
    public void display() {
        if (!Platform.getInstance().isUiThread()) {
            DisplayManager.getInstance().callSerially(new DeferredDisplay(this));
            return;
        }
        DisplayManager.getInstance().setCurrent(this);
    }

    /** As display() (no transition is played). */
    public void displayBack() {
        if (!Platform.getInstance().isUiThread()) {
            DisplayManager.getInstance().callSerially(new DeferredDisplayBack(this));
            return;
        }
        DisplayManager.getInstance().setCurrent(this);
    }

    /** Same as display. */
    public void show() {
        display();
    }

    /** True while this screen is painted (current, or under the current dialog). */
    public boolean isShown() {
        for (EventQueue q = DisplayManager.getInstance().current; q != null; q = q.under()) {
            if (q == this) {
                return true;
            }
        }
        return false;
    }

    /** The screen painted under this one (a dialog's), or null. */
    EventQueue under() {
        return null;
    }

    /** Redoes the layout of a shown screen now (on the display thread; else soon) and repaints. */
    public void revalidate() {
        if (!isShown()) {
            return; // laid out when displayed
        }
        if (Platform.getInstance().isUiThread()) {
            layoutScreen();
            repaint();
        } else {
            invalidate();
        }
    }

    /** Same as revalidate. */
    public void flush() {
        revalidate();
    }

    /** Marks the layout stale; a shown screen is laid out again on the display thread. */
    void invalidate() {
        if (!layoutPending && isShown()) {
            layoutPending = true;
            DisplayManager.getInstance().callSerially(new Runnable() {
                public void run() {
                    if (layoutPending) {
                        revalidate();
                    }
                }
            });
        }
    }

    void repaint() {
        if (isShown()) {
            DisplayManager.getInstance().repaint();
        }
    }

    /** Lays out the whole screen, then makes sure something is focused. */
    void layoutScreen() {
        layoutPending = false;
        Platform p = Platform.getInstance();
        screenW = p.getDisplayWidth();
        screenH = p.getDisplayHeight();
        barH = softItems().size() > 0 ? barStyle.getFont().getHeight() + 6 : 0;
        title.visible = (titleText != null && titleText.length() > 0) || title.prefHeight >= 0
                || title.components.size() > (titleLabel.parent == title ? 1 : 0);
        placeRoot(screenW, screenH - barH);
        root.doLayout();
        ensureFocus();
    }

    /** Gives the root board its bounds; a dialog centres its box instead. */
    void placeRoot(int w, int h) {
        root.setBounds(0, 0, w, h);
    }

    /** Called by DisplayManager when this screen becomes current. */
    void shown() {
        menuOpen = false;
        keyTarget = pressed = null;
        pressedKey = 0;
        layoutScreen();
        if (focused != null) {
            scrollToShow(focused);
        }
    }

    // ----- painting -----

    /** Paints the whole screen. */
    public void draw(Canvas c) {
        paintBackground(c);
        root.paintAt(c);
        paintBar(c);
    }

    void paintBackground(Canvas c) {
        c.setColor(0xffffff);
        c.fillRect(0, 0, screenW, screenH);
    }

    private void paintBar(Canvas c) {
        if (barH == 0) {
            return;
        }
        int y = screenH - barH;
        c.setColor(barStyle.getTransparency() != 0 ? barStyle.getBgColor() : 0xe0e0e0);
        c.fillRect(0, y, screenW, barH);
        c.setColor(barStyle.getFgColor());
        Glyphs f = barStyle.getFont();
        c.setFont(f);
        String l = label(softKey(true)), r = label(softKey(false));
        c.drawString(l, 3, y + 3);
        c.drawString(r, screenW - 3 - f.stringWidth(r), y + 3);
        if (menuOpen) {
            Vector v = menuItems();
            int lh = f.getHeight() + 6, w = screenW * 2 / 3, h = lh * v.size(), top = y - h;
            c.setColor(menuStyle.getTransparency() != 0 ? menuStyle.getBgColor() : 0xffffff);
            c.fillRect(0, top, w, h);
            c.setColor(0x808080);
            c.drawRect(0, top, w - 1, h - 1);
            c.fillRect(1, top + menuIndex * lh + 1, w - 2, lh - 2);
            for (int i = 0; i < v.size(); i++) {
                c.setColor(i == menuIndex ? 0xffffff : menuStyle.getFgColor());
                c.drawString(label((SelectableItem) v.elementAt(i)), 4, top + i * lh + 3);
            }
        }
    }

    private String label(SelectableItem item) {
        if (menuOpen && item == null) {
            return "";
        }
        if (item == MENU) {
            return menuOpen ? Resources.getInstance().getString("select", "Select")
                    : Resources.getInstance().getString("menu", "Menu");
        }
        return item == null || item.text == null ? "" : item.text;
    }

    // ----- commands -----

    private static final SelectableItem MENU = new SelectableItem("Menu");

    public void addCommand(SelectableItem c) {
        items.addElement(c);
        revalidate();
    }

    /** Same as addCommand, but first in the list (T9TextField restores its list this way). */
    public void addItem(SelectableItem c) {
        insertItem(c, 0);
    }

    public void insertItem(SelectableItem c, int i) {
        items.insertElementAt(c, Math.min(i, items.size()));
        revalidate();
    }

    public void removeItem(SelectableItem c) {
        items.removeElement(c);
        if (selectedItem == c) {
            selectedItem = null;
        }
        revalidate();
    }

    public void removeAllItems() {
        items.removeAllElements();
        selectedItem = null;
        revalidate();
    }

    /** Same as removeAllItems. */
    public void removeAllCommands() {
        removeAllItems();
    }

    public int getItemCount() {
        return items.size();
    }

    /** The command at i, or null when out of range. */
    public SelectableItem getItem(int i) {
        return i >= 0 && i < items.size() ? (SelectableItem) items.elementAt(i) : null;
    }

    /** The default command: shown even when hidden, and run by the keys in getKeyCodes(). */
    public SelectableItem getSelectedItem() {
        return selectedItem;
    }

    public void setSelectedItem(SelectableItem c) {
        selectedItem = c;
        revalidate();
    }

    /** Extra key codes that run the selected item. */
    public KeyCodes getKeyCodes() {
        if (keyCodes == null) {
            keyCodes = new KeyCodes();
        }
        return keyCodes;
    }

    /** The commands on the soft keys. */
    private Vector softItems() {
        Vector v = new Vector();
        for (int i = 0; i < items.size(); i++) {
            SelectableItem it = (SelectableItem) items.elementAt(i);
            if (it.visible || it == selectedItem) {
                v.addElement(it);
            }
        }
        return v;
    }

    /** The command of the left or right soft key (MENU for the menu), or null. */
    SelectableItem softKey(boolean left) {
        Vector v = softItems();
        int n = v.size();
        if (left) {
            return n == 0 ? null : n <= 2 && !menuOpen ? (SelectableItem) v.elementAt(0) : MENU;
        }
        return menuOpen ? new SelectableItem(Resources.getInstance().getString("cancel", "Cancel"))
                : n >= 2 ? (SelectableItem) v.elementAt(n - 1) : null;
    }

    private Vector menuItems() {
        Vector v = softItems();
        v.removeElementAt(v.size() - 1);
        return v;
    }

    /** Runs a command: its onMessage gets a Message carrying it. */
    void runCommand(SelectableItem c) {
        if (c != null && c.enabled) {
            c.onMessage(new Message(c));
        }
    }

    /** A command a button fired and no listener handled; screens ignore it, dialogs close. */
    public void dispatch(SelectableItem c, Message m) {
    }

    private void softKeyPressed(boolean left) {
        SelectableItem c = softKey(left);
        if (c == MENU) {
            if (menuOpen) {
                menuOpen = false;
                runCommand((SelectableItem) menuItems().elementAt(menuIndex));
            } else {
                menuOpen = true;
                menuIndex = 0;
            }
            repaint();
        } else if (menuOpen) {
            menuOpen = false;
            repaint();
        } else {
            runCommand(c);
        }
    }

    // ----- animation -----

    public void add(Drawable d) {
        if (!drawables.contains(d)) {
            drawables.addElement(d);
        }
    }

    public void remove(Drawable d) {
        drawables.removeElement(d);
    }

    /** Same as add(Drawable). */
    public void addDrawable(Drawable d) {
        add(d);
    }

    /** Same as remove(Drawable). */
    public void removeDrawable(Drawable d) {
        remove(d);
    }

    /** Same as add(Drawable). */
    public void registerAnimated(MotionCallback m) {
        add(m);
    }

    /** Same as remove(Drawable). */
    public void deregisterAnimated(MotionCallback m) {
        remove(m);
    }

    boolean animating() {
        return drawables.size() > 0;
    }

    /** Ticks every registered Drawable once; repaints when one asks for it. */
    void tick() {
        boolean dirty = false;
        Object[] all = new Object[drawables.size()];
        drawables.copyInto(all);
        for (int i = 0; i < all.length; i++) {
            Object d = all[i];
            if (d instanceof Component) {
                dirty |= ((Component) d).animate();
            } else if (d instanceof MotionCallback) {
                dirty |= ((MotionCallback) d).checkAnimationDone();
            } else if (d instanceof Binding) {
                dirty |= ((Binding) d).update();
            }
        }
        if (dirty) {
            repaint();
        }
    }

    static int tickInterval() {
        return TICK;
    }

    // ----- focus -----

    public Component getFocused() {
        return focused;
    }

    /** Focuses c (or the first focusable inside it) and scrolls to it; before display, on display. */
    public void setFocused(Component c) {
        if (c != null && !c.canFocus() && c instanceof Board) {
            Vector v = new Vector();
            ((Board) c).collectFocusable(v);
            c = v.size() > 0 ? (Component) v.elementAt(0) : c;
        }
        if (!isShown()) {
            pendingFocus = c;
            return;
        }
        if (layoutPending && Platform.getInstance().isUiThread()) {
            layoutScreen();
        }
        changeFocus(c);
        if (c != null) {
            scrollToShow(c);
        }
    }

    private Vector focusables() {
        Vector v = new Vector();
        root.collectFocusable(v);
        return v;
    }

    private void ensureFocus() {
        if (pendingFocus != null && pendingFocus.getEventQueue() == this) {
            changeFocus(pendingFocus);
            pendingFocus = null;
        }
        if (focused == null || focused.getEventQueue() != this || !focused.canFocus()) {
            Vector v = focusables();
            changeFocus(v.size() > 0 ? (Component) v.elementAt(0) : null);
        }
    }

    void changeFocus(Component c) {
        if (c == focused) {
            return;
        }
        Component old = focused;
        focused = c;
        if (old != null) {
            old.setFocused(false);
            if (old instanceof Board && ((Board) old).lead != null) {
                ((Board) old).lead.setFocused(false);
            }
        }
        if (c != null) {
            c.setFocused(true);
            if (c instanceof Board && ((Board) c).lead != null) {
                ((Board) c).lead.setFocused(true);
            }
        }
        repaint();
    }

    /** A component left the tree: it (or what is inside it) loses the focus. */
    void removed(Component c) {
        for (Component f = focused; f != null; f = f.parent) {
            if (f == c) {
                changeFocus(null);
                return;
            }
        }
    }

    /** Where the input of the focused component goes: it, or its lead. */
    private Component target() {
        Component f = focused;
        return f instanceof Board && ((Board) f).lead != null ? ((Board) f).lead : f;
    }

    private static Board scroller(Component c) {
        for (Board b = c.parent; b != null; b = b.parent) {
            if (b.scrolls()) {
                return b;
            }
        }
        return null;
    }

    void scrollToShow(Component c) {
        Board b = scroller(c);
        if (b != null) {
            b.scrollToShow(c.getAbsoluteY(), Math.min(c.height, b.innerHeight()));
        }
    }

    /** Moves the focus for UP 1, LEFT 2, RIGHT 5, DOWN 6, or scrolls the content. */
    private void navigate(int action) {
        Component cur = focused;
        Vector v = focusables();
        Component best = null;
        int bestScore = Integer.MAX_VALUE;
        int cx = 0, cy = 0, cw = 0, ch = 0;
        if (cur != null) {
            cx = cur.getAbsoluteX();
            cy = cur.getAbsoluteY();
            cw = cur.width;
            ch = cur.height;
        }
        for (int i = 0; cur != null && i < v.size(); i++) {
            Component c = (Component) v.elementAt(i);
            int ax = c.getAbsoluteX(), ay = c.getAbsoluteY();
            int dx = Math.abs(ax + c.width / 2 - cx - cw / 2);
            boolean row = ay < cy + ch && ay + c.height > cy;
            int score = -1;
            if (action == GameCanvas.DOWN && ay >= cy + ch) {
                score = (ay - cy - ch) * 1000 + dx;
            } else if (action == GameCanvas.UP && ay + c.height <= cy) {
                score = (cy - ay - c.height) * 1000 + dx;
            } else if (action == GameCanvas.RIGHT && row && ax >= cx + cw) {
                score = ax - cx - cw;
            } else if (action == GameCanvas.LEFT && row && ax + c.width <= cx) {
                score = cx - ax - c.width;
            }
            if (score >= 0 && score < bestScore && c != cur) {
                best = c;
                bestScore = score;
            }
        }
        if (action == GameCanvas.LEFT || action == GameCanvas.RIGHT) {
            if (best != null) {
                setFocused(best);
            }
            return;
        }
        Board b = cur != null ? scroller(cur) : null;
        if (b == null && content.scrolls()) {
            b = content;
        }
        if (b != null) {
            int inner = b.innerHeight();
            int top = b.getAbsoluteY() + b.getCurrentStyle().getPadding(Attributes.TOP);
            boolean reach = best != null && (action == GameCanvas.DOWN ? best.getAbsoluteY() + best.height <= top + 2 * inner
                    : best.getAbsoluteY() >= top - inner);
            if (!reach) {
                int old = b.scrollY;
                b.scrollTo(b.scrollY + (action == GameCanvas.DOWN ? inner / 2 : -inner / 2));
                if (b.scrollY != old) {
                    repaint();
                    return;
                }
            }
        }
        if (best != null) {
            setFocused(best);
        }
    }

    // ----- input (called by DisplayManager on the display thread) -----

    /** type 0 press, 1 release, 2 repeat. */
    void keyEvent(int type, int code) {
        Platform p = Platform.getInstance();
        if (code == p.getLeftSoftKey() || code == p.getRightSoftKey()) {
            if (type == 0) {
                softKeyPressed(code == p.getLeftSoftKey());
            }
            return;
        }
        int action = p.getGameAction(code);
        if (menuOpen) {
            int n = menuItems().size();
            if (type != 1 && (action == GameCanvas.UP || action == GameCanvas.DOWN)) {
                menuIndex = (menuIndex + (action == GameCanvas.DOWN ? 1 : n - 1)) % n;
                repaint();
            } else if (type == 0 && action == GameCanvas.FIRE) {
                softKeyPressed(true);
            }
            return;
        }
        if (type == 0 && keyCodes != null && keyCodes.contains(code) && selectedItem != null) {
            runCommand(selectedItem);
            return;
        }
        Component t = target();
        if (type == 0) {
            keyTarget = t;
            pressedKey = code;
        } else if (code != pressedKey) {
            return; // pressed on another screen
        } else if (type == 1) {
            // the release goes where the press went, then the focus moves
            pressedKey = 0;
            t = keyTarget;
        }
        if (t != null) {
            if (type == 0) {
                t.onKeyDown(code);
            } else if (type == 1) {
                t.onKeyUp(code);
            } else {
                t.onKeyRepeat(code);
            }
        }
        if (type != 0 && DisplayManager.getInstance().current == this
                && (action == GameCanvas.UP || action == GameCanvas.LEFT || action == GameCanvas.RIGHT || action == GameCanvas.DOWN)) {
            navigate(action);
        }
    }

    /** type 0 press, 1 drag, 2 release; screen coordinates. */
    void pointerEvent(int type, int px, int py) {
        if (barH > 0 && py >= screenH - barH) {
            if (type == 2 && !dragging) {
                softKeyPressed(px < screenW / 2);
            }
            return;
        }
        if (menuOpen) {
            if (type == 2) {
                int lh = barStyle.getFont().getHeight() + 6;
                int i = (py - (screenH - barH - lh * menuItems().size())) / lh;
                if (px < screenW * 2 / 3 && i >= 0 && py >= screenH - barH - lh * menuItems().size()) {
                    menuIndex = i;
                    softKeyPressed(true);
                } else {
                    menuOpen = false;
                    repaint();
                }
            }
            return;
        }
        if (type == 0) {
            dragging = false;
            pressX = px;
            pressY = py;
            pressed = null;
            if (px < root.x || py < root.y || px >= root.x + root.width || py >= root.y + root.height) {
                return;
            }
            Component c = root.componentAt(px, py);
            Component f = c;
            while (f != null && !f.canFocus()) {
                f = f.parent;
            }
            if (f != null) {
                setFocused(f);
                c = target();
            }
            pressed = c;
            c.onPointerPressed(px - c.getAbsoluteX(), py - c.getAbsoluteY());
            return;
        }
        Component c = pressed;
        if (c == null) {
            return;
        }
        int[] xs = {px - c.getAbsoluteX()}, ys = {py - c.getAbsoluteY()};
        if (type == 1) {
            if (dragging || Math.abs(py - pressY) > 4 || Math.abs(px - pressX) > 4) {
                dragging = true;
                c.onDrag(xs, ys);
                Board b = c instanceof Board && ((Board) c).scrolls() ? (Board) c : scroller(c);
                if (b != null) {
                    b.scrollTo(b.scrollY + pressY - py);
                    pressY = py;
                    repaint();
                }
            }
            return;
        }
        pressed = null;
        if (dragging) {
            c.onDragEnd(xs, ys);
        }
        c.onPointerReleased(xs[0], ys[0]);
        c.onPointerUp(xs[0], ys[0]);
    }
}
