/*
 * Gathers app-wide settings into static fields when init is called with the running MIDlet, and
 * serves them through static getters. init reads MIDlet properties and picks a locale from the
 * device's microedition.locale system property. It then asks Platform for the screen size and
 * touch support, and copies everything into the Hashtable that getParameters returns. Until init
 * has run, the getters return null, zero or the field defaults, and getParameters returns null, so
 * init must come first.
 */
package unnamed;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

public final class AppConfig {

    private static String loggerName;
    private static String loggerLevel;
    /**
     * This is en before init runs, and it stays en when the device locale is absent or matches
     * none of the checked codes.
     */
    private static String locale = "en";
    private static String appVersion;
    private static String serverUrl;
    private static boolean touchScreenDevice = false;
    private static int displayWidth;
    private static int displayHeight;
    private static int itemHeight;
    /**
     * Fixed at 500. init only publishes it as a parameter, and nothing here changes it.
     */
    private static int transferLimit = 500;
    private static Hashtable parameters;

    public static void init(MIDlet midlet) {
        appVersion = midlet.getAppProperty(PropertyKeys.appVersionProperty);
        loggerName = midlet.getAppProperty(PropertyKeys.loggerProperty);
        loggerLevel = midlet.getAppProperty(PropertyKeys.loggerLevelProperty);
        serverUrl = midlet.getAppProperty(PropertyKeys.serverUrlProperty);
        String newLocale = "en";
        // Matching is by substring in the order en, ru, uk. A value such as en-US or ru_RU picks
        // the first code found anywhere in it, while a null or unmatched value keeps en.
        String currentLocale = System.getProperty(PropertyKeys.localeProperty);
        if (currentLocale!=null) {
            if (currentLocale.indexOf("en")>=0) {
                newLocale = "en";
            } else if (currentLocale.indexOf("ru")>=0) {
                newLocale = "ru";
            } else if (currentLocale.indexOf("uk")>=0) {
                newLocale = "uk";
            }
        }
        locale = newLocale;

        touchScreenDevice = Platform.getInstance().hasTouchScreen();

        displayWidth = Platform.getInstance().getDisplayWidth();
        displayHeight = Platform.getInstance().getDisplayHeight();
        // Each list item is a tenth of the screen height, using integer division. For example,
        // heights of 320 and 325 both give 32.
        itemHeight = displayHeight / 10;

        // put application parameters
        putParam(PropertyKeys.appVersionProperty, appVersion);
        putParam(PropertyKeys.loggerProperty, loggerName);
        putParam(PropertyKeys.loggerLevelProperty, loggerLevel);
        // This calls getServerUrl rather than reading the raw field, so the map holds the fallback
        // URL when the property is not set.
        putParam(PropertyKeys.serverUrlProperty, getServerUrl());
        putParam(PropertyKeys.localeProperty, locale);
        putParam(PropertyKeys.statisticsKeyProperty, getStatisticsKey());

        // display resolution
        putParam(PropertyKeys.displayWidthProperty, Integer.toString(displayWidth));
        putParam(PropertyKeys.displayHeightProperty, Integer.toString(displayHeight));
        putParam(PropertyKeys.displayItemHeightProperty, Integer.toString(itemHeight));
        putParam(PropertyKeys.touchScreenProperty, touchScreenDevice ? "yes" :"no");
        putParam(PropertyKeys.transferLimitProperty, Integer.toString(transferLimit));
    }

    public static String getLoggerName() {
        return loggerName;
    }

    /**
     * The MIDlet property Property-Server-URL, or the operator's server when it is not set.
     */
    public static String getServerUrl() {
        return serverUrl != null ? serverUrl : "https://api.carrier.example/mobile/";
    }

    public static String getLocale() {
        return locale;
    }

    public static int getDisplayHeight() {
        return displayHeight;
    }

    public static int getItemHeight() {
        return itemHeight;
    }

    public static boolean isTouchScreenDevice() {
        return touchScreenDevice;
    }

    public static String getAppId() {
        return "YOUR_APP_ID";
    }

    public static String getAuthSecret() {
        return "YOUR_AUTH_SECRET";
    }

    public static Hashtable getParameters() {
        return parameters;
    }

    static public String getStatisticsKey() {
        return "YOUR_STATISTICS_KEY";
    }

    public static String getAppVersion() {
        return appVersion;
    }

    /**
     * The map is created on the first call, even when that call's key or value is null. A null key
     * or value is skipped, since Hashtable rejects nulls, so a missing MIDlet property leaves its
     * key absent instead of throwing.
     */
    private static void putParam(String key, Object val) {
        if (parameters == null) {
            parameters = new Hashtable();
        }
        if (key == null || val == null) {
            return;
        }
        parameters.put(key, val);
    }
}
