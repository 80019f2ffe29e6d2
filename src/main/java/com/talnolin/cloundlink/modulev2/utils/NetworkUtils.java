/*
 * Checks connectivity by reading the active network's capabilities. It returns true only when an
 * active network exists and declares internet capability, and it does not check that the
 * connection actually works.
 */
package com.talnolin.cloundlink.modulev2.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import com.talnolin.cloundlink.utils.LocContext;

/**
 * 网络状态工具类
 */
public class NetworkUtils {

    /**
     * 当前是否有可用网络
     */
    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) LocContext.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null || cm.getActiveNetwork() == null) {
            return false;
        }
        NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }
}
