/*
 * The confirm button of the scratch-code dialog. It starts the refill through the listener's form,
 * using the code captured when the dialog was built.
 */
package unnamed;

/**
 * Handles scratch card confirmation. 
 */
final class ScratchConfirmAction extends UpperCaseLabel {

    private final String code;
    private final ScratchCodeButtonListener listener;

    ScratchConfirmAction(ScratchCodeButtonListener listener, String label, String code) {
        super(label);
        this.listener = listener;
        this.code = code;
    }

    public void onMessage(Message message) {
        RefillScratchCardForm.showProcessing(this.listener.form, code);
    }
    
}
