/*
 * Builds the queue of pop-up dialogs shown for one device, and fills it from network results.
 * PopUpFrame stores the queue. For a newly bound 4G device it adds a QR code dialog. Otherwise it
 * may add a one-time cloud storage prompt and starts idle package queries. The GetOneUnusedPkg
 * callback and getIdleTweCallPkgSuccess add package dialogs later and call startPopup again. Every
 * queued dialog calls chain.showNext when it closes, so the queue moves on. The bind actions in
 * those dialogs report back through the same shared callback field.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.device_setting;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz_am.tracer.EventTracer;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_vas.flow_card.GetOneUnusedPkgPresenterImpl;
import com.belvirex.common.CommonManager;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.common.util.MainUtil;
import com.belvirex.common.util.SharedPreferencesUtil;
import com.belvirex.lib_common_ui.CloudStorageDialog;
import com.belvirex.lib_common_ui.FourGQrCodeDialog;
import com.belvirex.lib_common_ui.dialog.IdlePackBindDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.util.TimeUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ViewToBitmap;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.ali.view.cloud.CloudCardActivity;
import com.belvirex.qiaoanzhilian.ali.view.cloud.VasProvisionModelImpl;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainDeviceListActivity;
import com.belvirex.qiaoanzhilian.ali.view.setting.twecall.TweCallPresenter;
import com.belvirex.qiaoanzhilian.ali.view.setting.twecall.TweCallPresenterImpl;
import com.belvirex.qiaoanzhilian.ali.view.setting.twecall.TweCallView;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.BuildDialogCallBack;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.SimpleDialogBuilder;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopChain;
import com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue.PopWinQueue;
import com.belvirex.sdk.base_ui.loading.LoadingConfig;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.cloud.CSDisplay;
import com.raldatro.lib_common_data.bean.v3.FcUserPkgInfo;
import com.raldatro.lib_common_data.bean.v3.VasPkgInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.TweCallIdlePkgInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.TweCallPkgInfo;
import com.raldatro.lib_qrcode.encoding.EncodingUtils;

import java.text.ParseException;

/**
 * Implements TweCallView so TweCallPresenterImpl can report to it. Only getIdleTweCallPkgSuccess
 * acts on its result; the other TweCallView methods are empty.
 */
public class PlayDialogHelper implements TweCallView {

    /**
     * Device shown by every dialog. It is read again when a button is clicked, so changes made
     * after construction are visible there.
     */
    private NewDeviceInfo mDeviceInfo;
    private FragmentActivity activity;

    /**
     * Set only by PopUpFrame and used by the async callbacks. PopUpFrame must run before
     * idlePackBin or a TweCall result can reach the queue.
     */
    private PopWinQueue mQueue;
    /**
     * Created by idlePackBin, or lazily by the TweCall bind button. Dialog buttons reuse whichever
     * instance exists to send bind requests.
     */
    public GetOneUnusedPkgPresenterImpl getOneUnusedPkgPresenter;
    private TweCallPresenter mTweCallPresenter;

    public PlayDialogHelper(NewDeviceInfo deviceInfo, FragmentActivity activity) {
        this.activity = activity;
        this.mDeviceInfo = deviceInfo;
    }

