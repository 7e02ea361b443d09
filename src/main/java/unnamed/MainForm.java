/*
 * Builds and drives the main menu. isLoading and loadData keep the application's cached subscriber
 * summary and service groups current, tracking their creation times in two stamps. buildContent
 * turns those caches into a header with logo and main balance, plus a vertical list of menu
 * buttons. Each button gets an action object that opens its screen and writes the button's
 * container index back through setSelectedIndex, and buildContent reads that index to restore
 * focus. buildContent needs cachedServiceGroups to be set, which loadData provides.
 */
package unnamed;

/**
 * Main menu. Responsible for navigation between
 * the screens.
 */
public final class MainForm extends BaseForm {

    private static final Logger LOG = ProviderRegistry.lookup("MainForm");

    /**
     * Selected index used for focus in key navigation
     */
    private int selectedIndex;

    /**
     * Last changed date of the user data
     */
    private long tariffStamp;

    /**
     * Last changed date of the menu data
     */
    private long serviceStamp;

    /**
     * The stamps and the selected index start at 0, so the first build focuses index 0, the
     * profile button.
     */
    public MainForm(AppLauncher application) {
        super(application, null);
    }

    /**
     * Takes over the stamps of the cached user and menu data
     * and checks whether both are still valid.
     *
     * @return True if the data has to be loaded
     */
    @Override
    public boolean isLoading() {
        // Reads the shared cache that the login task also fills; when it is valid for the current
        // stamp, its creation time becomes the new tariffStamp.
        Subscriber subscriber = application.cachedSubscriber;
        if (subscriber != null && subscriber.isValid(tariffStamp)) {
            tariffStamp = subscriber.getCreatedAt();
        }

        ServiceGroupIndex list = application.cachedServiceGroups;
        // Same rule for the service groups and serviceStamp.
        if (list != null && list.isValid(serviceStamp)) {
            serviceStamp = list.getCreatedAt();
        }

        // True when either cache is missing or fails isValid against the stamp now held, meaning
        // loadData has to run; false only when both are present and valid.
        return (subscriber == null || !subscriber.isValid(tariffStamp) || list == null || !list.isValid(serviceStamp));
    }

    @Override
    public void loadData() {
        Subscriber subscriber = application.cachedSubscriber;
        // Each cache is refetched on its own, so a valid subscriber is kept while only the
        // services reload, and the other way round.
        if (subscriber == null || !subscriber.isValid(tariffStamp)) {
            subscriber = dataService.getSummaryData(locale);
            // The result is used at once, so getSummaryData must return a subscriber here; its
            // creation time becomes the new stamp.
            tariffStamp = subscriber.getCreatedAt();
            // Written back to the application so isLoading, later builds and other forms all see
            // the fresh copy.
            application.cachedSubscriber = subscriber;
        }

        ServiceGroupIndex list = application.cachedServiceGroups;
        if (list == null || !list.isValid(serviceStamp)) {
            // getServices must likewise return a list, since its creation time is read on the next
            // line.
            list = dataService.getServices(locale);
            serviceStamp = list.getCreatedAt();
            application.cachedServiceGroups = list;
        }
    }

