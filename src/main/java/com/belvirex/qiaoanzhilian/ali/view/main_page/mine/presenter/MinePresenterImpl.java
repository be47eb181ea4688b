/*
 * Runs the account page's network calls and sends the results either to the page's view or into a
 * new web-page activity. Each request body is a map with a shared v3 header, serialised and sent
 * through RxRequestUtils. The request is tied to the view's lifecycle whenever the view is also a
 * LifecycleOwner. getUrl asks the server for a value-added service page and opens
 * CloudToH5Activity when a page URL comes back. The two device queries pass data lists, error
 * codes or a null error message to callbacks on the view stored at construction.
 */
package com.belvirex.qiaoanzhilian.ali.view.main_page.mine.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.belvirex.basic.arch.mvp.BasePresenter;
import com.belvirex.biz.MainApiV2;
import com.belvirex.common.AccountManager;
import com.belvirex.common.CommonManager;
import com.belvirex.common.bean.js.PassToJsPayResultBean;
import com.belvirex.common.bean.v2.pay.VasPageRespone;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.common.util.AppUtil;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.qiaoanzhilian.ali.data.api.v5.CloudApiV5;
import com.belvirex.qiaoanzhilian.ali.presenter.cloud.AllDeviceIdResponse;
import com.belvirex.qiaoanzhilian.ali.presenter.cloud.DeviceSupportVas;
import com.belvirex.qiaoanzhilian.ali.view.cloud.CloudToH5Activity;
import com.belvirex.qiaoanzhilian.ali.view.cloud.VasProvisionModelImpl;
import com.belvirex.sdk.http.MYNetworkService;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.BusinessRequestListener;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.BaseResponseV2;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 个人中心Presenter
 */
public class MinePresenterImpl extends BasePresenter implements MinePresenterControl.MineFragmentPresenter {
    private String TAG = "MinePresenterImpl";
    /**
     * Callback target for device results, token checks and error messages, fixed by the
     * constructor.
     */
    private MinePresenterControl.MineFragmentView mMineFragmentView;

    public MinePresenterImpl(MinePresenterControl.MineFragmentView mineFragmentView) {
        mMineFragmentView = mineFragmentView;
    }

    /**
     * Returns the view cast to LifecycleOwner, or null when the view does not implement it; every
     * request in this class passes this value as its first argument.
     */
    private LifecycleOwner getOwner(){
        LifecycleOwner owner = null;
        if(mMineFragmentView instanceof LifecycleOwner){
            owner = (LifecycleOwner) mMineFragmentView;
        }
        return owner;
    }

    /**
     * Builds a pay-result header from the account token and user id, the app id and version, the
     * phone model and the language, adds the main server URL, then logs the Gson JSON and returns
     * it.
     */
    private String getToH5Json(){
        PassToJsPayResultBean passToJsPayResultBean=new PassToJsPayResultBean();
        PassToJsPayResultBean.HeaderBean header=new PassToJsPayResultBean.HeaderBean();
        header.setSeqno(CommonUtil.getSeqno());
        header.setToken(AccountManager.getToken());
        header.setUser_id(AccountManager.getUserId());
        header.setPackage_name(CommonManager.sAppId);
        header.setClient_version(AppUtil.getAppVersionName());
        header.setPhone_model(Build.MODEL);
        header.setLanguage(CommonUtil.getLanguge());
        header.setPhone_os_type("Android");
        passToJsPayResultBean.setHeader(header);
        String url = MYNetworkService.INSTANCE.getMainServerUrl();
        passToJsPayResultBean.setServiceUrl(url);
        String json = new Gson().toJson(passToJsPayResultBean);
        LogUtils.i(json);
        return json;
    }

