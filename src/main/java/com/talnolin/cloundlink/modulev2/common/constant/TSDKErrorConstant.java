/*
 * Names the integer result codes that the terminal SDK reports, so login, password-change, call
 * and conference handling can compare a reason code against a name instead of a bare literal. The
 * class has no state and no methods. Every member is a public static final int, so the compiler
 * copies each value into the code that uses it, and changing a value means recompiling those
 * callers. By size, the values fall into three bands: just above 0x2000000 (33554432), just above
 * 0x3000000 (50331648) and just above 0x4000000 (67108864). Every LOGIN and CHANG_PWD name is in
 * the first band, every CALL name in the second and every MCU name in the third, and the other
 * names are spread over the second and third. Two values are negative and sit outside every band.
 */
package com.talnolin.cloundlink.modulev2.common.constant;

/**
 * 获取错误码
 */
public class TSDKErrorConstant {

    /**
     * 账号锁定
     */
    public static final int TSDK_E_LOGIN_ERR_33554500 = 33554500;
    /**
     * IP地域冻结
     */
    public static final int TSDK_E_LOGIN_ERR_33554501 = 33554501;

    /**
     * Names of the form LOGIN_ERROR_CODE_ plus a number hold that same number as their value, so
     * the name gives a symbol but no meaning. They are interleaved with the TSDK_E_LOGIN_ERR_
     * names rather than kept in numeric order, so look a value up by searching for it, not by its
     * position in the file.
     */
    public static final int LOGIN_ERROR_CODE_33554441 = 33554441;

    public static final int LOGIN_ERROR_CODE_33554444 = 33554444;

    public static final int LOGIN_ERROR_CODE_33554446 = 33554446;


    public static final int LOGIN_ERROR_CODE_33554448 = 33554448;

    public static final int LOGIN_ERROR_CODE_33554449 = 33554449;

    public static final int LOGIN_ERROR_CODE_33554454 = 33554454;

    public static final int LOGIN_ERROR_CODE_33554457 = 33554457;
    /**
     * 客户端IP锁定
     */
    public static final int TSDK_E_LOGIN_ERR_33554502 = 33554502;
    public static final int LOGIN_ERROR_CODE_33554466 = 33554466;

    public static final int LOGIN_ERROR_CODE_33554467 = 33554467;

    public static final int LOGIN_ERROR_CODE_33554470 = 33554470;
    /**
     * 持续时间过长IP锁定
     */
    public static final int TSDK_E_LOGIN_ERR_33554503 = 33554503;
    public static final int LOGIN_ERROR_CODE_33554482 = 33554482;
    /**
     * IP当日锁定
     */
    public static final int TSDK_E_LOGIN_ERR_33554452 = 33554452;
    public static final int LOGIN_ERROR_CODE_33554483 = 33554483;
    /**
     * 冻结30分钟
     */
    public static final int TSDK_E_LOGIN_ERR_33554504 = 33554504;
    /**
     * 冻结24小时
     */
    public static final int TSDK_E_LOGIN_ERR_33554445 = 33554445;
    /**
     * 33554487, 33554498 and 33554499 continue the numbered login group. 33554498 and 33554499 sit
     * directly below the run 33554500 to 33554504 covered by the TSDK_E_LOGIN_ERR names above.
     */
    public static final int LOGIN_ERROR_CODE_33554487 = 33554487;
    public static final int LOGIN_ERROR_CODE_33554498 = 33554498;
    /**
     * The login manager also writes 33554499 as a bare literal, in its force-logout switch and in
     * its check of the logout return value. Changing this constant therefore does not move those
     * branches.
     */
    public static final int LOGIN_ERROR_CODE_33554499 = 33554499;

    /**
     * IP锁定后，30分钟后解锁
     */
    public static final int LOGIN_ERROR_IP_LOCKED = 33554474;

    public static final int LOGIN_ERR_CA_VERIFY_FAILED = 33554469;

