/*
 * Tracks device connectivity through a static default-network callback and forwards availability,
 * loss and change events to one externally set NetworkChangeListener. registerNetWorkChange must
 * run first, because it stores the ConnectivityManager that the callback reads capabilities from,
 * and it registers only on API 24 and above. Events flow networkCallback → forwardingListener →
 * netWorkListener, and forwardingListener drops the first netChange it sees. On capability changes
 * and on loss, the callback also refreshes three snapshot strings: local IPv4 address, network
 * type and carrier label. A failed refresh keeps the previous value. All state is static and
 * shared across the process.
 */
package com.belvirex.ads.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.belvirex.ads.MYAdsManager;
import com.belvirex.ads.listener.NetworkChangeListener;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class NetWorkUtil {

    /**
     * Null until registerNetWorkChange runs. onAvailable dereferences it, which works because the
     * callback only fires after registration.
     */
    public static ConnectivityManager connectivityManager;
    //网络连接状态
    public static boolean connected = false;

    //网络变化监听(对外)
    public static NetworkChangeListener netWorkListener;

    //网络变化监听(对内)
    public static NetworkChangeListener forwardingListener;

    //是否首次网络变化
    public static boolean firstNetWorkChange = true;

    /**
     * These three snapshot strings stay empty until the first capability change or network loss
     * refreshes them.
     */
    public static String localMachineIp = "";
    public static String phoneCarrier = "";
    public static String phoneNetType = "";

    /**
     * Replaces any earlier listener. Null silences external notifications, since each forward
     * checks for null.
     */
    public static void setNetWorkListener(NetworkChangeListener listener) {
        netWorkListener = listener;
    }

    static {
        // Static initializers run in textual order, so this listener is built before the
        // networkCallback field initializer. Both exist before any method of the class can run.
        forwardingListener = new NetworkChangeListener() {

            @Override
            public void netAvailable() {
                //网络变化通知
                if (netWorkListener != null) {
                    netWorkListener.netAvailable();
                }
            }

            //网络不可用
            @Override
            public void netLost() {
                //网络变化通知
                if (netWorkListener != null) {
                    netWorkListener.netLost();
                }

            }

            //网络变化通知
            @Override
            public void netChange(boolean isConnected) {
                boolean currentState = connected;
                MyAdsLogUtil.i("NetWorkUtil", "网络是否发生变化 mIsFirstNetWorkChange = " + firstNetWorkChange);
                // The first netChange after class load only clears the flag and is not forwarded.
                // Trace: register on Wi-Fi, onAvailable fires, and netChange(true) is dropped. A
                // later switch to cellular sends netChange(true), which is forwarded.
                if (firstNetWorkChange) {
                    firstNetWorkChange = false;
                    return;
                }
                MyAdsLogUtil.i("NetWorkUtil", "网络是否发生变化 isConnected = " + isConnected);
                if (netWorkListener != null) {
                    netWorkListener.netChange(isConnected);
                }
            }

        };
    }

    /**
     * 注册网络监听
     */
    public static void registerNetWorkChange(Context context) {
        // On API levels below 24 the manager is stored but nothing is registered, so no events
        // arrive and the snapshot fields are never refreshed.
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            connectivityManager.registerDefaultNetworkCallback(networkCallback);
        }
    }

    //取消注册网络监听
    public static void unRegisterWorkChanged() {
        if (connectivityManager != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
        }
    }

    public static ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        /**
         * 可用网络
         */
        @Override
        public void onAvailable(Network network) {
            // connected is set before forwarding, so listeners that read NetWorkUtil.connected see
            // the new state.
            connected = true;
            if (forwardingListener != null) {
                forwardingListener.netAvailable();
            }

            // netChange is sent only for Wi-Fi or cellular transports; other transports produce
            // only netAvailable. Wi-Fi is tested first, so a network reporting both transports
            // counts as Wi-Fi.
            NetworkCapabilities capabilities =
                    connectivityManager.getNetworkCapabilities(network);
            if (capabilities != null) {
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    MyAdsLogUtil.i("NetWorkUtil", "切换到 Wi-Fi");
                    if (forwardingListener == null) {
                        return;
                    }
                    forwardingListener.netChange(connected);
                } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    MyAdsLogUtil.i("NetWorkUtil", "切换到移动网络");
                    if (forwardingListener == null) {
                        return;
                    }
                    forwardingListener.netChange(connected);
                }
            }
        }

        /**
         * 网络改变（Wi-Fi切换移动网络、4G变为5G）
         */
        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
            // This can fire repeatedly for one network, and each call re-reads IP, type and
            // carrier. Each lookup has its own try, so one failure does not skip the others.
            super.onCapabilitiesChanged(network, networkCapabilities);

            try {
                localMachineIp = getLocalMachineIP();
            }catch (Exception e) {

            }

            try {
                phoneNetType = getNetworkType();
            }catch (Exception e) {

            }

            try {
                phoneCarrier = carrierType(MYAdsManager.Companion.getInstance().getApplication());
            }catch (Exception e) {

            }
            MyAdsLogUtil.i("NetWorkUtil", "监听");
        }

        /**
         * 网络不可用
         */
        @Override
        public void onLost(Network network) {
            boolean state = connected;
            MyAdsLogUtil.e("NetWorkUtil", "网络不可用");
            // connected is cleared before notifying. netLost is followed by netChange(false),
            // which is dropped if it is the first change since class load.
            connected = false;
            if (forwardingListener != null) {
                forwardingListener.netLost();
                forwardingListener.netChange(connected);
            }

            try {
                localMachineIp = getLocalMachineIP();
            }catch (Exception e) {

            }

            try {
                phoneNetType = getNetworkType();
            }catch (Exception e) {

            }

            try {
                phoneCarrier = carrierType(MYAdsManager.Companion.getInstance().getApplication());
            }catch (Exception e) {

            }
            MyAdsLogUtil.i("NetWorkUtil", "监听");
        }
    };




    public static String getLocalMachineIP() {
        try {
            //获取本地设备的所有网络接口
            Enumeration<NetworkInterface> enumeration =
                    NetworkInterface.getNetworkInterfaces();
            while (enumeration.hasMoreElements()) {
                NetworkInterface networkInterface = enumeration.nextElement();
                //判断 网络接口是否开启状态
                if (!networkInterface.isUp())
                    continue;
                //获取这个网络接口分配的所有IP地址
                Enumeration<InetAddress> inetAddresses = networkInterface.getInetAddresses();
                while (inetAddresses.hasMoreElements()) {
                    InetAddress inetAddress = inetAddresses.nextElement();
                    //过滤掉链路本地地址和127.0.0.1
                    if (!inetAddress.isLinkLocalAddress() && inetAddress.getHostAddress() != null) {
                        String ip = inetAddress.getHostAddress();
                        if (ip.equals("127.0.0.1")) {
                            continue;
                        }
                        if (!ip.isEmpty()) {
                            String[] parts = ip.split("\\.");
                            boolean isValid = false;
                            if (parts.length == 4) {
                                isValid = true;
                                for (String part : parts) {
                                    try {
                                        int num = Integer.parseInt(part);
                                        if (num < 0 || num > 255) {
                                            isValid = false;
                                            break;
                                        }
                                    } catch (Exception e) {
                                        isValid = false;
                                        break;
                                    }
                                }
                            }
                            if (isValid) {
                                return ip;
                            }
                        }
                    }
                }
            }
        } catch (SocketException e) {
            return "";
        }
        return "";
    }


    /**
     * 运营商类型
     */
    public static String carrierType(Context context) {
        String ispCarrier = "其他";
        if (context == null) {
            return ispCarrier + "(null)";
        }

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager.getSimState() != TelephonyManager.SIM_STATE_READY) {
            ispCarrier = "noSim";
            return ispCarrier;
        }
        String imsi = telephonyManager.getSimOperator();

        if ("46001".equals(imsi) || "46006".equals(imsi) || "46009".equals(imsi)) {//中国联通
            ispCarrier = "中国联通";
        } else if ("46000".equals(imsi) || "46002".equals(imsi) || "46004".equals(imsi) || "46007".equals(imsi)) {//中国移动
            ispCarrier = "中国移动";
        } else if ("46003".equals(imsi) || "46005".equals(imsi) || "46011".equals(imsi)) {//中国电信
            ispCarrier = "中国电信";
        } else {//其他

            return ispCarrier + "(" + imsi + ")";
        }

        return ispCarrier;
    }

    /**
     * 获取当前网络类型
     */
    @SuppressLint("ServiceCast")
    public static String getNetworkType() {
        if (MYAdsManager.Companion.getInstance().getApplication() == null) {
            return "UNKNOWN";
        }

        String strNetworkType = "";

        ConnectivityManager manager = (ConnectivityManager) MYAdsManager.Companion.getInstance().getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo networkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (networkInfo == null) {
            return "UNKNOWN";
        }
        if (networkInfo.isConnected()) {
            strNetworkType = "WIFI";
            return strNetworkType;
        }

        networkInfo = manager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        if (networkInfo == null) {
            return "UNKNOWN";
        }

        if (networkInfo.isConnected()) {
            strNetworkType = "4G";
            return strNetworkType;
        }

        return "UNKNOWN";
    }
}
