/*
 * Keeps, for each signed-in account, the uids of the devices shown in the four-picture view. They
 * are stored as a JSON string array in shared preferences under a key built from the account
 * phone. saveFourCameraList merges the current slots into the stored list, deleteFourCameraList
 * removes one uid, and getFourCameraList reads the list back, all parsing the same Gson format.
 * Other helpers decide whether a device fits into the free slots, whether a uid is already loaded,
 * and whether pan-tilt controls are shown.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.device_setting;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvirex.androidmysdk.live.bean.MYCamera;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.common.AccountManager;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.p2p.P2PManager;
import com.belvirex.qiaoanzhilian.ui.activity.gun_ball.FourCameraBean;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.constant.SharePermission;

import java.util.ArrayList;
import java.util.List;

public class FourPictureHelper {
    private static String TAG = "FourPictureHelper";

    /**
     * The key is the account phone followed by a fixed suffix, so each account keeps its own list.
     */
    public static String getRtcFourSpKey() {
        return AccountManager.getPhone() + "rtc_4_list";
    }

    public static String getFourSpKey() {
        return AccountManager.getPhone() + "four_camera_list1";
    }

    /**
     * Null slots are skipped. Uids of filled slots come first, in slot order, and duplicates among
     * them are kept because this loop does not check for them.
     */
    public static void saveFourCameraList(List<FourCameraBean> mCameraList) {
        List<String> uidList = new ArrayList<>();
        for (FourCameraBean fourCameraBean : mCameraList) {
            if (fourCameraBean != null) {
                uidList.add(fourCameraBean.newDeviceInfo.getUId());
            }
        }
        LogUtils.i(TAG, "要保存的四画面list = " + uidList);
        //获取SP已经保存的四画面List
        String listStr = SharedPrefsManager.getString(getFourSpKey(), "");
        List<String> fourCameraBeanList;
        if (TextUtils.isEmpty(listStr)) {
            fourCameraBeanList = new ArrayList<>();
        } else {
            Gson gson = new Gson();
            fourCameraBeanList = gson.fromJson(listStr, new TypeToken<List<String>>() {
            }.getType());
        }

        LogUtils.i(TAG, "已保存的四画面 list = " + fourCameraBeanList);
        //把 已经保存的 四画面中，不存在当前四画面中的取出来再保存
        for (String s : fourCameraBeanList) {
            if (!uidList.contains(s)) {
                uidList.add(s);
            }
        }

        LogUtils.i(TAG, "最终要保存的四画面 list = " + uidList);

        SharedPrefsManager.putString(getFourSpKey(), new Gson().toJson(uidList));
    }

    /**
     * Every stored entry equal to uid is dropped, not just the first one; when nothing is stored,
     * nothing is written back.
     */
    public static void deleteFourCameraList(String uid) {
        LogUtils.i(TAG, "删除四画面的 uid = " + uid);
        //获取SP已经保存的四画面List
        String listStr = SharedPrefsManager.getString(getFourSpKey(), "");
        if (!TextUtils.isEmpty(listStr)) {
            Gson gson = new Gson();
            List<String> fourCameraBeanList = gson.fromJson(listStr, new TypeToken<List<String>>() {
            }.getType());

            List<String> saveList = new ArrayList<>();
            for (String s : fourCameraBeanList) {
                if (!s.equals(uid)) {
                    saveList.add(s);
                }
            }
            LogUtils.i(TAG, "删除四画面后要保存的 list = " + saveList);

            SharedPrefsManager.putString(getFourSpKey(), new Gson().toJson(saveList));
        }
    }

    /**
     * 获取列表中指定uid数量
     */
    public static int getSameUidNum(List<String> fourCameraBeanList, String uid) {
        // Counts exact string matches; a null element in the list makes equals throw, while a null
        // uid simply counts 0.
        int num = 0;
        for (String s : fourCameraBeanList) {
            if (s.equals(uid)) {
                num++;
            }
        }
        return num;
    }

    /**
     * 是否添加设备
     */
    public static boolean getCameraListCanAdd(int deviceType, List<FourCameraBean> mCameraList) {
        // Null entries are free slots, and the device fits when the slots its type needs do not
        // exceed them. Example: type 4 needs 3, so with two null slots the check 3 <= 2 fails and
        // the toast is shown.
        int num = 0;
        for (FourCameraBean fourCameraBean : mCameraList) {
            if (fourCameraBean == null) {
                num++;
            }
        }

        LogUtils.i(TAG, "deviceType = " + tranDeviceType(deviceType) + " ,num = " + num);

        boolean isCanAdd = tranDeviceType(deviceType) <= num;
        if (!isCanAdd) {
            ToastUtil.showToast("超过显示数量，请删除其他设备后添加");
        }
        return isCanAdd;
    }

    // 设备类型对应需要占用的画面数量
    private static int tranDeviceType(int deviceType) {
        // Types 2, 3 or 5, and 4 need 1, 2 and 3 slots; any other type needs 0, so
        // getCameraListCanAdd always allows it.
        int num = 0;
        if (deviceType == 2) {
            num = 1;
        } else if (deviceType == 3 || deviceType == 5) {
            num = 2;
        } else if (deviceType == 4) {
            num = 3;
        }
        return num;
    }


    public static List<String> getFourCameraList() {
        String listStr = SharedPrefsManager.getString(getFourSpKey(), "");
        // Starts as an empty list so that when no string is stored the caller still gets a list to
        // iterate.
        List<String> alList = new ArrayList<>();
        if (!TextUtils.isEmpty(listStr)) {
            Gson gson = new Gson();
            alList = gson.fromJson(listStr, new TypeToken<List<String>>() {
            }.getType());
        }
        LogUtils.i(TAG, "获取四画面 uidList : " + alList);
        return alList;
    }

    public static MYCamera getP2pCamera(String addDeviceBean) {
        return P2PManager.getInstance().getCameraByUid(addDeviceBean);
    }


    public static boolean isLoadCamera(String uid, List<FourCameraBean> mCameraList) {
        //判断这个设备是否已经加载过了,再次过滤一遍
        for (FourCameraBean fourCameraBean : mCameraList) {
            if (fourCameraBean != null
                    && fourCameraBean.p2PCamera.getDeviceId().equals(uid)) {
                LogUtils.i(TAG, "该设备已经加载过，不重新加载");
                return true;
            }
        }
        return false;
    }

    public static void capture() {

    }

    /**
     * With no device info the controls are shown. Otherwise the device must support wheel PTZ and
     * be either the user's own device or shared with the 203 cloud-control permission.
     */
    public static Boolean isShowPtz(NewDeviceInfo mDeviceInfo) {
        if (mDeviceInfo == null) {
            return true;
        }
        if (DeviceConfig.supportWheelControlPtz(mDeviceInfo)) {
            // 支持ptz的前提下，判断是否是自己的设备，或者家人权限203是否有
            if (mDeviceInfo.selfDevice()) {
                return true;
            } else if (mDeviceInfo.getSharePermission() != null && mDeviceInfo.getSharePermission().contains(SharePermission.PERMISSION_203_CLOUD_CONTROL)) {
                return true;
            }
        }
        return false;
    }
}
