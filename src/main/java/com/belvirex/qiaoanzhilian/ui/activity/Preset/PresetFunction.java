/*
 * Manages a camera's PTZ preset positions and the bottom popup that lists them. One list holds the
 * presets of the first (or only) motor, and a second list is used when the device reports multiple
 * motors. Presets are loaded through a lazily built SettingHelp the first time the popup opens,
 * and presetClickListener turns popup clicks into add, rename, delete and move requests whose
 * responses update the lists in place. Adding takes a snapshot into a shared temp path, asks for a
 * name, sends the request, then moves the image to a per-preset path. The instance registers on
 * EventBus in its constructor, so onDestroy must run to unregister it.
 */
package com.belvirex.qiaoanzhilian.ui.activity.Preset;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.belvirex.androidmysdk.live.bean.MYCamera;
import com.belvirex.androidmysdk.setting.bean.cruiseSettings.CruiseSettingBean;
import com.belvirex.androidmysdk.setting.bean.cruiseSettings.CruiseSettingsMultiResp;
import com.belvirex.androidmysdk.setting.bean.preset.PtzCoordinateBean;
import com.belvirex.androidmysdk.setting.bean.preset.add.AddPresetResp;
import com.belvirex.androidmysdk.setting.bean.preset.delete.DeleteCoordinateMultiResp;
import com.belvirex.androidmysdk.setting.bean.preset.delete.DeletePresetMultiResp;
import com.belvirex.androidmysdk.setting.bean.preset.delete.DeletePresetResp;
import com.belvirex.androidmysdk.setting.bean.preset.get.GetCoordinateInfoBean;
import com.belvirex.androidmysdk.setting.bean.preset.get.GetCoordinateMultiResp;
import com.belvirex.androidmysdk.setting.bean.preset.get.GetPresetMultiResp;
import com.belvirex.androidmysdk.setting.bean.preset.get.GetPresetResp;
import com.belvirex.androidmysdk.setting.bean.preset.modify.ModifyPresetResp;
import com.belvirex.androidmysdk.setting.bean.preset.move.MovePresetListener;
import com.belvirex.androidmysdk.setting.bean.preset.move.MovePresetResp;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.common.config.PathConfig;
import com.belvirex.lib_common_ui.dialog.PresetDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.new_preaet.PresetPositionViewPop;
import com.belvirex.p2p.presenter.CameraListener2;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.DeviceUtil;
import com.belvirex.qiaoanzhilian.ali.local_mode.AliLocalModeSettingsCtrl;
import com.belvirex.qiaoanzhilian.ali.view.setting.cruise_set.CruiseSetActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.P2pPlayHelper;
import com.belvirex.qiaoanzhilian.databinding.ActivityCameraPlayerNewBinding;
import com.belvirex.qiaoanzhilian.ui.activity.play.CommonUiHelper;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.OtherUtil;
import com.raldatro.lib_common_data.bean.PresetPositionBean;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_mqtt.bean.preset_position.ChangePresetPositionResponseEvent;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 预置位
 */
public class PresetFunction {
    private static final String TAG = "PresetFunction";
    private static final String ADD_PRESET_POSITION_BEAN_MSG = "add presetPositionBean ";
    private static final String FOCUS_CHANGE_PREFIX = "聚焦改变:";
    private static final String FOCUS_TAG = "helloTAG";
    /**
     * Motor indices as used by the multi-motor requests and responses: 0 is the first motor, 1 the
     * second.
     */
    public static final int MOTORS_INDEX_first = 0;
    public static final int MOTORS_INDEX_SECOND = 1;
    /**
     * Kept as an Activity, not a plain Context, because the class starts activities for result and
     * anchors the popup to the window's decor view.
     */
    private Activity mContext;
    private NewDeviceInfo mDeviceInfo;
    /**
     * Presets of the first or only motor. The popup is given this same list object, so changes
     * made here appear after notifyDataSetChanged. Adding is capped at 6 entries per motor.
     */
    public List<PresetPositionBean> presetPositionList = new ArrayList<>();

    /**
     * Created by addPerset or showPresetPopupWindow. Most response handlers dereference it
     * directly, so they rely on the popup having been created before any response arrives.
     */
    private PresetPositionViewPop positionViewPop;
    /**
     * Optional hook. When set, presetSnapshotCommand uses it instead of the direct P2P snapshot.
     */
    private OnSnapshotAction mOnSnapshotAction;
    /**
     * Both dialogs are kept in fields so a repeated tap returns early while one is already
     * showing, instead of stacking a second dialog.
     */
    public PresetDialog addPresetDialog;
    public PresetDialog modifyPresetNameDialog;
    private MYCamera mCamera;
    public ActivityCameraPlayerNewBinding binding;
    /**
     * Cruise settings for motor 0 and motor 1. They come from getCruiseSettingsResponse or the
     * setters and are read by the multi-motor delete check.
     */
    public CruiseSettingBean cruiseSettingBean;
    public CruiseSettingBean secondCruiseSettingBean;
    private SettingHelp mSettingHelp;
    private OnPopListener mOnPopListener;
    /**
     * Presets of the second motor. Filled and used only when multipleMotorsType is 2.
     */
    public List<PresetPositionBean> multiplePresetPositionListSecond = new ArrayList<>();
    /**
     * Stored by showPresetPopupWindow and notified when the popup's close button fires.
     */
    private PresetPopupWindow mPresetPopupWindow;

    /**
     * Callback for the host, invoked after the preset popup has been dismissed through its close
     * action.
     */
    public interface PresetPopupWindow {
        void close();
    }

    /**
     * Second dismissal callback, fired from the same close path after PresetPopupWindow.
     */
    public interface OnPopListener {
        public void onDismiss();
    }

