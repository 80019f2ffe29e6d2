/*
 * Serves as one shared entry point for conference operations. Each request method wraps its input
 * in a command object, turns it into JSON with the shared Gson instance, and passes the string to
 * the native layer through callJniCMD. It then parses the reply and returns its integer result,
 * where 0 means success and a local -1 marks a rejected null or empty argument. A handle-keyed map
 * holds conference objects registered by other code, and a static lock object is handed out to
 * package code. joinConference also registers an outgoing focus call with the call manager when
 * the native reply carries a positive call id.
 */
package com.huawei.ecterminalsdk.models.conference;

import android.text.TextUtils;

import com.huawei.ecterminalsdk.SecurityExtra;
import com.huawei.ecterminalsdk.TsdkCommonResponse;
import com.huawei.ecterminalsdk.base.TsdkBookConfInfo;
import com.huawei.ecterminalsdk.base.TsdkBookConference;
import com.huawei.ecterminalsdk.base.TsdkCallInfo;
import com.huawei.ecterminalsdk.base.TsdkCallState;
import com.huawei.ecterminalsdk.base.TsdkCancelConference;
import com.huawei.ecterminalsdk.base.TsdkCheckConferencePwdExisted;
import com.huawei.ecterminalsdk.base.TsdkConfAnonymousJoinParam;
import com.huawei.ecterminalsdk.base.TsdkConfJoinParam;
import com.huawei.ecterminalsdk.base.TsdkGetTimeZoneList;
import com.huawei.ecterminalsdk.base.TsdkGetVmrList;
import com.huawei.ecterminalsdk.base.TsdkJoinConference;
import com.huawei.ecterminalsdk.base.TsdkJoinConferenceByAnonymous;
import com.huawei.ecterminalsdk.base.TsdkLogHelper;
import com.huawei.ecterminalsdk.base.TsdkQueryConfListReq;
import com.huawei.ecterminalsdk.base.TsdkQueryConferenceList;
import com.huawei.ecterminalsdk.base.TsdkUpdateVmrInfo;
import com.huawei.ecterminalsdk.base.TsdkVerifyConferencePwd;
import com.huawei.ecterminalsdk.base.TsdkVmrInfo;
import com.huawei.ecterminalsdk.models.AdaptJsonInterface;
import com.huawei.ecterminalsdk.models.TsdkManager;
import com.huawei.ecterminalsdk.models.call.TsdkCall;
import com.huawei.ecterminalsdk.models.common.util.TsdkLogUtil;

import java.util.HashMap;
import java.util.Map;

public class TsdkConferenceManager {

    private static final String TAG = TsdkConferenceManager.class.getSimpleName();

    /**
     * Singleton instance, created lazily; only getObject assigns it, and it does so under the
     * class lock.
     */
    private static TsdkConferenceManager object;

    /**
     * Static lock handed to package code through getattentListLock; no method in this class
     * synchronizes on it itself.
     */
    private static final Object attentListLock = new Object();

    /**
     * Fetched once at construction and reused by every native request below, both for the Gson
     * serializer and for the command service behind callJniCMD.
     */
    private AdaptJsonInterface jsonIf = AdaptJsonInterface.getIns();

    /**
     * Conferences keyed by native handle. Putting a second conference with an existing handle
     * replaces the first. HashMap is not thread-safe, so callers on different threads must
     * coordinate their access.
     */
    private Map<Integer, TsdkConference> confMap = new HashMap<>();

    /**
     * Synchronized so that two threads calling this for the first time cannot each build their own
     * instance.
     */
    public static synchronized TsdkConferenceManager getObject() {
        if (null == object) {
            object = new TsdkConferenceManager();
        }
        return object;
    }

    static Object getattentListLock() {
        return attentListLock;
    }

    /**
     * The key comes from conf.getHandle(), so a null conf throws NullPointerException before the
     * map changes.
     */
    public void putConferenceMap(TsdkConference conf) {
        confMap.put(conf.getHandle(), conf);
    }

    /**
     * Removal is by handle alone, so whatever conference is stored under that handle is dropped,
     * even if it is a different object from conf.
     */
    public void removeConferenceFromMap(TsdkConference conf) {
        confMap.remove(conf.getHandle());
    }

    public void clearConferenceFromMap() {
        confMap.clear();
    }

