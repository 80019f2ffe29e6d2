/*
 * Wraps one call in the terminal SDK and turns each call operation into a JSON command for the
 * native layer. Every operation builds a request object that carries the stored call's id plus its
 * own arguments, serializes it with Gson, and passes the string to callJniCMD. The reply is parsed
 * as a TsdkCommonResponse, and a nonzero result is logged as an error. That result code is
 * returned unchanged. Methods that take an object, list or file name first check it locally and
 * return -1 without reaching the native layer when it is missing or empty.
 */
package com.huawei.ecterminalsdk.models.call;

import android.text.TextUtils;

import com.huawei.ecterminalsdk.SecurityExtra;
import com.huawei.ecterminalsdk.TsdkCommonResponse;
import com.huawei.ecterminalsdk.base.TsdkAcceptCall;
import com.huawei.ecterminalsdk.base.TsdkAddSvcVideoWindow;
import com.huawei.ecterminalsdk.base.TsdkAddVideo;
import com.huawei.ecterminalsdk.base.TsdkAllSvcVideoWindow;
import com.huawei.ecterminalsdk.base.TsdkAllSvcWndInfoBean;
import com.huawei.ecterminalsdk.base.TsdkAuxStartData;
import com.huawei.ecterminalsdk.base.TsdkAuxStopData;
import com.huawei.ecterminalsdk.base.TsdkCallInfo;
import com.huawei.ecterminalsdk.base.TsdkDelVideo;
import com.huawei.ecterminalsdk.base.TsdkDtmfTone;
import com.huawei.ecterminalsdk.base.TsdkEndCall;
import com.huawei.ecterminalsdk.base.TsdkLogHelper;
import com.huawei.ecterminalsdk.base.TsdkMuteMic;
import com.huawei.ecterminalsdk.base.TsdkMuteSpeaker;
import com.huawei.ecterminalsdk.base.TsdkRemoveSvcVideoWindow;
import com.huawei.ecterminalsdk.base.TsdkReplyAddVideo;
import com.huawei.ecterminalsdk.base.TsdkSendDtmf;
import com.huawei.ecterminalsdk.base.TsdkSetAllSvcVideoWindow;
import com.huawei.ecterminalsdk.base.TsdkSetCameraPicture;
import com.huawei.ecterminalsdk.base.TsdkSetCaptureRotation;
import com.huawei.ecterminalsdk.base.TsdkSetDisplayRotation;
import com.huawei.ecterminalsdk.base.TsdkSetVideoOrient;
import com.huawei.ecterminalsdk.base.TsdkSetVideoRender;
import com.huawei.ecterminalsdk.base.TsdkSetVideoWindow;
import com.huawei.ecterminalsdk.base.TsdkSvcVideoWndInfo;
import com.huawei.ecterminalsdk.base.TsdkUpdateSvcVideoWindow;
import com.huawei.ecterminalsdk.base.TsdkVideoControl;
import com.huawei.ecterminalsdk.base.TsdkVideoCtrlInfo;
import com.huawei.ecterminalsdk.base.TsdkVideoOrient;
import com.huawei.ecterminalsdk.base.TsdkVideoRenderInfo;
import com.huawei.ecterminalsdk.base.TsdkVideoWndInfo;
import com.huawei.ecterminalsdk.base.TsdkVideoWndType;
import com.huawei.ecterminalsdk.models.AdaptJsonInterface;
import com.huawei.ecterminalsdk.models.common.util.TsdkLogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Holds no state of its own beyond the call info, so every command acts on whichever call id
 * callInfo holds at the moment the method runs.
 */
public class TsdkCall {
    /**
     * Must be non-null before any command method runs, because each one reads callInfo.getCallId()
     * and would throw a NullPointerException otherwise; neither the constructor nor setCallInfo
     * checks this.
     */
    private TsdkCallInfo callInfo;
    private static final String TAG = TsdkCall.class.getSimpleName();
    /**
     * Taken once per instance from AdaptJsonInterface.getIns(); it supplies both the Gson used to
     * build and parse JSON and the service that forwards commands to native code.
     */
    private AdaptJsonInterface jsonIf = AdaptJsonInterface.getIns();

