/*
 * Receives login-flow event callbacks, logs each one, and re-sends it as a local broadcast on the
 * main thread. onLoginEventNotify turns an event into a Handler message with a payload. The
 * Handler bound to the main looper later calls parallelHandleMessage, which maps the message code
 * to a login broadcast name. Listeners of those broadcasts therefore run on the main thread
 * whatever thread reported the event. One eagerly built instance is shared and is registered with
 * LocalBroadcast when it is constructed.
 */
package com.talnolin.cloundlink.receiver;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.talnolin.cloundlink.listener.LoginEventNotifyUi;
import com.talnolin.cloundlink.utils.Constant;
import com.talnolin.cloundlink.utils.LogUtil;

/**
 *  登录时系统事件
 */
public class LoginReceiver implements LoginEventNotifyUi, LocalBroadcastReceiver {

    private static final String TAG = LoginReceiver.class.getSimpleName();
    /**
     * Action names this object subscribes to in the constructor; onReceive switches on the same
     * string, so the two must be kept in step.
     */
    private String[] broadcastNames = {
            "com.talnolin.cloundlink.eaddr.getselfresult"
    };
    /**
     * Built when the class is first loaded, so the constructor's registration with LocalBroadcast
     * runs once, and getInstance always returns this same object.
     */
    private static LoginReceiver INSTANCE = new LoginReceiver();

