/*
 * Base activity on the MVP base that adds runtime-permission handling: each hasXxxPermission call
 * returns true when the permissions are already granted, and otherwise either requests them while
 * a description dialog is shown or, if an earlier request was denied, shows a custom dialog that
 * sends the user to system settings. Denials are remembered in SharedPrefsManager under per-group
 * keys, written in onRequestPermissionsResult, which also dismisses the matching description
 * dialog by request code. The shared isnNarbyDevicePermissions flag is updated by the location and
 * Bluetooth results and by the settings dialog's buttons. The class also checks location providers
 * and posts a bind-success event on the EventBus.
 */
package com.belvirex.basic.arch;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.belvirex.basic.R;
import com.belvirex.basic.arch.mvp.AbstractPresenter;
import com.belvirex.basic.arch.mvp.MVPBaseActivity;
import com.belvirex.basic.data.BindSuccessEvent;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.basic.permission.PermissionConstant;
import com.belvirex.basic.permission.PermissionUtil;
import com.belvirex.basic.util.BrandUtils;
import com.belvirex.sdk.logger.LogUtils;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity<T extends AbstractPresenter> extends MVPBaseActivity<T> {

    private static final String TAG = "BaseActivity";

    /**
     * Preference keys, one per permission group. A stored "1" means the last request for that
     * group was denied. A key never written reads as "0", which allows a fresh system request.
     */
    private String READ_AND_WRITH = "READ_AND_WRITH";
    private String AUDIO_PERMISSIONS = "AUDIO_PERMISSIONS";
    private String LOCATION_PERMISSION = "LOCATION_PERMISSION";
    private String READ_CONTACTS = "READ_CONTACTS";
    private String CAMERA_PERMISSIONS = "CAMERA_PERMISSIONS";
    private String BLUETOOTH_CONNECT = "BLUETOOTH_CONNECT";
    private String READ_PHONE = "READ_PHONE";

    /**
     * Request codes that onRequestPermissionsResult uses to tell the groups apart.
     * readAndWriteCode is not fixed: the five-argument storage check overwrites it with whatever
     * code the caller passes.
     */
    private int readAndWriteCode = 65537;
    private int audioCode = 65538;
    private int locationCode = 65539;
    private int readContactsCode = 65540;
    private int cameraCode = 65541;
    private int blueConnectCode = 65542;
    private int reaPhoneCode = 65543;

    /**
     * Description dialogs shown alongside the system prompt. Each is assigned when its request is
     * made and dismissed when the matching result arrives.
     */
    public PermissionDescriptionDialog readAndwrithDialog;
    public PermissionDescriptionDialog audioDialog;
    public PermissionDescriptionDialog locationDialog;
    public PermissionDescriptionDialog readContactsDialog;
    public PermissionDescriptionDialog cameraDialog;
    public PermissionDescriptionDialog blueConnectDialog;
    public PermissionDescriptionDialog readPhoneDialog;

    public PermissionDescriptionDialog localNetworkDialog;

    /**
     * Set true by a granted location result, by a Bluetooth result while its dialog exists, and by
     * the settings dialog's buttons for the location tips. Set false by a denied location result
     * and by rejecting the unopened-location tip.
     */
    public boolean isnNarbyDevicePermissions = false;

    public boolean firstLiveAfterBind = false;

    public boolean hadToCameraLivePlayer = false;

    /**
     * Static, so it needs no activity instance; the event carries the bound device id to whatever
     * subscribers are registered on the default EventBus.
     */
    public static void bindSuccessClearTopToPlayer(String bindDeviceId) {
        BindSuccessEvent event = new BindSuccessEvent();
        event.setBindDeviceId(bindDeviceId);
        EventBus.getDefault().post(event);
        LogUtils.i(TAG, "绑定成功后发送跳转直播页面消息");
    }

    public interface onClickListener {
        void onReadAndWriteSuccess();
    }


    public onClickListener listener;

    public void setOnClickListener(onClickListener listener) {
        this.listener = listener;
    }


    /**
     * One settings dialog is shared by every showDialog call, so a new call first dismisses one
     * still on screen.
     */
    private AlertDialog dialog;

    /**
     * @param content 提示内容
     * @param cancel  取消的内容
     * @param set     设置的内容
     */
    public void showDialog(final String tip, String content, String cancel, String set) {
        // What both buttons do is chosen by comparing tip to string resources, so callers must
        // pass exactly one of those resource texts to get a special case. Any other tip gets only
        // the default app-details action.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_ble_permissions, null);
        TextView tvTip = view.findViewById(R.id.tv_tip);
        TextView txContent = view.findViewById(R.id.tx_content);
        Button btReject = view.findViewById(R.id.bt_reject);
        Button btPermit = view.findViewById(R.id.bt_permit);

        tvTip.setText(tip);
        txContent.setText(content);
        btReject.setText(cancel);
        btPermit.setText(set);
        btReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                    // Rejecting the nearby-devices tip still marks the flag true, while rejecting
                    // the unopened-location tip clears it; both happen only while dialog is
                    // non-null.
                    if (tip.equals(getString(R.string.nearby_permissions_not_enabled))) {
                        isnNarbyDevicePermissions = true;
                    } else if (tip.equals(getString(R.string.str_unopened_location))) {
                        isnNarbyDevicePermissions = false;
                    }
                }
                // Either location-related tip records activity_stop as "1" in preferences when
                // rejected.
                if (tip.equals(getString(R.string.nearby_permissions_not_enabled)) || tip.equals(getString(R.string.str_unopened_location))) {
                    SharedPrefsManager.putString("activity_stop", "1");
                }
                // The read-phone dialog can't be cancelled by an outside touch or by back, so this
                // callback is how a caller learns that the user declined.
                if (tip.equals(getString(R.string.str_read_phone_is_open))) {
                    if (mOnPermissions != null) {
                        mOnPermissions.onRejectClick();
                    }
                }
            }
        });
        btPermit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                if (tip.equals(getString(R.string.nearby_permissions_not_enabled)) || tip.equals(getString(R.string.str_unopened_location))) {
                    isnNarbyDevicePermissions = true;
                }
                // The authorize-location tip opens the system location-source screen. Every other
                // tip opens this app's details page, built from a package URI of getPackageName().
                if (tip.equals(getString(R.string.authorize_location_permissions))) {
                    isnNarbyDevicePermissions = true;
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    // FLAG_ACTIVITY_NEW_TASK launches the settings page as a separate task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                }
            }
        });

        dialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_DARK).create();

        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        // Window attributes are changed after show(), once the dialog's window exists: it is
        // centred, takes full width inset by 72 px of padding on each side, and wraps its height
        // to the content.
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.getDecorView().setPadding(72, 0, 72, 0);
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(windowParams);


        dialog.setContentView(view);
        // Only the read-phone tip makes the dialog modal; every other tip lets an outside touch
        // close it.
        if (tip.equals(getString(R.string.str_read_phone_is_open))) {
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
        } else {
            dialog.setCanceledOnTouchOutside(true);
        }
    }

    /**
     * Lets the shared helper hand the new description dialog back to the caller's field, such as
     * cameraDialog, so onRequestPermissionsResult can later dismiss it.
     */
    public interface PermissionDialogSetter {
        void accept(PermissionDescriptionDialog dialog);
    }

    /**
     * Returns true only when PermissionUtil reports all permissions granted; otherwise it returns
     * false after one of two actions. If lastTimeKey still reads "0", it creates the description
     * dialog, stores it via dialogSetter, schedules it to show 300 ms later, and issues the system
     * request. If the key reads "1" from an earlier denial, it makes no system request and shows
     * the settings dialog with tipStr and contentStr. Example: camera is denied once, so
     * CAMERA_PERMISSIONS becomes "1", and the next call shows the settings dialog.
     */
    private boolean checkAndRequestPermission(String[] permissions,
                                              String lastTimeKey,
                                              int requestCode,
                                              PermissionDialogSetter dialogSetter,
                                              String descriptionStr,
                                              String tipStr,
                                              String contentStr) {
        if (PermissionUtil.checkPermissions(this, permissions)) {
            return true;
        }
        if (SharedPrefsManager.getString(lastTimeKey, "0").equals("0")) {
            PermissionDescriptionDialog dialog = new PermissionDescriptionDialog(this, descriptionStr);
            dialogSetter.accept(dialog);
            // new Handler() binds to the calling thread's looper, so this must be called from a
            // looper thread such as the main thread.
            new Handler().postDelayed(() -> dialog.show(), 300);
            ActivityCompat.requestPermissions(this, permissions, requestCode);
        } else {
            showDialog(tipStr, contentStr, "取消", "设置");
        }
        return false;
    }

    /**
     * Chooses the storage permission list by API level: 34 and above, exactly 33, and everything
     * older each get their own PermissionConstant list.
     */
    private static String[] getWriteExternalStoragePermissionList() {
        if (Build.VERSION.SDK_INT >= 34) {
            return PermissionConstant.READ_MEDIA_PARTIAL_PERMISSIONS;
        } else if (Build.VERSION.SDK_INT == 33){
            return PermissionConstant.READ_MEDIA_VISUAL_PERMISSIONS;
        } else {
            return PermissionConstant.EXTERNAL_STORAGE_PERMISSIONS;
        }
    }

    /**
     * 蓝牙权限
     */
    public boolean hasBlueConnectPermission(String descriptionStr, String tipStr, String contentStr) {
        return checkAndRequestPermission(PermissionConstant.ANDROID_12_BLE_PERMISSIONS, BLUETOOTH_CONNECT, blueConnectCode,
                dialog -> this.blueConnectDialog = dialog, descriptionStr, tipStr, contentStr);
    }

    /**
     * Check-only variant: it makes no request and shows no dialog, and below API 31 it reports
     * true without checking.
     */
    public boolean hasBlueConnectPermissionNew() {
        if (Build.VERSION.SDK_INT >= 31) {
            if (PermissionUtil.checkPermissions(this, PermissionConstant.ANDROID_12_BLE_PERMISSIONS)) {
                return true;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * 相机权限
     */
    public boolean hasCameraPermission(String descriptionStr, String tipStr, String contentStr) {
        return checkAndRequestPermission(PermissionConstant.CAMERA_PERMISSIONS, CAMERA_PERMISSIONS, cameraCode,
                dialog -> this.cameraDialog = dialog, descriptionStr, tipStr, contentStr);
    }


    /**
     * 获取定位权限
     */
    public boolean hasLocationPermission(String descriptionStr, String tipStr, String contentStr) {
        // Location uses the CONFIG_NETWORK_PERMISSIONS group, and its result also drives
        // isnNarbyDevicePermissions.
        return checkAndRequestPermission(PermissionConstant.CONFIG_NETWORK_PERMISSIONS, LOCATION_PERMISSION, locationCode,
                dialog -> this.locationDialog = dialog, descriptionStr, tipStr, contentStr);

    }

    /**
     * Check-only: it never requests permissions or shows a dialog.
     */
    public boolean hasLocationPermissionNew() {
        if (PermissionUtil.checkPermissions(this, PermissionConstant.CONFIG_NETWORK_PERMISSIONS)) {
            return true;
        }
        return false;

    }

    /**
     * 读取联系人权限
     */
    public boolean hasReadContactsPermission(String descriptionStr, String tipStr, String contentStr) {
        return checkAndRequestPermission(PermissionConstant.READ_CONTACTS, READ_CONTACTS, readContactsCode,
                dialog -> this.readContactsDialog = dialog, descriptionStr, tipStr, contentStr);
    }

    /**
     * 读取录音权限
     */
    public boolean hasRecordAudioPermission(String descriptionStr, String tipStr, String contentStr) {
        return checkAndRequestPermission(PermissionConstant.RECORD_AUDIO_PERMISSIONS, AUDIO_PERMISSIONS, audioCode,
                dialog -> this.audioDialog = dialog, descriptionStr, tipStr, contentStr);
    }

    /**
     * 读取关联和内部存储权限 (the default request code, 65537, unless an earlier call set another)
     */
    public boolean hasWriteExternalStoragePermission(String descriptionStr, String tipStr, String contentStr) {
        return hasWriteExternalStoragePermission(descriptionStr, tipStr, contentStr, readAndWriteCode);
    }

    /**
     * 读取关联和内部存储权限
     */
    public boolean hasWriteExternalStoragePermission(String descriptionStr, String tipStr, String contentStr, int readAndWriteCode) {
        // Adds the device-brand check and forwards the caller's request code unchanged.
        return hasWriteExternalStoragePermission(descriptionStr, tipStr, contentStr, readAndWriteCode, BrandUtils.getBrand().equals("HUAWEI"));
    }

    /**
     * 读取关联和内部存储权限
     */
    public boolean hasWriteExternalStoragePermission(String descriptionStr, String tipStr, String contentStr, int readAndWriteCode, boolean isHuawei) {
        // The result handler matches the storage branch against this field, so the caller's code
        // must be saved before requesting. If it equals another group's code, the storage branch
        // is tested first and wins: passing 65538 routes the result here instead of to the audio
        // branch.
        this.readAndWriteCode = readAndWriteCode;
        String[] permissionList = getWriteExternalStoragePermissionList();
        if (PermissionUtil.checkPermissions(this, permissionList)) {
            return true;
        } else {
            // Same flow as checkAndRequestPermission, written out so that the request uses the
            // list chosen for this API level and the caller-supplied code.
            String storageTimestrap = SharedPrefsManager.getString(READ_AND_WRITH, "0");
            if (storageTimestrap.equals("0")) {
                readAndwrithDialog = new PermissionDescriptionDialog(this, descriptionStr);
                new Handler().postDelayed(() -> readAndwrithDialog.show(), 300);
                ActivityCompat.requestPermissions(this, permissionList, this.readAndWriteCode);
            } else {
                showDialog(tipStr, contentStr, "取消", "设置");
            }
        }
        return false;
    }

    /**
     * 读取电话权限
     */
    public boolean hasReadPhonePermission(String descriptionStr, String tipStr, String contentStr) {
        String[] READ_PHONE_STATE = PermissionConstant.READ_PHONE_STATE;
        if (PermissionUtil.checkPermissions(this, READ_PHONE_STATE)) {
            return true;
        } else {
            String phoneStr = SharedPrefsManager.getString(READ_PHONE, "0");
            if (phoneStr.equals("0")) {
                // Unlike the other description dialogs, this one can't be dismissed by the user;
                // it closes only when the read-phone result arrives.
                readPhoneDialog = new PermissionDescriptionDialog(this, descriptionStr);
                readPhoneDialog.setCanceledOnTouchOutside(false);
                readPhoneDialog.setCancelable(false);
                new Handler().postDelayed(() -> readPhoneDialog.show(), 300);
                ActivityCompat.requestPermissions(this, READ_PHONE_STATE, reaPhoneCode);
            } else {
                showDialog(tipStr, contentStr, "取消", "设置");
            }
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each branch dismisses its description dialog and, on denial, writes "1" under the
        // group's key, so the next check shows the settings dialog instead of asking again. Only
        // grantResults[0] is inspected, so a multi-permission group counts as granted when its
        // first entry is granted. An empty array, as from an interrupted request, counts as a
        // denial.
        if (requestCode == readAndWriteCode) {
            if (readAndwrithDialog != null) {
                readAndwrithDialog.dismiss();
            }
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LogUtils.i(TAG, "--同意申请");
            } else {
                LogUtils.i(TAG, "--拒绝申请");
                SharedPrefsManager.putString(READ_AND_WRITH, "1");
            }
        } else if (requestCode == audioCode) {
            if (audioDialog != null) {
                audioDialog.dismiss();
            }
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LogUtils.i(TAG, "--同意申请");
            } else {
                LogUtils.i(TAG, "--拒绝申请");
                SharedPrefsManager.putString(AUDIO_PERMISSIONS, "1");
            }
        } else if (requestCode == locationCode) {
            if (locationDialog != null) {
                locationDialog.dismiss();
            }
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LogUtils.i(TAG, "--同意申请");
                isnNarbyDevicePermissions = true;
            } else {
                LogUtils.i(TAG, "--拒绝申请");
                SharedPrefsManager.putString(LOCATION_PERMISSION, "1");
                isnNarbyDevicePermissions = false;
            }
        } else if (requestCode == readContactsCode) {
            if (readContactsDialog != null) {
                readContactsDialog.dismiss();
            }
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LogUtils.i(TAG, "--同意申请");
            } else {
                LogUtils.i(TAG, "--拒绝申请");
                SharedPrefsManager.putString(READ_CONTACTS, "1");
            }
        } else if (requestCode == cameraCode) {
            if (cameraDialog != null) {
                cameraDialog.dismiss();
            }
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LogUtils.i(TAG, "--同意申请");
            } else {
                LogUtils.i(TAG, "--拒绝申请");
                SharedPrefsManager.putString(CAMERA_PERMISSIONS, "1");
            }
        } else if (requestCode == blueConnectCode) {
            // Here the flag is set true whenever the Bluetooth description dialog exists, whatever
            // the grant result.
            if (blueConnectDialog != null) {
                blueConnectDialog.dismiss();
                isnNarbyDevicePermissions = true;
            }
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LogUtils.i(TAG, "--同意申请");
            } else {
                LogUtils.i(TAG, "--拒绝申请");

                SharedPrefsManager.putString(BLUETOOTH_CONNECT, "1");
            }
        } else if (requestCode == reaPhoneCode) {
            if (readPhoneDialog != null) {
                readPhoneDialog.dismiss();
            }
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LogUtils.i(TAG, "--同意申请");
            } else {
                LogUtils.i(TAG, "--拒绝申请");
                SharedPrefsManager.putString(READ_PHONE, "1");
            }
        }
    }

    /**
     * True if either the network or the GPS provider is enabled; false when the location service
     * is unavailable.
     */
    public boolean checkGPSIsOpen() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        }
        return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) || locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * Shows the settings dialog only when both providers are off; its permit button gets a
     * different label from the permission prompts.
     */
    public void openGPSSettings(String tipStr, String contentStr) {
        if (!checkGPSIsOpen()) {
            showDialog(tipStr, contentStr, "取消", "开启");
        }
    }

    /**
     * Receives the reject tap from the read-phone settings dialog; when it is null, the tap only
     * dismisses the dialog.
     */
    public onPermissions mOnPermissions;

    public void setOnClickPermissions(onPermissions mOnPermissions) {
        this.mOnPermissions = mOnPermissions;
    }

    public interface onPermissions {
        void onRejectClick();
    }


}
