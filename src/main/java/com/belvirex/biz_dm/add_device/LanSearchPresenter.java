/*
 * Serves the LAN search screen with server and device calls whose results all go to one view.
 * Owner queries for found cameras (own platform by uid, Ali platform by product key and device
 * name) share one handler that reads error_code and data.list from a raw JSON answer. Binding to
 * the own cloud posts device_bind with a generated name, while binding on the Ali cloud uses the
 * token the camera registered. Reading a found camera's ids goes straight to its web server at the
 * found IP. Following it coming online is delegated to QueryDeviceAccessProgressPresenterImpl,
 * which reports to the same view.
 */
package com.belvirex.biz_dm.add_device;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;

import com.aliyun.alink.business.devicecenter.api.add.DeviceInfo;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.belvirex.androidmysdk.cgi.bean.GetDeviceIdBean;
import com.belvirex.androidmysdk.cgi.listener.DeviceInfoListener;
import com.belvirex.androidmysdk.init.LiveServiceFactory;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz_dm.DMApiV1;
import com.belvirex.biz_dm.bean.BindDeviceBean;
import com.belvirex.biz_dm.view.ILanSearchView;
import com.belvirex.common.AccountManager;
import com.belvirex.common.bean.base.SearchResult;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.bean.ApiException;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.raldatro.lib_common_data.HttpResultUtil;
import com.raldatro.lib_common_data.OtherUtil;
import com.raldatro.lib_common_data.bean.BaseHeader;
import com.raldatro.lib_common_data.bean.v3.QueryDeviceOwnerResponse;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.HttpException;

/**
 * Drives the LAN search screens: asks the server who owns the cameras found (own platform by uid,
 * Ali platform by product key and device name), reads a found camera's ids from its web server,
 * binds it (own cloud or Ali cloud) and follows it coming online; each result goes to the view.
 */
public class LanSearchPresenter implements ILanSearchPresenter {

    /**
     * The error_code of a successful owner query, compared as a string because the answer is read
     * as raw JSON.
     */
    private static final String SUCCESS = "0";
    /** The server's answer when the camera is already bound to another account. */
    private static final String ERROR_ALREADY_BOUND = "441";

    /**
     * Receiver of every result; it is also handed to progressPresenter, so access progress reaches
     * the same screen.
     */
    private final ILanSearchView view;
    private final QueryDeviceAccessProgressPresenterImpl progressPresenter;

    public LanSearchPresenter(ILanSearchView view) {
        this.view = view;
        progressPresenter = new QueryDeviceAccessProgressPresenterImpl(view);
    }

    /**
     * Returns the view as the owner for RxRequestUtils and the CGI service, or null when it does
     * not implement LifecycleOwner.
     */
    private LifecycleOwner owner() {
        return view instanceof LifecycleOwner ? (LifecycleOwner) view : null;
    }

    /**
     * Starts each server body with the signed-in user's id and token, read from AccountManager
     * afresh on every call.
     */
    private Map<String, Object> params() {
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", AccountManager.getUserId());
        map.put("token", AccountManager.getToken());
        return map;
    }

    /**
     * Lets both owner queries share queryOwners and differ only in how the list is parsed and
     * which view method gets it.
     */
    private interface OwnerAnswer {
        void onList(JsonElement list);

        void onFail(String code);
    }