    /**
     * Ball selection: 1 is the first ball, 2 the second, and 0 means none chosen yet. The add path
     * treats every value other than 2 as the first ball, while the id lookup matches nothing in
     * multi-motor mode when the value is 0.
     */
    private int type;

    /**
     * Records the selected ball. If the popup exists, it also retitles the popup, swaps in that
     * ball's list and sets motIndex to 0 or 1. When the popup is still null only type changes and
     * motIndex keeps its old value; showPresetPopupWindow replays this call after it creates the
     * popup.
     */
    public void setPresetWhichBall(int type) {
        this.type = type;
        if (type == 1) {
            if (positionViewPop != null) {
                positionViewPop.setTitle(mContext.getString(R.string.preset_point) + "-" + mContext.getString(R.string.camera_ball_string_first));
                positionViewPop.notifyDataSetChanged(presetPositionList);
                // motIndex must follow type, because multi-motor add, delete, move and rename
                // requests send motIndex rather than type.
                motIndex = 0;
            }
        } else if (type == 2) {
            if (positionViewPop != null) {
                positionViewPop.setTitle(mContext.getString(R.string.preset_point) + "-" + mContext.getString(R.string.camera_ball_string_second));
                positionViewPop.notifyDataSetChanged(multiplePresetPositionListSecond);
                motIndex = 1;
            }
        }
    }

    /**
     * 多电机类型：2 为多球机（按电机区分预置位），0、1、3 按单电机处理
     */
    private int multipleMotorsType;

    /**
     * Set only by a successful get response, so a failed or skipped fetch is tried again on the
     * next popup open.
     */
    private boolean isGetPresetPosition = false;//标识预置点是否已经获取

    private PresetPositionViewPop.OnFocalPointChangeListener listener;//焦点变化的回调

    /**
     * Looks up the camera by device uid and reads the multi-motor type from the device
     * configuration. A null device info leaves the camera null and the type at 0, which selects
     * the single-motor branches everywhere.
     */
    public PresetFunction(Activity context, NewDeviceInfo newDeviceInfo) {
        Log.e(TAG, "PresetFunction()");
        this.mContext = context;
        this.mDeviceInfo = newDeviceInfo;
        if (newDeviceInfo != null) {
            this.mCamera = DeviceUtil.getCamera(newDeviceInfo.getUId());
            this.multipleMotorsType = DeviceConfig.getSupportMultiMotorType(newDeviceInfo);
        }

        // Registration makes onResponse receive preset-change events. onDestroy must balance it.
        EventBus.getDefault().register(this);
    }

    /**
     * Overrides the motor type the delegated constructor read from the device configuration.
     */
    public PresetFunction(Activity context, NewDeviceInfo mDeviceInfo, int multipleMotorsType) {
        this(context, mDeviceInfo);
        this.multipleMotorsType = multipleMotorsType;
    }

