package unnamed;

/**
 * Failure of a server or storage call: a numeric code and, when known, a message. Unchecked, so
 * the service methods throw it without a throws clause. Negative codes come from the server,
 * 10001-10003 from HttpClient, 50000 from storage.
 */
public class Error extends RuntimeException {

    private final int code;

    public Error(int code) {
        super();
        this.code = code;
    }

    public Error(String message, int code) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("Error");
        sb.append("{code=").append(code);
        sb.append(", message='").append(getMessage()).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
