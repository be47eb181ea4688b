/*
 * Owns the app-wide MQTT service: it starts and binds the service, keeps the bound instance in a
 * static field, and restarts it on request. init(Application) must run first, because initMqtt,
 * uninitMqtt and restart all use the stored Application. The service field is filled
 * asynchronously by the ServiceConnection callback after bindService, so getMqttService can return
 * null right after initMqtt. The singleton also listens on the default EventBus and schedules a
 * reconnect 3 seconds after a type-2 CallbackEvent.
 */
package com.belvirex.qiaoanzhilian.ali.mqtt;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.text.TextUtils;

import com.belvirex.basic.log.LogUtil;
import com.belvirex.common.AccountManager;
import com.belvirex.common.CommonManager;
import com.belvirex.lib_common_ui.CommonUiManager;
import com.raldatro.lib_mqtt.MqttService;
import com.raldatro.lib_mqtt.event.CallbackEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MqttManager{

    /**
     * Set only by init, and dereferenced without a null check by the static start, stop and
     * restart methods.
     */
    private static Application sApp;

    private MqttManager() {}

    private static class Inner {
        private static final MqttManager mqttManager = new MqttManager();
    }

    public static MqttManager getInstance() {
        return Inner.mqttManager;
    }

    public void init(Application application) {
        MqttManager.sApp = application;
        // Registers without checking first. greenrobot EventBus throws if the same subscriber is
        // registered twice, and initMqtt guards against that with isRegistered.
        EventBus.getDefault().register(this);
    }

    public void uninit() {
        EventBus.getDefault().unregister(this);
    }

    private static Intent mIntent;
    private static MqttService mMqttService;
    /**
     * On connect, the service is stored only when the binder is MqttService.MyBinder; on
     * disconnect, the field is cleared to null.
     */
    private static ServiceConnection mConn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder localBinder) {
            if (localBinder instanceof MqttService.MyBinder) {
                mMqttService = ((MqttService.MyBinder) localBinder).getService();
                LogUtil.i("on mqtt service connected()");
            }
        }
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mMqttService = null;
            LogUtil.i("on mqtt service disconnected()");
        }
    };
    /**
     * Logs on every call and may return null before binding completes or after the service
     * disconnects.
     */
    public static MqttService getMqttService() {
        LogUtil.i("MQTT getMqttService = " + mMqttService);
        return mMqttService;
    }
    public static void initMqtt() {
        LogUtil.i("MQTT initMqtt()");
        if (!EventBus.getDefault().isRegistered(getInstance())) {
            EventBus.getDefault().register(getInstance());
        }
        try {
            mIntent = new Intent(sApp, MqttService.class);
            // The boolean extra is always present, set from CommonManager's check on the app's
            // package name.
            if (CommonManager.isLenovoApp(sApp.getPackageName())) {
                mIntent.putExtra("lenovo", true);
            } else {
                mIntent.putExtra("lenovo", false);
            }
            // The user id and token come from AccountManager and the server address from
            // MqttConfig, all read when the intent is built.
            mIntent.putExtra("userId", AccountManager.getUserId());
            mIntent.putExtra("token", AccountManager.getToken());
            mIntent.putExtra("serverUrl", MqttConfig.SERVER_URL);
            // The service is both started and bound, so it keeps running if the binding is later
            // dropped.
            sApp.startService(mIntent);
            if (mConn != null) {
                sApp.bindService(mIntent, mConn, Context.BIND_ADJUST_WITH_ACTIVITY);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public static void uninitMqtt() {
        EventBus.getDefault().unregister(getInstance());
        LogUtil.i("MQTT uninitMqtt");
        // mIntent is cleared after the stop, so a second call skips stopService.
        if (mIntent != null) {
            sApp.stopService(mIntent);
        }
        mIntent = null;
    }

    /**
     * Does nothing when no service is bound. The finally block makes sure stopService and initMqtt
     * still run if disconnect or stopSelf throws.
     */
    public static void restart() {
        if (mMqttService != null) {
            try {
                mMqttService.disconnect();
                mMqttService.stopSelf();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                sApp.stopService(new Intent(sApp, MqttService.class));
                initMqtt();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(CallbackEvent event) {
        // Only events of type 2 lead to a reconnect, and none is tried without a stored token.
        if (event != null && event.getType() == 2) {
            LogUtil.i("MQTT连接断开，3S之后尝试重连...");
            String token = AccountManager.getToken();
            if (TextUtils.isEmpty(token)) return;
            // After 3000 ms on the main thread, the service is fetched again, since it may have
            // become null in the meantime; any exception from connect is printed and not rethrown.
            CommonUiManager.getMainHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (MqttManager.getMqttService() != null) {
                            LogUtil.i("MQTT连接断开，开始重连..." + MqttManager.getMqttService().isConnected());
                            MqttManager.getMqttService().connect();

                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }, 3000);
        }
    }

}