    /**
     * 预置位 添加、修改、删除回调
     */
    public PresetPositionViewPop.onClickListener presetClickListener = new PresetPositionViewPop.onClickListener() {

        /**
         * 添加预置位
         */
        @Override
        public void addPresetPosition(List<PresetPositionBean> list) {
            // When the click guard returns false, this tap is dropped and no snapshot or dialog
            // happens.
            if (!CommonUiHelper.interruptOverClick()) {
                return;
            }

            // The cap of 6 is checked before the snapshot and again when the name is confirmed. In
            // multi-motor mode, type 2 checks the second list and any other type checks the first;
            // for example, 6 first-ball presets with type 0 stops here with a toast.
            switch (multipleMotorsType) {
                case 0:
                case 1:
                case 3:
                    if (presetPositionList.size() >= 6) {
                        ToastUtil.showShort(R.string.preset_position_has_maximum);
                        return;
                    }
                    break;

                case 2:
                    if (type == 2) {
                        if (multiplePresetPositionListSecond.size() >= 6) {
                            ToastUtil.showShort(R.string.preset_position_has_maximum);
                            return;
                        }
                    } else {    // 默认第一个球机
                        if (presetPositionList.size() >= 6) {
                            ToastUtil.showShort(R.string.preset_position_has_maximum);
                            return;
                        }
                    }
                    break;
            }

            // Every add shares one temp path per uid. Any old file is deleted first so the file
            // the dialog previews comes from this capture.
            String imgPath = PathConfig.getPresetSnapshoTempPath(mDeviceInfo.getUId());
            File file = new File(imgPath);
            if (file.exists()) {
                file.delete();
            }
            // The snapshot index is 1 for the second ball and 0 otherwise. The callback ignores
            // its result arguments and opens the name dialog with whatever is at imgPath.
            presetSnapshotCommand(imgPath, type == 2 ? 1 : 0,
                    (did, result, snapshotFile, isSavePhoto, isShowToast, isShowZero) -> showAddPresetDialog(imgPath));
        }

        /**
         * 关闭
         */
        @Override
        public void close() {
            // Dismisses the popup, then tells the host through both optional callbacks, in that
            // order.
            positionViewPop.dismiss();
            if (mPresetPopupWindow != null) {
                mPresetPopupWindow.close();
            }
            if (mOnPopListener!=null){
                mOnPopListener.onDismiss();
            }
        }

        /**
         * 删除预置位
         */
        @Override
        public void deletPresetPosition(List<PresetPositionBean> list) {
            LogUtils.i(TAG, "presetPositionList = " + presetPositionList.size() + " ,deleteList = " + list.size());
            LogUtils.i(TAG, "multipleMotorsType = " + multipleMotorsType + " ,getCruise_switch = " + mDeviceInfo.getCruise_switch() + " ,getCruise_model = " + mDeviceInfo.getCruise_model());
            // Deletion is refused with a hint while cruise switch is 1 and cruise model is 2.
            // Single-motor devices read these values from the device info; multi-motor devices
            // read them from the selected ball's cruise bean.
            switch (multipleMotorsType) {
                case 0:
                case 1:
                case 3:
                    if (mDeviceInfo.getCruise_switch() == 1 && mDeviceInfo.getCruise_model() == 2) {
                        ToastUtil.showShort(R.string.preset_delete_hint);
                        return;
                    }
                    break;

                case 2:
                    // If the selected ball's cruise bean is still null, the exception is caught
                    // and the deletion goes ahead without the cruise check. For type 0 no check
                    // runs.
                    try {
                        if (type == 1) {
                            if (cruiseSettingBean.getCruise_switch() == 1 && cruiseSettingBean.getCruise_model() == 2) {
                                ToastUtil.showShort(R.string.preset_delete_hint);
                                return;
                            }
                        } else {
                            if (type == 2) {
                                if (secondCruiseSettingBean.getCruise_switch() == 1 && secondCruiseSettingBean.getCruise_model() == 2) {
                                    ToastUtil.showShort(R.string.preset_delete_hint);
                                    return;
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
            // Only ids are sent here. The lists change when the response arrives, not now.
            switch (multipleMotorsType) {
                case 0:
                case 1:
                case 3:
                    getSettingHelp().deletePresetModel(getPresetPositionIds(list), resp -> deletePresetModelResponse(resp));
                    break;

                case 2:
                    // motIndex tells the device which motor's presets the ids belong to.
                    getSettingHelp().deletePresetModelMulti(motIndex, getPresetPositionIds(list), resp -> deletePresetModelMultiResponse(resp));
                    break;
            }
        }

        /**
         * 修改预置位点的名字
         */
        @Override
        public void modifyPresetPositionName(final PresetPositionBean positionBean) {
            modifyPresetNameDialog(positionBean);
        }

        /**
         * 查看预置位点
         */
        @Override
        public void seePresetPosition(PresetPositionBean positionBean, PresetPositionViewPop.OnPresetPositionResultCallback onPresetPositionResultCallback) {
            // In local mode the move goes through the local-mode controller, and no response is
            // handled here.
            if (mDeviceInfo.isLocalMode()) {
                AliLocalModeSettingsCtrl.getInstance().seePresetPosition(positionBean.getCoordinateID());
            } else {
                switch (multipleMotorsType) {
                    case 0:
                    case 1:
                    case 3:
                        // Single-motor move on motor 0. The response's value is treated as the
                        // focal point of the preset it names.
                        getSettingHelp().movePresetModel(positionBean.getCoordinateID(), 0, new MovePresetListener() {
                            @Override
                            public void getResultData(@NonNull final MovePresetResp event) {
                                int status = event.status;
                                // The bean is found by the returned id and its focal point is
                                // stored as a string. Only a positive value goes to the focal
                                // listener and popup zoom, and the zoom is set only for one
                                // specific device model (0 for all others). Parse errors or
                                // exceptions from the callbacks are printed and ignored.
                                PresetPositionBean p = setGetPresetPositionById(event.getCoordinateID());
                                if (p != null) {
                                    p.setFocalPoint(String.valueOf(event.getValue()));
                                    LogUtils.d(FOCUS_TAG, FOCUS_CHANGE_PREFIX + p.getFocalPoint());
                                    try {
                                        int focalPoint = Integer.parseInt(p.getFocalPoint());
                                        if (focalPoint > 0) {
                                            listener.onFocalPointChange(focalPoint, false);
                                            if (mDeviceInfo.getDeviceModel().equals("JA-B1H")) {
                                                positionViewPop.setZoom(focalPoint);
                                            } else {
                                                positionViewPop.setZoom(0);
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                                // The popup's own callback gets the response whether or not a
                                // matching bean was found.
                                if (onPresetPositionResultCallback != null) {
                                    onPresetPositionResultCallback.onResultCallback(event);
                                }
                            }
                        });
                        break;
                    case 2:
                        // The multi-motor move only logs and forwards the response. Focal points
                        // are not updated on this path.
                        getSettingHelp().movePresetModel(positionBean.getCoordinateID(), motIndex, new MovePresetListener() {
                            @Override
                            public void getResultData(@NonNull final MovePresetResp movePresetResp) {
                                LogUtils.d(TAG, "MovePresetResp Double" + new Gson().toJson(movePresetResp));
                                if (onPresetPositionResultCallback != null) {
                                    onPresetPositionResultCallback.onResultCallback(movePresetResp);
                                }
                            }
                        });

                        break;
                }
            }
        }
    };
    /**
     * Motor index, 0 or 1, sent with multi-motor requests. It is set by setPresetWhichBall and
     * starts at 0.
     */
    private int motIndex;

    /**
     * 修改预置位名称
     *
     * @param positionBean
     */
    private void modifyPresetNameDialog(final PresetPositionBean positionBean) {
        if (modifyPresetNameDialog != null && modifyPresetNameDialog.isShowing()) {
            return;
        }


        // The snapshot key must match the one used when the image was saved. Multi-motor keys put
        // the motor index before the id, so motIndex 1 and id 3 give "13", while single-motor id 3
        // gives "3".
        String idStr = String.valueOf(positionBean.getCoordinateID());
        String filePath = "";
        // 获取预置位图像路径，区分设备的多电机类型
        if (multipleMotorsType == 2) {
            filePath = PathConfig.getPresetSnapshotPath(mDeviceInfo.getUId(), motIndex + idStr);
        } else {
            filePath = PathConfig.getPresetSnapshotPath(mDeviceInfo.getUId(), idStr);
        }

        modifyPresetNameDialog = new PresetDialog(mContext, mContext.getString(R.string.edit_name), filePath, positionBean.getName());
        modifyPresetNameDialog.setListener(new PresetDialog.OnClickListener() {
            @Override
            public void onClickOk(String name) {
                // An empty or unchanged name keeps the dialog open with a toast. Only a new,
                // non-empty name dismisses it.
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showShort(R.string.please_enter_preset_name);
                } else if (name.equals(positionBean.getName())) {
                    ToastUtil.showShort(R.string.same_as_the_original_name);
                } else {
                    modifyPresetNameDialog.dismiss();
                    // The request is sent only when the device info's platform check passes;
                    // otherwise the dialog closes without a request. Single-motor devices pass a
                    // null motor index and multi-motor devices pass motIndex.
                    if (mDeviceInfo.isPlatformBelvirex()) {
                        switch (multipleMotorsType) {
                            case 0:
                            case 1:
                            case 3:
                                getSettingHelp().modifyPresetModel(positionBean.getCoordinateID(), name, null, resp -> modifyPresetModelResponse(resp));
                                break;
                            case 2:
                                getSettingHelp().modifyPresetModel(positionBean.getCoordinateID(), name, motIndex, resp -> modifyPresetModelResponse(resp));
                                break;
                        }
                    }
                }
            }
        });
        modifyPresetNameDialog.show();
    }

    /**
     * 对预置点图像，进行创建重命名
     *
     * @param event
     */
    private void setImageForPresetPoint(AddPresetResp event) {
        // Moves the temp snapshot to the per-preset path built from the response: the id alone for
        // single-motor devices, or the motor index followed by the id, such as mot_index 0 and id
        // 5 giving "05". An existing destination file is deleted first. Nothing happens when no
        // temp file exists.
        File fileTemp, fileDisk;
        String imgPathTemp = PathConfig.getPresetSnapshoTempPath(mDeviceInfo.getUId());
        String imgPathDisk = "";
        switch (multipleMotorsType) {
            case 0:
            case 1:
            case 3:
                imgPathDisk = PathConfig.getPresetSnapshotPath(mDeviceInfo.getUId(), String.valueOf(event.getCoordinateID()));
                break;
            case 2:
                if (event.getMot_index() == 0) {
                    imgPathDisk = PathConfig.getPresetSnapshotPath(mDeviceInfo.getUId(), event.getMot_index() + String.valueOf(event.getCoordinateID()));
                } else {
                    imgPathDisk = PathConfig.getPresetSnapshotPath(mDeviceInfo.getUId(), event.getMot_index() + String.valueOf(event.getCoordinateID()));
                }
                break;
        }
        fileDisk = new File(imgPathDisk);
        fileTemp = new File(imgPathTemp);
        if (fileTemp.exists()) {
            if (fileDisk.exists()) {
                fileDisk.delete();
            }
            OtherUtil.renameFile(imgPathTemp, imgPathDisk);
        }
    }

    /**
     * 添加预置位
     */
    public void addPresetPointResponse(AddPresetResp event) {
        // Status 0 adds the preset, -2 means it already exists and -3 means the PTZ is rotating.
        // Other statuses and a null event are silently ignored, and any exception is printed.
        try {
            LogUtils.d(TAG, "添加预置位回调 = " + new Gson().toJson(event));
            if (event != null) {
                if (event.status == 0) {
                    String imgPathDisk = "";
                    switch (multipleMotorsType) {
                        case 0:
                        case 1:
                        case 3:
                            imgPathDisk = PathConfig.getPresetSnapshotPath(mDeviceInfo.getUId(), String.valueOf(event.getCoordinateID()));
                            addDefaultPresetPoint(event, imgPathDisk);
                            break;
                        // Multi-motor responses are routed by mot_index: 0 goes to the first list
                        // and anything else to the second.
                        case 2:
                            if (event.getMot_index() == 0) {
                                imgPathDisk = PathConfig.getPresetSnapshotPath(mDeviceInfo.getUId(), event.getMot_index() + String.valueOf(event.getCoordinateID()));
                                addDefaultPresetPoint(event, imgPathDisk);
                            } else {
                                imgPathDisk = PathConfig.getPresetSnapshotPath(mDeviceInfo.getUId(), event.getMot_index() + String.valueOf(event.getCoordinateID()));
                                addSecondPresetPoint(event, imgPathDisk);
                            }
                            break;
                    }


                } else if (event.status == -2) {
                    // The guard with false throttles repeated failure toasts; when it returns
                    // false, the toast is skipped.
                    if (!CommonUiHelper.interruptOverClick(false)) {
                        return;
                    }

                    ToastUtil.showShort(R.string.preset_position_already_exists);

                } else if (event.status == -3) {
                    if (!CommonUiHelper.interruptOverClick(false)) {
                        return;
                    }

                    ToastUtil.showShort(R.string.fail_add_preset_position_ptz_rotating);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 修改预置位 置点名称回调
     */
    public void modifyPresetModelResponse(ModifyPresetResp event) {
        // Updates the renamed bean in place and refreshes the popup. In multi-motor mode the
        // lookup searches the list picked by type. The success toast shows even when no bean
        // matched.
        LogUtils.d(TAG, "修改预置点回调 = " + new Gson().toJson(event));
        if (event != null && event.status == 0) {
            PresetPositionBean presetPositionBean = setGetPresetPositionById(event.getCoordinateID());
            if (presetPositionBean != null) {
                presetPositionBean.setName(event.getName());
                positionViewPop.notifyDataSetChanged();
            }
            ToastUtil.showToast("修改成功");
        }
    }

    /**
     * 删除预置位回调
     */
    private void deletePresetModelResponse(DeletePresetResp event) {
        // Single-motor removals always apply to the motor 0 list, using the ids the device reports
        // as deleted.
        if (event != null && event.status == 0) {
            deletePresetModel(0, event.getPtz_coordinate());
        }
    }

    /**
     * 多球机删除预置位回调
     */
    public void deletePresetModelMultiResponse(DeletePresetMultiResp event) {
        // Each entry pairs a motor index with the ids deleted on that motor, so one response can
        // update both lists.
        if (event != null && event.status == 0) {
            List<DeleteCoordinateMultiResp> list = event.getPtz_coordinate();
            for (DeleteCoordinateMultiResp p : list) {
                deletePresetModel(p.getMot_index(), p.getCoordinate_info());
            }
        }
    }

    /**
     * 删除预置位点后更新列表
     *
     * @param motIndex
     * @param coordinate_info
     */
    private void deletePresetModel(int motIndex, List<PtzCoordinateBean> coordinate_info) {
        // The parameter shadows the field. Beans whose id appears in the reported ids are
        // collected, then removed together; for example, ids [1,2,4] with reported [2,4] leave
        // [1]. An index other than 0 or 1 removes nothing but still shows the success toast.
        final List<PresetPositionBean> deleteList = new ArrayList<PresetPositionBean>();
        switch (motIndex) {
            case 0://第一电机
                for (int j = 0; j < presetPositionList.size(); j++) {
                    int deleteId = presetPositionList.get(j).getCoordinateID();
                    for (int i = 0; i < coordinate_info.size(); i++) {
                        if (coordinate_info.get(i).getCoordinateID() == deleteId) {
                            deleteList.add(presetPositionList.get(j));
                        }
                    }
                }
                presetPositionList.removeAll(deleteList);

                // setList points the popup at the list that changed, so a second-motor deletion
                // leaves the popup showing the second list.
                positionViewPop.setList(presetPositionList);
                break;
            case 1://第二电机
                for (int j = 0; j < multiplePresetPositionListSecond.size(); j++) {
                    int deleteID = multiplePresetPositionListSecond.get(j).getCoordinateID();
                    for (int i = 0; i < coordinate_info.size(); i++) {
                        if (coordinate_info.get(i).getCoordinateID() == deleteID) {
                            deleteList.add(multiplePresetPositionListSecond.get(j));
                        }
                    }
                }
                multiplePresetPositionListSecond.removeAll(deleteList);
                positionViewPop.setList(multiplePresetPositionListSecond);
                break;
        }
        LogUtils.d(TAG, "motIndex = " + motIndex + " ,要删除的位置 = " + new Gson().toJson(deleteList));
        positionViewPop.notifyDataSetChanged();
        ToastUtil.showToast("删除成功");
    }

    /**
     * Wraps each bean's id in a PtzCoordinateBean and drops names and paths. An empty input gives
     * an empty list.
     */
    private List<PtzCoordinateBean> getPresetPositionIds(List<PresetPositionBean> list) {
        List<PtzCoordinateBean> idList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            PtzCoordinateBean bean = new PtzCoordinateBean();
            bean.setCoordinateID(list.get(i).getCoordinateID());
            idList.add(bean);
        }
        return idList;
    }

    /**
     * 获取预置位回调
     */
    public void getPresetDataResponse(GetPresetResp event) {
        // Fills the first list in place with clear and add, so the popup's reference to it stays
        // valid. Snapshot paths use the bare id, matching setImageForPresetPoint for single-motor
        // devices.
        LogUtils.d(TAG, "获取预置位回调 event = " + new Gson().toJson(event));
        if (event != null && event.status == 0) {
            isGetPresetPosition = true;
            List<GetCoordinateInfoBean> coordinateInfoList = event.getPtz_coordinate();
            PresetPositionBean positionBean;
            presetPositionList.clear();
            for (GetCoordinateInfoBean bean : coordinateInfoList) {
                String snapShotfilePath = PathConfig.getPresetSnapshotPath(mDeviceInfo.getUId(), String.valueOf(bean.getCoordinateID()));
                positionBean = new PresetPositionBean(bean.getCoordinateID(), bean.getName(), snapShotfilePath);
                presetPositionList.add(positionBean);
                LogUtils.d(TAG, ADD_PRESET_POSITION_BEAN_MSG + new Gson().toJson(positionBean));
            }
            if (positionViewPop != null) {
                positionViewPop.notifyDataSetChanged();
            }
        }
    }

    /**
     * 获取预置位 多球机回调
     */
    public void getPresetDataMultiResponse(GetPresetMultiResp event) {

        LogUtils.d(TAG, "获取多球机预置位回调 event = " + new Gson().toJson(event));
        // Each entry for motor 0 or 1 replaces that motor's list. A motor missing from the
        // response keeps its previous entries. Paths are keyed by motor index followed by id.
        if (event != null && event.status == 0) {
            isGetPresetPosition = true;
            List<GetCoordinateMultiResp> coordinateInfoListMulti = event.getPtz_coordinate();
            PresetPositionBean positionBean;
            for (GetCoordinateMultiResp getCoordinateMultiResp : coordinateInfoListMulti) {
                if (getCoordinateMultiResp.getMot_index() == 0) {

                    List<GetCoordinateInfoBean> coordinateInfoList = getCoordinateMultiResp.getPtz_coordinate();
                    presetPositionList.clear();
                    for (int i = 0; i < coordinateInfoList.size(); i++) {
                        String snapShotfilePath = PathConfig.getPresetSnapshotPath(mDeviceInfo.getUId(), getCoordinateMultiResp.getMot_index() + String.valueOf(coordinateInfoList.get(i).getCoordinateID()));
                        positionBean = new PresetPositionBean(coordinateInfoList.get(i).getCoordinateID(), coordinateInfoList.get(i).getName(), snapShotfilePath);
                        presetPositionList.add(positionBean);
                    }
                }
                if (getCoordinateMultiResp.getMot_index() == 1) {
                    multiplePresetPositionListSecond.clear();
                    List<GetCoordinateInfoBean> coordinateInfoListSecond = getCoordinateMultiResp.getPtz_coordinate();
                    for (int j = 0; j < coordinateInfoListSecond.size(); j++) {
                        String snapShotfilePath = PathConfig.getPresetSnapshotPath(mDeviceInfo.getUId(), getCoordinateMultiResp.getMot_index() + String.valueOf(coordinateInfoListSecond.get(j).getCoordinateID()));
                        positionBean = new PresetPositionBean(coordinateInfoListSecond.get(j).getCoordinateID(), coordinateInfoListSecond.get(j).getName(), snapShotfilePath);
                        multiplePresetPositionListSecond.add(positionBean);
                    }
                }
            }
            if (positionViewPop != null) {
                positionViewPop.notifyDataSetChanged();
            }
        }
    }

    /**
     * 获取巡航回调
     */
    public void getCruiseSettingsResponse(CruiseSettingsMultiResp event) {
        // Entries with mot_index 0 or 1 are stored in the two cruise fields, and a later duplicate
        // overwrites an earlier one. Other indices are ignored, and exceptions while iterating are
        // printed.
        LogUtils.d(FOCUS_TAG, "获取巡航成功:" + event.getCruise_setting().toString());
        if (event.status == 0) {
            try {
                List<CruiseSettingBean> cruiseSettingBeanList = event.getCruise_setting();
                for (CruiseSettingBean cruiseSettingBean : cruiseSettingBeanList) {
                    if (cruiseSettingBean.getMot_index() == 0) {
                        LogUtils.d(FOCUS_TAG, "获取巡航1成功:" + cruiseSettingBean.toString());
                        this.cruiseSettingBean = cruiseSettingBean;
                    }
                    if (cruiseSettingBean.getMot_index() == 1) {
                        LogUtils.d(FOCUS_TAG, "获取巡航2成功:" + cruiseSettingBean.toString());
                        this.secondCruiseSettingBean = cruiseSettingBean;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 添加默认的预置位点
     */
    private void addDefaultPresetPoint(AddPresetResp event, String imgPathDisk) {
        // Duplicates, as judged by PresetPositionBean's equality, are skipped and leave both the
        // image and the list untouched. The image is moved before the bean is added so the
        // refreshed popup can load it from imgPathDisk.
        PresetPositionBean p = new PresetPositionBean(event.getCoordinateID(), event.getName(), imgPathDisk);
        if (!presetPositionList.contains(p)) {
            setImageForPresetPoint(event);
            presetPositionList.add(p);
            positionViewPop.notifyDataSetChanged();
            LogUtils.d(TAG, ADD_PRESET_POSITION_BEAN_MSG + new Gson().toJson(p));
        }
    }

    /**
     * 添加第二个电机的预置位点
     */
    private void addSecondPresetPoint(AddPresetResp event, String imgPathDisk) {
        // Same steps as addDefaultPresetPoint, applied to the second motor's list.
        PresetPositionBean p = new PresetPositionBean(event.getCoordinateID(), event.getName(), imgPathDisk);
        if (!multiplePresetPositionListSecond.contains(p)) {
            setImageForPresetPoint(event);
            multiplePresetPositionListSecond.add(p);
            positionViewPop.notifyDataSetChanged();
            LogUtils.d(TAG, ADD_PRESET_POSITION_BEAN_MSG + new Gson().toJson(p));
        }
    }

    // 显示添加预置位的对话框
    private void showAddPresetDialog(String imgPath) {
        // Returns early while a dialog is already showing, so a fast second snapshot callback does
        // not open a duplicate.
        if (addPresetDialog != null && addPresetDialog.isShowing()) {
            return;
        }
        addPresetDialog = new PresetDialog(mContext, mContext.getString(R.string.add_preset), imgPath);
        addPresetDialog.setListener(new PresetDialog.OnClickListener() {
            @Override
            public void onClickOk(String name) {
                if (TextUtils.isEmpty(name)) {
                    ToastUtil.showShort(R.string.please_enter_preset_name);
                    return;
                }

                // The cap is checked again at confirm time, since the lists can change while the
                // dialog is open.
                switch (multipleMotorsType) {
                    case 0:
                    case 1:
                    case 3:
                        if (presetPositionList.size() >= 6) {
                            ToastUtil.showShort(R.string.preset_position_has_maximum);
                            return;
                        }
                        break;

                    case 2:
                        if (type == 2) {
                            if (multiplePresetPositionListSecond.size() >= 6) {
                                ToastUtil.showShort(R.string.preset_position_has_maximum);
                                return;
                            }
                        } else {    // 默认第一个球机
                            if (presetPositionList.size() >= 6) {
                                ToastUtil.showShort(R.string.preset_position_has_maximum);
                                return;
                            }
                        }
                        break;
                }


                // The dialog closes before the request is sent. The request goes out only when the
                // platform check passes; multi-motor devices send motIndex and others send 0.
                addPresetDialog.dismiss();
                if (mDeviceInfo.isPlatformBelvirex()) {
                    if (multipleMotorsType == 2) {
                        getSettingHelp().addPresetPoint(motIndex, name, resp ->
                                addPresetPointResponse(resp)
                        );
                    } else {
                        getSettingHelp().addPresetPoint(0, name, resp ->
                                addPresetPointResponse(resp)
                        );
                    }
                }
            }
        });
        addPresetDialog.show();
    }

    /**
     * Stores the binding, triggers a fetch if presets were never loaded, and builds a fresh popup
     * over the first list at the given height. The popup takes the focal listener at construction,
     * so setListener must be called first.
     */
    public void addPerset(int height, ActivityCameraPlayerNewBinding mBinding) {
        this.binding = mBinding;
        if (!isGetPresetPosition) {
            getPresetPosition();
        }
        positionViewPop = new PresetPositionViewPop(mContext, presetPositionList, height, listener);
        positionViewPop.showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        positionViewPop.setListener(presetClickListener);
    }

    // 跳转到巡航设置页面 CruiseSetActivity
    public void toCruiseSetActivity(int requestCode, NewDeviceInfo deviceInfo, List<PresetPositionBean> presetPositionBeanList) {
        // The list is cast to Serializable for the extra, so it must be a serializable List such
        // as ArrayList. The result returns to mContext's onActivityResult with requestCode.
        Intent intent = new Intent(mContext, CruiseSetActivity.class);
        intent.putExtra("DEVICE_INFO", deviceInfo);
        intent.putExtra("preset_position_list", (Serializable) presetPositionBeanList);
        intent.putExtra("preset-multiple-motors-type", multipleMotorsType);
        mContext.startActivityForResult(intent, requestCode);
    }
    /**
     * Builds the same extras as the four-argument toCruiseSetActivity, including the second list,
     * against the given context. The caller launches the intent.
     */
    public Intent getCruiseSetIntent(Context context,NewDeviceInfo deviceInfo, List<PresetPositionBean> presetPositionBeanList,List<PresetPositionBean> presetPositionBeanListSecond) {
        Intent intent = new Intent(context, CruiseSetActivity.class);
        intent.putExtra("DEVICE_INFO", deviceInfo);
        intent.putExtra("preset_position_list", (Serializable) presetPositionBeanList);
        intent.putExtra("preset_position_list_second", (Serializable) presetPositionBeanListSecond);
        intent.putExtra("preset-multiple-motors-type", multipleMotorsType);
        return intent;
    }

    /**
     * Returns the live list, not a copy, so changes made by callers affect the popup.
     */
    public List<PresetPositionBean> getPresetPositionList() {
        if (presetPositionList != null) {
            return presetPositionList;
        }
        return null;
    }

    // 跳转到巡航设置页面 CruiseSetActivity
    public void toCruiseSetActivity(int requestCode, NewDeviceInfo deviceInfo, List<PresetPositionBean> presetPositionBeanList, List<PresetPositionBean> presetPositionBeanListSecond) {
        Intent intent = new Intent(mContext, CruiseSetActivity.class);
        intent.putExtra("DEVICE_INFO", deviceInfo);
        intent.putExtra("preset_position_list", (Serializable) presetPositionBeanList);
        intent.putExtra("preset_position_list_second", (Serializable) presetPositionBeanListSecond);
        intent.putExtra("preset-multiple-motors-type", multipleMotorsType);
        mContext.startActivityForResult(intent, requestCode);
    }

    /**
     * Returns the live second-motor list.
     */
    public List<PresetPositionBean> getMultiplePresetPositionListSecond() {
        if (multiplePresetPositionListSecond != null) {
            return multiplePresetPositionListSecond;
        }
        return null;
    }

    /**
     * Replaces only the device info. The camera, motor type and any SettingHelp already built from
     * the old info stay unchanged.
     */
    public void updateNewDeviceInfo(NewDeviceInfo newDeviceInfo) {
        mDeviceInfo = newDeviceInfo;
    }

    /**
     * Returns false if it dismissed the popup or the add dialog, and true if neither was showing.
     * The rename dialog is not checked.
     */
    public boolean dismissPreset() {
        boolean close = true;
        if (positionViewPop != null && positionViewPop.isShowing()) {
            positionViewPop.dismiss();
            close = false;
        }
        if (addPresetDialog != null && addPresetDialog.isShowing()) {
            addPresetDialog.dismiss();
            close = false;
        }
        return close;
    }

    /**
     * Must be set before the popup is created, because the popup receives it at construction. The
     * focal-point handlers also call it directly.
     */
    public void setListener(PresetPositionViewPop.OnFocalPointChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Linear search by coordinate id that returns the first match or null. Single-motor types
     * search the first list. Type 2 searches by selected ball: 1 searches the first list, 2 the
     * second, and any other ball value returns null.
     */
    private PresetPositionBean setGetPresetPositionById(int mPresetId) {
        if (multipleMotorsType == 0 || multipleMotorsType == 1 || multipleMotorsType == 3) {
            for (int i = 0; i < presetPositionList.size(); i++) {
                if (mPresetId == presetPositionList.get(i).getCoordinateID()) {
                    return presetPositionList.get(i);
                }
            }
        } else if (multipleMotorsType == 2) {
            if (1 == type) {
                for (int i = 0; i < presetPositionList.size(); i++) {
                    if (mPresetId == presetPositionList.get(i).getCoordinateID()) {
                        return presetPositionList.get(i);
                    }
                }
            } else if (2 == type) {
                for (int i = 0; i < multiplePresetPositionListSecond.size(); i++) {
                    if (mPresetId == multiplePresetPositionListSecond.get(i).getCoordinateID()) {
                        return multiplePresetPositionListSecond.get(i);
                    }
                }
            }
        }

        return null;
    }

    /**
     * True only while the popup exists and is showing.
     */
    public boolean isPresetOpen() {
        if (positionViewPop != null && positionViewPop.isShowing()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 预置位发生改变的通知
     *
     * @param event
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponse(ChangePresetPositionResponseEvent event) {
        // EventBus delivers this on the main thread. The matching bean gets the pushed name and
        // focal point, and a positive focal point updates the listener and zoom as in the move
        // response. The popup list is not refreshed here for the name change.
        LogUtils.d("helloTAG", "聚焦改变 ChangePresetPositionResponseEvent :" + new Gson().toJson(event));

        if (event != null) {
            PresetPositionBean p = setGetPresetPositionById(event.getCoordinateID());
            if (p != null) {
                p.setName(event.getName());
                p.setFocalPoint(String.valueOf(event.getFocalPoint()));
                LogUtils.d("helloTAG", "聚焦改变:" + p.getFocalPoint());
                try {
                    int focalPoint = Integer.valueOf(p.getFocalPoint());
                    if (focalPoint > 0) {
                        listener.onFocalPointChange(focalPoint, false);
                        if (mDeviceInfo.getDeviceModel().equals("JA-B1H")) {
                            positionViewPop.setZoom(focalPoint);
                        } else {
                            positionViewPop.setZoom(0);
                        }
                    }
                } catch (Exception e) {
                    LogUtils.e("helloTAG", "聚焦改变:" + e);
                }

            }
        }
    }

    /**
     * 清空预置位数据
     */
    public void clearPresetData() {
        // Empties only the first list. isGetPresetPosition stays true, so opening the popup
        // afterwards does not fetch again on its own.
        if (presetPositionList != null) {
            presetPositionList.clear();
        }
    }

    /**
     * Dismisses the popup and add dialog if showing, then unregisters from EventBus to balance the
     * constructor.
     */
    public void onDestroy() {
        if (positionViewPop != null && positionViewPop.isShowing()) {
            positionViewPop.dismiss();
        }
        if (addPresetDialog != null && addPresetDialog.isShowing()) {
            addPresetDialog.dismiss();
        }
        EventBus.getDefault().unregister(this);

    }

    /**
     * 获取预置位
     */
    public void getPresetPosition() {
        // Does nothing when the platform check fails. Otherwise the response arrives later through
        // the method reference and fills the lists.
        if (mDeviceInfo.isPlatformBelvirex()) {
            // 多球机用多球机接口获取预置位，其余类型用单电机接口
            switch (multipleMotorsType) {
                case 0:
                case 1:
                case 3:
                    getSettingHelp().getPresetData(this::getPresetDataResponse);
                    break;

                case 2:
                    getSettingHelp().getPresetDataMulti(this::getPresetDataMultiResponse);
                    break;
            }
        }
    }

    /**
     * Built on first use from the device info current at that moment, then reused.
     */
    private SettingHelp getSettingHelp() {
        if (mSettingHelp == null) {
            mSettingHelp = new SettingHelp(mDeviceInfo);
        }
        return mSettingHelp;
    }

    /**
     * A null argument is ignored, keeping the existing helper.
     */
    public void setSettingHelp(SettingHelp settingHelp) {
        if (settingHelp != null) {
            mSettingHelp = settingHelp;
        }
    }

    /**
     * 预置点界面
     */
    public void showPresetPopupWindow(int refHeight, int zoom, PresetPopupWindow popupWindow) {
        // Triggers a fetch if presets were never loaded, then reuses an existing popup and only
        // changes its height. The zoom is passed through for one specific device model and is 0
        // for all others. After showing, any saved ball selection is reapplied so the title and
        // list match it. Cruise settings are fetched only outside local mode when the platform
        // check passes; the multi-motor delete check reads them.
        if (!isGetPresetPosition) {
            getPresetPosition();
        }
        mPresetPopupWindow = popupWindow;
        if (positionViewPop == null) {
            positionViewPop = new PresetPositionViewPop(mContext, presetPositionList, refHeight, listener);
        } else {
            positionViewPop.setHeight(refHeight);
        }
        if (mDeviceInfo.getDeviceModel() != null && mDeviceInfo.getDeviceModel().equals("JA-B1H")) {
            positionViewPop.setZoom(zoom);
        } else {
            positionViewPop.setZoom(0);
        }
        positionViewPop.showAtLocation(mContext.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
        positionViewPop.setListener(presetClickListener);
        if (type != 0) {
            setPresetWhichBall(type);
        }
        if (!mDeviceInfo.isLocalMode() && mDeviceInfo.isPlatformBelvirex()) {
            getSettingHelp().getCruiseSettings(this::getCruiseSettingsResponse);
        }
    }

    public void setOnPopListener(OnPopListener onPopListener){
        mOnPopListener = onPopListener;
    }

    /**
     * Uses the popup's own close action rather than dismissing it, so the close goes through the
     * same path as the user's close button.
     */
    public void closePresetPositionViewPop() {
        if (positionViewPop != null && positionViewPop.isShowing()) {
            positionViewPop.closeClick();
        }
    }

    public void setDeviceInfo(NewDeviceInfo newDeviceInfo) {
        mDeviceInfo = newDeviceInfo;
    }

    /**
     * The hook, when set, takes priority. Without a hook the P2P snapshot runs only if a camera
     * was resolved; with neither, the callback never runs and the add dialog does not open.
     * Callers pass 1 for the second ball and 0 otherwise.
     */
    public void presetSnapshotCommand(String path,int i,CameraListener2 cameraListener2){
        if (mOnSnapshotAction!=null){
            mOnSnapshotAction.onSnapshot(path,i,cameraListener2);
        }else {
            if (mCamera!=null){
                P2pPlayHelper.snapshotCommand(mCamera, i, path, cameraListener2, false,mContext, false);
            }

        }
    }

    /**
     * Passing null restores the direct P2P snapshot path.
     */
    public void setOnSnapshotAction(OnSnapshotAction onSnapshotAction){
        mOnSnapshotAction = onSnapshotAction;
    }

    /**
     * Lets the host take the snapshot. The add dialog opens only when cameraListener2 is
     * eventually invoked.
     */
    public interface OnSnapshotAction {
        void onSnapshot(String path,int i,CameraListener2 cameraListener2);
    }

    /**
     * Lets the host supply motor 0's cruise settings, which the delete check reads.
     */
    public void setCruiseSettingBean(CruiseSettingBean cruiseSettingBean) {
        this.cruiseSettingBean = cruiseSettingBean;
    }

    /**
     * Lets the host supply motor 1's cruise settings for the second-ball delete check.
     */
    public void setSecondCruiseSettingBean(CruiseSettingBean secondCruiseSettingBean) {
        this.secondCruiseSettingBean = secondCruiseSettingBean;
    }
}