    /**
     * 管理员结束会议
     */
    public static final int TSDK_ADMINISTRATOR_END_CONF = 50331842;
    /**
     * 管理员挂断会议
     */
    public static final int TSDK_ADMINISTRATOR_HANG_CONF = 50331843;
    /**
     * 与会议组件建立链路失败，会议已结束
     */
    public static final int TSDK_E_CALL_ERR_CONF_HAS_END = 50331836;
    /**
     * 调度时间冲突
     */
    public static final int TSDK_E_CALL_ERR_SCHEDULING_TIME_CONFLICT = 50331844;
    /**
     * 同一时间加入多个会议
     */
    public static final int TSDK_E_CALL_ERR_50331770 = 50331770;
    /**
     * IP被锁定
     */
    public static final int TSDK_CALL_IP_LOCKED = 50331831;
    public static final int TSDK_E_CALL_NET_ERROR = 50331708;
    /**
     * 设置成功
     */
    public static final int CHANG_PWD_33554456 = 33554456;
    /**
     * The CHANG_PWD_ names follow the same number-in-name pattern. With the documented 33554456
     * they cover 33554456 and 33554458 to 33554464. 33554457 in that gap is
     * LOGIN_ERROR_CODE_33554457, so a lookup by value can land on a login name.
     */
    public static final int CHANG_PWD_33554458 = 33554458;
    public static final int CHANG_PWD_33554459 = 33554459;
    public static final int CHANG_PWD_33554460 = 33554460;
    public static final int CHANG_PWD_33554461 = 33554461;
    public static final int CHANG_PWD_33554462 = 33554462;
    public static final int CHANG_PWD_33554463 = 33554463;
    public static final int CHANG_PWD_33554464 = 33554464;
    public static final int CHANG_PWD_33554485 = 33554485;
    public static final int CHANG_PWD_33554497 = 33554497;

    /**
     * 50331648 is exactly 0x3000000, the bottom of the call band with an offset of zero.
     */
    public static final int CALL_ERROR_CODE_50331648 = 50331648;

    public static final int CALL_ERROR_CODE_50331659 = 50331659;

    public static final int CALL_ERROR_CODE_50331749 = 50331749;

    public static final int CALL_ERROR_CODE_50331750 = 50331750;

    public static final int CALL_ERROR_CODE_50331754 = 50331754;

    public static final int CALL_ERROR_CODE_50331762 = 50331762;

    public static final int CALL_ERROR_CODE_50331769 = 50331769;

    /**
     * This has the same value as TSDK_E_CALL_ERR_50331770 above. A switch cannot use both as case
     * labels, because Java rejects duplicate case values.
     */
    public static final int CALL_ERROR_CODE_50331770 = 50331770;

    public static final int CALL_ERROR_CODE_50331776 = 50331776;

    public static final int CALL_ERROR_CODE_50331781 = 50331781;

    public static final int CALL_ERROR_CODE_50331801 = 50331801;

    public static final int CALL_ERROR_CODE_50331809 = 50331809;

    public static final int CALL_ERROR_CODE_50331817 = 50331817;

    public static final int CALL_ERROR_CODE_50331818 = 50331818;

    public static final int CALL_ERROR_CODE_50331820 = 50331820;
    /**
     * From here on the names describe the condition instead of carrying the number, and the values
     * are not in numeric order. For example, 67109111 comes before 67109068.
     */
    public static final int TSDK_MCU_RESOURCE_ERROR_CODE = 67109111;
    public static final int TSDK_MCU_OVER_LIMIT_ERROR_CODE = 67109068;
    public static final int TSDK_MCU_RESOURCE_UNDER_ERROR_CODE = 67109070;
    public static final int TSDK_SMC_FLOW_CONTROL_CODE = 67109104;
    public static final int TSDK_VERIFY_CONF_NOT_ACTIVITY = 67109105;
    public static final int TSDK_CONF_BAORD_CAST_MUTE = 67109014;
    public static final int TSDK_MCU_UNSUPPORTED_VIDEO_CODE = 67109077;
    public static final int TSDK_MCU_UNSUPPORTED_VIDEO_PS_CODE = 67109078;
    public static final int TSDK_MCU_UNSUPPORTED_AUDIO_DEAL_CODE = 67109079;
    public static final int TSDK_MCU_UNSUPPORTED_DATA_DEAL_CODE = 67109080;
    public static final int TSDK_MCU_UNSUPPORTED_ENCRYPT_CODE = 67109081;
    public static final int TSDK_AUDIO_UNDER_ERROR_CODE = 67109076;
    public static final int TSDK_BROADBAND_UNDER_ERROR_CODE = 67109074;
    public static final int TSDK_ENCRYPTION_UNDER_ERROR_CODE = 67109073;
    public static final int TSDK_SVC_PORT_UNDER_ERROR_CODE = 67109072;
    public static final int TSDK_MUST_FORCED_ENCRYPT_CODE = 67109067;
    public static final int TSDK_MCU_VIDEO_UNDER_ERROR_CODE = 67109071;
    public static final int TSDK_VENUE_UNDER_ERROR_CODE = 67109075;
    public static final int TSDK_VENUE_HIGHER_MEETING_CODE = 67109060;
    public static final int TSDK_NOT_LOADED_ERROR_CODE = 67109065;
    public static final int TSDK_NOT_UPDATE_SETUP_CODE = 67109066;
    public static final int TSDK_GUEST_ACTIVITY_CONF_CODE = 67109098;
    /**
     * This -1 and TSDK_INIT_ERROR_CODE (-101) are the only negative values, so neither can equal
     * any other constant in this class.
     */
    public static final int TSDK_QUEST_OVERTIME_CODE = -1;
    public static final int TSDK_CONF_NOT_EXIST_CODE = 67109057;
    public static final int TSDK_UNSUPPORTED_ENCRYPT_CODE = 67109064;
    public static final int TSDK_NOT_SET_MAIN_VENUE_CODE = 67109069;
    public static final int TSDK_MEETING_NOT_CHAIN_CODE = 67109039;
    public static final int TSDK_OVER_VENUE_ERROR_CODE = 67109062;
    public static final int TSDK_SMC_BAN_MEETING_ERROR_CODE = 67109063;
    /**
     * Written in hex, 0x400000b is 67108864 + 11 = 67108875, which is in the same band as its
     * decimal neighbours. Logs that print decimal will show 67108875.
     */
    public static final int TSDK_REQUEST_MESSAGE_EXCEPTION_ERROR_CODE = 0x400000b;
    public static final int TSDK_BOOK_MAX_LIMIT_ERROR_CODE = 67109058;
    public static final int TSDK_BOOK_MEETING_ERROR_CODE = 67109096;
    public static final int TSDK_VENUE_NUMBER_REPEAT_CODE = 67109061;
    /**
     * 0x4000002 is 67108864 + 2 = 67108866, just above TSDK_GET_CONF_LIST_PAGINATION_FAILED
     * (67108864).
     */
    public static final int TSDK_MEETING_ING_NOT_CANCEL_CODE = 0x4000002;
    /**
     * 0x400003b is 67108864 + 59 = 67108923.
     */
    public static final int TSDK_USER_OFFLINE = 0x400003b;
    public static final int TSDK_USER_ID_ERROR_CODE = 67108944;
    public static final int TSDK_CANCEL_MEETING_NO_ACCESS_CODE = 67109055;
    public static final int TSDK_MEETING_HAND_UP_FIT_CODE = 67109018;
    public static final int TSDK_MEETING_EXIST_CHAIN_MAN_CODE = 67109022;
    // 无会议
    public static final int UPDATE_VMR_PWD_ERROR_CODE1 = 67109101;
    // 未启用会议室
    public static final int UPDATE_VMR_PWD_ERROR_CODE2 = 67109102;
    /**
     * 50331768 falls in the call band, between CALL_ERROR_CODE_50331762 and
     * CALL_ERROR_CODE_50331769, and, like those names, it keeps its number in the name.
     */
    public static final int TSDK_NET_PEER_BUSY_CODE_50331768 = 50331768;

