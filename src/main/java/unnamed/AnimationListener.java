package unnamed;

/**
 * Drives the row's preferred size from the two motions, width then height.
 */
final class AnimationListener implements MotionCallback {
	private final Scroller startMotion;
	private final Scroller endMotion;
	private final Component target;

	AnimationListener(ListItem item, Scroller startMotion, Scroller endMotion, Component target) {
		this.startMotion = startMotion;
		this.endMotion = endMotion;
		this.target = target;
	}

	public final boolean checkAnimationDone() {
		if (startMotion.isFinished() && endMotion.isFinished()) {
			target.getComponentForm().deregisterAnimated(this);
			// When both motions finish, the preferred size is cleared, so layout returns to the
			// natural size.
			target.setPreferredSize((Dimension) null);
			target.getComponentForm().revalidate();
			return false;
		} else {
			Dimension value = new Dimension(startMotion.advance(), endMotion.advance());
			target.setPreferredSize(value);
			target.getComponentForm().revalidate();
			return false;
		}
	}

	public final void paint(Canvas g) {
	}
}
