package unnamed;

/**
 * Every constructor applies item height and constraint 4.
 */
public final class ItemHeightTextField extends TextField {
	public ItemHeightTextField() {
		initLayout();
	}

	public ItemHeightTextField(String text) {
		super(text);
		initLayout();
	}

	private void initLayout() {
		setPreferredHeight(AppConfig.getItemHeight());
		((Label) this).constraints = 4;
	}
}
