/*
 * Refresh command of the profile. Clearing application.cachedSubscriber means the next isLoading
 * or loadData check finds no cache and fetches again.
 */
package unnamed;

final class RefreshProfileButton extends UpperCaseLabel {
    private final ProfileForm profile;

    RefreshProfileButton(ProfileForm profile, String text) {
        super(text);
        this.profile = profile;
    }

    public final void onMessage(Message message) {
        profile.application.cachedSubscriber = null;
        profile.forceRefresh();
    }
}
