/*
 * Listener on the profile's SIM info row. It hands runLater a new ProfileSimForm built with the
 * profile.
 */
package unnamed;

final class SimInfoAction implements MessageListener {
    private final ProfileForm profile;

    SimInfoAction(ProfileForm profile) {
        this.profile = profile;
    }

    public final void onMessage(Message message) {
        AppLauncher.runLater(new ProfileSimForm(profile.application, profile));
    }
}
