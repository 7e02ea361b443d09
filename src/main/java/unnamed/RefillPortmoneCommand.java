/*
 * Opens the URL stored under the refill-URL resource key in the application. The address therefore
 * comes from the localized strings and can differ by locale.
 */
package unnamed;

final class RefillPortmoneCommand extends UpperCaseLabel {

    private final RefillFormListener listener;

    RefillPortmoneCommand(RefillFormListener listener, String name) {
        super(name);
        this.listener = listener;
    }

    public final void onMessage(Message event) {
        this.listener.refillForm.application.openUrl(
            RefillForm.localize("settings.portmone-refill-url")
        );
    }
}
