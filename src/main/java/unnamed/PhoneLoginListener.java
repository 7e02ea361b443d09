/*
 * Listener for the login button that collects the phone text, password text and remember-me value
 * from the form. It hands them to LoginForm.submitLogin, the same path the login command uses.
 */
package unnamed;

final class PhoneLoginListener implements MessageListener {

	private final LoginForm form;

	PhoneLoginListener(final LoginForm form) {

		super();

		this.form = form;
	}

	public final void onMessage(final Message message) {

		final String phone;

		final String password;

		final boolean isRemember;

		phone = LoginForm.getPhoneField(this.form).getText();

		password = LoginForm.getPasswordField(this.form).getText();

		final CheckBox rememberBox = LoginForm.getRememberBox(this.form);

		// The remember flag comes from the checkbox's isSelectable, the same call
		// LoginButtonCommand makes.
		isRemember = rememberBox.isSelectable();

		LoginForm.submitLogin(this.form, phone, password, isRemember);
	}

}
