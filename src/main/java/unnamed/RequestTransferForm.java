/*
 * Builds a page, stacked vertically, that asks for the phone number from which a balance transfer
 * is requested: a captioned numeric phone field, a request button and intro text.
 * RequestTransferListener checks the number with LoginForm.isValidPhone, then calls
 * showProcessing, which starts RequestTransferTask.
 */
package unnamed;

/**
 * Shows the form to trigger the balance transfer process from another phone number. 
 * 
 */
public final class RequestTransferForm extends BaseForm {

    private static final Logger log = ProviderRegistry.lookup("RequestTransferForm");

    public RequestTransferForm(AppLauncher application, BaseForm previous) {
        super(application, previous);
    }

    /**
     * A single phone field with a request button and intro text, all in one vertical box.
     */
    public void buildContent() {
        setTitle(AppLauncher.getString("request-transfer.label.screen-title"));

        Board content = getBoard();
        content.setLayout(new BorderLayout());

        Board layout = new Board(new BoxLayout(2));
        content.add("Center", layout);

        Label title = new Label(AppLauncher.getString("request-transfer.label.phone-number"));
        title.setStyleName("Label");
        title.setFocusable(false);
        title.focusable = false;
        layout.add(title);

        // The field opens pre-filled with "380". That text is part of what is read at submit
        // unless the user deletes it.
        TextField phoneField = new TextField("380");
        phoneField.setHint(AppLauncher.getString("request-transfer.hint.phone-number"));
        
        phoneField.setConstraints(javax.microedition.lcdui.TextField.NUMERIC);
        
        phoneField.setMode("123");
        layout.add(phoneField);

        ItemHeightButton submitButton = new ItemHeightButton(AppLauncher.getString("request-transfer.button.request"));
        // The listener holds the field, so it reads the text present when the button is pressed.
        submitButton.addListener(new RequestTransferListener(this, phoneField));
        layout.add(submitButton);

        Label helpText = new Label(AppLauncher.getString("request-transfer.intro-text"));
        helpText.setStyleName("Label");
        helpText.setFocusable(false);
        helpText.focusable = false;

        layout.add(helpText);
    }

    /**
     * Starts the task with the in-progress message, passing the phone text unchanged.
     */
    static void showProcessing(RequestTransferForm form, String phone) {
        (new RequestTransferTask(form, AppLauncher.getString("request-transfer.inprocess-message"), phone)).execute();
    }
    
    static Logger getLog() {
        return log;
    }
    
}
