/*
 * Gathers the app's broadcast action names as public static final String fields on one class with
 * no methods or instance state, so senders and receivers share one spelling of each name. Each
 * field is a compile-time constant, which Java copies into every class that reads it, so a changed
 * value reaches a user only once that user is recompiled. Most values are a shared dotted
 * namespace plus an area segment such as login, conf, call, eaddr or broadcast. Some are bare
 * lower-case words, and one starts with a different prefix. Several values are exact prefixes of
 * others, which matters to any prefix-based matching.
 */
package com.talnolin.cloundlink.modulev2.common.constant;

/**
 * Only static constants live here, so there is nothing to construct or initialise before reading a
 * field.
 */
public class BroadcastConstant {
    /**
     * This value and the next share the meeting_click_ stem but end differently, so a receiver for
     * one does not see the other.
     */
    public static final String ACTION_MEETING_CLICK_BROAD_CAST = "com.talnolin.cloundlink.meeting_click_broadcast";
    public static final String ACTION_MEETING_CLICK_TO_MINSERVICE = "com.talnolin.cloundlink.meeting_click_minservice";
    /**
     * Unlike its neighbours, this value does not start with the shared namespace prefix, so code
     * that matches on that prefix would skip it; it has to be matched by its full string.
     */
    public static final String ACTION_JOIN_MEETING_OVERTIME = "com.huawei.join_meeting_overtime";
    public static final String ACTION_EVT_LOCK_SCREEN_NOTIFICATION = "com.talnolin.cloundlink.evt_lock_screen_notification";
    /**
     * The enable, info and status values all share the evt_meeting_subtitle_ stem and differ only
     * in the last word.
     */
    public static final String ACTION_EVT_MEETING_SUBTITLE_ENABLE = "com.talnolin.cloundlink.evt_meeting_subtitle_enable";
    public static final String ACTION_EVT_MEETING_SUBTITLE_INFO = "com.talnolin.cloundlink.evt_meeting_subtitle_info";
    public static final String ACTION_EVT_MEETING_SUBTITLE_STATUS = "com.talnolin.cloundlink.evt_meeting_subtitle_status";
    public static final String ACTION_EVT_MEETING_LOCK = "com.talnolin.cloundlink.evt_meeting_lock";
    /**
     * The field name lacks the EVT part, but the stored value still carries evt_, and only the
     * stored value takes part in a string comparison.
     */
    public static final String ACTION_MEETING_SUBTITLE_SWITCH = "com.talnolin.cloundlink.evt_meeting_subtitle_switch";
    /**
     * Values under the login. segment include logout, success, failed, the verity code pair,
     * changepwd, modifyemail, firstchangepwd, refreshmeetings, forgotpwd, authfailed, restpwd and
     * rulepwd.
     */
    public static final String ACTION_LOGOUT = "com.talnolin.cloundlink.login.logout";
    /**
     * This value is an exact prefix of the login variant on the next line, so a startsWith check
     * on it would also catch the login one.
     */
    public static final String ACTION_NET_WORK_IS_CONNECT = "com.talnolin.cloundlink.networkstate";
    public static final String ACTION_LOGIN_NET_WORK_IS_CONNECT = "com.talnolin.cloundlink.networkstate.login";
    /**
     * Both aux values here sit directly under the namespace, while the aux data send and failed
     * values further down sit under the conf. segment.
     */
    public static final String ACTION_AUX_STOP = "com.talnolin.cloundlink.action_aux_stop";
    public static final String ACTION_LOGIN_SUCCESS = "com.talnolin.cloundlink.login.success";
    public static final String ACTION_LOGIN_FAILED = "com.talnolin.cloundlink.login.failed";
    public static final String ACTION_AUX_FAILED = "com.talnolin.cloundlink.aux_failed";
    public static final String ACTION_SCCHANGEREFRESH = "com.talnolin.cloundlink.scchangerefresh";
    public static final String ACTION_VERITY_CODE = "com.talnolin.cloundlink.login.veritycode";
    public static final String ACTION_SEND_VERITY_CODE = "com.talnolin.cloundlink.login.sendveritycode";
    public static final String ACTION_CHANGE_SC = "com.talnolin.cloundlink.change_sc";
    public static final String ACTION_CHANGE_PWD = "com.talnolin.cloundlink.login.changepwd";
    public static final String ACTION_MODIFY_EMAIL = "com.talnolin.cloundlink.login.modifyemail";
    public static final String ACTION_FIRST_CHANGE_PWD = "com.talnolin.cloundlink.login.firstchangepwd";
    /**
     * This refresh sits under the login. segment, whereas the meetings-list refresh further down
     * has its own top-level value, so the two are separate actions.
     */
    public static final String ACTION_REFRESH_MEETINGS = "com.talnolin.cloundlink.login.refreshmeetings";
    public static final String ACTION_REFRESH_SVC_VIEW = "com.talnolin.cloundlink.conf.refreshsvcview";
    public static final String ACTION_FORGOT_PWD = "com.talnolin.cloundlink.login.forgotpwd";
    public static final String ACTION_AUTH_FAILED = "com.talnolin.cloundlink.login.authfailed";
    /**
     * Ringing, offhook and idle share the call_state_ stem; each is its own action, so a receiver
     * needs one entry per state it wants.
     */
    public static final String ACTION_CALL_STATE_RINGING = "com.talnolin.cloundlink.call_state_ringing";
    public static final String ACTION_CALL_STATE_OFFHOOK = "com.talnolin.cloundlink.call_state_offhook";
    public static final String ACTION_CALL_STATE_IDLE = "com.talnolin.cloundlink.call_state_idle";
    public static final String ACTION_REFRESH_MEETINGS_LIST = "com.talnolin.cloundlink.refresh_meetings_list";
    /**
     * The plain call end value is a dotted prefix of the failed and service variants that follow.
     */
    public static final String ACTION_CALL_END = "com.talnolin.cloundlink.call.end";
    public static final String ACTION_CALL_END_FAILED = "com.talnolin.cloundlink.call.end.failed";
    public static final String ACTION_CALL_END_SERVICE = "com.talnolin.cloundlink.call.end.service";
    public static final String ACTION_VIDEO_TO_AUDIO = "com.talnolin.cloundlink.call.videoswitchaudio";
    /**
     * This value mixes upper and lower case; string comparison is case-sensitive, so it must match
     * exactly as stored.
     */
    public static final String ACTION_REFUSE_OPEN_VIDEO = "com.talnolin.cloundlink.RefuseOpenVideo";
    public static final String ACTION_OPEN_VIDEO = "com.talnolin.cloundlink.conf.openvideo";
    public static final String ACTION_RESET_PWD = "com.talnolin.cloundlink.login.restpwd";
    /**
     * The two duration values differ only by the word stream in the middle.
     */
    public static final String ACTION_NO_DURATION = "com.talnolin.cloundlink.noduration";
    public static final String ACTION_NO_STREAM_DURATION = "com.talnolin.cloundlink.nostreamduration";
    public static final String ACTION_RULE_PWD = "com.talnolin.cloundlink.login.rulepwd";
    /**
     * The field name says update while the value says uploading; in a string match the value is
     * what counts.
     */
    public static final String ACTION_LOG_UPDATE = "com.talnolin.cloundlink.loguploading";
    public static final String ACTION_CHECKINRESULT = "com.talnolin.cloundlink.checkinresult";
    public static final String ACTION_BACK_TO_DESK = "com.talnolin.cloundlink.backtodesk";
    public static final String ACTION_BACK_TO_APP = "com.talnolin.cloundlink.backtoapp";
    public static final String ACTION_FLOAT_VISIBILITY = "com.talnolin.cloundlink.float_visibility";
    /**
     * Coming, going and connected sit under the call. segment, while their conference counterparts
     * on the failed, reject and connected lines use the conf. segment.
     */
    public static final String ACTION_CALL_COMING = "com.talnolin.cloundlink.call.call_coming";
    public static final String ACTION_CONF_CALL_FAILED = "com.talnolin.cloundlink.conf.conf_call_failed";
    public static final String ACTION_CONF_CALL_REJECT = "com.talnolin.cloundlink.conf.call.reject";
    public static final String ACTION_CALL_GOING = "com.talnolin.cloundlink.call.call_going";
    public static final String ACTION_CALL_CONNECTED = "com.talnolin.cloundlink.call.call_connected";
    public static final String ACTION_CONF_CALL_CONNECTED = "com.talnolin.cloundlink.conf.confcallconnected";
    public static final String ACTION_CALL_UPGRADE_ACTION = "com.talnolin.cloundlink.call.upgrade";
    public static final String ACTION_CALL_ROUTE_CHANGE = "com.talnolin.cloundlink.call.route.change";
    public static final String ACTION_CALL_DEVICES_STATUS_CHANGE = "com.talnolin.cloundlink.call.devices.status.change";
    /**
     * Add and delete of the local view form a pair with values that differ only in add versus del.
     */
    public static final String ACTION_ADD_LOCAL_VIEW = "com.talnolin.cloundlink.call.addlocalview";
    public static final String ACTION_DEL_LOCAL_VIEW = "com.talnolin.cloundlink.call.dellocalview";
    /**
     * From here to the conf mode line most values live under the conf. segment, and each field
     * name ending in RESULT has a value ending in result.
     */
    public static final String ACTION_CONF_BASE_INFO = "com.talnolin.cloundlink.conf.confbaseinfo";
    public static final String ACTION_ADD_SELF_RESULT = "com.talnolin.cloundlink.conf.addselfresult";
    public static final String ACTION_CANCEL_BROADCAST_CONF_RESULT = "com.talnolin.cloundlink.conf.cancelbroadcastconfresult";
    public static final String ACTION_ADD_ATTENDEE_RESULT = "com.talnolin.cloundlink.conf.addattendeeresult";
    public static final String ACTION_DEL_ATTENDEE_RESULT = "com.talnolin.cloundlink.conf.delattendeeresult";
    public static final String ACTION_DIVERT_RESULT = "com.talnolin.cloundlink.conf.divertresult";
    public static final String ACTION_BLD_TRANSFER_RESULT = "com.talnolin.cloundlink.conf.bldtransferresult";
    public static final String ACTION_UPGRADE_CONF_RESULT = "com.talnolin.cloundlink.conf.upgradeconfresult";
    public static final String ACTION_SPEAKER_LIST_IND = "com.talnolin.cloundlink.conf.speakerlistind";
    public static final String ACTION_POSTPONE_CONF_RESULT = "com.talnolin.cloundlink.conf.postponeconfresult";
    public static final String ACTION_MUTE_CONF_RESULT = "com.talnolin.cloundlink.conf.muteconfresult";
    public static final String ACTION_UN_MUTE_CONF_RESULT = "com.talnolin.cloundlink.conf.unmuteconfresult";
    public static final String ACTION_UN_LOCK_CONF_RESULT = "com.talnolin.cloundlink.conf.unlockconfresult";
    public static final String ACTION_LOCK_CONF_RESULT = "com.talnolin.cloundlink.conf.lockconfresult";
    public static final String ACTION_HOLD_CALL_RESULT = "com.talnolin.cloundlink.conf.holdcallresult";
    public static final String ACTION_START_RECORD_RESULT = "com.talnolin.cloundlink.conf.startrecordresult";
    public static final String ACTION_STOP_RECORD_RESULT = "com.talnolin.cloundlink.conf.stoprecordresult";
    public static final String ACTION_SESSION_MODIFIED_RESULT = "com.talnolin.cloundlink.conf.sessionmodifiedresult";
    public static final String ACTION_MUTE_ATTENDEE_RESULT = "com.talnolin.cloundlink.conf.muteattendeeresult";
    public static final String ACTION_UN_MUTE_ATTENDEE_RESULT = "com.talnolin.cloundlink.conf.unmuteattendeeresult";
    public static final String ACTION_WATCH_ATTENDEE_CONF_RESULT = "com.talnolin.cloundlink.conf.watchattendeeconfresult";
    public static final String ACTION_WATCH_SVC_ATTENDEE_CONF_RESULT = "com.talnolin.cloundlink.conf.watchsvcattendeeconfresult";
    public static final String ACTION_SET_CONF_MODE_RESULT = "com.talnolin.cloundlink.conf.setconfmoderesult";
    /**
     * This value and the two after it carry no namespace prefix and no action_ stem; each is a
     * bare lower-case phrase.
     */
    public static final String ACTION_SESSION_MODIFIED_REFRESH = "session_modified_refresh";
    public static final String ACTION_SPONSOR_MEETING_REFLUSHED = "sponsor_meeting_reflushed";
    public static final String ACTION_SPONSOR_MEETING_BROAD_MEMBER_CANCEL = "sponsor_meeting_broad_member_cancel";
    public static final String ACTION_HAND_UP_RESULT = "com.talnolin.cloundlink.conf.handupresult";
    public static final String ACTION_CANCEL_HAND_UP_RESULT = "com.talnolin.cloundlink.conf.cancelhandupresult";
    public static final String ACTION_REQUEST_CHAIRMAN_RESULT = "com.talnolin.cloundlink.conf.requestchairmanresult";
    /**
     * The value is spelled requestpesenterresult; a receiver comparing a retyped literal must
     * reproduce that exact spelling, so referring to the constant keeps them aligned.
     */
    public static final String ACTION_REQUEST_PRESENTER_RESULT = "com.talnolin.cloundlink.conf.requestpesenterresult";
    public static final String ACTION_RELEASE_CHAIRMAN_RESULT = "com.talnolin.cloundlink.conf.releasechairmanresult";
    public static final String ACTION_REQUEST_CONF_RIGHT_RESULT = "com.talnolin.cloundlink.conf.requestconfrightresult";
    /**
     * The list result and the end value are separate actions; the failed and null list outcomes
     * appear near the bottom of the class.
     */
    public static final String ACTION_GET_CONF_LIST_RESULT = "com.talnolin.cloundlink.conf.getconflistresult";
    public static final String ACTION_GET_CONF_END = "com.talnolin.cloundlink.conf.getconfend";
    public static final String ACTION_CREATE_SELF_CONF_SUCCESS = "com.talnolin.cloundlink.conf.createselfconf";
    public static final String ACTION_BOOK_CONF_SUCCESS = "com.talnolin.cloundlink.conf.bookconfresult";
    /**
     * This value uses camel case inside the conf. segment, unlike the all-lower-case values around
     * it.
     */
    public static final String ACTION_CONF_UPDATE_VMR_SUCCEED = "com.talnolin.cloundlink.conf.updateVmrSucceed";
    /**
     * Booking success uses a value ending in bookconfresult and booking failure one ending in
     * bookconffail.
     */
    public static final String ACTION_BOOK_CONF_FAILED = "com.talnolin.cloundlink.conf.bookconffail";
    public static final String ACTION_CONF_STATE_UPDATE = "com.talnolin.cloundlink.conf.confstateupdate";
    /**
     * The value is the field name in lower case, with no namespace.
     */
    public static final String ACTION_CONF_REJOIN = "action_conf_rejoin";
    public static final String ACTION_GET_TEMP_USER_RESULT = "com.talnolin.cloundlink.conf.gettempuserresult";
    /**
     * This value is mixed case and has no area segment between the namespace and its name.
     */
    public static final String ACTION_GET_USER_INFO_RESULT = "com.talnolin.cloundlink.GetUserInfoResult";
    public static final String ACTION_BROADCAST_ATTENDEE_CONF_RESULT = "com.talnolin.cloundlink.conf.broadcastattendeeconfresult";
    public static final String ACTION_WILL_TIMEOUT = "com.talnolin.cloundlink.conf.willtimeout";
    public static final String ACTION_HWCLOUDLINK_WATCH_ATTENDEE = "com.talnolin.cloundlink.call.hwcloudlink.watchattendee";
    public static final String ACTION_CALL_MEDIA_CONNECTED = "com.talnolin.cloundlink.call.mediaconnected";
    public static final String ACTION_CALL_TRANSFER_TO_CONFERENCE = "com.talnolin.cloundlink.conf.calltransfertoconference";
    public static final String ACTION_CONF_INCOMING_TO_CALL_INCOMING = "com.talnolin.cloundlink.conf.conftocall";
    public static final String ACTION_DOUBLE_PLANE_BROAD_CAST = "com.talnolin.cloundlink.double_plane_broadcast";
    public static final String ACTION_BAND_CHANGED_WATCH = "com.talnolin.cloundlink.bandChangedWatch";
    /**
     * The meeting_video_svc_ values here and the sfu_svc_mul_pic value below all sit under the
     * broadcast. segment; the two mul_pic values are distinct strings.
     */
    public static final String ACTION_CONF_MEETING_VIDEO_SVC_MUL_PIC = "com.talnolin.cloundlink.broadcast.meeting_video_svc_mul_pic";
    public static final String ACTION_CONF_MEETING_VIDEO_SVC_SFU_INIT_WINDOW = "com.talnolin.cloundlink.broadcast.meeting_video_svc_sfu_init_window";
    public static final String ACTION_CONF_MEETING_VIDEO_SVC_CANCEL_MUL_PIC = "com.talnolin.cloundlink.broadcast.meeting_video_svc_cancel_mul_pic";
    public static final String ACTION_CONF_MEETING_VIDEO_SVC_LOCK = "com.talnolin.cloundlink.broadcast.meeting_video_svc_lock";
    public static final String ACTION_CONF_MEETING_FROM_WAIT_ROOM = "com.talnolin.cloundlink.broadcast.meeting_from_wait_room";
    public static final String ACTION_CONF_VIRTUAL_BACKGROUND_CHANGE = "com.talnolin.cloundlink.broadcast.virtual_background_change";
    public static final String ACTION_CONF_SVC_MUL_PIC = "com.talnolin.cloundlink.broadcast.sfu_svc_mul_pic";
    /**
     * Its value ends in auto_attendee_mute under broadcast., whereas the enable auto attendee mute
     * constant further down uses the enable. segment, so the two never match each other.
     */
    public static final String ACTION_CONF_ENABLE_BROADCAST_NOT_MUTE = "com.talnolin.cloundlink.broadcast.auto_attendee_mute";
    public static final String ACTION_SET_LANGUAGE = "com.talnolin.cloundlink.broadcast.set_language";
    public static final String ACTION_CONF_AUX_DATA_SEND = "com.talnolin.cloundlink.conf.auxdatasend";
    public static final String ACTION_CONF_AUX_DATA_FAILED = "com.talnolin.cloundlink.conf.auxdatafailed";

