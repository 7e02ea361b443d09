package unnamed;

/**
 * Every constructor applies item height and constraint 4.
 */
public final class ListContainer extends TextField {
	public ListContainer() {
		initLayout();
	}

	public ListContainer(String text) {
		super(text);
		initLayout();
	}

	private void initLayout() {
		setPreferredHeight(AppConfig.getItemHeight());
		((Label) this).constraints = 4;
	}
}
