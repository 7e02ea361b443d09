/*
 * Shows one Selectable per entry of locales, all in one ItemList group and stacked in a padded
 * box. Each item's LocaleSelectListener records the locale key behind the chosen label as
 * selectedLocale. The entry whose key equals initial starts selected and focused.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A column of locale choices. locales maps the shown label to its locale key.
 */
public final class LocaleChooserDialog extends Dialogs {
	private java.util.Hashtable locales;
	private String initialKey;
	private String selectedLocale;

	public LocaleChooserDialog(Hashtable locales, String initial) {
		this.locales = locales;
		this.initialKey = initial;
		setDialogStyle("Dialog");
		dialogType = 4;

		ItemList group = new ItemList();
		Board content = new Board(new BoxLayout(2));
		content.getUnselectedStyle().setPadding(5, 5, 5, 5);
		getContentPane().placeComponent((Object) "Center", content);
		titleBar.setPreferredHeight(AppConfig.getItemHeight());

		// Hashtable key order is unspecified, so the items may not appear in the order in which
		// the entries were added.
		Enumeration e = this.locales.keys();

		while (e.hasMoreElements()) {
			String label = (String) e.nextElement();
			String key = (String) this.locales.get(label);
			Selectable item = new Selectable(label);
			item.setAlignment(2);
			item.addListener(new LocaleSelectListener(this, item));
			item.setPreferredHeight(AppConfig.getItemHeight());
			// The top margin is half the item height with integer division: 30 gives 15 and 25
			// gives 12.
			item.getStyle().setMargin(Attributes.TOP, AppConfig.getItemHeight() / 2, false);
			item.getSelectedStyle().setMargin(Attributes.TOP, AppConfig.getItemHeight() / 2, false);
			item.getPressedStyle().setMargin(Attributes.TOP, AppConfig.getItemHeight() / 2, false);

			// Every value in locales must be a non-null String. If none equals initialKey,
			// selectedLocale stays null until the user picks an item.
			if (key.equals(initialKey)) {
				selectedLocale = key;
				item.setSelected(true);
				this.setFocused(item);
			}

			group.addItem(item);
			content.addComponent(item);
		}
	}

	public final String getSelectedLocale() {
		return selectedLocale;
	}

	/**
	 * Static setter that returns the value it assigned; LocaleSelectListener calls it.
	 */
	static String setSelectedLocale(LocaleChooserDialog d, String locale) {
		return d.selectedLocale = locale;
	}

	static Hashtable getLocales(LocaleChooserDialog d) {
		return d.locales;
	}
}
