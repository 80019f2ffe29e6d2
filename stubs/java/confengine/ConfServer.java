/*
 * Part of the stand-in for the native conferencing engine and its servers (see ConfEngine): the
 * conference server. It books, lists and cancels conferences, keeps each account's VMR room from
 * the data file, lists time zones, checks conference passwords, and runs the conferences joined
 * (attendees, roles, mute, lock, hands, chairman) for the local user.
 */
package confengine;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.huawei.ecterminalsdk.base.TsdkConfMediaType;
import com.huawei.ecterminalsdk.base.TsdkConfOperationType;
import com.huawei.ecterminalsdk.base.TsdkConfParticipantStatus;
import com.huawei.ecterminalsdk.base.TsdkConfRole;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Serves conference commands that register() binds on the engine by name; each handler returns a
 * result code at once, and most also post their outcome as a numbered event. Bookings are held in
 * memory by conference ID, each account's VMR room is rebuilt from its account data into a map
 * keyed by access number, and joined conferences are kept by handle. A join or an answered
 * invitation becomes a joined conference only after CONF_JOIN_MS, and only if the same call object
 * still exists. Entering then posts the join result, the base information and the full status, and
 * each successful control command posts the status again.
 */
final class ConfServer {
    static final int CONF_ERR_NOT_LOGGED_IN = 67108866;
    static final int CONF_ERR_PAST_START = 67109060;
    static final int CONF_ERR_NOT_EXIST = 67109105;
    static final int CONF_ERR_PASSWORD = 67109099;
    static final int CONF_ERR_NO_RIGHT = 67109070;
    static final int CONF_ERR_NO_CONF = 67109001;
    static final int CONF_ERR_CHAIRMAN_PWD_NEEDED = 67109017;
    static final int CONF_ERR_CHAIRMAN_PWD_WRONG = 67109023;

    /**
     * Time the conference server takes to take a connected call in, in ms: the join result and the
     * conference's status follow the call's connection by this long, once the meeting screen the
     * connection opens is listening.
     */
    static final int CONF_JOIN_MS = 1000;

    /**
     * Time after the join, in ms, by which the join has settled: well after the 500 ms in which
     * the app hands the conference's base information to the meeting screen.
     */
    static final int CONF_SETTLED_MS = 2000;

    private static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private final ConfEngine engine;
    /** confId -> TsdkConfBaseInfo as the server keeps it. */
    private final Map<String, JsonObject> booked = new LinkedHashMap<>();
    /** handle -> conference joined by the local user. */
    private final Map<Integer, Joined> joined = new LinkedHashMap<>();
    /** VMR access number -> the room as a conference, kept while the app runs. */
    private final Map<String, JsonObject> rooms = new LinkedHashMap<>();
    private int nextConfId = 1;
    private int nextHandle = 1;

    /** A conference the local user is in. */
    private static final class Joined {
        int handle;
        int callId;
        JsonObject conf;
        List<JsonObject> attendees = new ArrayList<>();
        int isLock;
        int isAllMute;
        int isRecord;
        int isSubtitleEnable;
        /** One-way live: the attendee's speaking direction (0 listening, 1 speaking). */
        int auditDir;
        /** Directory persons who have shared their screen in this conference. */
        java.util.Set<String> shared = new java.util.HashSet<>();
    }

    ConfServer(ConfEngine engine) {
        this.engine = engine;
    }

    void register() {
        engine.on("bookconference", this::book);
        engine.on("queryconferencelist", this::query);
        engine.on("cancelconference", this::cancel);
        engine.on("getvmrlist", this::vmrList);
        engine.on("updatevmrinfo", this::updateVmr);
        engine.on("gettimezonelist", this::timeZones);
        engine.on("checkconferencepwdexisted", this::pwdExisted);
        engine.on("verifyconferencepwd", this::verifyPwd);
        engine.on("joinconference", p -> join(p, false));
        engine.on("joinconferencebyanonymous", p -> join(p, true));
        engine.on("leaveconference", p -> leave(Json.num(p, 0, "handle", "confHandle"), false));
        engine.on("endconference", p -> leave(Json.num(p, 0, "handle", "confHandle"), true));
        engine.on("muteconference", p -> control(p, op(Json.num(p, 0, "isMute") == 1
                ? TsdkConfOperationType.TSDK_E_CONF_MUTE_CONF : TsdkConfOperationType.TSDK_E_CONF_UNMUTE_CONF)));
        engine.on("lockconference", p -> control(p, op(Json.num(p, 0, "isLock") == 1
                ? TsdkConfOperationType.TSDK_E_CONF_LOCK_CONF : TsdkConfOperationType.TSDK_E_CONF_UNLOCK_CONF)));
        engine.on("muteattendee", p -> control(p, op(Json.num(p, 0, "isMute") == 1
                ? TsdkConfOperationType.TSDK_E_CONF_MUTE_ATTENDEE : TsdkConfOperationType.TSDK_E_CONF_UNMUTE_ATTENDEE)));
        engine.on("sethandup", p -> control(p, op(Json.num(p, 0, "isHandup") == 1
                ? TsdkConfOperationType.TSDK_E_CONF_SET_HANDUP : TsdkConfOperationType.TSDK_E_CONF_CANCLE_HANDUP)));
        engine.on("addattendee", p -> control(p, op(TsdkConfOperationType.TSDK_E_CONF_ADD_ATTENDEE)));
        engine.on("removeattendee", p -> control(p, op(TsdkConfOperationType.TSDK_E_CONF_REMOVE_ATTENDEE)));
        engine.on("hangupattendee", p -> control(p, op(TsdkConfOperationType.TSDK_E_CONF_HANG_UP_ATTENDEE)));
        engine.on("redialattendee", p -> control(p, op(TsdkConfOperationType.TSDK_E_CONF_REDIAL_ATTENDEE)));
        engine.on("requestchairman", p -> control(p, op(TsdkConfOperationType.TSDK_E_CONF_REQUEST_CHAIRMAN)));
        engine.on("releasechairman", p -> control(p, op(TsdkConfOperationType.TSDK_E_CONF_RELEASE_CHAIRMAN)));
        engine.on("postponeconference", p -> control(p, op(TsdkConfOperationType.TSDK_E_CONF_POSTPONE_CONF)));
        engine.on("broadcastattendee", p -> control(p, op(Json.num(p, 1, "isBroadcast") == 1
                ? TsdkConfOperationType.TSDK_E_CONF_BROADCAST_ATTENDEE
                : TsdkConfOperationType.TSDK_E_CONF_CANCEL_BROADCAST_ATTENDEE)));
        engine.on("watchattendee", this::watch);
        engine.on("watchsvcattendee", this::watchSvc);
        engine.on("setrecordbroadcast", p -> control(p, op(Json.num(p, 1, "recordStatus", "recordBroadcast") == 1
                ? TsdkConfOperationType.TSDK_E_CONF_START_RECORD_BROADCAST
                : TsdkConfOperationType.TSDK_E_CONF_STOP_RECORD_BROADCAST)));
        engine.on("modifysitename", p -> control(p, op(TsdkConfOperationType.TSDK_E_CONF_MODIFY_SITENAME)));
        engine.on("setsitenamemodify", p -> control(p, op(TsdkConfOperationType.TSDK_E_CONF_ENABLE_SITENAME_EDIT)));
        engine.on("setunmutebyguest", p -> control(p, op(TsdkConfOperationType.TSDK_E_CONF_ENABLE_UNMUTE_BY_GUEST)));
        engine.on("setconfsubtitle", this::subtitle);
        engine.on("confctrlswitchauditsitesdir", this::switchAuditDir);
        engine.on("rollcallattendee", p -> control(p, op(Json.num(p, 1, "isRollCall") == 1
                ? TsdkConfOperationType.TSDK_E_CONF_ROLL_CALL : TsdkConfOperationType.TSDK_E_CONF_CANCEL_ROLL_CALL)));
        engine.on("addattendeebyscancode", this::addByScanCode);
    }