    /**
     * Returns null when no conference is registered under confHandle, for example after
     * clearConferenceFromMap.
     */
    public TsdkConference getConferenceByConfHandle(int confHandle) {
        return confMap.get(confHandle);
    }

    /**
     * 预约会议
     */
    @SecurityExtra
    public int bookConference(TsdkBookConfInfo bookConfInfo) {
        // A null request is rejected locally with -1, so nothing is serialized or sent to the
        // native layer.
        if (null == bookConfInfo) {
            TsdkLogUtil.eLog(TAG, "API-bookConference,bookConfInfo is null");
            return -1;
        }

        final TsdkBookConference bookConference = new TsdkBookConference(bookConfInfo);
        // The same steps repeat in every request method below: build the command object, serialize
        // it, call native, then parse the common response.
        final String requestJson = jsonIf.getIfGson().toJson(bookConference);
        TsdkLogUtil.iLog(TAG, "API-bookConference,bookConfInfo:" + bookConfInfo.toString());
        final String resultJson = jsonIf.getIfService().callJniCMD(requestJson);
        final TsdkCommonResponse response = jsonIf.getIfGson().fromJson(resultJson, TsdkCommonResponse.class);
        // A non-zero native result is only logged; the same code is returned to the caller
        // unchanged, so callers must check it against 0 themselves.
        if (response.getResult() != 0) {
            TsdkLogUtil.eLog(TAG, "API-bookConference failed,result:" + response.getResult());
        }
        return response.getResult();
    }

    /**
     * 删除会议邀请,取消预约的会议
     */
    @SecurityExtra
    public int cancelConference(String confId) {
        // TextUtils.isEmpty treats both null and "" as missing, so either one returns -1 without a
        // native call.
        if (TextUtils.isEmpty(confId)) {
            TsdkLogUtil.eLog(TAG, "API-cancelConference,confId is null");
            return -1;
        }

        final TsdkCancelConference cancelConference = new TsdkCancelConference(confId);
        final String requestJson = jsonIf.getIfGson().toJson(cancelConference);
        // The conference id goes through the sensitive-info filter before logging, while request
        // objects elsewhere are logged through their own toString.
        TsdkLogUtil.iLog(TAG, "API-cancelConference,confId:" + TsdkLogHelper.sensitiveInfoFilter(confId).get());
        final String resultJson = jsonIf.getIfService().callJniCMD(requestJson);
        final TsdkCommonResponse response = jsonIf.getIfGson().fromJson(resultJson, TsdkCommonResponse.class);
        if (response.getResult() != 0) {
            TsdkLogUtil.eLog(TAG, "API-cancelConference failed,result:" + response.getResult());
        }
        return response.getResult();
    }

    /**
     * 查询会议列表
     */
    @SecurityExtra
    public int queryConferenceList(TsdkQueryConfListReq queryReq) {
        if (null == queryReq) {
            TsdkLogUtil.eLog(TAG, "API-queryConferenceList,queryReq is null");
            return -1;
        }

        final TsdkQueryConferenceList queryConferenceList = new TsdkQueryConferenceList(queryReq);
        final String requestJson = jsonIf.getIfGson().toJson(queryConferenceList);

        TsdkLogUtil.iLog(TAG, "API-queryConferenceList,queryReq:" + queryReq.toString());
        final String resultJson = jsonIf.getIfService().callJniCMD(requestJson);
        final TsdkCommonResponse response = jsonIf.getIfGson().fromJson(resultJson, TsdkCommonResponse.class);
        if (response.getResult() != 0) {
            TsdkLogUtil.eLog(TAG, "API-queryConferenceList failed,result:" + response.getResult());
        }
        return response.getResult();
    }

    /**
     * 获取VMR
     */
    @SecurityExtra
    public int getVmrList() {
        // Takes no argument, so there is no local -1 guard; the result comes only from the native
        // reply.
        final TsdkGetVmrList tsdkGetVmrList = new TsdkGetVmrList();
        final String requestJson = jsonIf.getIfGson().toJson(tsdkGetVmrList);

        TsdkLogUtil.iLog(TAG, "API-getVmrList");
        final String resultJson = jsonIf.getIfService().callJniCMD(requestJson);
        final TsdkCommonResponse response = jsonIf.getIfGson().fromJson(resultJson, TsdkCommonResponse.class);
        if (response.getResult() != 0) {
            TsdkLogUtil.eLog(TAG, "API-getVmrList failed,result:" + response.getResult());
        }
        return response.getResult();
    }

