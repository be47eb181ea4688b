/*
 * Presenter for the main device-list page. It builds JSON request bodies from a header map plus
 * parameters and sends them through RxRequestUtils to the cloud APIs (V2 to V5), or through
 * AliHelper as IoT requests, then reports results back through the page view's callback methods.
 * The one view given to the constructor acts as both the main-page view and the device-list view.
 * When that view is also a LifecycleOwner, it is passed along with requests. Device lists are
 * fetched ten rows per page and converted from rows into DeviceInfo objects, and per-group fetches
 * run in parallel into a shared list. User habits live in the static
 * OldDeviceConfig.mHabitInfoBeanList map, and deviceListSort reads that map to reorder the shared
 * list from MainPageHelper.
 */
package com.belvirex.qiaoanzhilian.ali.view.main_page;

import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.aliyun.iot.aep.sdk.framework.AApplication;
import com.google.gson.Gson;
import com.belvirex.basic.app.BasicApplication;
import com.belvirex.basic.arch.mvp.BasePresenter;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.basic.setting.Global;
import com.belvirex.biz.main_page.DeviceListSortCallback;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz.msg_list.TimeUtil;
import com.belvirex.biz_am.ali.AliAccountHelper;
import com.belvirex.biz_am.person_info.UploadUserHabitsView;
import com.belvirex.biz_am.person_info.UserHabitsPresenter;
import com.belvirex.biz_am.person_info.UserHabitsPresenterImpl;
import com.belvirex.biz_dm.add_device.AliHelper;
import com.belvirex.biz_dm.bean.UserMqttInfoResponse;
import com.belvirex.biz_dm.bean.notice.Notice;
import com.belvirex.biz_dm.config.OldDeviceConfig;
import com.belvirex.biz_dm.nick_name.NicknameChangedPresenterImpl;
import com.belvirex.biz_dm.view.GetBannerViewListener;
import com.belvirex.biz_dm.view.V3.IDeviceListV3;
import com.belvirex.common.AccountManager;
import com.belvirex.common.CommonManager;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.config.AppConfigCenter;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.p2p.P2PManager;
import com.belvirex.qiaoanzhilian.BelvirexGoToNativeTools;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.data.api.v2.CloudApiV2;
import com.belvirex.qiaoanzhilian.ali.data.api.v3.CloudApiV3;
import com.belvirex.qiaoanzhilian.ali.data.api.v4.CloudApiV4;
import com.belvirex.qiaoanzhilian.ali.data.api.v5.CloudApiV5;
import com.belvirex.qiaoanzhilian.ali.view.main_page.request.PageRequestInfo;
import com.belvirex.qiaoanzhilian.ui.activity.helper.P2pDataHelp;
import com.belvirex.qiaoanzhilian.ui.activity.setting.share.ShareDevicePresenter;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.bean.ApiException;
import com.belvirex.sdk.http.listener.BusinessRequestListener;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.HttpResultUtil_Ali;
import com.raldatro.lib_common_data.bean.BaseResponseV2;
import com.raldatro.lib_common_data.bean.NewBaseHeader;
import com.raldatro.lib_common_data.bean.UserHabitInfoBean;
import com.raldatro.lib_common_data.bean.ali.AliFirmwareBean;
import com.raldatro.lib_common_data.bean.ali.AliProperties;
import com.raldatro.lib_common_data.bean.ali.AliSonDeviceList;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.AiAssistantConfigResponse;
import com.raldatro.lib_common_data.bean.v3.GetBannerDetailResponse;
import com.raldatro.lib_common_data.bean.v3.GetBannerSwitchResponse;
import com.raldatro.lib_common_data.bean.v3.QueryGroupingListResponse;
import com.raldatro.lib_common_data.bean.v3.device_list.CallInfoResponse;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.GetDeviceListResponse;
import com.raldatro.lib_common_data.bean.v3.device_list.GetDeviceListResponseV5;
import com.raldatro.lib_common_data.bean.v3.device_list.GroupingBean;
import com.raldatro.lib_common_data.bean.v3.device_list.RowsBean;
import com.raldatro.lib_common_data.bean.v3.device_list.UserHabitsResponse;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * Implements UploadUserHabitsView so that the habits presenter created in the constructor can
 * report upload results back to this object through uploadUserHabitsSuccess and
 * uploadUserHabitsFail.
 */
public class NewMainPagePresenter extends BasePresenter<IMainPageViewV3> implements IMainPagePresenter, UploadUserHabitsView {
    private static final String TAG = "MainPagePresenter";
    /**
     * mMainPageView and mDeviceListView are set from the same constructor argument, so they hold
     * the same object seen through two interfaces.
     */
    private IMainPageViewV3      mMainPageView;
    private IDeviceListV3        mDeviceListView;
    private UserHabitsPresenter  userHabitsPresenter;
    private NicknameChangedPresenterImpl nicknameChangedPresenter;
    /**
     * Shared result list for getGroupDeviceList. It is cleared at the start of each call and
     * filled by every group request that succeeds, and the whole list is handed to the view once
     * all of that call's group requests have finished.
     */
    public List<GetDeviceListResponse> getDeviceListResponseV5List = new ArrayList<>();

    public NewMainPagePresenter(IMainPageViewV3 mainPageView) {
        this.mMainPageView = mainPageView;
        this.mDeviceListView = mainPageView;
        // Passing this as the view routes the outcome of uploadUserHabits, started from
        // setUserHabits, back into this presenter.
        userHabitsPresenter = new UserHabitsPresenterImpl(this);
    }


