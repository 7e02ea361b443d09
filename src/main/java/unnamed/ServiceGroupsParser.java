package unnamed;

import java.util.Vector;

/**
 * Parser for XML response with list of service  
 */
public final class ServiceGroupsParser extends BaseParser {

    public Vector serviceGroups;

    public ServiceGroupsParser(XmlElement root) {
        super(root);
    }

    /**
     * Builds one ServiceGroup for each direct "service_group" child of root, in document order;
     * other children are skipped. An absent order_no or id leaves that field unset, but a present
     * non-numeric one makes Integer.parseInt throw NumberFormatException.
     */
    protected void parse(XmlElement root) {
        serviceGroups = new Vector();
        Vector pkgs;
        int pi = (pkgs = root.children).size();
        for (int i = 0; i < pi; i++) {
            XmlElement pkg = (XmlElement)pkgs.elementAt(i);
            if ("service_group".equals(pkg.name)) {
                ServiceGroup msg = new ServiceGroup();
                Object oxml;
                if ((oxml = pkg.getAttribute("order_no")) != null) {
                    int val = Integer.parseInt(oxml.toString());
                    msg.orderNo = val;
                }
                if ((oxml = pkg.getAttribute("id")) != null) {
                    int val2 = Integer.parseInt(oxml.toString());
                    msg.id = val2;
                }
                // Paths start with the element's own tag name, the same pattern used for each
                // service below.
                String val3 = pkg.getElementText("service_group/name");
                msg.name = val3;
                Vector pkgs2;
                int pi2 = (pkgs2 = pkg.children).size();
                Vector servises = new Vector();
                for (int i2 = 0; i2 < pi2; ++i2) {
                    XmlElement pkg2 = (XmlElement)pkgs2.elementAt(i2);
                    if ("service".equals(pkg2.name)) {
                        Service servise = new Service();
                        Object oxml2;
                        if ((oxml2 = pkg2.getAttribute("order_no")) != null) {
                            int val4 = Integer.parseInt(oxml2.toString());
                            servise.orderNo = val4;
                        }
                        if ((oxml2 = pkg2.getAttribute("id")) != null) {
                            int val5 = Integer.parseInt(oxml2.toString());
                            servise.id = val5;
                        }
                        String val6 = pkg2.getElementText("service/code");
                        servise.code = val6;
                        String val7 = pkg2.getElementText("service/name");
                        servise.name = val7;
                        String val8 = pkg2.getElementText("service/type");
                        servise.type = val8;
                        String val9 = pkg2.getElementText("service/description");
                        servise.description = val9;
                        String val10 = pkg2.getElementText("service/service_info");
                        servise.serviceInfo = val10;
                        String val11 = pkg2.getElementText("service/service_state");
                        servise.serviceState = val11;
                        // groupId takes the enclosing group's id, so the group's id attribute
                        // must be read before this loop runs.
                        servise.groupId = msg.id;
                        servises.addElement(servise);
                    }
                }
                // Copies the services into a typed array in document order. A group with no
                // "service" children gets an empty array rather than null.
                Service[] tmp = new Service[servises.size()];
                for (int i2 = 0; i2 < tmp.length; ++i2) {
                    tmp[i2] = (Service)servises.elementAt(i2);
                }
                msg.services = tmp;
                serviceGroups.addElement(msg);
            }
        }
    }
}
