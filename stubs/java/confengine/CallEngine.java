/*
 * Part of the stand-in for the native conferencing engine and its servers (see ConfEngine): the
 * SIP/media side. It places and ends calls (the far end, a directory number, answers; an unknown
 * number fails), keeps the audio/video device settings, and lists the devices. The far end plays
 * the directory person's part from the data file: calls an account, asks for video, refuses it.
 */
package confengine;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.huawei.ecterminalsdk.base.TsdkCallState;
import com.huawei.ecterminalsdk.base.TsdkDeviceType;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

final class CallEngine {
    static final int CALL_ERR_NOT_EXIST = 50331650;
    static final int CALL_ERR_NOT_FOUND = 50331748;
    /** How long a called number rings before it answers, in ms. */
    static final int RING_MS = 1500;

    private final ConfEngine engine;
    /** callId -> call info as TsdkCallInfo carries it. Ids start at 1: 0 is never a call. */
    private final Map<Integer, JsonObject> calls = new LinkedHashMap<>();
    private int nextCallId = 1;
    private int nextPlayHandle = 1;
    private int micIndex;
    private int speakIndex;
    private int videoIndex;
    private int speakVolume = 60;
    private int audioRoute;
    private int micMuted;

    CallEngine(ConfEngine engine) {
        this.engine = engine;
    }

    void register() {
        engine.on("startcall", p -> startCall(p, false));
        engine.on("startanonymouscall", p -> startCall(p, true));
        engine.on("endcall", p -> endCall(Json.num(p, 0, "callId")));
        engine.on("acceptcall", this::acceptCall);
        engine.on("addvideo", this::addVideo);
        engine.on("delvideo", p -> video(p, 0, 2011));
        // a refused request leaves the call as it is
        engine.on("replyaddvideo", p -> Json.num(p, 0, "isAccept", "accept") == 1 ? video(p, 1, 2012) : known(p));
        engine.on("mutemic", p -> {
            micMuted = Json.num(p, 0, "isMute", "mute");
            return known(p);
        });
        engine.on("getlocalmicstatus", p -> reply("status", micMuted));
        engine.on("setmicindex", p -> {
            micIndex = Json.num(p, 0, "index");
            return Json.result(0);
        });
        engine.on("getmicindex", p -> reply("index", micIndex));
        engine.on("setspeakindex", p -> {
            speakIndex = Json.num(p, 0, "index");
            return Json.result(0);
        });
        engine.on("getspeakindex", p -> reply("index", speakIndex));
        engine.on("setvideoindex", p -> {
            videoIndex = Json.num(p, 0, "index");
            return Json.result(0);
        });
        engine.on("getvideoindex", p -> reply("index", videoIndex));
        engine.on("setspeakvolume", p -> {
            int volume = Json.num(p, -1, "volume");
            if (volume < 0 || volume > 100) {
                return Json.result(ConfEngine.ERR_GENERAL);
            }
            speakVolume = volume;
            return Json.result(0);
        });
        engine.on("getspeakvolume", p -> reply("volume", speakVolume));
        engine.on("setmobileaudioroute", p -> {
            int route = Json.num(p, 0, "route");
            // the device reports a route that changed, for the call in progress
            if (route != audioRoute) {
                engine.post(2014, Json.obj("callId", calls.isEmpty() ? 0 : calls.keySet().iterator().next(), "route", route));
            }
            audioRoute = route;
            return Json.result(0);
        });
        engine.on("getmobileaudioroute", p -> reply("route", audioRoute));
        engine.on("getdevices", this::devices);
        engine.on("getcallstreaminfo", p -> {
            JsonObject call = calls.get(Json.num(p, 0, "callId"));
            if (call == null) {
                return Json.result(CALL_ERR_NOT_EXIST);
            }
            return reply("callStreamInfo", streamInfo(call));
        });
        engine.on("startplaymedia", p -> {
            int handle = nextPlayHandle++;
            engine.post(2015, Json.obj("handle", handle));
            return reply("playHandle", handle);
        });
        engine.on("senddtmf", this::known);
        engine.on("startauxdata", p -> {
            JsonObject r = known(p);
            if (r.get("result").getAsInt() == 0) {
                engine.post(2029, Json.obj("callId", Json.num(p, 0, "callId")));
            }
            return r;
        });
        engine.on("mutespeaker", this::known);
        // the camera sends from a capture rotation on, until a picture takes its place
        engine.on("setcapturerotation", p -> camera(p, 1));
        engine.on("setcamerapicture", p -> camera(p, 0));
    }

    private JsonObject camera(JsonObject p, int on) {
        JsonObject call = calls.get(Json.num(p, 0, "callId"));
        if (call != null) {
            call.addProperty("cameraOn", on);
        }
        return Json.result(0);
    }

    private static JsonObject reply(String key, Object value) {
        JsonObject r = Json.result(0);
        r.add("param", Json.obj(key, value));
        return r;
    }

    private JsonObject known(JsonObject p) {
        return calls.containsKey(Json.num(p, 0, "callId")) ? Json.result(0) : Json.result(CALL_ERR_NOT_EXIST);
    }

