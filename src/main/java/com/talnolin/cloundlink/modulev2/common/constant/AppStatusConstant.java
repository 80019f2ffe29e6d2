/*
 * A string key plus int codes: home actions 0 and 1, app statuses -1 and 2, none overlapping.
 */
package com.talnolin.cloundlink.modulev2.common.constant;

public class AppStatusConstant {

    public static final String KEY_HOME_ACTION = "key_home_action";
    public static final int ACTION_BACK_TO_HOME = 0;
    public static final int ACTION_RESTART_APP = 1;

    public static final int STATUS_FORCE_KILLED = -1;
    public static final int STATUS_NORMAL = 2;
}
