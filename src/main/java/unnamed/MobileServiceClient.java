/*
 * Client for a remote mobile-account service. Each public operation builds a query of the form
 * name?accessKeyCode=...&...&osType=J2ME&signature=, and buildSignedUrl turns it into a signed
 * URL. HttpClient sends the URL, and a parser built for that operation reads the returned XML
 * element. A parser code of 0 yields the result, and any other code is turned into a thrown Error
 * by throwOnError. signIn or getToken must succeed first because they store the Session that the
 * session-bound calls read their msisdn and token from; signOut and clear drop it. On a
 * session-bound call, code -12 makes the client refresh the token through getToken and then repeat
 * the same call.
 */
package unnamed;

import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

/**
 * Holds one base URL and at most one Session. The operations share the session field without
 * locking, so a getToken or signOut in one call replaces or drops the session that any other call
 * in progress reads next.
 */
public final class MobileServiceClient implements MobileService {
    private final static Logger log = ProviderRegistry.lookup("J2MERemoteService");
    /**
     * Base address, always ending in '/' after construction. Request names such as getBalances?...
     * are appended to it directly with no separator.
     */
    private String serverUrl;
    /**
     * Current login. It is null until signIn or getToken returns code 0, and signOut (on code 0)
     * or clear set it back to null. Session-bound calls read msisdn, subId and token from it after
     * requireSession has checked it is present.
     */
    private Session session = null;

    /**
     * Reads the server URL from AppConfig and throws IllegalArgumentException when it is null, so
     * no instance exists without a base address.
     */
    private MobileServiceClient() {
		this.serverUrl = AppConfig.getServerUrl();
        if (serverUrl == null) {
            throw new IllegalArgumentException("Server URL must be defined");
        }
        // Adds the slash when it is missing. For example, a base ending in /api becomes /api/, so
        // buildSignedUrl can join the request name straight after it.
        if (!this.serverUrl.endsWith("/")) {
            this.serverUrl = (new StringBuffer()).append(this.serverUrl).append("/").toString();
        }
    }

    // lets ServiceFactory create the instance despite the private constructor
    MobileServiceClient(byte marker) {
        this();
    }

    /**
     * Returns whatever ServiceFactory supplies instead of constructing a client here. Callers
     * outside the package cannot reach either constructor.
     */
    public static MobileService getInstance() {
        return ServiceFactory.getInstance();
    }

    // General

    public final UiProperties getUIProperties(String langId) {
		// Passes no last-update date, so the query carries no lastDateUpdate parameter and asks
		// for the full property set.
		return this.getUIProperties(langId, null);
	}

