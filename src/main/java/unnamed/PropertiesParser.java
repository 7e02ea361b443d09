/*
 * Turns a parsed XML response into a last-update stamp and a name-to-text map of property entries.
 * The stamp falls back to an empty string when absent, and the map is rebuilt on every parse from
 * the root's direct children named property.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

public final class PropertiesParser extends BaseParser {

    public String lastDateUpdate;
    public Hashtable properties;

    public PropertiesParser(XmlElement root) {
        super(root);
    }

    protected void parse(XmlElement root) {
        lastDateUpdate = root.getElementText("response/lastDateUpdate");
        if (lastDateUpdate == null) {
            lastDateUpdate = "";
        }

        properties = new Hashtable();
        Vector propertyElement;
        if ((propertyElement = root.children) != null) {
            for (int i = 0, pi = propertyElement.size(); i < pi; i++) {
                XmlElement property = (XmlElement)propertyElement.elementAt(i);
                if ("property".equals(property.name)) {
                    String propertyText;
                    // Properties without text are skipped; a repeated name keeps the text of the
                    // later element, because put replaces the earlier value.
                    if ((propertyText = property.text) != null) {
                        Object name = property.getAttribute("name");
                        properties.put(name, propertyText);
                    }
                }
            }
        }
    }
}
