/*
 * Drives a component's preferred size step by step from two Scrollers, one for width and one for
 * height, revalidating the form after each step. Once both have finished, it deregisters itself,
 * clears the fixed preferred size so layout works it out again, and revalidates one last time.
 */
package unnamed;

final class AnimationListener implements MotionCallback {
	private final Scroller widthMotion;
	private final Scroller heightMotion;
	private final Component target;

	AnimationListener(ListItem item, Scroller widthMotion, Scroller heightMotion, Component target) {
		this.widthMotion = widthMotion;
		this.heightMotion = heightMotion;
		this.target = target;
	}

	public final boolean checkAnimationDone() {
		if (widthMotion.isFinished() && heightMotion.isFinished()) {
			target.getComponentForm().deregisterAnimated(this);
			target.setPreferredSize(null);
			target.getComponentForm().revalidate();
			return false;
		} else {
			target.setPreferredSize(new Dimension(widthMotion.advance(), heightMotion.advance()));
			target.getComponentForm().revalidate();
			return false;
		}
	}

	public final void paint(Canvas g) {
	}
}
