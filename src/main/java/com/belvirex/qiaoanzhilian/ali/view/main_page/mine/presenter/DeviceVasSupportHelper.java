package com.belvirex.qiaoanzhilian.ali.view.main_page.mine.presenter;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.presenter.cloud.DeviceSupportVas;

import java.util.List;

/**
 * The "mine" page (older layout) after the value-added services of the user's devices came: its
 * cloud storage entry shows only when a device supports cloud storage.
 */
public final class DeviceVasSupportHelper {

    private DeviceVasSupportHelper() {
    }

    public static void handleDeviceSupportVas(Fragment fragment, List<?> vasCapabilityList) {
        View root = fragment.getView();
        if (root == null) {
            return;
        }
        View cloudStorage = root.findViewById(R.id.rl_cloud_storage);
        if (cloudStorage != null) {
            cloudStorage.setVisibility(supportsCloudStorage(vasCapabilityList) ? View.VISIBLE : View.GONE);
        }
    }

    /** Whether a device supports the cloud storage service. */
    public static boolean supportsCloudStorage(List<?> vasCapabilityList) {
        if (vasCapabilityList == null) {
            return false;
        }
        for (Object item : vasCapabilityList) {
            if (item instanceof DeviceSupportVas.Vas) {
                DeviceSupportVas.Vas vas = (DeviceSupportVas.Vas) item;
                if (TextUtils.equals("cloud_storage", vas.getType()) && vas.isSupport()) {
                    return true;
                }
            }
        }
        return false;
    }
}
