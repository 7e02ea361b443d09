/*
 * Command button that disposes its dialog when triggered; showWithOptions() adds it when it is
 * given no buttons.
 */
package unnamed;

final class DefaultOkButton extends UpperCaseLabel {
	private final MessageDialog dialog;

	DefaultOkButton(String text, MessageDialog dialog) {
		super(text);
		this.dialog = dialog;
	}

	public final void onMessage(Message message) {
		dialog.dispose();
	}
}
