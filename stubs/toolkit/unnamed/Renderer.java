// Stand-in for the UI toolkit core the app is built on: the look and feel of the standard widgets.
package unnamed;

/**
 * Paints and measures the content of labels, buttons, toggles (check box, radio button) and text
 * fields; the engine has painted the background and border of the current style, and the canvas
 * origin is the component's top-left corner. Sizes are border boxes. Without skin images a toggle
 * draws its box: a square for a check box, a circle for a radio button.
 */
public class Renderer {

    private static final int LEFT = Attributes.LEFT, RIGHT = Attributes.RIGHT, TOP = Attributes.TOP,
            BOTTOM = Attributes.BOTTOM;

    /** Preferred size of a label or button: icon and text side by side (or stacked) in the padding. */
    public Dimension measure(SectionHeader b) {
        Style s = b.getCurrentStyle();
        int[] d = block(b, s.getFont(), b.getText());
        Bitmap bg = s.bgImage;
        return new Dimension(Math.max(d[0] + s.getPadding(LEFT) + s.getPadding(RIGHT), bg == null ? 0 : bg.getWidth()),
                Math.max(d[1] + s.getPadding(TOP) + s.getPadding(BOTTOM), bg == null ? 0 : bg.getHeight()));
    }

    /** Paints a label or button: icon and text, aligned by the style, greyed when disabled. */
    public void render(Canvas c, SectionHeader b) {
        Style s = b.getCurrentStyle();
        paintLabel(c, b, s.getPadding(LEFT), b.getWidth() - s.getPadding(LEFT) - s.getPadding(RIGHT));
    }

    /** Paints a toggle: its box (on the right when isCheckable()) and, beside it, the label. */
    public void paintToggle(Canvas c, ActionButton b) {
        Style s = b.getCurrentStyle();
        int l = s.getPadding(LEFT);
        int w = b.getWidth() - l - s.getPadding(RIGHT);
        Bitmap m = mark(b);
        int mw = m != null ? m.getWidth() : b.getBorderWidth();
        int mh = m != null ? m.getHeight() : mw;
        int x = b.isCheckable() ? l + w - mw : l;
        int y = (b.getHeight() - mh) / 2;
        if (m != null) {
            c.drawBitmap(m, x, y);
        } else {
            int arc = b instanceof CheckBox ? 0 : mw;
            c.setColor(s.getFgColor());
            c.drawRoundRect(x, y, mw - 1, mh - 1, arc);
            if (b.isSelectable()) {
                c.fillRoundRect(x + 3, y + 3, mw - 6, mh - 6, arc);
            }
        }
        paintLabel(c, b, b.isCheckable() ? l : l + mw + b.gap, w - mw - b.gap);
    }

    /** Preferred size of a toggle: the label's with the box beside it. */
    public Dimension getToggleSize(ActionButton b) {
        Style s = b.getCurrentStyle();
        Dimension d = measure(b);
        Bitmap m = mark(b);
        d.width += (m != null ? m.getWidth() : b.getBorderWidth()) + b.gap;
        d.height = Math.max(d.height, (m != null ? m.getHeight() : b.getBorderWidth())
                + s.getPadding(TOP) + s.getPadding(BOTTOM));
        return d;
    }

    /** The skin image of the toggle's box in its state; none here. */
    Bitmap mark(ActionButton b) {
        return null;
    }

    /** Paints a label's lines, or the hint in the TextHint colour while it is empty; a password is masked. */
    public void paintText(Canvas c, Label t) {
        Style s = t.getCurrentStyle();
        Glyphs f = s.getFont();
        c.setFont(f);
        boolean hint = t.text.length() == 0 && t.hint != null;
        int n = hint ? 1 : t.lineCount();
        int y = textTop(t, s, n);
        c.setColor(hint ? ThemeManager.getInstance().getStyle("TextHint").getFgColor() : s.getFgColor());
        for (int i = 0; i < n; i++) {
            String line = hint ? t.hint : shown(t, t.getLine(i));
            c.drawString(line, lineX(t, s, f.stringWidth(line)), y);
            y += f.getHeight() + t.lineSpacing;
        }
    }

    /** Paints the caret of a text field before the character at its cursor. */
    public void paintCursor(Canvas c, T9TextField t) {
        Style s = t.getCurrentStyle();
        Glyphs f = s.getFont();
        t.getCursorPosition();
        int row = Math.max(0, Math.min(t.getCursorLine(), t.lineCount() - 1));
        String line = shown(t, t.getLine(row));
        int x = lineX(t, s, f.stringWidth(line)) + f.substringWidth(line, 0, Math.max(0, Math.min(t.getCursorColumn(), line.length())));
        int y = textTop(t, s, t.lineCount()) + row * (f.getHeight() + t.lineSpacing);
        c.setColor(s.getFgColor());
        c.fillRect(x, y, 1, f.getHeight());
    }

