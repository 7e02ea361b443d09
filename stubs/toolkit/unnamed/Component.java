// Stand-in for the UI toolkit core the app is built on: the widget base.
package unnamed;

/**
 * A rectangle of the screen with three styles (unselected, selected, pressed) looked up by style
 * name in the theme. Driver contract, between this engine (Board, EventQueue, Dialogs,
 * DisplayManager) and the widgets:
 * <ul>
 * <li>Geometry: x, y are relative to the parent Board's top-left corner (the screen's for the
 * boards of an EventQueue), width and height are the border box (margins lie outside, padding
 * and border inside). Layouts set them through setBounds. getAbsoluteX()/getAbsoluteY() give the
 * screen position, scrolling included.</li>
 * <li>Preferred size: an explicit size (setPreferredSize ≡ setSize, setPreferredHeight ≡
 * setHeight, setWidth; null or -1 clears) wins per axis; otherwise calcPreferredSize() is
 * asked, whose default is the padding alone. It returns the border box without margins;
 * nothing is cached, so a widget may answer from its current text and icon.
 * When a layout asks for the preferred height, getWidth() already holds the width it will get
 * (wrapped text measures against it; 0: not known yet).</li>
 * <li>Paint: the engine translates the Canvas so the component's top-left is (0, 0), clips it to
 * the border box, paints the current style's background, bgImage (centred) and border itself,
 * then calls paint(Canvas): content only; a Board's children are painted after it. The
 * current style is getSelectedStyle() while focused, else getUnselectedStyle() (see
 * getCurrentStyle, which a widget may override for a pressed look).</li>
 * <li>Animate: a Drawable registered with EventQueue.add/addDrawable/registerAnimated is ticked
 * every 50 ms while its screen is shown: for a Component the engine calls animate() (default
 * false); true repaints the screen.</li>
 * <li>Focus: a component takes focus when focusable and active (both default true; Board
 * constructors clear focusable) and isFocusable() (default true; SectionHeader overrides it to
 * false, ActionButton back to true), it is visible, and no ancestor is itself focusable (a
 * focusable Board such as ListItem is one stop; its lead component, setLeadComponent, receives
 * its keys and pointer events and gets setFocused along with it). On a focus change the engine
 * calls setFocused(boolean) on the old and the new one; setFocused sets the flag read by
 * hasFocus() and Platform.isFocused, calls focusGained() or focusLost(), the
 * ItemListener's onAdded/onRemoved, and repaints. onFocusGained/onFocusLost are not called by the
 * engine: Label declares and calls them where its T9 subclass needs them.</li>
 * <li>Keys (lcdui key codes, MicroEmulator's: soft keys -6/-7 are the screen's, never sent here):
 * press onKeyDown, release onKeyUp, repeat onKeyRepeat. The press and repeats go to the focused
 * component (or its lead), the release to the one that got the press; after
 * the release and each repeat the engine moves focus on UP/DOWN (and on LEFT/RIGHT to a
 * focusable on the same row), scrolling when nothing focusable is in reach.</li>
 * <li>Pointer (component-local coordinates): press focuses the component (or its nearest
 * focusable ancestor, then its lead) and calls onPointerPressed(x, y); moves call
 * onDrag(xs, ys) and scroll the board; release calls onDragEnd(xs, ys) after a drag, then
 * onPointerReleased(x, y), then onPointerUp(x, y) (the "pointer up" look).</li>
 * </ul>
 * Everything runs on the display thread (Platform.isUiThread()).
 */
public class Component implements Drawable {

    public boolean focusable = true;
    /** Also a focus switch: a component with active false is skipped by focus traversal. */
    public boolean active = true;
    boolean cacheEnabled;
    Object board;
    public boolean visible = true;
    Board parent;
    int x, y, width, height;
    int prefWidth = -1, prefHeight = -1;
    String styleName;
    /** The text of a label or text area (SectionHeader, Label). */
    String text;
    Style unselectedStyle, selectedStyle, pressedStyle;
    boolean focused;
    /** The layout constraint this component was added with ("Center", ...), or null. */
    Object constraint;
    ItemListener itemListener;

    // ----- geometry -----

