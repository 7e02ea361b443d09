/*
 * Its public fields are the state that the screens and tasks share: the services, the user
 * settings and four cached screen results, which the three clear methods drop in different sets.
 * attach() must run before start(), because start() reads the theme that attach() opened; start()
 * then calls runStartup() at its end, which relies on the services that start() set up. Localized
 * text goes through getString() against the active bundle, which start(), applyLocale() and
 * StartupTask install. Screens reach the display thread only through runLater() and
 * runLaterBack().
 */
package unnamed;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.microedition.io.ConnectionNotFoundException;

import ua.mylife.app.midlet.MyLifeMidlet;

/**
 * Central holder for the midlet, services, theme, localized strings and cached screen data.
 * attach() loads the theme and shows the logo, while start() loads settings and starts the
 * startup task.
 */
public final class AppLauncher extends AppStateHandler {
	Logger logger;
	public MyLifeMidlet midlet;
	/**
	 * Set to this by attach(); StartupTask passes it to the forms it builds.
	 */
	AppLauncher self;
	public MobileService dataService;
	public StorageService dataStore;
	public Theme theme;
	public DialogHelper dialogs;
	public UserSettings userSettings;
	public Subscriber cachedSubscriber;
	public TariffServices cachedTariffs;
	public ServiceGroupIndex cachedServiceGroups;
	public ListHolder cachedBalances;
	/**
	 * Holds the Platform class after the first attach() looks it up, so later calls reuse it.
	 */
	private static Class loaderClass;

	public final void attach(MyLifeMidlet midlet) {
		this.midlet = midlet;
		self = this;

		try {
			DisplayManager.init(midlet);
			// A missing class surfaces as NoClassDefFoundError, which the IOException handler
			// below does not catch.
			Bootstrap.register(loaderClass == null ? (loaderClass = loadClass("unnamed.Platform")) : loaderClass);
			theme = Theme.open("/Theme.res");
			// Only the first theme in /Theme.res is applied; start() makes the same index-0 choice
			// for localization.
			ThemeManager.getInstance().setThemeProps(theme.getThemeProps(theme.getThemeNames()[0]));
			// The logo screen is queued through callSerially rather than shown inside attach().
			runLater(new LogoForm());
			AppConfig.init(midlet);

			// Touch devices get an item height of 30 in the shared standard style; this check
			// comes after AppConfig.init() so the device has been classified.
			if (AppConfig.isTouchScreenDevice()) {
				Style standard = ThemeManager.getInstance().getStyle();
				standard.itemHeight = 30;
			}
		} catch (IOException i) {
			DialogHelper.showFatal(i.toString());
		}
	}

	public final void start() {
		logger = ProviderRegistry.lookup("LWUITController");

		try {
			dialogs = new DialogHelper(self);
			Glyphs.create(0, 0, 8);
			dataService = MobileServiceClient.getInstance();
			dataStore = RmsStorageService.getInstance();

			// Null when nothing is stored yet; the bundle then uses AppConfig's device locale.
			userSettings = dataStore.loadUserSettings();

			Hashtable props = theme.getLocalization(theme.getLocalizationNames()[0], userSettings == null ? AppConfig.getLocale() : userSettings.currentLocale);
			ThemeManager.getInstance().setBundle(props);
			// Must follow setBundle(), because the clear text is read from the active bundle
			// through getString().
			AppLauncher.updateClearText();

			// From here on, a display error that carries a payload shows an error dialog.
			DisplayManager.getInstance().addErrorListener(new ErrorListener(this));
			runStartup();
		} catch (Exception f) {
			// An exception thrown by any earlier step skips runStartup() and shows a fatal dialog
			// with the exception's text.
			DialogHelper.showFatal(f.toString());
		}
	}

	public final void runStartup() {
		// A new task is built on each call, so RetryButton can start the whole startup sequence
		// again after a failure.
		new StartupTask(this).execute();
	}

	/**
	 * Installs the server's UI properties for locale with the theme's bundled entries laid over
	 * them, then saves them. For example, server {a=x, b=y} with bundled {a=z} gives {a=z, b=y}.
	 * If the server call or the save throws an Error, only the bundled strings are installed and
	 * the Error is rethrown to the caller.
	 */
	public final void applyLocale(String locale) throws Error {
		Hashtable bundled = theme.getLocalization(theme.getLocalizationNames()[0], locale);

		try {
			UiProperties data = dataService.getUIProperties(locale);
			Hashtable server = data.properties;

			// local entries override the server ones
			if (bundled != null && !bundled.isEmpty()) {
				Enumeration e = bundled.keys();

				while (e.hasMoreElements()) {
					String key = (String) e.nextElement();
					server.put(key, bundled.get(key));
				}
			}

			dataStore.saveUIProperties(data);
			ThemeManager.getInstance().setBundle(server);
		} catch (Error be) {
			ThemeManager.getInstance().setBundle(bundled);
			throw be;
		}
	}

	/**
	 * Queues screen.display() through callSerially; runLaterBack() does the same with
	 * displayBack().
	 */
	public static void runLater(EventQueue screen) {
		DisplayManager.getInstance().callSerially(new DeferredDisplay(screen));
	}

	public static void runLaterBack(EventQueue screen) {
		DisplayManager.getInstance().callSerially(new DeferredDisplayBack(screen));
	}

	/**
	 * Returns the bundle's value for key, or key itself when no bundle is set or the bundle lacks
	 * that key. A null key gives an empty string only while a bundle is set. StartupTask detects a
	 * missing entry by comparing the result with the key.
	 */
	public static String getString(String key) {
		Hashtable data;

		if ((data = ThemeManager.getInstance().getBundle()) != null) {
			if (key == null) {
				return "";
			} else {
				String value;

				if ((value = (String) data.get(key)) != null) {
					return value;
				} else {
					ProviderRegistry.lookup("LWUITController");
					return key;
				}
			}
		} else {
			return key;
		}
	}

	/**
	 * Destroys the midlet only when platformRequest() returns true. A ConnectionNotFoundException
	 * shows the localized error text, a space and the URL.
	 */
	public final void openUrl(String url) {
		try {
			if (midlet.platformRequest(url)) {
				midlet.destroyApp(true);
			}
		} catch (ConnectionNotFoundException c) {
			DialogHelper.showError(new StringBuffer().append(AppLauncher.getString("dialog.open.url.error")).append(" ").append(url).toString());
		}
	}

	/**
	 * Drops all four cached results.
	 */
	public final void clearAllCaches() {
		cachedSubscriber = null;
		cachedBalances = null;
		cachedTariffs = null;
		cachedServiceGroups = null;
	}

	/**
	 * Keeps cachedTariffs and cachedServiceGroups.
	 */
	public final void clearBalanceCaches() {
		cachedSubscriber = null;
		cachedBalances = null;
	}

	/**
	 * Keeps cachedBalances.
	 */
	public final void clearTariffCaches() {
		cachedSubscriber = null;
		cachedTariffs = null;
		cachedServiceGroups = null;
	}

	public static void updateClearText() {
		TextField.setClearText(AppLauncher.getString("dialog.button.clear"));
	}

	/**
	 * Class.forName wrapper that turns the checked ClassNotFoundException into an unchecked
	 * NoClassDefFoundError, keeping the original exception as its cause.
	 */
	private static Class loadClass(java.lang.String name) {
		try {
			return java.lang.Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
		}
	}
}