    private static int op(TsdkConfOperationType type) {
        return type.getIndex();
    }

    private static String now(long offsetMs) {
        SimpleDateFormat f = new SimpleDateFormat(TIME_FORMAT, Locale.ROOT);
        return f.format(new Date(System.currentTimeMillis() + offsetMs));
    }

    private static long parseTime(String time) {
        for (String pattern : new String[]{TIME_FORMAT, "yyyy-MM-dd HH:mm"}) {
            try {
                return new SimpleDateFormat(pattern, Locale.ROOT).parse(time).getTime();
            } catch (ParseException ignored) {
                // next pattern
            }
        }
        return -1;
    }

    // ---------------------------------------------------------------- booking

    private JsonObject book(JsonObject p) {
        JsonObject self = engine.user();
        if (self == null) {
            return Json.result(CONF_ERR_NOT_LOGGED_IN);
        }
        boolean instant = Json.str(p, "confType").contains("INSTANT")
                || Json.str(p, "confType").equals(String.valueOf(instantIndex()));
        String start = instant ? now(0) : Json.str(p, "startTime");
        long startMs = parseTime(start);
        int duration = Math.max(1, Json.num(p, 60, "duration"));
        if (startMs < 0 || (!instant && startMs < System.currentTimeMillis() - 60_000L)) {
            engine.post(3001, Json.obj("result", CONF_ERR_PAST_START, "reasonDescription", "start time has passed"));
            return Json.result(0);
        }
        String vmrNumber = Json.str(p, "vmrNumber");
        JsonObject vmr = vmr(self);
        // each booking has its own ID; one in the personal room is reached at the room's number
        String confId = String.format(Locale.ROOT, "9%08d", nextConfId++);
        String accessNumber = confId;
        if (!vmrNumber.isEmpty() && vmr != null && vmrNumber.equals(Json.str(vmr, "accessNumber"))) {
            accessNumber = vmrNumber;
        }
        String chairmanPwd = Json.str(p, "chairmanPwd");
        if (chairmanPwd.isEmpty()) {
            chairmanPwd = engine.newCode();
        }
        SimpleDateFormat f = new SimpleDateFormat(TIME_FORMAT, Locale.ROOT);
        boolean voice = Json.num(p, 0, "confMediaType") == TsdkConfMediaType.TSDK_E_CONF_MEDIA_VOICE.getIndex();
        JsonArray attendees = new JsonArray();
        for (JsonElement a : Json.array(p, "attendeeList", "participantList")) {
            // an attendee of type 0 is a person the server lists by name, or by number without one
            attendees.add(Json.obj("number", Json.str(a, "number", "uri"),
                    "displayName", Json.str(a, "displayName", "name"), "role", Json.num(a, 0, "role"),
                    "userName", Json.str(a, "displayName", "name", "number", "uri"), "conferenceAttendeesType", 0));
        }
        JsonObject conf = Json.obj("confId", confId, "confIdV3", confId, "subject", Json.str(p, "subject"), "accessNumber", accessNumber,
                "chairmanPwd", chairmanPwd, "guestPwd", Json.str(p, "confPassword", "guestPwd"),
                "startTime", f.format(new Date(startMs)),
                "endTime", f.format(new Date(startMs + duration * 60_000L)), "duration", duration,
                "scheduleUserAccount", self.get("account").getAsString(),
                "scheduserAccount", self.get("account").getAsString(),
                "scheduleUserName", self.get("name").getAsString(),
                "scheduserName", self.get("name").getAsString(),
                "conferenceType", voice ? 2 : 1, "conferenceTimeType", instant ? 1 : 0,
                "confMediaType", Json.num(p, 0, "confMediaType"),
                "active", instant ? 1 : 0,
                "attendeesNum", attendees.size(), "attendees", attendees, "timeZoneId", Json.num(p, 0, "timeZoneId"));
        links(conf);
        bookedFeatures(conf, p);
        booked.put(confId, conf);
        engine.schedule(this::inviteDue, Math.max(0, startMs - System.currentTimeMillis()));
        // the booking result carries the times in UTC, read from the booking's time zone
        JsonObject result = conf.deepCopy();
        result.addProperty("startTime", utc(Json.str(conf, "startTime"), Json.num(p, 0, "timeZoneId")));
        result.addProperty("endTime", utc(Json.str(conf, "endTime"), Json.num(p, 0, "timeZoneId")));
        engine.post(3001, Json.obj("result", 0, "reasonDescription", "", "confBaseInfo", result));
        if (instant) {
            // the server then calls the creator into the instant conference from its access number
            int isVideo = voice ? 0 : 1;
            JsonObject call = engine.calls.newCall(accessNumber, Json.str(conf, "subject"), isVideo, 0, 1);
            call.addProperty("callState", CallEngine.state(com.huawei.ecterminalsdk.base.TsdkCallState.TSDK_E_CALL_STATE_IN));
            invitations.put(call.get("callId").getAsInt(), new Object[]{nextHandle++, conf});
            engine.post(2002, Json.obj("callInfo", call, "maybeVideoCall", isVideo));
        }
        return Json.result(0);
    }

    /** A time the app sent in a time zone of the list (IDs count from 1; another ID: this machine's zone), in UTC. */
    private String utc(String time, int timeZoneId) {
        JsonArray ids = engine.data() == null ? new JsonArray() : engine.data().getAsJsonArray("timeZones");
        TimeZone zone = timeZoneId >= 1 && timeZoneId <= ids.size()
                ? TimeZone.getTimeZone(ids.get(timeZoneId - 1).getAsString()) : TimeZone.getDefault();
        DateTimeFormatter f = DateTimeFormatter.ofPattern(TIME_FORMAT, Locale.ROOT);
        return LocalDateTime.parse(time, f).atZone(zone.toZoneId()).withZoneSameInstant(ZoneOffset.UTC).format(f);
    }

