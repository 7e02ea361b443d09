package unnamed;

/**
 * Closes only its own dialog; nothing else changes.
 */
final class DefaultOkButton extends UpperCaseLabel {
	private final MessageDialog dialog;

	DefaultOkButton(String c, MessageDialog d) {
		super(c);
		this.dialog = d;
	}

	public final void onMessage(Message m) {
		dialog.dispose();
	}
}
