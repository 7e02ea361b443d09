/*
 * Responds to the profile's additional-balances row by handing runLater a new BalanceForm, built
 * with a fresh MainForm instead of the profile.
 */
package unnamed;

final class AdditionalBalancesAction implements MessageListener {
    private final ProfileForm profile;

    AdditionalBalancesAction(ProfileForm profile) {
        this.profile = profile;
    }

    public final void onMessage(Message message) {
        AppLauncher.runLater(new BalanceForm(profile.application, new MainForm(profile.application)));
    }
}
