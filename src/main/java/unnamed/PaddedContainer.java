package unnamed;

/**
 * Rounded container that stacks its children top to bottom with separators between them.
 */
public class PaddedContainer extends Board {
	public PaddedContainer() {
		setUIID("RoundContainer");
		setLayout(new BoxLayout(2));
		setScrollable(false);
	}

	public final void addComponent(Component panel) {
		int comps = components.size();

		// Size is always odd after the first add, so A, B, C become A, bar, B, bar, C.
		if (comps > 0 && comps % 2 == 1) {
			super.addComponent(new SplitterBar(1));
		}

		super.addComponent(panel);
		revalidate();
	}
}
