/*
 * Keeps the client-side state of one conference and sends conference-control commands for it. Each
 * command builds a request object keyed by the conference handle and serializes it with the Gson
 * from AdaptJsonInterface. It then passes the JSON to callJniCMD, parses the reply as
 * TsdkCommonResponse, logs any non-zero result and returns that result. State is refreshed in bulk
 * by updateConferenceInfo, which copies flags from a TsdkConfStatusInfo and rebuilds the attendee
 * list while holding the conference manager's attendee-list lock. Every command carries the value
 * stored by setHandle, and leaveConference and endConference also remove this object from the
 * conference manager's map.
 */
package com.huawei.ecterminalsdk.models.conference;

import android.text.TextUtils;

import com.huawei.ecterminalsdk.SecurityExtra;
import com.huawei.ecterminalsdk.TsdkCommonResponse;
import com.huawei.ecterminalsdk.base.TsdkAddAttendee;
import com.huawei.ecterminalsdk.base.TsdkAddAttendeesInfo;
import com.huawei.ecterminalsdk.base.TsdkAttendee;
import com.huawei.ecterminalsdk.base.TsdkBroadcastAttendee;
import com.huawei.ecterminalsdk.base.TsdkConfAttendeeUpdateType;
import com.huawei.ecterminalsdk.base.TsdkConfEnvType;
import com.huawei.ecterminalsdk.base.TsdkConfMediaType;
import com.huawei.ecterminalsdk.base.TsdkConfParticipantStatus;
import com.huawei.ecterminalsdk.base.TsdkConfRecordStatus;
import com.huawei.ecterminalsdk.base.TsdkConfRole;
import com.huawei.ecterminalsdk.base.TsdkConfState;
import com.huawei.ecterminalsdk.base.TsdkConfStatusInfo;
import com.huawei.ecterminalsdk.base.TsdkConfSubtitle;
import com.huawei.ecterminalsdk.base.TsdkConfctrlSwitchAuditSitesDir;
import com.huawei.ecterminalsdk.base.TsdkEndConference;
import com.huawei.ecterminalsdk.base.TsdkHangUpAttendee;
import com.huawei.ecterminalsdk.base.TsdkLeaveConference;
import com.huawei.ecterminalsdk.base.TsdkLockConference;
import com.huawei.ecterminalsdk.base.TsdkLogHelper;
import com.huawei.ecterminalsdk.base.TsdkModifySiteName;
import com.huawei.ecterminalsdk.base.TsdkMuteAttendee;
import com.huawei.ecterminalsdk.base.TsdkMuteConference;
import com.huawei.ecterminalsdk.base.TsdkPostponeConference;
import com.huawei.ecterminalsdk.base.TsdkRedialAttendee;
import com.huawei.ecterminalsdk.base.TsdkReleaseChairman;
import com.huawei.ecterminalsdk.base.TsdkRemoveAttendee;
import com.huawei.ecterminalsdk.base.TsdkRequestChairman;
import com.huawei.ecterminalsdk.base.TsdkRollCallAttendee;
import com.huawei.ecterminalsdk.base.TsdkSetHandup;
import com.huawei.ecterminalsdk.base.TsdkSetRecordBroadcast;
import com.huawei.ecterminalsdk.base.TsdkSetUnmuteByGuest;
import com.huawei.ecterminalsdk.base.TsdkSiteNameModify;
import com.huawei.ecterminalsdk.base.TsdkWatchAttendee;
import com.huawei.ecterminalsdk.base.TsdkWatchSvcAttendee;
import com.huawei.ecterminalsdk.base.TsdkWatchSvcAttendeesInfo;
import com.huawei.ecterminalsdk.models.AdaptJsonInterface;
import com.huawei.ecterminalsdk.models.TsdkManager;
import com.huawei.ecterminalsdk.models.call.TsdkCall;
import com.huawei.ecterminalsdk.models.common.util.TsdkLogUtil;

import java.util.ArrayList;
import java.util.List;

/***
 * 会议
 */
public class TsdkConference {
    /**
     * Simple class name, used as the log tag on every API log line below.
     */
    private static final String TAG = TsdkConference.class.getSimpleName();

    /**
     * Shared adapter that supplies both the Gson used to serialize requests and parse replies and
     * the service whose callJniCMD carries each command.
     */
    private AdaptJsonInterface jsonIf = AdaptJsonInterface.getIns();
    /**
     * 会议句柄
     */
    private int handle;
    /**
     * 通话对象
     */
    private TsdkCall call;
    /**
     * 列表中参会人数
     */
    private int size;
    /**
     * 会议ID
     */
    private String confId;
    /**
     * 会议主题
     */
    private String subject;
    /**
     * 会议预定者帐号
     */
    private String scheduserAccount;
    /**
     * 会议预定者名称
     */
    private String scheduserName;
    /**
     * 会议预定者号码
     */
    private String scheduserNumber;
    /**
     * 群组URI
     */
    private String groupUri;
    /**
     * 会议状态
     */
    private TsdkConfState confState;
    /**
     * 会控媒体类型
     */
    private TsdkConfMediaType confMediaType;
    /**
     * 会议环境
     */
    private TsdkConfEnvType confEnvType;
    /**
     * 是否是HD会议
     */
    private boolean hdConf;
    /**
     * 是否锁定
     */
    private boolean lock;
    /**
     * 是否全场静音
     */
    private boolean allMute;
    /**
     * 是否录制
     */
    private boolean record;
    /**
     * 是否直播
     */
    private boolean liveBroadcast;
    /**
     * 是否支持直播
     */
    private boolean supportLiveBroadcast;
    /**
     * 是否支持录播
     */
    private boolean supportRecordBroadcast;
    /**
     * 是否会控审核
     */
    private boolean isChecked;