    /**
     * Queues dialogs according to the bind state and device data, then starts the queue. Dialogs
     * that need a server reply are added later from the callbacks.
     */
    public void PopUpFrame(boolean isNewBind, PopWinQueue queue) {

        // With no device, nothing is queued and startPopup is not called for this queue.
        if (mDeviceInfo == null) {
            return;
        }

        mQueue = queue;
        // 刚绑定完，且是4G设备
        if (isNewBind && DeviceConfig.is4GDevice(mDeviceInfo)) {
            String stringQrCode = SharedPrefsManager.getString("ResultQrCode", "");
            if (!TextUtils.isEmpty(stringQrCode)) {
                    // checkUid returns true only on a UID mismatch. So the QR dialog is shown for
                    // Ali-platform devices, or when the QR's UID matches the device.
                    if (!checkUid(stringQrCode)) {
                    // A 200dp square, converted to pixels for this screen's density.
                    int imageWidth = MainUtil.dip2px(activity, 200.0F);
                    Bitmap mBitmap = EncodingUtils.createQRCode(stringQrCode, imageWidth, imageWidth, null);
                    // The builder runs only when the queue reaches it. Dismissing the dialog calls
                    // chain.showNext, which shows the next queued dialog.
                    mQueue.addBuilder(new SimpleDialogBuilder((bo, chain) -> {
                        FourGQrCodeDialog fourGQrCodeDialog = new FourGQrCodeDialog(activity, stringQrCode, mBitmap, mDeviceInfo);
                        fourGQrCodeDialog.setButtonOkListener(qrCodeLayout -> ViewToBitmap.saveErweima(qrCodeLayout, mDeviceInfo.getDeviceid(), activity));
                        fourGQrCodeDialog.showUnattendedDialog(activity).setOnDismissListener(di -> chain.showNext());
                        SharedPrefsManager.putString("ResultQrCode", "");
                    }) {
                        @Override
                        public String getName() {
                            return "FourGQrCodeDialog";
                        }
                    });

                    }
                }
        } else {
            // Set when the cloud state says to look for an idle package. Used after the cloud
            // block, together with the 4G data check.
            boolean queryIdlePkg = false;
            //显示云存储弹窗
            if (defaultShowCloud()) {
                boolean selfRedPkg = mDeviceInfo.selfDevice() && showRedPkg();
                //设备不支持云存储时不弹窗
                if (!"NOT_SUPPORT".equalsIgnoreCase(mDeviceInfo.getCSDisplay())) {
                    if ("UN_OPEN".equalsIgnoreCase(mDeviceInfo.getCSDisplay())) {
                        if ((Boolean) SharedPreferencesUtil.getInstance().getParam(activity,
                                "QiaoAnZhiLian_cloud_first", "QiaoAnZhiLian_cloud_first", true)) {
                            mQueue.addBuilder(new SimpleDialogBuilder((bo, chain) -> {
                                CloudStorageDialog cloudStorageDialog =
                                        new CloudStorageDialog(activity, selfRedPkg);
                                cloudStorageDialog
                                        .setButtonOkListener(new CloudStorageDialog.ButtonOkListener() {
                                            @Override
                                            public void onClick() {
                                                // Devices the user owns and that qualify for the red
                                                // packet open the VAS detail. All others go to the
                                                // buy page.
                                                if (mDeviceInfo.selfDevice() && showRedPkg()) {
                                                    VasProvisionModelImpl.getInstance().vasOpenDetail(activity,
                                                            mDeviceInfo, true, null, false);
                                                } else {
                                                    toBuyCloudActivity();
                                                }
                                                EventTracer.typeUmeng().eventId("activation_popup_type_click").trace();
                                            }

                                            @Override
                                            public void onCloseBtnClick() {
                                                EventTracer.typeUmeng().eventId("activation_popup_close").trace();
                                            }
                                        });
                                cloudStorageDialog.showUnattendedDialog(activity)
                                        .setOnDismissListener(di -> chain.showNext());
                                SharedPreferencesUtil.getInstance().setData(activity,
                                        "QiaoAnZhiLian_cloud_first",
                                        "QiaoAnZhiLian_cloud_first", false);
                            }) {
                                @Override
                                public String getName() {
                                    return "MarketingOperation";
                                }
                            });
                        } else { //已经弹过云存储弹窗
                            // Once the cloud prompt has been shown, the idle package query is
                            // requested instead; it runs once below, for online devices.
                            queryIdlePkg = true;
                        }
                    } else if ("EXPIRED".equalsIgnoreCase(mDeviceInfo.getCSDisplay())) { //已到期
                        queryIdlePkg = true;
                    }
                }
            }

            //查询空闲套餐
            //4G流量不足
            if (DeviceConfig.is4GDataRunsOut(mDeviceInfo)) {
                idlePackBin(true);
            } else if (queryIdlePkg) {
                idlePackBin(false);
            }

            //查询梯威呼叫套餐信息
            if (mDeviceInfo.supportTweCall()) {
                queryIdleTweCallPkgInfo();
            }
        }

        // Called even when nothing was added. The async callbacks add builders and call startPopup
        // again when their results arrive.
        mQueue.startPopup();
    }