    /**
     * Fetches UI properties for a language, optionally limited to those changed since
     * lastDateUpdate. It needs no session, so it can run before signIn.
     */
    public final UiProperties getUIProperties(String langId, Date lastDateUpdate) {
        new StringBuffer("getUIProperties: lang=").append(langId).append(" lastDate=").append(lastDateUpdate).toString();
        String sLastDate = "";
        // Formats the date as yyyy-MM-ddTHH:mm:ss in the default Calendar time zone. Every field
        // except the year is zero-padded to two digits.
        if (lastDateUpdate != null) {
            StringBuffer sDate = new StringBuffer();
            Calendar c = Calendar.getInstance();
			c.setTime(lastDateUpdate);
            sDate.append(c.get(Calendar.YEAR));
            sDate.append("-");
            // Calendar.MONTH counts from 0, so month index 2 becomes 3, and because 3 is not above
            // 9 it is written as "03".
            int month = c.get(Calendar.MONTH) + 1;
            String sMonth = month > 9 ? String.valueOf(month) : (new StringBuffer("0").append(month).toString());
            sDate.append(sMonth);
            sDate.append("-");
            int day = c.get(Calendar.DAY_OF_MONTH);
            String sDay = day > 9 ? String.valueOf(day) : (new StringBuffer("0").append(day).toString());
            sDate.append(sDay);
            sDate.append("T");
            // HOUR_OF_DAY runs 0 to 23, so the value stays in 24-hour form: 14 is written "14" and
            // 9 is written "09".
            int hour = c.get(Calendar.HOUR_OF_DAY);
            String sHour = hour > 9 ? String.valueOf(hour) : (new StringBuffer("0").append(hour).toString());
            sDate.append(sHour);
            sDate.append(":");
            int min = c.get(Calendar.MINUTE);
            String sMin = min > 9 ? String.valueOf(min) : (new StringBuffer("0").append(min).toString());
            sDate.append(sMin);
            sDate.append(":");
            int sec = c.get(Calendar.SECOND);
            String sSec = sec > 9 ? String.valueOf(sec) : (new StringBuffer("0").append(sec).toString());
            sDate.append(sSec);
            // Only a non-null date adds the parameter. With null, sLastDate stays empty and
            // nothing is inserted before osType.
            sLastDate = new StringBuffer("&lastDateUpdate=").append(sDate.toString()).toString();
        }
        String sRequest;
        // Every query ends in "&signature=" so that buildSignedUrl can append the signature value
        // right after it. The signed text therefore includes that trailing parameter name.
        sRequest = new StringBuffer("getUIProperties?accessKeyCode=").append(AppConfig.getAppId()).append("&languageId=").append(param(langId)).append(sLastDate).append("&osType=J2ME&signature=").toString();
        XmlElement responseElmt = HttpClient.getInstance().request(this.buildSignedUrl(sRequest));
        PropertiesParser parser = new PropertiesParser(responseElmt);
		int code = parser.getCode();
        new StringBuffer("Operation code: ").append(code).toString();
        switch (code) {
            // code 0
			case 0:
                // The locale is set to the requested langId rather than to a value read from the
                // response.
                UiProperties uiProperties = new UiProperties();
                uiProperties.locale = langId;
                // lastUpdated comes from the server's reply. A caller can pass it back into the
                // two-argument overload to ask only for later changes.
                uiProperties.lastUpdated = parser.lastDateUpdate;
                uiProperties.properties = parser.properties;
                return uiProperties;
            // error code
			default:
                new StringBuffer("Code ").append(parser.getCode()).append(" message=").append(parser.getMessage()).toString();
                // throwOnError always throws, so this return is never reached and only satisfies
                // the compiler. The same holds for every default branch below.
                throwOnError(parser);
				return null;
        }
    }

	// sign in

    public final User signIn(String msisdn, String superPassword) {
        // Signs in with the phone number and password. It needs no existing session, and on code 0
        // it replaces any current one.
        new StringBuffer("signIn: msisdn=").append(msisdn).toString();
        String sRequest = new StringBuffer("signIn?accessKeyCode=").append(AppConfig.getAppId()).append("&msisdn=").append(param(msisdn)).append("&superPassword=").append(param(superPassword)).append("&osType=J2ME&signature=").toString();
        XmlElement responseElmt = HttpClient.getInstance().request(this.buildSignedUrl(sRequest));
        SubIdParser parser = new SubIdParser(responseElmt);
		int code = parser.getCode();
        new StringBuffer("Operation code: ").append(code).toString();
        switch (code) {
            // code 0
			case 0:
                // Stores the token and subscriber id from the reply together with the msisdn the
                // caller passed. Every session-bound request takes its msisdn and token from this
                // object.
                this.session = new Session(this, parser.token, parser.subId, msisdn);
                this.session.toString();
                User user = new User();
                user.msisdn = msisdn;
                // The subId returned to the caller is read back from the new session, so it is the
                // value the server issued.
                user.subId = this.session.getSubId();
				return user;
            // error code
			default:
                new StringBuffer("Code ").append(parser.getCode()).append(" message=").append(parser.getMessage()).toString();
                throwOnError(parser);
				return null;
        }
    }

    /**
     * Obtains a new token for a known msisdn and subId and replaces the session with it. The -12
     * branches call it before retrying. If it gets a non-zero code, throwOnError throws and the
     * retry never runs.
     */
    public final boolean getToken(String msisdn, String subId) {
        new StringBuffer("getToken: msisdn=").append(msisdn).toString();
        String sRequest = new StringBuffer("getToken?accessKeyCode=").append(AppConfig.getAppId()).append("&msisdn=").append(param(msisdn)).append("&subId=").append(param(subId)).append("&osType=J2ME&signature=").toString();
        XmlElement responseElmt = HttpClient.getInstance().request(this.buildSignedUrl(sRequest));
        TokenParser parser = new TokenParser(responseElmt);
		int code = parser.getCode();
        new StringBuffer("Operation code: ").append(code).toString();
        switch (code) {
            // code 0
			case 0:
                // Stores the caller's subId, not one from the response. Only the token here comes
                // from the server.
                this.session = new Session(this, parser.token, subId, msisdn);
                this.session.toString();
				return true;
            // error code
			default:
                new StringBuffer("Code ").append(parser.getCode()).append(" message=").append(parser.getMessage()).toString();
                throwOnError(parser);
				return false;
        }
    }