    /**
     * 是否有主席
     */
    private boolean hasChairman;

    /**
     * 是否强制观看
     */
    private boolean svcForceWatchInd;
    /**
     * 剩余时长
     */
    private long remainTime;
    /**
     * 增删列表时广播的类型
     */
    private TsdkConfAttendeeUpdateType confAttendeeUpdateType;
    /**
     *与会者列表
     */
    private List<TsdkAttendee> attendeeList = new ArrayList<>();
    /**
     * 本人
     */
    private TsdkAttendee self;

    /**
     * 是否支持会议字幕功能
     */
    private boolean isSubtitleEnable;

    /**
     * Holds the last remainTime copied in by updateConferenceInfo; postpone sends a request but
     * does not change this value.
     */
    public long getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(long remainTime) {
        this.remainTime = remainTime;
    }

    /**
     * Every control command below embeds this value in its request; it is 0 until setHandle runs.
     */
    public int getHandle() {
        return handle;
    }

    public void setHandle(int handle) {
        this.handle = handle;
    }

    /**
     * updateConferenceInfo does not touch this field; toString reads it and handles a null call or
     * a null call info.
     */
    public TsdkCall getCall() {
        return call;
    }

    public void setCall(TsdkCall call) {
        this.call = call;
    }

    /**
     * Copied from the status info and set independently of attendeeList, so it need not equal
     * attendeeList.size().
     */
    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getConfId() {
        return confId;
    }

