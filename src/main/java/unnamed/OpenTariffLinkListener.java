/*
 * Opens the form's tariff link through the application when the link button is pressed. TariffForm
 * attaches this listener only when that link is non-null.
 */
package unnamed;

final class OpenTariffLinkListener implements MessageListener {

    private final TariffForm form;

    OpenTariffLinkListener(TariffForm form) {
        this.form = form;
    }

    public final void onMessage(Message event) {
        this.form.application.openUrl(TariffForm.getTariff(this.form).link);
    }
}
