package unnamed;

import java.util.Date;
import java.util.Vector;

/**
 * The operator's self-care server as the application sees it. Every call throws Error on failure:
 * the server's code, -8 without a session, or 10001-10003 when the network fails.
 */
public interface MobileService {

    UiProperties getUIProperties(String langId);

    UiProperties getUIProperties(String langId, Date lastDateUpdate);

    User signIn(String msisdn, String superPassword);

    boolean getToken(String msisdn, String subId);

    boolean signOut();

    /**
     * Forgets the session without asking the server, e.g. after a password change.
     */
    void clear();

    boolean changeSuperPassword(String pass, String newPass);

    Subscriber getSummaryData(String lang2letters);

    ListHolder getBalances(String lang2letters);

    TariffServices getAvailableTariffs(String lang2letters);

    boolean changeTariff(String tariffCode);

    ServiceGroupIndex getServices(String lang2letters);

    boolean activateService(String serviceCode);

    boolean deactivateService(String serviceCode);

    boolean offerAction(String offerCode);

    boolean removeFromPreProcessing(String serviceCode);

    boolean refillBalanceByScratchCard(String secretCode);

    boolean requestBalanceTransfer(String msisdnB);

    boolean changeLanguage(String newLangId);

    Vector getLanguages();

    boolean callMeBack(String msisdnB);

    Charges getExpensesSummary(String lang2letters, String monthPeriod);

    Payments getPaymentsHistory(String lang2letters, String monthPeriod);
}
