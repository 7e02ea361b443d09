/*
 * Runs a service state change in the background: chooses the data-service call from the state read
 * at start and, on success, logs an analytics event, drops the cached subscriber and service
 * groups, refetches the groups and swaps the form's service for its refreshed copy. onPostExecute
 * then shows a new ServiceForm for that service and a message picked from the pre-change state.
 */
package unnamed;

final class StateChangeTask extends BaseStartupTask {
    /**
     * Holds the state read at the start of doInBackground; onPostExecute uses this pre-change
     * value to pick the result message.
     */
    private String currentState;
    private final ServiceForm form;

    StateChangeTask(ServiceForm form, String title) {
        super(title);

        this.form = form;
    }

    @Override
    public void doInBackground() {
        // Stays false for states none of the branches match, so the refresh below is skipped.
        boolean operationCompleted = false;

        this.currentState = ServiceForm.getService(this.form).serviceState;
        ServiceForm.getLog().info(new StringBuffer().append("Service state=").append(this.currentState).toString());

        if ("active".equals(this.currentState)) {
            ServiceForm.getLog().info(new StringBuffer().append("Deactivate service ").append(ServiceForm.getService(this.form).name).toString());
            operationCompleted = this.form.dataService.deactivateService(ServiceForm.getService(this.form).code);

        } else if ("preprocessing".equals(this.currentState)) {
            ServiceForm.getLog().info(new StringBuffer().append("Remove from PreProcessing, service ").append(ServiceForm.getService(this.form).name).toString());
            operationCompleted = this.form.dataService.removeFromPreProcessing(ServiceForm.getService(this.form).code);

        } else if ("inactive".equals(this.currentState)) {
            ServiceForm.getLog().info(new StringBuffer().append("Activate service ").append(ServiceForm.getService(this.form).name).toString());
            operationCompleted = this.form.dataService.activateService(ServiceForm.getService(this.form).code);

        } else if ("offer".equals(this.currentState)) {
            ServiceForm.getLog().info(new StringBuffer().append("Offer service ").append(ServiceForm.getService(this.form).name).toString());
            operationCompleted = this.form.dataService.offerAction(ServiceForm.getService(this.form).code);
        }

        // A false result skips the cache refresh, leaving the shown service object as it was.
        if (operationCompleted) {
            if ("active".equals(this.currentState)) {
                FlurryAgent.logEvent(AnalyticsEvents.serviceDeactivated);

            } else if ("preprocessing".equals(this.currentState)) {
                FlurryAgent.logEvent(AnalyticsEvents.serviceRemoved);

            } else if ("inactive".equals(this.currentState)) {
                FlurryAgent.logEvent(AnalyticsEvents.serviceActivated);

            } else if ("offer".equals(this.currentState)) {
                FlurryAgent.logEvent(AnalyticsEvents.offer);
            }

            // The subscriber cache is cleared but not refetched here; only the service groups are
            // reloaded.
            this.form.application.cachedSubscriber = null;
            this.form.application.cachedServiceGroups = null;

            // Same call loadData makes, so later isValid checks in both service forms see this new
            // index.
            ServiceGroupIndex serviceGroups = this.form.dataService.getServices(this.form.locale);
            this.form.application.cachedServiceGroups = serviceGroups;
            // The refreshed copy is found by group id and then by id. If either is missing,
            // the form keeps the old service object.
            ServiceGroup currentGroup = serviceGroups.getGroup(ServiceForm.getService(this.form).groupId);

            if (currentGroup != null) {
                Service[] services = currentGroup.services;

                if (services != null && services.length > 0) {
                    for (Service srv : services) {

                        // Replace the shown service with its refreshed copy
                        if (ServiceForm.getService(this.form).id == srv.id) {
                            ServiceForm.setService(this.form, srv);
                            // Stops at the first service with a matching id.
                            return;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onPostExecute() {
        // Builds a new ServiceForm over the same parent with the possibly refreshed service, so
        // its content and button follow the new state.
        AppLauncher.runLaterBack(new ServiceForm(this.form.application, this.form.parent, ServiceForm.getService(this.form)));

        // E.g. a service that was "inactive" before the change shows the activated message,
        // whatever state the refreshed copy reports.
        DialogHelper.showInfo(ServiceForm.getStatusDescription(this.form, this.currentState));
    }

    @Override
    public void onError(Error th) {
        // No separator is appended, so the text runs straight into the error's string form.
        ServiceForm.getLog().info(new StringBuffer().append("Change service status finished with error").append(th.toString()).toString());

        // Shows the existing form again rather than a rebuilt one, then lets it report the error.
        AppLauncher.runLaterBack(this.form);
        this.form.handleError(th);
    }
}
