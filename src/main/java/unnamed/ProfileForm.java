/*
 * Builds the profile screen from the subscriber cached on the application and lets the user change
 * the conversation language. isLoading and loadData share cacheTime, and loadData fetches a
 * summary only when the cache is empty or isValid rejects it. buildContent then reads the cached
 * subscriber and adds a row for each attribute and balance that is present. Row taps go to small
 * listener classes that open other forms. The language row goes through loadLanguages,
 * LoadLanguagesTask and showLanguageDialog, and the static accessors let those helper classes
 * reach the private languages table and languageCode.
 */
package unnamed;

import java.util.Hashtable;

/**
 * Profile screen built from the Subscriber kept in application.cachedSubscriber. cacheTime records the
 * creation time of the cached copy that was last accepted.
 */
public final class ProfileForm extends BaseForm
{

    public ProfileForm(AppLauncher application, BaseForm parent)
    {
        super(application, parent);
        languages = null;
        languageCode = "en";
    }

    /**
     * Returns true when a fetch is needed, that is, when there is no cached subscriber or isValid
     * rejects it for the current cacheTime. When the cache is accepted, cacheTime moves to that
     * copy's creation time, so later checks run against the copy now in use.
     */
    public final boolean isLoading()
    {
        Subscriber cachedObject = application.cachedSubscriber;
        boolean isLoading = cachedObject != null && cachedObject.isValid(cacheTime);
        if(isLoading)
            cacheTime = cachedObject.getCreatedAt();
        return !isLoading;
    }

    /**
     * Reuses the cached subscriber when isValid accepts it for cacheTime. Otherwise it fetches a
     * summary for the form's locale, records its creation time in cacheTime and stores it as the
     * application-wide cache that buildContent reads.
     */
    public final void loadData()
    {
        Subscriber cachedObject = application.cachedSubscriber;
        if(cachedObject != null && cachedObject.isValid(cacheTime))
        {
            return;
        } else
        {
            Subscriber subscriber = dataService.getSummaryData(locale);
            cacheTime = subscriber.getCreatedAt();
            application.cachedSubscriber = subscriber;
            return;
        }
    }

