package unnamed;

/**
 * Reads the envelope every server reply shares, &lt;response&gt;&lt;code&gt; and the optional
 * &lt;message&gt;, then lets the subclass read its payload in parse(). parse() runs inside this
 * constructor, so subclass fields must have no initializers. A reply the parser cannot read
 * (a non-numeric number, a missing required attribute) is reported as Error 10003.
 */
public abstract class BaseParser {

    private int code;
    private String message;

    public BaseParser(XmlElement root) {
        try {
            code = root.getElementInt("response/code");
            message = root.getElementText("response/message");
            parse(root);
        } catch (RuntimeException e) {
            throw new Error(10003);
        }
    }

    /**
     * 0 means success; an absent code counts as 0.
     */
    public int getCode() {
        return code;
    }

    /**
     * Null when the reply has no message.
     */
    public String getMessage() {
        return message;
    }

    protected void parse(XmlElement root) {
    }
}
