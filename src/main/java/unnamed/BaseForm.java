package unnamed;

/**
 * Base of the application's screens. display() and displayBack() run the load cycle on the display
 * thread: isLoading() says whether data must be fetched; if so, loadData() runs on a worker behind
 * the loading screen, then the form is rebuilt and shown. Otherwise a form not built yet is built,
 * and a built one is shown as it is, so content that a task put into it stays. Rebuilding clears
 * the content board, resets the commands (Back on every form with a parent) and calls
 * buildContent().
 */
public abstract class BaseForm extends EventQueue {

	public final AppLauncher application;
	public final MobileService dataService;
	public final StorageService dataStore;
	public final DialogHelper dialogs;
	/**
	 * The current language code; read again on every display.
	 */
	public String locale;
	/**
	 * The form Back returns to, or null.
	 */
	public final BaseForm parent;
	/**
	 * The title area above the content.
	 */
	public final Board header = getTitleArea();
	private boolean built;
	private FormCommand back;
	private SelectableItem spacer;

	public BaseForm(AppLauncher application, BaseForm parent) {
		this.application = application;
		this.parent = parent;
		dataService = application.dataService;
		dataStore = application.dataStore;
		dialogs = application.dialogs;
		readLocale();
	}

	/**
	 * True if the data has to be loaded before the form is built.
	 */
	public boolean isLoading() {
		return false;
	}

	/**
	 * Fetches the form's data; runs on a worker thread and may throw Error.
	 */
	public void loadData() {
	}

	public abstract void buildContent();

	public static String localize(String key) {
		return AppLauncher.getString(key);
	}

	/**
	 * An image of the theme, or null.
	 */
	public Bitmap loadImage(String name) {
		return ThemeManager.getInstance().getImage(name);
	}

	/**
	 * The amount with two decimals as key and the localized unit ("common.measure." + measure) as
	 * value.
	 */
	public KeyValue formatMeasure(double amount, String measure) {
		long cents = (long) Math.floor(Math.abs(amount) * 100 + 0.5);
		String number = (amount < 0 && cents > 0 ? "-" : "") + cents / 100 + "." + String.valueOf(100 + cents % 100).substring(1);
		return new KeyValue(number, localize("common.measure." + measure));
	}

	public void display() {
		open(false);
	}

	public void displayBack() {
		open(true);
	}

	/**
	 * Shows the form again with its data reloaded when stale, and rebuilt in any case.
	 */
	public void forceRefresh() {
		built = false;
		display();
	}

	public void navigateBack() {
		AppLauncher.runLaterBack(parent);
	}

	/**
	 * Clears the commands; a form with a parent gets the Back command, on the right soft key: an
	 * empty item holds the left one until the form adds a command (as MainForm does for Exit).
	 */
	public void initCommands() {
		removeAllCommands();
		back = null;
		spacer = null;
		if (parent != null) {
			super.addCommand(spacer = new SelectableItem(""));
			super.addCommand(back = new FormCommand(this, true, localize("dialog.button.back")));
		}
	}

	/**
	 * Adds a soft-key command in place of an equal one; Back stays last, on the right soft key.
	 */
	public void addCommand(SelectableItem command) {
		removeItem(command);
		if (spacer != null) {
			removeItem(spacer);
			spacer = null;
		}
		int count = getItemCount();
		insertItem(command, count > 0 && getItem(count - 1) == back ? count - 1 : count);
	}

	/**
	 * Shows the error the way the start-up does: -11 and -8 (no session) lead to a new login form,
	 * -6 to -3 ask for an update, other codes show their description.
	 */
	public void handleError(Error e) {
		report(e, null);
	}

	private void report(Error e, UpperCaseLabel retry) {
		int code = e.getCode();
		String key = "response.code.description." + code;
		String reason;
		StartupTask startup = new StartupTask(application);
		switch (code) {
		case -11:
		case -8:
			DialogHelper.showInfo(localize(key));
			AppLauncher.runLater(new LoginForm(application));
			return;
		case -6:
		case -5:
		case -4:
		case -3:
			DialogHelper.showErrorWithButtons(localize("dialog.error.update-required"), new UpdateButton(startup, localize("dialog.error.update-ok")),
					new ExitAppButton(startup, localize("dialog.button.exit")));
			return;
		case 10001:
		case 10002:
			reason = localize("dialog.no-internet.message");
			break;
		case 10003:
			reason = localize("dialog.no-reply-from-server.message");
			break;
		default:
			reason = localize(key);
			if (key.equals(reason)) {
				reason = ItemList.replaceAll(localize("dialog.error.description"), "%ERROR_CODE%", String.valueOf(code));
			}
		}
		if (retry == null) {
			DialogHelper.showError(reason);
		} else {
			DialogHelper.showErrorWithButtons(reason, retry, new ExitAppButton(startup, localize("dialog.button.exit")));
		}
	}

	private void readLocale() {
		locale = application.userSettings != null ? application.userSettings.currentLocale : AppConfig.getLocale();
	}

	private void open(boolean backward) {
		if (!Platform.getInstance().isUiThread()) {
			if (backward) {
				AppLauncher.runLaterBack(this);
			} else {
				AppLauncher.runLater(this);
			}
			return;
		}
		readLocale();
		if (isLoading()) {
			new FormLoader(this, backward).execute();
		} else {
			if (!built) {
				rebuild();
			}
			present(backward);
		}
	}

	private void rebuild() {
		getBoard().removeAll();
		initCommands();
		buildContent();
		built = true;
	}

	private void present(boolean backward) {
		if (backward) {
			super.displayBack();
		} else {
			super.display();
		}
	}

	/**
	 * Runs loadData() behind the loading screen, then rebuilds and shows the form. On failure the
	 * parent is shown again with the error; a form without one offers to retry.
	 */
	private static final class FormLoader extends BaseStartupTask {
		private final BaseForm form;
		private final boolean backward;

		FormLoader(BaseForm form, boolean backward) {
			super(localize("dialog.loading"));
			this.form = form;
			this.backward = backward;
		}

		public void doInBackground() {
			form.loadData();
		}

		public void onPostExecute() {
			form.rebuild();
			form.present(backward);
		}

		public void onError(Error e) {
			if (form.parent != null) {
				form.navigateBack();
				form.handleError(e);
			} else {
				form.report(e, new FormCommand(form, false, localize("dialog.retry.button")));
			}
		}
	}

	/**
	 * Back (navigateBack) or retry (forceRefresh).
	 */
	private static final class FormCommand extends UpperCaseLabel {
		private final BaseForm form;
		private final boolean backward;

		FormCommand(BaseForm form, boolean backward, String text) {
			super(text);
			this.form = form;
			this.backward = backward;
		}

		public void onMessage(Message message) {
			if (backward) {
				form.navigateBack();
			} else {
				form.forceRefresh();
			}
		}
	}
}