    static int state(TsdkCallState state) {
        return state.getIndex();
    }

    JsonObject newCall(String peerNumber, String peerName, int isVideo, int isCaller, int isFocus) {
        int callId = nextCallId++;
        JsonObject info = Json.obj("callId", callId, "callState", state(TsdkCallState.TSDK_E_CALL_STATE_OUT),
                "peerNumber", peerNumber, "peerDisplayName", peerName, "isVideoCall", isVideo,
                "isCaller", isCaller, "isFocus", isFocus, "isSvcCall", isFocus == 1 ? engine.confs.isSvc(peerNumber) : 0, "svcType", 0,
                "bandWidth", isVideo == 1 ? 1920 : 64, "reasonCode", 0, "confId", "");
        calls.put(callId, info);
        return info;
    }

    JsonObject call(int callId) {
        return calls.get(callId);
    }

    private JsonObject startCall(JsonObject p, boolean anonymous) {
        JsonObject self = engine.user();
        if (self == null && !anonymous) {
            return Json.result(ConfEngine.LOGIN_ERR_NOT_LOGGED_IN);
        }
        String callee = Json.str(p, "calleeNumber", "callee", "number");
        int isVideo = Json.num(p, 0, "isVideoCall", "isVideo", "videoCall", "callType");
        if (callee.isEmpty()) {
            return Json.result(ConfEngine.ERR_GENERAL);
        }
        JsonObject peer = engine.findByNumber(callee);
        JsonObject info = newCall(callee, peer == null ? callee : peer.get("name").getAsString(), isVideo, 1, 0);
        int callId = info.get("callId").getAsInt();
        engine.post(2003, Json.obj("callId", callId, "callInfo", info));
        if (peer == null || (self != null && self.get("number").getAsString().equals(peer.get("number").getAsString()))) {
            // nobody answers at that number
            info.addProperty("reasonCode", CALL_ERR_NOT_FOUND);
            engine.post(2001, Json.obj("callId", callId, "result", CALL_ERR_NOT_FOUND,
                    "reasonDescription", "number not found"));
            release(callId);
        } else {
            // the call is under way: its start result, then the far end rings
            engine.post(2001, Json.obj("callId", callId, "result", 0, "reasonDescription", ""));
            engine.post(2004, Json.obj("callId", callId));
            // the far end rings for a while, then answers unless the call was ended first
            engine.schedule(() -> {
                if (calls.get(callId) == info) {
                    info.addProperty("callState", state(TsdkCallState.TSDK_E_CALL_STATE_LIVE));
                    engine.post(2005, Json.obj("callId", callId));
                    engine.post(2006, Json.obj("callId", callId, "callInfo", info, "isRejoinConf", 0));
                    connected(info);
                }
            }, RING_MS);
        }
        return reply("callId", callId);
    }

    private JsonObject acceptCall(JsonObject p) {
        JsonObject info = calls.get(Json.num(p, 0, "callId"));
        if (info == null || info.get("callState").getAsInt() != state(TsdkCallState.TSDK_E_CALL_STATE_IN)) {
            return Json.result(CALL_ERR_NOT_EXIST);
        }
        info.addProperty("isVideoCall", Json.num(p, info.get("isVideoCall").getAsInt(), "isVideo", "isVideoCall"));
        info.addProperty("callState", state(TsdkCallState.TSDK_E_CALL_STATE_LIVE));
        // an answered conference call is a fresh join too, not a rejoin
        engine.post(2006, Json.obj("callId", info.get("callId").getAsInt(), "callInfo", info,
                "isRejoinConf", 0));
        engine.confs.callAnswered(info);
        connected(info);
        return Json.result(0);
    }

    /** Voice to video and back; the far end agrees at once. */
    private JsonObject video(JsonObject p, int isVideo, int event) {
        JsonObject info = calls.get(Json.num(p, 0, "callId"));
        if (info == null) {
            return Json.result(CALL_ERR_NOT_EXIST);
        }
        info.addProperty("isVideoCall", isVideo);
        info.addProperty("bandWidth", isVideo == 1 ? 1920 : 64);
        engine.post(event, Json.obj("callId", info.get("callId").getAsInt()));
        return Json.result(0);
    }

    // ---------------------------------------------------------------- the people at the far end

    /**
     * The directory persons whose data names the account call it a while after it logs in, as
     * voice or video calls; a person finds the line busy while another call is on.
     */
    void peopleCall(JsonObject account) {
        if (engine.data() == null) {
            return;
        }
        for (JsonElement e : engine.data().getAsJsonArray("contacts")) {
            JsonObject person = e.getAsJsonObject();
            JsonObject does = engine.does(person.get("number").getAsString());
            if (!account.get("account").getAsString().equalsIgnoreCase(Json.str(does, "calls"))) {
                continue;
            }
            int isVideo = Json.num(does, 0, "callVideo");
            engine.schedule(() -> {
                if (engine.user() == account && calls.isEmpty()) {
                    JsonObject info = newCall(person.get("number").getAsString(), person.get("name").getAsString(),
                            isVideo, 0, 0);
                    info.addProperty("callState", state(TsdkCallState.TSDK_E_CALL_STATE_IN));
                    engine.post(2002, Json.obj("callInfo", info, "maybeVideoCall", isVideo));
                }
            }, Json.num(does, 0, "callAfterMs"));
        }
    }

