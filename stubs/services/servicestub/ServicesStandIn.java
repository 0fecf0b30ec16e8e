/*
 * Stand-in for the utility's SOAP services and locations service, for tests and the start: a small
 * HTTP server on 127.0.0.1 (free port) that answers the SOAP 1.1 calls the screens make (balance,
 * last bill, card payment, PIN sign-in, user registration, portal login, Estisharat and emergency
 * cases) and the JSON payment-point list, from services-data.json plus what earlier calls did.
 * start() publishes the address as System property "services.host"; the ksoap2 stand-in and
 * ServiceHandler send there with each URL's own path. The card gateway declines unless a test
 * calls setApprovePayments(true); PINs are "sent by SMS" to System.out and read with pinFor().
 */
package servicestub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.xml.parsers.DocumentBuilderFactory;
import org.json.JSONArray;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class ServicesStandIn {
    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    /** DetailWrapper's fields, in its order: the last-bill answer carries all of them. */
    private static final String[] BILL_FIELDS = {"ElectricityStartDate", "ElectricityEndDate",
        "ElectricityDays", "ElectricityBillStatusAra", "ElectricityBillStatusEng", "ElectricityCurrentAmount",
        "ElectricityUOMEng", "ElectricityUOMAra", "ElectricityBillSrvQty", "ElectricityAvgDlyQty",
        "WaterStartDate", "WaterEndDate", "WaterDays", "WaterBillStatusAra", "WaterBillStatusEng",
        "WaterCurrentAmount", "WaterUOMEng", "WaterUOMAra", "WaterBillSrvQty", "WaterAvgDlyQty"};

    private final HttpServer server;
    private final Map<String, JSONObject> accounts = new LinkedHashMap<>();
    private final Map<String, BigDecimal> balance = new HashMap<>(), paid = new HashMap<>();
    private final Map<String, String> pins = new HashMap<>(), users = new HashMap<>();
    private final List<Map<String, String>> cases = new ArrayList<>();
    private final SecureRandom random = new SecureRandom();
    private JSONArray locations;
    private boolean approve;
    private long nextCase = 4100000001L, nextTxn = 1;

    private ServicesStandIn() throws IOException {
        try (InputStream in = ServicesStandIn.class.getResourceAsStream("services-data.json")) {
            if (in == null) throw new IOException("services-data.json is not on the class path");
            JSONObject data = new JSONObject(new String(in.readAllBytes(), UTF_8));
            JSONArray list = data.getJSONArray("accounts");
            for (int i = 0; i < list.length(); i++) {
                JSONObject a = list.getJSONObject(i);
                String n = a.getString("AccountNumber");
                accounts.put(n, a);
                balance.put(n, new BigDecimal(a.getString("OutstandingAmount")));
                paid.put(n, BigDecimal.ZERO);
            }
            locations = data.getJSONArray("Locations");
        } catch (IOException e) {
            throw e;
        } catch (Exception e) { // JSONException is checked on Android, unchecked elsewhere
            throw new IOException("bad services-data.json: " + e, e);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
    }

    /** Starts a fresh stand-in (state from the data file) and sets "services.host" to it. */
    public static ServicesStandIn start() {
        try {
            ServicesStandIn s = new ServicesStandIn();
            s.server.start();
            System.setProperty("services.host", s.host());
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** "http://127.0.0.1:PORT", the value start() put in "services.host". */
    public String host() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Stops the server and clears "services.host" if it still points here. */
    public void stop() {
        String host = host();
        server.stop(0);
        if (host.equals(System.getProperty("services.host"))) System.clearProperty("services.host");
    }

    /** Card payments are declined unless this was set true (the default is false). */
    public synchronized void setApprovePayments(boolean approve) {
        this.approve = approve;
    }

    /** The last PIN GenerateUserPinMobile "sent by SMS" for this account number or Emirates ID, or null. */
    public synchronized String pinFor(String accountOrEmiratesId) {
        return pins.get(accountOrEmiratesId);
    }

    /** The account's current outstanding amount ("1250.75"), after approved payments; null if unknown. */
    public synchronized String outstanding(String account) {
        BigDecimal b = balance.get(account);
        return b == null ? null : amount(b);
    }

    /** Copies of the cases created so far, in order; each has "Method" and the case's fields. */
    public synchronized List<Map<String, String>> cases() {
        List<Map<String, String>> copy = new ArrayList<>();
        for (Map<String, String> c : cases) copy.add(new LinkedHashMap<>(c));
        return copy;
    }

    private void handle(HttpExchange ex) throws IOException {
        int status = 200;
        String type = "text/xml; charset=utf-8", out;
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            String path = ex.getRequestURI().getPath();
            if (path.endsWith("/apps/AADC/getLocations")) {
                type = "application/json; charset=utf-8";
                out = locations(ex.getRequestURI().getRawQuery() + "&" + new String(body, UTF_8));
            } else if ("POST".equals(ex.getRequestMethod())) {
                try {
                    out = soap(ex.getRequestHeaders().getFirst("SOAPAction"), body);
                } catch (Exception e) {
                    status = 500;
                    out = fault(e instanceof IllegalArgumentException ? "soap:Client" : "soap:Server", e.getMessage());
                }
            } else {
                status = 404;
                type = "text/plain; charset=utf-8";
                out = "not found: " + path;
            }
        } catch (Exception e) {
            status = 500;
            type = "text/plain; charset=utf-8";
            out = String.valueOf(e);
        }
        byte[] bytes = out.getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    /** NearMe's list: {"Locations":[...]} for a form carrying an access_key, else no Locations. */
    private synchronized String locations(String form) {
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals("access_key")
                    && !URLDecoder.decode(pair.substring(eq + 1), UTF_8).isBlank()) {
                return "{\"Locations\":" + locations + "}";
            }
        }
        return "{\"success\":0,\"message\":\"access_key is required\"}";
    }

    private synchronized String soap(String action, byte[] body) throws Exception {
        Element method;
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            try {
                f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (Exception ignored) { // a parser without the feature still reads plain SOAP
            }
            Element env = f.newDocumentBuilder().parse(new ByteArrayInputStream(body)).getDocumentElement();
            method = firstChild(firstChild(env, "Body"), null);
        } catch (Exception e) {
            throw new IllegalArgumentException("unreadable SOAP request: " + e.getMessage());
        }
        if (method == null) throw new IllegalArgumentException("empty SOAP body");
        String name = action == null ? "" : action.replace("\"", "").trim();
        name = name.isEmpty() ? method.getLocalName() : name.substring(name.lastIndexOf('/') + 1);
        String result;
        switch (name) {
            case "GetBalanceByAccount": result = balanceByAccount(p(method, "AccountID")); break;
            case "GetAccountBalanceByAccount": result = accountBalance(p(method, "AccountID"), p(method, "Language")); break;
            case "GetLastBillConsumption": result = lastBill(p(method, "ACCOUNTNO")); break;
            case "AuthorizeEPayment": result = authorize(p(method, "AccountID"), p(method, "TenderAmount")); break;
            case "GenerateUserPinMobile": result = generatePin(method); break;
            case "ValidateUserPinMobile": result = validatePin(method); break;
            case "CreateUserMobile": result = createUser(method); break;
            case "VerifyPortalUser": result = verifyUser(p(method, "UserName"), p(method, "Password")); break;
            case "GetAccountDetails": result = accountDetails(p(method, "AccountID")); break;
            case "CreateCCBEstisharatCase": result = estisharat(method); break;
            case "CreateUpdateCCBCase": result = emergencyCase(method); break;
            default: throw new IllegalArgumentException("unknown SOAP action: " + name);
        }
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body><"
                + name + "Response xmlns=\"http://tempuri.org/\"><" + name + "Result>" + result + "</" + name
                + "Result></" + name + "Response></soap:Body></soap:Envelope>";
    }

    // GetBalanceByAccount: status primitives plus one BalanceDetails object that the callers flatten.
    private String balanceByAccount(String id) {
        JSONObject a = accounts.get(id);
        if (a == null) return status("99", "Account not found");
        return status("1000", "Success") + o("BalanceDetails", e("AccountNumber", id),
                fields(a, "PersonEnglishName", "PersonArabicName", "PremiseType", "PremiseTypeAra"),
                e("OutstandingAmount", amount(balance.get(id))), fields(a, "BillID", "BillDate", "BillDueDate"));
    }

    // GetAccountBalanceByAccount: the first child holds AccountInfo, OutstandingAmount, DistributedAmount.
    private String accountBalance(String id, String language) {
        JSONObject a = accounts.get(id);
        if (a == null) return o("AccountBalance", status("99", "Account not found"));
        boolean ar = "AR".equalsIgnoreCase(language);
        String info = pick(a, ar, "PersonEnglishName", "PersonArabicName") + " - " + pick(a, ar, "PremiseType", "PremiseTypeAra");
        return o("AccountBalance", e("AccountInfo", info), e("OutstandingAmount", amount(balance.get(id))),
                e("DistributedAmount", amount(paid.get(id))));
    }

    // GetLastBillConsumption: one LastBillConsumption object with every DetailWrapper field.
    private String lastBill(String id) {
        JSONObject a = accounts.get(id);
        if (a == null) return status("99", "No bill found");
        return o("LastBillConsumption", e("AccountID", id), fields(a.optJSONObject("LastBill"), BILL_FIELDS));
    }

    // AuthorizeEPayment: property 1 (StatusCode) holds "1000" only when approved.
    private String authorize(String account, String tender) {
        BigDecimal sum;
        try {
            sum = new BigDecimal(tender.replace(",", "").trim());
        } catch (NumberFormatException e) {
            sum = null;
        }
        boolean ok = approve && accounts.containsKey(account) && sum != null && sum.signum() > 0;
        if (ok) {
            balance.put(account, balance.get(account).subtract(sum));
            paid.put(account, paid.get(account).add(sum));
        }
        String txn = String.format("EP%08d", nextTxn++);
        System.out.println("[payment gateway] " + txn + " account " + account + " amount " + tender + ": " + (ok ? "approved" : "declined"));
        return e("TransactionID", txn) + status(ok ? "1000" : "0005", ok ? "Approved" : "Declined")
                + e("AccountID", account) + e("TenderAmount", tender);
    }

    /** Sign-in key: the account number when one is sent (not "0"), else the Emirates ID. */
    private static String signInKey(Element m) {
        String account = p(m, "AccountNumber");
        return account.isEmpty() || account.equals("0") ? p(m, "EID") : account;
    }

    private String generatePin(Element m) {
        String key = signInKey(m), contact = p(m, "Contact");
        boolean byAccount = key.equals(p(m, "AccountNumber"));
        if (key.isEmpty() || contact.isEmpty() || byAccount && !accounts.containsKey(key)) {
            return status("99", "Invalid Emirates ID or account number, or missing mobile number");
        }
        String pin = String.format("%04d", random.nextInt(10000));
        pins.put(key, pin);
        System.out.println("[SMS to " + contact + "] PIN for " + key + ": " + pin);
        return status("1000", "A PIN has been sent by SMS to " + contact);
    }

    private String validatePin(Element m) {
        String pin = p(m, "Pin");
        return !pin.isEmpty() && pin.equals(pins.get(signInKey(m))) ? status("1000", "PIN verified")
                : status("99", "Invalid PIN");
    }

    private String createUser(Element m) {
        String user = p(m, "Username"), password = p(m, "Password");
        if (user.isEmpty() || password.isEmpty() || !password.equals(p(m, "ConfirmPassword"))) {
            return status("99", "User name and matching passwords are required");
        }
        if (users.containsKey(user)) return status("99", "User name already taken");
        users.put(user, password);
        return status("1000", "User " + user + " created");
    }

    private String verifyUser(String user, String password) {
        return !user.isEmpty() && password.equals(users.get(user)) ? status("1000", "Login successful")
                : status("99", "Invalid user name or password");
    }

    // GetAccountDetails: read back from "PersonID=", "AccountID=", "PremiseID=" in the result text.
    private String accountDetails(String id) {
        JSONObject a = accounts.get(id);
        if (a == null) return o("AccountDetails", status("99", "Account not found"), e("PersonID", ""), e("AccountID", ""), e("PremiseID", ""));
        return o("AccountDetails", status("1000", "Success"), e("PersonID", a.optString("PersonID")),
                e("AccountID", id), e("PremiseID", a.optString("PremiseID")));
    }

    // CreateCCBEstisharatCase: read back from "StatusCode=" and "CCBCaseID=" in the result text.
    private String estisharat(Element m) {
        String account = p(m, "AccountID"), person = p(m, "PersonID"), premise = p(m, "PremiseID"), mobile = p(m, "MobilePhoneNumber");
        JSONObject a = accounts.get(account);
        if (a == null || !person.equals(a.optString("PersonID")) || !premise.equals(a.optString("PremiseID")) || mobile.isEmpty()) {
            return status("99", "Account details do not match") + e("CCBCaseID", "Error code 99");
        }
        String id = String.valueOf(nextCase++);
        Map<String, String> c = new LinkedHashMap<>();
        c.put("Method", "CreateCCBEstisharatCase");
        c.put("CCBCaseID", id);
        c.put("AccountID", account);
        c.put("PersonID", person);
        c.put("PremiseID", premise);
        c.put("MobilePhoneNumber", mobile);
        cases.add(c);
        return status("1000", "Case created") + e("CCBCaseID", id);
    }

    // CreateUpdateCCBCase: five primitives, the first the new tracking number.
    private String emergencyCase(Element m) {
        Element caseEl = firstDescendant(m, "CCBCaseClass");
        Map<String, String> c = new LinkedHashMap<>();
        c.put("Method", "CreateUpdateCCBCase");
        for (Node n = (caseEl == null ? m : caseEl).getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) c.put(n.getLocalName(), n.getTextContent().trim());
        }
        String type = c.getOrDefault("CaseTypeCD", ""), phone = c.getOrDefault("Phone", "");
        if (type.isEmpty() || phone.isEmpty()) return status("99", "Case type and phone are required");
        String id = String.valueOf(nextCase++);
        c.put("CaseID", id);
        cases.add(c);
        return e("CaseID", id) + status("1000", "Case created") + e("CaseTypeCD", type) + e("CreatedDate", LocalDate.now().toString());
    }

    private static String fault(String code, String message) {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body><soap:Fault>"
                + "<faultcode>" + code + "</faultcode><faultstring>" + esc(String.valueOf(message))
                + "</faultstring></soap:Fault></soap:Body></soap:Envelope>";
    }

    private static String status(String code, String message) {
        return e("StatusCode", code) + e("StatusMessage", message);
    }

    /** The preferred language's value, or the other one when it is empty. */
    private static String pick(JSONObject a, boolean arabic, String eng, String ara) {
        String first = a.optString(arabic ? ara : eng);
        return first.isEmpty() ? a.optString(arabic ? eng : ara) : first;
    }

    private static String fields(JSONObject src, String... names) {
        StringBuilder sb = new StringBuilder();
        for (String n : names) sb.append(e(n, src == null ? "" : src.optString(n)));
        return sb.toString();
    }

    private static String e(String name, String value) {
        return "<" + name + ">" + esc(value) + "</" + name + ">";
    }

    private static String o(String name, String... children) {
        return "<" + name + ">" + String.join("", children) + "</" + name + ">";
    }

    private static String amount(BigDecimal b) {
        return b.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
    }

    /** A request parameter: the text of the first descendant element with this local name, or "". */
    private static String p(Element m, String name) {
        Element el = firstDescendant(m, name);
        return el == null ? "" : el.getTextContent().trim();
    }

    private static Element firstDescendant(Element m, String name) {
        NodeList list = m.getElementsByTagNameNS("*", name);
        return list.getLength() == 0 ? null : (Element) list.item(0);
    }

    /** The first child element (with this local name, unless name is null). */
    private static Element firstChild(Element parent, String name) {
        if (parent == null) return null;
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element && (name == null || name.equals(n.getLocalName()))) return (Element) n;
        }
        return null;
    }
}