    /**
     * The eaddr. segment groups self lookups, head photo outcomes, and contact and department
     * lookups, each of the latter two with result, failed and null variants.
     */
    public static final String ACTION_ENTERPRISE_GET_SELF_RESULT = "com.talnolin.cloundlink.eaddr.getselfresult";
    public static final String ACTION_ENTERPRISE_GET_SELF_PHOTO_RESULT = "com.talnolin.cloundlink.eaddr.getselfphotoresult";
    public static final String ACTION_ENTERPRISE_GET_HEAD_SYS_PHOTO = "com.talnolin.cloundlink.eaddr.getheadsysphoto";
    public static final String ACTION_ENTERPRISE_GET_HEAD_DEF_PHOTO = "com.talnolin.cloundlink.eaddr.getheaddefphoto";
    public static final String ACTION_ENTERPRISE_GET_HEAD_PHOTO_FAILED = "com.talnolin.cloundlink.eaddr.getheadphotofailed";
    public static final String ACTION_ENTERPRISE_GET_CONTACT_RESULT = "com.talnolin.cloundlink.eaddr.getcontactresult";
    public static final String ACTION_ENTERPRISE_GET_CONTACT_FAILED = "com.talnolin.cloundlink.eaddr.getcontactfailed";
    public static final String ACTION_ENTERPRISE_GET_CONTACT_NULL = "com.talnolin.cloundlink.eaddr.getcontactnull";
    public static final String ACTION_ENTERPRISE_GET_DEPARTMENT_RESULT = "com.talnolin.cloundlink.eaddr.getdepartmentresult";
    public static final String ACTION_ENTERPRISE_GET_DEPARTMENT_FAILED = "com.talnolin.cloundlink.eaddr.getdepartmentfailed";
    public static final String ACTION_ENTERPRISE_GET_DEPARTMENT_NULL = "com.talnolin.cloundlink.eaddr.getdepartmentnull";
    public static final String ACTION_CERTS_TRIGGER_SCENE_EVENT_NOTIFY = "com.talnolin.cloundlink.certs_trigger_scene_event_notify";//证书talker平台向local模块发送场景预估信息上报
    public static final String ACTION_CERTS_VERIFY_FAILED = "com.talnolin.cloundlink.certs_verify_failed";//证书验签失败
    public static final String ACTION_DOWNLOAD_CERTS_RESULT_INFO = "com.talnolin.cloundlink.download_certs_result_info";//下载安全证书返回结果
    public static final String ACTION_CERTS_UPDATED_TRIGGER_AUTO_LOGIN = "com.talnolin.cloundlink.certs_updated_trigger_auto_login";//证书下载完成后应该立即触发sdk鉴权登录
    /**
     * Version info success and failure share the get_certs_version_info stem; the fail value
     * extends the success one, so it also begins with it.
     */
    public static final String ACTION_GET_CERTS_VERSION_INFO = "com.talnolin.cloundlink.get_certs_version_info";
    public static final String ACTION_GET_CERTS_VERSION_INFO_FAIL = "com.talnolin.cloundlink.get_certs_version_info_fail";
    public static final String ACTION_CERTS_UPDATED_TRIGGER_AUTO_MEETING = "com.talnolin.cloundlink.certs_updated_trigger_auto_meeting";//证书下载完成后，如果用户本来点击的加入会议，就触发自动开始加入会议