    /** Runs an owner query; its answer carries error_code and data.list. */
    private void queryOwners(io.reactivex.Observable<JsonObject> call, OwnerAnswer answer) {
        RxRequestUtils.request(owner(), call, new DefaultRequestListener<JsonObject>() {
            @Override
            public void onSuccess(JsonObject result) {
                // A missing body or a missing or JSON-null error_code is taken as the network
                // error code, so the view gets a failure instead of an empty list.
                JsonElement code = result == null ? null : result.get("error_code");
                String errorCode = code == null || code.isJsonNull() ? RxRequestUtils.ERROR_CODE_NETWORK : code.getAsString();
                if (!SUCCESS.equals(errorCode)) {
                    answer.onFail(errorCode);
                    return;
                }
                JsonElement data = result.get("data");
                // On success data.list is passed on, or null when data is absent or not an object;
                // list() turns that null into an empty list.
                answer.onList(data != null && data.isJsonObject() ? data.getAsJsonObject().get("list") : null);
            }

            @Override
            public void onError(@NonNull String errorCode, String errorMsg, Throwable throwable) {
                // An HTTP 401 means the account token was refused; it goes to
                // checkDeviceOwnerTokenError rather than to the query's own failure callback.
                if (throwable instanceof HttpException && ((HttpException) throwable).code() == 401) {
                    view.checkDeviceOwnerTokenError();
                } else {
                    answer.onFail(errorCode);
                }
            }
        });
    }

    /**
     * Parses a JSON array into a list of the given element type; a null or non-array element, or a
     * null from Gson, yields an empty list, so the views never receive null.
     */
    private static <T> List<T> list(JsonElement list, Type type) {
        List<T> result = list == null || !list.isJsonArray() ? null : new Gson().fromJson(list, type);
        return result != null ? result : new ArrayList<>();
    }

    /** uids: the found cameras' uids, comma separated. */
    @Override
    public void checkBelvirexDeviceOwner(String uids) {
        // The comma-separated uids go to the server as a single device_list string.
        Map<String, Object> map = params();
        map.put("device_list", uids);
        queryOwners(RequestUtils.createMainApi(DMApiV1.class).queryDeviceOwner(RequestUtils.createRequestBody(map)),
                new OwnerAnswer() {
                    @Override
                    public void onList(JsonElement list) {
                        view.checkBelvirexDeviceOwnerSuccess(list(list,
                                new TypeToken<List<QueryDeviceOwnerResponse.DeviceOwnerInfo>>() {
                                }.getType()));
                    }

                    @Override
                    public void onFail(String code) {
                        view.checkBelvirexDeviceOwnerFail(code);
                    }
                });
    }

    @Override
    public void checkAliDeviceOwner(List<DeviceInfo> deviceInfoList) {
        // The Ali query sends a JSON array of product_key and device_name objects, one per found
        // device, in the found order; the view gets the same deviceInfoList next to the parsed
        // owners to match them against.
        List<Map<String, String>> devices = new ArrayList<>();
        for (DeviceInfo info : deviceInfoList) {
            Map<String, String> device = new HashMap<>();
            device.put("product_key", info.productKey);
            device.put("device_name", info.deviceName);
            devices.add(device);
        }
        Map<String, Object> map = params();
        map.put("device_list", devices);
        queryOwners(RequestUtils.createMainApi(DMApiV1.class).queryAliDeviceOwner(RequestUtils.createRequestBody(map)),
                new OwnerAnswer() {
                    @Override
                    public void onList(JsonElement list) {
                        view.checkALiDeviceOwnerSuccess(deviceInfoList, list(list,
                                new TypeToken<List<QueryDeviceOwnerResponse.AliLVDeviceOwnerInfo>>() {
                                }.getType()));
                    }

                    @Override
                    public void onFail(String code) {
                        view.checkAliDeviceOwnerFail(code);
                    }
                });
    }

    @Override
    public void queryDeviceAccessProgress(String uid) {
        // Delegated; the progress presenter reports to the same view.
        progressPresenter.queryDeviceAccessProgress(uid);
    }

