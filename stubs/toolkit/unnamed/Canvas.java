// Stand-in for the UI toolkit core the app is built on: the drawing context.
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The toolkit's drawing context over an lcdui Graphics (screen or mutable image). tint is the
 * current colour 0xRRGGBB; text is drawn in it with the current font, top-left anchored.
 * Coordinates are relative to the current translation, as in Graphics.
 */
public class Canvas {

    /** The wrapped Graphics. */
    public final Graphics graphics;
    public int tint;
    private Glyphs font;

    public Canvas(Graphics g) {
        graphics = g;
        tint = g.getColor();
    }

    public void setColor(int rgb) {
        tint = rgb & 0xffffff;
        graphics.setColor(tint);
    }

    public void setFont(Glyphs f) {
        font = f;
    }

    /** The current font; the theme's default font until one is set. */
    public Glyphs getFont() {
        return font != null ? font : (font = ThemeManager.getInstance().getStyle().font);
    }

    public void translate(int x, int y) {
        graphics.translate(x, y);
    }

    public int getClipX() {
        return graphics.getClipX();
    }

    public int getClipY() {
        return graphics.getClipY();
    }

    public int getClipWidth() {
        return graphics.getClipWidth();
    }

    public int getClipHeight() {
        return graphics.getClipHeight();
    }

    /** Intersects the clip with the rectangle. */
    public void clipRect(int x, int y, int w, int h) {
        graphics.clipRect(x, y, w, h);
    }

    public void setClip(int x, int y, int w, int h) {
        graphics.setClip(x, y, w, h);
    }

    public void fillRect(int x, int y, int w, int h) {
        graphics.fillRect(x, y, w, h);
    }

    /** Fills in the given colour, which becomes the current one. */
    public void fillRect(int x, int y, int w, int h, int rgb) {
        setColor(rgb);
        graphics.fillRect(x, y, w, h);
    }

    public void drawRect(int x, int y, int w, int h) {
        graphics.drawRect(x, y, w, h);
    }

    public void fillRoundRect(int x, int y, int w, int h, int arc) {
        graphics.fillRoundRect(x, y, w, h, arc, arc);
    }

    public void drawRoundRect(int x, int y, int w, int h, int arc) {
        graphics.drawRoundRect(x, y, w, h, arc, arc);
    }

    public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3) {
        graphics.fillTriangle(x1, y1, x2, y2, x3, y3);
    }

    /** Draws the string with its top-left corner at x, y. */
    public void drawString(String s, int x, int y) {
        if (s != null) {
            getFont().drawText(this, s.toCharArray(), 0, s.length(), x, y);
        }
    }

    /** Draws the bitmap with its top-left corner at x, y; a bitmap without an image draws itself. */
    public void drawBitmap(Bitmap b, int x, int y) {
        if (b == null) {
            return;
        }
        if (b.image != null) {
            graphics.drawImage(b.image, x, y, Graphics.TOP | Graphics.LEFT);
        } else {
            translate(x, y);
            b.draw(this);
            translate(-x, -y);
        }
    }

    /** Copies the w x h area at sx, sy of this surface to x, y (mutable images only). */
    public void drawRegion(int sx, int sy, int x, int y, int w, int h, boolean f) {
        graphics.copyArea(sx, sy, w, h, x, y, Graphics.TOP | Graphics.LEFT);
    }

    /** As the 7-argument form; alpha, tint and rotation are not applied by this stand-in. */
    public void drawRegion(int sx, int sy, int x, int y, int w, int h, float alpha, float tint, float rotation) {
        drawRegion(sx, sy, x, y, w, h, false);
    }

    /** Paints the border around the current clip area. */
    public void drawBorder(Border b) {
        if (b != null) {
            b.paint(this, getClipX(), getClipY(), getClipWidth(), getClipHeight());
        }
    }
}