    /**
     * 获取url
     *
     */
    public void getUrl(Context context, String url, String pasName) {
        // htmlType is always "0" here; only vas_type changes, taking the caller's pasName, and the
        // device and app fields are read fresh on each call.
        Map<String, Object> map = new HashMap<>();
        map.put("header", HeaderHelper.getV3Header2());
        map.put("htmlType", "0");
        map.put("phone_model", AppUtil.getPhoneModel());
        map.put("system_version", AppUtil.getSystemVersion());
        map.put("app_version", AppUtil.getAppVersionName());
        map.put("vas_type", pasName);
        LogUtils.i(map.toString());
        MainApiV2 mainApi = RequestUtils.createMainApi(MainApiV2.class);
        RequestBody requestBody = RequestUtils.createRequestBody(map);
        RxRequestUtils.request(getOwner(),mainApi.checkVasPage(requestBody), new DefaultRequestListener<BaseResponseV2<VasPageRespone>>() {

            @Override
            public void onSuccess(@NonNull BaseResponseV2<VasPageRespone> value) {
                String pageUrl = value.getBody_info().getPage_url();
                // An empty or null page URL ends the callback silently, so no activity is opened
                // and the view is not told.
                if (TextUtils.isEmpty(pageUrl)) {
                    return;
                }
                String pageTitle = value.getBody_info().getTitle();
                // A missing title is replaced with "" so the page_title extra always holds a
                // string.
                if (TextUtils.isEmpty(pageTitle)) {
                    pageTitle = "";
                }
                // The base bundle carries pasName as its last argument; the three page extras are
                // then added to that same bundle before it is attached to the intent.
                Bundle bundle = VasProvisionModelImpl.getBundle(null,"","0","",pasName);
                Intent intent = new Intent(context, CloudToH5Activity.class);
                bundle.putString("page_url",pageUrl);
                bundle.putString("page_name",value.getBody_info().getPage_name());
                bundle.putString("page_title",pageTitle);
                intent.putExtras(bundle);
                // The activity is started with the context passed into getUrl, not one taken from
                // the view.
                context.startActivity(intent);
            }
        });
    }

    /**
     * Sends only the shared header; after the default error handling runs, the error code is
     * passed to judgeToken so the view can react to token codes.
     */
    public void getUserDeviceSupportVas() {
        Map<String, Object> header = new HashMap<>();
        header.put("header", HeaderHelper.getV3Header2());
        CloudApiV5 createApi = RequestUtils.createMainApi(CloudApiV5.class);
        RequestBody requestBody = RequestUtils.createRequestBody(header);
        RxRequestUtils.request(getOwner(),createApi.getUserDeviceSupportVas(requestBody), new DefaultRequestListener<DeviceSupportVas>() {

            @Override
            public void onError(@NonNull String errorCode, @Nullable String failMsg) {
                super.onError(errorCode, failMsg);
                mMineFragmentView.judgeToken(errorCode);
            }

            @Override
            public void onSuccess(DeviceSupportVas response) {
                mMineFragmentView.getDeviceSupportVasSuccess(response.getData());
            }

        });
    }

    @Override
    public void queryUserAllDeviceId() {
        Map<String, Object> header = new HashMap<>();
        header.put("header", HeaderHelper.getV3Header2());
        CloudApiV5 createApi = RequestUtils.createMainApi(CloudApiV5.class);
        RequestBody requestBody = RequestUtils.createRequestBody(header);
        // Codes arriving through onBusinessError go only to judgeToken, while those through
        // onError run the default handling first and then ask the view to show a null message.
        RxRequestUtils.request(getOwner(),createApi.queryUserAllDeviceId(requestBody), new BusinessRequestListener<AllDeviceIdResponse>() {
            @Override
            public void onBusinessError(@NonNull String errorCode, @Nullable String failMsg) {
                mMineFragmentView.judgeToken(errorCode);
            }

            @Override
            public void onError(@NonNull String errorCode, @Nullable String failMsg) {
                super.onError(errorCode, failMsg);
                mMineFragmentView.showErrMessage(null);
            }

            @Override
            public void onSuccess(@NonNull AllDeviceIdResponse response) {
                mMineFragmentView.getAllDeviceSuccess(response.getData());
            }
        });
    }


}