    // voip登录成功
    private static final int VOIP_LOGIN_SUCCESS = 100;
    // 登录失败
    private static final int LOGIN_FAILED = 102;
    // 登出
    private static final int LOGOUT = 103;
    // 防火墙探测失败
    private final static int FIREWALL_DETECT_FAILED = 104;
    // 创建STG失败
    private final static int BUILD_STG_FAILED = 105;
    //验证权限失败
    private final static int AUTH_FAILED = 106;
    //首次修改密码
    private final static int FIRST_CHANGE_PWD = 107;
    //修改密码
    private final static int CHANGE_PWD = 108;
    //忘记密码
    private final static int FORGOT_PWD = 109;
    //验证码
    private final static int VERITY_CODE = 110;
    //重置密码
    private final static int RESET_PWD = 111;
    //规则密码
    private final static int RULE_PWD = 112;
    //发送验证码
    private final static int SEND_VERITY_CODE = 113;
    //修改邮箱
    private final static int MODIFY_EMAIL = 114;
    // 将事件设置到主线程中处理
    private Handler mMainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Runs on the main looper for every message queued by sendHandlerMessage, in the order
            // they were sent, so the broadcasts leave in the same order as the events arrived.
            parallelHandleMessage(msg);
        }
    };

    /**
     * Private so INSTANCE is the only object; registering here means listening begins as soon as
     * the class loads.
     */
    private LoginReceiver() {
        LocalBroadcast.getInstance().registerBroadcast(this, broadcastNames);
    }

    /**
     * Returned as the listener interface, so callers can only report events and cannot reach the
     * Handler or broadcast logic.
     */
    public static LoginEventNotifyUi getInstance() {
        return INSTANCE;
    }


    @Override
    public void onReceive(String event, Object data) {
        switch (event) {
            case "com.talnolin.cloundlink.eaddr.getselfresult":
                break;
            default:
                break;
        }
    }

    /**
     * obtainMessage takes a Message from the Handler's pool with what and obj set; sendMessage
     * only queues it, so this returns before any broadcast is sent, and the broadcast happens
     * later on the main thread.
     */
    private void sendHandlerMessage(int what, Object obj) {
        if (mMainHandler == null) {
            return;
        }
        Message mnMsg = mMainHandler.obtainMessage(what, obj);
        mMainHandler.sendMessage(mnMsg);
    }


    /**
     * Each handled event writes one log line with the event label and errorCode, then queues a
     * message. The payload shape depends on the event: some send rspStr alone, AUTH_FAILED and
     * FIRST_CHANGE_PWD send errorCode as a boxed Integer, and the rest send a String joined with
     * "-". Broadcast listeners must cast msg.obj to match.
     */
    @Override
    public void onLoginEventNotify(Constant.LoginUIEvent event, int errorCode, String rspStr) {

        switch (event) {
            // voip登录成功
            case VOIP_LOGIN_SUCCESS:
                LogUtil.logTaggedObjects(TAG, "voip login success -" + errorCode, LogUtil.getInstance().getSimpleExtraInfo());
                sendHandlerMessage(VOIP_LOGIN_SUCCESS, rspStr);
                break;
            // 登录失败
            case LOGIN_FAILED:
                LogUtil.logTaggedObjects(TAG, "login fail -" + errorCode, LogUtil.getInstance().getSimpleExtraInfo());
                // Joins code and text with a dash, for example errorCode 401 and rspStr "timeout"
                // give "401-timeout"; a null rspStr gives "401-null".
                sendHandlerMessage(LOGIN_FAILED, errorCode + "-" + rspStr);
                break;
            // 防火墙探测失败
            case FIREWALL_DETECT_FAILED:
                LogUtil.logTaggedObjects(TAG, "firewall detect fail -" + errorCode, LogUtil.getInstance().getSimpleExtraInfo());
                sendHandlerMessage(FIREWALL_DETECT_FAILED, rspStr);
                break;
            // 创建STG失败
            case BUILD_STG_FAILED:
                LogUtil.logTaggedObjects(TAG, "build stg fail -" + errorCode, LogUtil.getInstance().getSimpleExtraInfo());
                sendHandlerMessage(BUILD_STG_FAILED, rspStr);
                break;
            // 登出
            case LOGOUT:
                LogUtil.logTaggedObjects(TAG, "logout -" + errorCode, LogUtil.getInstance().getSimpleExtraInfo());
                sendHandlerMessage(LOGOUT, rspStr);
                break;
            case AUTH_FAILED:
                LogUtil.logTaggedObjects(TAG, "auth failed -" + errorCode, LogUtil.getInstance().getSimpleExtraInfo());
                // errorCode is autoboxed to an Integer here, not turned into a String like in the
                // password cases.
                sendHandlerMessage(AUTH_FAILED, errorCode);
                break;
            case FIRST_CHANGE_PWD:
                LogUtil.logTaggedObjects(TAG, "first change pwd -" + errorCode, LogUtil.getInstance().getSimpleExtraInfo());
                sendHandlerMessage(FIRST_CHANGE_PWD, errorCode);
                break;
            case CHANGE_PWD:
                LogUtil.logTaggedObjects(TAG, "change pwd -" + errorCode, LogUtil.getInstance().getSimpleExtraInfo());
                sendHandlerMessage(CHANGE_PWD, errorCode + "-" + rspStr);
                break;
            case FORGOT_PWD:
                LogUtil.logTaggedObjects(TAG, "forgot pwd -" + errorCode, LogUtil.getInstance().getSimpleExtraInfo());
                sendHandlerMessage(FORGOT_PWD, errorCode + "-" + rspStr);
                break;
            case VERITY_CODE:
                LogUtil.logTaggedObjects(TAG, "verity code -" + errorCode, LogUtil.getInstance().getSimpleExtraInfo());
                sendHandlerMessage(VERITY_CODE, errorCode + "-" + rspStr);
                break;
            case SENDVERITY_CODE:
                LogUtil.logTaggedObjects(TAG, "send_verity code -" + errorCode, LogUtil.getInstance().getSimpleExtraInfo());
                sendHandlerMessage(SEND_VERITY_CODE, errorCode + "-" + rspStr);
                break;
            case RESET_PWD:
                LogUtil.logTaggedObjects(TAG, "reset pwd -" + errorCode, LogUtil.getInstance().getSimpleExtraInfo());
                sendHandlerMessage(RESET_PWD, errorCode + "-" + rspStr);
                break;
            case RULE_PWD:
                LogUtil.logTaggedObjects(TAG, "rule pwd -" + errorCode, LogUtil.getInstance().getSimpleExtraInfo());
                sendHandlerMessage(RULE_PWD, errorCode + "-" + rspStr);
                break;
            case MODIFY_EMAIL:
                LogUtil.logTaggedObjects(TAG, "modify email -" + errorCode, LogUtil.getInstance().getSimpleExtraInfo());
                sendHandlerMessage(MODIFY_EMAIL, errorCode + "-" + rspStr);
                break;
            // Events with no case are neither logged nor queued.
            default:
                break;

        }
    }


    /**
     * 在主线程中将登录事件转发为本地广播
     * **/
    private void parallelHandleMessage(Message msg) {
        // msg.obj is passed to the broadcast unchanged. A code with no case here falls to default,
        // is not rebroadcast, and is dropped without notice.
        switch (msg.what) {
            case VOIP_LOGIN_SUCCESS:
                LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.login.success", msg.obj);

                break;
            case LOGIN_FAILED:
                LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.login.failed", msg.obj);
                break;
            case LOGOUT:
                LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.login.logout", msg.obj);
                break;
            case AUTH_FAILED:
                LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.login.authfailed", msg.obj);
                break;
            case FIRST_CHANGE_PWD:
                LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.login.firstchangepwd", msg.obj);
                break;
            case CHANGE_PWD:
                LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.login.changepwd", msg.obj);
                break;
            case FORGOT_PWD:
                LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.login.forgotpwd", msg.obj);
                break;
            case VERITY_CODE:
                LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.login.veritycode", msg.obj);
                break;
            case RESET_PWD:
                LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.login.restpwd", msg.obj);
                break;
            case RULE_PWD:
                LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.login.rulepwd", msg.obj);
                break;
            case SEND_VERITY_CODE:
                LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.login.sendveritycode", msg.obj);
                break;
            case MODIFY_EMAIL:
                LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.login.modifyemail", msg.obj);
                break;
            default:
                break;
        }
    }


}
