/*
 * Listener on the profile's contract-number row. It hands runLater a new ContractForm built with
 * the profile.
 */
package unnamed;

final class ContractNumberAction implements MessageListener {
    private final ProfileForm profile;

    ContractNumberAction(ProfileForm profile) {
        this.profile = profile;
    }

    public final void onMessage(Message message) {
        AppLauncher.runLater(new ContractForm(profile.application, profile));
    }
}