    /**
     * Ends the session on the server. The local session is dropped only on code 0, so after a
     * failed sign-out the client stays signed in and may try again.
     */
    public final boolean signOut() {
        // Throws Error with code -8 before this.session is dereferenced when no one has signed in.
        this.requireSession();
        String sRequest = new StringBuffer("signOut?accessKeyCode=").append(AppConfig.getAppId()).append("&msisdn=").append(param(this.session.getMsisdn())).append("&subId=").append(param(this.session.getSubId())).append("&osType=J2ME&signature=").toString();
        XmlElement responseElmt = HttpClient.getInstance().request(this.buildSignedUrl(sRequest));
        SimpleResponse parser = new SimpleResponse(responseElmt);
		int code = parser.getCode();
        new StringBuffer("Operation code: ").append(code).toString();
        switch (code) {
			// code 0
			case 0:
				this.session = null;
                return true;
            // error code
			default:
                new StringBuffer("Code ").append(parser.getCode()).append(" message=").append(parser.getMessage()).toString();
                throwOnError(parser);
				return false;
        }
    }

    /**
     * Drops the session without a request; the next call that needs one fails with -8.
     */
    public final void clear() {
        // Unlike signOut, this sends nothing and cannot fail, so the server may still treat the
        // old token as valid.
        this.session = null;
    }

    public final boolean changeSuperPassword(String pass, String newPass) {
        // The msisdn and token come from the session, while the old and new passwords come from
        // the arguments.
        this.requireSession();
        new StringBuffer("changeSuperPassword msisdn=").append(this.session.getMsisdn()).append(" pass=").append(pass).append(" newPass=").append(newPass).toString();
        String sRequest = new StringBuffer("changeSuperPassword?accessKeyCode=").append(AppConfig.getAppId()).append("&msisdn=").append(param(this.session.getMsisdn())).append("&oldPassword=").append(param(pass)).append("&newPassword=").append(param(newPass)).append("&token=").append(this.session.getToken()).append("&osType=J2ME&signature=").toString();
        XmlElement responseElmt = HttpClient.getInstance().request(this.buildSignedUrl(sRequest));
        SimpleResponse parser = new SimpleResponse(responseElmt);
		int code = parser.getCode();
        new StringBuffer("Operation code: ").append(code).toString();
        switch (code) {
            // code 0
			case 0:
				return true;
            // code -12
			case -12:
                // Code -12: refreshes the token through getToken, which replaces this.session,
                // then repeats the call. The repeated request reads the new token from the
                // session, and each further -12 reply repeats this step.
                this.getToken(this.session.getMsisdn(), this.session.getSubId());
                return changeSuperPassword(pass, newPass);
            // error code
			default:
                new StringBuffer("Code ").append(parser.getCode()).append(" message=").append(parser.getMessage()).toString();
                throwOnError(parser);
				return false;
        }
    }

    public final Subscriber getSummaryData(String lang2letters) {
		// Requires a session. It sends the session msisdn and token with the language code and
		// returns the subscriber parsed from the reply.
		new StringBuffer("getSummaryData lang2letters=").append(lang2letters).toString();
        this.requireSession();
        String sRequest = new StringBuffer("getSummaryData?accessKeyCode=").append(AppConfig.getAppId()).append("&msisdn=").append(param(this.session.getMsisdn())).append("&languageId=").append(param(lang2letters)).append("&token=").append(this.session.getToken()).append("&osType=J2ME&signature=").toString();
        XmlElement responseElmt = HttpClient.getInstance().request(this.buildSignedUrl(sRequest));
        SubscriberParser parser = new SubscriberParser(responseElmt);
		int code = parser.getCode();
        new StringBuffer("Operation code: ").append(code).toString();
        switch (code) {
            // code 0
			case 0:
				return parser.subscriber;
            // code -12
			case -12:
                // Same refresh-and-retry path as changeSuperPassword, with the same language
                // argument.
                this.getToken(this.session.getMsisdn(), this.session.getSubId());
                return getSummaryData(lang2letters);
            // error code
			default:
                new StringBuffer("Code ").append(parser.getCode()).append(" message=").append(parser.getMessage()).toString();
                throwOnError(parser);
				return null;
        }
    }

