/*
 * Builds a top-up page stacked vertically at the centre of a border layout: a captioned numeric
 * code field, a refill button and help text. The button's ScratchCodeButtonListener reads the
 * field, checks its length and asks for confirmation. ScratchConfirmAction then calls
 * showProcessing, which starts RefillTask with the code. The field is a local variable, reached
 * only through the listener.
 */
package unnamed;

/**
 *  The application 'Top up the balance' page allows user to enter scratch card. 
 * 
 */
public final class RefillScratchCardForm extends BaseForm {

    private static final Logger log = ProviderRegistry.lookup("RefillScratchCardForm");

    public RefillScratchCardForm(AppLauncher application, BaseForm previous) {
        super(application, previous);
    }

    /**
     * Builds the page: code label, code field, refill button and help text.
     */
    public void buildContent() {
        setTitle(AppLauncher.getString("refill.scratch.screen-title"));

        Board content = getBoard();
        content.setLayout(new BorderLayout());

        Board layout = new Board(new BoxLayout(2));
        content.add("Center", layout);

        Label codeTitle = new Label(AppLauncher.getString("refill.scratch.code-label"));
        codeTitle.setStyleName("Label");
        codeTitle.setFocusable(false);
        codeTitle.focusable = false;
        layout.add(codeTitle);

        TextField codeText = new TextField();
        codeText.setHint(AppLauncher.getString("refill.scratch.code-hint"));

        codeText.setConstraints(javax.microedition.lcdui.TextField.NUMERIC);

        codeText.setMode("123");
        layout.add(codeText);

        ItemHeightButton submitButton = new ItemHeightButton(AppLauncher.getString("refill.scratch.button"));
        // The listener holds the field itself, so it reads whatever text is present when the
        // button is pressed.
        submitButton.addListener(new ScratchCodeButtonListener(this, codeText));
        layout.add(submitButton);

        Label helpText = new Label(AppLauncher.getString("refill.scratch.more-info"));
        helpText.setStyleName("Label");
        helpText.setFocusable(false);
        helpText.focusable = false;

        layout.add(helpText);
    }

    /**
     * Starts the refill task with the in-progress message. ScratchConfirmAction calls it after the
     * user confirms.
     */
    static void showProcessing(RefillScratchCardForm form, String code) {
        (new RefillTask(form, AppLauncher.getString("refill.scratch.inprocess.message"), code)).execute();
    }
    
    static Logger getLog() {
        return log;
    }
    
}
