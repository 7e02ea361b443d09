/*
 * Checked parse error whose message is prefixed with the line number where it occurred.
 */
package unnamed;

public final class XmlParseException extends Exception {
    
    public XmlParseException(String message, int lineNumber) {
        super("XML Parser Exception at line (" + lineNumber + "): " + message);
    }
    
}