    /**
     * Returns the parsed balances wrapped in a ListHolder. On -12 it refreshes the token and
     * retries like the other session-bound calls.
     */
    public final ListHolder getBalances(String lang2letters) {
		new StringBuffer("getBalances lang2letters=").append(lang2letters).toString();
        this.requireSession();
        String sRequest = new StringBuffer("getBalances?accessKeyCode=").append(AppConfig.getAppId()).append("&msisdn=").append(param(this.session.getMsisdn())).append("&languageId=").append(param(lang2letters)).append("&token=").append(this.session.getToken()).append("&osType=J2ME&signature=").toString();
        XmlElement responseElmt = HttpClient.getInstance().request(this.buildSignedUrl(sRequest));
        BalancesResponse parser = new BalancesResponse(responseElmt);
		int code = parser.getCode();
        new StringBuffer("Operation code: ").append(code).toString();
        switch (code) {
            // code 0
			case 0:
				return new ListHolder(parser.getBalances());
            // code -12
			case -12:
                this.getToken(this.session.getMsisdn(), this.session.getSubId());
                return getBalances(lang2letters);
            // error code
			default:
                new StringBuffer("Code ").append(parser.getCode()).append(" message=").append(parser.getMessage()).toString();
                throwOnError(parser);
                return null;
        }
    }

    /**
     * Combines the current tariff and the list of available tariffs from the reply into one
     * TariffServices value.
     */
    public final TariffServices getAvailableTariffs(String lang2letters) {
		new StringBuffer("getAvailableTariffs lang2letters=").append(lang2letters).toString();
        this.requireSession();
        String sRequest = new StringBuffer("getAvailableTariffs?accessKeyCode=").append(AppConfig.getAppId()).append("&msisdn=").append(param(this.session.getMsisdn())).append("&languageId=").append(param(lang2letters)).append("&token=").append(this.session.getToken()).append("&osType=J2ME&signature=").toString();
        XmlElement responseElmt = HttpClient.getInstance().request(this.buildSignedUrl(sRequest));
        TariffParser parser = new TariffParser(responseElmt);
        int code = parser.getCode();
        new StringBuffer("Operation code: ").append(code).toString();
        switch (code) {
            // code 0
			case 0:
                return new TariffServices(parser.currentTariff, parser.tariffs);
            // code -12
			case -12:
                this.getToken(this.session.getMsisdn(), this.session.getSubId());
                return this.getAvailableTariffs(lang2letters);
            // error code
            default:
                new StringBuffer("Code ").append(parser.getCode()).append(" message=").append(parser.getMessage()).toString();
                throwOnError(parser);
                return null;
        }
    }

    /**
     * Requests a switch to the tariff identified by tariffCode, which is sent as newTariffCode. It
     * returns true only on code 0.
     */
    public final boolean changeTariff(String tariffCode) {
        new StringBuffer("changeTariff tariffCode=").append(tariffCode).toString();
        this.requireSession();
        String sRequest = new StringBuffer("changeTariff?accessKeyCode=").append(AppConfig.getAppId()).append("&msisdn=").append(param(this.session.getMsisdn())).append("&newTariffCode=").append(param(tariffCode)).append("&token=").append(this.session.getToken()).append("&osType=J2ME&signature=").toString();
        XmlElement responseElmt = HttpClient.getInstance().request(this.buildSignedUrl(sRequest));
        SimpleResponse parser = new SimpleResponse(responseElmt);
        int code = parser.getCode();
        new StringBuffer("Operation code: ").append(code).toString();
        switch (code) {
            // code 0
			case 0:
                return true;
            // code -12
			case -12:
                this.getToken(this.session.getMsisdn(), this.session.getSubId());
                return this.changeTariff(tariffCode);
            // error code
            default:
                new StringBuffer("Code ").append(parser.getCode()).append(" message=").append(parser.getMessage()).toString();
                throwOnError(parser);
                return false;
        }

    }

