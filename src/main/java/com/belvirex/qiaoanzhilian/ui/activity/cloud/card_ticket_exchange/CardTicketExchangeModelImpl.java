/*
 * Redeems a card password for a device and opens the page that matches the redeemed card.
 * checkCardPassword takes the device info from a Bundle and posts the password and a card type to
 * the card-ticket exchange endpoint. Based on the returned mode, it sends the user to
 * CloudToH5Activity for modes "0" to "3" or to ProbationActivity for mode "4". toCloudH5Activity
 * serializes user, device and card details into JSON strings for the web page, while
 * toProbationActivity passes them as plain extras with a readable duration. Once a request is
 * sent, its success and error handlers both end by calling onResultString("") on the given
 * CloudCardView. A single shared instance is reached through getInstance.
 */
package com.belvirex.qiaoanzhilian.ui.activity.cloud.card_ticket_exchange;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.belvirex.androidmysdk.init.LiveServiceFactory;
import com.belvirex.basic.app.BasicApplication;
import com.belvirex.biz_vas.callback.CloudCardView;
import com.belvirex.biz_vas.card_ticket_exchange.ICardTicketExchangeModel;
import com.belvirex.common.AccountManager;
import com.belvirex.common.CommonManager;
import com.belvirex.common.bean.js.PassToJsPayResultBean;
import com.belvirex.common.bean.js.PayPassBean;
import com.belvirex.common.bean.v2.pay.CardTicketExchangeRespone;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.common.util.AppUtil;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.data.api.v2.CloudApiV2;
import com.belvirex.qiaoanzhilian.ali.view.cloud.CloudToH5Activity;
import com.belvirex.qiaoanzhilian.ui.activity.cloud.ProbationActivity;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.HttpResultUtilV2;
import com.raldatro.lib_common_data.bean.BaseResponseV2;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.constant.LocalUIConstant;

import java.util.HashMap;
import java.util.Map;

public class CardTicketExchangeModelImpl implements ICardTicketExchangeModel {
    private static final String TAG = CardTicketExchangeModelImpl.class.getCanonicalName();
    private static CloudCardView mcloudCardView;

    /**
     * Holder class: sInstance is created when InnerModel is first initialized, which getInstance
     * triggers on first access.
     */
    public static class InnerModel {
        public static CardTicketExchangeModelImpl sInstance = new CardTicketExchangeModelImpl();

        private InnerModel() {
        }
    }

    public static CardTicketExchangeModelImpl getInstance() {
        return CardTicketExchangeModelImpl.InnerModel.sInstance;
    }

    private CardTicketExchangeModelImpl() {
    }

    @Override
    public void exchange(String deviceId, String card_ticket_pwd, OnExchangeListener listener) {

    }

