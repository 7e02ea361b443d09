/*
 * Builds a collapsible row that shows a title, with an optional subtitle under it, in the center
 * and an arrow button on the east. The arrow button is the row's lead component and carries a
 * ToggleListener. That listener swaps the center between the titles and the details panel, flips
 * the arrow icon, and calls animateExpand(). animateExpand() registers an AnimationListener that
 * grows the row from its current size to its new preferred size.
 */
package unnamed;

public final class ListItem extends Board {
	private Board detailsPanel;
	private String subtitle;
	private String title;

	public ListItem(String title, String subtitle, Board detailsPanel) {
		this.title = title;
		this.subtitle = subtitle;
		this.detailsPanel = detailsPanel;
		// BorderLayout must be set before the "East" and "Center" placements below, which use its
		// constraints.
		setLayout(new BorderLayout());
		setUIID("ListItem");
		focusable = true;

		// right action arrow
		Board arrowPanel = new Board(new BorderLayout());
		// Gives the panel its selected style in the unselected state too, so its look does not
		// change with focus; the list and title panels do the same.
		arrowPanel.setUnselectedStyle(arrowPanel.getSelectedStyle());
		placeComponent("East", arrowPanel);

		// middle label list
		Board listPanel = new Board(new BorderLayout());
		listPanel.setUnselectedStyle(listPanel.getSelectedStyle());
		placeComponent("Center", listPanel);

		ActionButton arrowButton = new ActionButton();
		{
			arrowButton.setUIID("LabelArrow");
			arrowButton.focusable = false;
			arrowButton.setTextPosition(4);
			arrowButton.getStyle().setMargin(Attributes.BOTTOM, 0);
			arrowButton.getStyle().setMargin(Attributes.BOTTOM, 0, false);
			arrowButton.getStyle().setMargin(Attributes.TOP, 0);
			arrowButton.getStyle().setMargin(Attributes.TOP, 0, false);

			// the style's background image becomes the arrow icon
			arrowButton.setIcon(arrowButton.getStyle().bgImage);
			// The background image is cleared after being copied to the icon, so the arrow is not
			// drawn as both icon and background.
			arrowButton.getStyle().setBgImage(null, false);
			arrowButton.getStyle().setFont(Glyphs.create(0, 0, 8));
			// Selected and unselected states get the same style object that was just set up.
			arrowButton.setSelectedStyle(arrowButton.getStyle());
			arrowButton.setUnselectedStyle(arrowButton.getStyle());
		}
		arrowPanel.placeComponent("Center", arrowButton);

		// The LabelArrow style must supply a background image, since that image becomes the
		// collapsed icon and is rotated by 180 to make the expanded one.
		Bitmap collapsedView = arrowButton.getIcon();
		Bitmap expandedView = collapsedView.rotate(180);
		arrowButton.setIcon(collapsedView);
		Label lblTitle = new Label(title);
		{
			lblTitle.setUIID("LabelRed");
			lblTitle.setEditable(false);
			lblTitle.focusable = false;
			lblTitle.setAlignment(4);
			lblTitle.getStyle().setMargin(Attributes.TOP, 0);
			lblTitle.getStyle().setMargin(Attributes.TOP, 0, false);
			lblTitle.getStyle().setMargin(Attributes.BOTTOM, 0);
			lblTitle.getStyle().setMargin(Attributes.BOTTOM, 0, false);
			lblTitle.getStyle().setFont(Glyphs.create(0, 0, 8));
			lblTitle.setSelectedStyle(lblTitle.getStyle());
			lblTitle.setUnselectedStyle(lblTitle.getStyle());
		}

		// The subtitle label is always built but is only placed when a subtitle is given.
		Label lblSubtitle = new Label();
		{
			lblSubtitle.setUIID("Label");
			lblSubtitle.setEditable(false);
			lblSubtitle.focusable = false;
			lblSubtitle.setAlignment(4);
			lblSubtitle.getStyle().setMargin(Attributes.TOP, 0);
			lblSubtitle.getStyle().setMargin(Attributes.TOP, 0, false);
			lblSubtitle.getStyle().setMargin(Attributes.BOTTOM, 0);
			lblSubtitle.getStyle().setMargin(Attributes.BOTTOM, 0, false);
			lblSubtitle.getStyle().setFont(Glyphs.create(0, 0, 8));
			lblSubtitle.setSelectedStyle(lblSubtitle.getStyle());
			lblSubtitle.setUnselectedStyle(lblSubtitle.getStyle());
		}

		// With a subtitle, the subtitle sits under the title in a vertical box; without one, the
		// title fills the center alone.
		if (this.subtitle != null) {
			lblSubtitle.setText(this.subtitle);
			Board titleBox = new Board(new BoxLayout(2));
			titleBox.setUnselectedStyle(titleBox.getSelectedStyle());
			titleBox.addComponent(lblTitle);
			titleBox.addComponent(lblSubtitle);
			listPanel.placeComponent("Center", titleBox);
		} else {
			listPanel.placeComponent("Center", lblTitle);
		}

		// Toggling is wired to the arrow button, which is made the lead component of the focusable
		// row.
		setLeadComponent(arrowButton);
		arrowButton.addListener(new ToggleListener(this, listPanel, arrowButton, collapsedView, expandedView));
	}

	/**
	 * Static accessor that ToggleListener uses to reach the details panel.
	 */
	static Board getDetailsPanel(ListItem v) {
		return v.detailsPanel;
	}

	/**
	 * Scrolls f from its current size to its preferred size. The preferred size is read before it
	 * is pinned to the current size; reading it afterwards would make start and end equal.
	 * Example: a row at 240x40 whose new content prefers 240x120 gets width 240→240 and height
	 * 40→120. Both Scrollers get the same start time, so they move together.
	 */
	static void animateExpand(ListItem v, Component f) {
		Scroller animW = Scroller.easeInOut(f.getWidth(), f.getPreferredWidth(), 300);
		Scroller animH = Scroller.easeInOut(f.getHeight(), f.getPreferredHeight(), 300);
		animW.startTime = System.currentTimeMillis();
		animH.startTime = System.currentTimeMillis();
		f.setPreferredSize(new Dimension(f.getWidth(), f.getHeight()));
		f.getComponentForm().registerAnimated(new AnimationListener(v, animW, animH, f));
	}
}
