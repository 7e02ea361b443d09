// Stand-in for the operator's self-care server and the statistics service (not available here): answers MobileServiceClient's 20 requests and FlurryAgent's report from an in-memory state loaded from a data file.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Serves GET /mobile/&lt;request&gt; (signed, answered with XML), POST /aap.do (statistics report)
 * and GET /pages/... (the pages the settings link to) on 127.0.0.1. The data file format is
 * described at its top.
 */
public final class SelfCareServer {

    /** The parameters of each request between accessKeyCode and osType, in the client's order (a regex). */
    private static final Map<String, String> REQUESTS = new HashMap<String, String>();
    private static final List<String> LANGS = Arrays.asList("en", "ru", "uk");
    private static final String TIME = "yyyy-MM-dd'T'HH:mm:ss";

    static {
        String[] r = {"getUIProperties", "languageId(,lastDateUpdate)?", "signIn", "msisdn,superPassword",
            "getToken", "msisdn,subId", "signOut", "msisdn,subId",
            "changeSuperPassword", "msisdn,oldPassword,newPassword,token", "getSummaryData", "msisdn,languageId,token",
            "getBalances", "msisdn,languageId,token", "getAvailableTariffs", "msisdn,languageId,token",
            "changeTariff", "msisdn,newTariffCode,token", "getServices", "msisdn,serviceState,languageId,token",
            "activateDeactivateService", "msisdn,action,serviceCode,token", "offerAction", "msisdn,offerCode,token",
            "removeFromPreProcessing", "msisdn,serviceCode,token", "refillBalanceByScratchCard", "msisdn,secretCode,token",
            "requestBalanceTransfer", "msisdn,msisdnB,token", "changeLanguage", "msisdn,newLanguageId,token",
            "getLanguages", "msisdn,token", "callMeBack", "msisdn,msisdnB,token",
            "getExpensesSummary", "msisdn,languageId,monthPeriod,token", "getPaymentsHistory", "msisdn,languageId,monthPeriod,token"};
        for (int i = 0; i < r.length; i += 2) {
            REQUESTS.put(r[i], r[i + 1]);
        }
    }

    /** One subscriber line and everything that belongs to it. */
    private static final class Sub {
        String msisdn, password, subId, language, tariff;
        String[] contract;
        int freeChanges, freeDays, tokensIssued;
        final Map<String, String> attributes = new LinkedHashMap<String, String>(), measures = new HashMap<String, String>();
        final Map<String, String> states = new HashMap<String, String>();
        final Map<String, Double> balances = new LinkedHashMap<String, Double>(), common = new LinkedHashMap<String, Double>();
        final Map<String, Long> tokens = new HashMap<String, Long>();
        final Map<Integer, Integer> preparing = new HashMap<Integer, Integer>();
        final List<List<String[]>> expenses = new ArrayList<List<String[]>>();
        final List<String[]> payments = new ArrayList<String[]>();
        final List<String> requests = new ArrayList<String>();
    }

    /** A reply with an error code. */
    private static final class Fail extends RuntimeException {
        final int code;

        Fail(int code) {
            super(null, null, false, false);
            this.code = code;
        }
    }

    private final HttpServer http;
    private final SecureRandom random = new SecureRandom();
    private String appId, secret, base;
    private int tokenSeconds;
    private final Map<String, Sub> subs = new LinkedHashMap<String, Sub>();
    private final Map<String, String[]> tariffs = new LinkedHashMap<String, String[]>(), services = new LinkedHashMap<String, String[]>();
    private final List<String> languages = new ArrayList<String>();
    private final Map<String, Double> cards = new HashMap<String, Double>();
    private final Set<String> usedCards = new HashSet<String>();
    private final Map<String, Map<String, String>> strings = new HashMap<String, Map<String, String>>();
    private final Map<String, Long> changed = new HashMap<String, Long>();
    private int reports;
    private String lastReport;

