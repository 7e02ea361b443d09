/*
 * Builds a lookup of service groups keyed by id from a Vector, sorting each group's services by
 * orderNo in place along the way. Validity depends only on the update stamp, not on age.
 */
package unnamed;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Indexed service groups by id
 */
public final class ServiceGroupIndex extends Expirable {
    /**
     * Keys are Integer group ids; a later group with the same id replaces the earlier one.
     */
    public Hashtable groupsById = new Hashtable();

    /**
     * Each element must be a ServiceGroup with a non-null services array, otherwise a cast or
     * null-pointer exception stops construction.
     */
    public ServiceGroupIndex(Vector groups) {
        int groupsCount = groups.size();
        for (int j = 0; j < groupsCount; j++) {
            ServiceGroup group = (ServiceGroup) groups.elementAt(j);
            Service services[] = group.services;
            // Required, since an empty array would give q = -1 and the pivot read services[0]
            // would throw.
            if (services.length > 0) {
                sortServices(services, 0, services.length - 1);
            }
            groupsById.put(new Integer(group.id), group);
        }
    }

    /**
     * Overrides the age rule, so an index stays valid indefinitely unless a nonzero lastUpdateTime
     * differs from createdAt.
     */
    public final boolean isValid(long lastUpdateTime) {
        boolean valid = true;
        if ((lastUpdateTime != 0) && (createdAt != lastUpdateTime)) {
            valid = false;
        }
        return valid;
    }

    /**
     * Returns null for an unknown id.
     */
    public final ServiceGroup getGroup(int groupId) {
        ServiceGroup group = null;
        Integer groupIdKey = new Integer(groupId);

        if (groupsById.containsKey(groupIdKey)) {
            group = (ServiceGroup) groupsById.get(groupIdKey);
        }
        return group;
    }

    //Sort the services by orderNo
    private static void sortServices(Service[] services, int p, int q) {
        // In-place quicksort on the middle element: the left part recurses, while the loop
        // continues on the right part from i. For orderNos [3,1,2], the pivot 1 gives [1,3,2];
        // then [3,2] with pivot 3 swaps to [1,2,3].
        do {
            int i = p;
            int j = q;
            Service x = services[(p + q) / 2];
            int xOrderNo = x.orderNo;
            while (i <= j) {
                // Both scans stop at the pivot value at the latest, so i and j stay within p..q.
                for (; services[i].orderNo < xOrderNo; i++) {
                }
                for (; xOrderNo < services[j].orderNo; j--) {
                }
                if (i <= j) {
                    if (i < j) {
                        Service temp = services[i];
                        services[i] = services[j];
                        services[j] = temp;
                    }
                    i++;
                    j--;
                }
            }
            if (p < j) {
                sortServices(services, p, j);
            }
            p = i;
        } while (p < q);
    }
}
