package unnamed;

/**
 * The signed-in state of MobileServiceClient: token, subscriber id and msisdn. Immutable; a new
 * token means a new Session.
 */
final class Session {

    private final String token;
    private final String subId;
    private final String msisdn;

    Session(MobileServiceClient owner, String token, String subId, String msisdn) {
        this.token = token;
        this.subId = subId;
        this.msisdn = msisdn;
    }

    String getToken() {
        return token;
    }

    String getSubId() {
        return subId;
    }

    String getMsisdn() {
        return msisdn;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("Session");
        sb.append("{msisdn='").append(msisdn).append('\'');
        sb.append(", subId='").append(subId).append('\'');
        sb.append(", token='").append(token).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
