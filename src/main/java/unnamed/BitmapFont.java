/*
 * Draws text from one bitmap strip that holds every glyph side by side. A character's index in
 * charMap picks both its x offset in the strip and its advance width. The constructor turns the
 * source's red channel into an alpha mask. Before each draw, updateCache recolours that mask to
 * the canvas tint and keeps earlier tinted bitmaps in platform storage, keyed by tint. drawText
 * can shape the text first, then draws each mapped character by clipping to its cell and blitting
 * the whole strip shifted so the glyph lands at the pen position.
 */
package unnamed;

import java.util.Hashtable;

public final class BitmapFont extends Glyphs {

    /**
     * Pixel size of the whole glyph strip; height is also the height of every glyph cell.
     */
    private int width;
    /**
     * Indexed like charMap: entry i is the x column in the strip where the glyph for
     * charMap.charAt(i) starts.
     */
    private int[] charOffsets;
    private int[] charAdvances;
    private int height;
    private String charMap;
    private Bitmap currentImage;
    /**
     * Tint that currentImage is coloured with. It starts at 0, so a first draw with tint 0 keeps
     * the constructor mask, whose colour bits are already zero.
     */
    private int currentTint;
    /**
     * Maps an Integer tint to the key that Platform.store returned for the bitmap in that tint.
     */
    private Hashtable cache = new Hashtable();
    private Object cacheKey;
    /**
     * Returns the pixel array stored under cacheKey while the platform still holds it. Otherwise
     * it copies currentImage's pixels and stores the copy under a new key.
     */
    private int[] getPixels() {
        int[] result;
        if(cacheKey != null && null != (result = (int[]) Platform.getInstance().getCached(cacheKey))) {
            return result;
        } else {
            int[] myPixels = currentImage.copyPixels();
            cacheKey = Platform.getInstance().store(myPixels);
            return myPixels;
        }
    }
    public BitmapFont(Bitmap source, int[] offsets, int[] widths, String map) {
        charOffsets = offsets;
        charAdvances = widths;
        charMap = map;
        width = source.getWidth();
        height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getRGB(pixels, 0, 0, 0, width, height);
        // move the red channel into alpha and clear the colour channels
        for(int i = 0; i < pixels.length; i++) {
            // Only the red byte survives, shifted into the alpha byte: 0xFF80FF40 has red 0x80 and
            // becomes 0x80000000, a black pixel at about half opacity.
            pixels[i] = (pixels[i] & 0x00ff0000) << 8;
        }
        currentImage = Bitmap.create(pixels, width, height);
        // Stored so that a later getPixels call can find this array by key before copying the
        // image again.
        cacheKey = Platform.getInstance().store(pixels);
    }
    public final int advanceOf(char c) {
        // A linear search of the map. A character not in the map gets advance 0, so it takes no
        // space.
        int offset = charMap.indexOf(c);
        return (offset < 0) ? 0 : charAdvances[offset];
    }
    public final int getHeight() {
        return height;
    }
    private void updateCache(Canvas g) {
        int nextTint = g.tint;
        // Work is done only when the canvas tint differs from the tint of the current image.
        if(nextTint != currentTint) {
            Integer oldTint = new Integer(currentTint);
            Integer newTint = new Integer(nextTint);
            boolean readyToDraw = false;
            // Keeps the current image under its old tint before it is replaced, unless that tint
            // already has an entry.
            if(cache.get(oldTint) == null) {
                cache.put(oldTint, Platform.getInstance().store(currentImage));
            }
            currentTint = nextTint;
            Object lookup;
            if(null != (lookup = Platform.getInstance().getCached(cache.get(newTint)))) {
                Bitmap cachedTint = (Bitmap) lookup;
                if(cachedTint != null) {
                    currentImage = cachedTint;
                    readyToDraw = true;
                    // Hashtable key order is not insertion order, so once there are more than 20
                    // entries the one removed is whichever key the enumeration yields first.
                    if(cache.size() > 20) {
                        cache.remove(cache.keys().nextElement());
                    }
                } else {
                    cache.remove(newTint);
                }
            }
            if(!readyToDraw && cache.size() > 20) {
                cache.remove(cache.keys().nextElement());
            }
            if(!readyToDraw) {
                // recolour every pixel with the new tint, keeping its alpha
                nextTint &= 0x00ffffff;
                currentTint = nextTint;
                int[] myPixels = getPixels();
                for(int i = 0; i < myPixels.length; i++) {
                    myPixels[i] = nextTint | (myPixels[i] & 0xff000000);
                }
                currentImage = Bitmap.create(myPixels, width, height);
            }
        }
    }
    public final void tint(byte tintValue) {
        // strengthen the alpha of every visible pixel
        int[] myPixels = getPixels();
        for(int i = 0; i < myPixels.length; i++) {
            // The unsigned shift gives an alpha of 0..255 with no sign extension. Fully
            // transparent pixels are left unchanged.
            int alpha = myPixels[i] >>> 24;
            if(alpha != 0) {
                // Alpha 128 becomes 158, and alpha 240 is clamped to 255. Each pixel takes the
                // colour of currentTint.
                alpha += 30;
                if(alpha > 255) alpha = 255;
                myPixels[i] = currentTint | (alpha << 24 & 0xff000000);
            }
        }
        currentImage = Bitmap.create(myPixels, width, height);
    }
    public final int measureChars(char[] toMeasure, int wordBegin, int wordLength) {
        int width = 0;
        for(int i = 0; i < wordLength; i++) {
            // Sums the advances of the chars from wordBegin. With map "AB" and advances {5, 7},
            // measuring "AB?A" gives 5+7+0+5 = 17.
            width += advanceOf(toMeasure[wordBegin + i]);
        }
        return width;
    }
    public final int measureString(String toMeasure, int wordBegin, int wordLength) {
        return measureChars(toMeasure.toCharArray(), wordBegin, wordLength);
    }
    public final int measureText(String text) {
        // A null or empty string measures 0 and is never converted to a char array.
        if(text == null || text.length() == 0) {
            return 0;
        }
        return measureString(text, 0, text.length());
    }
    public final int getAscent() {
        return 0;
    }
    public final int getDescent() {
        return 0;
    }
    public final int getLeading() {
        return 0;
    }
    final void drawText(Canvas g, char[] text, int offset, int length, int x, int y) {
        // The shaping scan runs only when the platform reports shaping as enabled. One character
        // that needs shaping sends the whole run to be shaped.
        if(Platform.getInstance().isShapingEnabled()) {
            // check if we need to shape the text
            boolean shape = false;
            for(int i = 0; i < length; i++) {
                if(Platform.getInstance().needsShaping(text[offset + i])) {
                    shape = true;
                    break;
                }
            }
            if(shape) {
                // Shaping can change the number of characters, so the length is taken from the
                // shaped string, which starts at 0.
                String subStr = Platform.getInstance().shape(new String(text, offset, length));
                text = subStr.toCharArray();
                offset = 0;
                length = subStr.length();
            }
        }
        // The image has to be in the canvas tint before any glyph is drawn.
        updateCache(g);
        int clipX = g.getClipX();
        int clipY = g.getClipY();
        int clipWidth = g.getClipWidth();
        int clipHeight = g.getClipHeight();
        // Skips the whole line when the band from y to y+height lies entirely above or below the
        // clip.
        if((clipY <= y + height) &&
                (clipY + clipHeight >= y)) {
            for(int i = 0; i < length; i++) {
                char c = text[offset + i];
                int charIndex = charMap.indexOf(c);
                if(charIndex >= 0) {
                    // Restricts the clip to the glyph's cell so that only its columns of the strip
                    // show. The draw is skipped when that leaves an empty clip.
                    g.clipRect(x, y, charAdvances[charIndex], height);
                    if((g.getClipWidth() > 0) && (g.getClipHeight() > 0)) {
                        // Shifts the strip left by the glyph's offset: with offset 40 and x = 10
                        // the strip is drawn at -30, so column 40 lands at x 10.
                        g.drawBitmap(currentImage, x - charOffsets[charIndex], y);
                    }
                    x += charAdvances[charIndex];
                    // Restores the saved clip so the next glyph's cell is not limited by this one.
                    // Unmapped characters skip all of this and do not move x.
                    g.setClip(clipX, clipY, clipWidth, clipHeight);
                }
            }
        }
    }
    /**
     * Two fonts are equal when they have the same class, the same charMap and the same
     * charOffsets. Advances, size and image are not compared.
     */
    public final boolean equals(Object o) {
        if(o == this) {
            return true;
        }
        if(o == null || o.getClass() != getClass()) {
            return false;
        }
        BitmapFont other = (BitmapFont) o;
        if(!charMap.equals(other.charMap)) {
            return false;
        }
        for(int i = 0; i < charOffsets.length; i++) {
            if(charOffsets[i] != other.charOffsets[i]) {
                return false;
            }
        }
        return true;
    }
}
