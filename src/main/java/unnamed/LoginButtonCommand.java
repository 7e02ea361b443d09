/*
 * Command that reads the phone, password and remember-me values at message time and passes them to
 * LoginForm.submitLogin for validation and login.
 */
package unnamed;

final class LoginButtonCommand extends UpperCaseLabel {
    private final LoginForm form;
    
    LoginButtonCommand(final LoginForm form, final String label){
        super(label);
        this.form = form;
    }
    
    public final void onMessage(final Message message){
        LoginForm.submitLogin(form, LoginForm.getPhoneField(form).getText(),
                LoginForm.getPasswordField(this.form).getText(),
                LoginForm.getRememberBox(this.form).isSelectable());
    }
}
