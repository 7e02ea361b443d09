/*
 * Listener that, on any message, shows the login form's localized "auth.get-sp.message" text in an
 * info dialog.
 */
package unnamed;

final class ForgotPasswordListener implements MessageListener {
	
	private final LoginForm form;
	
	ForgotPasswordListener(final LoginForm form) {
		
		super();
		
		this.form = form;
	}

	public final void onMessage(final Message message){
        
        this.form.dialogs.showInfo(LoginForm.localize("auth.get-sp.message"));
    }
}
