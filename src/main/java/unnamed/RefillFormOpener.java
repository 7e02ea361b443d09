/*
 * On press, opens a scratch-card refill form through AppLauncher.runLater, with the refill form
 * passed as its parent.
 */
package unnamed;

final class RefillFormOpener implements MessageListener {

    private final RefillForm refillForm;

    RefillFormOpener(RefillForm refillForm) {
        this.refillForm = refillForm;
    }

    public final void onMessage(Message event) {
        AppLauncher.runLater(
            new RefillScratchCardForm(refillForm.application, this.refillForm)
        );
    }
}
