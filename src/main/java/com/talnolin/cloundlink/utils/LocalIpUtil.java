/*
 * Picks one local IPv4 address and an IPv6 address from the same interface, then pushes the pair
 * into the terminal SDK's configuration. init clears the cached addresses and, when a VPN is
 * connected, narrows the interface list. It then stops at the first interface that has a usable
 * IPv4 address. When nothing usable is found, both fields stay empty and the SDK is not configured
 * by that call.
 */
package com.talnolin.cloundlink.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.huawei.ecterminalsdk.base.TsdkLocalAddress;
import com.huawei.ecterminalsdk.models.TsdkManager;
import com.talnolin.cloundlink.App;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class LocalIpUtil {
    private static final String TAG = "LocalIpUtil";

    private static String Ipv4;
    private static String Ipv6;

    /**
     * With a connected VPN, isLimitVpn true keeps only interfaces whose display name contains tun
     * or ppp, and false drops exactly those. With no VPN connected, every interface is considered.
     */
    public static void init(boolean isLimitVpn) {
        Ipv4 = "";
        Ipv6 = "";

        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());

            //列表过滤VPN
            if (isCheckVpn()) {
                Iterator<NetworkInterface> it = interfaces.iterator();
                while (it.hasNext()) {
                    NetworkInterface ni = it.next();
                    if (isLimitVpn) {
                        if (!ni.getDisplayName().contains("tun") && !ni.getDisplayName().contains("ppp")) {
                            it.remove();
                        }
                    } else {
                        if (ni.getDisplayName().contains("tun") || ni.getDisplayName().contains("ppp")) {
                            it.remove();
                        }
                    }
                }
            }

            // Interfaces are visited in enumeration order, so on a device with several networks
            // the platform's ordering decides which address wins.
            for (NetworkInterface ni : interfaces) {
                List<InetAddress> addresses = Collections.list(ni.getInetAddresses());
                LogUtil.logTagged(TAG, addresses.toString());

                // 筛选出非回环地址和非链路本地地址
                for (InetAddress address : addresses) {
                    if (!address.isLoopbackAddress() && !address.isLinkLocalAddress()) {
                        String sAddr = address.getHostAddress();

                        //IPV4地址
                        if (address instanceof Inet4Address) {
                            Ipv4 = sAddr;

                            // The IPv6 search looks only at the same interface's addresses. If it
                            // has no global IPv6 address, Ipv6 stays empty and the SDK receives an
                            // empty IPv6 value.
                            for (InetAddress address2 : addresses) {
                                if (address2 instanceof Inet6Address && !address2.isLoopbackAddress()
                                        && !address2.isLinkLocalAddress()) {
                                    //IPV6地址
                                    Ipv6 = address2.getHostAddress();
                                    break;
                                }
                            }
                            TsdkLocalAddress tsdkLocalAddress = new TsdkLocalAddress(Ipv4, Ipv6);
                            TsdkManager.getInstance().setConfigParam(tsdkLocalAddress);
                            LogUtil.logTagged(TAG, "localIpAddress:" + "ipv4:" +
                                    Ipv4 + "ipv6:" + Ipv6);
                            return;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any failure is only logged, for example a null enumeration reaching
            // Collections.list. The fields keep whatever was assigned before it.
            LogUtil.e(TAG, e.getMessage());
        }
    }

    /**
     * Uses the legacy TYPE_VPN network info. A missing entry counts as no VPN; otherwise the
     * result is whether that network is connected.
     */
    public static boolean isCheckVpn() {
        ConnectivityManager connectivityManager = (ConnectivityManager) App.getContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_VPN); //VPN_TYPE
        if (null == networkInfo) {
            return false;
        } else {
            return networkInfo.isConnected();
        }
    }
}
