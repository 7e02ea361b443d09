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
     * A single phone field with a request button and intro text, all in one two-column grid.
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
        ((Component) title).focusable = false;
        layout.add(title);

        TextField phoneNumerField = new TextField("380");
        phoneNumerField.setHint(AppLauncher.getString("request-transfer.hint.phone-number"));
        
        phoneNumerField.setConstraints(2);
        
        phoneNumerField.setMode("123");
        layout.add(phoneNumerField);

        ItemHeightButton submitButton = new ItemHeightButton(AppLauncher.getString("request-transfer.button.request"));
        // The listener keeps the field itself, so it reads the number when the button is pressed.
        submitButton.addListener(new RequestTransferListener(this, phoneNumerField));
        layout.add(submitButton);

        Label helpText = new Label(AppLauncher.getString("request-transfer.intro-text"));
        helpText.setStyleName("Label");
        helpText.setFocusable(false);
        ((Component) helpText).focusable = false;

        layout.add(helpText);
    }

    /**
     * Starts the transfer request with the phone number exactly as entered.
     */
    static void showProcessing(RequestTransferForm form, String phone) {
        (new RequestTransferTask(form, AppLauncher.getString("request-transfer.inprocess-message"), phone)).execute();
    }
    
    static Logger getLog() {
        return log;
    }
    
}
