// Stand-in for the UI toolkit core the app is built on: the font.
package unnamed;

/**
 * A font: measures text and draws it on a Canvas in the canvas colour. create() gives a system
 * font from the lcdui Font face, style and size constants (0, 0, 8 = system, plain, small).
 */
public abstract class Glyphs {

    public static Glyphs create(int face, int style, int size) {
        return new SystemGlyphs(javax.microedition.lcdui.Font.getFont(face, style, size));
    }

    /** Line height in pixels. */
    public abstract int getHeight();

    public abstract int measureString(String s, int off, int len);

    public abstract int measureText(String s);

    /** Same as measureText. */
    public int stringWidth(String s) {
        return measureText(s);
    }

    /** Same as measureString. */
    public int substringWidth(String s, int off, int len) {
        return measureString(s, off, len);
    }

    /** Draws len chars from off with the top-left corner at x, y; Canvas.drawString comes here. */
    abstract void drawText(Canvas g, char[] text, int off, int len, int x, int y);
}