    /**
     * Logs in to the IoT account with an auth code. Success does nothing further, and failure is
     * only logged with its error code.
     */
    private void aliAuthCodeLogin(String authCode) {
        AliAccountHelper.authCodeLogin(authCode, new AliAccountHelper.AuthCodeLoginCallback() {
            @Override
            public void onLoginSuccess() {
            }

            @Override
            public void onLoginFailed(String errorCode) {
                LogUtils.e(TAG,"authCodeLogin error ->" + errorCode);
            }
        });
    }

    /**
     * Returns the main view as a lifecycle owner for the requests, or null when the view does not
     * implement LifecycleOwner; that null is then passed to RxRequestUtils.request.
     */
    private LifecycleOwner getMainPageOwner() {
        if (mMainPageView instanceof LifecycleOwner) {
            return (LifecycleOwner) mMainPageView;
        }
        return null;
    }

    /**
     * Page size is fixed at 10. The given key is sent as the next start row key, and
     * getGroupDeviceList passes null here for its one request per group.
     */
    private PageRequestInfo getPageRequestInfo(String nextKey) {
        PageRequestInfo pageRequestInfo = new PageRequestInfo();
        pageRequestInfo.setNextStartRowKey(nextKey);
        pageRequestInfo.setSize(10);
        return pageRequestInfo;
    }

    /**
     * Turns one V5 device-list page into a GetDeviceListResponse and hands it to the view. Along
     * the way it clears the force-refresh flag, records the fetch time, and tells AccountManager
     * whether the account has any devices.
     */
    private void setDeviceListData(GetDeviceListResponseV5 o, int groupId) {
        // A list has just been fetched, so the stored force-refresh flag is reset and the current
        // time, formatted by TimeUtil, is saved as the last fetch time.
        SharedPrefsManager.putBoolean("is_force_refresh_device_list", false);
        SharedPrefsManager.putString("last_get_device_list_time", TimeUtil.longTimeToStringmdhm(System.currentTimeMillis()));
        // True only when rows is non-null and non-empty. For example, a null rows field gives
        // false: AccountManager is told there are no devices, and the loop below runs over an
        // empty list.
        boolean has = o.getData().getRows() != null && !o.getData().getRows().isEmpty();
        AccountManager.setDeviceList(has);

        GetDeviceListResponse getDeviceListResponse = new GetDeviceListResponse();
        List<DeviceInfo> deviceInfos = new ArrayList<> () ;
        if (has) {
            deviceInfos = new ArrayList<>();
        }
        // The ternary keeps the loop from iterating a null rows list. With no rows the response
        // still carries an empty device list along with the page key and count.
        for(RowsBean rowsBean : has ? o.getData().getRows() : new ArrayList<RowsBean>()) {
            DeviceInfo deviceInfo = new DeviceInfo();
            // The object returned by MainPageHelper.setDeviceInfoData is what gets added, not the
            // new DeviceInfo passed in.
            deviceInfo = MainPageHelper.setDeviceInfoData(deviceInfo ,rowsBean) ;
            deviceInfos.add(deviceInfo);
        }
        getDeviceListResponse.setDevice_info_list(deviceInfos);
        // The next start row key, count and showAlgo are copied unchanged from the server page, so
        // the view can request the following page with getDeviceListV5.
        getDeviceListResponse.setNextStartRowKey(o.getData().getNextStartRowKey());
        getDeviceListResponse.setCount(o.getData().getCount());
        getDeviceListResponse.setShowAlgo(o.getData().getShowAlgo());

        // The group id is passed through so that the view can tell which group this page belongs
        // to.
        mMainPageView.getV5DeviceListSuccess(getDeviceListResponse,groupId);


    }

    /**
     * Delegates the unbind to a new DeviceBindOrUnbindPresenter. The view is notified only if it
     * is non-null, and success reports the productIDDeviceName given here rather than the id the
     * callback receives.
     */
    @Override
    public void ali_unbindDevice(final String productIDDeviceName) {
        new DeviceBindOrUnbindPresenter().ali_unbindDevice(productIDDeviceName, new DeviceBindOrUnbindPresenter.aliUnbindCallBack() {
            @Override
            public void aliUnbindDeviceFail() {
                if (mMainPageView != null) {
                    mMainPageView.aliUnbindDeviceFail();
                }
            }

            @Override
            public void aliUnbindDeviceSuccess(String productID) {
                if (mMainPageView != null) {
                    mMainPageView.aliUnbindDeviceSuccess(productIDDeviceName);
                }
            }
        });
    }

    /**
     * Asks the server whether banners are enabled for this app, sending the V3 header and the app
     * id as pkg_name. The request is bound to the listener's lifecycle when the listener is a
     * LifecycleOwner. Errors go only to DefaultRequestListener's default handling, so the listener
     * hears nothing on failure.
     */
    @Override
    public void getBannerSwitch(GetBannerViewListener getBannerViewListener){
        Map<String, Object> params = new HashMap<>();
        Map<String, String> header = HeaderHelper.getV3Header2();
        params.put("header", header);
        params.put("pkg_name", CommonManager.sAppId);
        CloudApiV3 api = RequestUtils.createMainApi(CloudApiV3.class);
        RequestBody requestBody = RequestUtils.createRequestBody(params);

        RxRequestUtils.request(getBannerViewListener instanceof LifecycleOwner ? (LifecycleOwner) getBannerViewListener : null,api.getBannerSwitch(requestBody) , new DefaultRequestListener<GetBannerSwitchResponse>(){
            @Override
            public void onSuccess(GetBannerSwitchResponse getBannerSwitchResponse) {
                if (getBannerSwitchResponse.getData() != null){
                    // A status of "1" maps to true and any other status to false. When the
                    // response has no data, the listener is not called at all.
                    getBannerViewListener.getBannerSwitchSuccess(getBannerSwitchResponse.getData().getStatus().equals("1"));
                }
            }
        });
    }
    /**
     * Builds the same body as getBannerSwitch but calls getOldBannerDetails, and forwards the
     * whole response only when it has data.
     */
    @Override
    public void getBannerDetails(GetBannerViewListener getBannerViewListener){
        Map<String, Object> params = new HashMap<>();
        Map<String, String> header = HeaderHelper.getV3Header2();
        params.put("header", header);
        params.put("pkg_name", CommonManager.sAppId);
        CloudApiV3 api = RequestUtils.createMainApi(CloudApiV3.class);
        RequestBody requestBody = RequestUtils.createRequestBody(params);

        RxRequestUtils.request(getBannerViewListener instanceof LifecycleOwner ? (LifecycleOwner) getBannerViewListener : null,api.getOldBannerDetails(requestBody) , new DefaultRequestListener<GetBannerDetailResponse>(){
            @Override
            public void onSuccess(GetBannerDetailResponse getBannerDetailResponse) {
                if (getBannerDetailResponse.getData() != null){
                    getBannerViewListener.getBannerDetailSuccess(getBannerDetailResponse);
                }
            }
        });

    }

