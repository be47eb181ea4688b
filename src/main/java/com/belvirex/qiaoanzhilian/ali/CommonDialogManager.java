/*
 * Shows the app's notice and option dialogs for devices whose firmware lacks value-added-service
 * support, and for the free cloud storage offer. Each method builds a fresh dialog on the given
 * Activity, fills its text from resources, and shows it; nothing is kept between calls. Every
 * listener dismisses its own dialog before it acts. The OK buttons either lead to the camera
 * detail screen, directly or for a result with a firmware-update bundle, or open the cloud storage
 * detail flow and log a click event. Cancelling the red packet dialog stores a per-device flag.
 */
package com.belvirex.qiaoanzhilian.ali;

import android.app.Activity;

import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz_am.tracer.EventTracer;
import com.belvirex.biz_dm.bean.CommonData;
import com.belvirex.biz_dm.bean.SettingBean;
import com.belvirex.lib_common_ui.dialog.CommonConfirmDialog;
import com.belvirex.lib_common_ui.dialog.CommonOptionDialog;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.ali.view.cloud.VasProvisionModelImpl;
import com.belvirex.qiaoanzhilian.ali.view.setting.camera_detail.NewCameraDetailActivity;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

public class CommonDialogManager {

    /**
     * Single-button notice that the device lacks support and should be checked; OK only closes it,
     * with no navigation.
     */
    public static void showFirmwareConfirmDialog(Activity context) {
        final CommonConfirmDialog confirmDialog = new CommonConfirmDialog(context);
        confirmDialog.setContent(context.getResources().getString(R.string.not_support_vas_plz_check));
        CommonConfirmDialog.OkClickListener okClickListener = new CommonConfirmDialog.OkClickListener() {
            @Override
            public void okClick() {
                confirmDialog.dismissDialog();
            }
        };
        confirmDialog.setOkClickListener(okClickListener);
        confirmDialog.showDialog();
    }

    /**
     * Offers to take the user to the camera detail screen for this device. Only the OK listener is
     * set here, so cancel does whatever the dialog class does by default.
     */
    public static void showFirmwareTipsDialog(Activity context, NewDeviceInfo deviceInfo) {
        final CommonOptionDialog optionDialog = new CommonOptionDialog(context);
        optionDialog.setContent(context.getResources().getString(R.string.not_support_vas));
        optionDialog.setOkClickListener(new CommonOptionDialog.OkClickListener() {
            @Override
            public void okClick() {
                optionDialog.dismissDialog();
                Router.toCameraDetailActivity(context, deviceInfo);
            }
        });
        optionDialog.showDialog();
    }

    /**
     * Same prompt as showFirmwareTipsDialog, but OK starts NewCameraDetailActivity for a result
     * with request code 1. It passes a bundle built from the device and its settings, so the
     * calling Activity can react when that screen returns.
     */
    public static void showFirmwareTipsDialog2(Activity context, NewDeviceInfo deviceInfo, SettingBean setBean) {
        final CommonOptionDialog optionDialog = new CommonOptionDialog(context);
        optionDialog.setContent(context.getResources().getString(R.string.not_support_vas));
        optionDialog.setOkClickListener(new CommonOptionDialog.OkClickListener() {
            @Override
            public void okClick() {
                optionDialog.dismissDialog();
                Router.toStartActivityForResult(context, NewCameraDetailActivity.class, CommonData.getFirmwareUpdateBundle(deviceInfo,setBean),1);
            }
        });
        optionDialog.showDialog();
    }

    public static void showRedPkgDialog(Activity context, NewDeviceInfo deviceBean) {
        final CommonOptionDialog optionDialog = new CommonOptionDialog(context);
        optionDialog.setContent(context.getResources().getString(R.string.free_cloud_storage_red_pkg_tips));
        optionDialog.setOkClickListener(new CommonOptionDialog.OkClickListener() {
            @Override
            public void okClick() {
                optionDialog.dismissDialog();
                VasProvisionModelImpl.getInstance().vasOpenDetail(context, deviceBean,true,null,false);

                // Logs the accepted offer under the event id Free_Cloud_click, after the cloud
                // storage detail flow has been started.
                EventTracer.typeUmeng()
                        .eventId("Free_Cloud_click")
                        .trace();
            }
        });
        optionDialog.setCancelClickListener(new CommonOptionDialog.CancelClickListener() {
            @Override
            public void cancelClick() {
                optionDialog.dismissDialog();
                // Declining stores false under SHOW_RED_PKG joined to the device UId. For example,
                // uid ABC gives the key SHOW_RED_PKGABC, so each device keeps its own flag;
                // accepting leaves the flag untouched.
                SharedPrefsManager.putBoolean("SHOW_RED_PKG"+deviceBean.getUId(), false);
            }
        });
        optionDialog.showDialog();
    }
}
