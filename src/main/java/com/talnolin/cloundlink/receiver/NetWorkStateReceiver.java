/*
 * Reacts to system network-change broadcasts by updating the SDK's local address and telling the
 * UI whether any network exists. The number of networks from ConnectivityManager picks the branch.
 * With none, a logged-in session gets an empty local address. With some, the local IP is
 * re-initialised, using the stored proxy switch. Both branches then record the change with NetUtil
 * and send a local broadcast.
 */
package com.talnolin.cloundlink.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;

import com.huawei.ecterminalsdk.base.TsdkLocalAddress;
import com.huawei.ecterminalsdk.models.TsdkManager;
import com.talnolin.cloundlink.App;
import com.talnolin.cloundlink.modulev2.ui.controller.MeetingController;
import com.talnolin.cloundlink.utils.EncryptedSPTool;
import com.talnolin.cloundlink.utils.LocalIpUtil;
import com.talnolin.cloundlink.utils.LogUtil;
import com.talnolin.cloundlink.utils.NetUtil;
import com.talnolin.cloundlink.utils.UIUtil;

public class NetWorkStateReceiver extends BroadcastReceiver {
    public static String TAG = "NetWork";

    /**
     * Android calls onReceive on the main thread, so the SDK and preference calls below also run
     * there.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // 获取可用 Network 列表
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // An empty array is taken as offline; any tracked network at all counts as online, even if
        // it may not have internet.
        Network[] networks = connectivityManager.getAllNetworks();

        if(networks.length == 0){
            //本地检测到无网络
            LogUtil.logTaggedObjects(TAG,"本地是否有网络", false);
            // The SDK is only touched when it exists and a meeting login is active; otherwise only
            // the log line is written.
            if(TsdkManager.getInstance() != null && MeetingController.getInstance().isLogin()) {
                LogUtil.logTagged(TAG, "离线设置本地空IP");
                if (TsdkManager.getInstance() != null) {
                    TsdkManager.getInstance().setConfigParam(new TsdkLocalAddress("", ""));
                    LogUtil.logTagged(TAG, "TsdkLocalAddress:下发空IP");
                }
            }
        }else{
            //本地检测到有网络
            LogUtil.logTaggedObjects(TAG,"本地是否有网络", true);
            EncryptedSPTool.getString(UIUtil.getContext(), "login_server_address");
            // The stored proxy switch state is passed to LocalIpUtil.init as the flag that decides
            // whether the local IP is used.
            boolean useLocalIP = EncryptedSPTool.getBoolean("login_server_proxy_switch_state");
            if(TsdkManager.getInstance() != null && MeetingController.getInstance().isLogin()) {
                LocalIpUtil.init(useLocalIP);
            }
        }

        // Runs in both branches, before the broadcast, which carries true when at least one
        // network was found.
        NetUtil.getInstance(App.getContext()).recordNetworkStateChanges();

        // 通知相关界面网络状态变化
        LocalBroadcast.getInstance().sendBroadcast("com.talnolin.cloundlink.networkstate.login", networks.length != 0 ? true : false);
    }


}
