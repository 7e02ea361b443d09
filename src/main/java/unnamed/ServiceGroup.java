/*
 * Mutable service group holding an id, an ordering number, a name and its services array.
 */
package unnamed;

public final class ServiceGroup {

    public int id;
    public int orderNo;
    public String name;
    public Service[] services;

    public final String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("ServiceGroup");
        sb.append("{id=").append(id);
        sb.append(", orderNo=").append(orderNo);
        sb.append(", name='").append(name).append('\'');
        // The array is appended as an object, so this prints its type-and-hash identity rather
        // than the services.
        sb.append(", services=").append(services);
        sb.append('}');
        return sb.toString();
    }
}
