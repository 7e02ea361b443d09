// Stand-in for the UI toolkit core the app is built on: the image.
package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * An image over an lcdui Image. A Bitmap without an Image (an Animation) draws itself through
 * draw(Canvas) and is animated: isAnimation() says so and animate() advances it through tick().
 */
public class Bitmap {

    /** The wrapped image; null for a self-drawing bitmap. */
    public final Image image;
    public boolean ownsPixels;
    public boolean smooth;

    public Bitmap(Image img) {
        image = img;
    }

    /** An image from ARGB pixels, row by row. */
    public Bitmap(int[] argb, int w, int h) {
        this(Image.createRGBImage(argb, w, h, true));
    }

    public static Bitmap create(int[] argb, int w, int h) {
        return new Bitmap(argb, w, h);
    }

    /** A mutable (drawable through getCanvas) w x h image filled with the colour (-1 = white). */
    public static Bitmap create(int w, int h, int fill) {
        Bitmap b = new Bitmap(Image.createImage(w, h));
        b.getCanvas().fillRect(0, 0, w, h, fill);
        return b;
    }

    public int getWidth() {
        return image.getWidth();
    }

    public int getHeight() {
        return image.getHeight();
    }

    /** A Canvas drawing into this bitmap; the image must be mutable. */
    public Canvas getCanvas() {
        return new Canvas(image.getGraphics());
    }

    /** Draws the bitmap at 0, 0. */
    public void draw(Canvas c) {
        c.drawBitmap(this, 0, 0);
    }

    /** Advances an animated bitmap; true when it needs a repaint. A plain image never does. */
    public boolean tick() {
        return false;
    }

    /** True for an animated (self-drawing) bitmap. */
    public boolean isAnimation() {
        return image == null;
    }

    /** Same as tick(). */
    public boolean animate() {
        return tick();
    }

    /** The ARGB pixels, row by row. */
    public int[] render() {
        int w = getWidth();
        int[] p = new int[w * getHeight()];
        image.getRGB(p, 0, w, 0, 0, w, getHeight());
        return p;
    }

    /** Same as render(). */
    public int[] copyPixels() {
        return render();
    }

    /** Copies the w x h ARGB area at x, y into buf from off, w pixels a row. */
    public void getRGB(int[] buf, int off, int x, int y, int w, int h) {
        image.getRGB(buf, off, w, x, y, w, h);
    }

    /** A copy scaled to w x h (nearest pixel). */
    public Bitmap resized(int w, int h) {
        int sw = getWidth();
        int sh = getHeight();
        int[] src = render();
        int[] dst = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                dst[y * w + x] = src[(y * sh / h) * sw + x * sw / w];
            }
        }
        return new Bitmap(dst, w, h);
    }

    /** Same as resized. */
    public Bitmap scale(int w, int h) {
        return resized(w, h);
    }

    /** A copy turned clockwise by deg, rounded to a multiple of 90 degrees. */
    public Bitmap rotated(int deg) {
        int q = ((deg + 45) / 90 % 4 + 4) % 4;
        if (q == 0) {
            return this;
        }
        int t = q == 1 ? Sprite.TRANS_ROT90 : q == 2 ? Sprite.TRANS_ROT180 : Sprite.TRANS_ROT270;
        return new Bitmap(Image.createImage(image, 0, 0, getWidth(), getHeight(), t));
    }

    /** Same as rotated. */
    public Bitmap rotate(int deg) {
        return rotated(deg);
    }
}
