/*
 * Builds the refill menu. Its two rows are scratch-card refill, handled by RefillFormOpener, and
 * credit-card refill, handled by RefillFormListener, followed by a non-focusable, non-wrapping
 * info label. No data is loaded, so the screen depends only on localized strings and needs no
 * loading step.
 */
package unnamed;

public final class RefillForm extends BaseForm
{

    public RefillForm(AppLauncher application, BaseForm parent)
    {
        super(application, parent);
    }

    public final void buildContent()
    {
        setTitle(AppLauncher.getString("refill.selection.screen-title"));
        Board bContent = getBoard();
        bContent.setLayout(new BoxLayout(2));
        PaddedContainer ccRefillActions = new PaddedContainer();
        bContent.addComponent(ccRefillActions);
        ServiceItem listItem = new ServiceItem(AppLauncher.getString("refill.selection.by-scratch-card-button"), null);
        listItem.addListener(new RefillFormOpener(this));
        ccRefillActions.addComponent(listItem);
        listItem = new ServiceItem(AppLauncher.getString("refill.selection.by-credit-card-button"), null);
        listItem.addListener(new RefillFormListener(this));
        ccRefillActions.addComponent(listItem);
        Label info = new Label(AppLauncher.getString("refill.selection.short-info"));
        info.setStyleName("Label");
        info.setWrap(false);
        info.focusable = false;
        bContent.addComponent(info);
    }

    private static final Logger log = ProviderRegistry.lookup("RefillForm");

}
