package unnamed;

/**
 * Every constructor applies item height and the URL constraint.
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
		constraints = javax.microedition.lcdui.TextField.URL;
	}
}