    /**
     * Stores the given info as is, including null, so a null here only fails later at the first
     * command.
     */
    public TsdkCall(TsdkCallInfo info) {
        this.callInfo = info;
    }

    /**
     * Replaces the call this object targets; later commands use the new call id, while commands
     * already sent are unaffected.
     */
    @SecurityExtra
    public void setCallInfo(TsdkCallInfo callInfo) {
        this.callInfo = callInfo;
    }

    @SecurityExtra
    public TsdkCallInfo getCallInfo() {
        return callInfo;
    }

    /**
     * The boolean becomes 1 or 0 in the request, so answering with isVideo true sends 1 and
     * audio-only sends 0.
     */
    @SecurityExtra
    public int answerCall(boolean isVideo) {
        String json = jsonIf.getIfGson().toJson(new TsdkAcceptCall(callInfo.getCallId(),
                isVideo ? 1 : 0));
        // Logs only the video flag, not the call id.
        TsdkLogUtil.iLog(TAG, "API-answerCall,isVideo" + isVideo);
        String data = jsonIf.getIfService().callJniCMD(json);
        TsdkCommonResponse res = jsonIf.getIfGson().fromJson(data, TsdkCommonResponse.class);
        // Zero is treated as success; any other code is logged and still returned, so callers must
        // check the returned value themselves.
        if (res.getResult() != 0) {
            TsdkLogUtil.eLog(TAG, "API-answerCall failed,result:" + res.getResult());
        }
        return res.getResult();
    }

    /**
     * Unlike addVideo and delVideo, this method logs the call id directly without passing it
     * through sensitiveInfoFilter.
     */
    @SecurityExtra
    public int endCall() {
        String json = jsonIf.getIfGson().toJson(new TsdkEndCall(callInfo.getCallId()));
        TsdkLogUtil.iLog(TAG, "API-endCall,call id:" + callInfo.getCallId());
        String data = jsonIf.getIfService().callJniCMD(json);
        TsdkCommonResponse res = jsonIf.getIfGson().fromJson(data, TsdkCommonResponse.class);
        if (res.getResult() != 0) {
            TsdkLogUtil.eLog(TAG, "API-endCall failed,result:" + res.getResult());
        }
        return res.getResult();
    }

    /**
     * A null tone returns -1 locally and sends nothing; the tone is logged by its index.
     */
    @SecurityExtra
    public int sendDtmf(TsdkDtmfTone tone) {
        if (Objects.isNull(tone)) {
            TsdkLogUtil.iLog(TAG, "API-sendDtmf,tone is null");
            return -1;
        }
        String json = jsonIf.getIfGson().toJson(new TsdkSendDtmf(callInfo.getCallId(), tone));
        TsdkLogUtil.iLog(TAG, "API-sendDtmf,TsdkDtmfTone:" + tone.getIndex());
        String data = jsonIf.getIfService().callJniCMD(json);
        TsdkCommonResponse res = jsonIf.getIfGson().fromJson(data, TsdkCommonResponse.class);
        if (res.getResult() != 0) {
            TsdkLogUtil.eLog(TAG, "API-sendDtmf failed. result:" + res.getResult());
        }
        return res.getResult();
    }

    /**
     * The list size is passed as an explicit count beside the list, so a list of three windows
     * sends a count of 3. A null or empty list returns -1 before any command is built.
     */
    @SecurityExtra
    public int setVideoWindow(List<TsdkVideoWndInfo> list) {
        if (Objects.isNull(list) || list.size() == 0) {
            TsdkLogUtil.eLog(TAG, "API-setVideoWindow list is null or size==0");
            return -1;
        }
        String json = jsonIf.getIfGson().toJson(new TsdkSetVideoWindow(list.size(), callInfo.getCallId(), list));
        TsdkLogUtil.iLog(TAG, "API-setVideoWindow,list:" + TsdkLogHelper.listMakeUp(list));
        String data = jsonIf.getIfService().callJniCMD(json);
        TsdkCommonResponse res = jsonIf.getIfGson().fromJson(data, TsdkCommonResponse.class);
        if (res.getResult() != 0) {
            // On failure this method logs the whole raw reply string rather than only the result
            // code, as the other methods do.
            TsdkLogUtil.eLog(TAG, "API-setVideoWindow failed,result:" + data);
        }
        return res.getResult();
    }

