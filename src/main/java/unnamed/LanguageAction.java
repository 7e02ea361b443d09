package unnamed;

final class LanguageAction implements MessageListener {
    final MoreForm form;

    LanguageAction(MoreForm form) {
        this.form = form;
    }

    /**
     * Opens the chooser over the language table and the form's language, with OK added before Cancel.
     */
    public void onMessage(Message msg) {
        LocaleChooserDialog chooser = new LocaleChooserDialog(MoreForm.getLanguageCodes(), this.form.locale);

        LanguageCancelAction cancel = new LanguageCancelAction(this, MoreForm.localize("dialog.cancel.button"), chooser);
        LanguageConfirmAction confirm = new LanguageConfirmAction(this, MoreForm.localize("dialog.ok.button"), chooser);

        chooser.addComponent(confirm);
        chooser.addComponent(cancel);
        chooser.show();
    }
}
