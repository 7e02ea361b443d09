/*
 * A node of an XML tree with name, text, attributes and children. parse fills this element as the
 * root from XmlTokenizer tokens, keeping open elements on a stack. findElement walks a
 * slash-separated path down the tree case-insensitively, and getElementText and getElementInt read
 * the text of the element found. toString renders the subtree back as markup.
 */
package unnamed;

import java.io.IOException;
import java.io.Reader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

public final class XmlElement {
    public String name, text;
    private Hashtable attributes = new Hashtable();
    public Vector children = new Vector();
    
    /**
     * Values are whatever the tokenizer put in its attribute table; null when absent.
     */
    public final Object getAttribute(String attribute) {
        return this.attributes.get(attribute);
    }
    
    private void addChild(XmlElement xmlElement) {
        this.children.addElement(xmlElement);
    }
    
    /**
     * An absent element gives 0; text that is not a decimal integer throws NumberFormatException.
     */
    public final int getElementInt(String elementName) {
        String string = this.getElementText(elementName);
        if (string != null) {
            return Integer.parseInt(string);
        } else {
            return 0;
        }
    }
    
    /**
     * Null when the path matches nothing; an element found without text also yields null.
     */
    public final String getElementText(String elementName) {
        final XmlElement element = this.findElement(elementName);
        if (element != null) {
            return element.text;
        } else {
            return null;
        }
    }
    
    /**
     * The first path segment must match this element's name, and each step compares names
     * case-insensitively over the segment length. Example: on config with config/server/port, the
     * server child is chosen, then port, which is returned once the remaining path equals its name
     * length. The first child whose name starts with the segment is taken, so a child named
     * servers fails the next check and the search returns null even if a later child is named
     * server.
     */
    public final XmlElement findElement(String elementName) {
        XmlElement result = this;
        search:
        while (result.name.regionMatches(true, 0, elementName, 0, result.name.length())) {
            if (elementName.length() == result.name.length()) {
                return result;
            }
            // drop the matched segment and measure the next one of the path
            elementName = elementName.substring(elementName.indexOf('/') + 1);
            int length;
            if ((length = elementName.indexOf('/')) == -1) {
                length = elementName.length();
            }
            for (int i = 0; i < result.children.size(); ++i) {
                final XmlElement node = (XmlElement) result.children.elementAt(i);
                if (node.name.regionMatches(true, 0, elementName, 0, length)) {
                    result = node;
                    continue search;
                }
            }
            break;
        }
        return null;
    }
    
    /**
     * Attributes appear in hash table order; an element with neither text nor children closes
     * itself. Each closing tag ends its line, and every child adds its own newline.
     */
    public final String toString() {
        final StringBuffer stringBuffer;
        (stringBuffer = new StringBuffer("<")).append(this.name);
        if (this.attributes != null) {
            final Enumeration keys = this.attributes.keys();
            while (keys.hasMoreElements()) {
                final Object key;
                stringBuffer.append(' ');
                stringBuffer.append(key = keys.nextElement());
                stringBuffer.append("=\"");
                stringBuffer.append(this.attributes.get(key));
                stringBuffer.append('\"');
            }
        }
        if (this.text == null && (this.children == null || this.children.size() == 0)) {
            stringBuffer.append("/>\n");
        } else {
            stringBuffer.append('>');
            if (this.text != null) {
                stringBuffer.append(this.text);
            }
            if (this.children != null && this.children.size() > 0) {
                stringBuffer.append('\n');
                for (int i = 0; i < this.children.size(); ++i) {
                    stringBuffer.append(this.children.elementAt(i).toString());
                }
            }
            stringBuffer.append("</");
            stringBuffer.append(this.name);
            stringBuffer.append(">\n");
        }
        return new String(stringBuffer);
    }
    
    /**
     * Stops when the root's end tag empties the stack or when the root is a self-closing tag;
     * other token types are skipped.
     */
    public final void parse(final Reader reader) throws IOException, XmlParseException {
        final XmlTokenizer xmlTokenizer = new XmlTokenizer(reader);
        boolean parsing = true;
        final Stack stack = new Stack();
        XmlElement result = this;
        while (parsing) {
            xmlTokenizer.next();
            switch (xmlTokenizer.tokenType) {
                case 0: {
                    // start tag: the first one names this element, later ones open children
                    if (this.name != null) {
                        final XmlElement xmlElement = new XmlElement();
                        result.addChild(xmlElement);
                        result = xmlElement;
                    }
                    result.name = xmlTokenizer.tagName;
                    result.attributes = xmlTokenizer.attributes;
                    stack.push(result);
                    continue;
                }
                case 1: {
                    // An end tag must equal, case-sensitively, the name of the element it closes;
                    // otherwise parsing fails with the tokenizer's line number.
                    if (xmlTokenizer.tagName.compareTo(((XmlElement) stack.pop()).name) != 0) {
                        throw new XmlParseException("Mismatched end tag", xmlTokenizer.lineNumber);
                    }
                    if (stack.size() == 0) {
                        parsing = false;
                        continue;
                    }
                    // Back to the parent, so following tokens attach there.
                    result = (XmlElement) stack.peek();
                    continue;
                }
                case 2: {
                    // A self-closing first tag makes this element the whole document.
                    if (this.name == null) {
                        result.name = xmlTokenizer.tagName;
                        result.attributes = xmlTokenizer.attributes;
                        parsing = false;
                        continue;
                    }
                    // Later self-closing tags become children without entering the stack, so they
                    // never receive text.
                    final XmlElement emptyElement = new XmlElement();
                    emptyElement.name = xmlTokenizer.tagName;
                    emptyElement.attributes = xmlTokenizer.attributes;
                    result.addChild(emptyElement);
                    continue;
                }
                // Text goes to the innermost open element, and several text tokens, such as those
                // before and after a child, join into one string; text outside any open element is
                // dropped.
                case 6: {
                    if (stack.size() != 0) {
                        result = (XmlElement) stack.peek();
                        if (result.text != null) {
                            result.text = result.text.concat(xmlTokenizer.text);
                            continue;
                        }
                        result.text = xmlTokenizer.text;
                    }
                    continue;
                }
                default: {
                    continue;
                }
            }
        }
    }
}
