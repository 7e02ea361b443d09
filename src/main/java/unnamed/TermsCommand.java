/*
 * Command that opens, through the login form's application, the URL stored under the localized
 * "settings.user-agreement-url" key.
 */
package unnamed;

final class TermsCommand extends UpperCaseLabel {
    private final LoginForm form;
    
    TermsCommand(final LoginForm form, final String message){
        super(message);
        this.form = form;
    }
    
    public final void onMessage(final Message message){
        this.form.application.openUrl(LoginForm.localize("settings.user-agreement-url"));
    }
}