    /**
     * Expects application.cachedSubscriber to hold a subscriber, as loadData leaves it. Each optional
     * attribute adds its row only when present.
     */
    public final void buildContent()
    {
        setTitle(AppLauncher.getString("desk.section.profile"));
        Board bContent = getBoard();
        bContent.setLayout(new BorderLayout());
        Board bview = new Board(new BoxLayout(2));
        bContent.add("Center", bview);
        Subscriber subscriber = application.cachedSubscriber;
        UserSettings settings = application.userSettings;
        PaddedContainer ccClientAttributes = new PaddedContainer();
        // The bottom margin scales with the screen. For example, a display height of 320 gives
        // 320 / 30 = 10.
        ccClientAttributes.getAttributes().setMargin(Attributes.BOTTOM, AppConfig.getDisplayHeight() / 30, false);
        bview.addComponent(ccClientAttributes);
        // The phone-number row always comes first, and its value is taken from user settings, not
        // from the subscriber.
        ServiceItem item = new ServiceItem(AppLauncher.getString("profile.label.phone-number"), settings.msisdn, false);
        ccClientAttributes.addComponent(item);
        // Date attributes are cut at the first "T", so a value such as "xxxTyyy" shows as "xxx". A
        // value with no "T", or one that starts with it, is shown whole.
        String sString = (String)subscriber.attributes.get("LINE_ACTIVATION_DATE");
        if(sString != null)
        {
            int it = sString.indexOf("T");
            if(it > 0)
                sString = sString.substring(0, it);
            item = new ServiceItem(AppLauncher.getString("profile.label.activation-date"), sString, false);
            ccClientAttributes.addComponent(item);
        }
        sString = (String)subscriber.attributes.get("LINE_SUSPEND_DATE");
        if(sString != null)
        {
            int it = sString.indexOf("T");
            if(it > 0)
                sString = sString.substring(0, it);
            item = new ServiceItem(AppLauncher.getString("profile.label.expiration-date"), sString, false);
            ccClientAttributes.addComponent(item);
        }
        sString = (String)subscriber.attributes.get("LINE_STATE");
        if(sString != null)
        {
            // Only the two known state codes are replaced by localized text; any other state is
            // shown as received.
            if(sString.equals("ACT/STD"))
                sString = AppLauncher.getString("profile.line-state.ACT/STD");
            else
            if(sString.equals("ACT/BAR"))
                sString = AppLauncher.getString("profile.line-state.ACT/BAR");
            item = new ServiceItem(AppLauncher.getString("profile.label.line-state"), sString, false);
            ccClientAttributes.addComponent(item);
        }
        if(subscriber.tariff != null)
        {
            item = new ServiceItem(AppLauncher.getString("profile.label.tariff-plan"), subscriber.tariff.name, false);
            ccClientAttributes.addComponent(item);
        }
        // Unlike the rows above, the contract row and the language row use the two-argument
        // constructor and carry a listener for a follow-up action.
        if(subscriber.contract != null)
        {
            item = new ServiceItem(AppLauncher.getString("profile.label.contract-number"), subscriber.contract.number);
            item.addListener(new ContractNumberAction(this));
            ccClientAttributes.addComponent(item);
        }
        sString = (String)subscriber.attributes.get("LANGUAGE_ID");
        if(sString != null)
        {
            item = new ServiceItem(AppLauncher.getString("profile.label.conversation-language"), localizeLanguage(sString));
            item.addListener(new LanguageChangeAction(this));
            ccClientAttributes.addComponent(item);
            // Remembers the subscriber's language so the chooser receives it and
            // ConfirmLanguageAction can skip an unchanged choice. Without this attribute
            // languageCode stays at the constructor's "en".
            languageCode = sString;
        }
        sString = (String)subscriber.attributes.get("ICCID");
        if(sString != null)
        {
            // The ICCID only decides whether the SIM info row appears; its value is not shown
            // here.
            item = new ServiceItem(AppLauncher.getString("profile.button.sim-info"), null, true);
            item.addListener(new SimInfoAction(this));
            ccClientAttributes.addComponent(item);
        }
        PaddedContainer ccBalances = new PaddedContainer();
        ccBalances.getAttributes().setMargin(Attributes.BOTTOM, AppConfig.getDisplayHeight() / 30, false);
        bview.addComponent(ccBalances);
        // The main and bonus balances show the formatted key and value joined by a comma and a
        // space.
        if(subscriber.mainBalance != null)
        {
            Balance balance = subscriber.mainBalance;
            KeyValue formattedAmount = formatMeasure(balance.amount, "uah");
            item = new ServiceItem(AppLauncher.getString("balances.name.Line_Main"), (new StringBuffer()).append(formattedAmount.key).append(", ").append(formattedAmount.value).toString(), false);
            ccBalances.addComponent(item);
        }
        if(subscriber.bonusBalance != null)
        {
            Balance balance = subscriber.bonusBalance;
            KeyValue formattedAmount = formatMeasure(balance.amount, "uah");
            item = new ServiceItem(AppLauncher.getString("balances.name.Line_Bonus"), (new StringBuffer()).append(formattedAmount.key).append(", ").append(formattedAmount.value).toString(), false);
            ccBalances.addComponent(item);
        }
        // The debt row is added only for a strictly positive amount. A zero or negative debt is
        // left out, the same as a missing debt balance.
        if(subscriber.debtBalance != null && subscriber.debtBalance.amount > 0.0D)
        {
            Balance balance = subscriber.debtBalance;
            KeyValue formattedAmount = formatMeasure(balance.amount, "uah");
            item = new ServiceItem(AppLauncher.getString("balances.name.Line_Debt"), (new StringBuffer()).append(formattedAmount.key).append(", ").append(formattedAmount.value).toString(), false);
            ccBalances.addComponent(item);
        }
        // The additional-balances row is always added, as is the refresh command, which clears the
        // cache.
        item = new ServiceItem(AppLauncher.getString("profile.button.additional-balances"), null, true);
        item.addListener(new AdditionalBalancesAction(this));
        ccBalances.addComponent(item);
        addCommand(new RefreshProfileButton(this, AppLauncher.getString("dialog.button.refresh")));
    }

