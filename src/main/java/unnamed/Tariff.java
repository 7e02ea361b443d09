package unnamed;

/**
 * Expirable tariff description carrying code, name, text fields, cost, link and an ordering
 * number, with a toString for debugging.
 */
public final class Tariff extends Expirable {

    public String code;
    public String name;
    public String description;
    public String cost;
    public String link;
    public int orderNo;

    /**
     * Cost is held as a string and printed quoted like the other text fields; null fields print as
     * null.
     */
    public final String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("Tariff");
        sb.append("{code='").append(code).append('\'');
        sb.append(", name='").append(name).append('\'');
        sb.append(", description='").append(description).append('\'');
        sb.append(", cost='").append(cost).append('\'');
        sb.append(", link='").append(link).append('\'');
        sb.append(", orderNo=").append(orderNo);
        sb.append('}');
        return sb.toString();
    }


}
