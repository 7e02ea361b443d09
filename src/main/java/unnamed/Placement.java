/*
 * Describes a rectangle as an origin plus a Dimension, with containment and overlap tests. The
 * static intersects holds the overlap rule, and the instance method applies it to this placement's
 * own bounds.
 */
package unnamed;

public final class Placement {
    public int originX;
    public int originY;
    public Dimension size;

    public Placement() {
        size = new Dimension();
    }

    /**
     * The given Dimension is stored by reference, so later changes to it move this placement's
     * size too.
     */
    public Placement(int x, int y, Dimension dimension) {
        originX = x;
        originY = y;
        size = dimension;
    }

    public Placement(int x, int y, int width, int height) {
        originX = x;
        originY = y;
        size = new Dimension(width, height);
    }

    /**
     * Builds a new Dimension from the source's width and height, so the copy never shares its size
     * object.
     */
    public Placement(Placement pl) {
        this(pl.originX, pl.originY, pl.size.width, pl.size.height);
    }

    public final String toString() {
        StringBuffer buffer = new StringBuffer("x = ");
        buffer.append(originX);
        buffer.append(" y = ");
        buffer.append(originY);
        buffer.append(" size = ");
        buffer.append(size);
        return buffer.toString();
    }

    /**
     * Edges are inclusive: a placement at (0,0) sized 10x10 contains (5,5,5,5), because 0+10 >=
     * 5+5.
     */
    public final boolean contains(int x, int y, int width, int height) {
        return originX <= x && originY <= y && originX + size.width >= x + width && originY + size.height >= y + height;
    }

    /**
     * Returns true when the given rectangle overlaps this placement.
     */
    public final boolean intersects(int ox, int oy, int width, int height) {
        return intersects(originX, originY, size.width, size.height, ox, oy, width, height);
    }

    /**
     * Returns true when both rectangles have a positive size and overlap.
     */
    public static boolean intersects(int x1, int y1, int w1, int h1, int x2, int y2, int w2, int h2) {
        // A rectangle with zero or negative width or height never overlaps anything.
        boolean overlap = false;
        if (w2 > 0 && h2 > 0 && w1 > 0 && h1 > 0) {
            int x2w = x2 + w2;
            int y2h = y2 + h2;
            int x1w = x1 + w1;
            int y1h = y1 + h1;
            // Each clause finds one rectangle ending at or before the other's start, so touching
            // edges don't count: (0,0,10,10) and (10,0,5,5) give x1w=10 <= x2=10, meaning no
            // overlap; the ">= start" part of each clause drops that clause when the end sum wraps
            // past Integer.MAX_VALUE.
            overlap = !(y2h >= y2 && y2h <= y1 || y1h >= y1 && y1h <= y2 || x2w >= x2 && x2w <= x1 || x1w >= x1 && x1w <= x2);
        }
        return overlap;
    }
}