    /**
     * Sends an empty serviceState and wraps the returned Vector of service groups in a
     * ServiceGroupIndex.
     */
    public final ServiceGroupIndex getServices(String lang2letters) {
        return new ServiceGroupIndex(this.fetchServices(lang2letters, ""));
    }

    /**
     * Shared request behind getServices. The serviceState argument is sent as the serviceState
     * parameter. On -12 it retries with the same state and language.
     */
    private Vector fetchServices(String lang2letters, String serviceState) {
		new StringBuffer("getServices serviceState=").append(serviceState).append(" lang2letters=").append(lang2letters).toString();
        this.requireSession();
        String sRequest = new StringBuffer("getServices?accessKeyCode=").append(AppConfig.getAppId()).append("&msisdn=").append(param(this.session.getMsisdn())).append("&serviceState=").append(param(serviceState)).append("&languageId=").append(param(lang2letters)).append("&token=").append(this.session.getToken()).append("&osType=J2ME&signature=").toString();
        XmlElement responseElmt = HttpClient.getInstance().request(this.buildSignedUrl(sRequest));
        ServiceGroupsParser parser = new ServiceGroupsParser(responseElmt);
		int code = parser.getCode();
        new StringBuffer("Operation code: ").append(code).toString();
        switch (code) {
            // code 0
			case 0:
				// Returns the parser's serviceGroups Vector as is. getServices does the indexing.
				return parser.serviceGroups;
            // code -12
			case -12:
                this.getToken(this.session.getMsisdn(), this.session.getSubId());
                return this.fetchServices(lang2letters, serviceState);
            // error code
			default:
                new StringBuffer("Code ").append(parser.getCode()).append(" message=").append(parser.getMessage()).toString();
                throwOnError(parser);
				return null;
        }
    }

    public final boolean activateService(String serviceCode) {
        // Passes action 1. deactivateService passes 0, and the remote side tells the two apart
        // only by that number.
        return this.activateDeactivateService(serviceCode, 1);
    }

    public final boolean deactivateService(String serviceCode) {
       return this.activateDeactivateService(serviceCode, 0);
    }

    /**
     * Sends action as a bare integer, 1 or 0 from the two public wrappers, so it needs no
     * encoding. serviceCode goes through param.
     */
    private boolean activateDeactivateService(String serviceCode, int action) {
		new StringBuffer("activateDeactivateService serviceCode=").append(serviceCode).append(" action=").append(action).toString();
        this.requireSession();
        String sRequest = new StringBuffer("activateDeactivateService?accessKeyCode=").append(AppConfig.getAppId()).append("&msisdn=").append(param(this.session.getMsisdn())).append("&action=").append(action).append("&serviceCode=").append(param(serviceCode)).append("&token=").append(this.session.getToken()).append("&osType=J2ME&signature=").toString();
        XmlElement responseElmt = HttpClient.getInstance().request(this.buildSignedUrl(sRequest));
        SimpleResponse parser = new SimpleResponse(responseElmt);
		int code = parser.getCode();
        new StringBuffer("Operation code: ").append(code).toString();
        switch (code) {
            // code 0
			case 0:
				return true;
            // code -12
			case -12:
                this.getToken(this.session.getMsisdn(), this.session.getSubId());
                // The retry keeps the same action, so a refreshed activation is not turned into a
                // deactivation.
                return this.activateDeactivateService(serviceCode, action);
            // error code
			default:
                new StringBuffer("Code ").append(parser.getCode()).append(" message=").append(parser.getMessage()).toString();
                throwOnError(parser);
                return false;
        }
    }

    /**
     * Applies the offer identified by offerCode to the signed-in subscriber. It returns true on
     * code 0 and refreshes and retries on -12.
     */
    public final boolean offerAction(String offerCode) {
		new StringBuffer("offerAction offerCode=").append(offerCode).toString();
        this.requireSession();
        String sRequest = new StringBuffer("offerAction?accessKeyCode=").append(AppConfig.getAppId()).append("&msisdn=").append(param(this.session.getMsisdn())).append("&offerCode=").append(param(offerCode)).append("&token=").append(this.session.getToken()).append("&osType=J2ME&signature=").toString();
        XmlElement responseElmt = HttpClient.getInstance().request(this.buildSignedUrl(sRequest));
        SimpleResponse parser = new SimpleResponse(responseElmt);
		int code = parser.getCode();
        new StringBuffer("Operation code: ").append(code).toString();
        switch (code) {
            // code 0
			case 0:
				return true;
            // code -12
			case -12:
                this.getToken(this.session.getMsisdn(), this.session.getSubId());
                return this.offerAction(offerCode);
            // error code
			default:
                new StringBuffer("Code ").append(parser.getCode()).append(" message=").append(parser.getMessage()).toString();
                throwOnError(parser);
                return false;
        }
    }

