/*
 * Shows the card-refill notice with two buttons. One opens the refill web page named in the
 * localized resources, and the other closes the dialog. The refillForm field is package-visible so
 * both commands can reach the form through this listener.
 */
package unnamed;

final class RefillFormListener implements MessageListener {

    final RefillForm refillForm;

    RefillFormListener(RefillForm refillForm) {
        this.refillForm = refillForm;
    }

    public final void onMessage(Message event) {
        this.refillForm.dialogs.showInfoWithButtons(
            RefillForm.localize("refill.credit-card.j2me-text"),
            new RefillPortmoneCommand(this, RefillForm.localize("refill.credit-card.j2me-button")),
            new RefillCancelCommand(this, RefillForm.localize("dialog.cancel.button"))
        );
    }
}
