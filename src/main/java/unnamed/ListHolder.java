/*
 * Expirable wrapper that keeps the given Vector itself, not a copy.
 */
package unnamed;

import java.util.Vector;

public final class ListHolder extends Expirable {
    
    public Vector items;

    public ListHolder(Vector items) {
        this.items = items;
    }
    
}
