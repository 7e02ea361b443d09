/*
 * The cancel button of the scratch-code confirmation dialog. It only resets the dialog, so no
 * request is sent and the code field is left as it is.
 */
package unnamed;

/**
 * Handles scratch card cancellation. 
 */
final class ScratchCancelAction extends UpperCaseLabel {

    private final ScratchCodeButtonListener listener;
    
    ScratchCancelAction(ScratchCodeButtonListener listener, String label) {
        super(label);
        this.listener = listener;
    }

    public void onMessage(Message message) {
        listener.form.dialogs.resetDialog();
    }
    
}
