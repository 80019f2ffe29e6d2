/*
 * Wraps native call-engine commands behind Java methods and keeps a registry of active calls. Each
 * command method builds a parameter object, serializes it to JSON with the Gson from
 * AdaptJsonInterface, passes the string to callJniCMD, and decodes the JSON reply, where a result
 * of 0 means success. On failure the methods return -1, null or the engine's raw result code,
 * depending on the method. startCall and startAnonymousCall register the new TsdkCall in a map
 * keyed by call ID, which getCallByCallId reads and removeCallFromMap prunes. getObject lazily
 * creates one shared instance that holds this map.
 */
package com.huawei.ecterminalsdk.models.call;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.huawei.ecterminalsdk.SecurityExtra;
import com.huawei.ecterminalsdk.TsdkCommonResponse;
import com.huawei.ecterminalsdk.base.TsdkCallInfo;
import com.huawei.ecterminalsdk.base.TsdkCallStreamInfo;
import com.huawei.ecterminalsdk.base.TsdkCloseVideoPreview;
import com.huawei.ecterminalsdk.base.TsdkDeviceInfo;
import com.huawei.ecterminalsdk.base.TsdkDeviceType;
import com.huawei.ecterminalsdk.base.TsdkGetCallStreamInfo;
import com.huawei.ecterminalsdk.base.TsdkGetDevices;
import com.huawei.ecterminalsdk.base.TsdkGetLocalMicStatus;
import com.huawei.ecterminalsdk.base.TsdkGetMicIndex;
import com.huawei.ecterminalsdk.base.TsdkGetMobileAudioRoute;
import com.huawei.ecterminalsdk.base.TsdkGetSpeakIndex;
import com.huawei.ecterminalsdk.base.TsdkGetSpeakVolume;
import com.huawei.ecterminalsdk.base.TsdkGetVideoIndex;
import com.huawei.ecterminalsdk.base.TsdkLogHelper;
import com.huawei.ecterminalsdk.base.TsdkMobileAuidoRoute;
import com.huawei.ecterminalsdk.base.TsdkOpenVideoPreview;
import com.huawei.ecterminalsdk.base.TsdkSetAutoAdjustBandwidth;
import com.huawei.ecterminalsdk.base.TsdkSetHardwareAcceleration;
import com.huawei.ecterminalsdk.base.TsdkSetMicIndex;
import com.huawei.ecterminalsdk.base.TsdkSetMobileAudioRoute;
import com.huawei.ecterminalsdk.base.TsdkSetSpeakIndex;
import com.huawei.ecterminalsdk.base.TsdkSetSpeakVolume;
import com.huawei.ecterminalsdk.base.TsdkSetUserDefBandwidth;
import com.huawei.ecterminalsdk.base.TsdkSetVideoIndex;
import com.huawei.ecterminalsdk.base.TsdkStartAnonymousCall;
import com.huawei.ecterminalsdk.base.TsdkStartCall;
import com.huawei.ecterminalsdk.base.TsdkStartPlayMedia;
import com.huawei.ecterminalsdk.base.TsdkStopPlayMedia;
import com.huawei.ecterminalsdk.base.TsdkUserDefBandwidthLevel;
import com.huawei.ecterminalsdk.models.AdaptJsonInterface;
import com.huawei.ecterminalsdk.models.common.util.TsdkLogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TsdkCallManager {
    private static final String TAG = TsdkCallManager.class.getSimpleName();

    /**
     * Source of both the Gson instance and the native service; fetched once in the constructor and
     * used by every command method.
     */
    private AdaptJsonInterface jsonIf;

    /**
     * Filled on the first getObject call and reused afterwards.
     */
    private static TsdkCallManager object = null;
    /**
     * Keyed by the engine-assigned call ID stored in each call's TsdkCallInfo; at most one
     * TsdkCall per ID.
     */
    private Map<Integer, TsdkCall> callMap;

    /**
     * Starts at 0 and is only read and written through its getter and setter; no other method here
     * uses it.
     */
    private int bfcpCallIndex;

    public TsdkCallManager() {
        jsonIf = AdaptJsonInterface.getIns();
        callMap = new HashMap<>();
        bfcpCallIndex = 0;
    }

    /**
     * The class lock makes concurrent first calls see a single instance instead of each creating
     * its own.
     */
    public static synchronized TsdkCallManager getObject() {
        if (null == object) {
            object = new TsdkCallManager();
        }
        return object;
    }

    public void putCallMap(TsdkCall call) {
        // The call and its call info must be non-null. Putting a second call with an ID already
        // present replaces the earlier entry.
        callMap.put(call.getCallInfo().getCallId(), call);
        return;
    }

    public void removeCallFromMap(final TsdkCall call) {
        // A null call is ignored. Removal goes by the call's ID, so whatever entry holds that ID
        // is dropped, even a different TsdkCall object.
        if (null != call) {
            callMap.remove(call.getCallInfo().getCallId());
        }
        return;
    }

    @SecurityExtra
    public TsdkCall getCallByCallId(int callId) {
        // Returns null when nothing is registered under callId, for example after
        // removeCallFromMap has run for that call.
        return callMap.get(callId);
    }

    public int getBfcpCallIndex() {
        return bfcpCallIndex;
    }

    public void setBfcpCallIndex(int bfcpCallIndex) {
        this.bfcpCallIndex = bfcpCallIndex;
    }

    @SecurityExtra
    public synchronized TsdkCall startCall(String calleeNumber, boolean isVideoCall, String extraInfo) {
        // Only null is rejected here; an empty number and any extraInfo value are passed to the
        // engine unchecked.
        if (null == calleeNumber) {
            TsdkLogUtil.eLog(TAG, "API-startCall,calleeNumber is null!");
            return null;
        }

        /* 发起呼叫 */
        TsdkStartCall paramObject = new TsdkStartCall(calleeNumber, isVideoCall ? 1 : 0, extraInfo);
        // The request just built carries the video flag as 1 or 0 rather than a boolean.
        Gson gson = jsonIf.getIfGson();
        String strParam = gson.toJson(paramObject);
        // The callee number goes through sensitiveInfoFilter before logging, while extraInfo is
        // logged as given under the label calleeName.
        TsdkLogUtil.iLog(TAG, "API-startCall,calleeNumber:" + TsdkLogHelper.sensitiveInfoFilter(calleeNumber).get()
                + "-isVideo:" + isVideoCall + "-calleeName:" + extraInfo);
        // Synchronous round trip to the native layer: JSON request string in, JSON reply string
        // out.
        String strResult = jsonIf.getIfService().callJniCMD(strParam);
        TsdkStartCall.Response rsp = gson.fromJson(strResult, TsdkStartCall.Response.class);

        // On any nonzero result no TsdkCall is built or registered, and the caller gets null.
        if (0 != rsp.result) {
            TsdkLogUtil.eLog(TAG, "API-startCall failed,result:" + rsp.result);
            return null;
        }

        /* 构造CallInfo信息 */
        TsdkCallInfo callInfo = new TsdkCallInfo();
        // The engine's call ID becomes both the identity of the call info and its key in callMap.
        callInfo.setCallId(rsp.param.callId);
        callInfo.setPeerNumber(calleeNumber);
        callInfo.setIsVideoCall(isVideoCall ? 1 : 0);
        // Marked as caller because this side started the call.
        callInfo.setIsCaller(1);

        /* 构造CallInstance实例 */
        TsdkCall call = new TsdkCall(callInfo);
        // Registered before returning, so getCallByCallId finds it as soon as the caller has the
        // object.
        this.putCallMap(call);

        return call;
    }

    @SecurityExtra
    public int startPlayMedia(int loopCount, String playFile) {
        // TextUtils.isEmpty covers both null and "", so either case returns -1 without reaching
        // the engine.
        if (TextUtils.isEmpty(playFile)) {
            TsdkLogUtil.eLog(TAG, "API-startPlayMedia,playFile is null");
            return -1;
        }

        /* 发起播放 */
        TsdkStartPlayMedia paramObject = new TsdkStartPlayMedia(loopCount, playFile);
        Gson gson = jsonIf.getIfGson();
        String strParam = gson.toJson(paramObject);
        // loopCount is passed through unchecked; the file path is filtered before logging.
        TsdkLogUtil.iLog(TAG,
                "API-startPlayMedia,loops:" + loopCount + "-playFile:" + TsdkLogHelper.sensitiveInfoFilter(playFile).get());
        String strResult = jsonIf.getIfService().callJniCMD(strParam);
        TsdkStartPlayMedia.Response rsp = gson.fromJson(strResult, TsdkStartPlayMedia.Response.class);

        // -1 marks failure here, so callers must not treat -1 as a play handle.
        if (0 != rsp.result) {
            TsdkLogUtil.eLog(TAG, "API-startPlayMedia failed,result:" + rsp.result);
            return -1;
        }

        // The engine's play handle is the value stopPlayMedia later takes to stop this playback.
        return rsp.param.playHandle;
    }

    @SecurityExtra
    public int stopPlayMedia(int handle) {
        /* 停止播放 */
        TsdkStopPlayMedia paramObject = new TsdkStopPlayMedia(handle);
        Gson gson = jsonIf.getIfGson();
        String strParam = gson.toJson(paramObject);
        // handle is sent as given, with no check that startPlayMedia produced it.
        TsdkLogUtil.iLog(TAG, "API-stopPlayMedia,handle:" + handle);
        String strResult = jsonIf.getIfService().callJniCMD(strParam);
        TsdkCommonResponse rsp = gson.fromJson(strResult, TsdkCommonResponse.class);

        if (0 != rsp.getResult()) {
            TsdkLogUtil.eLog(TAG, "API-stopPlayMedia failed,result:" + rsp.getResult());
        }

        // Returns the raw engine result: 0 on success, otherwise the engine's error code, which is
        // also logged.
        return rsp.getResult();
    }

    /**
     * 获取音视频设备列表
     */
    @SecurityExtra
    public List<TsdkDeviceInfo> getDevices(TsdkDeviceType deviceType) {
        // Null is returned both for a null device type and for an engine failure, so callers
        // cannot tell the two apart from the return value.
        if (null == deviceType) {
            TsdkLogUtil.eLog(TAG, "API-getDevices,deviceType is null");
            return null;
        }

        /* 获取设备列表 */
        TsdkGetDevices paramObject = new TsdkGetDevices(deviceType);
        Gson gson = jsonIf.getIfGson();
        String strParam = jsonIf.getIfGson().toJson(paramObject);
        // The log records the device type's index, not its name.
        TsdkLogUtil.iLog(TAG, "API-getDevices,deviceType:" + deviceType.getIndex());
        String strResult = jsonIf.getIfService().callJniCMD(strParam);
        TsdkGetDevices.Response rsp = gson.fromJson(strResult, TsdkGetDevices.Response.class);

        if (0 != rsp.result) {
            TsdkLogUtil.eLog(TAG, "API-getDevices failed,result:" + rsp.result);
            return null;
        }

        // The device list is returned as Gson decoded it from the reply.
        return rsp.param.deviceInfo;
    }

    /**
     * Package-private, like the other index setters and getters below. Setters return the raw
     * engine result, while the getters return -1 on failure.
     */
    int setMicIndex(int index) {
        /* 设置麦克风索引 */
        TsdkSetMicIndex paramObject = new TsdkSetMicIndex(index);
        Gson gson = jsonIf.getIfGson();
        String strParam = gson.toJson(paramObject);
        TsdkLogUtil.iLog(TAG, "API-setMicIndex,index:" + index);
        String strResult = jsonIf.getIfService().callJniCMD(strParam);
        TsdkCommonResponse rsp = gson.fromJson(strResult, TsdkCommonResponse.class);

        if (0 != rsp.getResult()) {
            TsdkLogUtil.eLog(TAG, "API-setMicIndex failed,result:" + rsp.getResult());
        }

        return rsp.getResult();
    }

    /**
     * Returns the engine's current microphone index, or -1 when the engine reports an error.
     */
    int getMicIndex() {
        /* 获取麦克风索引 */
        TsdkGetMicIndex paramObject = new TsdkGetMicIndex();
        Gson gson = jsonIf.getIfGson();
        String strParam = gson.toJson(paramObject);
        TsdkLogUtil.iLog(TAG, "API-getMicIndex");
        String strResult = jsonIf.getIfService().callJniCMD(strParam);
        TsdkGetMicIndex.Response rsp = gson.fromJson(strResult, TsdkGetMicIndex.Response.class);

        if (0 != rsp.result) {
            TsdkLogUtil.eLog(TAG, "API-getMicIndex failed,result:" + rsp.result);
            return -1;
        }

        return rsp.param.index;
    }

    /**
     * Same pattern as setMicIndex: the index is sent unchecked and the raw result code is
     * returned.
     */
    int setSpeakIndex(int index) {
        /* 设置扬声器索引 */
        TsdkSetSpeakIndex paramObject = new TsdkSetSpeakIndex(index);
        Gson gson = jsonIf.getIfGson();
        String strParam = gson.toJson(paramObject);
        TsdkLogUtil.iLog(TAG, "API-setSpeakIndex,index:" + index);
        String strResult = jsonIf.getIfService().callJniCMD(strParam);
        TsdkCommonResponse rsp = gson.fromJson(strResult, TsdkCommonResponse.class);

        if (0 != rsp.getResult()) {
            TsdkLogUtil.eLog(TAG, "API-setSpeakIndex failed,result:" + rsp.getResult());
        }

        return rsp.getResult();
    }

    /**
     * -1 signals failure, as in getMicIndex.
     */
    int getSpeakIndex() {
        /* 获取扬声器索引 */
        TsdkGetSpeakIndex paramObject = new TsdkGetSpeakIndex();
        Gson gson = jsonIf.getIfGson();
        String strParam = gson.toJson(paramObject);
        TsdkLogUtil.iLog(TAG, "API-getSpeakIndex");
        String strResult = jsonIf.getIfService().callJniCMD(strParam);
        TsdkGetSpeakIndex.Response rsp = gson.fromJson(strResult, TsdkGetSpeakIndex.Response.class);

        if (0 != rsp.result) {
            TsdkLogUtil.eLog(TAG, "API-getSpeakIndex failed,result:" + rsp.result);
            return -1;
        }

        return rsp.param.index;
    }

    /**
     * The video capture index is sent unchecked; 0 from the return means the engine accepted it.
     */
    int setVideoIndex(int index) {
        /* 设置视频采集设备索引 */
        TsdkSetVideoIndex paramObject = new TsdkSetVideoIndex(index);
        Gson gson = jsonIf.getIfGson();
        String strParam = gson.toJson(paramObject);
        TsdkLogUtil.iLog(TAG, "API-setVideoIndex,index:" + index);
        String strResult = jsonIf.getIfService().callJniCMD(strParam);
        TsdkCommonResponse rsp = gson.fromJson(strResult, TsdkCommonResponse.class);

        if (0 != rsp.getResult()) {
            TsdkLogUtil.eLog(TAG, "API-setVideoIndex failed,result:" + rsp.getResult());
        }

        return rsp.getResult();
    }

    /**
     * -1 signals failure; otherwise the engine's current capture index is returned.
     */
    int getVideoIndex() {
        /* 获取视频采集设备索引 */
        TsdkGetVideoIndex paramObject = new TsdkGetVideoIndex();
        Gson gson = jsonIf.getIfGson();
        String strParam = gson.toJson(paramObject);
        TsdkLogUtil.iLog(TAG, "API-getVideoIndex");
        String strResult = jsonIf.getIfService().callJniCMD(strParam);
        TsdkGetVideoIndex.Response rsp = gson.fromJson(strResult, TsdkGetVideoIndex.Response.class);

        if (0 != rsp.result) {
            TsdkLogUtil.eLog(TAG, "API-getVideoIndex failed,result:" + rsp.result);
            return -1;
        }

        return rsp.param.index;
    }

    /**
     * No range check is done on volume here; any int is sent to the engine and its result code is
     * returned.
     */
    @SecurityExtra
    public int setSpeakVolume(int volume) {
        /* 设置扬声器音量 */
        TsdkSetSpeakVolume paramObject = new TsdkSetSpeakVolume(volume);
        Gson gson = jsonIf.getIfGson();
        String strParam = gson.toJson(paramObject);
        TsdkLogUtil.iLog(TAG, "API-setSpeakVolume,volume:" + volume);
        String strResult = jsonIf.getIfService().callJniCMD(strParam);
        TsdkCommonResponse rsp = gson.fromJson(strResult, TsdkCommonResponse.class);

        if (0 != rsp.getResult()) {
            TsdkLogUtil.eLog(TAG, "API-setSpeakVolume failed,result:" + rsp.getResult());
        }

        return rsp.getResult();
    }

    /**
     * Returns the engine-reported volume, or -1 on failure.
     */
    @SecurityExtra
    public int getSpeakVolume() {
        /* 获取扬声器音量 */
        TsdkGetSpeakVolume paramObject = new TsdkGetSpeakVolume();
        Gson gson = jsonIf.getIfGson();
        String strParam = gson.toJson(paramObject);
        TsdkLogUtil.iLog(TAG, "API-getSpeakVolume");
        String strResult = jsonIf.getIfService().callJniCMD(strParam);
        TsdkGetSpeakVolume.Response rsp = gson.fromJson(strResult, TsdkGetSpeakVolume.Response.class);

        if (0 != rsp.result) {
            TsdkLogUtil.eLog(TAG, "API-getSpeakVolume failed,result:" + rsp.result);
            return -1;
        }

        return rsp.param.volume;
    }

    /**
     * Both index and handle are sent as given; the engine's result code is returned and logged
     * when nonzero.
     */
    @SecurityExtra
    public int openVideoPreview(int index, int handle) {
        /* 打开视频预览 */
        TsdkOpenVideoPreview paramObject = new TsdkOpenVideoPreview(index, handle);
        Gson gson = jsonIf.getIfGson();
        String strParam = gson.toJson(paramObject);
        TsdkLogUtil.iLog(TAG, "API-openVideoPreview,index:" + index + "-handle:" + handle);
        String strResult = jsonIf.getIfService().callJniCMD(strParam);
        TsdkCommonResponse rsp = gson.fromJson(strResult, TsdkCommonResponse.class);

        if (0 != rsp.getResult()) {
            TsdkLogUtil.eLog(TAG, "API-openVideoPreview failed,result:" + rsp.getResult());
        }

        return rsp.getResult();
    }

    /**
     * Takes no arguments; returns 0 on success or the engine's error code.
     */
    @SecurityExtra
    public int closeVideoPreview() {
        /* 关闭视频预览 */
        TsdkCloseVideoPreview paramObject = new TsdkCloseVideoPreview();
        Gson gson = jsonIf.getIfGson();
        String strParam = gson.toJson(paramObject);
        TsdkLogUtil.iLog(TAG, "API-closeVideoPreview");
        String strResult = jsonIf.getIfService().callJniCMD(strParam);
        TsdkCommonResponse rsp = gson.fromJson(strResult, TsdkCommonResponse.class);

        if (0 != rsp.getResult()) {
            TsdkLogUtil.eLog(TAG, "API-closeVideoPreview failed,result:" + rsp.getResult());
        }

        return rsp.getResult();
    }

    @SecurityExtra
    public int setMobileAudioRoute(final TsdkMobileAuidoRoute route) {
        /* 设置音频路由 */
        if (null == route) {
            // A null route is logged at info level, not error level, and returns -1 without any
            // engine call.
            TsdkLogUtil.iLog(TAG, "API-setMobileAudioRoute,route is null");
            return -1;
        }

        TsdkSetMobileAudioRoute paramObject = new TsdkSetMobileAudioRoute((route));
        Gson gson = jsonIf.getIfGson();
        String strParam = gson.toJson(paramObject);
        // Logs the route's index value rather than the enum name.
        TsdkLogUtil.iLog(TAG, "API-setMobileAudioRoute,route:" + route.getIndex());
        String strResult = jsonIf.getIfService().callJniCMD(strParam);
        TsdkCommonResponse rsp = gson.fromJson(strResult, TsdkCommonResponse.class);

        if (0 != rsp.getResult()) {
            TsdkLogUtil.eLog(TAG, "API-setMobileAudioRoute failed,result:" + rsp.getResult());
        }

        return rsp.getResult();
    }

    @SecurityExtra
    public TsdkMobileAuidoRoute getMobileAudioRoute() {
        /* 获取音频路由 */
        TsdkGetMobileAudioRoute paramObject = new TsdkGetMobileAudioRoute();
        Gson gson = jsonIf.getIfGson();
        String strParam = gson.toJson(paramObject);
        TsdkLogUtil.iLog(TAG, "API-getMobileAudioRoute");
        String strResult = jsonIf.getIfService().callJniCMD(strParam);
        TsdkGetMobileAudioRoute.Response rsp = gson.fromJson(strResult, TsdkGetMobileAudioRoute.Response.class);

        // On failure null is returned instead of a route.
        if (0 != rsp.result) {
            TsdkLogUtil.eLog(TAG, "API-getMobileAudioRoute failed,result:" + rsp.result);
            return null;
        }

        // The engine reports the route as an integer, and enumOf maps it back to a
        // TsdkMobileAuidoRoute constant.
        return TsdkMobileAuidoRoute.enumOf(rsp.param.route);
    }

    @SecurityExtra
    public TsdkCallStreamInfo getCallStreamInfo(int callId) {
        /* 获取码率分辨率等信息 */
        TsdkGetCallStreamInfo paramObject = new TsdkGetCallStreamInfo(callId);
        Gson gson = jsonIf.getIfGson();
        String strParam = gson.toJson(paramObject);
        // The call ID is filtered before logging, like the callee number in startCall.
        TsdkLogUtil.iLog(TAG, "API-getCallStreamInfo,callid:" + TsdkLogHelper.sensitiveInfoFilter(callId).get());
        String strResult = jsonIf.getIfService().callJniCMD(strParam);
        TsdkGetCallStreamInfo.Response rsp = gson.fromJson(strResult, TsdkGetCallStreamInfo.Response.class);

        if (0 != rsp.result) {
            TsdkLogUtil.eLog(TAG, "API-getCallStreamInfo failed,result:" + rsp.result);
            return null;
        }
        // Logs the decoded stream info object through its string form before returning it.
        TsdkLogUtil.iLog(TAG,"rsp.param.callStreamInfo:"+rsp.param.callStreamInfo);
        // Returns null on failure, as checked above. The callId is not looked up in callMap, so
        // this works for any ID the engine knows.
        return rsp.param.callStreamInfo;
    }

    @SecurityExtra
    public int setAutoAdjustBandwidth(int enable) {
        /* 设置是否自动调整带宽 */
        TsdkSetAutoAdjustBandwidth paramObject = new TsdkSetAutoAdjustBandwidth(enable);
        // enable is sent as the raw int given, unlike setHardwareAcceleration, which maps a
        // boolean to 1 or 0.
        Gson gson = jsonIf.getIfGson();
        String strParam = gson.toJson(paramObject);
        TsdkLogUtil.iLog(TAG, "API-setAutoAdjustBandwidth,enable" + enable);
        String strResult = jsonIf.getIfService().callJniCMD(strParam);
        TsdkCommonResponse rsp = gson.fromJson(strResult, TsdkCommonResponse.class);

        if (0 != rsp.getResult()) {
            TsdkLogUtil.eLog(TAG, "API-setAutoAdjustBandwidth failed,result:" + rsp.getResult());
        }

        return rsp.getResult();
    }

    @SecurityExtra
    public int setUserDefBandwidth(TsdkUserDefBandwidthLevel bandwidthLevel) {
        /* 自定义带宽等级 */
        TsdkSetUserDefBandwidth paramObject = new TsdkSetUserDefBandwidth(bandwidthLevel);
        Gson gson = jsonIf.getIfGson();
        String strParam = gson.toJson(paramObject);
        // bandwidthLevel must be non-null, because this log line calls ordinal() on it; the
        // ordinal is logged rather than an engine index.
        TsdkLogUtil.iLog(TAG, "API-setUserDefBandwidth,bandwidthLevel" + bandwidthLevel.ordinal());
        String strResult = jsonIf.getIfService().callJniCMD(strParam);
        TsdkCommonResponse rsp = gson.fromJson(strResult, TsdkCommonResponse.class);

        // A nonzero result is logged and returned unchanged to the caller.
        if (0 != rsp.getResult()) {
            TsdkLogUtil.eLog(TAG, "API-setUserDefBandwidth failed,result:" + rsp.getResult());
        }

        return rsp.getResult();
    }

    @SecurityExtra
    public synchronized TsdkCall startAnonymousCall(String calleeNumber, boolean isVideoCall) {
        // Unlike startCall, an empty number is also rejected here.
        if (TextUtils.isEmpty(calleeNumber)) {
            TsdkLogUtil.eLog(TAG, "API-startAnonymousCall calleeNumber is null");
            return null;
        }

        /* 发起呼叫 */
        TsdkStartAnonymousCall paramObject = new TsdkStartAnonymousCall(calleeNumber, isVideoCall ? 1 : 0);
        // Only the number and the video flag (1 or 0) are sent; unlike startCall there is no extra
        // info field.
        Gson gson = jsonIf.getIfGson();
        String strParam = gson.toJson(paramObject);
        TsdkLogUtil.iLog(TAG, "API-startAnonymousCall,calleeNumber:" + TsdkLogHelper.sensitiveInfoFilter(calleeNumber).get()
                + "-isVideo:" + isVideoCall);
        String strResult = jsonIf.getIfService().callJniCMD(strParam);
        // Decoded with startCall's response type; the call ID is read from the same param field.
        TsdkStartCall.Response rsp = gson.fromJson(strResult, TsdkStartCall.Response.class);

        // On failure nothing is registered and null is returned.
        if (0 != rsp.result) {
            TsdkLogUtil.eLog(TAG, "API-startAnonymousCall failed,result:" + rsp.result);
            return null;
        }

        /* 构造CallInfo信息 */
        TsdkCallInfo callInfo = new TsdkCallInfo();
        // The call info is built exactly as in startCall, so anonymous calls are registered and
        // found the same way.
        callInfo.setCallId(rsp.param.callId);
        callInfo.setPeerNumber(calleeNumber);
        callInfo.setIsVideoCall(isVideoCall ? 1 : 0);
        callInfo.setIsCaller(1);

        /* 构造CallInstance实例 */
        TsdkCall call = new TsdkCall(callInfo);
        // Registered under the engine's call ID, replacing any earlier entry with that ID.
        this.putCallMap(call);

        return call;
    }

    @SecurityExtra
    public int setHardwareAcceleration(boolean enableHdAcc) {
        /* 硬件加速使能 */
        TsdkSetHardwareAcceleration paramObject = new TsdkSetHardwareAcceleration(enableHdAcc ? 1 : 0);
        // The boolean has been mapped to 1 or 0 for the request; the log records the original
        // boolean.
        Gson gson = jsonIf.getIfGson();
        String strParam = gson.toJson(paramObject);
        TsdkLogUtil.iLog(TAG, "API-setHardwareAcceleration,enableHdAcc:" + enableHdAcc);
        String strResult = jsonIf.getIfService().callJniCMD(strParam);
        TsdkCommonResponse rsp = gson.fromJson(strResult, TsdkCommonResponse.class);

        if (0 != rsp.getResult()) {
            TsdkLogUtil.eLog(TAG, "API-setHardwareAcceleration failed,result:" + rsp.getResult());
        }

        // Returns 0 on success or the engine's error code.
        return rsp.getResult();
    }

    @SecurityExtra
    public int getLocalMicStatus() {
        /* 获取本端麦克风状态 */
        TsdkGetLocalMicStatus paramObject = new TsdkGetLocalMicStatus();
        // Builds a request with no parameters; the status comes entirely from the engine's reply.
        Gson gson = jsonIf.getIfGson();
        String strParam = gson.toJson(paramObject);
        TsdkLogUtil.iLog(TAG, "API-getLocalMicStatus");
        String strResult = jsonIf.getIfService().callJniCMD(strParam);
        TsdkGetLocalMicStatus.Response rsp = gson.fromJson(strResult, TsdkGetLocalMicStatus.Response.class);

        // -1 marks failure, so callers must tell it apart from the status values the engine
        // returns.
        if (0 != rsp.result) {
            TsdkLogUtil.eLog(TAG, "API-getLocalMicStatus failed,result:" + rsp.result);
            return -1;
        }

        // The engine's status integer is returned without mapping to an enum.
        return rsp.param.status;
    }
}
