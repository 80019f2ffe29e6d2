package com.talnolin.cloundlink.modulev2.common.constant;

/**
 * Holds the app status for this process. It starts as STATUS_FORCE_KILLED, so a screen restored
 * after the process was killed (without the splash screen setting STATUS_NORMAL) sees -1.
 */
public class AppStatusManager {

    private static final AppStatusManager INSTANCE = new AppStatusManager();

    private int appStatus = AppStatusConstant.STATUS_FORCE_KILLED;

    private AppStatusManager() {
    }

    public static AppStatusManager getInstance() {
        return INSTANCE;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }
}