    void setBounds(int x, int y, int w, int h) {
        this.x = x;
        this.y = y;
        width = w;
        height = h;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** Screen position, scrolling of the ancestors included. */
    public int getAbsoluteX() {
        return parent == null ? x : parent.getAbsoluteX() + x;
    }

    public int getAbsoluteY() {
        return parent == null ? y : parent.getAbsoluteY() - parent.scrollY + y;
    }

    public void setLeft(int v) {
        width += x - v;
        x = v;
    }

    public void setTop(int v) {
        height += y - v;
        y = v;
    }

    public void setRight(int v) {
        width = v - x;
    }

    public void setBottom(int v) {
        height = v - y;
    }

    /** Left padding: the content's local x (the text starts there). */
    public int getContentX() {
        return getCurrentStyle().getPadding(Attributes.LEFT);
    }

    public int getContentY() {
        return getCurrentStyle().getPadding(Attributes.TOP);
    }

    // ----- preferred size -----

    public int getPreferredWidth() {
        return prefWidth >= 0 ? prefWidth : calcPreferredSize().width;
    }

    public int getPreferredHeight() {
        return prefHeight >= 0 ? prefHeight : calcPreferredSize().height;
    }

    public void setPreferredSize(Dimension d) {
        prefWidth = d == null ? -1 : d.width;
        prefHeight = d == null ? -1 : d.height;
        invalidate();
    }

    /** Same as setPreferredSize. */
    public void setSize(Dimension d) {
        setPreferredSize(d);
    }

    public void setPreferredHeight(int h) {
        prefHeight = h;
        invalidate();
    }

    /** Same as setPreferredHeight. */
    public void setHeight(int h) {
        setPreferredHeight(h);
    }

    public void setWidth(int w) {
        prefWidth = w;
        invalidate();
    }

    /** Preferred-size hook: the border box; the default is the padding alone. */
    protected Dimension calcPreferredSize() {
        Style s = getCurrentStyle();
        return new Dimension(s.getPadding(Attributes.LEFT) + s.getPadding(Attributes.RIGHT),
                s.getPadding(Attributes.TOP) + s.getPadding(Attributes.BOTTOM));
    }

    // ----- styles -----

    public void setStyleName(String name) {
        styleName = name;
        unselectedStyle = selectedStyle = pressedStyle = null;
        invalidate();
    }

    /** Same as setStyleName. */
    public void setUIID(String name) {
        setStyleName(name);
    }

    /** Same as setStyleName. */
    public void setStyle(String name) {
        setStyleName(name);
    }

    /** Same as setStyleName. */
    public void setName(String name) {
        setStyleName(name);
    }

    private static Style style(Attributes a) {
        return a == null || a instanceof Style ? (Style) a : a.style;
    }

    public Style getUnselectedStyle() {
        if (unselectedStyle == null) {
            unselectedStyle = ThemeManager.getInstance().getStyle(styleName);
        }
        return unselectedStyle;
    }

    /** Same as getUnselectedStyle. */
    protected Style getStyle() {
        return getUnselectedStyle();
    }

    /** Same as getUnselectedStyle. */
    public Attributes getAttributes() {
        return getUnselectedStyle();
    }

    public Style getSelectedStyle() {
        if (selectedStyle == null) {
            selectedStyle = ThemeManager.getInstance().getStyle(styleName == null ? null : styleName + ".sel");
        }
        return selectedStyle;
    }

    public Style getPressedStyle() {
        if (pressedStyle == null) {
            pressedStyle = ThemeManager.getInstance().getStyle(styleName == null ? null : styleName + ".press");
        }
        return pressedStyle;
    }

    public void setUnselectedStyle(Style s) {
        unselectedStyle = s;
        invalidate();
    }

    /** Same as setUnselectedStyle. */
    public void setAttributes(Attributes a) {
        setUnselectedStyle(style(a));
    }

    /** Same as setUnselectedStyle. */
    public void setStyle(Attributes a) {
        setUnselectedStyle(style(a));
    }

    public void setSelectedStyle(Style s) {
        selectedStyle = s;
        invalidate();
    }

    /** Same as setSelectedStyle. */
    public void setSelectedAttributes(Attributes a) {
        setSelectedStyle(style(a));
    }

    /** The style painted now: selected while focused, else unselected. */
    public Style getCurrentStyle() {
        return focused ? getSelectedStyle() : getUnselectedStyle();
    }

    /** Sets the alignment of all three styles. */
    public void setAlignment(int a) {
        getUnselectedStyle().setAlignment(a);
        getSelectedStyle().setAlignment(a);
        getPressedStyle().setAlignment(a);
    }

    // ----- text -----

    public void setText(String s) {
        text = s == null ? "" : s;
        invalidate();
        repaint();
    }

    public String getText() {
        return text;
    }

    public Glyphs getFont() {
        return getUnselectedStyle().getFont();
    }

    /** Sets the font of all three styles. */
    public void setFont(Glyphs f) {
        getUnselectedStyle().setFont(f);
        getSelectedStyle().setFont(f);
        getPressedStyle().setFont(f);
        invalidate();
    }

    // ----- painting -----

    /** Paint hook: content only (the engine has painted the background). */
    public void paint(Canvas canvas) {
    }

    /** Engine: paints this component at its position in the parent's (translated) canvas. */
    void paintAt(Canvas c) {
        if (!visible || width <= 0 || height <= 0) {
            return;
        }
        int cx = c.getClipX(), cy = c.getClipY(), cw = c.getClipWidth(), ch = c.getClipHeight();
        c.clipRect(x, y, width, height);
        if (c.getClipWidth() > 0 && c.getClipHeight() > 0) {
            c.translate(x, y);
            Style s = getCurrentStyle();
            if (s.getTransparency() != 0) {
                c.setColor(s.getBgColor());
                if (s.getBorder() != null) {
                    s.getBorder().fill(c, 0, 0, width, height);
                } else {
                    c.fillRect(0, 0, width, height);
                }
            }
            if (s.bgImage != null) {
                c.drawBitmap(s.bgImage, (width - s.bgImage.getWidth()) / 2, (height - s.bgImage.getHeight()) / 2);
            }
            if (s.getBorder() != null) {
                s.getBorder().paint(c, 0, 0, width, height);
            }
            c.setColor(s.getFgColor());
            c.setFont(s.getFont());
            paint(c);
            paintChildren(c);
            c.translate(-x, -y);
        }
        c.setClip(cx, cy, cw, ch);
    }

    void paintChildren(Canvas c) {
    }

    /** Asks for a repaint of the screen showing this component. */
    public void repaint() {
        if (isDisplayed()) {
            DisplayManager.getInstance().repaint();
        }
    }

    /** Marks the screen's layout stale (it is redone before the next paint). */
    void invalidate() {
        EventQueue q = getEventQueue();
        if (q != null) {
            q.invalidate();
        }
    }

    // ----- tree -----

    public EventQueue getEventQueue() {
        Component c = this;
        while (c.parent != null) {
            c = c.parent;
        }
        return c instanceof Board ? ((Board) c).queue : null;
    }

    /** Same as getEventQueue. */
    public EventQueue getComponentForm() {
        return getEventQueue();
    }

    public Board getParent() {
        return parent;
    }

    /** True when this component is on the screen shown now. */
    public boolean isDisplayed() {
        EventQueue q = getEventQueue();
        return q != null && q.isShown();
    }

    /** Scrolls the nearest scrolling ancestor so that r (in c's local coordinates) is shown. */
    public void scrollRectToVisible(Placement r, Component c) {
        for (Board b = c.parent; b != null; b = b.parent) {
            if (b.scrolls()) {
                b.scrollToShow(c.getAbsoluteY() + r.originY, r.size.height);
                return;
            }
        }
    }

    // ----- focus -----

    public void setFocusable(boolean b) {
        focusable = b;
    }

    /** Focus hook: false keeps the component out of focus traversal. */
    protected boolean isFocusable() {
        return true;
    }

    /** Engine: can take focus (see the class comment). */
    boolean canFocus() {
        return focusable && active && visible && isFocusable();
    }

    public boolean hasFocus() {
        return focused;
    }

    /** Called by the engine on a focus change; overrides call super. */
    public void setFocused(boolean f) {
        if (focused == f) {
            return;
        }
        focused = f;
        if (f) {
            focusGained();
        } else {
            focusLost();
        }
        if (itemListener != null) {
            if (f) {
                itemListener.onAdded(this);
            } else {
                itemListener.onRemoved(this);
            }
        }
        repaint();
    }

    /** Focus-gained hook. */
    void focusGained() {
    }

    /** Focus-lost hook. */
    void focusLost() {
    }

    /** The listener told of focus gained (onAdded) and lost (onRemoved). */
    public void addItemListener(ItemListener l) {
        itemListener = l;
    }

    // ----- animation -----

    /** Animate hook: true asks for a repaint. */
    public boolean animate() {
        return false;
    }

    // ----- keys -----

    /** Key press hook. */
    public void onKeyDown(int keyCode) {
    }

    /** Key release hook. */
    public void onKeyUp(int keyCode) {
    }

    /** Key repeat hook. */
    public void onKeyRepeat(int keyCode) {
    }

    // ----- pointer -----

    public void onPointerPressed(int x, int y) {
    }

    public void onPointerReleased(int x, int y) {
    }

    /** Pointer-up hook, called after onPointerReleased. */
    public void onPointerUp(int x, int y) {
    }

    public void onDrag(int[] xs, int[] ys) {
    }

    public void onDragEnd(int[] xs, int[] ys) {
    }
}
