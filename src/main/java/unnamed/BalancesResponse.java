package unnamed;

import java.util.Vector;

/**
 * Parser for XML response with list of balances: each direct "balance" child of root, with the
 * attributes code, amount (required), measure and name.
 */
public final class BalancesResponse extends BaseParser {

    private Vector balances;

    public BalancesResponse(XmlElement root) {
        super(root);
    }

    protected void parse(XmlElement root) {
        balances = new Vector();
        Vector children = root.children;
        for (int i = 0; i < children.size(); i++) {
            XmlElement el = (XmlElement) children.elementAt(i);
            if ("balance".equals(el.name)) {
                Balance b = new Balance();
                b.code = (String) el.getAttribute("code");
                b.amount = Double.parseDouble((String) el.getAttribute("amount"));
                b.measure = (String) el.getAttribute("measure");
                b.name = (String) el.getAttribute("name");
                balances.addElement(b);
            }
        }
    }

    public Vector getBalances() {
        return balances;
    }
}
