/*
 * Login screen with a phone field, a numeric masked password field, a remember-me box, login and
 * get-password buttons, and login and terms commands. buildContent lays these out and wires the
 * listeners. The login button and the login command both read the fields through the static
 * getters and call submitLogin, which checks the phone and password formats before starting a
 * LoginTask. Constructing the form clears the application's caches.
 */
package unnamed;

public final class LoginForm extends BaseForm {

	private static final Logger logger = ProviderRegistry
			.lookup("LoginForm");

	/**
	 * Set by buildContent; the static getters below expose these fields to the listener and
	 * command classes, so they are null until buildContent runs.
	 */
	private ItemHeightTextField phoneField;

	private ItemHeightTextField passwordField;

	private CheckBox rememberBox;

	public LoginForm(AppLauncher app) {

		super(app, null);
		
		app.clearAllCaches();
	}

	public final void buildContent() {

		final Board rootPanel = this.getContent();

		rootPanel.setLayout(new BoxLayout(2));

		final ActionButton loginButton = new ItemHeightButton(localize("auth.login-button"));

		// Top inset for the submit row, one fifth of the item height; e.g. 60 gives 12.
		final int margin = AppConfig.getItemHeight() / 5;

		final SectionHeader logoLabel = new SectionHeader();

		logoLabel.setStyleName("LogoLabel");

		logoLabel.getUnselectedStyle().setAlignment(Attributes.CENTER);

		// The logo row is twice the item height.
		logoLabel.setHeight(AppConfig.getItemHeight() << 1);

		rootPanel.add(logoLabel);

		final Board phonePanel = new Board(new BorderLayout());

		final String code = "380";

		// The field starts with "380"; since isValidPhone needs 12 digits, nine more must be
		// typed.
		phoneField = new ItemHeightTextField(code);

		phoneField.setStyleName("TextFieldTop");

		phoneField.setConstraints(javax.microedition.lcdui.TextField.NUMERIC);

		phoneField.setMode("123");
		
		phoneField.setHint(localize("auth.phone-number-hint"));

		phonePanel.addWithConstraint("Center", phoneField);

		rootPanel.add(phonePanel);

		final Board passwordPanel = new Board(new BorderLayout());

		passwordField = new ItemHeightTextField();

		passwordField.setStyleName("TextFieldBottom");

		// The password is masked and digits only, matching what isValidPassword accepts.
		passwordField.setConstraints(javax.microedition.lcdui.TextField.PASSWORD | javax.microedition.lcdui.TextField.NUMERIC);

		passwordField.setMode("123");
		
		passwordField.setHint(localize("auth.super-password-hint"));

		passwordPanel.addWithConstraint("Center", passwordField);

		rootPanel.add(passwordPanel);

		final Board rememberPanel = new Board(new BorderLayout());

		final String rememberMeLabel = localize("auth.remember-me-text");

		rememberBox = new CheckBox(rememberMeLabel);
		// Remember-me starts selected.
		rememberBox.setSelected(true);
		rememberBox.setHeight(AppConfig.getItemHeight());

		rememberPanel.addWithConstraint("Center", rememberBox);

		final Board submitPanel = new Board(new BorderLayout());

		submitPanel.getUnselectedStyle().setInsets(margin, 0, 0, 0);

		submitPanel.addWithConstraint("Center", loginButton);

		// Focus goes to the login button when both fields return non-null text at this point.
		if (phoneField.getText() != null && passwordField.getText() != null) {
			setFocused(loginButton);
		}

		loginButton.addListener(new PhoneLoginListener(this));

		// The submit row is added before the remember-me row, so the checkbox sits below the login
		// button.
		rootPanel.add(submitPanel);

		rootPanel.add(rememberPanel);
		
		final Board helpPanel = new Board(new BorderLayout());

		final String getPasswordLabel = localize("auth.get-password-button");

		final ActionButton getPasswordButton = new ItemHeightButton(
				getPasswordLabel);

		helpPanel.addWithConstraint("Center", getPasswordButton);

		getPasswordButton.addListener(new ForgotPasswordListener(this));

		rootPanel.add(helpPanel);

		final LoginButtonCommand buttonCommand = new LoginButtonCommand(this,
				localize("auth.login-button"));

		final TermsCommand termsCommand = new TermsCommand(this,
				localize("auth.term-of-use-java-button"));

		// Base commands are set up before the login and terms commands are added.
		super.initCommands();

		this.addCommand(buttonCommand);

        this.addCommand(termsCommand);
		
		// A saved phone number replaces the prefilled code; the password is cleared in every case.
		if (application.userSettings != null) {
			phoneField.setText(application.userSettings.msisdn);
		}
		passwordField.setText("");
	}

	/**
	 * Accepts exactly 12 characters that parse as a long; e.g. "380501234567" passes and the
	 * 11-character "38050123456" fails. A null input fails both the parse and the null check.
	 */
	public static boolean isValidPhone(String phoneNumber) {

		boolean phoneIsNumber = true;

		try {

			Long.parseLong(phoneNumber);

		} catch (NumberFormatException e) {

			phoneIsNumber = false;
		}

		return (phoneNumber != null
				&& (phoneNumber.length() == 12) && phoneIsNumber);
	}

	/**
	 * Accepts exactly 6 characters that parse as an int; leading zeros such as "012345" are
	 * accepted, while "12a456" fails.
	 */
	private static boolean isValidPassword(String password) {

		boolean passwordIsNumber = true;

		try {

			Integer.parseInt(password);

		} catch (NumberFormatException e) {

			passwordIsNumber = false;
		}

		return (password != null
				&& (password.length() == 6) && passwordIsNumber);
	}

	static ItemHeightTextField getPhoneField(LoginForm loginForm) {
		return loginForm.phoneField;
	}

	static ItemHeightTextField getPasswordField(LoginForm loginForm) {
		return loginForm.passwordField;
	}

	static CheckBox getRememberBox(LoginForm loginForm) {
		return loginForm.rememberBox;
	}

	/**
	 * Phone is checked before password, and only the first failure is shown. LoginTask runs
	 * only when both pass.
	 */
	static void submitLogin(LoginForm loginForm, String phone,
			String password, boolean isRemember) {
		String phoneValue = phone;
		String passwordValue = password;
		boolean rememberFlag = isRemember;

		if (!isValidPhone(phoneValue)) {

			loginForm.dialogs.showInfo(localize("auth.bad-phone.hint"));

			return;

		}

		if (!isValidPassword(passwordValue)) {

			loginForm.dialogs.showInfo(localize("auth.bad-pass.hint"));

			return;
		}

		// Both checks passed, so the LoginTask is started with the remember flag.
		new LoginTask(loginForm, phoneValue, passwordValue, rememberFlag)
				.execute();
	}

	static Logger getLog() {
		return logger;
	}
}
