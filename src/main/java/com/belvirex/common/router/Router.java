package com.belvirex.common.router;

import android.content.Context;
import android.content.Intent;

import com.belvirex.qiaoanzhilian.ali.view.add_device.ap_network.WaitingForVoiceTipsActivity;
import com.belvirex.qiaoanzhilian.ali.view.add_device.local_connection.NonsupportLocalWifiActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainDeviceListActivity;
import com.belvirex.qiaoanzhilian.ui.activity.LenovoLoginActivity;
import com.belvirex.qiaoanzhilian.ui.activity.personal.LoginActivity;

/**
 * Opens the app screens the shared modules lead to: sign-in, the device list, and the local
 * (hotspot) connection screens.
 */
public final class Router {

    private Router() {
    }

    public static void toLoginActivity(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /** The sign-in of the Lenovo build. */
    public static void toLenovoLoginActivity(Context context) {
        context.startActivity(new Intent(context, LenovoLoginActivity.class));
    }

    /** The device list, the main screen of a signed-in user. */
    public static void toNewMainActivity(Context context) {
        context.startActivity(new Intent(context, NewMainDeviceListActivity.class));
    }

    /** The voice-prompt step of connecting to a device's hotspot. */
    public static void toWaitingForVoiceTipsActivity(Context context) {
        context.startActivity(new Intent(context, WaitingForVoiceTipsActivity.class));
    }

    /** Tells that the device's hotspot mode does not support the local connection. */
    public static void toNonsupportLocalWifiActivity(Context context) {
        context.startActivity(new Intent(context, NonsupportLocalWifiActivity.class));
    }
}