    @Override
    public void deviceBind2Server(String uid) {
        Map<String, Object> map = params();
        map.put("device_id", uid);
        map.put("id2", AccountManager.getDeviceId2());
        // The device gets a default name: HttpResultUtil.camera() followed by a four-character
        // random suffix from getStringRandomWithoutSensitiveWord.
        map.put("device_name", HttpResultUtil.camera() + OtherUtil.getStringRandomWithoutSensitiveWord(4));
        map.put("bound_status", "true");
        map.put("env_params", CommonUtil.getTimeZoneAndLaunge());
        RxRequestUtils.request(owner(), RequestUtils.createMainApi(DMApiV1.class).deviceBind2Server(RequestUtils.createRequestBody(map)),
                new DefaultRequestListener<BindDeviceBean>() {
                    @Override
                    public void onError(@NonNull String errCode, String errMsg, Throwable e) {
                        BindDeviceBean bean = null;
                        // On an API error, getData() is parsed as a BindDeviceBean; any parse
                        // error leaves bean null, and the view gets the generic add-device failure
                        // text.
                        if (e instanceof ApiException) {
                            try {
                                bean = new Gson().fromJson(((ApiException) e).getData(), BindDeviceBean.class);
                            } catch (Exception ignored) {
                            }
                        }
                        if (bean == null) {
                            view.deviceBind2ServerFail(HttpResultUtil.addDeviceFail());
                        } else if (ERROR_ALREADY_BOUND.equals(bean.getError_no())) {
                            view.deviceBind2ServerError(bean.getBody_info());
                        } else {
                            BaseHeader header = new BaseHeader();
                            header.setError_no(bean.getError_no());
                            header.setError_msg(bean.getError_msg());
                            view.deviceBind2ServerFail(HttpResultUtil.requestSuccessShow(header, ""));
                        }
                    }

                    @Override
                    public void onSuccess(BindDeviceBean bean) {
                        // Success copies error_no and error_msg into a BaseHeader, the type the
                        // view takes.
                        BaseHeader header = new BaseHeader();
                        header.setError_no(bean.getError_no());
                        header.setError_msg(bean.getError_msg());
                        view.deviceBind2ServerSuccess(header);
                    }
                });
    }

    @Override
    public void getDeviceInfo(SearchResult result, int domain) {
        // Same form fields as AddDevicePresenter sends, except that no ssid or token is added
        // here.
        Map<String, String> map = new HashMap<>();
        map.put("tutkid", "");
        map.put("id2_id", "");
        map.put("userid", "admin");
        map.put("userkey", CommonUtil.md5("admin123"));
        map.put("devdomin", String.valueOf(domain));
        // The request goes to the camera's LAN address over plain HTTP, not to the cloud.
        String url = "http://" + result.IP + "/goform/getPlatformID";
        DeviceInfoListener listener = new DeviceInfoListener() {
            @Override
            public void onFailure() {
                view.getDeviceInfoError();
            }

            @Override
            public void onSuccess(@NonNull GetDeviceIdBean bean) {
                // The device's id2 is stored in shared preferences under "id2" before the view is
                // told.
                SharedPrefsManager.putString("id2", bean.getId2_id());
                view.getDeviceInfoSuccess(bean);
            }
        };
        // With a lifecycle owner, the CGI call is tied to the view's lifecycle; otherwise the
        // owner-less overload is used.
        if (owner() != null) {
            LiveServiceFactory.getCgiSettingService().getDeviceInfo(owner(), url, map, listener);
        } else {
            LiveServiceFactory.getCgiSettingService().getDeviceInfo(url, map, listener);
        }
    }

    @Override
    public void ali_Bind2Server(SearchResult result) {
        Map<String, Object> params = new HashMap<>();
        // Product key, device name and token come from the Ali provisioning result; with no mInfo
        // the params stay empty.
        if (result.mInfo != null) {
            params.put("productKey", result.mInfo.productKey);
            params.put("deviceName", result.mInfo.deviceName);
            params.put("token", result.mInfo.token);
        }
        AliHelper.bindByToken(params, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest r, Exception e) {
                view.getAliBindDeviceFail();
            }

            @Override
            public void onResponse(IoTRequest r, IoTResponse response) {
                // Only IoT code 200 counts as bound; any other code goes to the view as text, and
                // a transport failure calls the no-argument getAliBindDeviceFail.
                if (response.getCode() == 200) {
                    view.getAliBindDeviceSuccess(response);
                } else {
                    view.getAliBindDeviceFail(String.valueOf(response.getCode()));
                }
            }
        });
    }
}
