package com.belvirex.biz_dm.add_device;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.belvirex.androidmysdk.cgi.bean.DevicePlatformInfo;
import com.belvirex.basic.arch.mvp.AbstractPresenter;
import com.belvirex.basic.util.BasicConstants;
import com.belvirex.biz_dm.view.IAddDeviceView;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.common.wifi.WifiBean;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks a camera, while the phone is on the camera's own access point, for its platform ids (uid,
 * id2, firmware solution and, on the Ali platform, pk/dn), handing it the network and the binding
 * token it is to use. The answer goes to the add-device view: success on the main thread, a
 * failed request (for a retry) from the request's thread, an unreadable answer as an error.
 */
public class AddDevicePresenter extends AbstractPresenter<IAddDeviceView> {

    private static final String PLATFORM_ID_PATH = "/goform/getPlatformID";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AddDevicePresenter(IAddDeviceView view) {
        attachView(view);
    }

    /**
     * @param is3sOut  ask with a 3 s timeout instead of 10 s; handed back on failure
     * @param wifiBean the network the camera is to join
     * @param token    the binding token for the camera
     * @param domain   the app's server domain type, which tells the camera its server
     */
    public void getDeviceUid(Context context, final boolean is3sOut, WifiBean wifiBean, String token, int domain) {
        int timeout = is3sOut ? 3 : 10;
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(timeout, TimeUnit.SECONDS)
                .readTimeout(timeout, TimeUnit.SECONDS)
                .build();
        FormBody.Builder form = new FormBody.Builder()
                .add("tutkid", "")
                .add("id2_id", "")
                .add("userid", "admin")
                .add("userkey", CommonUtil.md5("admin123"));
        if (wifiBean != null && wifiBean.getSsid() != null) {
            form.add("ssid", wifiBean.getSsid());
        }
        if (token != null) {
            form.add("token", token);
        }
        form.add("devdomin", String.valueOf(domain));
        Request request = new Request.Builder()
                .url(BasicConstants.DEVICE_SERVER_DOMAIN_OLD + PLATFORM_ID_PATH)
                .post(form.build())
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                IAddDeviceView view = getView();
                if (view != null) {
                    view.getDeviceUidFailure(is3sOut);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                DevicePlatformInfo info = null;
                boolean ok = false;
                try {
                    ok = response.isSuccessful();
                    if (ok && response.body() != null) {
                        info = new Gson().fromJson(response.body().string(), DevicePlatformInfo.class);
                    }
                } catch (IOException e) {
                    ok = false;
                } catch (RuntimeException e) {
                    info = null;
                } finally {
                    response.close();
                }
                final boolean answered = ok;
                final DevicePlatformInfo result = info;
                mainHandler.post(() -> {
                    IAddDeviceView view = getView();
                    if (view == null) return;
                    if (!answered) {
                        view.getDeviceUidFailure(is3sOut);
                    } else if (result == null) {
                        view.getDeviceUidError();
                    } else {
                        view.getDeviceUidSuccess(result);
                    }
                });
            }
        });
    }
}