    /**
     * The field name says info while the value says dataconfparam.
     */
    public static final String ACTION_CONF_INFO_PARAM = "com.talnolin.cloundlink.conf.dataconfparam";
    /**
     * Despite the conf in its name, this value sits under the call. segment.
     */
    public static final String ACTION_CONF_AUDIT_DIR = "com.talnolin.cloundlink.call.confauditdir";

    /**
     * The values on this line and the chat message line use dateconference, while the camera
     * status and join result values use dataconference, so one prefix match cannot cover all four.
     */
    public static final String ACTION_DATE_CONFERENCE_AUX_DATA_STATE = "com.talnolin.cloundlink.conf.dateconferenceauxdatastate";
    public static final String WATCH_MYSELF_CAMERA_STATE = "watch_myself_camera_state";    // 是否查看自己的摄像头
    /**
     * The field name says stop while the value ends in video_switch_notify; only the value is
     * compared.
     */
    public static final String ACTION_EVT_VIDEO_STOP = "com.talnolin.cloundlink.evt_video_switch_notify";

    /**
     * The value ends in three s letters; a match has to use exactly that string.
     */
    public static final String ACTION_CONF_OPTION_SUCCESS = "com.talnolin.cloundlink.conf.option.successs";             // 控制设备成功时的广播
    public static final String ACTION_CONF_ADD_ATTENDEE_BY_SCAN_CODE = "com.talnolin.cloundlink.conf.add_attendee_by_scan_code";        // 扫描二维码发送广播