    private SelfCareServer(int port, String dataFile) throws IOException {
        for (String l : LANGS) {
            strings.put(l, new LinkedHashMap<String, String>());
        }
        load(dataFile);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        http.createContext("/mobile/", ex -> {
            String query = ex.getRequestURI().getRawQuery();
            String xml;
            synchronized (this) {
                xml = answer(ex.getRequestURI().getPath().substring(8), query == null ? "" : query);
            }
            reply(ex, "text/xml; charset=UTF-8", xml);
        });
        http.createContext("/aap.do", ex -> {
            String report = readReport(ex.getRequestBody());
            synchronized (this) {
                reports++;
                lastReport = report;
            }
            System.out.println("statistics report " + report);
            reply(ex, "text/plain", "");
        });
        http.createContext("/pages/", ex -> reply(ex, "text/html; charset=UTF-8",
            "<html><body><h3>" + ex.getRequestURI().getPath() + "</h3><p>Stand-in page of the self-care server.</p></body></html>"));
        http.start();
    }

    /** Starts the server on 127.0.0.1 (port 0 = any free port) with the state read from dataFile. */
    public static SelfCareServer start(int port, String dataFile) throws IOException {
        return new SelfCareServer(port, dataFile);
    }

    /** Command line: [port, default 8080] [data file, default stubs/server/selfcare-data.txt]. */
    public static void main(String[] args) throws IOException {
        SelfCareServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
            args.length > 1 ? args[1] : "stubs/server/selfcare-data.txt");
        System.out.println("self-care server stand-in: " + s.base + "/mobile/ , statistics: " + s.base + "/aap.do");
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized double getBalance(String msisdn, String code) {
        Double d = subs.get(msisdn).balances.get(code);
        return d == null ? 0 : d.doubleValue();
    }

    public synchronized String getTariff(String msisdn) {
        return subs.get(msisdn).tariff;
    }

    public synchronized String getServiceState(String msisdn, String serviceCode) {
        return state(subs.get(msisdn), serviceCode);
    }

    /** The line's conversation language. */
    public synchronized String getLanguage(String msisdn) {
        return subs.get(msisdn).language;
    }

    public synchronized String getPassword(String msisdn) {
        return subs.get(msisdn).password;
    }

    /** Tokens issued by signIn and getToken. */
    public synchronized int getTokenCount(String msisdn) {
        return subs.get(msisdn).tokensIssued;
    }

    /** Requests sent for others, e.g. "requestBalanceTransfer 380931112233", "callMeBack 380931112233". */
    public synchronized List<String> getRequests(String msisdn) {
        return new ArrayList<String>(subs.get(msisdn).requests);
    }

    /** Makes every issued token stale, so the next call gets -12. */
    public synchronized void expireTokens() {
        for (Sub s : subs.values()) {
            s.tokens.replaceAll((t, e) -> 0L);
        }
    }

    /** Changes a UI string now, so a getUIProperties with an earlier lastDateUpdate returns it. */
    public synchronized void putString(String lang, String key, String value) {
        strings.get(lang).put(key, value);
        changed.put(lang + "|" + key, System.currentTimeMillis());
    }

    public synchronized int getReportCount() {
        return reports;
    }

    /** What could be read of the last statistics report: API key, app version, sessions, events. */
    public synchronized String getLastReport() {
        return lastReport;
    }

