// Stand-in for the UI toolkit core the app is built on: the look and strings.
package unnamed;

import java.util.Hashtable;

/**
 * The renderer that paints the standard widgets, the theme constants and the localized strings.
 * The string bundle is ThemeManager's: setProperties is ThemeManager.setBundle.
 */
public final class Resources {

    private static Resources instance;
    private Renderer renderer;

    public static synchronized Resources getInstance() {
        if (instance == null) {
            instance = new Resources();
        }
        return instance;
    }

    public synchronized Renderer getRenderer() {
        if (renderer == null) {
            renderer = new SkinRenderer();
        }
        return renderer;
    }

    /** The bundle's string for the key, or def. */
    public String getString(String key, String def) {
        Hashtable b = ThemeManager.getInstance().getBundle();
        String v = b == null ? null : (String) b.get(key);
        return v != null ? v : def;
    }

    /** The theme constant as a Boolean ("true" or anything else), or null when the theme has none. */
    public Boolean getBoolean(String key) {
        String v = ThemeManager.getInstance().getProperty(key);
        return v == null ? null : v.equals("true") ? Boolean.TRUE : Boolean.FALSE;
    }

    /** Installs the string bundle: same as ThemeManager.setBundle. */
    public void setProperties(Hashtable h) {
        ThemeManager.getInstance().setBundle(h);
    }
}
