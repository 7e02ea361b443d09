/*
 * Collects an old password, a new password and a repeated new password, all numeric, and passes
 * them to a background change task. buildContent creates the three fields and stores them in
 * instance fields, so the static helpers have nothing to read until it has run. When OK is
 * pressed, the listener calls the helpers in this order: isFormValid and hasNumericPasswords, then
 * newPasswordsMatch, then the two field getters, and last submitChange, which starts
 * ChangePasswordTask with the old and new text.
 */
package unnamed;

/**
 *  The form shows the page with ability for changing the service password. 
 * 
 */
public final class ChangePasswordForm extends BaseForm {

    private static final Logger log = ProviderRegistry.lookup("ChangePasswordForm");
    /**
     * Assigned only in buildContent; the static helpers dereference these fields without a null
     * check.
     */
    private TextField oldPasswordField;
    private TextField newPasswordField;
    private TextField confirmPasswordField;

    public ChangePasswordForm(AppLauncher application, BaseForm previous) {
        super(application, previous);
    }

    /**
     * Construct the content of the password change page.
     */
    public final void buildContent() {
        setTitle(AppLauncher.getString("more.label.change-super-password"));

        Board content = getBoard();
        content.setLayout(new BoxLayout(2));

        oldPasswordField = new TextField();
        newPasswordField = new TextField();
        confirmPasswordField = new TextField();

        AppConfig.getItemHeight();

        Label oldPasswordLabel = new Label(AppLauncher.getString("change-superpassword.label.old-password"));
        oldPasswordLabel.setStyleName("Label");
        oldPasswordLabel.setFocusable(false);
        oldPasswordLabel.focusable = false;

        // numeric password input
        oldPasswordField.setConstraints(javax.microedition.lcdui.TextField.PASSWORD | javax.microedition.lcdui.TextField.NUMERIC);

        oldPasswordField.setMode("123");

        Label newPasswordLabel = new Label(AppLauncher.getString("change-superpassword.label.new-password"));
        newPasswordLabel.setStyleName("Label");
        newPasswordLabel.setFocusable(false);
        newPasswordLabel.focusable = false;

        newPasswordField.setConstraints(javax.microedition.lcdui.TextField.PASSWORD | javax.microedition.lcdui.TextField.NUMERIC);

        newPasswordField.setMode("123");

        Label confirmPasswordLabel = new Label(AppLauncher.getString("change-superpassword.label.confirm-password"));
        confirmPasswordLabel.setStyleName("Label");
        confirmPasswordLabel.setFocusable(false);
        confirmPasswordLabel.focusable = false;

        confirmPasswordField.setConstraints(javax.microedition.lcdui.TextField.PASSWORD | javax.microedition.lcdui.TextField.NUMERIC);

        confirmPasswordField.setMode("123");

        // In a vertical box the add order sets the rows, so each label must be added just before
        // its field.
        Board fieldsPanel = new Board(new BoxLayout(2));
        fieldsPanel.add(oldPasswordLabel);
        fieldsPanel.add(oldPasswordField);
        fieldsPanel.add(newPasswordLabel);
        fieldsPanel.add(newPasswordField);
        fieldsPanel.add(confirmPasswordLabel);
        fieldsPanel.add(confirmPasswordField);
        // The bottom margin is one thirtieth of the display height, so a display height of 300
        // gives a margin of 10.
        fieldsPanel.getAttributes().setMargin(Attributes.BOTTOM, AppConfig.getDisplayHeight() / 30, false);

        content.add(fieldsPanel);

        // Pressing OK runs ChangePasswordSubmitListener, which validates the fields before
        // anything is sent.
        ItemHeightButton submitButton = new ItemHeightButton(AppLauncher.getString("dialog.ok.button"));
        submitButton.addListener(new ChangePasswordSubmitListener(this));
        content.add(submitButton);
    }

    /**
     * Parses both new passwords as longs. Null text, or text that is not a decimal long, makes
     * parseLong throw NumberFormatException and the result false. For example, "123456" passes,
     * "12a456" fails, and a 20-digit string fails because it overflows long.
     */
    private boolean arePasswordsNumeric() {
        try {
            Long.parseLong(newPasswordField.getText());
            Long.parseLong(confirmPasswordField.getText());
            return true;
        } catch (NumberFormatException ex) {
            return false;
        }
    }
    
    /**
     * Reads only the new and confirm fields. Each must be non-null and at least six characters
     * long (length > 5), so "12345" fails and "123456" passes.
     */
    static boolean isFormValid(ChangePasswordForm form) {
        return (form.newPasswordField.getText() != null && form.newPasswordField.getText().length() > 5
                    && form.confirmPasswordField.getText() != null && form.confirmPasswordField.getText().length() > 5);    
    }
    
    static boolean hasNumericPasswords(ChangePasswordForm form) {
        return form.arePasswordsNumeric();
    }
    
    static boolean newPasswordsMatch(ChangePasswordForm form) {
        // equals returns false when the confirm text is null, so both values must be non-null and
        // identical.
        return (form.newPasswordField.getText() != null && form.newPasswordField.getText().equals(form.confirmPasswordField.getText()));
    }

    static TextField getOldPasswordField(ChangePasswordForm form) {
        return form.oldPasswordField;
    }
    
    static TextField getNewPasswordField(ChangePasswordForm form) {
        return form.newPasswordField;
    }
    
    /**
     * Uses the in-progress message and starts the task. The task keeps the form so it can show the
     * result, or return to the form on error.
     */
    static void submitChange(ChangePasswordForm form, String oldPass, String newPass) {
        (new ChangePasswordTask(form, AppLauncher.getString("change-superpassword.inprocess.message"), oldPass, newPass)).execute();
    }
    
    /**
     * Gives package classes the logger registered under the form's name.
     */
    static Logger getLog() {
        return log;
    }
    
}
