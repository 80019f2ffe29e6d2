/*
 * Shared keys and flags: string keys for saved preferences, a request code, the subtitle language
 * list, mutable static UI flags, and enums of login and chairman events passed to screens.
 */
package com.talnolin.cloundlink.utils;

import com.talnolin.cloundlink.bean.meeting.SubtitleLanguage;
import com.talnolin.cloundlink.modulev2.common.constant.ConstantsV2;

/**
 * 应用常量：存储键、请求码、全局状态标记和界面事件
 */
public class Constant {
    /** 当前登录账号（EncryptedSPTool 键），按账号保存的设置以它为前缀 */
    public static final String LOGIN_ACCOUNT = "login_account";
    /** 用户主动注销 */
    public static final String IS_LOGOUT = "is_logout";
    /** 拼在账号后：该账号登录时的设备 ID */
    public static final String DEVICE_ID = "_device_id";
    /** 匿名入会的显示名 */
    public static final String ANONYMOUS = "anonymous_name";
    /** 服务器通知的认证类型 */
    public static final String AUTH_TYPE = "auth_type";
    /** 登录服务器类型 */
    public static final String SERVICE_TYPE = "service_type";
    /**
     * Preference keys for the user type and for the bandwidth, definition and microphone settings.
     */
    public static final String USER_TYPE = "user_type";
    public static final String BANDWIDTH_SETTING = "bandwidth_setting";
    public static final String DEFINITION_SETTING = "definition_setting";
    public static final String MICROPHONE_SETTING = "microphone_setting";
    /** 通过链接入会的标记 */
    public static final String CERT_LINK_JOIN_MEETING_TAG = "cert_link_join_meeting";
    /** 最近一次提示新版本的日期 */
    public static final String TODAY = "update_prompt_day";

    public static final int WATCH_ATTENDEE_REQUEST_CODE = 1001;

    /** 字幕语言列表，与 ConstantsV2 中的相同 */
    public static final SubtitleLanguage[] LANGUAGE_LIST_DATA = ConstantsV2.LANGUAGE_LIST_DATA;

    /** 更新下载弹窗正在显示 */
    public static boolean DownLoadDialogIsShow = false;
    /** 由后台切换为会议小窗 */
    public static boolean IS_BACK_MINIMIZE = false;
    /** 与会者列表界面正在显示 */
    public static boolean IS_SHOW_PARTICIPANTS = false;

    /**
     * 登录模块通知界面的事件
     */
    public enum LoginUIEvent {
        /**
         * Each value's ordinal comes from its position, so inserting a value in the middle shifts
         * the ordinals of all values after it.
         */
        VOIP_LOGIN_SUCCESS,
        LOGIN_FAILED,
        FIREWALL_DETECT_FAILED,
        BUILD_STG_FAILED,
        LOGOUT,
        AUTH_FAILED,
        /**
         * The first-change, change, forgot and reset password flows are separate values, so a
         * screen can react to each one on its own.
         */
        FIRST_CHANGE_PWD,
        CHANGE_PWD,
        FORGOT_PWD,
        VERITY_CODE,
        SENDVERITY_CODE,
        RESET_PWD,
        RULE_PWD,
        MODIFY_EMAIL
    }

    /**
     * 申请/释放主持人的结果
     */
    public enum ParticipantEvent {
        /**
         * Success and failure results, one pair for requesting the chairman role and one for
         * releasing it.
         */
        REQUEST_CHAIRMAN_SUCCESS,
        REQUEST_CHAIRMAN_FAILED,
        RELEASE_CHAIRMAN_SUCCESS,
        RELEASE_CHAIRMAN_FAILED
    }
}
