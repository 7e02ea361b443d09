/*
 * Action button whose three constructors each set its preferred height to AppConfig's item height,
 * after the superclass has set its text and icon.
 */
package unnamed;

public final class ItemHeightButton extends ActionButton {
	public ItemHeightButton() {
		setPreferredHeight(AppConfig.getItemHeight());
	}

	public ItemHeightButton(String text) {
		super(text);
		setPreferredHeight(AppConfig.getItemHeight());
	}

	public ItemHeightButton(String text, Bitmap icon) {
		super(text, icon);
		setPreferredHeight(AppConfig.getItemHeight());
	}
}
