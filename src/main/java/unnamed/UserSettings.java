package unnamed;

/**
 * Mutable user preferences: stored identity, remember-me flag and chosen locale, with a debugging
 * toString.
 */
public final class UserSettings {

    /**
     * msisdn and subId start as empty strings, so they print as '' until set, whereas
     * currentLocale starts null.
     */
    public String msisdn = "";
    public String subId = "";
    public boolean rememberUser;
    public String currentLocale;

    public final String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("UserSettings");
        sb.append("{msisdn='").append(msisdn).append('\'');
        sb.append(", subId='").append(subId).append('\'');
        sb.append(", rememberUser=").append(rememberUser);
        sb.append(", currentLocale='").append(currentLocale).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
