/*
 * Names the keys AppConfig uses for its parameters map, and all eleven are put into that map. The
 * first six also name MIDlet or system properties read by init, except statisticsKeyProperty,
 * which, like the display and transfer keys, serves only as a map key.
 */
package unnamed;

final class PropertyKeys {

    static String loggerProperty = "Property-Logger";
    static String loggerLevelProperty = "Property-Logger-Level";
    static String localeProperty = "microedition.locale";
    static String serverUrlProperty = "Property-Server-URL";
    static String statisticsKeyProperty = "Property-Statistics-key";
    static String appVersionProperty = "MIDlet-Version";

    static String displayWidthProperty = "Display Width";
    static String displayHeightProperty = "Display Height";
    static String displayItemHeightProperty = "Display Item Height";
    static String touchScreenProperty = "Touch Screen Device";
    static String transferLimitProperty = "Transfer Limit";
    
}
