/*
 * Holds a locale, a last-updated stamp and a table of UI properties, and prints them for
 * debugging.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

public final class UiProperties {

    public String locale;
    public String lastUpdated;
    public Hashtable properties;

    public final String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("UIProperties");
        sb.append("{locale='").append(locale).append('\'');
        sb.append(", lastUpdated='").append(lastUpdated).append('\'');
        // Each property goes on its own line as key='value'; order follows Hashtable enumeration
        // rather than insertion, and a null table prints no entries.
        sb.append(", properties=\n");
        if (properties != null) {
            Enumeration keys = properties.keys();
            Object key;
            while (keys.hasMoreElements()) {
                key = keys.nextElement();
                Object value = properties.get(key);
                sb.append(key).append("='").append(value).append("'\n");
            }
        }
        sb.append('}');
        return sb.toString();
    }

}