    /**
     * Sends serviceCode for the signed-in subscriber and follows the usual 0, -12 and error
     * handling.
     */
    public final boolean removeFromPreProcessing(String serviceCode) {
		new StringBuffer("removeFromPreProcessing serviceCode=").append(serviceCode).toString();
        this.requireSession();
		String sRequest = new StringBuffer("removeFromPreProcessing?accessKeyCode=").append(AppConfig.getAppId()).append("&msisdn=").append(param(this.session.getMsisdn())).append("&serviceCode=").append(param(serviceCode)).append("&token=").append(this.session.getToken()).append("&osType=J2ME&signature=").toString();
        XmlElement responseElmt = HttpClient.getInstance().request(this.buildSignedUrl(sRequest));
        SimpleResponse parser = new SimpleResponse(responseElmt);
        int code = parser.getCode();
		new StringBuffer("Operation code: ").append(code).toString();
        switch (code) {
            // code 0
			case 0:
				return true;
            // code -12
			case -12:
                this.getToken(this.session.getMsisdn(), this.session.getSubId());
                return this.removeFromPreProcessing(serviceCode);
            // error code
			default:
                new StringBuffer("Code ").append(parser.getCode()).append(" message=").append(parser.getMessage()).toString();
                throwOnError(parser);
                return false;
        }
    }

    /**
     * Sends the scratch-card secretCode through param, so characters in it reach the server
     * URL-encoded.
     */
    public final boolean refillBalanceByScratchCard(String secretCode) {
		new StringBuffer("refillBalanceByScratchCard secretCode=").append(secretCode).toString();
        this.requireSession();
		String sRequest = new StringBuffer("refillBalanceByScratchCard?accessKeyCode=").append(AppConfig.getAppId()).append("&msisdn=").append(param(this.session.getMsisdn())).append("&secretCode=").append(param(secretCode)).append("&token=").append(this.session.getToken()).append("&osType=J2ME&signature=").toString();
        XmlElement responseElmt = HttpClient.getInstance().request(this.buildSignedUrl(sRequest));
        SimpleResponse parser = new SimpleResponse(responseElmt);
        int code = parser.getCode();
		new StringBuffer("Operation code: ").append(code).toString();
        switch (code) {
            // code 0
			case 0:
				return true;
            // code -12
			case -12:
                this.getToken(this.session.getMsisdn(), this.session.getSubId());
                return this.refillBalanceByScratchCard(secretCode);
            // error code
			default:
                new StringBuffer("Code ").append(parser.getCode()).append(" message=").append(parser.getMessage()).toString();
                throwOnError(parser);
                return false;
        }
    }

    /**
     * Sends msisdnB next to the session msisdn. The reply carries only a code, so the method
     * returns just success or an exception.
     */
    public final boolean requestBalanceTransfer(String msisdnB) {
		new StringBuffer("requestBalanceTransfer msisdnB=").append(msisdnB).toString();
        this.requireSession();
        String sRequest = new StringBuffer("requestBalanceTransfer?accessKeyCode=").append(AppConfig.getAppId()).append("&msisdn=").append(param(this.session.getMsisdn())).append("&msisdnB=").append(param(msisdnB)).append("&token=").append(this.session.getToken()).append("&osType=J2ME&signature=").toString();
        XmlElement responseElmt = HttpClient.getInstance().request(this.buildSignedUrl(sRequest));
        SimpleResponse parser = new SimpleResponse(responseElmt);
        int code = parser.getCode();
        new StringBuffer("Operation code: ").append(code).toString();
        switch (code) {
            // code 0
			case 0:
				return true;
            // code -12
			case -12:
                this.getToken(this.session.getMsisdn(), this.session.getSubId());
                return this.requestBalanceTransfer(msisdnB);
            // error code
			default:
                new StringBuffer("Code ").append(parser.getCode()).append(" message=").append(parser.getMessage()).toString();
                throwOnError(parser);
                return false;
        }
    }

