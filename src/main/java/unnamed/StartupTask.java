/*
 * Runs the startup work behind the LoadingScreen. With no stored settings, it creates them with
 * the device locale, installs and saves the strings, and heads to the login form. Otherwise, it
 * merges the server's UI property updates into the stored copy and installs it. For a remembered
 * user, it also fetches a token and the summary so startup can open the main form. onPostExecute()
 * shows the form chosen in the background, and onError() turns the error code into a dialog.
 */
package unnamed;

import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

final class StartupTask extends BaseStartupTask {
	/**
	 * Read by RetryButton and UpdateButton.
	 */
	final AppLauncher app;
	/**
	 * Chosen in doInBackground() and shown by onPostExecute().
	 */
	private BaseForm nextForm;

	StartupTask(AppLauncher app) {
		super();
		this.app = app;
	}

	public final void doInBackground() throws Error {
		app.userSettings = app.dataStore.loadUserSettings();

		// Null means no settings are stored yet, which is treated as the first run.
		if (app.userSettings == null) {
			UserSettings settings = new UserSettings();
			app.userSettings = settings;
			settings.currentLocale = AppConfig.getLocale();
			// applyLocale() comes before saveUserSettings(), so if it throws, nothing is saved and
			// the next run is again a first run.
			app.applyLocale(app.userSettings.currentLocale);
			app.dataStore.saveUserSettings(app.userSettings);
			nextForm = new LoginForm(app.self);
		} else {
			String locale = app.userSettings.currentLocale;
			UiProperties data = app.dataService.getUIProperties(locale, new Date());
			// The stored copy for this locale must exist, because its properties are written and
			// installed below without a null check.
			UiProperties server = app.dataStore.loadUIProperties(locale);
			Hashtable newData = data.properties;

			// Here the server entries override the stored ones: stored {a=1, b=2} and new {b=3,
			// c=4} give {a=1, b=3, c=4}. The save is skipped when there are no new entries.
			if (!newData.isEmpty()) {
				Enumeration e = newData.keys();

				while (e.hasMoreElements()) {
					String key = (String) e.nextElement();
					String value = (String) newData.get(key);
					server.properties.put(key, value);
				}

				app.dataStore.saveUIProperties(server);
			}

			ThemeManager.getInstance().setBundle(server.properties);
			// The login form stays the target unless the remembered-user calls below both succeed;
			// an Error from them goes to onError().
			nextForm = new LoginForm(app.self);

			if (app.userSettings.rememberUser) {
				// The token is requested first, then the summary, which is kept for the main form.
				app.dataService.getToken(app.userSettings.msisdn, app.userSettings.subId);
				Subscriber subscriber = app.dataService.getSummaryData(app.userSettings.currentLocale);
				// Kept in cachedSubscriber for the main form.
				app.cachedSubscriber = subscriber;
				nextForm = new MainForm(app.self);
			}
		}
	}

	public final void onPostExecute() {
		// The event is logged on every successful run, including runs that lead to the login form.
		FlurryAgent.logEvent(AnalyticsEvents.userAuthorized);
		AppLauncher.runLater(this.nextForm);
	}

	public final void onError(Error error) {
		// Both buttons are built up front, although the first case uses neither of them.
		RetryButton btnRetry = new RetryButton(this, AppLauncher.getString("dialog.retry.button"));
		ExitAppButton exitApp = new ExitAppButton(this, AppLauncher.getString("dialog.button.exit"));

		// Codes -11 and -8 show the code's localized description as information and then open the
		// login form.
		switch (error.getCode()) {
		case -11:
		case -8: {
			DialogHelper.showInfo(AppLauncher.getString(new StringBuffer().append("response.code.description.").append(error.getCode()).toString()));
			AppLauncher.runLater(new LoginForm(app.self));
			break;
		}

		// These codes ask for an update, offering update or exit.
		case -6:
		case -5:
		case -4:
		case -3: {
			UpdateButton btnUpdate = new UpdateButton(this, AppLauncher.getString("dialog.error.update-ok"));
			DialogHelper.showErrorWithButtons(AppLauncher.getString("dialog.error.update-required"), btnUpdate, exitApp);
			break;
		}

		// Network codes offer retry or exit: 10001 and 10002 get the no-internet text, 10003 the
		// no-reply text.
		case 10001:
		case 10002: {
			DialogHelper.showErrorWithButtons(AppLauncher.getString("dialog.no-internet.message"), btnRetry, exitApp);
			break;
		}

		case 10003: {
			DialogHelper.showErrorWithButtons(AppLauncher.getString("dialog.no-reply-from-server.message"), btnRetry, exitApp);
			break;
		}

		default: {
			// Example: code 42 gives the key response.code.description.42. If the bundle lacks
			// that key, getString() returns the key, so the generic text is shown with
			// %ERROR_CODE% replaced by 42.
			String key = new StringBuffer().append("response.code.description.").append(error.getCode()).toString();
			String reason = AppLauncher.getString(key);

			// no localized description: fall back to the generic text with the code
			if (key.equals(reason)) {
				reason = ItemList.replaceAll(AppLauncher.getString("dialog.error.description"), "%ERROR_CODE%", String.valueOf(error.getCode()));
			}

			DialogHelper.showErrorWithButtons(reason, btnRetry, exitApp);
			break;
		}
		}
	}
}