    public static final String ACTION_ENABLE_AUTO_ATTENDEE_MUTE = "com.talnolin.cloundlink.enable.auto_attendee_mute";                 // 设置自动关闭, 取消
    /**
     * This value has the enable. segment and the next one does not, so the enable toggle and the
     * list refresh are separate actions.
     */
    public static final String ACTION_ENABLE_UPDATE_ATTENDEE_NAME = "com.talnolin.cloundlink.enable.update_attendee_name";             // 设置显示名称, 刷新后, 取消
    public static final String ACTION_UPDATE_ATTENDEE_NAME = "com.talnolin.cloundlink.update_attendee_name";             //  刷新列表
    public static final String ACTION_DATE_CONFERENCE_CHAT_MSG = "com.talnolin.cloundlink.conf.dateconferencechatmsg";
    public static final String ACTION_DATA_CONFERENCE_CAMERA_STATUS_UPDATE = "com.talnolin.cloundlink.conf.dataconferencecamerastatusupdate";
    /**
     * The value is the field name in lower case, with no namespace.
     */
    public static final String ACTION_UPDATE_LOCAL_CAMERA_STATUS = "action_update_local_camera_status";
    public static final String ACTION_DATA_CONFERENCE_JOIN_RESULT = "com.talnolin.cloundlink.conf.dataconferencejoinresult";
    /**
     * The open video, video to voice and voice to video values share a minimize_ stem; the last
     * one has an upper-case S, and the comparison is case-sensitive.
     */
    public static final String ACTION_MINIMIZE_SERVICE_OPEN_VIDEO = "com.talnolin.cloundlink.minimize_service_open_video";
    public static final String ACTION_MINIMIZE_SERVICE_VIDEO_TO_VOICE = "com.talnolin.cloundlink.minimize_service_video_to_voice";
    public static final String ACTION_MINIMIZE_SERVICE_VOICE_TO_VIDEO = "com.talnolin.cloundlink.minimize_Service_voice_to_video";
    /**
     * This value is an exact prefix of the FINISH_SPONSOR value on the next line.
     */
    public static final String ACTION_JOIN_CONF_SUCESSS = "com.talnolin.cloundlink.joinconfsuccess";
    public static final String ACTION_JOIN_CONF_SUCCESS_FINISH_SPONSOR = "com.talnolin.cloundlink.joinconfsuccess__FINISH_SPONSOR";
    public static final String ACTION_QUERY_CONF_PWD = "com.talnolin.cloundlink.query_conf_pwd";
    public static final String ACTION_VERIFY_CONF_PWD = "com.talnolin.cloundlink.verify_conf_pwd";
    /**
     * These three values are the field names in lower case, with no namespace.
     */
    public static final String ACTION_EVT_CONF_ROLL_CALL = "action_evt_conf_roll_call";
    public static final String ACTION_EVT_CONF_CANCEL_ROLL_CALL = "action_evt_conf_cancel_roll_call";
    public static final String ACTION_EVT_SVC_WATCH_POLICY_IND = "action_evt_svc_watch_policy_ind";
    /**
     * Start and stop form a pair that differs only in that word.
     */
    public static final String ACTION_START_BEFORE_SERVICE = "com.talnolin.cloundlink.start_before_service";
    public static final String ACTION_STOP_BEFORE_SERVICE = "com.talnolin.cloundlink.stop_before_service";
    /**
     * This conf. value is distinct from the subtitle status value near the top, which uses the
     * evt_meeting_subtitle_ stem.
     */
    public static final String ACTION_CONF_SUBTITLES_STATUES = "com.talnolin.cloundlink.conf.subtitles_statues";

