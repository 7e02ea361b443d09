/*
 * Plays a timed sequence of image cells. tick moves a millisecond offset forward by real elapsed
 * time, and each draw paints the cells whose time window contains that offset onto a Canvas. For
 * each such cell it first evaluates the position, size, rotation and alpha tracks at that offset.
 * Sizes are expressed against baseSize and scaled to the size requested, through a Placement or
 * through the overrideSize carried by copies from resized. The cells array and baseSize must be
 * set before anything is drawn or measured.
 */
package unnamed;

public final class Animation extends Bitmap implements Drawable, Source {
    
    /**
     * Largest offset in milliseconds; setOffset rejects anything above it, and tick wraps or stops
     * there.
     */
    public int maxOffset;
    public Cell[] cells;

    int interval = 100;
    private int offset;
    /**
     * Stays -1 until the first tick; after that it holds the time of the last offset change.
     */
    private long lastTick = -1;
    /**
     * Set only by resized; when present it replaces baseSize as the reported size and sets the
     * drawing scale.
     */
    private Dimension overrideSize;
    boolean wrap = true;
    public Dimension baseSize;

    /**
     * Forwards to each cell's content that is present; a missing cells array is a no-op. stopAll
     * mirrors this.
     */
    public void startAll() {
        if (cells != null) {
            for (int i = 0; i < cells.length; i++) {
                if (cells[i].content != null) {
                    cells[i].content.startAll();
                }
            }
        }
    }

    public void stopAll() {
        if (cells != null) {
            for (int i = 0; i < cells.length; i++) {
                if (cells[i].content != null) {
                    cells[i].content.stopAll();
                }
            }
        }
    }

    public Animation() {
        super(null);
    }

    /**
     * Draws into a fresh bitmap of getWidth by getHeight through drawWithBounds, with a Placement
     * built from those values, and returns the bitmap's pixels.
     */
    public int[] render() {
        int width = getWidth();
        int height = getHeight();
        Bitmap b = create(width, height, -1);
        drawWithBounds(b.getCanvas(), new Placement(
            0, 0, getWidth(), getHeight()));
        return b.render();
    }

    public int[] getPixels() {
        return render();
    }

    /**
     * Out-of-range offsets are ignored without error; an accepted one also restarts the tick
     * interval.
     */
    public void setOffset(int offset) {
        if (offset < 0 || offset > maxOffset) {
            return;
        }
        this.offset = offset;
        lastTick = System.currentTimeMillis();
    }

    public boolean isReady() {
        return true;
    }

    /**
     * Returns true when the offset was set. The first call only starts the clock at offset 0;
     * later calls advance by the real elapsed time, not by interval. E.g. with interval 100,
     * offset 950, maxOffset 1000 and 120 ms since the last change, the new offset is 1070, which
     * wraps to 0; with wrap off it returns false, offset unchanged.
     */
    public boolean tick() {
        long now;

        if (lastTick < 0) {
            lastTick = System.currentTimeMillis();
            setOffset(0);
            return true;
        } else if ((now = System.currentTimeMillis()) - lastTick >= interval) {
            int updated = (int)(offset + (now - lastTick));

            lastTick = now;
            if (updated > maxOffset) {
                if (!wrap) {
                    return false;
                }
                updated = 0;
            }
            setOffset(updated);
            return true;
        } else {
            return false;
        }
    }

    public void draw(Canvas canvas) {
        drawWithBounds(canvas, null);
    }

    /**
     * With a placement, the scale is its size over baseSize, e.g. 200x100 over 100x100 gives 2 and
     * 1; without one, cells are drawn at base size.
     */
    public void drawWithBounds(Canvas canvas, Placement placement) {
        float scaleX = 1.00f;
        float scaleY = 1.00f;

        if (placement != null) {
            scaleX = (float)placement.size.width / (float)baseSize.width;
            scaleY = (float)placement.size.height / (float)baseSize.height;
        }
        drawCells(canvas, scaleX, scaleY);
    }