    /**
     * Does nothing while the language table is null or empty, for example when the fetch returned
     * no list.
     */
    private void showLanguageDialog()
    {
        if(languages == null || languages.size() == 0)
        {
            return;
        } else
        {
            // The dialog receives the display-name-to-code table and the current languageCode.
            LocaleChooserDialog dialog = new LocaleChooserDialog(languages, languageCode);
            CancelLanguageAction cancelAction = new CancelLanguageAction(this, AppLauncher.getString("dialog.cancel.button"), dialog);
            ConfirmLanguageAction okAction = new ConfirmLanguageAction(this, AppLauncher.getString("dialog.ok.button"), dialog);
            // OK is added before Cancel. Both buttons hold this same dialog, one to read its
            // selection and the other to dismiss it.
            dialog.addComponent(okAction);
            dialog.addComponent(cancelAction);
            dialog.show();
            return;
        }
    }

    /**
     * Maps the five known codes to their display strings. Any other code, null included, is
     * returned unchanged so it can still be shown.
     */
    private String localizeLanguage(String language)
    {
        if("en".equals(language))
            return AppLauncher.getString("getLanguages.lang.en");
        if("ru".equals(language))
            return AppLauncher.getString("getLanguages.lang.rus");
        if("uk".equals(language))
            return AppLauncher.getString("getLanguages.lang.ukr");
        if("uk_tr".equals(language))
            return AppLauncher.getString("getLanguages.lang.uk_tr");
        if("ru_tr".equals(language))
            return AppLauncher.getString("getLanguages.lang.ru_tr");
        else
            return language;
    }

    /**
     * Fetches the language list through LoadLanguagesTask, which opens the chooser when it
     * finishes. Once the table is set, later taps open the chooser straight away. If the fetch
     * returned no list the table stays null, so the next tap fetches again.
     */
    static void loadLanguages(ProfileForm f)
    {
        if(f.languages == null)
            (new LoadLanguagesTask(f, AppLauncher.getString("dialog.loading"))).execute();
        else
            f.showLanguageDialog();
    }

    static Logger getLog()
    {
        return log;
    }

    static Hashtable setLanguages(ProfileForm f, Hashtable languages)
    {
        f.languages = languages;
        return languages;
    }

    static String localizeLanguageName(ProfileForm f, String language)
    {
        return f.localizeLanguage(language);
    }

    static Hashtable getLanguages(ProfileForm f)
    {
        return f.languages;
    }

    static void showLanguageDialogFor(ProfileForm f)
    {
        f.showLanguageDialog();
    }

    static String getLanguageCode(ProfileForm f)
    {
        return f.languageCode;
    }

    /**
     * Inverse of localizeLanguage: a display name equal to one of the five resource strings
     * becomes its code, and anything else passes through unchanged. For example, "ru" comes back
     * as "ru" unless a resource string equals it.
     */
    static String toLanguageCode(ProfileForm f, String language)
    {
        if(AppLauncher.getString("getLanguages.lang.en").equals(language))
            return "en";
        if(AppLauncher.getString("getLanguages.lang.rus").equals(language))
            return "ru";
        if(AppLauncher.getString("getLanguages.lang.ukr").equals(language))
            return "uk";
        if(AppLauncher.getString("getLanguages.lang.uk_tr").equals(language))
            return "uk_tr";
        if(AppLauncher.getString("getLanguages.lang.ru_tr").equals(language))
            return "ru_tr";
        else
            return language;
    }

    private static final Logger log = ProviderRegistry.lookup("ProfileForm");
    /**
     * Creation time of the accepted cached subscriber. It is 0 in a new form and is the argument
     * passed to isValid.
     */
    private long cacheTime;
    /**
     * Maps display names to language codes; null until LoadLanguagesTask sets it.
     */
    private Hashtable languages;
    private String languageCode;

}
