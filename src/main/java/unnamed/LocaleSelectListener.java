/*
 * On a message, looks up the item's label in the dialog's locale table and stores the locale key
 * it maps to as the dialog's selection; nothing changes while the item is not selectable.
 */
package unnamed;

final class LocaleSelectListener implements MessageListener {
	private final Selectable item;
	private final LocaleChooserDialog owner;

	LocaleSelectListener(LocaleChooserDialog dialog, Selectable item) {
		this.owner = dialog;
		this.item = item;
	}

	public final void onMessage(Message m) {
		if (item.isSelectable()) {
			String key = item.getText();
			String locale = (String) LocaleChooserDialog.getLocales(owner).get(key);
			LocaleChooserDialog.setSelectedLocale(owner, locale);
		}
	}
}