    private void drawCells(Canvas canvas, float scaleX, float scaleY) {
        for (int i = 0; i < cells.length; i++) {
            // A negative startTime or endTime leaves that side of the window open; both bounds
            // are inclusive.
            if ((cells[i].startTime < 0
                || cells[i].startTime <= offset) && (cells[i].endTime < 0
                || cells[i].endTime >= offset))
            {
                // Evaluates the cell's tracks at the current offset before any value is read
                // below.
                cells[i].xOffset.setTime(offset);
                cells[i].yOffset.setTime(offset);
                Cell.apply(cells[i].rotation, offset);
                Cell.apply(cells[i].width, offset);
                Cell.apply(cells[i].height, offset);
                Cell.apply(cells[i].alpha, offset);
                
                Cell cell = cells[i];
                // A missing alpha track means fully opaque (0xff); an alpha of zero skips the cell
                // entirely.
                int alpha = cell.alpha == null ?
                    0xff : (int)cell.alpha.value();

                if (alpha != 0) {
                    Bitmap image = cell.getImage();
                    if (image != null) {
                        // Size comes from the width or height track, or else the image's own size,
                        // and is then scaled; a result of 0 or less skips drawing.
                        int width = (int)((cell.width == null ?
                            (cell.getImage() == null ?
                                20 : cell.getImage().getWidth()) :
                                    cell.width.value()) * scaleX);
                        int height = (int)((cell.height == null ?
                            (cell.getImage() == null ?
                                20 : cell.getImage().getHeight()) :
                                    cell.height.value()) * scaleY);
                        if (height > 0 && width > 0) {
                            image = cell.getImage().resized(width, height);
                            if (alpha != 0xff) {
                                // Only the low 8 bits of alpha are kept; the byte's sign extension
                                // is removed by the mask below and by level & 0xff.
                                byte level = (byte)alpha;

                                width = image.getWidth();
                                height = image.getHeight();

                                int pixelCount = width * height;
                                int pixels[] = image.render();

                                int mask = level;
                                mask = mask << 24;
                                mask = mask & ~0xffffff;
                                float scale = (level & 0xff) / 255.0f;

                                // Opaque pixels take level as their alpha, and partly transparent
                                // ones are scaled by level/255, e.g. 200 at level 128 becomes 100.
                                // Fully transparent pixels stay that way.
                                for (int j = 0; j < pixelCount; j++) {
                                    alpha = pixels[j] >>> 24;
                                    if (alpha != 0) {
                                        if (alpha == 0xff) {
                                            pixels[j] = (pixels[j] & 0xffffff | mask);
                                        } else {
                                            alpha = (int)(alpha * scale);
                                            int pixelMask = (alpha << 24) & ~0xffffff;
                                            pixels[j] = (pixels[j] & 0xffffff | pixelMask);
                                        }
                                    }
                                }
                                image = new Bitmap(pixels, width, height);
                                image.ownsPixels = true;
                                image.smooth = false;
                            }
                            // Rotation is applied last, to the resized and faded image.
                            int rotation = cell.rotation == null ?
                                0 : (int)cell.rotation.value();
                            if (rotation != 0) {
                                image = image.rotated(rotation);
                            }
                            canvas.drawBitmap(image,
                                (int)(cell.xOffset.value() * scaleX),
                                    (int)(cell.yOffset.value() * scaleY));
                        }
                    }
                }
            }
        }
    }

    protected void drawChildren(
        Canvas canvas, Object parent, int dx, int dy)
    {
        // The translation is undone afterwards so later drawing on the same canvas is not shifted.
        canvas.translate(dx, dy);
        if (overrideSize != null) {
            drawCells(canvas,
                (float)overrideSize.width / (float)baseSize.width,
                    (float)overrideSize.height / (float)baseSize.height);
        } else {
            drawWithBounds(canvas, null);
        }
        canvas.translate(-dx, -dy);
    }

    public int getWidth() {
        if (overrideSize != null) {
            return overrideSize.width;
        } else {
            return baseSize.width;
        }
    }

    public int getHeight() {
        if (overrideSize != null) {
            return overrideSize.height;
        } else {
            return baseSize.height;
        }
    }

    /**
     * Returns a copy that starts from this playback state but ticks on its own, and reports and
     * draws at the given size. The cells array and baseSize object are shared with this one.
     */
    public Bitmap resized(int width, int height) {
        Animation animation = new Animation();
        animation.interval = interval;
        animation.cells = cells;
        animation.lastTick = lastTick;
        animation.maxOffset = maxOffset;
        animation.baseSize = baseSize;
        animation.offset = offset;
        animation.wrap = wrap;
        animation.overrideSize = new Dimension(width, height);
        return animation;
    }
}
