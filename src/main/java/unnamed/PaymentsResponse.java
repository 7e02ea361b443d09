package unnamed;

import java.util.Vector;

/**
 * Parser for XML response with the month's payments: the total in "amount", then one "payment"
 * per transaction (attribute amount; children date, time and type).
 */
public final class PaymentsResponse extends BaseParser {

    private Payments payments;

    public PaymentsResponse(XmlElement root) {
        super(root);
    }

    protected void parse(XmlElement root) {
        payments = new Payments();
        payments.items = new Vector();
        Vector children = root.children;
        for (int i = 0; i < children.size(); i++) {
            XmlElement el = (XmlElement) children.elementAt(i);
            if ("amount".equals(el.name)) {
                payments.amount = Double.parseDouble(el.text);
            } else if ("payment".equals(el.name)) {
                Transaction t = new Transaction();
                t.amount = Double.parseDouble((String) el.getAttribute("amount"));
                t.date = el.getElementText("payment/date");
                t.time = el.getElementText("payment/time");
                t.description = el.getElementText("payment/type");
                payments.items.addElement(t);
            }
        }
    }

    public Payments getPayments() {
        return payments;
    }
}