    /**
     * Only the server is informed. Nothing in this client's state records the new language.
     */
    public final boolean changeLanguage(String newLangId) {
		new StringBuffer("changeLanguage newLangId=").append(newLangId).toString();
        this.requireSession();
        String sRequest = new StringBuffer("changeLanguage?accessKeyCode=").append(AppConfig.getAppId()).append("&msisdn=").append(param(this.session.getMsisdn())).append("&newLanguageId=").append(param(newLangId)).append("&token=").append(this.session.getToken()).append("&osType=J2ME&signature=").toString();
        XmlElement responseElmt = HttpClient.getInstance().request(this.buildSignedUrl(sRequest));
        SimpleResponse parser = new SimpleResponse(responseElmt);
        int code = parser.getCode();
        new StringBuffer("Operation code: ").append(code).toString();
        switch (code) {
            // code 0
			case 0:
				return true;
            // code -12
			case -12:
                this.getToken(this.session.getMsisdn(), this.session.getSubId());
                return this.changeLanguage(newLangId);
            // error code
			default:
                new StringBuffer("Code ").append(parser.getCode()).append(" message=").append(parser.getMessage()).toString();
                throwOnError(parser);
                return false;
        }
    }

    /**
     * Takes no arguments other than the session. It returns the Vector from the parser on code 0
     * and retries after refreshing the token on -12.
     */
    public final Vector getLanguages() {
        this.requireSession();
        String sRequest = new StringBuffer("getLanguages?accessKeyCode=").append(AppConfig.getAppId()).append("&msisdn=").append(param(this.session.getMsisdn())).append("&token=").append(this.session.getToken()).append("&osType=J2ME&signature=").toString();
        XmlElement responseElmt = HttpClient.getInstance().request(this.buildSignedUrl(sRequest));
        LanguagesResponse parser = new LanguagesResponse(responseElmt);
		int code = parser.getCode();
        new StringBuffer("Operation code: ").append(code).toString();
        switch (code) {
            // code 0
			case 0:
				return parser.getLanguages();
            // code -12
			case -12:
                this.getToken(this.session.getMsisdn(), this.session.getSubId());
                return this.getLanguages();
            // error code
			default:
                new StringBuffer("Code ").append(parser.getCode()).append(" message=").append(parser.getMessage()).toString();
                throwOnError(parser);
                return null;
        }
    }

    /**
     * Sends msisdnB together with the session msisdn and token. Like the other boolean calls, it
     * never returns false, because non-zero codes other than -12 throw.
     */
    public final boolean callMeBack(String msisdnB) {
		new StringBuffer("callMeBack msisdnB=").append(msisdnB).toString();
        this.requireSession();
        String sRequest = new StringBuffer("callMeBack?accessKeyCode=").append(AppConfig.getAppId()).append("&msisdn=").append(param(this.session.getMsisdn())).append("&msisdnB=").append(param(msisdnB)).append("&token=").append(this.session.getToken()).append("&osType=J2ME&signature=").toString();
        XmlElement responseElmt = HttpClient.getInstance().request(this.buildSignedUrl(sRequest));
        SimpleResponse parser = new SimpleResponse(responseElmt);
        int code = parser.getCode();
        new StringBuffer("Operation code: ").append(code).toString();
        switch (code) {
            // code 0
			case 0:
				return true;
            // code -12
			case -12:
                this.getToken(this.session.getMsisdn(), this.session.getSubId());
                return this.callMeBack(msisdnB);
            // error code
			default:
                new StringBuffer("Code ").append(parser.getCode()).append(" message=").append(parser.getMessage()).toString();
                throwOnError(parser);
                return false;
        }
    }

