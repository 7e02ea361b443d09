/*
 * Each static factory builds a new dialog, sets the message, picks a dialog type, adds commands,
 * displays the dialog and returns it. show() and showWithButtons() use type 4 and always have a
 * primary command. showExitMessage() uses type 3 with only a QuitButton. showOkMessage() and
 * showWithOptions() use type 3 with the buttons they are given.
 */
package unnamed;

public final class MessageDialog extends Dialogs {
	private Label messageView;

	protected MessageDialog() {
		setDialogStyle("Dialog");
		dialogType = 4;
		messageView = new Label();
		messageView.setEditable(false);
		messageView.focusable = true;
		messageView.setGrowByContent(false);
		// Borders are emptied for the normal, selected and pressed styles alike.
		messageView.getStyle().setBorder(Border.createEmpty());
		messageView.getSelectedStyle().setBorder(Border.createEmpty());
		messageView.getPressedStyle().setBorder(Border.createEmpty());
		getContentPane().placeComponent((Object) "Center", messageView);
		titleBar.setPreferredHeight(AppConfig.getItemHeight());
	}

	private void setMessage(String message) {
		messageView.setText(message);
	}

	public static Dialogs show(String message) {
		return MessageDialog.showWithButtons(message, null, null);
	}

	public static Dialogs showWithButtons(String message, UpperCaseLabel btnPrimary, UpperCaseLabel btnCancel) {
		MessageDialog d = new MessageDialog();
		d.setMessage(message);
		d.dialogType = 4;

		// The default OK button needs d, which is why the dialog is built first.
		if (btnPrimary == null) {
			btnPrimary = new DialogOkButton(AppLauncher.getString("dialog.ok.button"), d);
		}

		d.addCommand(btnPrimary);

		if (btnCancel != null) {
			d.addCommand(btnCancel);
		}

		d.display();
		return d;
	}

	public static Dialogs showExitMessage(String message) {
		MessageDialog d = new MessageDialog();
		d.setMessage(message);
		d.dialogType = 3;
		d.addCommand(new QuitButton(AppLauncher.getString("dialog.button.exit")));
		d.display();
		return d;
	}

	public static Dialogs showOkMessage(String message) {
		return MessageDialog.showWithOptions(message, null, null);
	}

	public static Dialogs showWithOptions(String message, UpperCaseLabel btnPrimary, UpperCaseLabel btnCancel) {
		MessageDialog d = new MessageDialog();
		d.setMessage(message);
		d.dialogType = 3;

		if (btnPrimary != null) {
			d.addCommand(btnPrimary);
		}

		if (btnCancel != null) {
			d.addCommand(btnCancel);
		}

		// The default OK button is added only when both buttons are null; passing only btnCancel
		// gives a dialog whose single command is cancel.
		if (btnPrimary == null && btnCancel == null) {
			d.addCommand(new DefaultOkButton(AppLauncher.getString("dialog.ok.button"), d));
		}

		d.display();
		return d;
	}
}
