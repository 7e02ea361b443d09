// Stand-in for the UI toolkit core the app is built on: the system font.
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Glyphs over an lcdui Font.
 */
final class SystemGlyphs extends Glyphs {

    final Font font;

    SystemGlyphs(Font f) {
        font = f;
    }

    public int getHeight() {
        return font.getHeight();
    }

    public int measureString(String s, int off, int len) {
        return font.substringWidth(s, off, len);
    }

    public int measureText(String s) {
        return s == null ? 0 : font.stringWidth(s);
    }

    void drawText(Canvas g, char[] text, int off, int len, int x, int y) {
        g.graphics.setFont(font);
        g.graphics.drawChars(text, off, len, x, y, Graphics.TOP | Graphics.LEFT);
    }
}