    /**
     * 引发重新获取会议列表的错误码
     */
    public static final int TSDK_NET_ERROR_CODE = 50331678;
    /**
     * 会议信息获取失败,有网络中断的原因
     */
    public static final int TSDK_GET_CONF_LIST_PAGINATION_FAILED = 67108864;
    /**
     * 认证失败，token获取错误
     */
    public static final int TSDK_AUTHENTICATION_ERROR_CODE = 67108876;
    /**
     * 请求超时
     */
    public static final int TSDK_MEETING_OVERTIME_ERROR_CODE = 67108873;
    /**
     * 进入会议控制失败
     */
    public static final int TSDK_JOIN_CONF_CONTROL_FAILED = 67109108;
    /**
     * 加入会议BFCP失败
     */
    public static final int TSDK_JOIN_CONF_BFCP_FAILED = 67109107;
    /**
     * 加入三方证书失败
     */
    public static final int TSDK_JOIN_CONF_CERTIFICATE_FAILED = 67109106;
    /**
     * MCU资源不足
     */
    public static final int TSDK_JOIN_CONF_RESOURCE_LACK = 50331837;
    /**
     * 加入会议被锁定
     **/
    public static final int TSDK_JOIN_CONF_LOCK = 50331838;
    /**
     * 会议不允许迟入，加会失败
     */
    public static final int TSDK_JOIN_CONF_UPPER_LIMIT = 50331839;
    /**
     * 加入会议号错误
     */
    public static final int TSDK_JOIN_CONF_NUMBER_INVALID = 50331840;
    /**
     * 加入会议密码错误
     */
    public static final int TSDK_JOIN_CONF_PW_ERROR = 50331841;

    /**
     * 加入会议IP锁定
     */
    public static final int TSDK_JOIN_CONF_IP_LOCKED = 67109110;

    /**
     * 自动举手失败，因为您不是嘉宾或演讲者
     */
    public static final int TSDK_CONF_NOT_AUTO_MUTE = 67109112;

    /**
     * 您已终止应用程序共享，即将失去当前应用--"停止共享应用程序"
     */
    public static final int TSDK_CONF_BROADCAST_NOT_MUTE = 67109113;

    /**
     * This value is negative like TSDK_QUEST_OVERTIME_CODE, so a test such as code < 0 separates
     * these two from every band value listed here.
     */
    public static final int TSDK_INIT_ERROR_CODE = -101;

}
