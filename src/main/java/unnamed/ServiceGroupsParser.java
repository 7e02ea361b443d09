/*
 * Builds a list of ServiceGroup objects from the root's direct service_group children, each
 * holding an array of its own service children. Groups and services keep XML order; order_no
 * values are only copied into the objects, not used for sorting. Numeric attributes go through
 * Integer.parseInt, so a non-numeric value throws NumberFormatException out of parse, while an
 * absent attribute leaves the field untouched.
 */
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

    protected void parse(XmlElement root) {
        serviceGroups = new Vector();
        Vector children;
        int count = (children = root.children).size();
        for (int i = 0; i < count; i++) {
            XmlElement groupElement = (XmlElement)children.elementAt(i);
            // Children with any other name are ignored.
            if ("service_group".equals(groupElement.name)) {
                ServiceGroup group = new ServiceGroup();
                Object groupAttr;
                if ((groupAttr = groupElement.getAttribute("order_no")) != null) {
                    group.orderNo = Integer.parseInt(groupAttr.toString());
                }
                if ((groupAttr = groupElement.getAttribute("id")) != null) {
                    group.id = Integer.parseInt(groupAttr.toString());
                }
                // Text is looked up by a path that begins with the group element's own name.
                group.name = groupElement.getElementText("service_group/name");
                Vector groupChildren;
                int childCount = (groupChildren = groupElement.children).size();
                Vector serviceList = new Vector();
                for (int i2 = 0; i2 < childCount; ++i2) {
                    XmlElement serviceElement = (XmlElement)groupChildren.elementAt(i2);
                    // Only service children count; other children, such as name, are skipped here.
                    if ("service".equals(serviceElement.name)) {
                        Service service = new Service();
                        Object serviceAttr;
                        if ((serviceAttr = serviceElement.getAttribute("order_no")) != null) {
                            service.orderNo = Integer.parseInt(serviceAttr.toString());
                        }
                        if ((serviceAttr = serviceElement.getAttribute("id")) != null) {
                            service.id = Integer.parseInt(serviceAttr.toString());
                        }
                        // Each service field is read by a path that begins with the service
                        // element's name.
                        service.code = serviceElement.getElementText("service/code");
                        service.name = serviceElement.getElementText("service/name");
                        service.type = serviceElement.getElementText("service/type");
                        service.description = serviceElement.getElementText("service/description");
                        service.serviceInfo = serviceElement.getElementText("service/service_info");
                        service.serviceState = serviceElement.getElementText("service/service_state");
                        // groupId takes the enclosing group's id, so the group's id attribute
                        // must be read before this loop runs.
                        service.groupId = group.id;
                        serviceList.addElement(service);
                    }
                }
                // The Vector is copied into a typed array; a group with no service children gets
                // an empty array, not null.
                Service[] services = new Service[serviceList.size()];
                for (int i2 = 0; i2 < services.length; ++i2) {
                    services[i2] = (Service)serviceList.elementAt(i2);
                }
                group.services = services;
                serviceGroups.addElement(group);
            }
        }
    }
}