    /**
     * Same flow as setVideoWindow, but no count is sent and the log message on a null or empty
     * list mentions only the window.
     */
    @SecurityExtra
    public int addSvcVideoWindow(ArrayList<TsdkSvcVideoWndInfo> list) {
        if (Objects.isNull(list) || list.size() == 0) {
            TsdkLogUtil.eLog(TAG, "API-addSvcVideoWindow,window is null");
            return -1;
        }
        String json = jsonIf.getIfGson().toJson(new TsdkAddSvcVideoWindow(callInfo.getCallId(), list));
        TsdkLogUtil.iLog(TAG, "API-addSvcVideoWindow,window:" + TsdkLogHelper.listMakeUp(list));
        String data = jsonIf.getIfService().callJniCMD(json);
        TsdkCommonResponse res = jsonIf.getIfGson().fromJson(data, TsdkCommonResponse.class);
        if (res.getResult() != 0) {
            TsdkLogUtil.eLog(TAG, "API-addSvcVideoWindow failed,result:" + res.getResult());
        }
        return res.getResult();
    }

    /**
     * Mirrors addSvcVideoWindow with a remove request; the same null or empty check returns -1
     * first.
     */
    @SecurityExtra
    public int removeSvcVideoWindow(ArrayList<TsdkSvcVideoWndInfo> list) {
        if (Objects.isNull(list) || list.size() == 0) {
            TsdkLogUtil.eLog(TAG, "API-removeSvcVideoWindow,window is null");
            return -1;
        }
        String json = jsonIf.getIfGson().toJson(new TsdkRemoveSvcVideoWindow(callInfo.getCallId(), list));
        TsdkLogUtil.iLog(TAG, "API-removeSvcVideoWindow,window:" + TsdkLogHelper.listMakeUp(list));
        String data = jsonIf.getIfService().callJniCMD(json);
        TsdkCommonResponse res = jsonIf.getIfGson().fromJson(data, TsdkCommonResponse.class);
        if (res.getResult() != 0) {
            TsdkLogUtil.eLog(TAG, "API-removeSvcVideoWindow failed,result:" + res.getResult());
        }
        return res.getResult();
    }

    /**
     * Mirrors addSvcVideoWindow with an update request; the same null or empty check returns -1
     * first.
     */
    @SecurityExtra
    public int updateSvcVideoWindow(ArrayList<TsdkSvcVideoWndInfo> list) {
        if (Objects.isNull(list) || list.size() == 0) {
            TsdkLogUtil.eLog(TAG, "API-updateSvcVideoWindow,window is null");
            return -1;
        }
        String json = jsonIf.getIfGson().toJson(new TsdkUpdateSvcVideoWindow(callInfo.getCallId(), list));
        TsdkLogUtil.iLog(TAG, "API-updateSvcVideoWindow,window:" + TsdkLogHelper.listMakeUp(list));
        String data = jsonIf.getIfService().callJniCMD(json);
        TsdkCommonResponse res = jsonIf.getIfGson().fromJson(data, TsdkCommonResponse.class);
        if (res.getResult() != 0) {
            TsdkLogUtil.eLog(TAG, "API-updateSvcVideoWindow failed,result:" + res.getResult());
        }
        return res.getResult();
    }