    public void setConfId(String confId) {
        this.confId = confId;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getScheduserAccount() {
        return scheduserAccount;
    }

    public void setScheduserAccount(String scheduserAccount) {
        this.scheduserAccount = scheduserAccount;
    }

    public String getScheduserName() {
        return scheduserName;
    }

    public void setScheduserName(String scheduserName) {
        this.scheduserName = scheduserName;
    }

    /**
     * updateConferenceInfo does not refresh this field, so it keeps whatever setScheduserNumber
     * last stored.
     */
    public String getScheduserNumber() {
        return scheduserNumber;
    }

    public void setScheduserNumber(String scheduserNumber) {
        this.scheduserNumber = scheduserNumber;
    }

    public String getGroupUri() {
        return groupUri;
    }

    public void setGroupUri(String groupUri) {
        this.groupUri = groupUri;
    }

    /**
     * Set from the raw status code through TsdkConfState.enumOf in updateConferenceInfo.
     */
    public TsdkConfState getConfState() {
        return confState;
    }

    public void setConfState(TsdkConfState confState) {
        this.confState = confState;
    }

    public TsdkConfMediaType getConfMediaType() {
        return confMediaType;
    }

    public void setConfMediaType(TsdkConfMediaType confMediaType) {
        this.confMediaType = confMediaType;
    }

    /**
     * Like scheduserNumber, this is written only through its setter; updateConferenceInfo leaves
     * it unchanged.
     */
    public TsdkConfEnvType getConfEnvType() {
        return confEnvType;
    }

    public void setConfEnvType(TsdkConfEnvType confEnvType) {
        this.confEnvType = confEnvType;
    }

    public boolean isHdConf() {
        return hdConf;
    }

    public void setHdConf(boolean hdConf) {
        this.hdConf = hdConf;
    }

    /**
     * lockConference only sends a request; this flag changes only when setLock stores a value,
     * either directly or through updateConferenceInfo.
     */
    public boolean isLock() {
        return lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    /**
     * muteConference only sends a request; this flag changes only through setAllMute, which
     * updateConferenceInfo calls with the status info's isAllMute code.
     */
    public boolean isAllMute() {
        return allMute;
    }

    public void setAllMute(boolean allMute) {
        this.allMute = allMute;
    }

    public boolean isRecord() {
        return record;
    }

    public void setRecord(boolean record) {
        this.record = record;
    }

    public boolean isLiveBroadcast() {
        return liveBroadcast;
    }

    public void setLiveBroadcast(boolean liveBroadcast) {
        this.liveBroadcast = liveBroadcast;
    }

    public boolean isSupportLiveBroadcast() {
        return supportLiveBroadcast;
    }

    public void setSupportLiveBroadcast(boolean supportLiveBroadcast) {
        this.supportLiveBroadcast = supportLiveBroadcast;
    }

    public boolean isSupportRecordBroadcast() {
        return supportRecordBroadcast;
    }

    public void setSupportRecordBroadcast(boolean supportRecordBroadcast) {
        this.supportRecordBroadcast = supportRecordBroadcast;
    }

    /**
     * 获取是否是经过会控审核
     * @return true是  false否
     */
    public boolean getIsChecked() {
        // Mirrors the status info's isChecked code and is true only when that code is 1.
        return isChecked;
    }

    /**
     * 设置是否是经过会控审核
     * @param isChecked true是  false否
     */
    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public boolean isHasChairman() {
        return hasChairman;
    }

    public void setHasChairman(boolean hasChairman) {
        this.hasChairman = hasChairman;
    }

    public boolean isSvcForceWatchInd() {
        return svcForceWatchInd;
    }

    public void setSvcForceWatchInd(boolean svcForceWatchInd) {
        this.svcForceWatchInd = svcForceWatchInd;
    }

    /**
     * setConfSubtitle sends the change but leaves this flag alone; it is refreshed from the status
     * info's isSubtitleEnable code.
     */
    public boolean isSubtitleEnable() {
        return isSubtitleEnable;
    }

    public void setSubtitleEnable(boolean subtitleEnable) {
        isSubtitleEnable = subtitleEnable;
    }

    /**
     * Written only through its setter; updateConferenceInfo does not touch it, and toString prints
     * its index.
     */
    public TsdkConfAttendeeUpdateType getConfAttendeeUpdateType() {
        return confAttendeeUpdateType;
    }

    public void setConfAttendeeUpdateType(TsdkConfAttendeeUpdateType confAttendeeUpdateType) {
        this.confAttendeeUpdateType = confAttendeeUpdateType;
    }

    /**
     * Returns the live list reference. updateConferenceInfo swaps in a new list instead of editing
     * this one, so a caller holding an earlier reference keeps the old entries, which that method
     * marks as left.
     */
    public List<TsdkAttendee> getAttendeeList() {
        return attendeeList;
    }

    public void setAttendeeList(List<TsdkAttendee> attendeeList) {
        // Replaces the list outright; the next updateConferenceInfo marks entries of this list as
        // left before swapping in its own.
        this.attendeeList = attendeeList;
    }

    /**
     * Set by updateConferenceInfo to the attendee whose isSelf code is 1; it keeps its previous
     * value if a status update names no such attendee.
     */
    public TsdkAttendee getSelf() {
        return self;
    }

    public void setSelf(TsdkAttendee self) {
        this.self = self;
    }

    /**
     * Copies every status field that has a setter call below, then, if the status carries
     * attendees, marks the current entries as left and replaces the list with one that has
     * chairmen in front.
     */
    public void updateConferenceInfo(TsdkConfStatusInfo info) {
        // A null status is ignored and every field keeps its value.
        if (info == null) {
            return;
        }
        // size is copied as given and is not recomputed from the attendee list built below.
        setSize(info.getSize());
        setConfId(info.getConfId());
        setSubject(info.getSubject());
        setScheduserAccount(info.getScheduserAccount());
        setScheduserName(info.getScheduserName());
        setGroupUri(info.getGroupUri());
        // confState and confMediaType are mapped through enumOf from raw integer codes.
        setConfState(TsdkConfState.enumOf(info.getConfState()));
        setConfMediaType(TsdkConfMediaType.enumOf(info.getConfMediaType()));
        // Each flag is true only for the code 1, and any other value such as 0, 2 or -1 becomes
        // false; for example, isLock 1 gives lock true and isLock 0 gives false.
        setHdConf((info.getIsHdConf() == 1) ? true : false);
        setLock((info.getIsLock() == 1) ? true : false);
        setAllMute((info.getIsAllMute() == 1) ? true : false);
        setRecord((info.getIsRecord() == 1) ? true : false);
        setLiveBroadcast((info.getIsLiveBroadcast() == 1) ? true : false);
        setSupportLiveBroadcast((info.getIsSupportLiveBroadcast() == 1) ? true : false);
        setSupportRecordBroadcast((info.getIsSupportRecordBroadcast() == 1) ? true : false);
        setIsChecked(info.getIsChecked() == 1 ? true : false);
        // remainTime is copied unconverted.
        setRemainTime(info.getRemainTime());
        setHasChairman(info.getHasChairman() == 1 ? true : false);
        setSvcForceWatchInd(info.getSvcForceWatchInd() == 1 ? true : false);
        setSubtitleEnable(info.getIsSubtitleEnable() == 1 ? true : false);
        // With no attendee list in the status, the scalar fields are already updated, but the
        // attendee list and self stay as they were and no entry is marked as left.
        if (info.getAttendeeList() == null) {
            return;
        }
        // Before the swap, each current entry whose isOnlyInDataConf code is 0 is set to LEAVED,
        // while entries present only in the data conference keep their state; this state stays on
        // the old entries for anyone still holding them.
        for (TsdkAttendee attendee : attendeeList) {
            if (attendee.getStatusInfo().getIsOnlyInDataConf() == 0) {
                attendee.getStatusInfo().setState(TsdkConfParticipantStatus.TSDK_E_CONF_PARTICIPANT_STATUS_LEAVED);
            }
        }

        // The new list is filled locally and assigned in one step while holding the manager's
        // attendee-list lock, so code synchronizing on the same lock sees either the old list or
        // the complete new one.
        synchronized (TsdkConferenceManager.getattentListLock()) {
            List<TsdkAttendee> list = new ArrayList<TsdkAttendee>();
            for (TsdkAttendee attendee : info.getAttendeeList()) {
                // If several attendees carry isSelf 1, the last one in the status list becomes
                // self.
                if (attendee.getStatusInfo().getIsSelf() == 1) {
                    setSelf(attendee);
                }
                // Chairmen are inserted at index 0 and others are appended. Tracing [A, C1, B, C2]
                // with C1 and C2 as chairmen gives [A], then [C1, A], then [C1, A, B], then [C2,
                // C1, A, B], so the last chairman ends up first and the others keep their order.
                if (TsdkConfRole.enumOf(attendee.getBaseInfo().getRole()) == TsdkConfRole.TSDK_E_CONF_ROLE_CHAIRMAN) {
                    list.add(0, attendee);// 插入首位
                } else {
                    list.add(attendee);
                }
            }
            // Only the reference changes; the previous list object is left as it was, with its
            // entries marked above.
            attendeeList = list;
        }

    }

    /**
     * 离开会议
     * @return
     */
    @SecurityExtra
    public int leaveConference() {
        // Sends the leave request for this handle and returns the service's result code, with 0
        // taken as success by the error check below.
        TsdkLeaveConference leaveConference = new TsdkLeaveConference(this.handle);
        String jsonParam = jsonIf.getIfGson().toJson(leaveConference);
        TsdkLogUtil.iLog(TAG, "API-leaveConference,handle:" + handle);
        // callJniCMD takes the request JSON and hands back the reply JSON within this call, so the
        // response is parsed right away.
        String jsonResult = jsonIf.getIfService().callJniCMD(jsonParam);
        TsdkCommonResponse response = jsonIf.getIfGson().fromJson(jsonResult, TsdkCommonResponse.class);
        // A non-zero result is logged as an error but not thrown; the caller has to check the
        // returned code.
        if (response.getResult() != 0) {
            TsdkLogUtil.eLog(TAG, "API-leaveConference failed,result:" + response.getResult());
        }
        // Removal runs whatever the result, so a failed leave still drops this object from the
        // manager's map.
        TsdkManager.getInstance().getConferenceManager().removeConferenceFromMap(this);
        return response.getResult();
    }

    /**
     * 结束会议
     * @return
     */
    @SecurityExtra
    public int endConference() {
        // Same flow as leaveConference with an end request; the conference is removed from the
        // manager's map even when the result is non-zero.
        TsdkEndConference endConference = new TsdkEndConference(this.handle);
        String jsonParam = jsonIf.getIfGson().toJson(endConference);
        TsdkLogUtil.iLog(TAG, "API-endConference,handle:" + handle);
        String jsonResult = jsonIf.getIfService().callJniCMD(jsonParam);
        TsdkCommonResponse response = jsonIf.getIfGson().fromJson(jsonResult, TsdkCommonResponse.class);
        if (response.getResult() != 0) {
            TsdkLogUtil.eLog(TAG, "API-endConference failed,result:" + response.getResult());
        }
        TsdkManager.getInstance().getConferenceManager().removeConferenceFromMap(this);
        return response.getResult();
    }

    /**
     * 会议全场静音
     * @param isMute 是否静音
     * @return
     */
    @SecurityExtra
    public int muteConference(boolean isMute) {
        // Sends 1 to mute everyone and 0 to unmute; the local allMute flag is not changed here.
        TsdkMuteConference muteConference = new TsdkMuteConference(this.getHandle(), isMute == true ? 1 : 0);
        String jsonParam = jsonIf.getIfGson().toJson(muteConference);
        TsdkLogUtil.iLog(TAG, "API-muteConference,isMute:" + isMute);
        String jsonResult = jsonIf.getIfService().callJniCMD(jsonParam);
        TsdkCommonResponse response = jsonIf.getIfGson().fromJson(jsonResult, TsdkCommonResponse.class);
        if (response.getResult() != 0) {
            TsdkLogUtil.eLog(TAG, "API-muteConference failed,result:" + response.getResult());
        }
        return response.getResult();
    }

    /**
     * 锁定会议
     * @param isLock true锁定 false解锁
     * @return
     */
    @SecurityExtra
    public int lockConference(boolean isLock) {
        // isLock true sends 1 and false sends 0; lock is left for updateConferenceInfo or setLock
        // to refresh.
        TsdkLockConference lockConference = new TsdkLockConference(this.handle, isLock == true ? 1 : 0);
        String jsonParam = jsonIf.getIfGson().toJson(lockConference);
        TsdkLogUtil.iLog(TAG, "API-lockConference,isLock:" + isLock);
        String jsonResult = jsonIf.getIfService().callJniCMD(jsonParam);
        TsdkCommonResponse response = jsonIf.getIfGson().fromJson(jsonResult, TsdkCommonResponse.class);
        if (response.getResult() != 0) {
            TsdkLogUtil.eLog(TAG, "API-lockConference failed,result:" + response.getResult());
        }
        return response.getResult();
    }

    /**
     * 添加与会者
     * @param addAttendeeInfo TSDK会控中增加与会人员信息
     * @return
     */
    @SecurityExtra
    public int addAttendee(TsdkAddAttendeesInfo addAttendeeInfo) {
        // A null info returns -1 without contacting the service; otherwise the whole info object
        // is wrapped with the handle and its toString is logged.
        if(addAttendeeInfo == null){
            TsdkLogUtil.eLog(TAG, "API-addAttendee,addAttendeeInfo is null");
            return -1;
        }
        TsdkAddAttendee addAttendee = new TsdkAddAttendee(this.handle, addAttendeeInfo);
        String jsonParam = jsonIf.getIfGson().toJson(addAttendee);
        TsdkLogUtil.iLog(TAG, "API-addAttendee,addAttendeeInfo:" + addAttendeeInfo.toString());
        String jsonResult = jsonIf.getIfService().callJniCMD(jsonParam);
        TsdkCommonResponse response = jsonIf.getIfGson().fromJson(jsonResult, TsdkCommonResponse.class);
        if (response.getResult() != 0) {
            TsdkLogUtil.eLog(TAG, "API-addAttendee failed,result:" + response.getResult());
        }
        return response.getResult();
    }

    /**
     * 移除与会者
     * @param userId
     * @return
     */
    @SecurityExtra
    public int removeAttendee(int userId) {
        // userId identifies the attendee to remove; no local attendee entry is changed, and the
        // result comes straight from the service reply.
        TsdkRemoveAttendee removeAttendee = new TsdkRemoveAttendee(this.handle, userId);
        String jsonParam = jsonIf.getIfGson().toJson(removeAttendee);
        TsdkLogUtil.iLog(TAG, "API-removeAttendee,userId:" + userId);
        String jsonResult = jsonIf.getIfService().callJniCMD(jsonParam);
        TsdkCommonResponse response = jsonIf.getIfGson().fromJson(jsonResult, TsdkCommonResponse.class);
        if (response.getResult() != 0) {
            TsdkLogUtil.eLog(TAG, "API-removeAttendee failed,result:" + response.getResult());
        }
        return response.getResult();
    }

    /**
     * 挂断与会方call
     * @param userId
     * @return
     */
    @SecurityExtra
    public int handupAttendee(int userId) {
        // Hangs up the given attendee's call using the same request, parse and log sequence as the
        // other commands.
        TsdkHangUpAttendee handupAttendee = new TsdkHangUpAttendee(this.handle, userId);
        String jsonParam = jsonIf.getIfGson().toJson(handupAttendee);
        TsdkLogUtil.iLog(TAG, "API-handupAttendee,userId:" + userId);
        String jsonResult = jsonIf.getIfService().callJniCMD(jsonParam);
        TsdkCommonResponse response = jsonIf.getIfGson().fromJson(jsonResult, TsdkCommonResponse.class);
        if (response.getResult() != 0) {
            TsdkLogUtil.eLog(TAG, "API-handupAttendee failed,result:" + response.getResult());
        }
        return response.getResult();
    }

    /**
     * 重新呼叫与会方
     * @param userId
     * @return
     */
    @SecurityExtra
    public int redialAttendee(int userId) {
        // The request is built from the handle and userId only; local attendee state is not
        // changed.
        TsdkRedialAttendee redialAttendeeParam = new TsdkRedialAttendee(this.handle, userId);
        String jsonParam = jsonIf.getIfGson().toJson(redialAttendeeParam);
        TsdkLogUtil.iLog(TAG, "API-redialAttendee,userId:" + userId);
        String jsonResult = jsonIf.getIfService().callJniCMD(jsonParam);
        TsdkCommonResponse response = jsonIf.getIfGson().fromJson(jsonResult, TsdkCommonResponse.class);
        if (response.getResult() != 0) {
            TsdkLogUtil.eLog(TAG, "API-redialAttendee failed,result:" + response.getResult());
        }
        return response.getResult();
    }

    /**
     * 静音和解除静音
     * @param userId
     * @param isMute
     * @return
     */
    @SecurityExtra
    public int muteAttendee(int userId, boolean isMute) {
        // isMute maps to 1 or 0 and is passed third, after userId.
        TsdkMuteAttendee muteAttendeeParam = new TsdkMuteAttendee(this.handle, userId, (isMute == true ? 1 : 0));
        String jsonParam = jsonIf.getIfGson().toJson(muteAttendeeParam);
        TsdkLogUtil.iLog(TAG, "API-muteAttendee,userId:" + userId + "-isMute:" + isMute);
        String jsonResult = jsonIf.getIfService().callJniCMD(jsonParam);
        TsdkCommonResponse response = jsonIf.getIfGson().fromJson(jsonResult, TsdkCommonResponse.class);
        if (response.getResult() != 0) {
            TsdkLogUtil.eLog(TAG, "API-muteAttendee failed,result:" + response.getResult());
        }
        return response.getResult();
    }

    /**
     * 举手和取消举手
     * @param userId
     * @param isHandup
     * @return
     */
    @SecurityExtra
    public int setHandup(int userId, boolean isHandup) {
        // Argument order differs here: the 1 or 0 flag comes before userId, unlike muteAttendee
        // and broadcastAttendee.
        TsdkSetHandup setHandupParam = new TsdkSetHandup(this.handle, (isHandup == true ? 1 : 0), userId);
        String jsonParam = jsonIf.getIfGson().toJson(setHandupParam);
        TsdkLogUtil.iLog(TAG, "API-setHandup,userId:" + userId + "-isHandup:" + isHandup);
        String jsonResult = jsonIf.getIfService().callJniCMD(jsonParam);
        TsdkCommonResponse response = jsonIf.getIfGson().fromJson(jsonResult, TsdkCommonResponse.class);
        if (response.getResult() != 0) {
            TsdkLogUtil.eLog(TAG, "API-setHandup failed,result:" + response.getResult());
        }
        return response.getResult();
    }

    /**
     * 选看与会者
     * @param userId
     * @return
     */
    @SecurityExtra
    public int watchAttendee(int userId) {
        // Sends only the handle and userId; the result code is the only feedback.
        TsdkWatchAttendee watchAttendeeParam = new TsdkWatchAttendee(this.handle, userId);
        String jsonParam = jsonIf.getIfGson().toJson(watchAttendeeParam);
        TsdkLogUtil.iLog(TAG, "API-watchAttendee,userId:" + userId);
        String jsonResult = jsonIf.getIfService().callJniCMD(jsonParam);
        TsdkCommonResponse response = jsonIf.getIfGson().fromJson(jsonResult, TsdkCommonResponse.class);
        if (response.getResult() != 0) {
            TsdkLogUtil.eLog(TAG, "API-watchAttendee failed,result:" + response.getResult());
        }
        return response.getResult();
    }

    /**
     * 广播和取消广播
     * @param userId
     * @param isBroadcast
     * @return
     */
    @SecurityExtra
    public int broadcastAttendee(int userId, boolean isBroadcast) {
        // Passes userId, then 1 to start or 0 to stop broadcasting that attendee.
        TsdkBroadcastAttendee broadcastAttendeeParam = new TsdkBroadcastAttendee(this.handle, userId, (isBroadcast == true ? 1 : 0));
        String jsonParam = jsonIf.getIfGson().toJson(broadcastAttendeeParam);
        TsdkLogUtil.iLog(TAG, "API-broadcastAttendee,userId:" + userId + "-isBroadcast:" + isBroadcast);
        String jsonResult = jsonIf.getIfService().callJniCMD(jsonParam);
        TsdkCommonResponse response = jsonIf.getIfGson().fromJson(jsonResult, TsdkCommonResponse.class);
        if (response.getResult() != 0) {
            TsdkLogUtil.eLog(TAG, "API-broadcastAttendee failed,result:" + response.getResult());
        }
        return response.getResult();
    }

    /**
     * 参会者点名功能
     * @param userId
     * @param isRollCall
     * @return
     */
    @SecurityExtra
    public int rollCallAttendee(int userId, boolean isRollCall) {
        // Passes userId, then 1 to start or 0 to stop the roll call for that attendee.
        TsdkRollCallAttendee rollCallAttendee = new TsdkRollCallAttendee(this.handle, userId, (isRollCall == true ? 1 : 0));
        String jsonParam = jsonIf.getIfGson().toJson(rollCallAttendee);
        TsdkLogUtil.iLog(TAG, "API-rollCallAttendee,userId:" + userId + "-isRollCall:" + isRollCall);
        String jsonResult = jsonIf.getIfService().callJniCMD(jsonParam);
        TsdkCommonResponse response = jsonIf.getIfGson().fromJson(jsonResult, TsdkCommonResponse.class);
        if (response.getResult() != 0) {
            TsdkLogUtil.eLog(TAG, "API-rollCallAttendee failed,result:" + response.getResult());
        }
        return response.getResult();
    }

    /**
     * 申请主席
     * @param password
     * @return
     */
    @SecurityExtra
    public int requestChairman(String password) {
        // The password goes into the request body, but the log line records only whether it is
        // null or empty, via TextUtils.isEmpty.
        TsdkRequestChairman chairmanParam = new TsdkRequestChairman(this.handle, password);
        String jsonParam = jsonIf.getIfGson().toJson(chairmanParam);
        TsdkLogUtil.iLog(TAG, "API-requestChairman,password is null?" + TextUtils.isEmpty(password));
        String jsonResult = jsonIf.getIfService().callJniCMD(jsonParam);
        TsdkCommonResponse response = jsonIf.getIfGson().fromJson(jsonResult, TsdkCommonResponse.class);
        if (response.getResult() != 0) {
            TsdkLogUtil.eLog(TAG, "API-requestChairman failed,result:" + response.getResult());
        }
        return response.getResult();
    }

    /**
     * 释放主席
     * @return
     */
    @SecurityExtra
    public int releaseChairman() {
        // Needs only the handle; the local hasChairman flag is not changed here.
        TsdkReleaseChairman releaseChairman = new TsdkReleaseChairman(this.handle);
        String jsonParam = jsonIf.getIfGson().toJson(releaseChairman);
        TsdkLogUtil.iLog(TAG, "API-releaseChairman,handle:" + handle);
        String jsonResult = jsonIf.getIfService().callJniCMD(jsonParam);
        TsdkCommonResponse response = jsonIf.getIfGson().fromJson(jsonResult, TsdkCommonResponse.class);
        if (response.getResult() != 0) {
            TsdkLogUtil.eLog(TAG, "API-releaseChairman failed,result\uff1a" + response.getResult());
        }
        return response.getResult();
    }

    /**
     * 延长会议时长
     * @param remainTime
     * @return
     */
    @SecurityExtra
    public int postpone(int remainTime) {
        // remainTime here is the int argument sent in the request, not the long field of the same
        // name, which this method does not update.
        TsdkPostponeConference postponeConference = new TsdkPostponeConference(this.handle, remainTime);
        String jsonParam = jsonIf.getIfGson().toJson(postponeConference);
        TsdkLogUtil.iLog(TAG, "API-postpone,remainTime:" + remainTime);
        String jsonResult = jsonIf.getIfService().callJniCMD(jsonParam);
        TsdkCommonResponse response = jsonIf.getIfGson().fromJson(jsonResult, TsdkCommonResponse.class);
        if (response.getResult() != 0) {
            TsdkLogUtil.eLog(TAG, "API-postpone failed,result:" + response.getResult());
        }
        return response.getResult();
    }

    /**
     * 设置会议字幕
     * @param isConfSubtitleEnable
     * @return
     */
    @SecurityExtra
    public int setConfSubtitle(boolean isConfSubtitleEnable) {
        // true sends 1 and false sends 0; the local subtitle flag stays until updateConferenceInfo
        // refreshes it.
        TsdkConfSubtitle confSubtitleParam = new TsdkConfSubtitle(this.handle, (isConfSubtitleEnable == true ? 1 : 0));
        String jsonParam = jsonIf.getIfGson().toJson(confSubtitleParam);
        TsdkLogUtil.iLog(TAG, "API-setConfSubtitle,isConfSubtitleEnable:" + isConfSubtitleEnable);
        String jsonResult = jsonIf.getIfService().callJniCMD(jsonParam);
        TsdkCommonResponse response = jsonIf.getIfGson().fromJson(jsonResult, TsdkCommonResponse.class);
        if (response.getResult() != 0) {
            TsdkLogUtil.eLog(TAG, "API-setConfSubtitle failed,result:" + response.getResult());
        }
        return response.getResult();
    }

    /**
     * 与会者是否可以自行修改会场名称
     * @param enableSiteNameEdit
     * @return
     */
    @SecurityExtra
    public int setEnableSiteNameModify(boolean enableSiteNameEdit) {
        // true sends 1 to let attendees rename their own site and false sends 0.
        TsdkSiteNameModify siteNameModify = new TsdkSiteNameModify(this.handle, (enableSiteNameEdit == true ? 1 : 0));
        String jsonParam = jsonIf.getIfGson().toJson(siteNameModify);
        TsdkLogUtil.iLog(TAG, "API-setEnableSiteNameModify,enableSiteNameEdit:" + enableSiteNameEdit);
        String jsonResult = jsonIf.getIfService().callJniCMD(jsonParam);
        TsdkCommonResponse response = jsonIf.getIfGson().fromJson(jsonResult, TsdkCommonResponse.class);
        if (response.getResult() != 0) {
            TsdkLogUtil.eLog(TAG, "API-setEnableSiteNameModify failed,result:" + response.getResult());
        }
        return response.getResult();
    }

    /**
     * 与会者是否可以自行解除本地静音
     * @param enableUnmuteByGuest
     * @return
     */
    @SecurityExtra
    public int setEnableUnmuteByGuest(boolean enableUnmuteByGuest) {
        // Unlike the other toggles, the boolean is handed to the request object as is instead of
        // being mapped to 1 or 0.
        TsdkSetUnmuteByGuest unmuteByGuest = new TsdkSetUnmuteByGuest(this.handle, enableUnmuteByGuest);
        String jsonParam = jsonIf.getIfGson().toJson(unmuteByGuest);
        TsdkLogUtil.iLog(TAG, "API-setEnableUnmuteByGuest,enableUnmuteByGuest:" + enableUnmuteByGuest);
        String jsonResult = jsonIf.getIfService().callJniCMD(jsonParam);
        TsdkCommonResponse response = jsonIf.getIfGson().fromJson(jsonResult, TsdkCommonResponse.class);
        if (response.getResult() != 0) {
            TsdkLogUtil.eLog(TAG, "API-setEnableUnmuteByGuest failed,result:" + response.getResult());
        }
        return response.getResult();
    }

    /**
     * 修改会场名称
     * @param id
     * @param siteName
     * @return
     */
    @SecurityExtra
    public int modifySiteName(int id, String siteName) {
        // The constructor takes siteName before id, and the log line includes the site name as
        // given.
        TsdkModifySiteName modifySiteName = new TsdkModifySiteName(this.handle, siteName, id);
        String jsonParam = jsonIf.getIfGson().toJson(modifySiteName);
        TsdkLogUtil.iLog(TAG, "API-modifySiteName,userId:" + id + "-siteName:" + siteName);
        String jsonResult = jsonIf.getIfService().callJniCMD(jsonParam);
        TsdkCommonResponse response = jsonIf.getIfGson().fromJson(jsonResult, TsdkCommonResponse.class);
        if (response.getResult() != 0) {
            TsdkLogUtil.eLog(TAG, "API-modifySiteName failed,result:" + response.getResult());
        }
        return response.getResult();
    }

    /**
     * 设置是否录制状态
     * @param recordBroadcast
     * @return
     */
    @SecurityExtra
    public int setRecordBroadcast(TsdkConfRecordStatus recordBroadcast) {
        // A null status returns -1 before any request is built; otherwise the log shows the status
        // index.
        if(recordBroadcast == null){
            TsdkLogUtil.iLog(TAG, "API-setRecordBroadcast,recordBroadcast is null");
            return -1;
        }
        TsdkSetRecordBroadcast setRecordBroadcast = new TsdkSetRecordBroadcast(this.handle, recordBroadcast);
        String jsonParam = jsonIf.getIfGson().toJson(setRecordBroadcast);
        TsdkLogUtil.iLog(TAG, "API-setRecordBroadcast,recordBroadcast:" + recordBroadcast.getIndex());
        String jsonResult = jsonIf.getIfService().callJniCMD(jsonParam);
        TsdkCommonResponse response = jsonIf.getIfGson().fromJson(jsonResult, TsdkCommonResponse.class);
        if (response.getResult() != 0) {
            TsdkLogUtil.eLog(TAG, "API-setRecordBroadcast failed,result:" + response.getResult());
        }
        return response.getResult();
    }

    /**
     * 选看SVC与会者
     * @param watchSvcAttendeesInfo
     * @return
     */
    @SecurityExtra
    public int watchSvcAttendee(TsdkWatchSvcAttendeesInfo watchSvcAttendeesInfo) {
        // A null info returns -1 and is logged at info level, unlike addAttendee, which logs its
        // null case as an error.
        if(watchSvcAttendeesInfo == null){
            TsdkLogUtil.iLog(TAG, "API-watchSvcAttendee,watchSvcAttendeesInfo is null");
            return -1;
        }
        TsdkWatchSvcAttendee watchSvcAttendee = new TsdkWatchSvcAttendee(this.handle, watchSvcAttendeesInfo);
        String jsonParam = jsonIf.getIfGson().toJson(watchSvcAttendee);
        TsdkLogUtil.iLog(TAG, "API-watchSvcAttendee,watchSvcAttendeesInfo:" + watchSvcAttendeesInfo.toString());
        String jsonResult = jsonIf.getIfService().callJniCMD(jsonParam);
        TsdkCommonResponse response = jsonIf.getIfGson().fromJson(jsonResult, TsdkCommonResponse.class);
        if (response.getResult() != 0) {
            TsdkLogUtil.eLog(TAG, "API-watchSvcAttendee failed,result:" + response.getResult());
        }
        return response.getResult();
    }

    /**
     * 审批通过与否
     * @param dir 审批通过| 审批拒绝
     * @return
     */
    @SecurityExtra
    public int switchAuditSitesDir(int dir) {
        // dir is forwarded as given with no range check here, so the service's result decides
        // whether the value is accepted.
        TsdkConfctrlSwitchAuditSitesDir auditSitesDir = new TsdkConfctrlSwitchAuditSitesDir(this.handle, dir);
        String jsonParam = jsonIf.getIfGson().toJson(auditSitesDir);
        TsdkLogUtil.iLog(TAG, "API-switchAuditSitesDir,dir:" + dir);
        String jsonResult = jsonIf.getIfService().callJniCMD(jsonParam);
        TsdkCommonResponse response = jsonIf.getIfGson().fromJson(jsonResult, TsdkCommonResponse.class);
        if (response.getResult() != 0) {
            TsdkLogUtil.eLog(TAG, "API-switchAuditSitesDir failed,result:" + response.getResult());
        }
        return response.getResult();
    }

    @Override
    public String toString() {
        // Identifying strings pass through TsdkLogHelper.sensitiveInfoFilter before printing,
        // enums print as their index or null, the call prints its call info with null guards, and
        // the attendee list is formatted by TsdkLogHelper.listMakeUp.
        return "TsdkConference{" +
                "handle=" + handle +
                ", call=" + (call == null ? "call is null" : (call.getCallInfo() == null ? "call.getCallInfo() is null" : call.getCallInfo().toString())) +
                ", size=" + size +
                ", confId='" + (String) TsdkLogHelper.sensitiveInfoFilter(confId).get() + '\'' +
                ", subject='" + (String) TsdkLogHelper.sensitiveInfoFilter(subject).get() + '\'' +
                ", scheduserAccount='" + (String) TsdkLogHelper.sensitiveInfoFilter(scheduserAccount).get() + '\'' +
                ", scheduserName='" + (String) TsdkLogHelper.sensitiveInfoFilter(scheduserName).get() + '\'' +
                ", scheduserNumber='" + (String) TsdkLogHelper.sensitiveInfoFilter(scheduserNumber).get() + '\'' +
                ", groupUri='" + (String) TsdkLogHelper.sensitiveInfoFilter(groupUri).get() + '\'' +
                ", confState=" + (confState == null ? "null" : confState.getIndex()) +
                ", confMediaType=" + (confMediaType == null ? "null" : confMediaType.getIndex()) +
                ", confEnvType=" + (confEnvType == null ? "null" : confEnvType.getIndex()) +
                ", hdConf=" + hdConf +
                ", lock=" + lock +
                ", allMute=" + allMute +
                ", record=" + record +
                ", liveBroadcast=" + liveBroadcast +
                ", supportLiveBroadcast=" + supportLiveBroadcast +
                ", supportRecordBroadcast=" + supportRecordBroadcast +
                ", isChecked=" + isChecked +
                ", hasChairman=" + hasChairman +
                ", svcForceWatchInd=" + svcForceWatchInd +
                ", remainTime=" + remainTime +
                ", confAttendeeUpdateType=" + (confAttendeeUpdateType == null ? "null" : confAttendeeUpdateType.getIndex()) +
                ", attendeeList=" + TsdkLogHelper.listMakeUp(attendeeList) +
                ", self=" + (self == null ? "null" : self.toString()) +
                '}';
    }
}
