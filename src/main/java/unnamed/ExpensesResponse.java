package unnamed;

import java.util.Vector;

/**
 * Parser for XML response with the month's expenses: the total in "amount", then one "group" per
 * bill group (attributes total and count, the unit type; child "name") holding "item" entries
 * (attributes rate, the quantity, and total; child "name").
 */
public final class ExpensesResponse extends BaseParser {

    private Charges charges;

    public ExpensesResponse(XmlElement root) {
        super(root);
    }

    protected void parse(XmlElement root) {
        charges = new Charges();
        charges.items = new Vector();
        Vector children = root.children;
        for (int i = 0; i < children.size(); i++) {
            XmlElement el = (XmlElement) children.elementAt(i);
            if ("amount".equals(el.name)) {
                charges.amount = Double.parseDouble(el.text);
            } else if ("group".equals(el.name)) {
                Bill group = new Bill();
                group.label = el.getElementText("group/name");
                group.total = Double.parseDouble((String) el.getAttribute("total"));
                group.count = Integer.parseInt((String) el.getAttribute("count"));
                group.entries = new Vector();
                for (int k = 0; k < el.children.size(); k++) {
                    XmlElement it = (XmlElement) el.children.elementAt(k);
                    if ("item".equals(it.name)) {
                        Bill entry = new Bill();
                        entry.label = it.getElementText("item/name");
                        entry.rate = Double.parseDouble((String) it.getAttribute("rate"));
                        entry.total = Double.parseDouble((String) it.getAttribute("total"));
                        group.entries.addElement(entry);
                    }
                }
                charges.items.addElement(group);
            }
        }
    }

    public Charges getCharges() {
        return charges;
    }
}