    //检测云存储权限
    private boolean hasCloudPermission() {
        if (!CommonManager.isOpenCloudStorage()) {
            return false;
        }
        if (DeviceConfig.notSupportCloudFunctionV2(mDeviceInfo)) {
            return false;
        }
        if (DeviceConfig.panoDevice(mDeviceInfo)) {
            return false;
        }
        // A device the user owns needs only the package-level display switch. A shared device also
        // needs hasCloudStoragePermission.
        if (mDeviceInfo.selfDevice()) {
            //判断当前apk是否支持显示云存储
            if (CommonManager.isDefaultShowCloudStorage(activity.getPackageName())) {
                return true;
            } else {
                return false;
            }
        } else {
            return mDeviceInfo.hasCloudStoragePermission() && CommonManager.isDefaultShowCloudStorage(activity.getPackageName());
        }
    }

    /**
     * 默认是否显示云存储
     *
     * @return true:需要显示  false:不需要
     */
    private boolean defaultShowCloud() {
        // Local-mode devices never show cloud storage, whatever their permissions.
        if (mDeviceInfo == null || mDeviceInfo.isLocalMode()) {
            return false;
        } else {
            return hasCloudPermission();
        }
    }

    //是否有权获取红包权益资格
    private boolean showRedPkg() {
        // Both must hold: the claim flag is the text "true" (any case), and CSDisplay.vasNotOpened
        // accepts the current cloud display value.
        return "true".equalsIgnoreCase(mDeviceInfo.getIsClaimVas())
                && CSDisplay.vasNotOpened(mDeviceInfo.getCSDisplay());
    }

    //查询4G设备过期套餐
    public void idlePackBin(boolean isNeedShowOffline) {
        // Spirit devices are skipped completely: no query and no dialog.
        if (mDeviceInfo.isInSpiritDevice()) {
            return;
        }
        // 查询4G流量包是否到期
        if (mDeviceInfo.isDeviceOnline() || isNeedShowOffline) {
            // Each call makes a new presenter and replaces the field. Later button clicks use this
            // newest instance.
            getOneUnusedPkgPresenter = new GetOneUnusedPkgPresenterImpl();
            getOneUnusedPkgPresenter.getOneUnusedPkg(mDeviceInfo.getDeviceid(), mDeviceInfo.getICCID(), callback);
        }
    }