    /**
     * 更新VMR
     */
    @SecurityExtra
    public int updateVmrInfo(TsdkVmrInfo vmrInfo) {
        if (null == vmrInfo) {
            TsdkLogUtil.eLog(TAG, "API-updateVmrInfo,vmrInfo is null");
            return -1;
        }

        final TsdkUpdateVmrInfo tsdkUpdateVmrInfo = new TsdkUpdateVmrInfo(vmrInfo);
        final String requestJson = jsonIf.getIfGson().toJson(tsdkUpdateVmrInfo);
        TsdkLogUtil.iLog(TAG, "API-updateVmrInfo,vmrInfo:" + vmrInfo.toString());
        final String resultJson = jsonIf.getIfService().callJniCMD(requestJson);
        final TsdkCommonResponse response = jsonIf.getIfGson().fromJson(resultJson, TsdkCommonResponse.class);
        if (response.getResult() != 0) {
            TsdkLogUtil.eLog(TAG, "API-updateVmrInfo failed,result:" + response.getResult());
        }
        return response.getResult();
    }

    /**
     * 获取时区列表的请求
     */
    @SecurityExtra
    public int getTimeZoneList(int langueType) {
        // langueType is forwarded to the native request as given, with no range check in this
        // method.
        final TsdkGetTimeZoneList tsdkGetTimeZoneList = new TsdkGetTimeZoneList(langueType);
        final String requestJson = jsonIf.getIfGson().toJson(tsdkGetTimeZoneList);
        TsdkLogUtil.iLog(TAG, "API-getTimeZoneList,langueType:" + langueType);
        final String resultJson = jsonIf.getIfService().callJniCMD(requestJson);
        final TsdkCommonResponse response = jsonIf.getIfGson().fromJson(resultJson, TsdkCommonResponse.class);
        if (response.getResult() != 0) {
            TsdkLogUtil.eLog(TAG, "API-getTimeZoneList failed,result:" + response.getResult());
        }
        return response.getResult();
    }

    /**
     * 加入会议,会前加入会议时会在话务列表中添加一路呼叫信息
     */
    @SecurityExtra
    public int joinConference(TsdkConfJoinParam confJoinParam, boolean isVideoCall, String account) {
        // Both the join parameters and the account are required; a missing one returns -1 before
        // any request is built.
        if (null == confJoinParam) {
            TsdkLogUtil.eLog(TAG, "API-joinConference,confJoinParam is null");
            return -1;
        }
        if (TextUtils.isEmpty(account)) {
            TsdkLogUtil.eLog(TAG, "API-joinConference,joinNumber is null");
            return -1;
        }
        // The native request takes the video flag as an int, so true becomes 1 and false becomes
        // 0; the same int is reused below for the registered call.
        final int videoCall = isVideoCall ? 1 : 0;
        final TsdkJoinConference tsdkJoinConference = new TsdkJoinConference(account, videoCall, confJoinParam);
        final String requestJson = jsonIf.getIfGson().toJson(tsdkJoinConference);
        // The account is filtered before logging because it is the join number; the join
        // parameters are logged through their toString.
        TsdkLogUtil.iLog(TAG, "API-joinConference,confJoinParam:" + confJoinParam.toString() + "-" + "isVideo:"
                + isVideoCall + "-" + "joinNumber:" + TsdkLogHelper.sensitiveInfoFilter(account).get());
        final String resultJson = jsonIf.getIfService().callJniCMD(requestJson);
        // Uses the join-specific response type rather than the common one, because the reply also
        // carries a param block with the new call id.
        final TsdkJoinConference.Response response =
                jsonIf.getIfGson().fromJson(resultJson, TsdkJoinConference.Response.class);
        // On a native failure, its code is returned at once and no call is registered.
        if (response.result != 0) {
            TsdkLogUtil.eLog(TAG, "API-joinConference failed,result:" + response.result);
            return response.result;
        } else {
            // A positive callId means the native side opened a call for this join, and it is
            // mirrored here as a TsdkCall marked as an outgoing focus call placed by this side. A
            // callId of 0 or less skips registration, but the method still returns 0.
            if (response.param.callId > 0) {
                final TsdkCallInfo callInfo = new TsdkCallInfo();
                callInfo.setCallId(response.param.callId);
                //呼叫类型
                callInfo.setIsVideoCall(videoCall);
                //是否主叫
                callInfo.setIsCaller(1);
                //是否为focus呼叫
                callInfo.setIsFocus(1);
                //呼叫状态
                callInfo.setCallState(TsdkCallState.TSDK_E_CALL_STATE_OUT);
                final TsdkCall call = new TsdkCall(callInfo);
                // Stores the new call in the call manager's map, so later lookups by that call id
                // through the call manager can find it.
                TsdkManager.getInstance().getCallManager().putCallMap(call);
            }
        }
        // Reached only when the native result is 0, whether or not a call was registered.
        return 0;
    }

