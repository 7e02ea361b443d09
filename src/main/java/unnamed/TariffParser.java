/*
 * Reads tariff offerings from the root's direct children: each tariff element becomes a Tariff
 * appended to tariffs in document order, and a tariff_current element fills currentTariff. Both
 * kinds read the same fields (order_no attribute, code, name, description, cost, desc_link)
 * through paths that begin with their own element name. currentTariff stays null when no
 * tariff_current element appears.
 */
package unnamed;

import java.util.Vector;

/**
 * Parser for XML response with list of tariffs
 */
public final class TariffParser extends BaseParser {

    public Vector tariffs;
    public Tariff currentTariff;

    public TariffParser(XmlElement root) {
        super(root);
    }

    protected void parse(XmlElement root) {
        tariffs = new Vector();
        Vector pkgs;
        int pi = (pkgs = root.children).size();
        for (int i = 0; i < pi; i++) {
            XmlElement pkg = (XmlElement)pkgs.elementAt(i);

            if ("tariff".equals(pkg.name)) {
                Tariff tariff = new Tariff();
                Object oxml;
                // order_no must be a decimal integer when present, or NumberFormatException
                // escapes parse; when absent, orderNo is left untouched.
                if ((oxml = pkg.getAttribute("order_no")) != null) {
                    int val = Integer.parseInt(oxml.toString());
                    tariff.orderNo = val;
                }
                String val2 = pkg.getElementText("tariff/code");
                tariff.code = val2;
                String val3 = pkg.getElementText("tariff/name");
                tariff.name = val3;
                String val4 = pkg.getElementText("tariff/description");
                tariff.description = val4;
                String val5 = pkg.getElementText("tariff/cost");
                tariff.cost = val5;
                
                String val6 = pkg.getElementText("tariff/desc_link");
                // desc_link text is stored in the link field.
                tariff.link = val6;
                
                tariffs.addElement(tariff);
            } else if ("tariff_current".equals(pkg.name)) {
                // A fresh object for each tariff_current element, so a later one discards the
                // earlier values entirely.
                currentTariff = new Tariff();
                Object oxml;
                if ((oxml = pkg.getAttribute("order_no")) != null) {
                    int val = Integer.parseInt(oxml.toString());
                    currentTariff.orderNo = val;
                }
                String val2 = pkg.getElementText("tariff_current/code");
                currentTariff.code = val2;
                String val3 = pkg.getElementText("tariff_current/name");
                currentTariff.name = val3;
                String val4 = pkg.getElementText("tariff_current/description");
                currentTariff.description = val4;
                String val5 = pkg.getElementText("tariff_current/cost");
                currentTariff.cost = val5;
               
                String val6 = pkg.getElementText("tariff_current/desc_link");
                currentTariff.link = val6;
            }            
        }
    }
}