    /**
     * 检查卡密
     * @param context   Context
     * @param card_ticket_pwd   卡密
     * @param type      卡类型
     */
    public void checkCardPassword(Context context, CloudCardView cloudCardView, String card_ticket_pwd, Bundle bundle, int type) {

        // DEVICE_INFO is cast directly, so the bundle must hold a NewDeviceInfo or nothing under
        // that key.
        NewDeviceInfo deviceInfo = (NewDeviceInfo) bundle.get("DEVICE_INFO");

        // A missing device or an empty password returns before any request is made, and in that
        // case the CloudCardView gets no callback.
        if( deviceInfo == null || TextUtils.isEmpty(card_ticket_pwd) ) return;

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("header", HeaderHelper.getV2Header(deviceInfo.getUId()));
        paramsMap.put("card_ticket_pwd", card_ticket_pwd);
        // Only type 1 is sent as 1; every other value, for example 0 or 3, is sent as 2. The
        // unmapped type is still what reaches ProbationActivity as card_type.
        if (type == 1) {
            paramsMap.put("type", 1);
        } else {
            paramsMap.put("type", 2);
        }

        RxRequestUtils.request(RequestUtils.createMainApi(CloudApiV2.class)
                        .cardTicketExchange(RequestUtils.createRequestBody(paramsMap)),
                new DefaultRequestListener<BaseResponseV2<CardTicketExchangeRespone>>() {
                    // Overrides only to call through, leaving loading handling to the default
                    // listener.
                    @Override
                    public void onLoading(boolean isLoading) {
                        super.onLoading(isLoading);
                    }

                    @Override
                    public void onSuccess(BaseResponseV2<CardTicketExchangeRespone> response) {
                        CardTicketExchangeRespone mRespone = response.getBodyInfo();

                        // The null checks guard only the switch. Modes other than "0" to "4" open
                        // nothing, but the view callback below still runs.
                        if (mRespone.getCard_ticket_info() != null && mRespone.getCard_ticket_info().getMode() != null)
                        switch (mRespone.getCard_ticket_info().getMode()) {
                            case "0":
                            case "1":
                            case "2":
                            case "3":
                                if (mRespone.getCard_ticket_info() != null) {
                                    toCloudH5Activity(context, deviceInfo.getUId(), mRespone.getCard_ticket_info(), bundle);
                                }
                                break;
                            case "4":
                                toProbationActivity(context, deviceInfo, mRespone, type);
                                break;
                        }
                        // Clears the result text on the view after routing, whichever mode came
                        // back.
                        cloudCardView.onResultString("");
                    }

                    @Override
                    public void onError(@NonNull String errorCode, @Nullable String errorMsg) {
                        super.onError(errorCode, errorMsg);
                        // Dismisses the loading dialog only when the context is a
                        // FragmentActivity; other contexts skip this step.
                        if( context != null && context instanceof FragmentActivity ){
                            LoadingDialog.dismiss((FragmentActivity) context);
                        }

                        LogUtils.i(TAG, "卡密兑换接口onError -> " + errorMsg);
                        // The toast text is derived from the error code by
                        // HttpResultUtilV2.requestSuccessShow, while errorMsg is only logged.
                        ToastUtil.showToast(HttpResultUtilV2.requestSuccessShow(errorCode, ""));
                        cloudCardView.onResultString("");
                    }
                });
    }
    /**
     * 跳转H5云存页面
     */
    private void toCloudH5Activity(Context context, String device_id, CardTicketExchangeRespone.CardTicketInfoBean infoBean, Bundle bundle) {
        // Builds a fresh bundle from selected keys of the caller's bundle rather than forwarding
        // it, so only dev_uid, page_url, page_name, page_type, device_model, nick_name and
        // DEVICE_INFO reach the page. page_type is fixed to "2" here, whereas payPassBean's
        // page_type below comes from the caller's bundle.
        Intent intent_H5 = new Intent(context, CloudToH5Activity.class);
        Bundle bundle_H5 = new Bundle();
        bundle_H5.putString("dev_uid", device_id);
        bundle_H5.putString("page_url", bundle.getString("page_url"));
        bundle_H5.putString("page_name", bundle.getString("page_name"));
        bundle_H5.putString("page_type", "2");
        bundle_H5.putString("device_model", bundle.getString("device_model"));
        bundle_H5.putString("nick_name", bundle.getString("nick_name"));
        bundle_H5.putSerializable("DEVICE_INFO", bundle.getSerializable("DEVICE_INFO"));
        PayPassBean payPassBean = new PayPassBean();
        // 构建header
        PayPassBean.HeaderBean mHeaderBean = new PayPassBean.HeaderBean();
        mHeaderBean.setUser_id(AccountManager.getUserId());
        mHeaderBean.setToken(AccountManager.getToken());
        mHeaderBean.setDevice_list(device_id);
        mHeaderBean.setSeqno(CommonUtil.getSeqno());
        mHeaderBean.setPackage_name(CommonManager.sAppId);
        mHeaderBean.setClient_version(AppUtil.getAppVersionName());
        mHeaderBean.setPhone_model(android.os.Build.MODEL);
        mHeaderBean.setLanguage(CommonUtil.getLanguge());
        payPassBean.setHeader(mHeaderBean);
        payPassBean.setHome_name(LocalUIConstant.HOME_NAME);
        payPassBean.setPage_type(bundle.getString("page_type"));
        payPassBean.setPhone_os_type("Android");
        payPassBean.setApp_version(AppUtil.getAppVersionCode());
        payPassBean.setPhone_model(AppUtil.getPhoneModel());
        payPassBean.setSystem_version(AppUtil.getSystemVersion());
        payPassBean.setDevice_model(bundle.getString("device_model"));
        LogUtils.i("DEVICE_MODEL:" +bundle.getString("device_model"));
        payPassBean.setDevice_name(bundle.getString("nick_name"));
        LogUtils.i("DEVICE_NAME:" +bundle.getString("nick_name"));
        // The main server URL from the network service goes along with the bean, so the page gets
        // the server address with the request data.
        payPassBean.setServiceUrl(LiveServiceFactory.getNetworkService().getMainServerUrl());
        // Copies each field of the redeemed card info one for one into the card-ticket section of
        // the pay bean.
        PayPassBean.CardTicketBean mCardTicketBean = new PayPassBean.CardTicketBean();
        mCardTicketBean.setCard_ticket_no(infoBean.getCard_ticket_no());
        mCardTicketBean.setCard_ticket_pwd(infoBean.getCard_ticket_pwd());
        mCardTicketBean.setOwner_id(infoBean.getOwner_id());
        mCardTicketBean.setCard_ticket_name(infoBean.getCard_ticket_name());
        mCardTicketBean.setCard_ticket_desc(infoBean.getCard_ticket_desc());
        mCardTicketBean.setProduct_name(infoBean.getProduct_name());
        mCardTicketBean.setProduct_desc(infoBean.getProduct_desc());
        mCardTicketBean.setProduct_duration_unit(infoBean.getProduct_duration_unit());
        mCardTicketBean.setProduct_duration(infoBean.getProduct_duration());
        mCardTicketBean.setCard_ticket_discount(infoBean.getCard_ticket_discount());
        mCardTicketBean.setCard_ticket_deduct_amount(infoBean.getCard_ticket_deduct_amount());
        mCardTicketBean.setExpire_at(infoBean.getExpire_at());
        mCardTicketBean.setCard_ticket_type(infoBean.getCard_ticket_type());
        mCardTicketBean.setMode(infoBean.getMode());
        payPassBean.setCard_ticket(mCardTicketBean);
        payPassBean.setFlag("1");
        // Gson turns the bean into JSON, which the page receives as the string extra
        // "payPassBean".
        bundle_H5.putString("payPassBean", new Gson().toJson(payPassBean));
        //传递给js参数
        PassToJsPayResultBean mPassToJsPayResultBean = new PassToJsPayResultBean();
        PassToJsPayResultBean.HeaderBean mPassHeaderBean = new PassToJsPayResultBean.HeaderBean();
        mPassHeaderBean.setDevice_list(device_id);
        mPassHeaderBean.setSeqno(CommonUtil.getSeqno());
        mPassHeaderBean.setToken(AccountManager.getToken());
        mPassHeaderBean.setUser_id(AccountManager.getUserId());
        mPassHeaderBean.setPackage_name(CommonManager.sAppId);
        mPassHeaderBean.setClient_version(AppUtil.getAppVersionName());
        mPassHeaderBean.setPhone_model(android.os.Build.MODEL);
        mPassHeaderBean.setLanguage(CommonUtil.getLanguge());
        mPassToJsPayResultBean.setHeader(mPassHeaderBean);

        bundle_H5.putString("toJsParam", new Gson().toJson(mPassToJsPayResultBean));
        intent_H5.putExtras(bundle_H5);
        // Started directly on the given context, with no request code and no new-task flag.
        context.startActivity(intent_H5);
    }

