package com.huawei.ecterminalsdk.base;

import java.util.ArrayList;

/**
 * Every SVC window of a call, sent in one request.
 */
public class TsdkAllSvcVideoWindow {
    private ArrayList<TsdkAllSvcWndInfoBean> allSvcWndInfo;

    public TsdkAllSvcVideoWindow(ArrayList<TsdkAllSvcWndInfoBean> allSvcWndInfo) {
        this.allSvcWndInfo = allSvcWndInfo;
    }
}