    /**
     * The list is first wrapped in a TsdkAllSvcVideoWindow, and that wrapper, not the bare list,
     * is placed in the request beside the call id.
     */
    @SecurityExtra
    public int setAllSvcVideoWindow(ArrayList<TsdkAllSvcWndInfoBean> list) {
        if (Objects.isNull(list) || list.size() == 0) {
            TsdkLogUtil.eLog(TAG, "API-setAllSvcVideoWindow,list is null");
            return -1;
        }
        String json = jsonIf.getIfGson().toJson(
            new TsdkSetAllSvcVideoWindow(callInfo.getCallId(), new TsdkAllSvcVideoWindow(list)));
        TsdkLogUtil.iLog(TAG, "API-setAllSvcVideoWindow,list:" + TsdkLogHelper.listMakeUp(list));
        String data = jsonIf.getIfService().callJniCMD(json);
        TsdkCommonResponse res = jsonIf.getIfGson().fromJson(data, TsdkCommonResponse.class);
        if (res.getResult() != 0) {
            TsdkLogUtil.eLog(TAG, "API-setAllSvcVideoWindow failed,result:" + res.getResult());
        }
        return res.getResult();
    }

    /**
     * Takes no arguments beyond the stored call id, and the id is filtered through
     * sensitiveInfoFilter before logging.
     */
    @SecurityExtra
    public int addVideo() {
        String json = jsonIf.getIfGson().toJson(new TsdkAddVideo(callInfo.getCallId()));
        TsdkLogUtil.iLog(TAG, "API-addVideo,call id:" + TsdkLogHelper.sensitiveInfoFilter(callInfo.getCallId()).get());
        String data = jsonIf.getIfService().callJniCMD(json);
        TsdkCommonResponse res = jsonIf.getIfGson().fromJson(data, TsdkCommonResponse.class);
        if (res.getResult() != 0) {
            TsdkLogUtil.eLog(TAG, "API-addVideo failed,result:" + res.getResult());
        }
        return res.getResult();
    }

    /**
     * Same shape as addVideo with a delete request.
     */
    @SecurityExtra
    public int delVideo() {
        String json = jsonIf.getIfGson().toJson(new TsdkDelVideo(callInfo.getCallId()));
        TsdkLogUtil.iLog(TAG, "API-delVideo,call id:" + TsdkLogHelper.sensitiveInfoFilter(callInfo.getCallId()).get());
        String data = jsonIf.getIfService().callJniCMD(json);
        TsdkCommonResponse res = jsonIf.getIfGson().fromJson(data, TsdkCommonResponse.class);
        if (res.getResult() != 0) {
            TsdkLogUtil.eLog(TAG, "API-delVideo failed,result:" + res.getResult());
        }
        return res.getResult();
    }

    /**
     * The accept flag becomes 1 or 0 and is passed before the call id, the reverse of the order
     * most other request constructors here use.
     */
    @SecurityExtra
    public int replyAddVideo(boolean isAccept) {
        String json = jsonIf.getIfGson()
                .toJson(new TsdkReplyAddVideo(isAccept ? 1
                        : 0, callInfo.getCallId()));
        TsdkLogUtil.iLog(TAG, "API-replyAddVideo,isAccept:" + isAccept);
        String data = jsonIf.getIfService().callJniCMD(json);
        TsdkCommonResponse res = jsonIf.getIfGson().fromJson(data, TsdkCommonResponse.class);
        if (res.getResult() != 0) {
            TsdkLogUtil.eLog(TAG, "API-replyAddVideo failed,result:" + res.getResult());
        }
        return res.getResult();
    }

    /**
     * A null control info returns -1; otherwise its toString output goes to the info log before
     * the command is sent.
     */
    @SecurityExtra
    public int videoControl(TsdkVideoCtrlInfo tsdkVideoCtrlInfo) {
        if (Objects.isNull(tsdkVideoCtrlInfo)) {
            TsdkLogUtil.eLog(TAG, "API-videoControl,videoCtrlInfo is null");
            return -1;
        }
        String json = jsonIf.getIfGson().toJson(new TsdkVideoControl(tsdkVideoCtrlInfo, callInfo.getCallId()));
        TsdkLogUtil.iLog(TAG, "API-videoControl,videoCtrlInfo:" + tsdkVideoCtrlInfo.toString());
        String data = jsonIf.getIfService().callJniCMD(json);
        TsdkCommonResponse res = jsonIf.getIfGson().fromJson(data, TsdkCommonResponse.class);
        if (res.getResult() != 0) {
            TsdkLogUtil.eLog(TAG, "API-videoControl failed,result:" + res.getResult());
        }
        return res.getResult();
    }

