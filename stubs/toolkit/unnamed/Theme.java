// Stand-in for the UI toolkit core the app is built on: the theme resource file.
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A theme resource read from the classpath: UTF-8 text of "[theme NAME]" and
 * "[strings NAME LOCALE]" sections holding "key=value" lines ("\n" in a value is a line break;
 * lines starting with # are comments). A theme's keys are what ThemeManager reads.
 */
public final class Theme {

    private final Hashtable sections = new Hashtable();
    private final Vector themeNames = new Vector();
    private final Vector stringNames = new Vector();

    public static Theme open(String path) throws IOException {
        InputStream in = Bootstrap.getResourceAsStream(path);
        if (in == null) {
            throw new IOException("No resource " + path);
        }
        String text;
        try {
            byte[] buf = new byte[4096];
            java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
            for (int n; (n = in.read(buf)) > 0; ) {
                bytes.write(buf, 0, n);
            }
            text = new String(bytes.toByteArray(), "UTF-8") + '\n';
        } finally {
            in.close();
        }
        Theme t = new Theme();
        Hashtable section = null;
        for (int pos = 0, end; (end = text.indexOf('\n', pos)) >= 0; pos = end + 1) {
            String line = text.substring(pos, end).trim();
            int eq = line.indexOf('=');
            if (line.length() == 0 || line.charAt(0) == '#') {
                continue;
            } else if (line.charAt(0) == '[') {
                String head = line.substring(1, line.length() - 1).trim();
                String name = head.substring(head.indexOf(' ') + 1).trim();
                Vector names = head.startsWith("theme ") ? t.themeNames : t.stringNames;
                String key = name.indexOf(' ') < 0 ? name : name.substring(0, name.indexOf(' '));
                if (!names.contains(key)) {
                    names.addElement(key);
                }
                t.sections.put(head, section = new Hashtable());
            } else if (section == null || eq < 0) {
                throw new IOException(path + ": " + line);
            } else {
                section.put(line.substring(0, eq).trim(), unescape(line.substring(eq + 1).trim()));
            }
        }
        return t;
    }

    private static String unescape(String s) {
        for (int i; (i = s.indexOf("\\n")) >= 0; ) {
            s = s.substring(0, i) + '\n' + s.substring(i + 2);
        }
        return s;
    }

    private static String[] toArray(Vector v) {
        String[] a = new String[v.size()];
        v.copyInto(a);
        return a;
    }

    public String[] getThemeNames() {
        return toArray(themeNames);
    }

    /** The theme's properties, or null. */
    public Hashtable getThemeProps(String name) {
        return (Hashtable) sections.get("theme " + name);
    }

    public String[] getLocalizationNames() {
        return toArray(stringNames);
    }

    /** The strings of the set for the locale ("en", "ru", "uk"), or null when it has none. */
    public Hashtable getLocalization(String name, String locale) {
        return (Hashtable) sections.get("strings " + name + " " + locale);
    }
}
