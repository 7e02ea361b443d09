/*
 * Mutable width and height pair with value equality; hashCode mixes both, e.g. 3x4 gives
 * (213+3)*71+4 = 15340.
 */
package unnamed;

public final class Dimension {

    public int width;
    public int height;

    public Dimension() {
    }

    public Dimension(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public String toString() {
        return "width = " + width + " height = " + height;
    }

    public int hashCode() {
        return (213 + width) * 71 + height;
    }

    /**
     * Null compares unequal; otherwise the argument is cast to Dimension and both fields must
     * match.
     */
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if (((Dimension)o).width == width) {
            if (((Dimension)o).height == height) {
                return true;
            }
        }
        return false;
    }
    
}
