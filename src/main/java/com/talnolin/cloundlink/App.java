/*
 * Application subclass that keeps static references to itself and its application context, plus
 * process-wide flags that screens read and reset. onCreate first stores those references, then
 * sets up log files, crash capture, common module initialisation, activity lifecycle tracking, a
 * process foreground and background observer, and two broadcast receivers registered at run time.
 * getInstance and getContext return null until onCreate has run.
 */
package com.talnolin.cloundlink;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.PowerManager;
import android.telephony.TelephonyManager;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.talnolin.cloundlink.bean.meeting.Member;
import com.talnolin.cloundlink.modulev2.common.ActivityHelp;
import com.talnolin.cloundlink.receiver.NetWorkStateReceiver;
import com.talnolin.cloundlink.receiver.PhoneStateReceiver;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.XCrashCallback;
import com.talnolin.common.CommonApp;

import xcrash.XCrash;

/**
 * 应用入口：全局上下文与状态标志，启动时初始化日志、崩溃捕获、界面栈与前后台监听
 */
public class App extends Application {
    private static final String TAG = "App";

    /**
     * 证书在 assets 与 files 下的目录名：设备证书、国密证书、根证书、国密根证书
     */
    public static final String inDir = "in";
    public static final String smDir = "sm";
    public static final String root = "root";
    public static final String smRoot = "smRoot";

    /**
     * Assigned at the start of onCreate, so code running before the Application is created sees
     * null.
     */
    private static App instance;
    public static Context AppContext;

    /**
     * 1 表示已退出登录（需要回到登录界面），登录时置 0
     */
    public static int isLogout = 0;
    /**
     * 账号被锁定，回到登录界面时提示一次
     */
    public static boolean accountLockout = false;
    /**
     * 被其他终端挤下线
     */
    public static boolean scrambleLogin = false;
    /**
     * 进程刚启动，登录界面据此决定是否自动登录
     */
    public static boolean isOnCreateForApp = true;
    /**
     * SDK 上报的能力：虚拟背景、硬件加速
     */
    public static boolean isSupportBackgroundReplace = false;
    public static boolean supportHdAcc = false;

    /**
     * 会议中当前选看的与会者
     */
    private Member member;

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return AppContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Stored before any other step below, so the initialisation code that follows can already
        // use App.getContext().
        AppContext = getApplicationContext();

        // Log files are set up before initXCrash, which logs its result through LogUtil.
        LogUtil.initLogFiles();
        initXCrash();
        CommonApp.init(this);
        // Registered in the Application's onCreate, before any activity exists, so ActivityHelp
        // receives callbacks for every activity in the process.
        registerActivityLifecycleCallbacks(ActivityHelp.INSTANCE);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new AppLifecycleObserver());
        // Android 7+ delivers network changes only to receivers registered at run time
        registerReceiver(new NetWorkStateReceiver(), new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // the phone's call state, for muting a meeting during a phone call
        registerReceiver(new PhoneStateReceiver(), new IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED));
    }

    /**
     * Registers one XCrashCallback each for Java crashes, native crashes and ANRs, tagged "java",
     * "native" and "anr". The init result code is only logged and not checked, so start-up
     * continues whatever it is.
     */
    private void initXCrash() {
        XCrash.InitParameters params = new XCrash.InitParameters()
                .setJavaCallback(new XCrashCallback(this, "java"))
                .setNativeCallback(new XCrashCallback(this, "native"))
                .setAnrCallback(new XCrashCallback(this, "anr"));
        int result = XCrash.init(this, params);
        LogUtil.logTagged(TAG, "xCrash init result " + result);
    }

    public Member getMember() {
        return member;
    }

    public void setMember(Member member) {
        this.member = member;
    }

    /**
     * Returns false when the PowerManager service is unavailable, and otherwise whether the device
     * is interactive.
     */
    public boolean isScreenOn() {
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isInteractive();
    }
}
