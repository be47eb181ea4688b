/*
 * Lazily created singleton of helpers for the device list page: it publishes command strings to
 * the current device's MQTT topic, clears notifications, builds the user_id/token request map, and
 * maps setting values onto switch backgrounds, SwitchItemView states and numeric codes. Most
 * mappings give special meaning to -1, which parseToInteger returns for empty or non-numeric text.
 * Depending on the method, -1 means "off" or "leave unchanged", and the methods differ in which
 * value counts as on.
 */
package com.belvirex.qiaoanzhilian.ali.view.main_page;

import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.belvirex.common.AccountManager;
import com.belvirex.common.util.StringUtil;
import com.belvirex.lib_common_ui.view.SwitchItemView;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.mqtt.MqttManager;
import com.raldatro.lib_mqtt.MqttService;
import com.raldatro.lib_mqtt.global.CameraStatus;

import java.util.HashMap;
import java.util.Map;

public class DeviceListUtil {
    /**
     * Created once by getInstance; the class keeps no other state, so every caller shares this one
     * object.
     */
    private static DeviceListUtil deviceListUtil;
    private static Object lock = new Object();
    private final String TAG = "DeviceListUtil";

    private DeviceListUtil(){

    }

    /**
     * Double-checked locking: the second null test inside the lock stops two threads that both saw
     * null from each creating an instance.
     */
    public static DeviceListUtil getInstance(){
        if (deviceListUtil == null){
            synchronized (lock){
                if (deviceListUtil == null)
                    deviceListUtil = new DeviceListUtil();
            }
        }
        return deviceListUtil;
    }

    /**
     * Sends a device command (CommandFactory's JSON) to the device last addressed
     * (CameraStatus.UID) on its MQTT topic; dropped while the MQTT connection is down.
     */
    public void dispatch(String command) {
        MqttService service = MqttManager.getMqttService();
        if (service != null) {
            // The topic is built from CameraStatus.UID at the moment of the call, e.g. UID "abc"
            // gives "qaiot/mqtt/abc", so the UID must be set before dispatching.
            service.publish("qaiot/mqtt/" + CameraStatus.UID, command);
        }
    }

    /**
     * 关闭通知栏的全部消息
     */
    public void closeAllNotification(Context context) {
        // Any exception, such as a null context, is caught and printed here, so a failure never
        // reaches the caller.
        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.cancelAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Map<String, Object> getParams() {
        // A new map is built on each call, so callers can add their own request fields without
        // affecting other requests.
        Map<String, Object> params = new HashMap<>();
        params.put("user_id", AccountManager.getUserId());
        params.put("token", AccountManager.getToken());
        return params;
    }

    /**
     * Examples: "12" gives 12, while null, "" or "abc" give -1. Text that passes the numeric check
     * but exceeds int range makes Integer.parseInt throw.
     */
    public int parseToInteger(String data) {
        if (!TextUtils.isEmpty(data) && StringUtil.isNumeric(data))
            return Integer.parseInt(data);
        return -1;
    }

    public void setCheckBoxBg(View view, boolean aBoolean) {
        if (aBoolean) {
            view.setBackgroundResource(R.drawable.icon_turn_on_blue);
        } else {
            view.setBackgroundResource(R.drawable.icon_turn_off_blue);
        }
    }

    /**
     * Only 1 shows the "on" image. Other values such as 0 or 2 show "off", and -1 leaves the
     * current background untouched.
     */
    public void setCheckBoxBg2(int value, View view) {
        if (value == -1) {
            //如果value是-1的情况，就不设置
            return;
        } else if (value == 1) {
            view.setBackgroundResource(R.drawable.icon_turn_on_blue);
        } else {
            view.setBackgroundResource(R.drawable.icon_turn_off_blue);
        }
    }

    /**
     * Only 0 and -1 show "off", and any other value, e.g. 1 or 2, shows "on". This is the opposite
     * of setCheckBoxBg2's rule for 2.
     */
    public void setCheckBoxBg3(int value, View view) {
        if (value == 0 || value == -1) {
            view.setBackgroundResource(R.drawable.icon_turn_off_blue);
        } else {
            view.setBackgroundResource(R.drawable.icon_turn_on_blue);
        }
    }

    /**
     * The polarity is inverted here: 1 and -1 show "off", while 0 and any other value show "on".
     */
    public void setCheckBoxBg4(int value, View view) {
        if (value == 1 || value == -1) {
            //如果是-1 就是关闭的
            view.setBackgroundResource(R.drawable.icon_turn_off_blue);
        } else {
            view.setBackgroundResource(R.drawable.icon_turn_on_blue);
        }
    }

    /**
     * Here 2 is the only "on" value, so 1 and 0 both show "off". As in setCheckBoxBg2, -1 skips
     * the update.
     */
    public void setCheckBoxBg(int value, View view) {
        if (value == -1) {
            //如果value是-1的情况，就不设置
            return;
        }
        if (value == 2) {
            view.setBackgroundResource(R.drawable.icon_turn_on_blue);
        } else {
            view.setBackgroundResource(R.drawable.icon_turn_off_blue);

        }
    }

    public void setSwitchItemViewState(boolean aBoolean, SwitchItemView switchItemView) {
        if (!aBoolean) {
            switchItemView.close();
        } else {
            switchItemView.open();
        }
    }

    public void setSwitchItemViewState(int value, SwitchItemView switchItemView) {
        // Anything except exactly 1, including -1 and 2, closes the switch.
        if (value != 1) {
            switchItemView.close();
        } else {
            switchItemView.open();
        }
    }

    public void setSwitchStatusBg4(int value, SwitchItemView view) {
        // Same inverted rule as setCheckBoxBg4, applied to a SwitchItemView: 1 or -1 close it, and
        // any other value opens it.
        if (value == 1 || value == -1) {
            //如果是-1 就是关闭的
            view.close();
        } else {
            view.open();
        }
    }

    //值为1或-1时返回3，否则返回1
    public int switchValues2(int networkNotice) {
        int temp;
        boolean condition1 = networkNotice == 1;
        boolean condition2 = networkNotice == -1;
        boolean condition3 = condition1 | condition2;
        if (condition3) {
            temp = 3;
        } else {
            temp = 1;
        }
        return temp;
    }

    //值为0或-1时返回0，否则返回3
    public int switchValues3(int value) {
        int temp;
        boolean condition1 = value == 0;
        boolean condition2 = value == -1;
        boolean condition3 = condition1 | condition2;
        if (condition3) {
            temp = 0;
        } else {
            temp = 3;
        }
        return temp;
    }

    //值为0或-1时返回1，否则返回0
    public int switchValues(int value) {
        int temp;
        boolean condition1 = value == 0;
        boolean condition2 = value == -1;
        boolean condition3 = condition1 | condition2;
        if (condition3) {
            temp = 1;
        } else {
            temp = 0;
        }
        return temp;
    }
    //解析后的值为0或-1时返回1，否则返回0
    public int switchValues(String value){
        // Empty or non-numeric text becomes -1 and therefore yields 1. For example, "abc" gives 1,
        // "0" gives 1 and "5" gives 0.
        int parse = parseToInteger(value);
        int temp;
        boolean condition1 = parse == 0;
        boolean condition2 = parse == -1;
        boolean condition3 = condition1 | condition2;
        if (condition3){
            temp = 1;
        }else {
            temp = 0;
        }
        return temp;
    }
}
