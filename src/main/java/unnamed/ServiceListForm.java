/*
 * Fills its board from the application's shared service-group cache, loading it in loadData only
 * when the cache is absent or not valid for this form's last seen time. In the all-groups view it
 * walks every group, adds a header and container for a group only when its first matching service
 * appears, and marks each item with a tick or pause icon; a label explains when nothing matched.
 * Each item's listener logs the tap and calls openService, which schedules a ServiceForm with this
 * list as parent.
 */
package unnamed;

import java.util.Enumeration;

/**
 * Lists either one group's services or, for groupId -1, the active and preprocessing services
 * of every group.
 */
public final class ServiceListForm extends BaseForm {
    private final static Logger log = ProviderRegistry.lookup("ServiceListForm");

    /**
     * -1 selects the all-groups view; any other value is looked up with getGroup.
     */
    private int groupId;
    /**
     * Creation time of the cache last seen, compared through isValid; starts at 0.
     */
    private long lastUpdate;

    public ServiceListForm(AppLauncher application, BaseForm parent, int groupId) {
        super(application, parent);

        this.groupId = groupId;
    }

    @Override
    public final boolean isLoading() {
        // Same cache test as ServiceForm, so a load by either form can satisfy the other.
        boolean cacheLoaded = this.application.cachedServiceGroups != null && this.application.cachedServiceGroups.isValid(this.lastUpdate);
        if (cacheLoaded) {
            this.lastUpdate = this.application.cachedServiceGroups.getCreatedAt();
        }

        return !cacheLoaded;
    }

    @Override
    public final void loadData() {
        if (this.application.cachedServiceGroups == null || !this.application.cachedServiceGroups.isValid(this.lastUpdate)) {
            ServiceGroupIndex serviceGroups = this.dataService.getServices(this.locale);

            this.lastUpdate = serviceGroups.getCreatedAt();
            this.application.cachedServiceGroups = serviceGroups;
        }
    }

    @Override
    public final void buildContent() {
        // Section -1 lists the user's active services
        String sectionTitle = this.groupId == -1 ? AppLauncher.getString("desk.section.my-services")
                : this.application.cachedServiceGroups.getGroup(this.groupId) != null ? this.application.cachedServiceGroups.getGroup(this.groupId).name : "";

        // An id with no matching group gets an empty title.
        this.setTitle(sectionTitle);

        // Construct and fill Main Board
        Board board = this.getBoard();
        board.setLayout(new BoxLayout(2));

        ServiceGroupIndex groups = this.application.cachedServiceGroups;

        if (this.groupId == -1) {

            // Groups appear in whatever order groupsById enumerates them.
            Enumeration groupList = groups.groupsById.elements();

            // Both icons are loaded once per build and shared by every item.
            Bitmap activeIcon = loadImage("tick");
            Bitmap preprocessingIcon = loadImage("pause");

            boolean hasItems = false; // we do not have services yet, so prepare flag

            while (groupList.hasMoreElements()) {
                ServiceGroup group = (ServiceGroup) groupList.nextElement();

                Service[] services = group.services;

                // Stays null until the group's first matching service creates it, so a group with
                // none adds no header or container.
                PaddedContainer groupContainer = null;
                boolean hasName = false; // we do not print name of group yet, so prepare flag

                for (Service service : services) {

                    // Only active and preprocessing services are listed, e.g. a group with one
                    // active and two inactive services shows a header and one item.
                    if ("active".equals(service.serviceState) || "preprocessing".equals(service.serviceState)) {

                        if (!hasName) {
                            hasName = true;
                            hasItems = true;
                            groupContainer = new PaddedContainer();

                            // Construct and add SectionHeader
                            SectionHeader sectionHeader = new SectionHeader(group.name);
                            board.addComponent(sectionHeader);

                            board.addComponent(groupContainer);
                        }

                        // Active services get the tick icon and preprocessing ones the pause icon.
                        ServiceItem serviceItem = new ServiceItem(service.name, null, "active".equals(service.serviceState) ? activeIcon : preprocessingIcon, true);
                        serviceItem.addListener(new ServiceSelectHandler(this, service)); // Set Action
                        groupContainer.addComponent(serviceItem);
                    }
                }
            }

            // Shown when no group had a matching service, including when there are no groups at
            // all.
            if (!hasItems) {

                Label noActiveServices = new Label(AppLauncher.getString("services.my-services.no-active-services"));
                noActiveServices.setStyle("Label");
                noActiveServices.focusable = false;
                noActiveServices.setFocusable(false);

                board.addComponent(noActiveServices);
            }

        } else if (groups.getGroup(this.groupId) != null) {

            // Reached only when the id names an existing group. Any other id leaves the
            // board empty.
            PaddedContainer groupContainer = new PaddedContainer();
            board.addComponent(groupContainer);

            // Second lookup of the same id; the branch test already found it non-null.
            ServiceGroup group = groups.getGroup(this.groupId);

            Service[] services = group.services;

            // An empty group leaves only an empty container on the board.
            if (services.length > 0) {

                for (Service service : services) {
                    // Items in the single-group view carry no icon.
                    ServiceItem item = new ServiceItem(service.name, null, true);
                    // ServiceTapHandler does the same as ServiceSelectHandler: log the name and
                    // open the service.
                    item.addListener(new ServiceTapHandler(this, service)); // Set Action
                    groupContainer.addComponent(item);
                }
            }
        }
    }

    static Logger getLog() {
        return log;
    }

    /**
     * Schedules a ServiceForm for the chosen service with this list as its parent form.
     */
    static void openService(ServiceListForm form, Service service) {
        AppLauncher.runLater(new ServiceForm(form.application, form, service));
    }
}