    /** Preferred size of a one-line text field: its text (or hint) and one line. */
    public Dimension getSize(Label t) {
        return getSize(t, false);
    }

    /** Preferred size of a label: its widest line (or hint) and all lines when multi is true. */
    public Dimension getSize(Label t, boolean multi) {
        Style s = t.getCurrentStyle();
        Glyphs f = s.getFont();
        int n = multi ? t.lineCount() : 1;
        int w = t.hint == null ? 0 : f.stringWidth(t.hint);
        for (int i = 0; i < t.lineCount(); i++) {
            w = Math.max(w, f.stringWidth(shown(t, t.getLine(i))));
        }
        return new Dimension(w + s.getPadding(LEFT) + s.getPadding(RIGHT),
                n * (f.getHeight() + t.lineSpacing) - t.lineSpacing + s.getPadding(TOP) + s.getPadding(BOTTOM));
    }

    /** Icon and text of b inside the row x .. x+w, aligned by the style and centred vertically. */
    private void paintLabel(Canvas c, SectionHeader b, int x, int w) {
        Style s = b.getCurrentStyle();
        Glyphs f = s.getFont();
        Bitmap img = b.getCurrentImage();
        String text = b.getText();
        boolean stack = b.textPosition == TOP || b.textPosition == BOTTOM;
        int max = Math.min(b.computeOffset(), img == null || stack ? w : w - img.getWidth() - b.gap);
        if (text.length() > 0 && f.stringWidth(text) > max) {
            int n = text.length();
            while (n > 0 && f.substringWidth(text, 0, n) + f.stringWidth("...") > max) {
                n--;
            }
            text = text.substring(0, n) + "...";
        }
        int[] d = block(b, f, text);
        int top = s.getPadding(TOP);
        int bx = x + align(s, w - d[0]);
        int by = top + (b.getHeight() - top - s.getPadding(BOTTOM) - d[1]) / 2;
        int iw = img == null ? 0 : img.getWidth();
        int ih = img == null ? 0 : img.getHeight();
        int g = img == null || text.length() == 0 ? 0 : b.gap;
        int ix = bx, iy = by + (d[1] - ih) / 2, tx = bx + iw + g, ty = by + (d[1] - f.getHeight()) / 2;
        if (stack) {
            ix = bx + (d[0] - iw) / 2;
            tx = bx + (d[0] - f.stringWidth(text)) / 2;
            iy = b.textPosition == TOP ? by + f.getHeight() + g : by;
            ty = b.textPosition == TOP ? by : by + ih + g;
        } else if (b.textPosition == LEFT) {
            tx = bx;
            ix = bx + f.stringWidth(text) + g;
        }
        c.drawBitmap(img, ix, iy);
        c.setFont(f);
        c.setColor(b.isDisabled() ? 0x9e9e9e : s.getFgColor());
        c.drawString(text, tx, ty);
    }

    /** Width and height of b's icon and the text together. */
    private static int[] block(SectionHeader b, Glyphs f, String text) {
        Bitmap img = b.getCurrentImage();
        int tw = f.stringWidth(text), th = text.length() == 0 ? 0 : f.getHeight();
        int iw = img == null ? 0 : img.getWidth(), ih = img == null ? 0 : img.getHeight();
        int g = img == null || text.length() == 0 ? 0 : b.gap;
        return b.textPosition == TOP || b.textPosition == BOTTOM ? new int[] {Math.max(tw, iw), th + g + ih}
                : new int[] {tw + g + iw, Math.max(th, ih)};
    }

    /** Where content starts in the free space left beside it, by the style's alignment. */
    private static int align(Style s, int free) {
        int a = s.getAlignment();
        return a == RIGHT ? free : a == Attributes.CENTER ? free / 2 : 0;
    }

    private static int lineX(Label t, Style s, int lineWidth) {
        return s.getPadding(LEFT) - t.left + align(s, t.getWidth() - s.getPadding(LEFT) - s.getPadding(RIGHT) - lineWidth);
    }

    /** Top of the first of n lines: centred in the inner height when that is taller. */
    private static int textTop(Label t, Style s, int n) {
        int top = s.getPadding(TOP);
        int h = n * (s.getFont().getHeight() + t.lineSpacing) - t.lineSpacing;
        return top + Math.max(0, (t.getHeight() - top - s.getPadding(BOTTOM) - h) / 2);
    }

    /** The line as shown: asterisks for a password. */
    private static String shown(Label t, String line) {
        if ((t.constraints & javax.microedition.lcdui.TextField.PASSWORD) == 0) {
            return line;
        }
        StringBuffer b = new StringBuffer();
        for (int i = 0; i < line.length(); i++) {
            b.append('*');
        }
        return b.toString();
    }
}