    /**
     * 过期是否可续费
     */
    public GetOneUnusedPkgPresenterImpl.GetOneUnusedPkgCallBack callback = new GetOneUnusedPkgPresenterImpl.GetOneUnusedPkgCallBack() {
        @Override
        public void getOneUnusedPkgSuccess(FcUserPkgInfo fcUserPkgInfo, VasPkgInfo vasPackageInfo, String type) {
            // Values start empty and stay empty when both package objects are null; the dialog is
            // still queued.
            String productName = "";
            String leftDay = "";
            String endTime = "";
            // The flow card package wins. The VAS package is read only when fcUserPkgInfo is null.
            if (fcUserPkgInfo != null) {
                productName = fcUserPkgInfo.getProduct_name();
                leftDay = String.valueOf(fcUserPkgInfo.getPkg_left_day());
                try {
                    if (!TextUtils.isEmpty(String.valueOf(fcUserPkgInfo.getCreate_time()))) {
                        // If TimeUtil.convertGMT throws ParseException, the trace is printed and
                        // endTime stays empty.
                        endTime = TimeUtil.convertGMT(String.valueOf(fcUserPkgInfo.getCreate_time()));
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else if (vasPackageInfo != null) {
                productName = vasPackageInfo.getVas_pkg_name();
                leftDay = vasPackageInfo.getLeft_days();
                endTime = vasPackageInfo.getExpire_time();
            }

            String endDate = "";
            if (!TextUtils.isEmpty(endTime)) {
                // Keeps the text before the first space. For example, "A B" becomes "A". Text with
                // no space is kept whole.
                String[] split = endTime.split(" ");
                if (split.length > 0) {
                    endDate = split[0];
                }
            }

            // Copied into final locals so the anonymous builder and click listener can capture
            // them.
            final String finalName = productName;
            final String finalEndTime = endDate;
            final String finalRemainderDay = leftDay;
            mQueue.addBuilder(new SimpleDialogBuilder(new BuildDialogCallBack() {
                @Override
                public void buildDialog(@Nullable Object bo, @NonNull PopChain chain) {
                    IdlePackBindDialog idlePackBindDialog = new IdlePackBindDialog(activity);
                    // showDialog can return null. The chain then moves on at once, so a skipped
                    // dialog does not stall the queue.
                    Dialog dialog = idlePackBindDialog.showDialog(type, finalName, finalEndTime, finalRemainderDay);
                    if (dialog == null) {
                        chain.showNext();
                    } else {
                        dialog.setOnDismissListener(di -> chain.showNext());
                        idlePackBindDialog.setOnClickListener(new IdlePackBindDialog.onClickListener() {
                            @Override
                            public void onLeftBtnClick() {

                            }

                            @Override
                            public void onRightBtnClick() {
                                // VAS packages go through vasOpenV2, aliCloudStoragePkgEnable or
                                // useFlowCardPkg. Otherwise a flow card package is bound by its
                                // pkg_id.
                                if (vasPackageInfo != null) {
                                    if ("4".equals(vasPackageInfo.getVas_type())
                                            || "0".equals(vasPackageInfo.getVas_type())
                                            || "15".equals(vasPackageInfo.getVas_type())
                                            || "6".equals(vasPackageInfo.getVas_type())) {
                                        // Returns before the loading dialog appears, so the click
                                        // does nothing when the device model is unknown.
                                        if (mDeviceInfo.getDeviceModel() == null) {
                                            return;
                                        }
                                        LoadingDialog.show(activity,
                                                activity.getResources().getString(R.string.dialog_loading_binding));
                                        // For vas_type "4" that cannot be transferred and carries
                                        // its own device id, the request goes out under the
                                        // package's device id, not this device's UId.
                                        if ("4".equals(vasPackageInfo.getVas_type())
                                                && !vasPackageInfo.isCanTransfer()
                                                && !TextUtils.isEmpty(vasPackageInfo.getDevice_id())) {
                                            getOneUnusedPkgPresenter
                                                    .aliCloudStoragePkgEnable(vasPackageInfo.getDevice_id(), vasPackageInfo.getSubscribe_id(), callback);
                                            return;
                                        }
                                        // 阿里平台设备按套餐是否可转移，其他平台不可转移
                                        boolean canTransfer = mDeviceInfo.isPlatformAli() ? vasPackageInfo.isCanTransfer() : false;
                                        getOneUnusedPkgPresenter
                                                .vasOpenV2(mDeviceInfo.getUId(), vasPackageInfo.getSubscribe_id(), canTransfer, callback);
                                        return;
                                    }
                                    LoadingDialog.show(activity,
                                            LoadingConfig.create(activity.getResources().getString(R.string.dialog_loading_binding), true));
                                    getOneUnusedPkgPresenter
                                            .useFlowCardPkg(mDeviceInfo.getUId(),
                                                    vasPackageInfo.getSubscribe_id(), callback);
                                } else {
                                    if (fcUserPkgInfo != null) {
                                        // The numeric package id is sent as text.
                                        String pkg_id = String.valueOf(fcUserPkgInfo.getPkg_id());
                                        LoadingDialog.show(activity,
                                                LoadingConfig.create(activity.getResources().getString(R.string.dialog_loading_binding), true));
                                        getOneUnusedPkgPresenter
                                                .useFlowPkg(mDeviceInfo.getUId(),
                                                        pkg_id, callback);
                                    }
                                }
                            }
                        });
                    }
                }
            }) {
                @Override
                public String getName() {
                    return "MarketingOperation";
                }
            });
            // Needed because this result arrives after PopUpFrame's startPopup call. It makes the
            // queue show the new builder.
            mQueue.startPopup();
        }

        @Override
        public void getOneUnusedPkgFail() {

        }

        /**
         * 云存储/托管绑定成功（且为阿里平台）
         */
        @Override
        public void aliCloudStoragePkgEnableSuccess() {
            // Every success handler does the same three steps: hide the loading dialog, toast
            // success, then return to the device list through bindPackageSuccess.
            LoadingDialog.dismiss(activity);
            ToastUtil.showShort(R.string.bind_success);
            bindPackageSuccess();
        }

        /**
         * 云存储/托管绑定失败（且为阿里平台）
         */
        @Override
        public void aliCloudStoragePkgEnableFail(String message) {
            LoadingDialog.dismiss(activity);
            // The server message is shown when present. Otherwise the generic bind_fail text is
            // used. The other failure handlers follow the same rule.
            if (!TextUtils.isEmpty(message)) {
                ToastUtil.showShort(message);
            } else {
                ToastUtil.showShort(R.string.bind_fail);
            }
        }

        @Override
        public void onBindResultOther(String result) {
            // The result text is shown as given, with no fallback for an empty string.
            LoadingDialog.dismiss(activity);
            ToastUtil.showShort(result);
        }

        @Override
        public void onBindFailed() {
            LoadingDialog.dismiss(activity);
            // Unlike the other failures, this shows the get-data-failed text, not bind_fail.
            ToastUtil.showShort(R.string.toast_get_data_failed);
        }

        @Override
        public void onBindSuccess(String result) {
            LoadingDialog.dismiss(activity);
            ToastUtil.showShort(R.string.bind_success);
            bindPackageSuccess();
        }

        @Override
        public void flowCardSecretPkgUseFail(String errorCode, String message) {
            LoadingDialog.dismiss(activity);
            if (!TextUtils.isEmpty(message)) {
                ToastUtil.showShort(message);
            } else {
                ToastUtil.showShort(R.string.bind_fail);
            }
        }

        @Override
        public void flowCardSecretPkgUseSuccess() {
            LoadingDialog.dismiss(activity);
            ToastUtil.showShort(R.string.bind_success);
            bindPackageSuccess();
        }

        @Override
        public void onTokenError() {

        }

        @Override
        public void useFlowPkgSuccess() {
            LoadingDialog.dismiss(activity);
            ToastUtil.showShort(R.string.bind_success);
            bindPackageSuccess();
        }

        @Override
        public void useFlowPkgFail(String message) {
            LoadingDialog.dismiss(activity);
            if (!TextUtils.isEmpty(message)) {
                ToastUtil.showShort(message);
            } else {
                ToastUtil.showShort(R.string.bind_fail);
            }
        }
    };


    // 绑定成功跳转主页面
    private void bindPackageSuccess() {
        // FLAG_ACTIVITY_CLEAR_TOP brings back an existing device list and closes the screens above
        // it. The "OnRefresh" extra goes with it.
        Intent intent = new Intent(activity, NewMainDeviceListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("OnRefresh", "OnRefresh");
        activity.startActivity(intent);
    }

    //去购买云存储权益页面
    public void toBuyCloudActivity() {
        // Does nothing when the device or its cloud display value is missing.
        if (mDeviceInfo == null || TextUtils.isEmpty(mDeviceInfo.getCSDisplay())) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("DEVICE_INFO", mDeviceInfo);
        // Old cloud-storage devices open CloudCardActivity with page_type "2". All others are
        // marked CsBuyGuide "OPEN" and sent through the Router.
        if ("OLD_CS".equalsIgnoreCase(mDeviceInfo.getCSType())) {
            Intent intent1 = new Intent(activity, CloudCardActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("page_type", "2");
            bundle.putSerializable("DEVICE_INFO", mDeviceInfo);
            intent1.putExtras(bundle);
            activity.startActivity(intent1);
        } else {
            mDeviceInfo.setCsBuyGuide("OPEN");
            Router.toBuyCloudActivity(activity, mDeviceInfo, false);
        }
    }

    /**
     * Checked only for non-Ali platforms. The UID is the text before the first '&'. On Ali devices
     * it always returns false.
     */
    private boolean checkUid(String stringQrCode) {
        if (!mDeviceInfo.isPlatformAli()){
            String[] splitUidLast = stringQrCode.split("&");
            if (splitUidLast.length > 0) {
                // All whitespace is removed first. For example, "AB 12&x" gives "AB12", which is
                // then passed through CommonUtil.specialUnicode before the comparison.
                String uid = splitUidLast[0].replaceAll("\\s", "").trim();
                uid = CommonUtil.specialUnicode(uid);

                if (!TextUtils.equals(mDeviceInfo.getUId(),uid)) {
                    return true;
                }
            }
        }

        return false;
    }

    // 梯威查询空闲套餐
    private void queryIdleTweCallPkgInfo() {
        // Offline devices are not queried, so no TweCall dialog appears for them.
        if (mDeviceInfo.isDeviceOnline()) {
            mTweCallPresenter = new TweCallPresenterImpl(this);
            mTweCallPresenter.getIdleTweCallPkg(mDeviceInfo.getUId());
        }
    }

    @Override
    public void getIdleTweCallPkgSuccess(@Nullable TweCallIdlePkgInfo mResponse) {
        // A response without a subscribe id queues nothing, because binding needs that id.
        if (mResponse != null && mResponse.getData() != null && !TextUtils.isEmpty(mResponse.getData().getSubscribeId())) {
            String name = mResponse.getData().getVasPkgName();
            String remainderDay = mResponse.getData().getDuration();
            // Label text is remaining_days, then the duration, then the unit word. For example,
            // duration "3" with unit "1" gives the remaining-days text, "3" and the month word.
            String endTime = activity.getResources().getString(R.string.remaining_days) + remainderDay + getTimeUnit(mResponse.getData().getDurationUnit());
            mQueue.addBuilder(new SimpleDialogBuilder(new BuildDialogCallBack() {
                @Override
                public void buildDialog(@Nullable Object bo, @NonNull PopChain chain) {
                    IdlePackBindDialog idlePackBindDialog = new IdlePackBindDialog(activity);
                    // Always shown with type "3". The raw duration is passed as the remaining-day
                    // value.
                    Dialog dialog = idlePackBindDialog.showDialog("3", name, endTime, remainderDay);
                    if (dialog == null) {
                        chain.showNext();
                    } else {
                        dialog.setOnDismissListener(di -> chain.showNext());
                        idlePackBindDialog.setOnClickListener(new IdlePackBindDialog.onClickListener() {
                            @Override
                            public void onLeftBtnClick() {

                            }

                            @Override
                            public void onRightBtnClick() {
                                LoadingDialog.show(activity,
                                        LoadingConfig.create(activity.getResources().getString(R.string.dialog_loading_binding), true));
                                // On Ali platforms canTransfer is always true here. Elsewhere it
                                // is false, and no package flag is read.
                                boolean canTransfer = mDeviceInfo.isPlatformAli() ? true : false;
                                // Created here when idlePackBin has not made one, for example when
                                // only TweCall applies.
                                if (getOneUnusedPkgPresenter == null) {
                                    getOneUnusedPkgPresenter = new GetOneUnusedPkgPresenterImpl();
                                }
                                getOneUnusedPkgPresenter
                                        .vasOpenV2(mDeviceInfo.getUId(), mResponse.getData().getSubscribeId(), canTransfer, callback);
                            }
                        });
                    }
                }
            }) {
                @Override
                public String getName() {
                    return "MarketingOperation";
                }
            });
            mQueue.startPopup();
        }
    }

    /**
     * Maps the duration unit to a word. Empty or "0" gives day, "1" gives month, and any other
     * value gives year.
     */
    private String getTimeUnit(String durationUnit) {
        if (TextUtils.isEmpty(durationUnit)) {
            return activity.getString(R.string.day);
        } else if (durationUnit.equals("0")) {
            return activity.getString(R.string.day);
        } else if (durationUnit.equals("1")) {
            return activity.getString(R.string.month);
        } else {
            return activity.getString(R.string.year);
        }
    }


    /**
     * The remaining TweCallView callbacks do nothing here. Errors and status results from the
     * TweCall presenter are silently ignored.
     */
    @Override
    public void showErrMessage(Throwable e) {

    }

    @Override
    public void judgeToken(String code) {

    }

    @Override
    public void getTweCallPkgStatusSuccess(@Nullable TweCallPkgInfo.Data mResponse) {

    }

    @Override
    public void getTweCallPkgStatusFailed() {

    }

    @Override
    public void getIdleTweCallPkgFailed() {

    }
}
