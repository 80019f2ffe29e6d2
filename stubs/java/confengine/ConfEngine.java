/*
 * Stand-in for the native conferencing engine and its servers (SIP/media engine, conference
 * server, directory server, certificate and update servers). It is the service object behind
 * AdaptJsonInterface.getIfService(): callJniCMD takes a command {"cmd","description","param"},
 * answers it in the shape its caller parses, and raises the events the command causes through
 * TsdkNotifyManager on one event thread, after the reply. Accounts, the company directory, VMR
 * rooms, time zones, certificate packages and what each directory person does in a call or a
 * meeting come from the data file stubs/res/raw/conf_engine_data.json; conferences, calls and the
 * rest are kept from the requests.
 * It also loads the device layer stand-in, the JNI library built from stubs/jni.
 */
package confengine;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.ecterminalsdk.base.TsdkNotifyCallback;
import com.huawei.ecterminalsdk.base.TsdkNotifyManager;
import com.huawei.ecterminalsdk.base.TsdkServiceAccountType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.security.SecureRandom;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ConfEngine {
    private static final String TAG = "ConfEngine";

    /** Network time between a reply and the events it causes, in ms. */
    static final int EVENT_DELAY_MS = 50;

    static final int ERR_GENERAL = 1;
    static final int LOGIN_ERR_ACCOUNT_OR_PASSWORD = 33554466;
    static final int LOGIN_ERR_ALREADY_LOGGED_IN = 33554483;
    static final int LOGIN_ERR_NOT_LOGGED_IN = 33554499;
    static final int LOGIN_ERR_VERIFY_CODE = 33554504;
    static final int LOGIN_ERR_PASSWORD_RULE = 33554459;
    static final int LOGIN_ERR_SERVER_UNREACHABLE = 33554470;
    static final int LOGIN_ERR_PASSWORD_EXPIRED = 33554487;
    static final int LOGIN_RETRY_TIMES = 5;

    private static ConfEngine instance;

    private final ScheduledExecutorService events = Executors.newSingleThreadScheduledExecutor(
            new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "conf-engine-events");
                    t.setDaemon(true);
                    return t;
                }
            });

    private final Map<String, Function<JsonObject, JsonObject>> handlers = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    private volatile TsdkNotifyManager notifyManager;
    private String appPath;
    private Context context;
    private JsonObject data;

    // settings the app pushes with set_config_param
    private final JsonObject config = new JsonObject();

    // login state
    private JsonObject user;
    /** An account whose login waits for a new password: it may change it, and nothing else. */
    private JsonObject changing;
    /** Whether the logged-in account's line is up: the device has an address. */
    private boolean online;
    private final Map<String, Integer> loginFailures = new HashMap<>();
    private final Map<String, String> mailedCodes = new HashMap<>();
    private String resetAccount;
    private boolean resetCodeVerified;

    final CallEngine calls = new CallEngine(this);
    final ConfServer confs = new ConfServer(this);

    public static synchronized ConfEngine getInstance() {
        if (instance == null) {
            instance = new ConfEngine();
        }
        return instance;
    }

    private ConfEngine() {
        loadDeviceLayer();
        on("init", p -> {
            // the device's media capabilities: hardware decoding and background replacement
            post(2051, Json.obj("supportHdAcc", 1));
            post(2052, Json.obj("isSupport", 1));
            return Json.result(data() == null ? ERR_GENERAL : 0);
        });
        on("uninit", p -> {
            confs.leaveAll();
            calls.endAll();
            user = null;
            return Json.result(0);
        });
        on("setconfigparam", this::setConfigParam);
        on("login", this::login);
        on("logout", this::logout);
        on("changepassword", this::changePassword);
        on("getpasswordrule", p -> {
            JsonObject rule = passwordRule().deepCopy();
            rule.addProperty("reasonCode", 0);
            post(1024, rule);
            return Json.result(0);
        });
        on("passwordcomplexityverify", p -> Json.result(
                checkPasswordRule(Json.str(p, "password"), "") ? 0 : LOGIN_ERR_PASSWORD_RULE));
        on("forgetpassword", this::forgetPassword);
        on("sendverificationcode", this::sendVerificationCode);
        on("verificationcode", this::verificationCode);
        on("resetpassword", this::resetPassword);
        on("modifyemail", this::modifyEmail);
        on("searchldapcontacts", this::searchLdapContacts);
        on("logupload", this::logUpload);
        on("getsoftterminaldownloadinfo", this::softTerminalDownloadInfo);
        on("getcertificateversion", this::certificateVersion);
        on("updatecertificate", this::updateCertificate);
        on("getcainfo", this::caInfo);
        on("checkcertificateverify", this::certificateVerify);
        calls.register();
        confs.register();
    }

    void on(String name, Function<JsonObject, JsonObject> handler) {
        handlers.put(name, handler);
    }

    public void setTsdkCallback(TsdkNotifyCallback callback) {
        notifyManager = new TsdkNotifyManager(callback);
    }

    public void setJniAppPath(String path) {
        synchronized (this) {
            appPath = path;
        }
    }

    /** The Android objects the video side hands over (Tupmedia); the data file is read through them. */
    public synchronized void setAndroidContext(Context context) {
        this.context = context;
    }

    /**
     * Runs one command and returns its reply. Unknown commands are device or media settings the
     * stand-in has no use for: they are accepted.
     */
    public synchronized String callJniCMD(String json) {
        JsonObject req;
        try {
            req = JsonParser.parseString(json).getAsJsonObject();
        } catch (RuntimeException e) {
            return Json.result(ERR_GENERAL).toString();
        }
        String description = req.has("description") ? req.get("description").getAsString() : "";
        JsonElement p = req.get("param");
        JsonObject param = p != null && p.isJsonObject() ? p.getAsJsonObject() : new JsonObject();
        Function<JsonObject, JsonObject> handler = handlers.get(key(description));
        JsonObject reply;
        try {
            reply = handler == null ? Json.result(0) : handler.apply(param);
        } catch (RuntimeException e) {
            Log.e(TAG, description + " failed", e);
            reply = Json.result(ERR_GENERAL);
        }
        if (!reply.has("param")) {
            reply.add("param", new JsonObject());
        }
        reply.addProperty("description", description);
        return reply.toString();
    }

    static String key(String description) {
        String k = description.toLowerCase(Locale.ROOT).replace("_", "");
        return k.startsWith("tsdk") ? k.substring(4) : k;
    }

    /** Queues an event; events leave in the order they were posted, after the current reply. */
    void post(final int id, JsonObject param) {
        final JsonObject evt = Json.obj("notify", id, "param", param.deepCopy());
        events.schedule(new Runnable() {
            @Override
            public void run() {
                TsdkNotifyManager manager = notifyManager;
                if (manager == null) {
                    return;
                }
                try {
                    manager.onCallback(id, evt.toString());
                } catch (RuntimeException e) {
                    Log.e(TAG, "event " + id + " failed", e);
                }
            }
        }, EVENT_DELAY_MS, TimeUnit.MILLISECONDS);
    }

    /** Runs a server-side task later, on the event thread, under the engine's lock. */
    void schedule(final Runnable task, long delayMs) {
        events.schedule(new Runnable() {
            @Override
            public void run() {
                synchronized (ConfEngine.this) {
                    task.run();
                }
            }
        }, delayMs, TimeUnit.MILLISECONDS);
    }

    // ---------------------------------------------------------------- data file and settings

    synchronized JsonObject data() {
        if (data == null && context != null) {
            int id = context.getResources().getIdentifier("conf_engine_data", "raw", context.getPackageName());
            if (id != 0) {
                try (InputStream in = context.getResources().openRawResource(id)) {
                    data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                } catch (IOException | RuntimeException e) {
                    Log.e(TAG, "data file unreadable", e);
                }
            }
        }
        return data;
    }

    JsonArray accounts() {
        return data() == null ? new JsonArray() : data().getAsJsonArray("accounts");
    }

    JsonObject account(String name) {
        for (JsonElement e : accounts()) {
            if (e.getAsJsonObject().get("account").getAsString().equalsIgnoreCase(name)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    JsonObject user() {
        return user;
    }

    /** Whether the address names this machine, where the servers run. */
    private static boolean isThisMachine(String host) {
        try {
            InetAddress address = InetAddress.getByName(host);
            return address.isLoopbackAddress() || address.isAnyLocalAddress()
                    || NetworkInterface.getByInetAddress(address) != null;
        } catch (IOException e) {
            return false;
        }
    }

    String serverAddress() {
        String address = Json.str(config, "serverAddr", "serverAddress", "regServerAddress", "proxyServerAddress");
        return address.isEmpty() ? "localhost" : address;
    }

    String newToken() {
        StringBuilder token = new StringBuilder();
        for (int i = 0; i < 12; i++) {
            token.append("abcdefghijkmnpqrstuvwxyz23456789".charAt(random.nextInt(32)));
        }
        return token.toString();
    }

    String newCode() {
        return String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
    }

    /** A setting the app pushed, or def. */
    int config(String key, int def) {
        return Json.num(config, def, key);
    }

    private JsonObject setConfigParam(JsonObject p) {
        for (Map.Entry<String, JsonElement> e : p.entrySet()) {
            if (e.getValue().isJsonObject()) {
                for (Map.Entry<String, JsonElement> field : e.getValue().getAsJsonObject().entrySet()) {
                    config.add(field.getKey(), field.getValue());
                }
            }
        }
        JsonElement local = p.get("localAddress");
        if (local != null && user != null) {
            // without an address of its own the device's line is down, and back with one
            boolean up = !Json.str(local, "ipAddress").isEmpty() || !Json.str(local, "ipv6Address").isEmpty();
            if (up != online) {
                online = up;
                post(1021, Json.obj("userId", 1, "onlineStatus", up ? 0 : 1));
            }
        }
        return Json.result(0);
    }

    // ---------------------------------------------------------------- login server

    private int voipAccountType() {
        return TsdkServiceAccountType.TSDK_E_VOIP_SERVICE_ACCOUNT.getIndex();
    }

    private JsonObject login(JsonObject p) {
        if (user != null) {
            return Json.result(LOGIN_ERR_ALREADY_LOGGED_IN);
        }
        String name = Json.str(p, "userName", "account");
        int userId = Json.num(p, 1, "userId");
        changing = null;
        // No connection is opened here, where a real engine would try to reach the server at that
        // address over the network. The server counts as unreachable whenever the configured
        // address fails to resolve. It also counts as unreachable when the address resolves to
        // anything other than a loopback address, the wildcard address or an address of one of
        // this machine's own interfaces.
        if (!isThisMachine(serverAddress())) {
            // no server answers at that address
            post(1005, Json.obj("userId", userId, "serviceAccountType", voipAccountType(),
                    "loginFailedInfo", Json.obj("reasonCode", LOGIN_ERR_SERVER_UNREACHABLE,
                            "reasonDescription", "server unreachable", "residualRetryTimes", 0, "lockInterval", 0)));
            return Json.result(0);
        }
        JsonObject account = account(name);
        if (account == null || !account.get("password").getAsString().equals(Json.str(p, "password"))) {
            int failures = loginFailures.merge(name.toLowerCase(Locale.ROOT), 1, Integer::sum);
            JsonObject failed = Json.obj("reasonCode", LOGIN_ERR_ACCOUNT_OR_PASSWORD,
                    "reasonDescription", "account or password is wrong",
                    "residualRetryTimes", Math.max(0, LOGIN_RETRY_TIMES - failures), "lockInterval", 0);
            post(1005, Json.obj("userId", userId, "serviceAccountType", voipAccountType(),
                    "loginFailedInfo", failed));
            return Json.result(0);
        }
        loginFailures.remove(name.toLowerCase(Locale.ROOT));
        boolean expired = account.has("passwordExpires")
                && account.get("passwordExpires").getAsString().compareTo(String.format(Locale.ROOT, "%tF", new java.util.Date())) <= 0;
        if (expired) {
            // the password has expired: the login fails until it is changed
            changing = account;
            post(1005, Json.obj("userId", userId, "serviceAccountType", voipAccountType(),
                    "loginFailedInfo", Json.obj("reasonCode", LOGIN_ERR_PASSWORD_EXPIRED,
                            "reasonDescription", "password expired", "residualRetryTimes", LOGIN_RETRY_TIMES, "lockInterval", 0)));
            return Json.result(0);
        }
        if (account.has("mustChangePassword") && account.get("mustChangePassword").getAsBoolean()) {
            // first login: the server asks for a new password before the account is used
            changing = account;
            post(1019, Json.obj("userId", userId, "reasonCode", 0, "reasonDescription", "change the initial password"));
            return Json.result(0);
        }
        user = account;
        online = true;
        String number = account.get("number").getAsString();
        post(1009, Json.obj("userId", userId, "voipAccountInfo", Json.obj("account", name, "number", number,
                "terminal", number, "displayName", account.get("name").getAsString())));
        // a type 3 server: it checks conference passwords, keeps VMR rooms and time zones; 255: no
        // password expiry to warn of
        post(1004, Json.obj("userId", userId, "serviceAccountType", voipAccountType(),
                "loginSuccessInfo", Json.obj("loginServerType", 3, "userType", "normal", "passwordExpire", 255,
                        "confEnvType", 0)));
        post(1020, Json.obj("userId", userId, "reasonCode", 0, "userInfoParam", userInfo(account)));
        post(1021, Json.obj("userId", userId, "onlineStatus", 0));
        // the server's own devices: whether it has an AI server (subtitles) and the terminal's rate
        post(1022, Json.obj("serviceDeviceInfo", data().getAsJsonObject("serviceDevice")));
        // the engine fetches the user's VMR room itself once logged in (nothing in the app asks)
        confs.vmrList(new JsonObject());
        schedule(confs::inviteDue, EVENT_DELAY_MS);
        calls.peopleCall(account);
        return Json.result(0);
    }

    private JsonObject userInfo(JsonObject account) {
        return Json.obj("userName", account.get("name").getAsString(),
                "userAccount", account.get("account").getAsString(),
                "terminalMiddleuri", account.get("number").getAsString(),
                "accountOrgName", account.get("dept").getAsString(),
                "terminalType", account.get("terminalType").getAsString(),
                "accountEmail", account.get("email").getAsString(),
                "accountMobile", account.get("mobile").getAsString());
    }

    private JsonObject logout(JsonObject p) {
        if (user == null) {
            return Json.result(LOGIN_ERR_NOT_LOGGED_IN);
        }
        confs.leaveAll();
        calls.endAll();
        user = null;
        post(1006, Json.obj("userId", 1, "serviceAccountType", voipAccountType()));
        return Json.result(0);
    }

    private JsonObject changePassword(JsonObject p) {
        JsonObject account = user != null ? user : changing;
        if (account == null) {
            return Json.result(LOGIN_ERR_NOT_LOGGED_IN);
        }
        String oldPassword = Json.str(p, "oldPassword");
        String newPassword = Json.str(p, "newPassword");
        int code = 0;
        if (!account.get("password").getAsString().equals(oldPassword)) {
            code = LOGIN_ERR_ACCOUNT_OR_PASSWORD;
        } else if (!checkPasswordRule(newPassword, account.get("account").getAsString())) {
            code = LOGIN_ERR_PASSWORD_RULE;
        } else {
            account.addProperty("password", newPassword);
            account.remove("mustChangePassword");
            account.remove("passwordExpires");
            // the account logs in again with the new password
            changing = null;
        }
        JsonObject evt = Json.obj("reasonCode", code, "reasonDescription", code == 0 ? "" : "password not changed");
        if (code != 0) {
            evt.add("failedInfo", Json.obj("reasonCode", code, "residualRetryTimes", LOGIN_RETRY_TIMES));
        }
        post(1018, evt);
        return Json.result(0);
    }

    private JsonObject passwordRule() {
        JsonObject rule = data() == null ? null : data().getAsJsonObject("passwordRule");
        return rule == null ? new JsonObject() : rule;
    }

    /** Checks a new password against the server's rule from the data file. */
    boolean checkPasswordRule(String password, String account) {
        JsonObject rule = passwordRule();
        int length = password.length();
        if (length < Json.num(rule, 1, "minLength") || length > Json.num(rule, 64, "maxLength")) {
            return false;
        }
        int categories = 0;
        categories += password.matches(".*[A-Z].*") ? 1 : 0;
        categories += password.matches(".*[a-z].*") ? 1 : 0;
        categories += password.matches(".*[0-9].*") ? 1 : 0;
        categories += password.matches(".*[^A-Za-z0-9].*") ? 1 : 0;
        if (categories < Json.num(rule, 1, "minCategories")) {
            return false;
        }
        int maxSame = Json.num(rule, length, "maxContinusSameChar");
        if (maxSame > 0 && password.matches(".*(.)\\1{" + maxSame + "}.*")) {
            return false;
        }
        return Json.num(rule, 1, "allowSameWithAccount") == 1 || !password.equalsIgnoreCase(account);
    }

    /** The mail server: the code goes to the account's mailbox, a file under the app path. */
    private void mail(String address, String code) {
        mailedCodes.put(address.toLowerCase(Locale.ROOT), code);
        if (appPath == null) {
            return;
        }
        File box = new File(appPath, "mailbox");
        if (box.isDirectory() || box.mkdirs()) {
            try {
                Files.write(new File(box, address + ".txt").toPath(),
                        ("verification code: " + code + "\n").getBytes(StandardCharsets.UTF_8));
            } catch (IOException e) {
                Log.e(TAG, "mailbox not writable", e);
            }
        }
    }

    private JsonObject forgetPassword(JsonObject p) {
        String name = Json.str(p, "userName", "account");
        String email = Json.str(p, "email", "emailAddress");
        JsonObject account = null;
        for (JsonElement e : accounts()) {
            JsonObject a = e.getAsJsonObject();
            if ((!name.isEmpty() && a.get("account").getAsString().equalsIgnoreCase(name))
                    || (!email.isEmpty() && a.get("email").getAsString().equalsIgnoreCase(email))) {
                account = a;
            }
        }
        int code = account == null ? LOGIN_ERR_ACCOUNT_OR_PASSWORD : 0;
        if (account != null) {
            resetAccount = account.get("account").getAsString();
            resetCodeVerified = false;
            mail(account.get("email").getAsString(), newCode());
        }
        post(1025, Json.obj("reasonCode", code));
        return Json.result(0);
    }

    private JsonObject sendVerificationCode(JsonObject p) {
        String address = Json.str(p, "emailAddress", "email");
        int code = address.contains("@") ? 0 : LOGIN_ERR_VERIFY_CODE;
        if (code == 0) {
            mail(address, newCode());
        }
        post(1028, Json.obj("reasonCode", code));
        return Json.result(0);
    }

    private JsonObject verificationCode(JsonObject p) {
        JsonObject account = resetAccount == null ? null : account(resetAccount);
        String sent = account == null ? null
                : mailedCodes.get(account.get("email").getAsString().toLowerCase(Locale.ROOT));
        resetCodeVerified = sent != null && sent.equals(Json.str(p, "code"));
        post(1026, Json.obj("reasonCode", resetCodeVerified ? 0 : LOGIN_ERR_VERIFY_CODE));
        return Json.result(0);
    }

    private JsonObject resetPassword(JsonObject p) {
        JsonObject account = resetAccount == null ? null : account(resetAccount);
        String password = Json.str(p, "newPassword", "password");
        String sent = account == null ? null
                : mailedCodes.get(account.get("email").getAsString().toLowerCase(Locale.ROOT));
        int code;
        if (account == null || !(resetCodeVerified || (sent != null && sent.equals(Json.str(p, "code"))))) {
            code = LOGIN_ERR_VERIFY_CODE;
        } else if (!checkPasswordRule(password, resetAccount)) {
            code = LOGIN_ERR_PASSWORD_RULE;
        } else {
            account.addProperty("password", password);
            resetAccount = null;
            resetCodeVerified = false;
            code = 0;
        }
        post(1027, Json.obj("reasonCode", code));
        return Json.result(0);
    }

    private JsonObject modifyEmail(JsonObject p) {
        if (user == null) {
            return Json.result(LOGIN_ERR_NOT_LOGGED_IN);
        }
        String address = Json.str(p, "emailAddress", "email", "newEmail");
        String sent = mailedCodes.get(address.toLowerCase(Locale.ROOT));
        int code = sent != null && sent.equals(Json.str(p, "code", "verificationCode")) ? 0 : LOGIN_ERR_VERIFY_CODE;
        if (Json.find(p, "password") != null && !user.get("password").getAsString().equals(Json.str(p, "password"))) {
            code = LOGIN_ERR_ACCOUNT_OR_PASSWORD;
        }
        if (code == 0) {
            user.addProperty("email", address);
            mailedCodes.remove(address.toLowerCase(Locale.ROOT));
        }
        post(1029, Json.obj("reasonCode", code));
        return Json.result(0);
    }

    // ---------------------------------------------------------------- directory server

    private int ldapSeq;

    /** Matches the keyword against name, account, number, e-mail and department, one page a time. */
    private JsonObject searchLdapContacts(JsonObject p) {
        if (user == null) {
            return Json.result(LOGIN_ERR_NOT_LOGGED_IN);
        }
        // "*" is the directory's wildcard: "*" alone lists everyone
        String keyword = Json.str(p, "keywords").toLowerCase(Locale.ROOT).replace("*", "");
        int pageSize = Math.max(1, Json.num(p, 50, "pageSize"));
        int offset = 0;
        JsonArray cookie = Json.array(p, "pageCookie");
        if (Json.num(p, 0, "cookieLength") > 0 && cookie.size() > 0) {
            offset = Json.num(cookie.get(0), 0, "pageCookieData", "cookie", "data", "value");
        }
        JsonArray matches = new JsonArray();
        for (JsonObject c : directory()) {
            String all = (Json.str(c, "name") + " " + Json.str(c, "userName") + " " + Json.str(c, "number") + " "
                    + Json.str(c, "email") + " " + Json.str(c, "deptName")).toLowerCase(Locale.ROOT);
            if (keyword.isEmpty() || all.contains(keyword)) {
                matches.add(c);
            }
        }
        JsonArray page = new JsonArray();
        for (int i = offset; i < matches.size() && page.size() < pageSize; i++) {
            page.add(matches.get(i));
        }
        int next = offset + page.size();
        JsonObject evt = Json.obj("result", 1, "reasonDescription", "", "seqNo", ++ldapSeq,
                "searchResultData", Json.obj("ldapContactList", page, "currentCount", page.size(),
                        "totalNum", matches.size()));
        if (next < matches.size()) {
            JsonArray nextCookie = new JsonArray();
            nextCookie.add(Json.obj("pageCookieData", next));
            evt.addProperty("cookieLen", 1);
            evt.add("pageCookie", nextCookie);
        } else {
            evt.addProperty("cookieLen", 0);
        }
        post(7001, evt);
        JsonObject reply = Json.result(0);
        reply.add("param", Json.obj("seqNo", ldapSeq));
        return reply;
    }

    private java.util.List<JsonObject> directory() {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonElement e : accounts()) {
            JsonObject a = e.getAsJsonObject();
            list.add(contact(a.get("name").getAsString(), a.get("account").getAsString(), a.get("number").getAsString(),
                    a.get("mobile").getAsString(), a.get("email").getAsString(), a.get("dept").getAsString(), ""));
        }
        if (data() != null) {
            for (JsonElement e : data().getAsJsonArray("contacts")) {
                JsonObject c = e.getAsJsonObject();
                list.add(contact(c.get("name").getAsString(), c.get("account").getAsString(), c.get("number").getAsString(),
                        c.get("mobile").getAsString(), c.get("email").getAsString(), c.get("dept").getAsString(),
                        c.get("title").getAsString()));
            }
        }
        return list;
    }

    /** A directory entry as TsdkLdapContactsInfo carries it; ucAcc is the number to call. */
    private static JsonObject contact(String name, String account, String number, String mobile, String email,
            String dept, String title) {
        return Json.obj("name", name, "userName", account, "ucAcc", number, "number", number, "mobile", mobile,
                "officePhone", number, "email", email, "corpName", "Conference Lab", "deptName", dept, "title", title,
                "attendeeType", "normal", "terminalType", "SoftClient");
    }

    /** What the directory person with that number does in calls and meetings ("does"); empty for anyone else. */
    JsonObject does(String number) {
        if (data() != null) {
            for (JsonElement e : data().getAsJsonArray("contacts")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("number").getAsString().equals(number) && c.has("does")) {
                    return c.getAsJsonObject("does");
                }
            }
        }
        return new JsonObject();
    }

    /** A number the directory or the login server knows. */
    JsonObject findByNumber(String number) {
        for (JsonObject c : directory()) {
            if (c.get("number").getAsString().equals(number) || c.get("userName").getAsString().equalsIgnoreCase(number)) {
                return c;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- maintenance servers

    private JsonObject logUpload(JsonObject p) {
        // Nothing is sent anywhere, where a real engine uploads the log to its server. The result
        // is success when any file or folder exists at logPath and ERR_GENERAL when nothing does.
        File log = new File(Json.str(p, "logPath"));
        int code = log.exists() ? 0 : ERR_GENERAL;
        post(4001, Json.obj("result", code, "reasonDescription", code == 0 ? "" : "log file not found"));
        return Json.result(0);
    }

    private UpdateServer updateServer;

    /** The update server's folder for the app's path: started at the first ask, on a free port. */
    private JsonObject softTerminalDownloadInfo(JsonObject p) {
        String path = data() == null ? "/" : Json.str(data(), "softTerminalPath");
        try {
            if (updateServer == null) {
                updateServer = new UpdateServer(new File(System.getProperty("user.dir"), "stubs/update-server"));
            }
        } catch (IOException | java.security.GeneralSecurityException e) {
            Log.e(TAG, "update server not started", e);
            post(4003, Json.obj("result", ERR_GENERAL, "reasonDescription", "update server unreachable"));
            return Json.result(0);
        }
        post(4003, Json.obj("result", 0, "reasonDescription", "",
                "downloadPath", "https://" + serverAddress() + ":" + updateServer.port() + path));
        return Json.result(0);
    }

    private JsonObject certs() {
        return data() == null ? new JsonObject() : data().getAsJsonObject("certificates");
    }

    private JsonObject certificateVersion(JsonObject p) {
        JsonObject certs = certs();
        JsonObject version = Json.obj(
                "caCertVersion", Json.num(p, 1, "getCaCertVersion") == 1 ? Json.str(certs, "caVersion") : "",
                "clientCertVersion", Json.num(p, 1, "getClientCertVersion") == 1 ? Json.str(certs, "clientVersion") : "",
                "gmCertVersion", Json.num(p, 1, "getGmCertVersion") == 1 ? Json.str(certs, "gmVersion") : "");
        post(4004, Json.obj("result", 0, "certVersionResult", version));
        return Json.result(0);
    }

    /**
     * Writes the requested certificates into a package in the download folder: a zip holding one
     * zip with the root/ (CA) and in/ (client) folders.
     */
    private JsonObject updateCertificate(JsonObject p) {
        JsonObject certs = certs();
        File dir = new File(Json.str(p, "path"));
        int code = 0;
        if (!dir.isDirectory() && !dir.mkdirs()) {
            code = ERR_GENERAL;
        } else {
            String name = "certs_" + Json.str(certs, "caVersion");
            java.io.ByteArrayOutputStream inner = new java.io.ByteArrayOutputStream();
            try {
                try (ZipOutputStream in = new ZipOutputStream(inner)) {
                    if (Json.num(p, 0, "getCaCert") == 1) {
                        addFiles(in, "root/", certs.getAsJsonObject("ca"));
                    }
                    if (Json.num(p, 0, "getClientCert") == 1) {
                        addFiles(in, "in/", certs.getAsJsonObject("client"));
                    }
                }
                try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(new File(dir, name + ".zip")))) {
                    out.putNextEntry(new ZipEntry(name + "_inner.zip"));
                    out.write(inner.toByteArray());
                    out.closeEntry();
                }
            } catch (IOException e) {
                code = ERR_GENERAL;
            }
        }
        post(4005, Json.obj("result", code, "updateCertResult", code != 0 ? null
                : Json.obj("clientCertKeyPwd", Json.str(certs, "clientKeyPwd"), "gmCertKeyPwd", "")));
        return Json.result(0);
    }

    private static void addFiles(ZipOutputStream out, String folder, JsonObject files) throws IOException {
        if (files == null) {
            return;
        }
        out.putNextEntry(new ZipEntry(folder));
        out.closeEntry();
        for (Map.Entry<String, JsonElement> f : files.entrySet()) {
            out.putNextEntry(new ZipEntry(folder + f.getKey()));
            out.write(f.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
            out.closeEntry();
        }
    }

    private X509Certificate readCert(String pem) throws Exception {
        return (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new java.io.ByteArrayInputStream(pem.getBytes(StandardCharsets.UTF_8)));
    }

    private JsonObject caInfo(JsonObject p) {
        JsonObject reply = Json.result(0);
        try {
            X509Certificate ca = readCert(certs().getAsJsonObject("ca").entrySet().iterator().next()
                    .getValue().getAsString());
            reply.add("param", Json.obj("caInfo", Json.obj("issuerInfo", ca.getIssuerX500Principal().getName(),
                    "subjectInfo", ca.getSubjectX500Principal().getName(),
                    "certSec", ca.getNotAfter().getTime() / 1000)));
            reply.add("caInfo", reply.getAsJsonObject("param").get("caInfo"));
        } catch (Exception e) {
            return Json.result(ERR_GENERAL);
        }
        return reply;
    }

    /** Reads the certificate file and answers with its expiry date. */
    private JsonObject certificateVerify(JsonObject p) {
        try {
            byte[] pem = Files.readAllBytes(new File(Json.str(p, "certFilePath")).toPath());
            X509Certificate cert = readCert(new String(pem, StandardCharsets.UTF_8));
            long notAfter = cert.getNotAfter().getTime() / 1000;
            JsonObject reply = Json.result(0);
            reply.add("certDate", Json.obj("certSec", notAfter));
            return reply;
        } catch (Exception e) {
            return Json.result(ERR_GENERAL);
        }
    }

    // ---------------------------------------------------------------- device layer

    /**
     * Loads the JNI device layer from java.library.path, else from the build's target/native. A
     * second class loader in the same JVM (a new Robolectric environment) gets its own copy of the
     * library.
     */
    private static void loadDeviceLayer() {
        try {
            System.loadLibrary("devicelayer");
        } catch (UnsatisfiedLinkError e) {
            String name = System.mapLibraryName("devicelayer");
            String dirs = System.getProperty("java.library.path", "") + File.pathSeparator
                    + new File(System.getProperty("user.dir"), "target/native").getPath();
            for (String dir : dirs.split(File.pathSeparator)) {
                File lib = new File(dir, name);
                if (lib.isFile()) {
                    try {
                        File copy = File.createTempFile("devicelayer", ".so");
                        copy.deleteOnExit();
                        Files.copy(lib.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
                        System.load(copy.getAbsolutePath());
                        return;
                    } catch (IOException | UnsatisfiedLinkError ignored) {
                        // fall through to the log line below
                    }
                }
            }
            Log.e(TAG, "device layer library not loaded", e);
        }
    }
}
