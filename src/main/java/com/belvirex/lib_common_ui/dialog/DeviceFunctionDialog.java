package com.belvirex.lib_common_ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.LinearLayout;

import com.belvirex.lib_common_ui.R;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

/**
 * The actions on one device of the home list, as a bottom sheet under the device's name: pin it
 * to the top, rename it, delete it; each reports the device, and closing is the listener's choice.
 */
public class DeviceFunctionDialog extends Dialog {
    public interface OnItemClickListener {
        void onTopDevice(NewDeviceInfo mDevice);

        void onDeleteDevice(NewDeviceInfo mDevice);

        void onModifyDeviceName(NewDeviceInfo mDevice);
    }

    private OnItemClickListener listener;

    public DeviceFunctionDialog(Activity activity, NewDeviceInfo device) {
        super(activity, R.style.Bottom_Dialog);
        LinearLayout column = BottomSheets.column(this);
        BottomSheets.row(column, device.getNickName(), true);
        BottomSheets.row(column, activity.getString(R.string.device_pin_to_top), false).setOnClickListener(v -> {
            if (listener != null) {
                listener.onTopDevice(device);
            }
        });
        BottomSheets.row(column, activity.getString(R.string.rename), false).setOnClickListener(v -> {
            if (listener != null) {
                listener.onModifyDeviceName(device);
            }
        });
        BottomSheets.row(column, activity.getString(R.string.delete), false).setOnClickListener(v -> {
            if (listener != null) {
                listener.onDeleteDevice(device);
            }
        });
        BottomSheets.row(column, activity.getString(R.string.cancel), false).setOnClickListener(v -> dismiss());
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        BottomSheets.atBottom(this);
    }
}