    /**
     * The close value and the changepwdclose value sit directly under the namespace, apart from
     * the login. change password value.
     */
    public static final String ACTION_CLOSE_ACTIVITY = "com.talnolin.cloundlink.closeactivity";
    public static final String ACTION_CHANGE_PWD_CLOSE = "com.talnolin.cloundlink.changepwdclose";
    /**
     * Sits directly under the namespace with no area segment.
     */
    public static final String ACTION_NEED_UPDATE_MUTE_STATE = "com.talnolin.cloundlink.need_update_mute_state";
    public static final String ACTION_HAS_HANDUP_MEMBER = "com.talnolin.cloundlink.has_handup_member";//voip返回的与会人列表里有人举手则弹窗提示
    public static final String ACTION_MUTESUCCESS_AND_UPDATEUI = "com.talnolin.cloundlink.mutesuccessandupdateui";//会议中，会议列表用户静音/取消静音成功的广播

    public static final String ACTION_GET_SUBJECT_SUCCEED = "com.talnolin.cloundlink.meeting_get_subject";//获取会议主题 成功

    public static final String ACTION_LONGIN_SWITCH_SERVER_ADDRESS = "com.talnolin.cloundlink.login.switch.server_address";//离线登录时取消用户选择的server_address弹窗
    /**
     * The fail value extends the result value, so a startsWith check on the result value would
     * also catch the failure.
     */
    public static final String ACTION_GET_VMR_LIST_RESULT = "com.talnolin.cloundlink.conf.getvmrlistresult";
    public static final String ACTION_GET_VMR_LIST_FAIL = "com.talnolin.cloundlink.conf.getvmrlistresultfail";
    /**
     * These list failed and null outcomes pair with the list result value under the conf. segment.
     */
    public static final String ACTION_GET_CONF_LIST_FAILED = "com.talnolin.cloundlink.conf.get_conf_list_failed";
    public static final String ACTION_GET_CONF_LIST_NULL = "com.talnolin.cloundlink.conf.get_conf_list_null";
    /**
     * The last two values are upper case after the namespace; they match only in that exact case.
     */
    public static final String ACTION_UPDATE_USER_VOLUME = "com.talnolin.cloundlink.UPDATE_USER_VOLUME";
    public static final String ACTION_UPDATE_SERVER_NET_LEVEL = "com.talnolin.cloundlink.UPDATE_SERVER_NET_LEVEL";
}
