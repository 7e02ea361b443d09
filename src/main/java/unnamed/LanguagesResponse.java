package unnamed;

import java.util.Vector;

/**
 * Parser for XML response with list of language codes: the text of each direct "language" child
 * of root, in document order.
 */
public final class LanguagesResponse extends BaseParser {

    private Vector languages;

    public LanguagesResponse(XmlElement root) {
        super(root);
    }

    protected void parse(XmlElement root) {
        languages = new Vector();
        Vector children = root.children;
        for (int i = 0; i < children.size(); i++) {
            XmlElement el = (XmlElement) children.elementAt(i);
            if ("language".equals(el.name) && el.text != null) {
                languages.addElement(el.text);
            }
        }
    }

    public Vector getLanguages() {
        return languages;
    }
}