    private static int instantIndex() {
        return com.huawei.ecterminalsdk.base.TsdkConfType.TSDK_E_CONF_INSTANT.getIndex();
    }

    /** The user's conferences not yet over, earliest first, one page (pages count from 0, as the app asks). */
    private JsonObject query(JsonObject p) {
        JsonObject self = engine.user();
        if (self == null) {
            return Json.result(CONF_ERR_NOT_LOGGED_IN);
        }
        String account = self.get("account").getAsString();
        String number = self.get("number").getAsString();
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject conf : booked.values()) {
            boolean invited = false;
            for (JsonElement a : conf.getAsJsonArray("attendees")) {
                invited |= number.equals(Json.str(a, "number")) || account.equalsIgnoreCase(Json.str(a, "number"));
            }
            if ((account.equals(Json.str(conf, "scheduserAccount")) || invited)
                    && parseTime(Json.str(conf, "endTime")) > System.currentTimeMillis()) {
                // a conference is on (can be joined) from its start time
                conf.addProperty("active", parseTime(Json.str(conf, "startTime")) <= System.currentTimeMillis() ? 1 : 0);
                mine.add(conf);
            }
        }
        mine.sort((a, b) -> Long.compare(parseTime(Json.str(a, "startTime")), parseTime(Json.str(b, "startTime"))));
        int size = Math.max(1, Json.num(p, 10, "pageSize"));
        int from = Math.max(0, Json.num(p, 0, "pageIndex")) * size;
        JsonArray page = new JsonArray();
        for (int i = from; i < mine.size() && page.size() < size; i++) {
            page.add(mine.get(i));
        }
        engine.post(3002, Json.obj("result", 0, "reasonDescription", "", "confInfoList",
                Json.obj("confInfoList", page, "totalCount", mine.size(), "currentCount", page.size())));
        return Json.result(0);
    }

    private JsonObject cancel(JsonObject p) {
        JsonObject self = engine.user();
        if (self == null) {
            return Json.result(CONF_ERR_NOT_LOGGED_IN);
        }
        String confId = Json.str(p, "confId");
        JsonObject conf = booked.get(confId);
        int code = 0;
        if (conf == null) {
            code = CONF_ERR_NOT_EXIST;
        } else if (!self.get("account").getAsString().equals(Json.str(conf, "scheduserAccount"))) {
            code = CONF_ERR_NO_RIGHT;
        } else {
            booked.remove(confId);
        }
        engine.post(3048, Json.obj("result", code, "reasonDescription", code == 0 ? "" : "not cancelled"));
        return Json.result(0);
    }

    // ---------------------------------------------------------------- VMR and time zones

    private JsonObject vmr(JsonObject account) {
        return account == null ? null : account.getAsJsonObject("vmr");
    }

    private JsonObject vmrInfo(JsonObject account) {
        JsonObject v = vmr(account);
        return Json.obj("name", Json.str(v, "name"), "userName", account.get("name").getAsString(),
                "accessNumber", Json.str(v, "accessNumber"), "confId", Json.str(v, "confId"),
                "vmrIndex", Json.str(v, "accessNumber"), "chairmanPwd", Json.str(v, "chairmanPwd"),
                "guestPwd", Json.str(v, "guestPwd"), "userAccount", account.get("account").getAsString(),
                "owner", account.get("account").getAsString(), "maxParties", 50, "siteCallType", 1,
                "isSupportSubtitle", Json.num(v, 0, "isSupportSubtitle"), "language", Json.num(v, 0, "language"));
    }

    JsonObject vmrList(JsonObject p) {
        JsonObject self = engine.user();
        if (self == null) {
            return Json.result(CONF_ERR_NOT_LOGGED_IN);
        }
        // the app dials the access code followed by the room's ID
        JsonObject info = room(self).deepCopy();
        String number = Json.str(info, "accessNumber");
        info.addProperty("accessNumber", number.substring(0, number.length() - Json.str(info, "confId").length()));
        engine.post(3045, Json.obj("result", 0, "reasonDescription", "", "tokenInfo", info));
        return Json.result(0);
    }

    private JsonObject updateVmr(JsonObject p) {
        JsonObject self = engine.user();
        if (self == null) {
            return Json.result(CONF_ERR_NOT_LOGGED_IN);
        }
        JsonObject v = vmr(self);
        int code = 0;
        if (!Json.str(p, "accessNumber").isEmpty() && !Json.str(p, "accessNumber").equals(Json.str(v, "accessNumber"))) {
            code = CONF_ERR_NO_RIGHT;
        } else {
            for (String key : new String[]{"name", "chairmanPwd", "guestPwd"}) {
                if (Json.find(p, key) != null) {
                    v.addProperty(key, Json.str(p, key));
                }
            }
            v.addProperty("isSupportSubtitle", Json.num(p, Json.num(v, 0, "isSupportSubtitle"), "isSupportSubtitle"));
            v.addProperty("language", Json.num(p, Json.num(v, 0, "language"), "language"));
        }
        engine.post(3052, Json.obj("result", code, "reasonDescription", ""));
        return Json.result(0);
    }

    /**
     * Time zones from the data file with their offsets now, numbered from 1 in list order (the app
     * reads an ID as a place in the list); a zero offset is described "(UTC)".
     */
    private JsonObject timeZones(JsonObject p) {
        JsonArray list = new JsonArray();
        JsonArray ids = engine.data() == null ? new JsonArray() : engine.data().getAsJsonArray("timeZones");
        for (int i = 0; i < ids.size(); i++) {
            TimeZone tz = TimeZone.getTimeZone(ids.get(i).getAsString());
            int offset = tz.getOffset(System.currentTimeMillis());
            int minutes = Math.abs(offset) / 60_000;
            String desc = offset == 0 ? "(UTC) " + tz.getID() : String.format(Locale.ROOT, "(UTC%s%02d:%02d) %s",
                    offset < 0 ? "-" : "+", minutes / 60, minutes % 60, tz.getID());
            list.add(Json.obj("timeZoneId", i + 1, "timeZoneName", tz.getID(), "timeZoneDesc", desc, "offset", offset));
        }
        engine.post(3049, Json.obj("result", 0, "reasonDescription", "",
                "timeZoneInfoList", Json.obj("timeZoneInfoList", list, "timeZoneNum", list.size())));
        return Json.result(0);
    }

    // ---------------------------------------------------------------- passwords and joining

    /** A booked conference or a VMR room by its access number. */
    private JsonObject byAccessNumber(String accessNumber) {
        for (JsonObject conf : booked.values()) {
            if (accessNumber.equals(Json.str(conf, "accessNumber"))) {
                return conf;
            }
        }
        for (JsonElement e : engine.accounts()) {
            JsonObject v = vmr(e.getAsJsonObject());
            if (v != null && accessNumber.equals(Json.str(v, "accessNumber"))) {
                return room(e.getAsJsonObject());
            }
        }
        return null;
    }

    /** The account's VMR room as a conference, with its current passwords. */
    private JsonObject room(JsonObject account) {
        JsonObject v = vmr(account);
        JsonObject room = rooms.computeIfAbsent(Json.str(v, "accessNumber"), k -> new JsonObject());
        for (Map.Entry<String, JsonElement> field : vmrInfo(account).entrySet()) {
            room.add(field.getKey(), field.getValue());
        }
        room.addProperty("subject", Json.str(v, "name"));
        room.addProperty("scheduserAccount", account.get("account").getAsString());
        room.addProperty("scheduserName", account.get("name").getAsString());
        links(room);
        return room;
    }

    /**
     * Gives a conference its join links: a guest link and a chairman link, each carrying the
     * server and a random token that admits without an account.
     */
    private void links(JsonObject conf) {
        for (String role : new String[]{"guest", "chairman"}) {
            if (!conf.has(role + "Random")) {
                conf.addProperty(role + "Random", engine.newToken());
            }
            String link = "cloudlink://join?site_url=" + engine.serverAddress() + "&random="
                    + conf.get(role + "Random").getAsString();
            conf.addProperty(role + "Link", link);
            conf.addProperty(role + "Url", link);
        }
    }

    /** The conference and role (0 chairman, 1 guest) a link token admits to. */
    private Object[] byRandom(String token) {
        List<JsonObject> all = new ArrayList<>(booked.values());
        for (JsonElement e : engine.accounts()) {
            if (vmr(e.getAsJsonObject()) != null) {
                all.add(room(e.getAsJsonObject()));
            }
        }
        for (JsonObject conf : all) {
            if (token.equals(Json.str(conf, "chairmanRandom"))) {
                return new Object[]{conf, 0};
            }
            if (token.equals(Json.str(conf, "guestRandom"))) {
                return new Object[]{conf, 1};
            }
        }
        return new Object[]{null, -1};
    }

    private JsonObject pwdExisted(JsonObject p) {
        JsonObject conf = byAccessNumber(Json.str(p, "accessNumber"));
        engine.post(3057, Json.obj("result", conf == null ? CONF_ERR_NOT_EXIST : 0,
                "hasPwd", conf != null && !Json.str(conf, "guestPwd").isEmpty()));
        return Json.result(0);
    }

    /** 0 for a chairman, 1 for a guest, -1 for a wrong password. */
    private int roleFor(JsonObject conf, String password, String account) {
        if (account != null && account.equals(Json.str(conf, "scheduserAccount"))) {
            return 0;
        }
        if (!password.isEmpty() && password.equals(Json.str(conf, "chairmanPwd"))) {
            return 0;
        }
        String guestPwd = Json.str(conf, "guestPwd");
        return guestPwd.isEmpty() || guestPwd.equals(password) ? 1 : -1;
    }

    private JsonObject verifyPwd(JsonObject p) {
        JsonObject conf = byAccessNumber(Json.str(p, "accessNumber"));
        int code = conf == null ? CONF_ERR_NOT_EXIST
                : roleFor(conf, Json.str(p, "confPassword"), null) < 0 ? CONF_ERR_PASSWORD : 0;
        engine.post(3058, Json.obj("result", code));
        return Json.result(0);
    }

    private JsonObject join(JsonObject p, boolean anonymous) {
        JsonObject self = engine.user();
        if (self == null && !anonymous) {
            return Json.result(CONF_ERR_NOT_LOGGED_IN);
        }
        String accessNumber = Json.str(p, "accessNumber", "confId");
        int isVideo = Json.num(p, 1, "isVideoCall", "isVideo", "videoCall");
        String siteName = Json.str(p, "siteName", "displayName", "anonymousName");
        if (siteName.isEmpty()) {
            siteName = self != null ? self.get("name").getAsString() : "Guest";
        }
        JsonObject conf = byAccessNumber(accessNumber);
        int role;
        if (anonymous) {
            Object[] admitted = byRandom(Json.str(p, "random"));
            conf = (JsonObject) admitted[0];
            role = (Integer) admitted[1];
            // the server hands the guest a temporary user first
            engine.post(1014, Json.obj("userId", 1, "reasonCode", role < 0 ? CONF_ERR_NOT_EXIST : 0,
                    "reasonDescription", ""));
        } else {
            role = conf == null ? -1 : roleFor(conf, Json.str(p, "confPassword"), self.get("account").getAsString());
        }
        JsonObject call = engine.calls.newCall(conf == null ? accessNumber : Json.str(conf, "accessNumber"),
                conf == null ? accessNumber : Json.str(conf, "subject"),
                isVideo, 1, 1);
        int callId = call.get("callId").getAsInt();
        int handle = nextHandle++;
        engine.post(2003, Json.obj("callId", callId, "callInfo", call));
        if (role < 0) {
            int code = conf == null ? CONF_ERR_NOT_EXIST : CONF_ERR_PASSWORD;
            engine.post(3004, Json.obj("handle", handle, "result", code, "reasonDescription", "join failed"));
            engine.calls.release(callId);
        } else {
            // the conference's call connects first; the join result (3004) and the conference's
            // status follow once the conference server has taken the call in
            call.addProperty("confId", Json.str(conf, "confId"));
            call.addProperty("callState", CallEngine.state(com.huawei.ecterminalsdk.base.TsdkCallState.TSDK_E_CALL_STATE_LIVE));
            engine.post(2006, Json.obj("callId", callId, "callInfo", call, "isRejoinConf", 0));
            JsonObject joinedConf = conf;
            int joinedRole = role;
            String joinedName = siteName;
            takeIn(call, () -> enter(joinedConf, call, handle, joinedRole, joinedName, self));
        }
        JsonObject reply = Json.result(0);
        reply.add("param", Json.obj("callId", callId));
        return reply;
    }

    /** The local user is in the conference: registers it, reports the join result (3004), then its status. */
    private void enter(JsonObject conf, JsonObject call, int handle, int role, String siteName, JsonObject self) {
        int callId = call.get("callId").getAsInt();
        Joined j = new Joined();
        j.handle = handle;
        j.callId = callId;
        j.conf = conf;
        String number = self != null ? self.get("number").getAsString() : String.valueOf(70000 + handle);
        j.attendees.add(attendee(number, siteName, role == 0, true));
        if (conf.has("attendees")) {
            for (JsonElement a : conf.getAsJsonArray("attendees")) {
                if (!number.equals(Json.str(a, "number"))) {
                    j.attendees.add(attendee(Json.str(a, "number"), Json.str(a, "displayName"), false, false));
                }
            }
        }
        othersPresent(j, role == 0);
        joined.put(handle, j);
        int mediaType = call.get("isVideoCall").getAsInt() == 1 ? TsdkConfMediaType.TSDK_E_CONF_MEDIA_VIDEO.getIndex()
                : TsdkConfMediaType.TSDK_E_CONF_MEDIA_VOICE.getIndex();
        call.addProperty("confId", Json.str(conf, "confId"));
        call.addProperty("callState", CallEngine.state(com.huawei.ecterminalsdk.base.TsdkCallState.TSDK_E_CALL_STATE_LIVE));
        engine.post(3004, Json.obj("handle", handle, "result", 0, "reasonDescription", "",
                "info", Json.obj("callId", callId, "confId", Json.str(conf, "confId"),
                        "accessNumber", Json.str(conf, "accessNumber"), "subject", Json.str(conf, "subject"),
                        "confMediaType", mediaType, "isHdConf", 1, "confEnvType", 0, "isRejoinConf", 0)));
        // then the conference's base information; the chairman password goes to a chairman only
        JsonObject info = conf.deepCopy();
        if (role != 0) {
            info.remove("chairmanPwd");
        }
        info.addProperty("enableRecord", engine.data() != null && Json.num(engine.data(), 0, "recordingAllowed") == 1 ? 1 : 0);
        engine.post(3042, Json.obj("confBaseInfo", info));
        status(j);
        afterJoin(j);
    }

    // ---------------------------------------------------------------- the other people in a conference

    /** What a booking asks of the conference beyond its times and people: multi-stream, subtitles. */
    private static void bookedFeatures(JsonObject conf, JsonObject p) {
        conf.addProperty("isMultiStreamConf", Json.num(p, 1, "isMultiStreamConf"));
        conf.addProperty("isSupportSubtitle", Json.num(p, 0, "isSubtitleEnable"));
    }

    /**
     * The conference behind an access number runs multi-stream (SVC) when it was booked so, a VMR
     * room always, and the client has the SVC capability on.
     */
    int isSvc(String accessNumber) {
        JsonObject conf = byAccessNumber(accessNumber);
        return conf != null && Json.num(conf, 1, "isMultiStreamConf") == 1 && engine.config("enableSvcCap", 1) == 1 ? 1 : 0;
    }

    private boolean oneWayLive(JsonObject conf) {
        for (JsonElement e : engine.accounts()) {
            JsonObject v = vmr(e.getAsJsonObject());
            if (v != null && Json.str(conf, "accessNumber").equals(Json.str(v, "accessNumber"))) {
                return Json.num(v, 0, "oneWayLive") == 1;
            }
        }
        return Json.num(conf, 0, "oneWayLive") == 1;
    }

    /**
     * Who else is in the conference as the local user enters: the directory persons invited to a
     * booked conference answer its call, and the booker of a booked conference, another account,
     * is there as its host unless the user came in as host.
     */
    private void othersPresent(Joined j, boolean userIsHost) {
        String booker = Json.str(j.conf, "scheduserAccount");
        JsonObject self = engine.user();
        if (booked.containsValue(j.conf) && (self == null || !booker.equals(self.get("account").getAsString()))) {
            JsonObject account = engine.account(booker);
            if (account != null) {
                String number = account.get("number").getAsString();
                JsonObject host = byNumber(j, number);
                if (host == null) {
                    host = attendee(number, account.get("name").getAsString(), !userIsHost, false);
                    j.attendees.add(host);
                }
                host.getAsJsonObject("baseInfo").addProperty("role", userIsHost
                        ? TsdkConfRole.TSDK_E_CONF_ROLE_ATTENDEE.getIndex() : TsdkConfRole.TSDK_E_CONF_ROLE_CHAIRMAN.getIndex());
                arrived(j, host);
            }
        }
        for (JsonObject a : new ArrayList<>(j.attendees)) {
            if (a.getAsJsonObject("statusInfo").get("isSelf").getAsInt() == 0
                    && isContact(Json.str(a.getAsJsonObject("baseInfo"), "number"))) {
                arrived(j, a);
            }
        }
    }

    private boolean isContact(String number) {
        JsonObject known = engine.findByNumber(number);
        return known != null && engine.account(Json.str(known, "userName")) == null;
    }

    private boolean present(Joined j, JsonObject attendee) {
        return joined.get(j.handle) == j && j.attendees.contains(attendee)
                && attendee.getAsJsonObject("statusInfo").get("isPresent").getAsInt() == 1;
    }

    /**
     * An attendee other than the user is in the conference: they send video, and a directory
     * person does in it what the data file says: shares a screen once, raises a hand.
     */
    private void arrived(Joined j, JsonObject attendee) {
        JsonObject status = attendee.getAsJsonObject("statusInfo");
        status.addProperty("isPresent", 1);
        status.addProperty("state", 0);
        status.addProperty("cameraStatus", 1);
        String number = Json.str(attendee.getAsJsonObject("baseInfo"), "number");
        JsonObject does = engine.does(number);
        if (does.has("sharesAfterMs") && j.shared.add(number)) {
            engine.schedule(() -> {
                if (present(j, attendee)) {
                    status.addProperty("isSharing", 1);
                    engine.post(2031, Json.obj("callId", j.callId));
                    engine.post(2033, Json.obj("decodeinfo", Json.obj("mediatype",
                            com.huawei.ecterminalsdk.base.TsdkVideoViewType.TSDK_E_VIEW_AUX_DATA_VIEW.getIndex())));
                    engine.schedule(() -> {
                        status.addProperty("isSharing", 0);
                        if (joined.get(j.handle) == j) {
                            engine.post(2032, Json.obj("callId", j.callId));
                        }
                    }, Json.num(does, 0, "sharesForMs"));
                }
            }, Json.num(does, 0, "sharesAfterMs"));
        }
        if (does.has("raisesHandAfterMs")) {
            engine.schedule(() -> {
                if (present(j, attendee) && status.get("isHandup").getAsInt() == 0) {
                    status.addProperty("isHandup", 1);
                    engine.post(3053, Json.obj("handUpAttendee", attendee));
                    status(j);
                }
            }, Json.num(does, 0, "raisesHandAfterMs"));
        }
    }

    /**
     * After the join, once the status has gone: a conference with subtitles says so (3060), and in
     * a multi-stream conference whose host is someone else the host's layout, the present sites,
     * reaches the user (3069). Once the join has settled, a one-way live conference gives the
     * attendee the listening direction (2036).
     */
    private void afterJoin(Joined j) {
        if (oneWayLive(j.conf)) {
            engine.schedule(() -> {
                if (joined.get(j.handle) == j && engine.calls.call(j.callId) != null) {
                    engine.post(2036, Json.obj("directionType", j.auditDir));
                }
            }, CONF_SETTLED_MS);
        }
        engine.schedule(() -> {
            JsonObject call = engine.calls.call(j.callId);
            if (joined.get(j.handle) != j || call == null) {
                return;
            }
            if (Json.num(j.conf, 0, "isSupportSubtitle") == 1) {
                engine.post(3060, Json.obj("isConfSupportSubtitle", 1));
            }
            if (call.get("isSvcCall").getAsInt() != 1 || isChairman(self(j))) {
                return;
            }
            JsonArray sites = new JsonArray();
            boolean hostPresent = false;
            for (JsonObject a : j.attendees) {
                JsonObject status = a.getAsJsonObject("statusInfo");
                hostPresent |= isChairman(a) && status.get("isPresent").getAsInt() == 1;
                if (status.get("isPresent").getAsInt() == 1) {
                    JsonObject base = a.getAsJsonObject("baseInfo");
                    sites.add(Json.obj("userId", Json.num(base, 0, "userId"), "isAudio", status.get("isAudio").getAsInt(),
                            "isInConf", 1, "isMute", status.get("isMute").getAsInt(), "siteName", Json.str(base, "displayName")));
                }
            }
            if (hostPresent) {
                engine.post(3069, Json.obj("operateType", 1, "cnt", sites.size(), "type", 0, "modeNo", sites.size(),
                        "siteList", sites));
            }
        }, ConfEngine.EVENT_DELAY_MS);
    }

    /** Watching attendees' streams: the server says which attendees it sends on which labels (3046). */
    private JsonObject watchSvc(JsonObject p) {
        JsonObject reply = control(p, op(TsdkConfOperationType.TSDK_E_CONF_WATCH_SVC_ATTENDEE));
        Joined j = joined.get(Json.num(p, 0, "handle", "confHandle"));
        if (j != null) {
            JsonArray list = new JsonArray();
            for (JsonElement w : Json.array(p, "watchAttendeeList")) {
                list.add(watched(j, Json.num(w, 0, "userId"), Json.num(w, 0, "lableId")));
            }
            engine.post(3046, Json.obj("handle", j.handle, "svcWatchInfo", Json.obj("totalCount", list.size(),
                    "watchList", list)));
        }
        return reply;
    }

    /** One attendee watched in the main picture: in a multi-stream conference it comes on the call's first label. */
    private JsonObject watch(JsonObject p) {
        JsonObject reply = control(p, op(TsdkConfOperationType.TSDK_E_CONF_WATCH_ATTENDEE));
        Joined j = joined.get(Json.num(p, 0, "handle", "confHandle"));
        JsonObject call = j == null ? null : engine.calls.call(j.callId);
        if (call != null && call.get("isSvcCall").getAsInt() == 1) {
            JsonArray list = new JsonArray();
            list.add(watched(j, Json.num(p, 0, "userId"), Json.num(call, 1, "ssrcTableStart")));
            engine.post(3046, Json.obj("handle", j.handle, "svcWatchInfo", Json.obj("totalCount", 1, "watchList", list)));
        }
        return reply;
    }

    private JsonObject watched(Joined j, int userId, int lableId) {
        JsonObject a = byNumber(j, String.valueOf(userId));
        boolean sends = a != null && a.getAsJsonObject("statusInfo").get("isPresent").getAsInt() == 1
                && a.getAsJsonObject("statusInfo").get("isAudio").getAsInt() == 0;
        return Json.obj("userId", userId, "lableId", lableId, "isNoStream", sends ? 0 : 1);
    }

    /** How many others in the call's conference send video. */
    int videoSenders(int callId) {
        int senders = 0;
        for (Joined j : joined.values()) {
            for (JsonObject a : j.attendees) {
                JsonObject status = a.getAsJsonObject("statusInfo");
                senders += j.callId == callId && status.get("isSelf").getAsInt() == 0
                        && status.get("isPresent").getAsInt() == 1 && status.get("isAudio").getAsInt() == 0 ? 1 : 0;
            }
        }
        return senders;
    }

    /** Captions on or off for the conference, by its host; the status carries the setting. */
    private JsonObject subtitle(JsonObject p) {
        Joined j = joined.get(Json.num(p, 0, "handle", "confHandle"));
        if (j != null && isChairman(self(j))) {
            j.isSubtitleEnable = Json.num(p, 0, "isConfSubtitleEnable");
        }
        return control(p, op(TsdkConfOperationType.TSDK_E_CONF_CONF_SUBTITLE_SWITCH));
    }

    /** One-way live: the attendee's speaking direction changes as asked, and only a change is told (2036). */
    private JsonObject switchAuditDir(JsonObject p) {
        Joined j = joined.get(Json.num(p, 0, "handle", "confHandle"));
        if (j == null || !oneWayLive(j.conf)) {
            return Json.result(CONF_ERR_NO_CONF);
        }
        int dir = Json.num(p, 0, "directionType");
        if (dir != j.auditDir) {
            j.auditDir = dir;
            engine.post(2036, Json.obj("directionType", dir));
        }
        return Json.result(0);
    }

    // ---------------------------------------------------------------- invitations

    /** callId -> {handle, conference} of an invitation not yet answered. */
    private final Map<Integer, Object[]> invitations = new LinkedHashMap<>();
    /** "confId/account" pairs already invited. */
    private final java.util.Set<String> invited = new java.util.HashSet<>();

    /**
     * The conference server calls the invited attendees of a booked conference once it is on: at
     * its start time, or when one of them logs in while it runs.
     */
    void inviteDue() {
        JsonObject self = engine.user();
        if (self == null) {
            return;
        }
        long now = System.currentTimeMillis();
        String number = self.get("number").getAsString();
        String account = self.get("account").getAsString();
        for (JsonObject conf : booked.values()) {
            boolean isAttendee = false;
            for (JsonElement a : conf.getAsJsonArray("attendees")) {
                isAttendee |= number.equals(Json.str(a, "number"));
            }
            long start = parseTime(Json.str(conf, "startTime"));
            if (!isAttendee || account.equals(Json.str(conf, "scheduserAccount")) || start > now + 1000
                    || parseTime(Json.str(conf, "endTime")) <= now || !invited.add(Json.str(conf, "confId") + "/" + account)) {
                continue;
            }
            int isVideo = Json.num(conf, 0, "confMediaType") == TsdkConfMediaType.TSDK_E_CONF_MEDIA_VOICE.getIndex() ? 0 : 1;
            JsonObject call = engine.calls.newCall(Json.str(conf, "accessNumber"), Json.str(conf, "subject"), isVideo, 0, 1);
            call.addProperty("callState", CallEngine.state(com.huawei.ecterminalsdk.base.TsdkCallState.TSDK_E_CALL_STATE_IN));
            int handle = nextHandle++;
            invitations.put(call.get("callId").getAsInt(), new Object[]{handle, conf});
            engine.post(3010, Json.obj("handle", handle, "callId", call.get("callId").getAsInt(),
                    "confIncomingInfo", Json.obj("confId", Json.str(conf, "confId"), "subject", Json.str(conf, "subject"),
                            "number", Json.str(conf, "accessNumber"), "confMediaType", Json.num(conf, 0, "confMediaType"),
                            "isHdConf", 1, "groupUri", "")));
            // and calls the attendee in from the conference's access number
            engine.post(2002, Json.obj("callInfo", call, "maybeVideoCall", isVideo));
        }
    }

    /** The local user answered a call: an invitation's conference is entered. */
    void callAnswered(JsonObject call) {
        Object[] invitation = invitations.remove(call.get("callId").getAsInt());
        if (invitation != null) {
            JsonObject self = engine.user();
            JsonObject conf = (JsonObject) invitation[1];
            boolean creator = self != null && self.get("account").getAsString().equals(Json.str(conf, "scheduserAccount"));
            takeIn(call, () -> enter(conf, call, (Integer) invitation[0], creator ? 0 : 1,
                    self == null ? "" : self.get("name").getAsString(), self));
        }
    }

    /** Takes a connected call into its conference later, unless it ended first: join result, then status. */
    private void takeIn(JsonObject call, Runnable enter) {
        engine.schedule(() -> {
            if (engine.calls.call(call.get("callId").getAsInt()) == call) {
                enter.run();
            }
        }, CONF_JOIN_MS);
    }

    private static JsonObject attendee(String number, String name, boolean chairman, boolean self) {
        int role = chairman ? TsdkConfRole.TSDK_E_CONF_ROLE_CHAIRMAN.getIndex()
                : TsdkConfRole.TSDK_E_CONF_ROLE_ATTENDEE.getIndex();
        return Json.obj("baseInfo", Json.obj("number", number, "displayName", name, "userId", number, "role", role),
                "statusInfo", Json.obj("isSelf", self, "participantId", number, "isPresent", self,
                        "state", self ? 0 : TsdkConfParticipantStatus.TSDK_E_CONF_PARTICIPANT_STATUS_LEAVED.getIndex(),
                        "isMute", 0, "isHandup", 0, "hasCamera", 1, "isAudio", 0));
    }

    /** Sends the conference's whole status (3007). */
    private void status(Joined j) {
        JsonArray list = new JsonArray();
        int hasChairman = 0;
        for (JsonObject a : j.attendees) {
            list.add(a);
            hasChairman |= a.getAsJsonObject("baseInfo").get("role").getAsInt()
                    == TsdkConfRole.TSDK_E_CONF_ROLE_CHAIRMAN.getIndex() ? 1 : 0;
        }
        engine.post(3007, Json.obj("handle", j.handle, "confStatus", Json.obj("confId", Json.str(j.conf, "confId"),
                "subject", Json.str(j.conf, "subject"), "size", list.size(), "attendeeNum", list.size(),
                "attendeeList", list, "confState", 0, "hasChairman", hasChairman, "isLock", j.isLock,
                "isAllMute", j.isAllMute, "isRecord", j.isRecord, "isHdConf", 1, "isSubtitleEnable", j.isSubtitleEnable,
                "scheduserAccount", Json.str(j.conf, "scheduserAccount"),
                "scheduserName", Json.str(j.conf, "scheduserName"),
                "remainTime", Math.max(0, (parseTime(Json.str(j.conf, "endTime")) - System.currentTimeMillis()) / 60_000))));
    }

    private JsonObject self(Joined j) {
        for (JsonObject a : j.attendees) {
            if (a.getAsJsonObject("statusInfo").get("isSelf").getAsInt() == 1) {
                return a;
            }
        }
        return j.attendees.get(0);
    }

    private JsonObject byNumber(Joined j, String number) {
        for (JsonObject a : j.attendees) {
            if (number.equals(Json.str(a.getAsJsonObject("baseInfo"), "number"))) {
                return a;
            }
        }
        return null;
    }

    private static boolean isChairman(JsonObject attendee) {
        return attendee.getAsJsonObject("baseInfo").get("role").getAsInt()
                == TsdkConfRole.TSDK_E_CONF_ROLE_CHAIRMAN.getIndex();
    }

    /** Runs one conference control command, answers 3006 and, when it changed something, 3007. */
    private JsonObject control(JsonObject p, int operation) {
        Joined j = joined.get(Json.num(p, 0, "handle", "confHandle"));
        if (j == null) {
            return Json.result(CONF_ERR_NO_CONF);
        }
        JsonObject me = self(j);
        String userNumber = Json.str(p, "userId", "number", "attendeeNumber");
        JsonObject target = userNumber.isEmpty() ? me : byNumber(j, userNumber);
        boolean chairman = isChairman(me);
        int code = 0;
        if (operation == op(TsdkConfOperationType.TSDK_E_CONF_REQUEST_CHAIRMAN)) {
            String password = Json.str(p, "password", "chairmanPwd");
            if (password.equals(Json.str(j.conf, "chairmanPwd"))) {
                for (JsonObject a : j.attendees) {
                    a.getAsJsonObject("baseInfo").addProperty("role", TsdkConfRole.TSDK_E_CONF_ROLE_ATTENDEE.getIndex());
                }
                me.getAsJsonObject("baseInfo").addProperty("role", TsdkConfRole.TSDK_E_CONF_ROLE_CHAIRMAN.getIndex());
            } else {
                // the operation result tells a missing password from a wrong one
                code = password.isEmpty() ? CONF_ERR_CHAIRMAN_PWD_NEEDED : CONF_ERR_CHAIRMAN_PWD_WRONG;
            }
        } else if (operation == op(TsdkConfOperationType.TSDK_E_CONF_RELEASE_CHAIRMAN)) {
            me.getAsJsonObject("baseInfo").addProperty("role", TsdkConfRole.TSDK_E_CONF_ROLE_ATTENDEE.getIndex());
        } else if (operation == op(TsdkConfOperationType.TSDK_E_CONF_SET_HANDUP)
                || operation == op(TsdkConfOperationType.TSDK_E_CONF_CANCLE_HANDUP)) {
            if (target == null) {
                code = CONF_ERR_NOT_EXIST;
            } else {
                target.getAsJsonObject("statusInfo").addProperty("isHandup",
                        operation == op(TsdkConfOperationType.TSDK_E_CONF_SET_HANDUP) ? 1 : 0);
            }
        } else if (operation == op(TsdkConfOperationType.TSDK_E_CONF_MUTE_ATTENDEE)
                || operation == op(TsdkConfOperationType.TSDK_E_CONF_UNMUTE_ATTENDEE)) {
            if (target == null || (target != me && !chairman)) {
                code = target == null ? CONF_ERR_NOT_EXIST : CONF_ERR_NO_RIGHT;
            } else {
                target.getAsJsonObject("statusInfo").addProperty("isMute",
                        operation == op(TsdkConfOperationType.TSDK_E_CONF_MUTE_ATTENDEE) ? 1 : 0);
            }
        } else if (!chairman && operation != op(TsdkConfOperationType.TSDK_E_CONF_WATCH_ATTENDEE)
                && operation != op(TsdkConfOperationType.TSDK_E_CONF_WATCH_SVC_ATTENDEE)
                && operation != op(TsdkConfOperationType.TSDK_E_CONF_MODIFY_SITENAME)) {
            code = CONF_ERR_NO_RIGHT;
        } else if (operation == op(TsdkConfOperationType.TSDK_E_CONF_MUTE_CONF)
                || operation == op(TsdkConfOperationType.TSDK_E_CONF_UNMUTE_CONF)) {
            j.isAllMute = operation == op(TsdkConfOperationType.TSDK_E_CONF_MUTE_CONF) ? 1 : 0;
            for (JsonObject a : j.attendees) {
                if (a != me) {
                    a.getAsJsonObject("statusInfo").addProperty("isMute", j.isAllMute);
                }
            }
        } else if (operation == op(TsdkConfOperationType.TSDK_E_CONF_LOCK_CONF)
                || operation == op(TsdkConfOperationType.TSDK_E_CONF_UNLOCK_CONF)) {
            j.isLock = operation == op(TsdkConfOperationType.TSDK_E_CONF_LOCK_CONF) ? 1 : 0;
            engine.post(3059, Json.obj("handle", j.handle, "isLock", j.isLock));
        } else if (operation == op(TsdkConfOperationType.TSDK_E_CONF_ADD_ATTENDEE)) {
            for (JsonElement a : Json.array(p, "attendeeList", "attendees")) {
                String number = Json.str(a, "number");
                if (!number.isEmpty() && byNumber(j, number) == null) {
                    JsonObject known = engine.findByNumber(number);
                    JsonObject added = attendee(number, Json.str(a, "displayName", "name"), false, false);
                    j.attendees.add(added);
                    // a directory number answers the conference's call
                    if (known != null) {
                        arrived(j, added);
                    }
                }
            }
        } else if (operation == op(TsdkConfOperationType.TSDK_E_CONF_REMOVE_ATTENDEE)
                || operation == op(TsdkConfOperationType.TSDK_E_CONF_HANG_UP_ATTENDEE)) {
            if (target == null || target == me) {
                code = CONF_ERR_NOT_EXIST;
            } else if (operation == op(TsdkConfOperationType.TSDK_E_CONF_REMOVE_ATTENDEE)) {
                j.attendees.remove(target);
            } else {
                target.getAsJsonObject("statusInfo").addProperty("isPresent", 0);
                target.getAsJsonObject("statusInfo").addProperty("state",
                        TsdkConfParticipantStatus.TSDK_E_CONF_PARTICIPANT_STATUS_LEAVED.getIndex());
            }
        } else if (operation == op(TsdkConfOperationType.TSDK_E_CONF_POSTPONE_CONF)) {
            long end = parseTime(Json.str(j.conf, "endTime")) + Json.num(p, 0, "remainTime", "time") * 60_000L;
            j.conf.addProperty("endTime", new SimpleDateFormat(TIME_FORMAT, Locale.ROOT).format(new Date(end)));
        } else if (operation == op(TsdkConfOperationType.TSDK_E_CONF_START_RECORD_BROADCAST)
                || operation == op(TsdkConfOperationType.TSDK_E_CONF_STOP_RECORD_BROADCAST)) {
            j.isRecord = operation == op(TsdkConfOperationType.TSDK_E_CONF_START_RECORD_BROADCAST) ? 1 : 0;
        } else if (operation == op(TsdkConfOperationType.TSDK_E_CONF_MODIFY_SITENAME)) {
            if (target == null || (target != me && !chairman)) {
                code = target == null ? CONF_ERR_NOT_EXIST : CONF_ERR_NO_RIGHT;
            } else {
                target.getAsJsonObject("baseInfo").addProperty("displayName", Json.str(p, "siteName"));
            }
        } else if (operation == op(TsdkConfOperationType.TSDK_E_CONF_ENABLE_SITENAME_EDIT)) {
            engine.post(3064, Json.obj("handle", j.handle, "isEnableSiteNameEdit", Json.num(p, 0, "enableSiteNameEdit")));
        } else if (operation == op(TsdkConfOperationType.TSDK_E_CONF_ENABLE_UNMUTE_BY_GUEST)) {
            engine.post(3065, Json.obj("handle", j.handle, "enableUnmuteByGuest", Json.num(p, 0, "enableUnmuteByGuest")));
        }
        engine.post(3006, Json.obj("handle", j.handle, "resultInfo",
                Json.obj("operationType", operation, "reasonCode", code, "userId", userNumber)));
        if (code == 0) {
            status(j);
        }
        return Json.result(0);
    }

    /** A room terminal scanned the conference's code: it is added when id and password fit. */
    private JsonObject addByScanCode(JsonObject p) {
        JsonObject conf = byAccessNumber(Json.str(p, "confId"));
        int code = conf == null ? CONF_ERR_NOT_EXIST
                : roleFor(conf, Json.str(p, "confPassword"), null) < 0 ? CONF_ERR_PASSWORD : 0;
        if (code == 0) {
            for (Joined j : joined.values()) {
                if (j.conf == conf) {
                    JsonObject terminal = attendee(Json.str(p, "hardTerminalName"), Json.str(p, "hardTerminalName"),
                            false, false);
                    terminal.getAsJsonObject("statusInfo").addProperty("isPresent", 1);
                    terminal.getAsJsonObject("statusInfo").addProperty("state", 0);
                    j.attendees.add(terminal);
                    status(j);
                }
            }
        }
        engine.post(3067, Json.obj("result", code));
        return Json.result(0);
    }

    private JsonObject leave(int handle, boolean end) {
        Joined j = joined.get(handle);
        if (j == null) {
            return Json.result(CONF_ERR_NO_CONF);
        }
        if (end && !isChairman(self(j))) {
            return Json.result(CONF_ERR_NO_RIGHT);
        }
        joined.remove(handle);
        if (end) {
            booked.remove(Json.str(j.conf, "confId"));
        }
        engine.calls.release(j.callId);
        return Json.result(0);
    }

    /** The local user hung up the conference's call or declined the invitation. */
    void callEnded(int callId) {
        invitations.remove(callId);
        for (Joined j : new ArrayList<>(joined.values())) {
            if (j.callId == callId) {
                joined.remove(j.handle);
            }
        }
    }

    void leaveAll() {
        for (Integer handle : new ArrayList<>(joined.keySet())) {
            leave(handle, false);
        }
    }
}