    /**
     * Sends monthPeriod unchanged apart from URL encoding. The client does not check its format;
     * the server's code decides the outcome.
     */
    public final Charges getExpensesSummary(String lang2letters, String monthPeriod) {
		new StringBuffer("getExpensesSummary lang2letters=").append(lang2letters).append(" monthPeriod=").append(monthPeriod).toString();
        this.requireSession();
        String sRequest = new StringBuffer("getExpensesSummary?accessKeyCode=").append(AppConfig.getAppId()).append("&msisdn=").append(param(this.session.getMsisdn())).append("&languageId=").append(param(lang2letters)).append("&monthPeriod=").append(param(monthPeriod)).append("&token=").append(this.session.getToken()).append("&osType=J2ME&signature=").toString();
        XmlElement responseElmt = HttpClient.getInstance().request(this.buildSignedUrl(sRequest));
        ExpensesResponse parser = new ExpensesResponse(responseElmt);
		int code = parser.getCode();
        new StringBuffer("Operation code: ").append(code).toString();
        switch (code) {
            // code 0
			case 0:
				return parser.getCharges();
            // code -12
			case -12:
                this.getToken(this.session.getMsisdn(), this.session.getSubId());
                return this.getExpensesSummary(lang2letters, monthPeriod);
            // error code
			default:
                new StringBuffer("Code ").append(parser.getCode()).append(" message=").append(parser.getMessage()).toString();
                throwOnError(parser);
                return null;
        }
    }

    /**
     * Built the same way as getExpensesSummary but parsed with PaymentsResponse, returning its
     * Payments on code 0.
     */
    public final Payments getPaymentsHistory(String lang2letters, String monthPeriod) {
		new StringBuffer("getPaymentsHistory lang2letters=").append(lang2letters).append(" monthPeriod=").append(monthPeriod).toString();
        this.requireSession();
        String sRequest = new StringBuffer("getPaymentsHistory?accessKeyCode=").append(AppConfig.getAppId()).append("&msisdn=").append(param(this.session.getMsisdn())).append("&languageId=").append(param(lang2letters)).append("&monthPeriod=").append(param(monthPeriod)).append("&token=").append(this.session.getToken()).append("&osType=J2ME&signature=").toString();
        XmlElement responseElmt = HttpClient.getInstance().request(this.buildSignedUrl(sRequest));
        PaymentsResponse parser = new PaymentsResponse(responseElmt);
		int code = parser.getCode();
        new StringBuffer("Operation code: ").append(code).toString();
        switch (code) {
            // code 0
			case 0:
				return parser.getPayments();
            // code -12
			case -12:
                this.getToken(this.session.getMsisdn(), this.session.getSubId());
                return this.getPaymentsHistory(lang2letters, monthPeriod);
            // error code
			default:
                new StringBuffer("Code ").append(parser.getCode()).append(" message=").append(parser.getMessage()).toString();
                throwOnError(parser);
                return null;
        }
    }

    /**
     * Builds serverUrl + request + signature. The HMAC covers only the request text, not the
     * server address, and is keyed with AppConfig's auth secret. The result goes through Encoder
     * and is then URL-encoded so that it can sit in the query.
     */
    private String buildSignedUrl(String request) {
        StringBuffer surl = new StringBuffer();
        surl.append(this.serverUrl);
		surl.append(request);
        String signature = null;
        // With a null request no signature is computed, and signature stays null when it is passed
        // to urlEncode.
        if (request != null) {
			signature = Encoder.encode(ItemList.hmac(request, AppConfig.getAuthSecret()));
        }
        surl.append(urlEncode(signature));
        return surl.toString();
    }

    /**
     * URL-encodes one query value but passes null through unchanged. StringBuffer.append then
     * writes the four characters null into the query.
     */
    private static String param(String value) {
        return value == null ? null : urlEncode(value);
    }

    /**
     * Encodes as UTF-8. If that charset is reported unsupported, the raw value is returned and
     * sent unencoded.
     */
    private static String urlEncode(String value) {
        try {
            return UrlEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            return value;
        }
    }

    /**
     * Guard that each session-bound call runs before touching this.session. With no session it
     * throws Error carrying code -8 instead of making a request.
     */
    private boolean requireSession() {
        if (this.session == null) {
            throw new Error(-8);
        } else {
            return true;
        }
    }

    /**
     * Turns a non-zero parser result into an exception and never returns normally. The code is
     * always carried, and the server message is added only when the parser found one.
     */
    private static void throwOnError(BaseParser parser) {
        int code = parser.getCode();
        String message = parser.getMessage();
        if (message == null) {
            throw new Error(code);
        } else {
            throw new Error(message, code);
        }
    }

}
