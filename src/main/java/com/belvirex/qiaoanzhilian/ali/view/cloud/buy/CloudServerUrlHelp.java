/*
 * Keeps two global agreement URLs that start at CommonConstant defaults and can be replaced by a
 * server response. It also opens any URL in CommonProblemActvity with a title. getCloudServerUrl
 * posts a request with the common header. On success it overwrites each URL only when the response
 * gives a non-null value for it. Screens call the fetch when they open and read url later, so
 * reading before the response arrives returns the default.
 */
package com.belvirex.qiaoanzhilian.ali.view.cloud.buy;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.LifecycleOwner;

import com.belvirex.common.constant.CommonConstant;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.data.api.v3.CloudApiV3;
import com.belvirex.qiaoanzhilian.ali.view.CommonProblemActvity;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.raldatro.lib_common_data.bean.v3.CloudServerUrlResponse;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class CloudServerUrlHelp {

    /**
     * Static and mutable, so the last successful fetch affects every screen in the process.
     */
    public static String url = CommonConstant.CLOUD_PROTOCOL_URL;

    public static String twecallUrl = CommonConstant.CLOUD_PROTOCOL_WE_CALL_URL;


    public static void getCloudServerUrl(Context context){
        Map<String, Object> params = new HashMap<>();
        // 公共请求头
        params.put("header", HeaderHelper.getV3HeaderCloud());

        CloudApiV3 cloudApiV3 = RequestUtils.createMainApi(CloudApiV3.class);
        RequestBody requestBody = RequestUtils.createRequestBody(params);

        // The lifecycle owner is null unless the context itself implements LifecycleOwner. Only
        // onSuccess is overridden, so a failed request leaves both URLs unchanged.
        RxRequestUtils.request(getLifecycle(context), cloudApiV3.getCloudServerUrl(requestBody), new DefaultRequestListener<CloudServerUrlResponse>(){
            @Override
            public void onSuccess(CloudServerUrlResponse value) {
                // A null field keeps the previous value, so one missing URL does not clear the
                // other.
                if (value.getPolicy_url() != null) {
                    url = value.getPolicy_url();
                }
                if (value.getWx_agreement_url() != null) {
                    twecallUrl = value.getWx_agreement_url();
                }
            }
        });

    }

    private static LifecycleOwner getLifecycle(Context context){
        LifecycleOwner lifecycleOwner = null;
        if(context instanceof LifecycleOwner){
            lifecycleOwner = (LifecycleOwner) context;
        }
        return lifecycleOwner;
    }

    public static void toH5Page(String url, Context context) {
        if (context == null) {
            return;
        }
        // The title is always the cloud-server clause string, whichever URL is passed in.
        toH5Page(context, context.getResources().getString(R.string.cloud_server_clause), url);
    }

    public static void toH5Page(Context context, String title, String url) {
        // A null context makes this a silent no-op. The url argument is not checked.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, CommonProblemActvity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }
}
