// Stand-in for the UI toolkit core the app is built on: the label (text and icon), base of the buttons.
package unnamed;

import javax.microedition.lcdui.Font;

/**
 * A one-line label: an icon and a text, painted and measured by the Renderer. Not focusable;
 * ActionButton makes it a button. Text positions are the Attributes sides (text LEFT, TOP or
 * BOTTOM of the icon; RIGHT is the default).
 */
public class SectionHeader extends Component {

    /** The icon. */
    Bitmap image;
    /** Space between the icon (or a toggle's box) and the text. */
    int gap = 2;
    /** Set when a drag took over the press. */
    boolean dragged;
    int textPosition = Attributes.RIGHT;
    private final KeyHandler keyHandler = new KeyHandler();

    public SectionHeader() {
        this("");
    }

    public SectionHeader(String text) {
        setStyleName("Label");
        this.text = text == null ? "" : text;
    }

    public SectionHeader(Bitmap icon) {
        this("");
        image = icon;
    }

    public void setIcon(Bitmap b) {
        image = b;
        setSizeDirty(true);
        repaint();
    }

    public Bitmap getIcon() {
        return image;
    }

    /** The icon painted now; ActionButton picks one per state. */
    public Bitmap getCurrentImage() {
        return image;
    }

    public void setTextPosition(int p) {
        textPosition = p;
        setSizeDirty(true);
    }

    /** The system font in bold or plain. */
    public void setBold(boolean b) {
        setFont(Glyphs.create(Font.FACE_SYSTEM, b ? Font.STYLE_BOLD : Font.STYLE_PLAIN, Font.SIZE_MEDIUM));
    }

    /** Sets the space between the icon and the text. */
    public void setGap(int p) {
        gap = p;
        setSizeDirty(true);
    }

    /** A disabled label is greyed and out of focus traversal (active is the focus switch). */
    public void setEnabled(boolean b) {
        active = b;
        refresh();
    }

    public boolean isDisabled() {
        return !active;
    }

    /** True asks for a new layout of the screen. */
    void setSizeDirty(boolean b) {
        if (b) {
            invalidate();
        }
    }

    /** Hook run when the state images change; a plain icon needs no ticking. */
    void updateIndicators() {
    }

    /** Tick forwarded with the interval; nothing to do for a plain label. */
    public void onTick(int interval) {
    }

    KeyHandler getKeyHandler() {
        return keyHandler;
    }

    /** A drag takes over the press: the pressed state is let go, so the release does not fire. */
    void resetPress() {
        dragged = true;
        focusLost();
    }

    /** A new touch starts. */
    void clearTouch() {
        dragged = false;
    }

    /** The touch ended (the button fired). */
    void cancelTouch() {
        dragged = false;
    }

    /** Shows a changed state: updateState(), then a repaint. */
    void refresh() {
        updateState();
        repaint();
    }

    /** Hook run by refresh(). */
    void updateState() {
    }

    /** Hook for reloaded theme resources. */
    public void onReload() {
    }

    protected String describe() {
        return getClass().getName() + ": text = " + text;
    }

    public String toString() {
        return describe();
    }

    /** The width left for the text: the inner width less the icon beside it. */
    int computeOffset() {
        Style s = getCurrentStyle();
        int w = width - s.getPadding(Attributes.LEFT) - s.getPadding(Attributes.RIGHT);
        Bitmap i = getCurrentImage();
        return i == null || textPosition == Attributes.TOP || textPosition == Attributes.BOTTOM ? w : w - i.getWidth() - gap;
    }

    /** Side of the box a toggle draws without skin images: the font height. */
    int getBorderWidth() {
        return getCurrentStyle().getFont().getHeight();
    }

    protected boolean isFocusable() {
        return false;
    }

    protected Dimension calcPreferredSize() {
        return Resources.getInstance().getRenderer().measure(this);
    }

    public void paint(Canvas canvas) {
        Resources.getInstance().getRenderer().render(canvas, this);
    }
}
