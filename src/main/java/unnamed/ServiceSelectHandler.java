/*
 * Listener for an item in the all-groups view: logs the service name through ServiceListForm's
 * logger, then opens a ServiceForm for that service.
 */
package unnamed;

final class ServiceSelectHandler implements MessageListener {
    private final Service service;
    private final ServiceListForm form;

    ServiceSelectHandler(ServiceListForm form, Service service) {
        this.form = form;
        this.service = service;
    }

    public void onMessage(Message msg) {
        // Process user commands
        ServiceListForm.getLog().info(new StringBuffer().append("Service ").append(this.service.name).toString());

        ServiceListForm.openService(form, this.service);
    }
}