    /**
     * 跳转试用体验界面
     */
    private void toProbationActivity(Context context, NewDeviceInfo deviceInfo, CardTicketExchangeRespone mRespone, int type) {

        // Nothing is launched when the response or its card info is missing.
        if (mRespone != null && mRespone.getCard_ticket_info() != null) {

            Intent intent = new Intent(context, ProbationActivity.class);
            intent.putExtra("dev_uid", deviceInfo.getUId());
            // The card password is passed as service_code, the product name as service_name, and
            // the card expiry as service_expire_time.
            intent.putExtra("service_code", mRespone.getCard_ticket_info().getCard_ticket_pwd());
            intent.putExtra("service_name", mRespone.getCard_ticket_info().getProduct_name());
            intent.putExtra("service_expire_time", mRespone.getCard_ticket_info().getExpire_at());
            intent.putExtra("subscribe_id", mRespone.getSubscribe_id());
            intent.putExtra("DEVICE_INFO", deviceInfo);
            intent.putExtra("card_type", type);

            // Units "0", "1" and "2" append the day, month or year string to the duration with no
            // space, and any other unit is appended as is after a space. For example, duration 3
            // with unit "1" gives 3 followed by the month string, while unit "w" gives "3 w".
            String unit = mRespone.getCard_ticket_info().getProduct_duration_unit();
            if (unit.equals("0")) {
                intent.putExtra("service_expire_day", mRespone.getCard_ticket_info().getProduct_duration() + BasicApplication.getAppContext().getString(R.string.day));
            } else if (unit.equals("1")) {
                intent.putExtra("service_expire_day", mRespone.getCard_ticket_info().getProduct_duration() + BasicApplication.getAppContext().getString(R.string.month));
            } else if (unit.equals("2")) {
                intent.putExtra("service_expire_day", mRespone.getCard_ticket_info().getProduct_duration() + BasicApplication.getAppContext().getString(R.string.year));
            } else {
                intent.putExtra("service_expire_day", mRespone.getCard_ticket_info().getProduct_duration() + " " + unit);
            }

            context.startActivity(intent);
        }
    }

}
