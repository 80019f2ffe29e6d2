/*
 * Validates and stores the login server settings. check returns false on the first rule that
 * fails, after showing that rule's toast. doSave parses the port directly, so callers run check
 * first. doSave writes every field to encrypted preferences, sets a server-changed flag and tells
 * the view the save succeeded.
 */
package com.talnolin.cloundlink.modulev2.mvp.presenter.impl;

import android.text.TextUtils;

import com.talnolin.cloundlink.R;
import com.talnolin.cloundlink.modulev2.mvp.contract.ServerSettingContract;
import com.talnolin.cloundlink.modulev2.mvp.presenter.BasePresenterV2;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.common.utils.ToastUtil;

public class ServerSettingPresenterImpl extends BasePresenterV2<ServerSettingContract.View> implements ServerSettingContract.Presenter {

    @Override
    public boolean check(String ip, String port, String httpsPort) {
        if (TextUtils.isEmpty(ip)) {
            ToastUtil.toast(getContext().getString(R.string.cloudLink_ipPortEmpty));
            return false;
        }

        if (TextUtils.isEmpty(port)) {
            ToastUtil.toast(getContext().getString(R.string.cloudLink_ipPortEmpty));
            return false;
        }

        // Only the address length is checked here, with 255 characters as the limit; its format is
        // not validated.
        if (ip.length() > 255) {
            ToastUtil.toast(getContext().getString(R.string.cloudLink_login_ipError));
            return false;
        }

        // A leading zero is rejected outright, so "080" fails even though it parses to 80, and "0"
        // fails before the range test.
        if (port.startsWith(String.valueOf(0))) {
            ToastUtil.toast(getContext().getString(R.string.cloudLink_ipPortCheck));
            return false;
        }
        // parsePort turns non-numeric or overflowing text into -1, so "abc" and "99999999999" both
        // fall below 1 and fail, while "65536" fails the upper bound.
        if (parsePort(port) < 1 || parsePort(port) > 65535) {
            ToastUtil.toast(getContext().getString(R.string.cloudLink_ipPortCheck));
            return false;
        }

        // An empty HTTPS port passes and is saved as given; a non-empty one must pass the same two
        // rules as the main port.
        if (!TextUtils.isEmpty(httpsPort)) {//https端口可以不填写
            if (httpsPort.startsWith(String.valueOf(0))) {
                ToastUtil.toast(getContext().getString(R.string.cloudLink_ipPortCheck));
                return false;
            }
            if (parsePort(httpsPort) < 1 || parsePort(httpsPort) > 65535) {
                ToastUtil.toast(getContext().getString(R.string.cloudLink_ipPortCheck));
                return false;
            }
        }


        return true;
    }

    private static int parsePort(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    @Override
    public void doSave(String ip, String port, String httpsPort, boolean proxySwitch, boolean secretSwitch, boolean tlsModeSwitch, String tlsAddr, int updTls) {
        EncryptedSPTool.putString("login_server_address", ip);
        EncryptedSPTool.putInt("login_server_port", Integer.parseInt(port));
        //记录开关状态
        EncryptedSPTool.putBoolean("login_server_proxy_switch_state", proxySwitch);
        //记录私网开关切换状态
        EncryptedSPTool.putBoolean("login_server_secret_switch_state", secretSwitch);
        //记录TLS模式转换开关状态
        EncryptedSPTool.putBoolean("login_server_TLS_mode_switch_state", tlsModeSwitch);

        EncryptedSPTool.putString("login_server_sip_url", tlsAddr);
        EncryptedSPTool.putInt("upd_tls", updTls);

        // This flag is raised on every save, whether or not any value changed.
        EncryptedSPTool.putBoolean("login_server_change", true);
        EncryptedSPTool.putString("login_server_httpsport", httpsPort);
        getView().saveSuccess(secretSwitch);
 

    }

    


}
