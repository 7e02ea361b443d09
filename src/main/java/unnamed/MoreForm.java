/*
 * Builds the More screen from two sections: general settings with language, password change and
 * sign-out items, and help with an about item. Each item gets a listener object that keeps this
 * form and, where work is needed, calls back into the static helpers here, which run
 * ChangeLocaleTask or SignOutTask. A static table maps localized language names to locale codes;
 * it is filled when the class loads and rebuilt on demand by resetLanguageCodes.
 */
package unnamed;

import java.util.Hashtable;

public final class MoreForm extends BaseForm {
    private final static Logger log = ProviderRegistry.lookup("MoreForm");

    /**
     * Maps each localized language display name to its locale code; the keys depend on the strings
     * loaded when the table was filled.
     */
    private static Hashtable languageCodes;

    static {
        // Runs once at class load, so the names come from whatever strings AppLauncher returns at
        // that moment.
        initLanguageCodes();
    }

    public MoreForm(AppLauncher application, BaseForm parent) {
        super(application, parent);
    }

    @Override
    public final void buildContent() {
        String sectionTitle = AppLauncher.getString("desk.section.more");
        setTitle(sectionTitle);

        // Construct Main Board
        Board board = this.getBoard();
        board.setLayout(new BoxLayout(2));

// Construct and add section Settings
        Board introSection = new Board(new BoxLayout(2));
        board.addComponent(introSection);
        Attributes marginAttr = introSection.getAttributes();
        // Bottom margin is a thirtieth of the display height, using integer division, e.g. 20
        // pixels on a 600-pixel display.
        marginAttr.setMargin(Attributes.BOTTOM, AppConfig.getDisplayHeight() / 30, false);

        String settingSection = AppLauncher.getString("more.label.general-settings");
        SectionHeader settings = new SectionHeader(settingSection);
        introSection.addComponent(settings);

        PaddedContainer paddingSetting = new PaddedContainer();
        introSection.addComponent(paddingSetting);

        // Construct and add Language
        String languageName = this.locale;

        // Codes other than en, ru and uk are shown as they are.
        if (this.locale.equals("en")) {
            languageName = AppLauncher.getString("getLanguages.lang.en");
        } else if (this.locale.equals("ru")) {
            languageName = AppLauncher.getString("getLanguages.lang.rus");
        } else if (this.locale.equals("uk")) {
            languageName = AppLauncher.getString("getLanguages.lang.ukr");
        }

        String labelLanguage = AppLauncher.getString("more.label.interface-language");
        ServiceItem language = new ServiceItem(labelLanguage, languageName);
        language.addListener(new LanguageAction(this));

        // Construct and add Change Password
        String changePasswordName = AppLauncher.getString("more.label.change-super-password");
        // No value text is passed, unlike the language item which shows the current language.
        ServiceItem changePassword = new ServiceItem(changePasswordName, null);
        changePassword.addListener(new ChangePasswordAction(this));

        // Construct and add Log Out
        String logOutName = AppLauncher.getString("more.label.sign-out");
        ServiceItem logOut = new ServiceItem(logOutName, null);
        logOut.addListener(new SignOutAction(this));

        // Add settings to board
        paddingSetting.addComponent(language);
        paddingSetting.addComponent(changePassword);
        paddingSetting.addComponent(logOut);

// Construct and add Help
        Board helpSection = new Board(new BoxLayout(2));
        board.addComponent(helpSection);

        String helpName = AppLauncher.getString("more.label.help");
        SectionHeader help = new SectionHeader(helpName);
        helpSection.addComponent(help);

        PaddedContainer helpSetting = new PaddedContainer();
        helpSection.addComponent(helpSetting);

        // Construct and add About
        String aboutTitle = AppLauncher.getString("more.label.about-application");
        ServiceItem about = new ServiceItem(aboutTitle, null);
        about.addListener(new AboutAction(this));

        // Add about to board
        helpSetting.addComponent(about);
    }

    /**
     * Builds a fresh table rather than clearing the old one, so a reference already returned by
     * getLanguageCodes keeps the old entries.
     */
    private static void initLanguageCodes() {
        languageCodes = new Hashtable();
        // If two language names localize to the same string, the later put overwrites the earlier
        // entry.
        languageCodes.put(AppLauncher.getString("getLanguages.lang.en"), "en");
        languageCodes.put(AppLauncher.getString("getLanguages.lang.rus"), "ru");
        languageCodes.put(AppLauncher.getString("getLanguages.lang.ukr"), "uk");
    }

    static Logger getLog() {
        return log;
    }

    static Hashtable getLanguageCodes() {
        return languageCodes;
    }

    /**
     * Runs a ChangeLocaleTask for the form and code; LanguageConfirmAction calls it only after
     * checking the code differs from the saved one.
     */
    static void changeLanguage(MoreForm form, String locale) {
        new ChangeLocaleTask(form, locale).execute();
    }

    /**
     * Runs SignOutTask with the sign-out label as its message; reached from the confirm button of
     * the sign-out dialog.
     */
    static void signOut(MoreForm form) {
        new SignOutTask(form, AppLauncher.getString("more.label.sign-out")).execute();
    }

    /**
     * Rebuilds the name-to-code table from the strings AppLauncher currently returns.
     */
    static void resetLanguageCodes() {
        initLanguageCodes();
    }
}
