/*
 * Looks up which value-added service web page to open for a cloud-storage package and launches it.
 * checkValueAddPage reads the service type and optional device info from a Bundle and posts them
 * to the VAS page endpoint. When the response carries both a page URL and a page name, it routes
 * to CloudToH5Activity or LenovoH5PayActivity through the two private launch helpers. Both helpers
 * start the page for a result with request code 4 when given an Activity, and as a new task
 * otherwise. A single shared instance is reached through getInstance.
 */
package com.belvirex.qiaoanzhilian.ui.activity.cloud.buy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.biz_vas.callback.IBuyCloudModel;
import com.belvirex.common.CommonManager;
import com.belvirex.common.bean.cloud.CloudStorageBuyData;
import com.belvirex.common.bean.v2.pay.VasPageRespone;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.common.util.AppUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.biz.MainApiV2;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.ali.view.cloud.CloudToH5Activity;
import com.belvirex.qiaoanzhilian.ui.activity.LenovoH5PayActivity;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.raldatro.lib_common_data.bean.BaseResponseV2;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class BuyCloudModelImpl implements IBuyCloudModel {
    private static final String TAG = BuyCloudModelImpl.class.getSimpleName();
    /**
     * Holder class: sInstance is built when InnerModel is first initialized, which getInstance
     * triggers, so the instance is created on first access rather than when BuyCloudModelImpl
     * itself loads.
     */
    public static class InnerModel {
        public static BuyCloudModelImpl sInstance = new BuyCloudModelImpl();

        private InnerModel() {
        }
    }

    public static BuyCloudModelImpl getInstance() {
        return InnerModel.sInstance;
    }

    /**
     * Private so that callers go through getInstance.
     */
    private BuyCloudModelImpl() {
    }

    @Override
    public void checkVasPage(String deviceId, String vasType, OnCheckVasPageListener listener) {

    }

    /**
     * Opens CloudToH5Activity with every key of the given bundle as extras, so callers must put
     * page_url, page_name and page_title into the bundle before calling.
     */
    private void toH5ValueAddPage(Bundle bundle, Context context) {
        Intent intent = new Intent(context, CloudToH5Activity.class);
        intent.putExtras(bundle);
        // An Activity context gets a result back under request code 4. Any other context must
        // start the activity in a new task, so FLAG_ACTIVITY_NEW_TASK is set and no result is
        // returned.
        if(context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 4);
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Passes the whole buyData as one extra under "CloudStorageBuyData", which the Intent can
     * carry only because the bean is serializable or parcelable.
     */
    private void toLenovoH5(Context context, CloudStorageBuyData buyData ) {
        Intent intent = new Intent(context, LenovoH5PayActivity.class);
        intent.putExtra("CloudStorageBuyData", buyData);
        if(context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 4);
        }else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * 检查云存套餐增值服务页面
     * @param context Context
     */
    public void checkValueAddPage(Bundle bundle, Context context, CloudStorageBuyData buyData) {
        // A missing DEVICE_INFO, or one of another type, leaves deviceInfo null instead of
        // failing, and the request is then built without device data.
        String vasType = bundle.getString("VAS_TYPE_CLOUD");
        Serializable result = bundle.getSerializable("DEVICE_INFO");
        NewDeviceInfo deviceInfo = null;
        if (result instanceof NewDeviceInfo) {
            deviceInfo = (NewDeviceInfo) result;
        }
        Log.i(TAG, "checkVasPage, vasType = " + vasType);
        // Nothing is requested and no page opens when the service type is null or empty.
        if (TextUtils.isEmpty(vasType)) return;

        Map<String, Object> paramsMap = new HashMap<>();
        // With device info, the header is built from the device UId and device_model is added
        // below. Without it, getV3Header2 supplies the header and device_model is left out.
        if(deviceInfo != null ) {
            paramsMap.put("header", HeaderHelper.getV2Header(deviceInfo.getUId()));
        } else {
            paramsMap.put("header", HeaderHelper.getV3Header2());
        }
        paramsMap.put("vas_type", vasType);
        paramsMap.put("app_version", AppUtil.getAppVersionName());
        paramsMap.put("phone_model", AppUtil.getPhoneModel());
        if (deviceInfo != null){
            paramsMap.put("device_model", deviceInfo.getDeviceModel());
        }
        paramsMap.put("system_version", AppUtil.getSystemVersion());

        // Lenovo builds add htmlType "1"; other builds send no such key.
        if (CommonManager.isLenovoApp()){
            paramsMap.put("htmlType","1");
        }

        RxRequestUtils.request(RequestUtils.createMainApi(MainApiV2.class)
                        .checkVasPage(RequestUtils.createRequestBody(paramsMap)),
                new DefaultRequestListener<BaseResponseV2<VasPageRespone>>() {
                    @Override
                    public void onSuccess(BaseResponseV2<VasPageRespone> result) {
                        // A missing body, URL or page name ends the call silently with no page
                        // opened.
                        if (result.getBodyInfo() != null){
                            String url = result.getBodyInfo().getPage_url();
                            String pageName = result.getBodyInfo().getPage_name();
                            String title = result.getBody_info().getTitle();
                            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(pageName)){
                                // In a Lenovo build, vasType "15" or a null buyData goes to
                                // CloudToH5Activity with the page fields in the bundle. Any other
                                // type with buyData present goes to LenovoH5PayActivity, carrying
                                // buyData filled from the response URL and title. For example, a
                                // Lenovo build with vasType "16" and buyData present opens
                                // LenovoH5PayActivity. Non-Lenovo builds always use
                                // CloudToH5Activity.
                                if (CommonManager.isLenovoApp()){
                                    if (vasType.equals("15")){
                                        bundle.putString("page_url", url);
                                        bundle.putString("page_name", pageName);
                                        bundle.putString("page_title", title);
                                        toH5ValueAddPage(bundle, context);
                                    }else {
                                        if (buyData!= null){
                                            buyData.setPage_url(url);
                                            buyData.setPage_name(title);
                                            toLenovoH5(context,buyData);
                                        } else {
                                            bundle.putString("page_url", url);
                                            bundle.putString("page_name", pageName);
                                            bundle.putString("page_title", title);
                                            toH5ValueAddPage(bundle, context);
                                        }

                                    }
                                }else {
                                    bundle.putString("page_url", url);
                                    bundle.putString("page_name", pageName);

                                    // vasType is already non-empty at this point, so the title
                                    // becomes the lock_call_package string exactly when vasType is
                                    // "17" or "18". For example, "18" gets the string resource,
                                    // while "15" keeps the server title.
                                    if (!TextUtils.isEmpty(vasType) && Objects.equals(vasType, "17") || Objects.equals(vasType, "18")) {
                                        bundle.putString("page_title", context.getResources().getString(R.string.lock_call_package));
                                    } else {
                                        bundle.putString("page_title", title);
                                    }

                                    toH5ValueAddPage(bundle, context);

                                    // The event is reported after every non-Lenovo launch,
                                    // whatever the vasType.
                                    MainEventClsLogger.reportEvent("0", "4G_traffic_vist", "4G_traffic_pay");
                                }

                            }
                        }

                    }

                    @Override
                    public void onError(@NonNull String errorCode, @Nullable String errorMsg) {
                        super.onError(errorCode, errorMsg);
                        // Every error first gets the default handling from super, and code
                        // E_000_003 then also sends the user to login through Router.
                        if ("E_000_003".equalsIgnoreCase(errorCode)) {
                            Router.tokenErrorToLogin(context);
                        }
                    }
                });
    }


}
