/*
 * Extracts the response/token text into token; SubIdParser calls this before reading subId.
 */
package unnamed;

public class TokenParser extends BaseParser {
    
    public String token;
    public TokenParser(XmlElement root) {
        super(root);
    }

    protected void parse(XmlElement root) {
        token = root.getElementText("response/token");
    }    
}
