/*
 * Command button that disposes its dialog when triggered; showWithButtons() adds it when it is
 * given no primary button.
 */
package unnamed;

final class DialogOkButton extends UpperCaseLabel {
	private final MessageDialog dialog;

	DialogOkButton(String text, MessageDialog dialog) {
		super(text);
		this.dialog = dialog;
	}

	public final void onMessage(Message message) {
		dialog.dispose();
	}
}