    /** A point-to-point voice call has connected: a person whose data says so asks for video a while after. */
    private void connected(JsonObject info) {
        JsonObject does = engine.does(Json.str(info, "peerNumber"));
        if (info.get("isFocus").getAsInt() != 0 || info.get("isVideoCall").getAsInt() != 0
                || !does.has("asksForVideoAfterMs")) {
            return;
        }
        int callId = info.get("callId").getAsInt();
        engine.schedule(() -> {
            if (calls.get(callId) == info && info.get("isVideoCall").getAsInt() == 0) {
                engine.post(2009, Json.obj("callId", callId, "orientType", 0));
            }
        }, Json.num(does, 0, "asksForVideoAfterMs"));
    }

    /** The user asks for video: a person whose data says so refuses (2010), the others agree. */
    private JsonObject addVideo(JsonObject p) {
        JsonObject info = calls.get(Json.num(p, 0, "callId"));
        if (info != null && Json.num(engine.does(Json.str(info, "peerNumber")), 0, "refusesVideo") == 1) {
            engine.post(2010, Json.obj("callId", info.get("callId").getAsInt()));
            return Json.result(0);
        }
        return video(p, 1, 2012);
    }

    JsonObject endCall(int callId) {
        if (!calls.containsKey(callId)) {
            engine.post(2022, Json.obj("callId", callId, "result", CALL_ERR_NOT_EXIST));
            return Json.result(CALL_ERR_NOT_EXIST);
        }
        engine.confs.callEnded(callId);
        release(callId);
        return Json.result(0);
    }

    /** Ends the call on the engine side: ended, then destroyed. */
    void release(int callId) {
        JsonObject info = calls.remove(callId);
        if (info == null) {
            return;
        }
        engine.post(2007, Json.obj("callId", callId, "callInfo", info));
        engine.post(2008, Json.obj("callId", callId, "callInfo", info));
    }

    void endAll() {
        for (Integer callId : new ArrayList<>(calls.keySet())) {
            release(callId);
        }
    }

    /** Stream figures of a call: what its codecs send and receive at its bandwidth, no loss. */
    private JsonObject streamInfo(JsonObject call) {
        int audioRate = 64;
        int videoRate = Math.max(0, call.get("bandWidth").getAsInt() - audioRate);
        JsonArray enc = new JsonArray();
        enc.add(Json.obj("encodeProtocol", "OPUS", "isSrtp", 1, "sendBitRate", audioRate));
        JsonArray dec = new JsonArray();
        dec.add(Json.obj("decodeProtocol", "OPUS", "isSrtp", 1, "recvBitRate", audioRate));
        // the video and shared-screen entries are always there, empty while no such stream runs
        JsonObject info = Json.obj("audioStreamInfo", Json.obj("isSrtp", 1),
                "audioEncChannelInfo", enc, "audioDecChannelInfo", dec,
                "videoStreamInfo", Json.obj("encodeName", "", "encoderSize", "", "decodeName", "", "decoderSize", ""),
                "dataStreamInfo", Json.obj("encodeName", "", "encoderSize", "", "decodeName", "", "decoderSize", ""));
        if (call.get("isSvcCall").getAsInt() == 1) {
            // a multi-stream conference: the sent stream while the camera is on, one received stream a sender
            JsonArray svc = new JsonArray();
            if (Json.num(call, 0, "cameraOn") == 1) {
                svc.add(Json.obj("encodeName", "H.264", "encoderSize", "1280*720", "sendBitRate", videoRate,
                        "sendFrameRate", 30));
            }
            int senders = engine.confs.videoSenders(call.get("callId").getAsInt());
            for (int i = 0; i < senders; i++) {
                svc.add(Json.obj("decodeName", "H.264", "decoderSize", "640*360", "recvBitRate", videoRate / senders,
                        "recvFrameRate", 30));
            }
            info.add("svcVideoStreamInfo", svc);
        }
        if (call.get("isVideoCall").getAsInt() == 1) {
            info.add("videoStreamInfo", Json.obj("encodeName", "H.264", "encoderSize", "1280*720",
                    "sendBitRate", videoRate, "sendFrameRate", 30, "decodeName", "H.264",
                    "decoderSize", "1280*720", "recvBitRate", videoRate, "recvFrameRate", 30));
        }
        return info;
    }

    private JsonObject devices(JsonObject p) {
        String type = Json.str(p, "deviceType");
        String[] names;
        if (type.equals(String.valueOf(TsdkDeviceType.TSDK_E_DEVICE_CAMERA.getIndex())) || type.contains("CAMERA")) {
            names = new String[]{"Back camera", "Front camera"};
        } else {
            names = new String[]{"Audio device " + type};
        }
        JsonArray list = new JsonArray();
        for (int i = 0; i < names.length; i++) {
            list.add(Json.obj("index", i, "deviceName", names[i]));
        }
        return reply("deviceInfo", list);
    }
}