    /**
     * The request takes the call id, then the orientation, then the camera index, which is not the
     * order of this method's parameters. The camera index itself is not checked.
     */
    @SecurityExtra
    public int setVideoOrient(int camera, TsdkVideoOrient videoOrient) {
        if (Objects.isNull(videoOrient)) {
            TsdkLogUtil.eLog(TAG, "API-setVideoOrient,orient is null");
            return -1;
        }
        String json = jsonIf.getIfGson().toJson(new TsdkSetVideoOrient(callInfo.getCallId(), videoOrient, camera));
        TsdkLogUtil.iLog(TAG, "API-setVideoOrient,index:" + camera + "-orient:" + videoOrient.toString());
        String data = jsonIf.getIfService().callJniCMD(json);
        TsdkCommonResponse res = jsonIf.getIfGson().fromJson(data, TsdkCommonResponse.class);
        if (res.getResult() != 0) {
            TsdkLogUtil.eLog(TAG, "API-setVideoOrient failed,result:" + res.getResult());
        }
        return res.getResult();
    }

    /**
     * Muting sends 1 and unmuting sends 0 for the stored call.
     */
    @SecurityExtra
    public int muteMic(boolean isMute) {
        String json = jsonIf.getIfGson().toJson(
            new TsdkMuteMic(callInfo.getCallId(), isMute ? 1 : 0));
        TsdkLogUtil.iLog(TAG, "API-muteMic,isMute:" + isMute);
        String data = jsonIf.getIfService().callJniCMD(json);
        TsdkCommonResponse res = jsonIf.getIfGson().fromJson(data, TsdkCommonResponse.class);
        if (res.getResult() != 0) {
            TsdkLogUtil.eLog(TAG, "API-muteMic failed,result:" + res.getResult());
        }
        return res.getResult();
    }

    /**
     * Same 1 or 0 mapping as muteMic, applied to the speaker request.
     */
    @SecurityExtra
    public int muteSpeaker(boolean isMute) {
        String json = jsonIf.getIfGson().toJson(new TsdkMuteSpeaker(callInfo.getCallId(),
                isMute ? 1 : 0));
        TsdkLogUtil.iLog(TAG, "API-muteSpeaker,isMute:" + isMute);
        String data = jsonIf.getIfService().callJniCMD(json);
        TsdkCommonResponse res = jsonIf.getIfGson().fromJson(data, TsdkCommonResponse.class);
        if (res.getResult() != 0) {
            TsdkLogUtil.eLog(TAG, "API-muteSpeaker failed,result:" + res.getResult());
        }
        return res.getResult();
    }

    /**
     * A null render info returns -1; otherwise its toString output is logged before sending.
     */
    @SecurityExtra
    public int setVideoRender(TsdkVideoRenderInfo videoRender) {
        if (Objects.isNull(videoRender)) {
            TsdkLogUtil.eLog(TAG, "API-setVideoRender,videoRender is null");
            return -1;
        }
        String json = jsonIf.getIfGson().toJson(new TsdkSetVideoRender(callInfo.getCallId(), videoRender));
        TsdkLogUtil.iLog(TAG, "API-setVideoRender,videoRender:" + videoRender.toString());
        String data = jsonIf.getIfService().callJniCMD(json);
        TsdkCommonResponse res = jsonIf.getIfGson().fromJson(data, TsdkCommonResponse.class);
        if (res.getResult() != 0) {
            TsdkLogUtil.eLog(TAG, "API-setVideoRender failed,result:" + res.getResult());
        }
        return res.getResult();
    }