    /**
     * 检查会议接入码是否存在密码
     *
     * @param accessNumber 会议接入码
     */
    @SecurityExtra
    public int checkConferencePwdExisted(String accessNumber) {
        // accessNumber is sent without any null or empty check, unlike cancelConference's confId.
        final TsdkCheckConferencePwdExisted tsdkCheckConferencePwdExisted =
                new TsdkCheckConferencePwdExisted(accessNumber);
        final String requestJson = jsonIf.getIfGson().toJson(tsdkCheckConferencePwdExisted);
        TsdkLogUtil.iLog(TAG,
                "API-checkConferencePwdExisted,accessNumber:" + TsdkLogHelper.sensitiveInfoFilter(accessNumber).get());
        final String resultJson = jsonIf.getIfService().callJniCMD(requestJson);
        final TsdkCommonResponse response = jsonIf.getIfGson().fromJson(resultJson, TsdkCommonResponse.class);
        if (response.getResult() != 0) {
            TsdkLogUtil.eLog(TAG, "API-checkConferencePwdExisted failed,result:" + response.getResult());
        }
        return response.getResult();
    }

    /**
     * 校验会议接入密码
     */
    @SecurityExtra
    public int verifyConferencePwd(TsdkConfJoinParam confJoinParam) {
        final TsdkVerifyConferencePwd tsdkVerifyConferencePwd = new TsdkVerifyConferencePwd(confJoinParam);
        final String requestJson = jsonIf.getIfGson().toJson(tsdkVerifyConferencePwd);
        // Only whether the conference password is empty is logged, never its value.
        TsdkLogUtil.iLog(TAG, "API-verifyConferencePwd,confJoinParam:" + confJoinParam.toString()
                + ",confPassword is Empty=" + (TextUtils.isEmpty(confJoinParam.getConfPassword()) ? "true" : "false"));
        final String resultJson = jsonIf.getIfService().callJniCMD(requestJson);
        final TsdkCommonResponse response = jsonIf.getIfGson().fromJson(resultJson, TsdkCommonResponse.class);
        if (response.getResult() != 0) {
            TsdkLogUtil.eLog(TAG, "API-verifyConferencePwd failed,result:" + response.getResult());
        }
        return response.getResult();
    }

    /**
     * 匿名加入会议
     *
     * @param tsdkConfAnonymousJoinParam 加入会议参数
     */
    @SecurityExtra
    public int joinConferenceByAnonymous(TsdkConfAnonymousJoinParam tsdkConfAnonymousJoinParam) {
        // A null anonymous-join parameter returns -1 before any request is built. Unlike
        // joinConference, this path registers no call, whatever the native reply holds.
        if (null == tsdkConfAnonymousJoinParam) {
            TsdkLogUtil.eLog(TAG, "API-joinConferenceByAnonymous,anonymousParam is null");
            return -1;
        }

        final TsdkJoinConferenceByAnonymous tsdkJoinConferenceByAnonymous =
                new TsdkJoinConferenceByAnonymous(tsdkConfAnonymousJoinParam);
        final String requestJson = jsonIf.getIfGson().toJson(tsdkJoinConferenceByAnonymous);

        TsdkLogUtil.iLog(TAG, "API-joinConferenceByAnonymous,anonymousParam:"
                + tsdkConfAnonymousJoinParam.toString());
        final String resultJson = jsonIf.getIfService().callJniCMD(requestJson);
        final TsdkCommonResponse response = jsonIf.getIfGson().fromJson(resultJson, TsdkCommonResponse.class);
        if (response.getResult() != 0) {
            TsdkLogUtil.eLog(TAG, "API-joinConferenceByAnonymous failed,result:" + response.getResult());
        }
        return response.getResult();
    }
}