    private void load(String file) throws IOException {
        long stamp = new File(file).lastModified();
        List<String[]> group = null;
        for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            String[] f = line.replace("\\n", "\n").split("\\|", -1);
            Sub s = subs.get(f[1]);
            switch (f[0]) {
                case "app": appId = f[1]; secret = f[2]; tokenSeconds = Integer.parseInt(f[3]); break;
                case "languages": languages.addAll(Arrays.asList(f).subList(1, f.length)); break;
                case "str":
                    for (int i = 0; i < LANGS.size(); i++) {
                        strings.get(LANGS.get(i)).put(f[1], f[i + 2]);
                        changed.put(LANGS.get(i) + "|" + f[1], stamp);
                    }
                    break;
                case "tariff": tariffs.put(f[1], f); break;
                case "service": services.put(f[4], f); break;
                case "card": cards.put(f[1], Double.valueOf(f[2])); break;
                case "sub":
                    s = new Sub();
                    s.msisdn = f[1]; s.password = f[2]; s.subId = f[3]; s.language = f[4]; s.tariff = f[5];
                    subs.put(f[1], s);
                    break;
                case "attr": s.attributes.put(f[2], f[3]); break;
                case "balance": s.balances.put(f[2], Double.valueOf(f[3])); s.measures.put(f[2], f[4]); break;
                case "contract": s.contract = f; break;
                case "cbalance": s.common.put(f[2], Double.valueOf(f[3])); break;
                case "migration": s.freeChanges = Integer.parseInt(f[2]); s.freeDays = Integer.parseInt(f[3]); break;
                case "state": s.states.put(f[2], f[3]); break;
                case "expgroup": s.expenses.add(group = new ArrayList<String[]>()); group.add(f); break;
                case "expitem": group.add(f); break;
                case "preparing": s.preparing.put(Integer.valueOf(f[2]), Integer.valueOf(f[3])); break;
                case "payment": s.payments.add(f); break;
                default: throw new IOException("unknown line in " + file + ": " + line);
            }
        }
    }

    /** Checks the access key, the signature and the parameters, then answers the request. */
    private String answer(String method, String query) {
        Map<String, String> p = new LinkedHashMap<String, String>();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            p.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
        String lang = "en";
        for (String l : LANGS) {
            if (p.containsKey("languageId") && p.get("languageId").startsWith(l)) {
                lang = l;
            }
        }
        String spec = REQUESTS.get(method);
        int cut = query.indexOf("&signature=");
        int code = 0;
        String payload = "";
        if (!appId.equals(p.get("accessKeyCode"))) {
            code = -1;
        } else if (cut < 0 || !sign(method + "?" + query.substring(0, cut + 11)).equals(p.get("signature"))) {
            code = -2;
        } else if (spec == null || !"J2ME".equals(p.get("osType"))
                || !String.join(",", p.keySet()).matches("accessKeyCode," + spec + ",osType,signature")) {
            code = -7;
        } else {
            try {
                payload = process(method, p, lang);
            } catch (Fail e) {
                code = e.code;
            } catch (RuntimeException e) {
                code = -7;
            }
        }
        System.out.println(method + " " + (p.containsKey("msisdn") ? p.get("msisdn") + " " : "") + "-> " + code);
        String message = code == 0 ? null : strings.get(lang).get("response.code.description." + code);
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<response><code>" + code + "</code>"
            + (message == null ? "" : el("message", message)) + payload + "</response>\n";
    }

    private String process(String m, Map<String, String> p, String lang) {
        StringBuilder x = new StringBuilder();
        if (m.equals("getUIProperties")) {
            long since = 0;
            if (p.containsKey("lastDateUpdate")) {
                try {
                    since = new SimpleDateFormat(TIME).parse(p.get("lastDateUpdate")).getTime();
                } catch (ParseException e) {
                    throw new Fail(-7);
                }
            }
            x.append(el("lastDateUpdate", new SimpleDateFormat(TIME).format(new Date())));
            for (Map.Entry<String, String> e : strings.get(lang).entrySet()) {
                if (changed.get(lang + "|" + e.getKey()) >= since) {
                    x.append("<property name=\"").append(e.getKey()).append("\">").append(text(e.getValue())).append("</property>\n");
                }
            }
            return x.toString();
        }
        Sub s = subs.get(p.get("msisdn"));
        if (m.equals("signIn")) {
            if (s == null || !s.password.equals(p.get("superPassword"))) {
                throw new Fail(-9);
            }
            return el("token", newToken(s)) + el("subId", s.subId);
        }
        if (m.equals("getToken") || m.equals("signOut")) {
            String subId = p.get("subId");
            if (subId.isEmpty() || subId.equals("null")) {
                throw new Fail(-8);
            }
            if (s == null || !s.subId.equals(subId)) {
                throw new Fail(-11);
            }
            if (m.equals("signOut")) {
                s.tokens.clear();
                return "";
            }
            return el("token", newToken(s));
        }
        Long expires = s == null ? null : s.tokens.get(p.get("token"));
        if (expires == null || expires.longValue() < System.currentTimeMillis()) {
            throw new Fail(-12);
        }
        switch (m) {
            case "changeSuperPassword":
                if (!s.password.equals(p.get("oldPassword"))) {
                    throw new Fail(-10);
                }
                if (!p.get("newPassword").matches("\\d{6}")) {
                    throw new Fail(-21);
                }
                s.password = p.get("newPassword");
                break;
            case "getSummaryData":
                x.append("<subscriber>");
                s.attributes.put("LANGUAGE_ID", s.language);
                for (Map.Entry<String, String> a : s.attributes.entrySet()) {
                    x.append("<attribute name=\"").append(a.getKey()).append("\">").append(text(a.getValue())).append("</attribute>");
                }
                for (Map.Entry<String, Double> b : s.balances.entrySet()) {
                    x.append("<balance code=\"").append(b.getKey()).append("\" amount=\"").append(amount(b.getValue())).append("\"/>");
                }
                if (s.contract != null) {
                    x.append("<contract number=\"").append(s.contract[2]).append("\">").append(el("activation_date", s.contract[3]))
                        .append(el("line_number", s.contract[4])).append(el("contact_person", s.contract[5]));
                    for (Map.Entry<String, Double> b : s.common.entrySet()) {
                        x.append("<balance code=\"").append(b.getKey()).append("\" amount=\"").append(amount(b.getValue())).append("\"/>");
                    }
                    x.append("</contract>");
                }
                Calendar until = Calendar.getInstance();
                until.add(Calendar.DAY_OF_MONTH, s.freeDays);
                x.append("<bundleFreeMigration amount=\"").append(s.freeChanges).append("\">")
                    .append(el("validTo", new SimpleDateFormat("yyyy-MM-dd'T23:59:59'").format(until.getTime()))).append("</bundleFreeMigration>");
                x.append("<tariff>").append(el("code", s.tariff)).append(el("name", pick(tariffs.get(s.tariff)[5], lang))).append("</tariff></subscriber>");
                break;
            case "getBalances":
                for (Map.Entry<String, Double> b : s.balances.entrySet()) {
                    String name = strings.get(lang).get("balances.name." + b.getKey());
                    x.append("<balance code=\"").append(b.getKey()).append("\" amount=\"").append(amount(b.getValue()))
                        .append("\" measure=\"").append(s.measures.get(b.getKey())).append("\" name=\"").append(name == null ? b.getKey() : name).append("\"/>\n");
                }
                break;
            case "getAvailableTariffs":
                x.append(tariff("tariff_current", tariffs.get(s.tariff), lang));
                for (String[] t : tariffs.values()) {
                    if (!t[1].equals(s.tariff)) {
                        x.append(tariff("tariff", t, lang));
                    }
                }
                break;
            case "changeTariff":
                String[] t = tariffs.get(p.get("newTariffCode"));
                if (t == null || t[1].equals(s.tariff)) {
                    throw new Fail(-14);
                }
                if (s.freeChanges > 0) {
                    s.freeChanges--;
                } else {
                    charge(s, Double.parseDouble(t[3]));
                }
                s.tariff = t[1];
                break;
            case "getServices":
                for (int g = 1; g <= 6; g++) {
                    x.append("<service_group id=\"").append(g).append("\" order_no=\"").append(g).append("\">")
                        .append(el("name", strings.get(lang).get("desc.section.vas." + g)));
                    for (String[] v : services.values()) {
                        String st = state(s, v[4]);
                        if (v[1].equals(String.valueOf(g)) && (p.get("serviceState").isEmpty() || p.get("serviceState").equals(st))) {
                            x.append("<service id=\"").append(v[2]).append("\" order_no=\"").append(v[3]).append("\">").append(el("code", v[4]))
                                .append(el("name", pick(v[6], lang))).append(el("type", st.equals("offer") ? "OFFER" : "VAS"))
                                .append(el("description", pick(v[7], lang))).append(el("service_info", pick(v[8], lang)))
                                .append(el("service_state", st)).append("</service>");
                        }
                    }
                    x.append("</service_group>\n");
                }
                break;
            case "activateDeactivateService":
                boolean on = p.get("action").equals("1");
                change(s, p.get("serviceCode"), on ? "inactive" : "active", on ? "active" : "inactive");
                break;
            case "offerAction":
                change(s, p.get("offerCode"), "offer", "active");
                break;
            case "removeFromPreProcessing":
                change(s, p.get("serviceCode"), "preprocessing", "inactive");
                break;
            case "refillBalanceByScratchCard":
                Double value = cards.get(p.get("secretCode"));
                if (value == null) {
                    throw new Fail(-15);
                }
                if (!usedCards.add(p.get("secretCode"))) {
                    throw new Fail(-16);
                }
                charge(s, -value.doubleValue());
                break;
            case "requestBalanceTransfer":
            case "callMeBack":
                String b = p.get("msisdnB");
                if (!b.matches("380\\d{9}") || b.equals(s.msisdn)) {
                    throw new Fail(-17);
                }
                s.requests.add(m + " " + b);
                break;
            case "changeLanguage":
                if (!languages.contains(p.get("newLanguageId"))) {
                    throw new Fail(-18);
                }
                s.language = p.get("newLanguageId");
                break;
            case "getLanguages":
                for (String l : languages) {
                    x.append(el("language", l));
                }
                break;
            case "getExpensesSummary":
                int month = monthOffset(p.get("monthPeriod"));
                Integer wait = s.preparing.get(month);
                if (wait != null && wait.intValue() > 0) {
                    s.preparing.put(month, wait.intValue() - 1);
                    throw new Fail(-19);
                }
                double all = 0;
                for (List<String[]> group : s.expenses) {
                    String[] h = group.get(0);
                    if (Integer.parseInt(h[2]) == month) {
                        StringBuilder items = new StringBuilder();
                        double sum = 0;
                        for (String[] it : group.subList(1, group.size())) {
                            sum += Double.parseDouble(it[3]);
                            items.append("<item rate=\"").append(it[2]).append("\" total=\"").append(it[3]).append("\">").append(el("name", pick(it[1], lang))).append("</item>");
                        }
                        all += sum;
                        x.append("<group total=\"").append(amount(sum)).append("\" count=\"").append(h[3]).append("\">").append(el("name", pick(h[4], lang)))
                            .append(items).append("</group>\n");
                    }
                }
                if (x.length() == 0) {
                    throw new Fail(-40);
                }
                x.insert(0, el("amount", amount(all)));
                break;
            case "getPaymentsHistory":
                month = monthOffset(p.get("monthPeriod"));
                all = 0;
                for (String[] y : s.payments) {
                    if (Integer.parseInt(y[2]) == month) {
                        all += Double.parseDouble(y[5]);
                        x.append("<payment amount=\"").append(y[5]).append("\">").append(el("date", p.get("monthPeriod") + "-" + y[3]))
                            .append(el("time", y[4])).append(el("type", pick(y[6], lang))).append("</payment>\n");
                    }
                }
                if (x.length() == 0) {
                    throw new Fail(-40);
                }
                x.insert(0, el("amount", amount(all)));
                break;
            default:
                throw new Fail(-7);
        }
        return x.toString();
    }

    private String newToken(Sub s) {
        String token = Long.toString(random.nextLong() & Long.MAX_VALUE, 36);
        s.tokens.put(token, System.currentTimeMillis() + tokenSeconds * 1000L);
        s.tokensIssued++;
        return token;
    }

    private String state(Sub s, String code) {
        String st = s.states.get(code);
        return st != null ? st : services.get(code)[5];
    }

    private void change(Sub s, String code, String from, String to) {
        if (!services.containsKey(code) || !from.equals(state(s, code))) {
            throw new Fail(-13);
        }
        s.states.put(code, to);
    }

    /** Takes the sum from the main balance (a negative sum adds to it). */
    private static void charge(Sub s, double sum) {
        Double main = s.balances.get("Line_Main");
        double left = (main == null ? 0 : main.doubleValue()) - sum;
        if (left < 0) {
            throw new Fail(-20);
        }
        s.balances.put("Line_Main", left);
        s.measures.put("Line_Main", "uah");
    }

    private String tariff(String tag, String[] t, String lang) {
        return "<" + tag + " order_no=\"" + t[2] + "\">" + el("code", t[1]) + el("name", pick(t[5], lang))
            + el("description", pick(t[6], lang)) + el("cost", t[3]) + el("desc_link", t[4]) + "</" + tag + ">\n";
    }

    /** Months back from the current one: 0 for this month's "yyyy-MM". */
    private static int monthOffset(String period) {
        Calendar c = Calendar.getInstance();
        String[] ym = period.split("-");
        return c.get(Calendar.YEAR) * 12 + c.get(Calendar.MONTH) - Integer.parseInt(ym[0]) * 12 - Integer.parseInt(ym[1]) + 1;
    }

    /** The text for lang out of "en~ru~uk". */
    private static String pick(String texts, String lang) {
        String[] t = texts.split("~");
        return t[Math.min(LANGS.indexOf(lang), t.length - 1)];
    }

    private String el(String name, String value) {
        return "<" + name + ">" + text(value) + "</" + name + ">";
    }

    /** The parsers decode no entities: text with &amp; or &lt; goes into CDATA. */
    private String text(String v) {
        v = v.replace("%BASE%", base);
        return v.indexOf('&') >= 0 || v.indexOf('<') >= 0 ? "<![CDATA[" + v + "]]>" : v;
    }

    private static String amount(double d) {
        return String.format(Locale.ROOT, "%.2f", d);
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    /** Base64 of HMAC-MD5 over the text, keyed with the secret, as the app signs. */
    private String sign(String text) {
        try {
            Mac mac = Mac.getInstance("HmacMD5");
            mac.init(new SecretKeySpec(secret.getBytes(), "HmacMD5"));
            return Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes()));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Reads FlurryAgent's session report: header, device pairs, then each session's counts and events. */
    private static String readReport(InputStream body) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = body.read(buf)) > 0; ) {
            bytes.write(buf, 0, n);
        }
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        String key = "?", version = "?";
        int sessions = 0, events = 0;
        try {
            in.skipBytes(14);
            key = in.readUTF();
            version = in.readUTF();
            in.readUTF();
            in.skipBytes(16);
            for (int i = in.readUnsignedShort() * 2; i > 0; i--) {
                in.readUTF();
            }
            for (int r = in.readUnsignedShort(); sessions < r; sessions++) {
                in.readUTF();
                in.skipBytes(16);
                in.readUTF();
                in.readBoolean();
                for (int i = in.readUnsignedShort(); i > 0; i--) {
                    in.readUTF();
                    events += in.readInt();
                }
                for (int i = in.readUnsignedShort(); i > 0; i--) {
                    in.readUTF();
                    for (int k = in.readUnsignedShort() * 2; k > 0; k--) {
                        in.readUTF();
                    }
                }
                in.readBoolean();
                in.readInt();
                for (int i = in.readUnsignedShort(); i > 0; i--) {
                    in.readLong();
                    in.readUTF();
                    in.readUTF();
                    in.readUTF();
                }
            }
        } catch (IOException e) {
            // a cut report: keep what was read
        }
        return "apiKey=" + key + " version=" + version + " sessions=" + sessions + " events=" + events + " bytes=" + bytes.size();
    }

    private static void reply(HttpExchange ex, String type, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(HttpURLConnection.HTTP_OK, b.length == 0 ? -1 : b.length);
        ex.getResponseBody().write(b);
        ex.close();
    }
}
