package unnamed;

/**
 * Reply that carries only the code and the optional message.
 */
public final class SimpleResponse extends BaseParser {

    public SimpleResponse(XmlElement root) {
        super(root);
    }
}
