// Stand-in for the UI toolkit core the app is built on: an animation step.
package unnamed;

/**
 * A Drawable whose tick is checkAnimationDone() (true asks for a repaint).
 */
public interface MotionCallback extends Drawable {

    boolean checkAnimationDone();

    void paint(Canvas g);
}
