package unnamed;

/**
 * Mutable identity pair of msisdn and subId, with a toString printing both quoted.
 */
public final class User {
    public String msisdn;
    public String subId;

    public final String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("User");
        sb.append("{msisdn='").append(msisdn).append('\'');
        sb.append(", subId='").append(subId).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
