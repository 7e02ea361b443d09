/*
 * Shows one service: its description, extra info and a state note, separated by splitter bars, and
 * one action button whose text depends on the service state. The form shares the application's
 * cached service groups with ServiceListForm, reloading them in loadData only when the cache is
 * missing or not valid for this form's last seen time. Pressing the button goes through
 * ServiceAction's confirm dialog to startStateChange, which runs StateChangeTask. The static
 * helpers let those outside classes read and replace the shown service and pick state-specific
 * texts.
 */
package unnamed;

public final class ServiceForm extends BaseForm {
    private final static Logger log = ProviderRegistry.lookup("ServiceForm");

    /**
     * Creation time of the cached service groups this form last saw; 0 until set, and passed to
     * isValid to judge whether the cache is stale.
     */
    private long lastUpdate;
    private Service service;

    public ServiceForm(AppLauncher application, BaseForm parent, Service service) {
        super(application, parent);

        this.service = service;
    }

    @Override
    public final boolean isLoading() {
        // A cache built by another form counts as loaded if isValid accepts this form's last seen
        // time.
        boolean cacheLoaded = this.application.cachedServiceGroups != null && this.application.cachedServiceGroups.isValid(this.lastUpdate);
        if (cacheLoaded) {
            // Records the cache's creation time so later checks compare against the data this form
            // used.
            this.lastUpdate = this.application.cachedServiceGroups.getCreatedAt();
        }

        return !cacheLoaded;
    }

    @Override
    public final void loadData() {
        // Repeats the isLoading test, so with a valid cache no getServices call is made.
        if (this.application.cachedServiceGroups == null || !this.application.cachedServiceGroups.isValid(this.lastUpdate)) {

            // Fetches all service groups for the form's locale and shares them through the
            // application object.
            ServiceGroupIndex serviceGroups = this.dataService.getServices(this.locale);

            this.lastUpdate = serviceGroups.getCreatedAt();
            this.application.cachedServiceGroups = serviceGroups;
        }
    }

    @Override
    public final void buildContent() {
        this.setTitle(this.service.name);

        // Construct Main Board
        Board board = this.getBoard();
        board.setLayout(new BorderLayout());

        // Construct Content Board
        Board contentBoard = new Board(new BoxLayout(2));

        if (this.service.description != null) {
            Label description = new Label();
            description.setStyle("Label");
            description.setText(this.service.description);
            description.setFocusable(false);
            description.focusable = false;

            contentBoard.addComponent(description);
        }

        if (this.service.serviceInfo != null) {
            Label serviceInfo = new Label();
            serviceInfo.setStyle("Label");
            serviceInfo.setText(this.service.serviceInfo);
            serviceInfo.setFocusable(false);
            serviceInfo.focusable = false;

            // A splitter goes between description and info only when both are present.
            if (this.service.description != null) {
                SplitterBar splitter = new SplitterBar(1);
                contentBoard.addComponent(splitter);
            }
            contentBoard.addComponent(serviceInfo);
        }

        // Inactive services get no state note; every other state, including unknown ones, gets
        // one.
        if (!"inactive".equals(this.service.serviceState)) {
            // Unknown states are shown as they are
            String description = this.service.serviceState;

            if ("active".equals(this.service.serviceState)) {
                description = AppLauncher.getString("services.state.active-info");

            } else if ("preprocessing".equals(this.service.serviceState)) {
                description = AppLauncher.getString("services.state.prepocessing-info");

            } else if ("offer".equals(this.service.serviceState)) {
                description = AppLauncher.getString("services.state.offer-info");
            }

            // Construct Service Description Label
            Label serviceState = new Label(description);
            serviceState.setStyle("Label");
            serviceState.setFocusable(false);
            serviceState.focusable = false;

            // Add splitter line above Service State Description
            if (this.service.description != null || this.service.serviceInfo != null) {
                SplitterBar splitter1 = new SplitterBar(1);
                contentBoard.addComponent(splitter1);
            }
            contentBoard.addComponent(serviceState);
        }

        // Stays null for any state not matched below, so the button is then built with null text.
        String actionTitle = null;

        if ("active".equals(this.service.serviceState)) {
            actionTitle = AppLauncher.getString("services.service-action.deactivate");

        } else if ("inactive".equals(this.service.serviceState)) {
            actionTitle = AppLauncher.getString("services.service-action.activate");

        } else if ("preprocessing".equals(this.service.serviceState)) {
            actionTitle = AppLauncher.getString("services.service-action.remove.from.preprocessing");

        } else if ("offer".equals(this.service.serviceState)) {
            actionTitle = AppLauncher.getString("services.offer-action.activate");
        }

        ActionButton actionButton = new ItemHeightButton(actionTitle);
        contentBoard.addComponent(actionButton);

        // The listener asks for confirmation before any state change starts.
        actionButton.addListener(new ServiceAction(this)); // Set Action

        board.add("Center", contentBoard);
    }

    /**
     * Does nothing when no service is set. Offer and unknown states get an empty progress title,
     * and preprocessing reuses the deactivate message.
     */
    static void startStateChange(ServiceForm form) {
        if (form.service != null) {
            String progressDialogTitle;

            if ("active".equals(form.service.serviceState)) {
                progressDialogTitle = AppLauncher.getString("services.service-deactivate.inprocess-message");

            } else if ("inactive".equals(form.service.serviceState)) {
                progressDialogTitle = AppLauncher.getString("services.service-activate.inprocess-message");

            } else if ("preprocessing".equals(form.service.serviceState)) {
                progressDialogTitle = AppLauncher.getString("services.service-deactivate.inprocess-message");

            } else {
                progressDialogTitle = "";
            }

            // StateChangeTask reads the service state again itself to choose which call to make.
            new StateChangeTask(form, progressDialogTitle).execute();
        }
    }

    /**
     * Returns null for unknown states; ServiceAction passes the result straight to the dialog.
     */
    static String getConfirmMessage(ServiceForm form) {
        if ("active".equals(form.service.serviceState)) {
            return AppLauncher.getString("services.service-action.deactivate-confirm");

        } else if ("inactive".equals(form.service.serviceState)) {
            return AppLauncher.getString("services.service-action.activate-confirm");

        } else if ("preprocessing".equals(form.service.serviceState)) {
            return AppLauncher.getString("services.service-action.remove.from.preprocessing.confirm");

        } else if ("offer".equals(form.service.serviceState)) {
            return AppLauncher.getString("services.offer-action.activate.confrim");
        }
        return null;
    }

    static Service getService(ServiceForm form) {
        return form.service;
    }

    static Logger getLog() {
        return log;
    }

    /**
     * Assigns and returns the new service; StateChangeTask uses it to swap in the refreshed copy.
     */
    static Service setService(ServiceForm form, Service service) {
        return form.service = service;
    }

    /**
     * Takes the state from before the change, e.g. a service that was "inactive" maps to the
     * activated message; unknown states give null.
     */
    static String getStatusDescription(ServiceForm form, String currentState) {
        if ("active".equals(currentState)) {
            return AppLauncher.getString("response.code.description.0.service-deactivated");

        } else if ("inactive".equals(currentState)) {
            return AppLauncher.getString("response.code.description.0.service-activated");

        } else if ("preprocessing".equals(currentState)) {
            return AppLauncher.getString("response.code.description.0.service-preprocessing-remove");

        } else if ("offer".equals(currentState)) {
            return AppLauncher.getString("response.code.description.0.offer-activated");
        }
        return null;
    }
}
