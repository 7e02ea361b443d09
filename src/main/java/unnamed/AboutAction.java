/*
 * Shows an info dialog naming the app, its publisher and the version read from AppConfig.
 */
package unnamed;

final class AboutAction implements MessageListener {
    private final MoreForm form;

    AboutAction(MoreForm form) {
        this.form = form;
    }

    public void onMessage(Message msg) {
        DialogHelper.showInfo(new StringBuffer().append("Self Care\nExample Telecom LLC\nv. ").append(AppConfig.getAppVersion()).toString());
    }
}
