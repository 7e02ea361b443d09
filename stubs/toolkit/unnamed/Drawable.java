// Stand-in for the UI toolkit core the app is built on: the animated-thing marker.
package unnamed;

/**
 * Something a screen ticks while it is shown (EventQueue.add, addDrawable, registerAnimated).
 * The implementers name their tick differently, so the screen calls it by type: a Component's
 * animate(), a MotionCallback's checkAnimationDone(), a Binding's update(); true repaints.
 */
public interface Drawable {
}