    /**
     * Fetches MQTT parameters for the phone using only the V5 header. Business errors are ignored.
     * Other errors report the device-list failure callback ali_GetDeviceListFail rather than a
     * callback specific to MQTT.
     */
    @Override
    public void getPhoneMqttParams() {

        Map<String, Object> params = new HashMap<>();
        Map<String, String> header = HeaderHelper.getV5Header();
        params.put("header", header);
        CloudApiV5 api = RequestUtils.createMainApi(CloudApiV5.class);
        RequestBody requestBody = RequestUtils.createRequestBody(params);

        RxRequestUtils.request(getMainPageOwner(), api.getPhoneMqttParams(requestBody), new BusinessRequestListener<UserMqttInfoResponse>() {
            @Override
            public void onSuccess(UserMqttInfoResponse o) {
                mMainPageView.getPhoneMqttParamsSuccess(o);
            }

            @Override
            public void onBusinessError(@NonNull String errorCode, @Nullable String errorMsg) {
            }

            @Override
            public void onError(@NonNull String errorCode, @Nullable String errorMsg) {
                super.onError(errorCode, errorMsg);
                mMainPageView.ali_GetDeviceListFail();
            }
        });
    }

    /**
     * Reads a device's online status over the IoT API, keyed by iotId, which is the device's UId.
     * The view is told only when the device has IoT info and the returned status differs from the
     * stored one, so an unchanged status produces no callback. Failures and non-200 codes are only
     * logged.
     */
    @Override
    public void getAliDeviceStatus(NewDeviceInfo deviceInfo) {
        Map<String, Object> map = new HashMap<>();
        map.put("iotId", deviceInfo.getUId());

        IoTRequest ioTRequest = new IoTRequestBuilder()
                .setPath("/thing/info/get")
                .setScheme(Scheme.HTTPS)
                .setApiVersion("1.0.2")
                .setAuthType("iotAuth")
                .setParams(map)
                .build();

        AliHelper.sendIoTRequest(ioTRequest, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, Exception e) {
                LogUtils.d("aliDeviceGetStatus, onFailure");
            }

            /**
             * onResponse 返回数据。
             * @param request     请求
             * @param response    返回
             */
            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                LogUtils.d("aliDeviceGetStatus, onResponse, code = " + response.getCode());
                // The code is compared as text through string concatenation ("" + code), so the
                // check does not depend on the numeric type getCode returns.
                if ("200".equals("" + response.getCode()) && response.getData() != null) {
                    try {
                        LogUtils.d("aliDeviceGetStatus, onResponse, data = " + response.getData());
                        JSONObject jsonObject = (JSONObject) response.getData();
                        String status = jsonObject.getString("status");
                        LogUtils.d("aliDeviceGetStatus, onResponse, status" + status);
                        // For example, a stored status "1" and a returned "1" leave the device
                        // untouched and skip the callback. A returned "3" is stored and then
                        // reported to the view.
                        if(deviceInfo.getAliInfo()!=null && !status.equals(deviceInfo.getAliInfo().getStatus())){
                            deviceInfo.getAliInfo().setStatus(status);
                            mMainPageView.getAliDeviceStatusSuccess(deviceInfo);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    /**
     * Fetches a device's IoT properties and parses them with Gson into AliProperties, which are
     * stored on the device's IoT info. Success passes isJump through to the view. Every other
     * outcome reports aliGetDevicePropertiesFail, and only a 401 while jumping carries the code
     * and shows a toast.
     */
    @Override
    public void getAliDeviceProperties(NewDeviceInfo deviceInfo,boolean isJump) {
        Map<String, Object> map = new HashMap<>();
        map.put("iotId", deviceInfo.getUId());

        IoTRequest ioTRequest = new IoTRequestBuilder()
                .setPath("/thing/properties/get")
                .setScheme(Scheme.HTTPS)
                .setApiVersion("1.0.2")
                .setAuthType("iotAuth")
                .setParams(map)
                .build();

        AliHelper.sendIoTRequest(ioTRequest, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, Exception e) {
                LogUtils.d(TAG,"getAliDeviceProperties, onFailure");
                mMainPageView.aliGetDevicePropertiesFail();
            }

            /**
             * onResponse 返回数据。
             *
             * @param request     请求
             * @param response    返回
             */
            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                LogUtils.d(TAG,"getAliDeviceProperties, onResponse, code = " + response.getCode());
                // Parse errors and a missing IoT info object both end in the failure callback, so
                // the view always gets exactly one callback per response.
                if ("200".equals("" + response.getCode()) && response.getData() != null) {
                    try {
                        JSONObject jsonObject = (JSONObject) response.getData();
                        LogUtils.d(TAG,"getAliDeviceProperties, onResponse, Properties = " + jsonObject.toString());
                        Gson gson = new Gson();
                        AliProperties aliProperties = gson.fromJson(jsonObject.toString(), AliProperties.class);
                        if(deviceInfo.getAliInfo()!=null){
                            deviceInfo.getAliInfo().setAliProperties(aliProperties);
                            mMainPageView.aliGetDevicePropertiesSuccess(deviceInfo,isJump);
                        }else{
                            mMainPageView.aliGetDevicePropertiesFail();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        mMainPageView.aliGetDevicePropertiesFail();
                    }
                }else if("401".equals("" + response.getCode()) && isJump){
                    ToastUtil.showToast(HttpResultUtil_Ali.requestSuccessShow("" + response.getCode(),""));
                    mMainPageView.aliGetDevicePropertiesFail(""+ response.getCode());
                }else{
                    mMainPageView.aliGetDevicePropertiesFail();
                }
            }
        });
    }

    /**
     * Requests the first page of up to 10 sub-devices for a gateway device and stores the parsed
     * list on the device's IoT info. No success callback is sent to the view. A request failure
     * reports aliGetDevicePropertiesFail, while non-200 responses and parse errors are dropped.
     */
    @Override
    public void getSubdeviceList(NewDeviceInfo deviceInfo) {
        Map<String, Object> map = new HashMap<>();
        map.put("iotId", deviceInfo.getUId());
        map.put("pageNo", "1");
        map.put("pageSize", "10");

        IoTRequest ioTRequest = new IoTRequestBuilder()
                .setPath("/subdevices/list")
                .setScheme(Scheme.HTTPS)
                .setApiVersion("1.0.6")
                .setAuthType("iotAuth")
                .setParams(map)
                .build();

        AliHelper.sendIoTRequest(ioTRequest, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, Exception e) {
                LogUtils.d("getSubdeviceList, onFailure");
                mMainPageView.aliGetDevicePropertiesFail();
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                LogUtils.d("getSubdeviceList, onResponse, code = " + response.getCode());
                if ("200".equals("" + response.getCode()) && response.getData() != null) {
                    try {
                        JSONObject jsonObject = (JSONObject) response.getData();
                        LogUtils.d("getSubdeviceList, onResponse, Properties = " + jsonObject.toString());
                        AliSonDeviceList aliSonDeviceList = new Gson().fromJson(jsonObject.toString(), AliSonDeviceList.class);
                        if(deviceInfo.getAliInfo()!=null){
                            deviceInfo.getAliInfo().setAliSonDeviceList(aliSonDeviceList);
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * The nickname presenter is created on first use and reused after that. Both of its callbacks
     * are empty, so the outcome of the rename is never reported to the view.
     */
    @Override
    public void modifyAliDeviceNickName(String iotId, String name) {
        if (nicknameChangedPresenter == null){
            nicknameChangedPresenter = new NicknameChangedPresenterImpl();
        }

        nicknameChangedPresenter.notifyNicknameChanged(iotId, name, new NicknameChangedPresenterImpl.NicknameChangedCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFailed(String errorCode) {

            }
        });
    }

    /**
     * The V2 header is built from the given device ids. The overload used here takes no lifecycle
     * owner. On success, the returned habits replace the whole local habit map through
     * updateUserHabitsList.
     */
    @Override
    public void queryUserHabits(List<String> device_ids) {
        Map<String, Object> params = new HashMap<>();
        Map<String, String> header = HeaderHelper.getV2Header(device_ids);
        params.put("header", header);
        CloudApiV5 api = RequestUtils.createMainApi(CloudApiV5.class);
        RequestBody requestBody = RequestUtils.createRequestBody(params);

        RxRequestUtils.request( api.queryUserHabits(requestBody), new DefaultRequestListener<UserHabitsResponse>() {
            @Override
            public void onSuccess(UserHabitsResponse userHabitsResponse) {
                List<UserHabitInfoBean> list = userHabitsResponse.getData();
                updateUserHabitsList(list);
            }
        });
    }

    /**
     * When sharing is true, this cancels the current phone number's share of the device. Otherwise
     * it calls shareDevice for that phone number with the fixed arguments shown. Results are
     * reported by ShareDevicePresenter to mMainPageView.
     */
    @Override
    public void deleteShareDevice(String productIDDeviceName, boolean sharing) {
        ShareDevicePresenter presenter = new ShareDevicePresenter(mMainPageView);
        if (sharing) {
            presenter.cancelShareDeviceV4(productIDDeviceName, AccountManager.getPhone());
        } else {
            presenter.shareDevice(productIDDeviceName, AccountManager.getPhone(), "3", "", "BELVIREX", false);
        }
    }

    /**
     * Queries the device's OTA info and sets hasNew when both the latest and current versions are
     * non-empty and differ ignoring case. For example, "1.2.0" against "1.1.9" sets it, while
     * "V1.0" against "v1.0" does not. hasNew is only ever set to true here, and the view is
     * notified on every 200 response whether or not an update exists.
     */
    @Override
    public void getFirmware(NewDeviceInfo deviceInfo) {
        Map<String, Object> map = new HashMap<>();
        map.put("iotId", deviceInfo.getUId());

        IoTRequest ioTRequest = new IoTRequestBuilder()
                .setPath("/thing/ota/info/queryByUser")
                .setApiVersion("1.0.2")
                .setAuthType("iotAuth")
                .setParams(map)
                .build();

        AliHelper.sendIoTRequest(ioTRequest, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, Exception ex) {

            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                // Here the code is compared as a number. The code 9132 is only logged, and
                // transport failures are ignored.
                if (response.getCode() == 200) {
                    // The data's JSON text is fed to Gson to build AliFirmwareBean.
                    String jsonStr = response.getData().toString();

                    Log.e(TAG, "IoTResponse--阿里：" + jsonStr);
                    Gson gson = new Gson();
                    AliFirmwareBean aliFirmwareBean = gson.fromJson(jsonStr, AliFirmwareBean.class);
                    String version = aliFirmwareBean.getVersion();
                    String currentVersion = aliFirmwareBean.getCurrentVersion();
                    if(!TextUtils.isEmpty(version) && !TextUtils.isEmpty(currentVersion) && !version.equalsIgnoreCase(currentVersion)){
                        deviceInfo.setHasNew(true);
                    }
                    mMainPageView.getFirmwareSuccess(deviceInfo);

                } else if (response.getCode() == 9132) {
                    LogUtils.d("not-existent job record.");
                }
            }
        });
    }

    /**
     * Delegates to DeviceBindOrUnbindPresenter. On success the view receives the devices string
     * that was passed in, not the product id from the callback.
     */
    @Override
    public void unBindDevice(String devices) {
        new DeviceBindOrUnbindPresenter().belvirexUnBindDevice(devices, new DeviceBindOrUnbindPresenter.belvirexUnbindCallBack() {
            @Override
            public void belvirexUnbindDeviceSuccess(String product_id) {
                mMainPageView.unbindDeviceSuccess(devices);
            }

            @Override
            public void belvirexUnbindDeviceFail() {
                mMainPageView.unbindDeviceFail();
            }
        });
    }

    /**
     * The upload result comes back through uploadUserHabitsSuccess, which caches the habit locally
     * only when it is "device_list_sort".
     */
    @Override
    public void setUserHabits(UserHabitInfoBean userHabitInfoBean) {
        userHabitsPresenter.uploadUserHabits(userHabitInfoBean);
    }

    /**
     * Reorders the shared device list from MainPageHelper so that the devices named in the
     * "device_list_sort" habit come first, in the habit's order, followed by the rest in their
     * existing order. Nothing happens, and the callback is not called, when the list is empty, the
     * habit is absent or its value is empty.
     */
    @Override
    public void deviceListSort(DeviceListSortCallback deviceListSortCallback) {
        if (MainPageHelper.getDeviceListData().size() <= 0) {
            return;
        }
        UserHabitInfoBean userHabitInfoBean = OldDeviceConfig.mHabitInfoBeanList.get("device_list_sort");
        if (userHabitInfoBean != null) {
            String device_ids = userHabitInfoBean.getHabit_value();
            if (!TextUtils.isEmpty(device_ids)) {
                // The habit value is a "|"-separated list of device ids, and the pipe is escaped
                // because split takes a regex. For example, with list [A,B,C,D] and value "C||A",
                // the ids are C, "" and A. The empty id is skipped, the front becomes [C,A], and
                // the result is [C,A,B,D].
                String[] ids = device_ids.split("\\|");
                List<NewDeviceInfo> deviceList = new ArrayList<>();
                for (int i = 0; i < ids.length; i++) {
                    String id = ids[i];
                    if (TextUtils.isEmpty(id))
                        continue;
                    // only the first device matching each id is moved to the front
                    for (NewDeviceInfo deviceInfo : MainPageHelper.getDeviceListData()) {
                        if (id.equals(deviceInfo.getUId())) {
                            deviceList.add(deviceInfo);
                            break;
                        }
                    }
                }
                // The moved devices are removed from the shared list and the remainder is appended
                // after them. The list returned by getDeviceListData is then cleared and refilled
                // rather than replaced, so the new order appears in that same list object.
                MainPageHelper.getDeviceListData().removeAll(deviceList);
                deviceList.addAll(MainPageHelper.getDeviceListData());
                MainPageHelper.getDeviceListData().clear();
                MainPageHelper.getDeviceListData().addAll(deviceList);
                deviceListSortCallback.addComplete();
            }
        }
    }

    /**
     * Asks the server to refresh the device list, sending the V3 header and the IoT app key for
     * the current environment, test or not. The callback may be null, and each branch checks for
     * that. When the callback is a LifecycleOwner, the request is bound to it.
     */
    @Override
    public void forceRefresh(ForceRefreshCallback forceRefreshCallback) {
        Map<String, Object> params = new HashMap<>();
        Map<String, String> header = HeaderHelper.getV3Header2();
        params.put("header", header);
        params.put("openIdAppKey", AppConfigCenter.getAliAppKey(Global.isTestEnv()));
        CloudApiV5 api = RequestUtils.createMainApi(CloudApiV5.class);
        RequestBody requestBody = RequestUtils.createRequestBody(params);

        RxRequestUtils.request(forceRefreshCallback instanceof LifecycleOwner ? (LifecycleOwner) forceRefreshCallback : null, api.forceRefresh(requestBody), new DefaultRequestListener<NewBaseHeader>() {
            @Override
            public void onError(@NonNull String code, @Nullable String msg) {
                super.onError(code, msg);
                if (forceRefreshCallback != null) {
                    forceRefreshCallback.getForceRefreshFail(code);
                }
            }

            @Override
            public void onSuccess(NewBaseHeader data) {
                if (forceRefreshCallback != null) {
                    forceRefreshCallback.getForceRefreshSuccess();
                }
            }
        });

    }

    /**
     * Loads the user's device groups and always puts a synthetic group with id 0 first. Group id 0
     * means no group filter in getDeviceListV5, and getGroupDeviceList skips it. Each server group
     * is copied with its id, name, device count and offline flag. Errors go only to the listener's
     * default handling.
     */
    @Override
    public void queryGroupingList() {
        Map<String, Object> params = new HashMap<>();
        Map<String, String> header = HeaderHelper.getV3Header2();
        params.put("header", header);
        CloudApiV3 api = RequestUtils.createMainApi(CloudApiV3.class);
        RequestBody requestBody = RequestUtils.createRequestBody(params);
        RxRequestUtils.request(mDeviceListView instanceof LifecycleOwner ? (LifecycleOwner) mDeviceListView : null, api.getQueryGroupingList(requestBody), new DefaultRequestListener<QueryGroupingListResponse>() {
            @Override
            public void onSuccess(QueryGroupingListResponse queryGroupingListResponse) {
                List<GroupingBean> data = new ArrayList<>();
                GroupingBean defaultBean = new GroupingBean();
                defaultBean.setGroupingId(0);
                defaultBean.setGroupingName(BasicApplication.getAppContext().getResources().getString(R.string.all_devices));
                AApplication context = BasicApplication.getAppContext();
                {
                    // The final label of the id-0 group depends on
                    // ControlFunctionsHelp.getSupportNewUi: the "total" string when it is true,
                    // otherwise "all devices".
                    if (ControlFunctionsHelp.getSupportNewUi()) {
                        defaultBean.setGroupingName(context.getResources().getString(R.string.total));
                    } else {
                        defaultBean.setGroupingName(context.getResources().getString(R.string.all_devices));
                    }
                }
                data.add(defaultBean);
                List<QueryGroupingListResponse.GroupingList> groupingList = queryGroupingListResponse.getGroupingList();
                for (QueryGroupingListResponse.GroupingList bean : groupingList) {
                    GroupingBean groupingBean = new GroupingBean();
                    groupingBean.setGroupingId(bean.getGroupingId());
                    groupingBean.setGroupingName(bean.getGroupingName());
                    groupingBean.setDeviceCount(bean.getDeviceCount());
                    groupingBean.setOfflineGroupFlag(bean.getOfflineGroupFlag());
                    data.add(groupingBean);
                }
                mDeviceListView.queryGroupingListSuccess(data);
            }

            @Override
            public void onError(@NonNull String errorCode, @Nullable String errorMsg) {
                super.onError(errorCode, errorMsg);
            }
        });
    }

    /**
     * Requests one page of 10 devices starting at startRowKey. An offline flag of 1 selects the
     * offline endpoint and leaves out groupingId. Otherwise groupingId is sent when it is
     * non-zero. For example, (null, 5, 0) asks for group 5, (null, 7, 1) asks for the offline
     * list, and (null, 0, 0) asks for all devices.
     */
    @Override
    public void getDeviceListV5(String startRowKey, int groupingId, int offlineGroupFlag) {
        Map<String, Object> params = new HashMap<>();
        Map<String, String> header = HeaderHelper.getV5Header();
        params.put("header", header);
        params.put("page", getPageRequestInfo(startRowKey));
        if (groupingId != 0 && offlineGroupFlag != 1) {
            params.put("groupingId", groupingId);
        }
        CloudApiV5 api = RequestUtils.createMainApi(CloudApiV5.class);
        RequestBody requestBody = RequestUtils.createRequestBody(params);
        Observable observable;
        if (offlineGroupFlag != 1) {
            observable = api.getDeviceListV5(requestBody);
        } else {
            observable = api.getOffLineDeviceListV5(requestBody);
        }
        // Success goes through setDeviceListData with the requested group id. Business errors pass
        // their code to ali_GetDeviceListError, and other errors call ali_GetDeviceListFail.
        RxRequestUtils.request(getMainPageOwner(), observable, new BusinessRequestListener<GetDeviceListResponseV5>() {
            @Override
            public void onSuccess(GetDeviceListResponseV5 response) {
                setDeviceListData(response, groupingId);
            }

            @Override
            public void onBusinessError(@NonNull String errorCode, @Nullable String errorMsg) {
                mMainPageView.ali_GetDeviceListError(errorCode);
            }

            @Override
            public void onError(@NonNull String errorCode, @Nullable String errorMsg) {
                super.onError(errorCode, errorMsg);
                mMainPageView.ali_GetDeviceListFail();
            }
        });
    }

    /**
     * 获取所有分组的设备信息
     */
    @Override
    public void getGroupDeviceList(List<GroupingBean> groupingBeans) {
        // Clearing first keeps responses from an earlier call out of this call's result.
        getDeviceListResponseV5List.clear();
        // 使用 RxJava 处理并行请求
        Observable.fromIterable(groupingBeans)
                .flatMap(bean -> {
                    // The synthetic group 0 is skipped by returning an empty observable, so it
                    // adds nothing to the results.
                    if (bean.getGroupingId() != 0) {
                        // Each real group becomes its own observable that makes one first-page
                        // request and is subscribed on the IO scheduler. Because flatMap merges
                        // them, the requests run concurrently and can finish in any order.
                        return Observable.create(emitter -> {
                            Map<String, Object> params = new HashMap<>();
                            Map<String, String> header = HeaderHelper.getV5Header();
                            params.put("header", header);
                            params.put("page", getPageRequestInfo(null));
                            // This follows the same rule as getDeviceListV5: offline groups use
                            // the offline endpoint without a groupingId.
                            if (bean.getOfflineGroupFlag() != 1) {
                                params.put("groupingId", bean.getGroupingId());
                            }
                            CloudApiV5 api = RequestUtils.createMainApi(CloudApiV5.class);
                            RequestBody requestBody = RequestUtils.createRequestBody(params);
                            Observable observable;
                            if (bean.getOfflineGroupFlag() != 1) {
                                observable = api.getDeviceListV5(requestBody);
                            } else {
                                observable = api.getOffLineDeviceListV5(requestBody);
                            }
                            RxRequestUtils.request(getMainPageOwner(), observable, new DefaultRequestListener<GetDeviceListResponseV5>() {
                                @Override
                                public void onSuccess(GetDeviceListResponseV5 reponse) {
                                    GetDeviceListResponse getDeviceListResponse = new GetDeviceListResponse();
                                    List<DeviceInfo> deviceInfos = new ArrayList<> () ;
                                    // This row conversion matches setDeviceListData, but here the
                                    // prefs, AccountManager and showAlgo are left untouched.
                                    boolean hasRows = reponse.getData().getRows() != null && !reponse.getData().getRows().isEmpty();
                                    if (hasRows) {
                                        deviceInfos = new ArrayList<>();
                                    }
                                    for(RowsBean rowsBean : hasRows ? reponse.getData().getRows() : new ArrayList<RowsBean>()) {
                                        DeviceInfo deviceInfo = new DeviceInfo();
                                        deviceInfo = MainPageHelper.setDeviceInfoData(deviceInfo ,rowsBean) ;
                                        deviceInfos.add(deviceInfo);
                                    }
                                    getDeviceListResponse.setDevice_info_list(deviceInfos);
                                    getDeviceListResponse.setNextStartRowKey(reponse.getData().getNextStartRowKey());
                                    getDeviceListResponse.setCount(reponse.getData().getCount());
                                    // The group id is stored on each response because
                                    // getDeviceListResponseV5List fills in completion order, not
                                    // in the order of groupingBeans.
                                    getDeviceListResponse.setGroupId(bean.getGroupingId());
                                    getDeviceListResponseV5List.add(getDeviceListResponse);
                                    // The emitted group id only feeds the toList result, which is
                                    // logged. The view reads the shared list instead.
                                    emitter.onNext(bean.getGroupingId()); // 发送结果
                                    emitter.onComplete();
                                }

                                @Override
                                public void onError(@NonNull String errorCode, @Nullable String errorMsg) {
                                    super.onError(errorCode, errorMsg);
                                    mMainPageView.ali_GetDeviceListFail();
                                    // Completing without emitting lets toList still finish when a
                                    // group fails. The final callback then receives a list without
                                    // that group, after the view has already been told of the
                                    // failure.
                                    emitter.onComplete();
                                }
                            });
                        }).subscribeOn(Schedulers.io()); // 在 IO 线程中执行
                    } else {
                        return Observable.empty();
                    }
                })
                .toList() // 收集所有结果
                .subscribe(results -> {
                    // 处理所有请求的响应
                    Log.i(TAG, "results = " + results.toString());
                    // Runs once, after every group observable has completed, and hands the view
                    // the whole shared list.
                    mMainPageView.getV5DeviceListByGroupSuccess(getDeviceListResponseV5List);
                }, error -> {
                    Log.e(TAG, "请求失败", error);
                });
    }

    /**
     * Rebuilds the habit map from scratch by reusing the existing map or creating one, then
     * clearing it. Level "1" habits are keyed by habit name plus device id, level "0" habits by
     * habit name alone, and other levels are dropped. For example, "device_list_sort" at level "0"
     * is stored under "device_list_sort". A null list leaves the map empty, and a later item with
     * the same key replaces an earlier one.
     */
    @Override
    public void updateUserHabitsList(List<UserHabitInfoBean> habit_info_list) {
        if (OldDeviceConfig.mHabitInfoBeanList != null) {
            OldDeviceConfig.mHabitInfoBeanList.clear();
        } else {
            OldDeviceConfig.mHabitInfoBeanList = new ArrayMap<>();
        }
        if (habit_info_list != null) {
            for (UserHabitInfoBean item : habit_info_list) {
                if ("1".equals(item.getHabit_level())) {
                    LogUtils.e("uploadUserHabitsSuccess 更新用户习惯 1");
                    OldDeviceConfig.mHabitInfoBeanList.put(item.getHabit_name() + item.getDevice_id(), item);
                } else if ("0".equals(item.getHabit_level())) {
                    LogUtils.e("uploadUserHabitsSuccess 更新用户习惯 2");
                    OldDeviceConfig.mHabitInfoBeanList.put(item.getHabit_name(), item);
                }
            }
        }
    }

    /**
     * Adds or replaces a single habit without clearing the map, using the same keys as the list
     * version. It expects the map to exist already and the habit level to be non-null.
     */
    public static void updateUserHabitsList(UserHabitInfoBean item) {
        if (item != null) {
            if (item.getHabit_level().equals("1")) {
                LogUtils.e("uploadUserHabitsSuccess 更新用户习惯 3 " + item.getHabit_name() + item.getDevice_id() + " " + new Gson().toJson(item));
                OldDeviceConfig.mHabitInfoBeanList.put(item.getHabit_name() + item.getDevice_id(), item);
            } else if ("0".equals(item.getHabit_level())) {
                LogUtils.e("uploadUserHabitsSuccess 更新用户习惯 4");
                OldDeviceConfig.mHabitInfoBeanList.put(item.getHabit_name(), item);
            }
        }
    }

    /**
     * Only a successful "device_list_sort" upload is written into the local map, so the next
     * deviceListSort uses the new order without fetching habits again. Other habit names are not
     * cached here.
     */
    @Override
    public void uploadUserHabitsSuccess(UserHabitInfoBean userHabitInfoBean) {
        if (userHabitInfoBean != null) {
            if (userHabitInfoBean.getHabit_name().equals("device_list_sort")) {
                LogUtils.e("uploadUserHabitsSuccess 更新用户习惯 5");
                OldDeviceConfig.mHabitInfoBeanList.put("device_list_sort", userHabitInfoBean);
            }
        }
    }

    /**
     * Upload failures are not reported to the view.
     */
    @Override
    public void uploadUserHabitsFail() {
    }


    /**
     * 查询通话信息
     *
     * @param deviceId 设备 id
     */
    @Override
    public void queryCallInfo(String deviceId) {
        // The V3 header is built from the device id. The request is bound to the device-list
        // view's lifecycle when that view is a LifecycleOwner.
        Map<String, Object> params = new HashMap<>();
        Map<String, String> header = HeaderHelper.getV3Header3(deviceId);
        params.put("header", header);
        CloudApiV5 api = RequestUtils.createMainApi(CloudApiV5.class);
        RequestBody requestBody = RequestUtils.createRequestBody(params);
        LifecycleOwner lifecycleOwner = null;
        if (mDeviceListView instanceof LifecycleOwner) {
            lifecycleOwner = (LifecycleOwner) mDeviceListView;
        }

        RxRequestUtils.request(lifecycleOwner,
                api.queryCallInfo(requestBody)
                , new DefaultRequestListener<CallInfoResponse>() {
                    @Override
                    public void onSuccess(CallInfoResponse callInfoResponse) {
                        // The result is dropped silently when the device is no longer in
                        // MainPageHelper's list or the response has no data. Otherwise the
                        // converted telephone info is stored on the device and the view is asked
                        // to refresh.
                        NewDeviceInfo deviceInfo = MainPageHelper.getNewDeviceBeanById(deviceId);
                        if (deviceInfo == null) {
                            return;
                        }
                        CallInfoResponse.DataBean data = callInfoResponse.getData();
                        if (data == null) {
                            return;
                        }
                        deviceInfo.setTelephoneInfo(MainPageHelper.tranTelephoneCallInfo(data));
                        //更新界面属性
                        mDeviceListView.queryCallInfoSuccess();
                    }

                    @Override
                    public void onError(@NonNull String errorCode, @Nullable String errorMessage, @Nullable Throwable throwable) {
                        super.onError(errorCode, errorMessage, throwable);
                        // Every error code goes to judgeToken first. Throwables that are not
                        // ApiException, including a null throwable, are also shown as an error
                        // message.
                        mDeviceListView.judgeToken(errorCode);
                        if (!(throwable instanceof ApiException)) {
                            mDeviceListView.showErrMessage(throwable);
                        }
                    }

                    @Override
                    public void onLoading(boolean loading) {
                        super.onLoading(loading);
                    }
                });
    }

    /**
     * Handled entirely by the static queryDeviceDetail helper, which reports to the given
     * callback.
     */
    @Override
    public void queryDeviceDetail(String deviceId, DeviceDetailCallback deviceDetailCallback) {
        BelvirexGoToNativeTools.queryDeviceDetail(deviceId, deviceDetailCallback);
    }

    /**
     * Fetches notices with notice_type "0" and forwards the response's body_info. Errors are only
     * logged.
     */
    @Override
    public void queryNotice() {
        Map<String, Object> params = new HashMap<>();
        Map<String, String> header = HeaderHelper.getV3Header2();
        params.put("header", header);
        params.put("notice_type", "0");
        CloudApiV2 api = RequestUtils.createMainApi(CloudApiV2.class);

        RequestBody requestBody = RequestUtils.createRequestBody(params);
        RxRequestUtils.request(
                mMainPageView instanceof LifecycleOwner ? (LifecycleOwner) mMainPageView : null,
                api.queryNotice(requestBody),
                new DefaultRequestListener<BaseResponseV2<Notice>>() {
                    @Override
                    public void onSuccess(BaseResponseV2<Notice> response) {
                        mMainPageView.queryNoticeSuccess(response.getBody_info());
                    }

                    @Override
                    public void onError(@NonNull String errorCode, @Nullable String errorMessage) {
                        super.onError(errorCode, errorMessage);
                        LogUtils.d(TAG, "onError -> " + errorCode);
                    }
                });
    }

    @Override
    public void addToCameraList(NewDeviceInfo deviceBean, int bindOrUnbind) {
        // Converts the device into the P2P layer's device-info form and creates a camera for it in
        // the P2PManager singleton.
        P2PManager.getInstance().createCamera(P2pDataHelp.INSTANCE.deviceInfoTranMYDeviceInfo(deviceBean));
    }

    @Override
    public void addManualUnbindDevice(String id) {
        // Delegates to a new DeviceBindOrUnbindPresenter and forwards the id and response, or the
        // error message, to the device-list view.
        new DeviceBindOrUnbindPresenter().addManualUnbindDevice(id, new DeviceBindOrUnbindPresenter.aliAddManualUnbindDeviceCallBack() {

            @Override
            public void addManualUnbindDeviceSuccess(String deviceId, NewBaseHeader entity) {
                mDeviceListView.addManualUnbindDeviceSuccess(deviceId, entity);
            }

            @Override
            public void addManualUnbindDeviceError(String msg) {
                mDeviceListView.addManualUnbindDeviceError(msg);
            }

        });
    }


    /**
     * The caller's listener receives the result and any error directly. The request is bound to
     * the main page's lifecycle when the page is a LifecycleOwner.
     */
    @Override
    public void queryAIConfig(DefaultRequestListener<AiAssistantConfigResponse> listener) {
        Map<String, Object> params = new HashMap<>();
        Map<String, String> header = HeaderHelper.getV5Header();
        params.put("header", header);
        CloudApiV4 api = RequestUtils.createMainApi(CloudApiV4.class);
        RequestBody requestBody = RequestUtils.createRequestBody(params);
        RxRequestUtils.request(getMainPageOwner(), api.queryAIConfig(requestBody), listener);
    }

    /**
     * Callback for forceRefresh. An implementation that is also a LifecycleOwner binds the request
     * to its lifecycle, and a failure delivers the error code from the request listener.
     */
    public interface ForceRefreshCallback {
        void getForceRefreshSuccess();

        void getForceRefreshFail(String errorCode);
    }

    /**
     * Callback passed unchanged to the queryDeviceDetail helper, which reports either the device
     * info or an error code through it.
     */
    public interface DeviceDetailCallback {
        void getDeviceDetailSuccess(NewDeviceInfo newDeviceInfo);
        void onGetDeviceDetailError(String errorCode);
    }

}
