package unnamed;

/**
 * Every constructor fixes the height to AppConfig's item height.
 */
public final class ScreenWidthContainer extends ActionButton {
	public ScreenWidthContainer() {
		setPreferredHeight(AppConfig.getItemHeight());
	}

	public ScreenWidthContainer(String text) {
		super(text);
		setPreferredHeight(AppConfig.getItemHeight());
	}

	public ScreenWidthContainer(String text, Bitmap icon) {
		super(text, icon);
		setPreferredHeight(AppConfig.getItemHeight());
	}
}
