/*
 * Shows the subscriber's SIM details from the application's cached subscriber and loads nothing
 * itself. For each of seven attribute keys (PIN, PIN2, PUK, PUK2, IMSI, ICCID and DEVICE_NAME) it
 * reads the value from the attribute map and adds a labelled row only when the value is present.
 * Rows appear in that fixed order, so an absent key leaves no gap.
 */
package unnamed;

public final class ProfileSimForm extends BaseForm {

    public ProfileSimForm(AppLauncher application, BaseForm parent) {
        super(application, parent);
    }

    public final void buildContent() {
        setTitle(AppLauncher.getString("profile-sim.label.screen-title"));
        Board board = getBoard();
        board.setLayout(new BorderLayout());
        Board content = new Board(new BoxLayout(2));
        board.add("Center", content);
        // cachedSubscriber must already be loaded; a null subscriber throws on the attributes lookup
        // below.
        Subscriber subscriber = this.application.cachedSubscriber;
        // All rows go into one padded container, so the bottom margin set below applies once after
        // the whole list.
        PaddedContainer container = new PaddedContainer();
        // The bottom margin is one thirtieth of the display height, e.g. 10 on a 300-pixel screen.
        container.getAttributes().setMargin(Attributes.BOTTOM, AppConfig.getDisplayHeight() / 30, false);
        content.addComponent(container);
        // Values are cast to String, so a non-string value under any of these keys throws
        // ClassCastException, while a missing key gives null and skips its row.
        String pin = (String) subscriber.attributes.get("PIN");
        if (pin != null) {
            container.addComponent(new ServiceItem(AppLauncher.getString("profile-sim.label.PIN"), pin, false));
        }
        String pin2 = (String) subscriber.attributes.get("PIN2");
        if (pin2 != null) {
            container.addComponent(new ServiceItem(AppLauncher.getString("profile-sim.label.PIN2"), pin2, false));
        }
        String puk = (String) subscriber.attributes.get("PUK");
        if (puk != null) {
            container.addComponent(new ServiceItem(AppLauncher.getString("profile-sim.label.PUK"), puk, false));
        }
        String puk2 = (String) subscriber.attributes.get("PUK2");
        if (puk2 != null) {
            container.addComponent(new ServiceItem(AppLauncher.getString("profile-sim.label.PUK2"), puk2, false));
        }
        String imsi = (String) subscriber.attributes.get("IMSI");
        if (imsi != null) {
            container.addComponent(new ServiceItem(AppLauncher.getString("profile-sim.label.IMSI"), imsi, false));
        }
        String iccid = (String) subscriber.attributes.get("ICCID");
        // The ICCID value is labelled through the resource key profile-sim.label.ICCD, so the
        // resources must define that exact key.
        if (iccid != null) {
            container.addComponent(new ServiceItem(AppLauncher.getString("profile-sim.label.ICCD"), iccid, false));
        }
        String deviceName = (String) subscriber.attributes.get("DEVICE_NAME");
        // DEVICE_NAME is the last row and is shown under the device-model label.
        if (deviceName != null) {
            container.addComponent(new ServiceItem(AppLauncher.getString("profile-sim.label.device-model"), deviceName, false));
        }
    }
}
