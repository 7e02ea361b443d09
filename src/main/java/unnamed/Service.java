package unnamed;

/**
 * Mutable service record with group membership, ordering number and descriptive strings, plus a
 * toString for debugging output.
 */
public final class Service {

    public int id;
    public int groupId;
    public int orderNo;
    public String name;
    public String code;
    public String type;
    public String description;
    public String serviceInfo;
    public String serviceState;

    /**
     * groupId isn't included in the output; null strings print as null.
     */
    public final String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("Service");
        sb.append("{id=").append(id);
        sb.append(", orderNo=").append(orderNo);
        sb.append(", name='").append(name).append('\'');
        sb.append(", code='").append(code).append('\'');
        sb.append(", type='").append(type).append('\'');
        sb.append(", description='").append(description).append('\'');
        sb.append(", serviceInfo='").append(serviceInfo).append('\'');
        sb.append(", serviceState='").append(serviceState).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