    /**
     * Builds a graphic interface.
     */
    @Override
    public void buildContent() {
        // Rebuilds the header and the menu from scratch on each call; both boards are cleared
        // first, so repeated builds do not stack duplicate items.
        BaseForm form = this;
        Board title = header;
        title.setName("Title");
        title.removeAll();

        // Container with the logo
        Board mainBoard = new Board(new BorderLayout());
        mainBoard.getAttributes().setFlag(0, false);

        // Main Logo
        SectionHeader logoLabel = new SectionHeader(loadImage("title_logo_" + this.locale));
        // The logo image name carries the locale suffix, so each language gets its own logo,
        // centred in the logo board.
        logoLabel.getAttributes().setAlignment(Attributes.CENTER);
        mainBoard.add("Center", logoLabel);

        // Informational part on the right
        Board infoBoard = new Board(new BoxLayout(1));
        // Orientation 0 makes a splitter of width 1, placed ahead of the balance label.
        infoBoard.add(new SplitterBar(0));
        Subscriber cachedSubscriber = application.cachedSubscriber;
        String mainBalance;
        // The subscriber or its main balance may be absent; then the label gets an empty string.
        if (cachedSubscriber != null && cachedSubscriber.mainBalance != null) {
            // formatMeasure yields a key and a value for the amount in uah, joined here with one
            // space.
            KeyValue balance = formatMeasure(cachedSubscriber.mainBalance.amount, "uah");
            mainBalance = balance.key + " " + balance.value;
        } else {
            mainBalance = "";
        }

        // Main balance
        SectionHeader infoLabel = new SectionHeader(mainBalance);
        infoLabel.setName("LabelTitle");
        infoBoard.add(infoLabel);

        // Logo and balance into the header
        title.add("Center", mainBoard);
        // Logo fills the centre of the header and the balance sits on its east side.
        title.add("East", infoBoard);

        // Main menu container building
        title.setHeight(AppConfig.getItemHeight());
        Board container = this.getBoard();
        container.removeAll();
        container.setLayout(new BoxLayout(2));

        // Profile section
        ActionButton profileButton = new ItemHeightButton(AppLauncher.getString("desk.section.profile"),
                loadImage("home_profile")
        );
        // All menu buttons share the MainFormButton name and gap 5; the eight fixed sections fill
        // container indexes 0 to 7.
        profileButton.setName("MainFormButton");
        profileButton.setGap(5);
        // Each action gets the container and its own button so it can look up the button's index
        // when pressed, instead of holding a fixed number that would break when groups are
        // missing.
        profileButton.addListener(new ProfileAction(this, container, profileButton));
        container.add(profileButton);

        // Balance section
        ActionButton balanceButton = new ItemHeightButton(AppLauncher.getString("desk.section.balances"),
                loadImage("home_balances"));
        balanceButton.setName("MainFormButton");
        balanceButton.setGap(5);
        balanceButton.addListener(new BalancesAction(this, container, balanceButton));
        container.add(balanceButton);

        // Services section
        ActionButton servicesButton = new ItemHeightButton(AppLauncher.getString("desk.section.my-services"), loadImage("home_myservices"));
        servicesButton.setName("MainFormButton");
        servicesButton.setGap(5);
        servicesButton.addListener(new MyServicesAction(this, container, servicesButton));
        container.add(servicesButton);

        // Tariffs section
        ActionButton tariffsButton = new ItemHeightButton(AppLauncher.getString("desk.section.tariffs"),
                loadImage("home_tariffs"));
        tariffsButton.setName("MainFormButton");
        tariffsButton.setGap(5);
        tariffsButton.addListener(new OpenTariffsAction(this, container, tariffsButton));
        container.add(tariffsButton);

        // Refill section
        ActionButton refillButton = new ItemHeightButton(AppLauncher.getString("desk.section.refill"),
                loadImage("home_refill"));
        refillButton.setName("MainFormButton");
        refillButton.setGap(5);
        refillButton.addListener(new OpenRefillAction(this, container, refillButton));
        container.add(refillButton);

        // Expenses section
        ActionButton expensesButton = new ItemHeightButton(AppLauncher.getString("desk.section.expenses"),
                loadImage("home_expenses"));
        expensesButton.setName("MainFormButton");
        expensesButton.setGap(5);
        expensesButton.addListener(new OpenExpensesAction(this, container, expensesButton));
        container.add(expensesButton);

        // Payments section
        ActionButton paymentsButton = new ItemHeightButton(AppLauncher.getString("desk.section.payments"),
                loadImage("home_payments"));
        paymentsButton.setName("MainFormButton");
        paymentsButton.setGap(5);
        paymentsButton.addListener(new OpenPaymentsAction(this, container, paymentsButton));
        container.add(paymentsButton);

        // Call me back section
        ActionButton callMeBackButton = new ItemHeightButton(AppLauncher.getString("desk.section.call-me-back"),
                loadImage("home_callback"));
        callMeBackButton.setName("MainFormButton");
        callMeBackButton.setGap(5);
        callMeBackButton.addListener(new OpenCallMeBackAction(this, container, callMeBackButton));
        container.add(callMeBackButton);

        // Line between the main sections and the service categories
        container.add(new SplitterBar(1));

        // Service categories, shown only when present
        ServiceGroupIndex cachedServiceGroups = application.cachedServiceGroups;
        // application.cachedServiceGroups must be set here, as loadData does. Each group from 1 to 6 adds a
        // button only when present, so a missing group shifts the index of every later item.
        ServiceGroup currentServiceGroup = cachedServiceGroups.getGroup(1);
        // With all six groups present, the splitter is index 8, the group buttons take 9 to 14,
        // life apps 15, the second splitter 16 and More 17; without group 1, messages moves to 9
        // and More to 16.
        if (currentServiceGroup != null) {
            ActionButton internetButton = new ItemHeightButton(AppLauncher.getString("desc.section.vas.1"),
                    loadImage("home_internet"));
            internetButton.setName("MainFormButton");
            internetButton.setGap(5);
            internetButton.addListener(new OpenMobileInternetAction(this, container, internetButton));
            container.add(internetButton);
        }
        // The same variable is reused for each check; only whether the group is null matters, and
        // the group object is not handed to the button.
        currentServiceGroup = cachedServiceGroups.getGroup(2);
        if (currentServiceGroup != null) {
            ActionButton messagesButton = new ItemHeightButton(AppLauncher.getString("desc.section.vas.2"),
                    loadImage("home_messages"));
            messagesButton.setName("MainFormButton");
            messagesButton.setGap(5);
            messagesButton.addListener(new MessagesAction(this, container, messagesButton));
            container.add(messagesButton);
        }
        currentServiceGroup = cachedServiceGroups.getGroup(3);
        if (currentServiceGroup != null) {
            ActionButton voiceServicesButton = new ItemHeightButton(AppLauncher.getString("desc.section.vas.3"),
                    loadImage("home_voice"));
            voiceServicesButton.setName("MainFormButton");
            voiceServicesButton.setGap(5);
            voiceServicesButton.addListener(new VoiceAction(this, container, voiceServicesButton));
            container.add(voiceServicesButton);
        }
        currentServiceGroup = cachedServiceGroups.getGroup(4);
        if (currentServiceGroup != null) {
            ActionButton entertainmentButton = new ItemHeightButton(AppLauncher.getString("desc.section.vas.4"),
                    loadImage("home_entertainment"));
            entertainmentButton.setName("MainFormButton");
            entertainmentButton.setGap(5);
            entertainmentButton.addListener(new EntertainmentAction(this, container, entertainmentButton));
            container.add(entertainmentButton);
        }
        currentServiceGroup = cachedServiceGroups.getGroup(5);
        if (currentServiceGroup != null) {
            ActionButton assistantButton = new ItemHeightButton(AppLauncher.getString("desc.section.vas.5"),
                    loadImage("home_assistant"));
            assistantButton.setName("MainFormButton");
            assistantButton.setGap(5);
            assistantButton.addListener(new AssistantAction(this, container, assistantButton));
            container.add(assistantButton);
        }
        currentServiceGroup = cachedServiceGroups.getGroup(6);
        if (currentServiceGroup != null) {
            ActionButton internationalServicesButton = new ItemHeightButton(AppLauncher.getString("desc.section.vas.6"),
                    loadImage("home_internserv"));
            internationalServicesButton.setName("MainFormButton");
            internationalServicesButton.setGap(5);
            internationalServicesButton.addListener(new InternationalServicesAction(this, container, internationalServicesButton));
            container.add(internationalServicesButton);
        }

        // Life apps Section
        ActionButton applicationsButton = new ItemHeightButton(AppLauncher.getString("desk.section.applications"),
                loadImage("home_applications"));
        // Life apps is always added, right after whatever group buttons exist.
        applicationsButton.setName("MainFormButton");
        applicationsButton.setGap(5);
        applicationsButton.addListener(new LifeAppsAction(this, container, applicationsButton));
        container.add(applicationsButton);

        // Line between the services on one hand and other items on the other
        container.add(new SplitterBar(1));

        // Additional menu items
        ActionButton moreButton = new ItemHeightButton(AppLauncher.getString("desk.section.more"),
                loadImage("home_more"));
        // More is the last component, so its index is 17 minus the number of missing groups.
        moreButton.setGap(5);
        moreButton.setName("MainFormButton");
        moreButton.addListener(new MoreAction(this, container, moreButton));
        container.add(moreButton);

        // Exit
        ExitDialogAction exitCommand = new ExitDialogAction(this, AppLauncher.getString("dialog.button.exit"));

        // Commands, then focus on the previously selected item
        form.initCommands();
        // Commands are reset first, then a blank-label item goes ahead of the exit command, which
        // shows the confirmation dialog instead of quitting at once.
        form.addCommand(new SelectableItem(""));
        form.addCommand(exitCommand);
        // The saved index is a plain position, so if the groups change between builds it can now
        // point at a different button or a splitter; when no component comes back, focus is left
        // unchanged.
        Component component = container.getComponent(selectedIndex);
        if (component != null) {
            form.setFocused(component);
        }
    }

    /**
     * Static so the menu actions, which only hold a MainForm reference, can write the private
     * field; returns the value it stored.
     */
    static int setSelectedIndex(MainForm form, int selectedIndex) {
        form.selectedIndex = selectedIndex;
        return selectedIndex;
    }

}
