/*
 * Callback receiving a scroll step as horizontal and vertical deltas.
 */
package unnamed;

public interface ScrollListener {
    
    void onScroll(int dx, int dy);
    
}
