/*
 * Prepares the data for in-app H5 value-added-service pages and, for cloud storage, asks the
 * server which purchase path a device should take before opening one. Static builders fill a
 * PayPassBean with session header, phone and device fields, serialize it with Gson, and pack it
 * into a Bundle with a second header JSON, confirm text, page type and vas type, mostly for
 * BuyCloudModelImpl.checkValueAddPage. vasOpenDetail posts a provisioning request; on success the
 * reply is reshaped into VasProvisionRspToVasList and either handed to a delay listener or passed
 * to doSuccessResult. doSuccessResult reads the first provisioning entry and, by its buy-guide
 * value, shows a dialog or toast, opens the native buy activity, or builds an H5 bundle through
 * getCloudH5Url. The singleton holds no per-request state; each request's flags and callback live
 * only in its own listener.
 */
package com.belvirex.qiaoanzhilian.ali.view.cloud;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.belvirex.androidmysdk.init.LiveServiceFactory;
import com.belvirex.basic.app.BasicApplication;
import com.belvirex.biz_vas.VasApiV2;
import com.belvirex.biz_vas.cloud_storage.v2.constant.CSOperation;
import com.belvirex.biz_vas.vas_provision.IVasProvisionModel;
import com.belvirex.common.AccountManager;
import com.belvirex.common.CommonManager;
import com.belvirex.common.bean.cloud.CloudStorageBuyData;
import com.belvirex.common.bean.js.PassToJsPayResultBean;
import com.belvirex.common.bean.js.PayPassBean;
import com.belvirex.common.bean.v2.BaseResponseToVasListV2;
import com.belvirex.common.bean.v2.CsProvInfoBean;
import com.belvirex.common.bean.v2.VasProvisionRspToVasList;
import com.belvirex.common.bean.v2.pay.VasProvisionRespone;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.common.util.AppUtil;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.lib_common_ui.dialog.CommonOptionDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.ui.activity.cloud.buy.BuyCloudModelImpl;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.cloud.CSDisplay;
import com.raldatro.lib_common_data.callback.CheckVasOpenDetailCallBack;
import com.raldatro.lib_common_data.constant.LocalUIConstant;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class VasProvisionModelImpl implements IVasProvisionModel {

    /**
     * Tab value that the nine-argument getBundle treats as "no tab": page_tab is set only when
     * pager_tab differs from it, so 0 leaves page_tab unset and 1 becomes "1".
     */
    public static final int PAGE_TAB_DEFAULT = 0;
    public static final int PAGE_TAB_ANOTHER = 1;

    private VasProvisionModelImpl() {

    }

    /**
     * Holder for the singleton: sInstance is created when this nested class is first initialized,
     * which the JVM does once and under its class-initialization lock, so the first getInstance
     * call triggers it.
     */
    public static class InnerModel {
        public static VasProvisionModelImpl sInstance = new VasProvisionModelImpl();

        private InnerModel() {
        }
    }

    public static VasProvisionModelImpl getInstance() {
        return VasProvisionModelImpl.InnerModel.sInstance;
    }


    /**
     * Builds the generic H5 payload JSON. Session and phone fields are always filled; device name,
     * model, ICCID, vas type, an empty card ticket and the Ali-platform and claim flags are added
     * only for a non-null device. page_type is fixed at "0" whatever the device state.
     */
    public static String getCommonToH5Json(NewDeviceInfo deviceBeann) {
        PayPassBean payPassBean = new PayPassBean();
        payPassBean.setHeader(getHeaderBean(deviceBeann));
        payPassBean.setPhone_os_type("Android");
        payPassBean.setApp_version(AppUtil.getAppVersionCode());
        payPassBean.setPhone_model(AppUtil.getPhoneModel());
        payPassBean.setSystem_version(AppUtil.getSystemVersion());
        payPassBean.setServiceUrl(LiveServiceFactory.getNetworkService().getMainServerUrl());
        boolean csClaimStatus = false;
        if (deviceBeann != null) {
            payPassBean.setDevice_name(deviceBeann.getNickName());
            payPassBean.setDevice_model(deviceBeann.getDeviceModel());
            payPassBean.setCard_ticket(new PayPassBean.CardTicketBean());
            payPassBean.setIccid(deviceBeann.getICCID());
            payPassBean.setVas_type(deviceBeann.getVasType());
            // Claim status needs all three: the device is the user's own, isClaimVas equals "true"
            // ignoring case, and CSDisplay reports the service as not opened. For example an own
            // device with isClaimVas "TRUE" and an unopened display gives true; isClaimVas "yes"
            // gives false.
            csClaimStatus = deviceBeann.selfDevice() &&
                    "true".equalsIgnoreCase(deviceBeann.getIsClaimVas()) &&
                    CSDisplay.vasNotOpened(deviceBeann.getCSDisplay());
            payPassBean.setPlatformAli(deviceBeann.isPlatformAli());
            payPassBean.setCsClaimStatus(csClaimStatus);
        }
        payPassBean.setPage_type("0");
        return new Gson().toJson(payPassBean);
    }

    /**
     * Same payload as getCommonToH5Json, with home_name additionally set to a fixed cloud-storage
     * label.
     */
    public static String getCommonToH5JsonForCloud(NewDeviceInfo deviceBeann) {
        PayPassBean payPassBean = new PayPassBean();
        payPassBean.setHeader(getHeaderBean(deviceBeann));
        payPassBean.setHome_name("云存储");
        payPassBean.setPhone_os_type("Android");
        payPassBean.setApp_version(AppUtil.getAppVersionCode());
        payPassBean.setPhone_model(AppUtil.getPhoneModel());
        payPassBean.setSystem_version(AppUtil.getSystemVersion());
        payPassBean.setServiceUrl(LiveServiceFactory.getNetworkService().getMainServerUrl());
        boolean csClaimStatus = false;
        if (deviceBeann != null) {
            payPassBean.setDevice_name(deviceBeann.getNickName());
            payPassBean.setDevice_model(deviceBeann.getDeviceModel());
            payPassBean.setCard_ticket(new PayPassBean.CardTicketBean());
            payPassBean.setIccid(deviceBeann.getICCID());
            payPassBean.setVas_type(deviceBeann.getVasType());
            csClaimStatus = deviceBeann.selfDevice() &&
                    "true".equalsIgnoreCase(deviceBeann.getIsClaimVas()) &&
                    CSDisplay.vasNotOpened(deviceBeann.getCSDisplay());
            payPassBean.setPlatformAli(deviceBeann.isPlatformAli());
            payPassBean.setCsClaimStatus(csClaimStatus);
        }
        payPassBean.setPage_type("0");
        return new Gson().toJson(payPassBean);
    }

    /**
     * Delegates positionally to the six-argument overload with an empty coupon id: the second
     * argument ends up as the confirm button text, the third as the page type, the fourth as
     * home_name and the fifth as the vas type.
     */
    public static Bundle getBundle(NewDeviceInfo deviceInfo, String token, String franceId, String mDeviceID, String model) {
        return getBundle(deviceInfo, token, franceId, mDeviceID, model, "");
    }

    /**
     * Builds a purchase-page Bundle from the caller's page type, vas type and coupon id, with flag
     * fixed at "1". franceId is not written to the payload; it is stored under confirm_button_text
     * by setupBundle. A null device is accepted: device fields, claim status, CS display and
     * expiry are then left out.
     */
    public static Bundle getBundle(NewDeviceInfo deviceInfo, String franceId, String pageType, String mDeviceID, String vas_type, String coupon_id) {
        PayPassBean payPassBean = new PayPassBean();
        payPassBean.setHeader(getHeaderBean(deviceInfo));
        payPassBean.setHome_name(mDeviceID);
        payPassBean.setPage_type(pageType);
        payPassBean.setPhone_os_type("Android");
        payPassBean.setApp_version(AppUtil.getAppVersionCode());
        payPassBean.setPhone_model(AppUtil.getPhoneModel());
        payPassBean.setSystem_version(AppUtil.getSystemVersion());
        payPassBean.setCard_ticket(new PayPassBean.CardTicketBean());
        payPassBean.setVas_type(vas_type);
        payPassBean.setServiceUrl(LiveServiceFactory.getNetworkService().getMainServerUrl());
        payPassBean.setCouponId(coupon_id);
        payPassBean.setFlag("1");
        // Unlike the nine-argument getBundle, this path copies ICCID, claim status, CS display and
        // expiry time from the device into the payload.
        if (deviceInfo != null) {
            payPassBean.setDevice_model(
                    deviceInfo.getDeviceModel());
            payPassBean.setDevice_name(deviceInfo.getNickName());
            payPassBean.setIccid(deviceInfo.getICCID());
            /**
             * 判断当前设备属性，区分是自己的设备还是他人的设备
             */
            boolean csClaimStatus = deviceInfo.selfDevice() &&
                    "true".equalsIgnoreCase(deviceInfo.getIsClaimVas()) &&
                    CSDisplay.vasNotOpened(deviceInfo.getCSDisplay());
            payPassBean.setPlatformAli(deviceInfo.isPlatformAli());
            payPassBean.setCsClaimStatus(csClaimStatus);
            payPassBean.setCsDisplay(deviceInfo.getCSDisplay());
            payPassBean.setExpireTime(deviceInfo.getCsExpireTime());
        }

        /**
         * 传递到JS页面
         */
        PassToJsPayResultBean passToJsPayResultBean = new PassToJsPayResultBean();
        // A second, separate header is serialized as toJsParam for the JS page. Its device_list
        // comes from deviceInfo.getUId(), while the PayPassBean header uses
        // deviceInfo.getDeviceInfo().getUId().
        PassToJsPayResultBean.HeaderBean headerBean = new PassToJsPayResultBean.HeaderBean();
        if (deviceInfo != null) {
            headerBean.setDevice_list(deviceInfo.getUId());
        }
        headerBean.setSeqno(CommonUtil.getSeqno());
        headerBean.setToken(AccountManager.getToken());
        headerBean.setUser_id(AccountManager.getUserId());
        headerBean.setPackage_name(CommonManager.sAppId);
        headerBean.setClient_version(AppUtil.getAppVersionName());
        headerBean.setPhone_model(Build.MODEL);
        headerBean.setLanguage(CommonUtil.getLanguge());
        passToJsPayResultBean.setHeader(headerBean);
        String toJsParam = new Gson().toJson(passToJsPayResultBean);
        // franceId is passed as the confirm text, so the Bundle key confirm_button_text carries
        // whatever the caller put in that slot.
        return setupBundle(deviceInfo, payPassBean, toJsParam, franceId, pageType, vas_type);
    }

    /**
     * Banner variant: the caller's pageType goes into flag, while page_type is fixed at "0". ICCID
     * and card ticket are not set here, and the Bundle is built by setupBundleBanner so that
     * page_url is carried along.
     */
    public static Bundle getBundleBanner(String mDeviceID, String pageType, NewDeviceInfo deviceBean,
                                         String page_url, String vas_type) {
        PayPassBean payPassBean = new PayPassBean();
        payPassBean.setHeader(getHeaderBean(deviceBean));
        payPassBean.setHome_name(mDeviceID);
        payPassBean.setPhone_os_type("Android");
        payPassBean.setApp_version(AppUtil.getAppVersionCode());
        payPassBean.setPhone_model(AppUtil.getPhoneModel());
        payPassBean.setSystem_version(AppUtil.getSystemVersion());
        payPassBean.setFlag(pageType);
        payPassBean.setServiceUrl(LiveServiceFactory.getNetworkService().getMainServerUrl());

        if (deviceBean != null) {
            payPassBean.setDevice_model(
                    deviceBean.getDeviceModel());
            payPassBean.setDevice_name(deviceBean.getNickName());

            /**
             * 判断当前设备属性，区分是自己的设备还是他人的设备
             */
            boolean csClaimStatus = deviceBean.selfDevice() &&
                    "true".equalsIgnoreCase(deviceBean.getIsClaimVas()) &&
                    CSDisplay.vasNotOpened(deviceBean.getCSDisplay());
            payPassBean.setCsClaimStatus(csClaimStatus);
            payPassBean.setCsDisplay(deviceBean.getCSDisplay());
            payPassBean.setExpireTime(deviceBean.getCsExpireTime());

            payPassBean.setPlatformAli(deviceBean.isPlatformAli());

        }


        // vas_type is taken from the argument rather than from the device, so it is set even when
        // deviceBean is null.
        payPassBean.setVas_type(vas_type);
        if (deviceBean != null) {
            payPassBean.setDevice_model(
                    deviceBean.getDeviceModel());
        }
        payPassBean.setPage_type("0");
        // The resulting Bundle uses the same payload JSON for both payPassBean and toJsParam, with
        // empty confirm text and page type.
        return setupBundleBanner(payPassBean, deviceBean, page_url, vas_type);
    }

    /**
     * Session header without any device id, for callers that need only user, token, sequence
     * number, package, version, phone model and language.
     */
    public static PayPassBean.HeaderBean getRequestHeader() {
        PayPassBean.HeaderBean headerBean = new PayPassBean.HeaderBean();
        headerBean.setUser_id(AccountManager.getUserId());
        headerBean.setToken(AccountManager.getToken());
        headerBean.setSeqno(CommonUtil.getSeqno());
        headerBean.setPackage_name(CommonManager.sAppId);
        headerBean.setClient_version(AppUtil.getAppVersionName());
        headerBean.setPhone_model(Build.MODEL);
        headerBean.setLanguage(CommonUtil.getLanguge());
        return headerBean;
    }

    /**
     * Session header used inside every PayPassBean here. For a non-null device, device_list is
     * read through getDeviceInfo().getUId(), so such a device must return a non-null nested info
     * object or a NullPointerException is thrown.
     */
    private static PayPassBean.HeaderBean getHeaderBean(NewDeviceInfo deviceBean) {
        PayPassBean.HeaderBean headerBean = new PayPassBean.HeaderBean();
        headerBean.setUser_id(AccountManager.getUserId());
        headerBean.setToken(AccountManager.getToken());
        headerBean.setSeqno(CommonUtil.getSeqno());
        headerBean.setPackage_name(CommonManager.sAppId);
        headerBean.setClient_version(AppUtil.getAppVersionName());
        headerBean.setPhone_model(Build.MODEL);
        headerBean.setLanguage(CommonUtil.getLanguge());
        if (deviceBean != null) {
            headerBean.setDevice_list(deviceBean.getDeviceInfo().getUId());
        }
        return headerBean;
    }

    /**
     * Packs the six-argument getBundle result. textConfirm receives that method's franceId, and
     * DEVICE_INFO is added only for a non-null device, so readers must allow it to be absent.
     */
    private static Bundle setupBundle(NewDeviceInfo deviceInfo, PayPassBean payPassBean, String toJsParam, String textConfirm, String pageType, String vas_type) {
        Bundle args = new Bundle();
        String json = new Gson().toJson(payPassBean);
        args.putString("payPassBean", json);
        args.putString("toJsParam", toJsParam);
        args.putString("confirm_button_text", textConfirm);
        args.putString("mPageType", pageType);
        args.putString("VAS_TYPE_CLOUD", vas_type);
        if (deviceInfo != null) {
            args.putSerializable("DEVICE_INFO", deviceInfo);
        }
        return args;
    }

    /**
     * Banner Bundle: the payload JSON is stored twice, and confirm_button_text and mPageType are
     * always empty strings, while page_url is stored alongside them.
     */
    private static Bundle setupBundleBanner(PayPassBean payPassBean, NewDeviceInfo deviceInfo,
                                            String page_url,
                                            String vas_type) {
        Bundle args = new Bundle();
        String json = new Gson().toJson(payPassBean);
        args.putString("payPassBean", json);
        args.putString("toJsParam", json);
        args.putString("confirm_button_text", "");
        args.putString("page_url", page_url);
        args.putString("mPageType", "");
        args.putString("VAS_TYPE_CLOUD", vas_type);
        if (deviceInfo != null) {
            args.putSerializable("DEVICE_INFO", deviceInfo);
        }

        return args;
    }

    @Override
    public void vasProvision(String deviceId, String vasType, OnVasProvisionListener listener) {
    }

    /**
     * Opens the cloud storage purchase flow. When CommonManager.isLenovoApp() is true it asks the
     * server first through vasOpenDetail, with no callback, and jumps on success. Otherwise it
     * decides locally from the device's buy-guide value, which requires a non-null deviceBean.
     */
    public void goCloudStoragePurchasePage(Context context, NewDeviceInfo deviceBean) {
        if (CommonManager.isLenovoApp()) {
            vasOpenDetail(context, deviceBean, false, null, false);
        } else {
            /**
             * 页面类型
             * 1：非首次购买
             * 0：首次购买
             */
            String pageType = "1";
            // Defaults to a renewal page: page type "1" with the renew button text. Only when
            // CSOperation.firstOpened accepts the device's buy guide does it switch to page type
            // "0" with the open text.
            String confirm = context.getResources().getString(R.string.cloud_storage_set_renew);
            if (CSOperation.firstOpened(deviceBean.getCsBuyGuide())) {
                confirm = context.getResources().getString(R.string.cloud_to_opened);
                pageType = "0";
            }
            // Five-argument overload: confirm goes to the button text, pageType to the page type,
            // the home-name constant to home_name and the device's vas type to vas_type, with an
            // empty coupon.
            Bundle bundle = VasProvisionModelImpl.getBundle(deviceBean,
                    confirm,
                    pageType,
                    LocalUIConstant.HOME_NAME,
                    deviceBean.getVasType());
            // Passes the application context and no page data, so the purchase page gets only what
            // the Bundle carries.
            BuyCloudModelImpl.getInstance().checkValueAddPage(bundle,
                    BasicApplication.getAppContext(), null);
        }
    }

    /**
     * Convenience form that jumps as soon as the reply arrives and registers no delay listener.
     */
    public void vasOpenDetail(Context context, NewDeviceInfo deviceBean, boolean redpkg, CheckVasOpenDetailCallBack checkVasOpenDetailCallBack, boolean isBackupCloudVideoListStatus) {
        vasOpenDetail(context, deviceBean, redpkg, checkVasOpenDetailCallBack, isBackupCloudVideoListStatus, true, null);
    }

    /**
     * Asks the server for the device's provisioning state for its vas type. It returns without any
     * request or feedback when the device is null, its vas type is empty, or context is null.
     * needJumpImmediately chooses between acting on the reply here and handing it to
     * onVasProvisionDelayListener.
     */
    public void vasOpenDetail(Context context, NewDeviceInfo deviceBean, boolean redpkg,
                              CheckVasOpenDetailCallBack checkVasOpenDetailCallBack, boolean isBackupCloudVideoListStatus,
                              boolean needJumpImmediately,
                              OnVasProvisionDelayListener onVasProvisionDelayListener) {
        if (deviceBean == null || TextUtils.isEmpty(deviceBean.getVasType()) || context == null) {
            return;
        }
        // Each request keeps its own callback; the singleton stores none.
        VasApiV2 vasApiV2 = RequestUtils.createMainApi(VasApiV2.class);
        RequestBody requestBody = RequestUtils.createRequestBody(getVasOpenParam(deviceBean.getVasType(), deviceBean));
        LifecycleOwner lifecycleOwner = null;
        // When the callback is also a LifecycleOwner, such as an activity or fragment implementing
        // it, the request is tied to that lifecycle; otherwise a null owner is passed to
        // RxRequestUtils.
        if (checkVasOpenDetailCallBack instanceof LifecycleOwner) {
            lifecycleOwner = (LifecycleOwner) checkVasOpenDetailCallBack;
        }
        RxRequestUtils.request(lifecycleOwner, vasApiV2.vasProvision(requestBody), new DefaultRequestListener<BaseResponseToVasListV2<VasProvisionRespone>>() {
            @Override
            public void onError(@NonNull String code, @Nullable String msg) {
                super.onError(code, msg);
            }

            @Override
            public void onLoading(boolean loading) {
                super.onLoading(loading);
            }

            @Override
            public void onSuccess(BaseResponseToVasListV2<VasProvisionRespone> result) {
                // Round-trips the generic reply through JSON so Gson maps it, by field name, onto
                // VasProvisionRspToVasList; fields without a match in that class are dropped.
                VasProvisionRspToVasList vasProvisionRspToVasList = new Gson().fromJson(new Gson().toJson(result), VasProvisionRspToVasList.class);
                if (vasProvisionRspToVasList != null) {
                    // Immediate mode always uses the default tab. Deferred mode only delivers the
                    // reply, and nothing opens unless the listener acts on it, for example by
                    // calling handleBuyPage with a chosen tab. A null listener means the reply is
                    // ignored.
                    if (needJumpImmediately) {
                        doSuccessResult(vasProvisionRspToVasList, context, deviceBean, redpkg, isBackupCloudVideoListStatus, PAGE_TAB_DEFAULT, checkVasOpenDetailCallBack);
                    } else {
                        if (onVasProvisionDelayListener != null) {
                            onVasProvisionDelayListener.onVasInfo(vasProvisionRspToVasList);
                        }
                    }
                }
            }
        });
    }

    /**
     * Opens the phone-reminder H5 page through the five-argument getBundle, with page type "0" and
     * vas type "6". context is used only to read the button text; the page is started with the
     * application context.
     */
    public void phoneReminderH5(Context context, NewDeviceInfo deviceBean) {
        Bundle bundle = VasProvisionModelImpl.getBundle(deviceBean,
                context.getString(R.string.phone_reminder),
                "0",
                LocalUIConstant.HOME_NAME,
                "6");
        BuyCloudModelImpl.getInstance().checkValueAddPage(bundle,
                BasicApplication.getAppContext(), null);
    }

    /**
     * Same as the fixed form, but the caller supplies page type and vas type.
     */
    public void phoneReminderH5(Context context, NewDeviceInfo deviceBean, String pageType, String vas_type) {
        Bundle bundle = VasProvisionModelImpl.getBundle(deviceBean,
                context.getString(R.string.phone_reminder),
                pageType,
                LocalUIConstant.HOME_NAME,
                vas_type);
        BuyCloudModelImpl.getInstance().checkValueAddPage(bundle,
                BasicApplication.getAppContext(), null);
    }

    /**
     * 处理购买页面跳转
     */
    public void handleBuyPage(
            VasProvisionRspToVasList vasProvisionRspToVasList, Context context,
            NewDeviceInfo deviceInfo,
            boolean redpkg,
            boolean isBackupCloudVideoListStatus,
            int pager_tab) {

        // No callback is kept for a deferred result, so a low firmware version shows the toast.
        doSuccessResult(vasProvisionRspToVasList, context, deviceInfo, redpkg, isBackupCloudVideoListStatus, pager_tab, null);

    }

    /**
     * Acts on a provisioning reply. It returns silently when the reply, its body, or the
     * provisioning list is missing or empty, and only the first list entry is read. A missing or
     * empty online state, buy guide or display value also ends it quietly.
     */
    private void doSuccessResult(VasProvisionRspToVasList vasProvisionRspToVasList, Context context, NewDeviceInfo deviceBean, boolean redpkg, boolean isBackupCloudVideoListStatus, int pager_tab, CheckVasOpenDetailCallBack checkVasOpenDetailCallBack) {
        if (vasProvisionRspToVasList == null || vasProvisionRspToVasList.getBody_info() == null || vasProvisionRspToVasList.getBody_info().getCs_prov_info() == null || vasProvisionRspToVasList.getBody_info().getCs_prov_info().isEmpty()) {
            return;
        }
        List<CsProvInfoBean> cs_prov_info_list = vasProvisionRspToVasList.getBody_info().getCs_prov_info();
        CsProvInfoBean infoBean = cs_prov_info_list.get(0);
        final String online = infoBean.getOnline_state();
        final String cs_buy_guide = infoBean.getCs_buy_guide();
        final String cs_display = infoBean.getCs_display();
        // 状态字段缺失时不处理
        if (TextUtils.isEmpty(online) || TextUtils.isEmpty(cs_buy_guide)
                || TextUtils.isEmpty(cs_display)) {
            return;
        }
        // An offline device, online state "0", is only logged; the purchase routing below still
        // runs.
        if (online.equals("0")) {
            LogUtils.d("设备不在线");
        }
        // Routing is keyed by the exact, case-sensitive buy-guide string, while cs_display is
        // compared ignoring case. Any other buy-guide value falls into default and does nothing.
        switch (cs_buy_guide) {
            // 引导开通
            case "OPEN":
                // Open flow: when the backup cloud-video-list flag is set and the display is
                // "EXPIRED", the user first confirms a dialog and the jump happens only on OK. In
                // every other case it jumps at once.
                if (isBackupCloudVideoListStatus) {
                    if ("EXPIRED".equalsIgnoreCase(cs_display)) {
                        final CommonOptionDialog optionDialog = new CommonOptionDialog(context);
                        optionDialog.setContent(context.getResources().getString(R.string.E_008_031_MSG));
                        optionDialog.setOkClickListener(new CommonOptionDialog.OkClickListener() {
                            @Override
                            public void okClick() {
                                optionDialog.dismissDialog();
                                // An Ali-platform device without redpkg goes to the H5 page with
                                // page type "0"; any other case opens the native buy activity. For
                                // example an Ali device with redpkg true opens the native
                                // activity.
                                if (deviceBean.isPlatformAli() &&
                                        !redpkg
                                ) {
                                    Log.e("VASPRO", "1111");
                                    getCloudH5Url(context, "0", deviceBean
                                            , infoBean, pager_tab);
                                } else {
                                    Log.e("VASPRO", "222");
                                    // The reply's buy guide is written onto the device object
                                    // before routing, so the activity receives the fresh value
                                    // rather than the value cached on the device.
                                    deviceBean.setCsBuyGuide(cs_buy_guide);
                                    Router.toBuyCloudActivity(context, deviceBean, redpkg);
                                }
                            }
                        });
                        optionDialog.showDialog();
                    } else {
                        if (deviceBean.isPlatformAli() &&
                                !redpkg
                        ) {
                            Log.e("VASPRO", "1111");
                            getCloudH5Url(context, "0", deviceBean, infoBean, pager_tab);
                        } else {
                            Log.e("VASPRO", "222");
                            deviceBean.setCsBuyGuide(cs_buy_guide);
                            Router.toBuyCloudActivity(context, deviceBean, redpkg);
                        }
                    }
                } else {
                    if (deviceBean.isPlatformAli() &&
                            !redpkg
                    ) {
                        Log.e("VASPRO", "1111");
                        getCloudH5Url(context, "0", deviceBean, infoBean, pager_tab);
                    } else {
                        Log.e("VASPRO", "222");
                        deviceBean.setCsBuyGuide(cs_buy_guide);
                        Router.toBuyCloudActivity(context, deviceBean, redpkg);
                    }
                }
                break;
            // 引导续费
            case "RENEW":
                // Renewal flow, with the same expired-dialog gate as the open flow. Here redpkg is
                // not consulted: Ali-platform devices get H5 page type "0" and all others page
                // type "1".
                if (isBackupCloudVideoListStatus) {
                    if ("EXPIRED".equalsIgnoreCase(cs_display)) {
                        final CommonOptionDialog optionDialog = new CommonOptionDialog(context);
                        optionDialog.setContent(context.getResources().getString(R.string.E_008_031_MSG));
                        optionDialog.setOkClickListener(new CommonOptionDialog.OkClickListener() {
                            @Override
                            public void okClick() {
                                optionDialog.dismissDialog();
                                if (deviceBean.isPlatformAli()) {
                                    Log.e("VASPRO", "333");
                                    getCloudH5Url(context, "0", deviceBean, infoBean, pager_tab);
                                } else {
                                    Log.e("VASPRO", "444");
                                    getCloudH5Url(context, "1", deviceBean, infoBean, pager_tab);
                                }
                            }
                        });
                        optionDialog.showDialog();
                    } else {
                        if (deviceBean.isPlatformAli()) {
                            Log.e("VASPRO", "333");
                            getCloudH5Url(context, "0", deviceBean, infoBean, pager_tab);
                        } else {
                            Log.e("VASPRO", "444");
                            getCloudH5Url(context, "1", deviceBean, infoBean, pager_tab);
                        }
                    }
                } else {
                    if (deviceBean.isPlatformAli()) {
                        Log.e("VASPRO", "333");
                        getCloudH5Url(context, "0", deviceBean, infoBean, pager_tab);
                    } else {
                        Log.e("VASPRO", "444");
                        getCloudH5Url(context, "1", deviceBean, infoBean, pager_tab);
                    }
                }
                break;
            // 不支持购买云存储
            case "NOT_SUPPORT":
                // Informational replies end in a toast only; nothing is opened.
                ToastUtil.showToast(context.getResources().getString(R.string.not_support_paid_cloud_storage));
                break;
            // 正在开通中
            case "OPENING":
                ToastUtil.showToast(context.getResources().getString(R.string.vas_opening));
                break;
            //固件版本过低
            case "VERSION_LOW":
                // With no callback for this request, only a toast is shown.
                if (checkVasOpenDetailCallBack == null) {
                    ToastUtil.showToast(context.getResources().getString(R.string.vas_state_fu1));
                } else {
                    checkVasOpenDetailCallBack.guideFirmwareUpgrade(deviceBean);
                }
                break;
            // Unknown buy-guide values are ignored without feedback.
            default:
                break;
        }
    }

    /**
     * Builds and opens the H5 cloud purchase page for one provisioning entry. The nick name fills
     * both device name and nick name, and the button text is always the renew string, even when s
     * is "0". s goes to the page type and pager_tab to page_tab. deviceBean must be non-null.
     */
    private void getCloudH5Url(Context context, String s, NewDeviceInfo deviceBean, CsProvInfoBean infoBean, int pager_tab) {
        Bundle bundle = VasProvisionModelImpl.getBundle(deviceBean,
                deviceBean.getNickName(),
                deviceBean.getNickName(),
                context.getResources().getString(R.string.cloud_storage_set_renew),
                deviceBean.getUId(),
                s,
                deviceBean.getDeviceModel(),
                deviceBean.getVasType(),
                pager_tab);
        CloudStorageBuyData pageData = null;
        // The page data's status comes from cs_display, not from s. "UN_OPEN" in any case gives
        // empty package id, name and expiry with status "0"; anything else copies the package id,
        // name and expiry from the entry with status "1". cs_display was already checked non-empty
        // in doSuccessResult.
        if (infoBean.getCs_display().equalsIgnoreCase("UN_OPEN")) {
            pageData = new CloudStorageBuyData(deviceBean.getUId(), deviceBean.getDeviceModel(),
                    deviceBean.getNickName(),
                    "",
                    "",
                    "",
                    "0",
                    deviceBean.getVasType());
        } else {
            pageData = new CloudStorageBuyData(deviceBean.getUId(), deviceBean.getDeviceModel(),
                    deviceBean.getNickName(),
                    infoBean.getVas_pkg_id(),
                    infoBean.getVas_pkg_name(),
                    infoBean.getExpire_time(),
                    "1",
                    deviceBean.getVasType());
        }
        // Unlike the other launchers here, this passes the caller's context rather than the
        // application context.
        BuyCloudModelImpl.getInstance().checkValueAddPage(bundle,
                context, pageData);
    }


    /**
     * 组装云存储购买页所需的参数
     */
    public static Bundle getBundle(NewDeviceInfo deviceInfo, String deviceName, String nickName,
                                   String textConfirm,
                                   String uid,
                                   String pageType, String deviceModel, String vas_type, int pager_tab) {
        // Nine-argument builder used by getCloudH5Url. home_name is always the home-name constant,
        // and device model and name come from the arguments, not from deviceInfo. ICCID, claim
        // status, display, expiry and coupon are not set. deviceInfo is dereferenced for the Ali
        // flag, so it must be non-null.
        PayPassBean payPassBean = new PayPassBean();
        payPassBean.setHeader(getHeaderBean(deviceInfo));
        payPassBean.setHome_name(LocalUIConstant.HOME_NAME);
        payPassBean.setPage_type(pageType);
        payPassBean.setPhone_os_type("Android");
        payPassBean.setApp_version(AppUtil.getAppVersionCode());
        payPassBean.setPhone_model(AppUtil.getPhoneModel());
        payPassBean.setSystem_version(AppUtil.getSystemVersion());
        payPassBean.setDevice_model(deviceModel);
        payPassBean.setDevice_name(deviceName);
        payPassBean.setCard_ticket(new PayPassBean.CardTicketBean());
        payPassBean.setVas_type(vas_type);
        if (pager_tab!=PAGE_TAB_DEFAULT) {
            payPassBean.setPage_tab(String.valueOf(pager_tab));
        }
        payPassBean.setFlag("1");
        payPassBean.setServiceUrl(LiveServiceFactory.getNetworkService().getMainServerUrl());
        payPassBean.setPlatformAli(deviceInfo.isPlatformAli());

        /**
         * 传递到JS页面
         */
        PassToJsPayResultBean passToJsPayResultBean = new PassToJsPayResultBean();
        PassToJsPayResultBean.HeaderBean headerBean = new PassToJsPayResultBean.HeaderBean();
        // The JS header's device_list is the caller-supplied uid, which may differ from the uid
        // that getHeaderBean reads through deviceInfo.getDeviceInfo().
        headerBean.setDevice_list(uid);
        headerBean.setSeqno(CommonUtil.getSeqno());
        headerBean.setToken(AccountManager.getToken());
        headerBean.setUser_id(AccountManager.getUserId());
        headerBean.setPackage_name(CommonManager.sAppId);
        headerBean.setClient_version(AppUtil.getAppVersionName());
        headerBean.setPhone_model(Build.MODEL);
        headerBean.setLanguage(CommonUtil.getLanguge());
        passToJsPayResultBean.setHeader(headerBean);
        String toJsParam = new Gson().toJson(passToJsPayResultBean);
        // uid is stored as dev_uid, and textConfirm, not uid, becomes confirm_button_text in the
        // Bundle.
        return setupBundle(deviceInfo, payPassBean, toJsParam, uid, deviceModel, nickName, textConfirm, pageType, vas_type);
    }

    /**
     * 组装跳转 H5 页面的 Bundle
     */
    private static Bundle setupBundle(NewDeviceInfo deviceInfo, PayPassBean payPassBean, String toJsParam, String mDeviceID, String deviceModel, String nickName, String textConfirm, String mPageType, String vas_type) {
        // Besides the keys of the six-argument form, this adds dev_uid, device_model and
        // nick_name, and always puts DEVICE_INFO, which may be null when deviceInfo is null.
        Bundle args = new Bundle();
        args.putString("dev_uid", mDeviceID);
        String json = new Gson().toJson(payPassBean);
        args.putString("payPassBean", json);
        args.putString("toJsParam", toJsParam);
        args.putString("VAS_TYPE_CLOUD", vas_type);
        args.putString("confirm_button_text", textConfirm);
        args.putString("device_model", deviceModel);
        args.putString("mPageType", mPageType);
        args.putString("nick_name", nickName);
        args.putSerializable("DEVICE_INFO", deviceInfo);

        return args;

    }

    /**
     * Request body for the provisioning call: a V2 header built from the device uid plus the vas
     * type. vasOpenDetail passes the device's own vas type, already checked non-empty, and
     * RequestUtils turns the map into the RequestBody.
     */
    @NonNull
    private Map<String, Object> getVasOpenParam(String vasType, NewDeviceInfo deviceBean) {
        Map<String, Object> paraMap = new HashMap<>();
        paraMap.put("header", HeaderHelper.getV2Header(deviceBean.getUId()));
        paraMap.put("vas_type", vasType);
        return paraMap;
    }
}
