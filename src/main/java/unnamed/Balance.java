/*
 * Plain holder for a balance entry; toString gives a brace-delimited dump of its four fields, with
 * null fields shown as null.
 */
package unnamed;

public final class Balance {

    public String code;
    public double amount;
    public String measure;
    public String name;

    public String toString() {
        StringBuffer sb = new StringBuffer();

        sb.append("Balance");
        sb.append("{code='").append(code).append('\'');
        sb.append(", amount=").append(amount);
        sb.append(", measure='").append(measure).append('\'');
        sb.append(", name='").append(name).append('\'');
        sb.append('}');
        return sb.toString();
    }
    
}
