/*
 * Holds the event names passed to the analytics agent, as MigrateTask does with tariffChanged. The
 * exact text of each constant is what gets recorded, so changing a value starts a new event name.
 */
package unnamed;

public final class AnalyticsEvents {
    /**
     * The fields are neither final nor private, so any class can reassign an event name at run
     * time, and every logger call uses whatever value is current.
     */
    public static String userAuthorized = "User autorized";
    public static String profileOpened = "Profile opened";
    public static String balancesOpened = "Balances opened";
    public static String servicesOpened = "My services opened";
    public static String tariffsOpened = "Tariffs opened";
    public static String refillOpened = "Refill opened";
    public static String expensesOpened = "Expences opened";
    public static String paymentsOpened = "Payments opened";
    public static String callMeBackOpened = "Call me back opened";
    public static String moreOpened = "More opened";

    /**
     * The first two groups name screen-opened events.
     */
    public static String lifeAppsOpened = "Life apps opened";
    public static String mobileInternetOpened = "Mobile Internet opened";
    public static String messagingOpened = "Messaging opened";
    public static String voiceServicesOpened = "Voice services opened";
    public static String entertainmentOpened = "Entertaintment opened";
    public static String assistantOpened = "Assistant opened";
    public static String internationalServicesOpened = "International services opened";

    /**
     * This group names completed actions rather than screens. For example, tariffChanged is logged
     * only after changeTariff returns true.
     */
    public static String serviceActivated = "Service activated";
    public static String serviceDeactivated = "Service deactivated";
    public static String serviceRemoved = "Service removed";
    public static String offer = "Offer";
    public static String tariffChanged = "Tariff changed";
    public static String balanceRefilledByScratchCard = "Balance refilled by scratch card";
    public static String balanceTransferRequested = "Balance transfer requested";
    public static String callMeBackRequested = "Call-me-back requested";
}
