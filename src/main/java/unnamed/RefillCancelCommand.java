/*
 * Cancel button of the card-refill dialog built by RefillFormListener. Pressing it only resets the
 * refill form's dialog.
 */
package unnamed;

final class RefillCancelCommand extends UpperCaseLabel {

    private final RefillFormListener listener;

    RefillCancelCommand(RefillFormListener listener, String name) {
        super(name);
        this.listener = listener;
    }

    public final void onMessage(Message event) {
        this.listener.refillForm.dialogs.resetDialog();
    }
}
