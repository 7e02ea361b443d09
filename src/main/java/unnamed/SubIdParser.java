package unnamed;

/**
 * Parser for XML response with token and subscriber id
 */
public final class SubIdParser extends TokenParser {

    public String subId;

    public SubIdParser(XmlElement root) {
        super(root);
    }

    protected void parse(XmlElement root) {
        // Reads the token first, then subId from the same response.
        super.parse(root);
        subId = root.getElementText("response/subId");
    }
}
