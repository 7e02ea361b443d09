// Stand-in for the UI toolkit core the app is built on: the text area (wrapped text), base of the text field.
package unnamed;

import java.util.Vector;

/**
 * A text that wraps into lines at the inner width (unless singleLine), painted and measured by
 * the Renderer. A line break ends a line; a space or line break where a line was broken belongs
 * to that line but is not in getLine. Editing lives in T9TextField; this class keeps its state
 * (editable, editing, constraints, maxLength) and calls its hooks.
 */
public class Label extends Component {

    boolean singleLine;
    boolean editable;
    boolean editing;
    /** The lcdui TextField constraints (2 numeric, 3 phone, 5 decimal, 0x10000 password). */
    int constraints;
    int maxLength = Integer.MAX_VALUE;
    int lineSpacing;
    /** Horizontal scroll of the text. */
    int left;
    boolean rightToLeft;
    /** A key added to the screen's command keys while editing (none). */
    int commandKey;
    /** Shown while the text is empty. */
    String hint;
    private Vector lines;
    private String linesText;
    private int linesWidth;
    private Glyphs linesFont;

    public Label() {
        this("");
    }

    public Label(String text) {
        setStyleName("Label");
        this.text = text == null ? "" : text;
    }

    /** An editable text area; one row makes it single-line. */
    public Label(int rows, int cols) {
        this("");
        singleLine = rows == 1;
        editable = true;
    }

    public void setEditable(boolean b) {
        editable = b;
    }

    /** The height always follows the text here; a taller dialog scrolls its content. */
    public void setGrowByContent(boolean b) {
    }

    public void setWrap(boolean b) {
        singleLine = !b;
        invalidate();
    }

    /** Same as setFont. */
    public void setTextStyle(Glyphs f) {
        setFont(f);
    }

    public void setConstraints(int c) {
        constraints = c;
    }

    public void setHint(String s) {
        hint = s;
        repaint();
    }

    int lineCount() {
        return lines().size();
    }

    String getLine(int i) {
        return (String) lines().elementAt(i);
    }

    /** Starts (true) or ends (false) editing. */
    void setEditing(boolean start) {
        editing = start;
        repaint();
    }

    /** Editing ended: shows the resting look. */
    void resetMode() {
        repaint();
    }

    /** The mode key '#' and the symbol key '*'. */
    static boolean isSpecialKey(int k) {
        return k == '#' || k == '*';
    }

    /** Hook called when the label takes the focus, before onRefreshMode. */
    protected void onFocusGained() {
    }

    /** Hook called when an editable label is tapped while not editing. */
    protected void onFocusLost() {
    }

    /** Hook called when the label takes the focus. */
    void onRefreshMode() {
    }

    /** Painted over the text. */
    void paintOverlay(Canvas c) {
    }

    /** A tap at x, y (local): an editable label starts editing. */
    public void setCursorFromPoint(int x, int y) {
        if (editable && !editing) {
            onFocusLost();
        }
    }

    /** Text from an input box. */
    void setTextAndCursor(String s) {
        setText(s);
    }

    /** Platform.hasNativeInput() is false here: the keys are typed into the label itself. */
    void showNativeInput() {
    }

    void focusGained() {
        super.focusGained();
        onFocusGained();
        onRefreshMode();
    }

    public void onPointerReleased(int x, int y) {
        setCursorFromPoint(x, y);
    }

    public void paint(Canvas c) {
        Resources.getInstance().getRenderer().paintText(c, this);
        paintOverlay(c);
    }

    protected Dimension calcPreferredSize() {
        return Resources.getInstance().getRenderer().getSize(this, !singleLine);
    }

    /** Lays the text out again when it was wrapped for another width. */
    void setBounds(int x, int y, int w, int h) {
        super.setBounds(x, y, w, h);
        if (lines != null && linesWidth != wrapWidth()) {
            invalidate();
        }
    }

    /** The inner width, or before the first layout the nearest laid-out ancestor's less the insets. */
    private int wrapWidth() {
        if (singleLine) {
            return Integer.MAX_VALUE;
        }
        Component c = this;
        while (c != null && c.getWidth() <= 0) {
            c = c.getParent();
        }
        Style s = getCurrentStyle();
        return c == null ? Integer.MAX_VALUE : c.getWidth() - (c == this ? s.getPadding(Attributes.LEFT)
                + s.getPadding(Attributes.RIGHT) : s.getHorizontalInsets());
    }

    private Vector lines() {
        Glyphs f = getCurrentStyle().getFont();
        int w = wrapWidth();
        if (lines == null || linesText != text || linesWidth != w || linesFont != f) {
            lines = wrap(text, f, w);
            linesText = text;
            linesWidth = w;
            linesFont = f;
        }
        return lines;
    }

    private static Vector wrap(String t, Glyphs f, int w) {
        Vector v = new Vector();
        int n = t.length();
        if (w == Integer.MAX_VALUE) {
            v.addElement(t);
            return v;
        }
        int start = 0;
        while (true) {
            int end = start;
            int space = -1;
            while (end < n && t.charAt(end) != '\n') {
                if (end > start && f.substringWidth(t, start, end + 1 - start) > w) {
                    if (t.charAt(end) != ' ' && space > start) {
                        end = space;
                    }
                    break;
                }
                if (t.charAt(end) == ' ') {
                    space = end;
                }
                end++;
            }
            v.addElement(t.substring(start, end));
            if (end >= n) {
                return v;
            }
            start = t.charAt(end) == ' ' || t.charAt(end) == '\n' ? end + 1 : end;
        }
    }
}