    /**
     * Neither int is range-checked here, so any camera index or rotation value is forwarded for
     * the native layer to accept or reject through the result code.
     */
    @SecurityExtra
    public int setCaptureRotation(int camera, int rotation) {
        String json = jsonIf.getIfGson().toJson(new TsdkSetCaptureRotation(callInfo.getCallId(), camera, rotation));
        TsdkLogUtil.iLog(TAG, "API-setCaptureRotation,cameraIndex:" + camera + "-captureRotation:" + rotation);
        String data = jsonIf.getIfService().callJniCMD(json);
        TsdkCommonResponse res = jsonIf.getIfGson().fromJson(data, TsdkCommonResponse.class);
        if (res.getResult() != 0) {
            TsdkLogUtil.eLog(TAG, "API-setCaptureRotation failed,result:" + res.getResult());
        }
        return res.getResult();
    }

    /**
     * Only the window type is null-checked; the rotation goes into the request before the window
     * type, after the call id.
     */
    @SecurityExtra
    public int setDisplayRotation(TsdkVideoWndType wndType, int displayRotation) {
        if (Objects.isNull(wndType)) {
            TsdkLogUtil.eLog(TAG, "API-setDisplayRotation,windowType is null");
            return -1;
        }
        String json = jsonIf.getIfGson()
                .toJson(new TsdkSetDisplayRotation(callInfo.getCallId(), displayRotation, wndType));
        TsdkLogUtil.iLog(TAG, "API-setDisplayRotation,windowType:" + wndType.getIndex()
        + "-displayRotation:" + displayRotation);
        String data = jsonIf.getIfService().callJniCMD(json);
        TsdkCommonResponse res = jsonIf.getIfGson().fromJson(data, TsdkCommonResponse.class);
        if (res.getResult() != 0) {
            TsdkLogUtil.eLog(TAG, "API-setDisplayRotation failed,result:" + res.getResult());
        }
        return res.getResult();
    }

    /**
     * TextUtils.isEmpty rejects both null and the empty string with -1, and the file name is
     * filtered before logging.
     */
    @SecurityExtra
    public int setCameraPicture(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            TsdkLogUtil.eLog(TAG, "API-setCameraPicture,fileName is null");
            return -1;
        }
        String json = jsonIf.getIfGson().toJson(new TsdkSetCameraPicture(callInfo.getCallId(), fileName));
        TsdkLogUtil.iLog(TAG, "API-setCameraPicture,fileName:" + TsdkLogHelper.sensitiveInfoFilter(fileName).get());
        String data = jsonIf.getIfService().callJniCMD(json);
        TsdkCommonResponse res = jsonIf.getIfGson().fromJson(data, TsdkCommonResponse.class);
        if (res.getResult() != 0) {
            TsdkLogUtil.eLog(TAG, "API-setCameraPicture failed,result:" + res.getResult());
        }
        return res.getResult();
    }

    /**
     * Has no local checks, so the only failure it reports comes from the native result code.
     */
    @SecurityExtra
    public int startAuxData() {
        String json = jsonIf.getIfGson().toJson(new TsdkAuxStartData(callInfo.getCallId()));
        TsdkLogUtil.iLog(TAG, "API-startAuxData");
        String data = jsonIf.getIfService().callJniCMD(json);
        TsdkCommonResponse res = jsonIf.getIfGson().fromJson(data, TsdkCommonResponse.class);
        if (res.getResult() != 0) {
            TsdkLogUtil.eLog(TAG, "API-startAuxData failed,result:" + res.getResult());
        }
        return res.getResult();
    }

    /**
     * Counterpart of startAuxData with the same single call-id request and no local checks.
     */
    @SecurityExtra
    public int stopAuxData() {
        String json = jsonIf.getIfGson().toJson(new TsdkAuxStopData(callInfo.getCallId()));
        TsdkLogUtil.iLog(TAG, "API-stopAuxData");
        String data = jsonIf.getIfService().callJniCMD(json);
        TsdkCommonResponse res = jsonIf.getIfGson().fromJson(data, TsdkCommonResponse.class);
        if (res.getResult() != 0) {
            TsdkLogUtil.eLog(TAG, "API-stopAuxData failed,result:" + res.getResult());
        }
        return res.getResult();
    }
}
