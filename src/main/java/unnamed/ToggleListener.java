/*
 * Switches a ListItem between collapsed and expanded on each message. It swaps the list panel's
 * center between the saved title component and the details panel, sets the matching arrow icon,
 * and then animates the row. expanded starts false, so the first message expands the row.
 */
package unnamed;

final class ToggleListener implements MessageListener {
	private boolean expanded;
	/**
	 * Saved on each expand so that the following collapse can put the titles back.
	 */
	private Component titlePanel;
	private final Board listPanel;
	private final ActionButton listContainer;
	private final Bitmap collapsedView;
	private final Bitmap expandedView;
	private final ListItem owner;

	ToggleListener(ListItem item, Board listPanel, ActionButton listContainer, Bitmap collapsedView, Bitmap expandedView) {
		this.owner = item;
		this.listPanel = listPanel;
		this.listContainer = listContainer;
		this.collapsedView = collapsedView;
		this.expandedView = expandedView;
	}

	public final void onMessage(Message m) {
		BorderLayout vl = (BorderLayout) listPanel.getLayout();
		// Read before removeAll(), which would clear it.
		Component current = vl.getCenterComponent();

		if (expanded) {
			expanded = false;
			listContainer.setIcon(collapsedView);
			listPanel.removeAll();
			listPanel.placeComponent("Center", titlePanel);
		} else {
			expanded = true;
			titlePanel = current;
			listContainer.setIcon(expandedView);
			listPanel.removeAll();
			listPanel.placeComponent("Center", ListItem.getDetailsPanel(owner));
		}

		// Called after the swap so the row's preferred size already reflects the new content,
		// which animateExpand() uses as its target.
		ListItem.animateExpand(owner, owner);
		owner.revalidate();
	}
}
