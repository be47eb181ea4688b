/*
 * Runs the network calls behind the cloud playback screen and hands their results to the UI as
 * LiveData. Most methods build a map holding a "header" entry from HeaderHelper and a few request
 * fields. They send it as a request body through an API interface made by RequestUtils and write
 * the outcome into one of eight shared LiveData fields, which the screen reads through read-only
 * getters. Several methods instead create a new MutableLiveData on each call, subscribe on the io
 * scheduler, deliver on the main thread and return that object, so each caller sees only its own
 * reply. Calls that touch banners or prompts return at once while
 * ControlFunctionsHelp.isFillCloudStatusGuide() is true.
 */
package com.belvirex.qiaoanzhilian.ui.activity.play;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.belvirex.basic.util.Check;
import com.belvirex.common.AccountManager;
import com.belvirex.common.bean.v2.pay.VasPageRespone;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.common.util.AppUtil;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.biz.MainApiV2;
import com.belvirex.qiaoanzhilian.ali.data.api.v2.CloudApiV2;
import com.belvirex.qiaoanzhilian.ali.data.api.v3.CloudApiV3;
import com.belvirex.qiaoanzhilian.ali.data.api.v4.CloudApiV4;
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.DeviceBindRelation;
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.DeviceBindRelationResp;
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.ShareMsgInfoResp;
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.SystemMessageListResponse;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.raldatro.lib_common_data.bean.BaseResponseV2;
import com.raldatro.lib_common_data.bean.DeviceVmsPkgListResp;
import com.raldatro.lib_common_data.bean.NewBaseHeader;
import com.raldatro.lib_common_data.bean.VmsPkgDeviceInfo;
import com.raldatro.lib_common_data.bean.VmsPkgDeviceListResp;
import com.raldatro.lib_common_data.bean.VmsPkgInfo;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.CalendarListResponse;
import com.raldatro.lib_common_data.bean.v3.CsPromptMessageResponse;
import com.raldatro.lib_common_data.bean.v3.GetBannerDetailResponse;
import com.raldatro.lib_common_data.bean.v3.MarketingOperationPopUpInfoResp;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.jetbrains.annotations.NotNull;

public class CloudViewModel extends ViewModel {

    /**
     * Holds the latest prompt result. It always carries the promptStatus the caller asked for, on
     * success and on error alike.
     */
    private final MutableLiveData<CsPromptMessageResponse> csPromptMessageResponseLiveData = new MutableLiveData<>();

    /**
     * Banners from the last getBannerDetails call. Failure or missing data sets an empty list
     * here, not null.
     */
    private final MutableLiveData<List<GetBannerDetailResponse.DataBean>> bannerDetailLiveData = new MutableLiveData<>();

    /**
     * Set only when the reply has a non-null date list. A failed or empty reply leaves the
     * previous value in place.
     */
    private final MutableLiveData<List<CalendarListResponse.Date>> calendarListLiveData = new MutableLiveData<>();

    /**
     * Gets the reply's data on success and null on error.
     */
    private final MutableLiveData<MarketingOperationPopUpInfoResp.MarketingOperationPopUpInfo> marketingOperationPopUpInfoLiveData = new MutableLiveData<>();

    /**
     * Records of storage packages bound to the device. Set to null when the call fails or the
     * reply has no data.
     */
    private final MutableLiveData<List<VmsPkgInfo>> vmsPkgInfoListLiveData = new MutableLiveData<>();

    /**
     * True after a successful bind request and false after a failed one. The last finished request
     * wins.
     */
    private final MutableLiveData<Boolean> vmsPkgBindLiveData = new MutableLiveData<>();

    /**
     * True after a successful unbind and false after a failed one.
     */
    private final MutableLiveData<Boolean> vmsPkgUnbindLiveData = new MutableLiveData<>();

    /**
     * Devices returned for the last vas_type query, or null after an error.
     */
    private final MutableLiveData<List<VmsPkgDeviceInfo>> vmsPkgDevicesLiveData = new MutableLiveData<>();

    /**
     * Reports to the server that the banner at this position was closed. The reply is ignored and
     * no LiveData changes.
     */
    public void closeBanner(int position, String deviceId) {
        if (ControlFunctionsHelp.isFillCloudStatusGuide()) {
            return;
        }
        Map map = new HashMap<>();
        Map<String, Object> header = HeaderHelper.getV3Header2();
        // device_list is a one-element list and is added only when an id is given. Otherwise the
        // header goes out without it.
        if (Check.isNotEmpty(deviceId)) {
            List<String> deviceList = new ArrayList<>();
            deviceList.add(deviceId);
            header.put("device_list", deviceList);

        }
        map.put("header", header);
        map.put("position", position);
        RxRequestUtils.request(RequestUtils.createMainApi(CloudApiV3.class).closeBanner(RequestUtils.createRequestBody(map)),
                new DefaultRequestListener<GetBannerDetailResponse>() {
                    @Override
                    public void onSuccess(GetBannerDetailResponse response) {

                    }
                });
    }

    public LiveData<List<GetBannerDetailResponse.DataBean>> getBannerDetailLiveData() {
        return bannerDetailLiveData;
    }


    /**
     * Loads banners for a position, with an optional device model and device id. Unless the guard
     * returns early, every outcome ends with a value in bannerDetailLiveData.
     */
    public void getBannerDetails(int position, String deviceModel, String deviceId) {
        if (ControlFunctionsHelp.isFillCloudStatusGuide()) {
            return;
        }
        Map map = new HashMap<>();
        Map<String, Object> header = HeaderHelper.getV3Header2();
        if (Check.isNotEmpty(deviceId)) {
            List<String> deviceList = new ArrayList<>();
            deviceList.add(deviceId);
            header.put("device_list", deviceList);
        }
        map.put("header", header);
        map.put("position", position);
        // The model is sent only when it is neither null nor empty. The request then carries just
        // header and position.
        if (!TextUtils.isEmpty(deviceModel)) {
            map.put("deviceModel", deviceModel);
        }
        RxRequestUtils.request(RequestUtils.createMainApi(CloudApiV3.class).getBannerDetails(RequestUtils.createRequestBody(map)),
                new DefaultRequestListener<GetBannerDetailResponse>() {
                    @Override
                    public void onError(@NonNull String code, @Nullable String msg) {
                        super.onError(code, msg);
                        // On error an empty list is still published, so observers get a definite
                        // answer instead of no update.
                        List<GetBannerDetailResponse.DataBean> dataBeans = new ArrayList<>();
                        bannerDetailLiveData.setValue(dataBeans);
                    }

                    @Override
                    public void onSuccess(GetBannerDetailResponse response) {
                        // The data is copied into a new list, which turns a null payload into an
                        // empty list.
                        List<GetBannerDetailResponse.DataBean> dataBeans = new ArrayList<>();
                        if(response.getData() != null) {
                            dataBeans.addAll(response.getData());
                        }
                        bannerDetailLiveData.setValue(dataBeans);
                    }
                });
    }

    /**
     * Asks for the days that have cloud playback for one device. The header is built here by hand
     * from seqno, user id and token, and device_list holds the plain id string.
     */
    public void getCalendarData(String deviceId) {
        Log.e("getCalendarData", "getCalendarData deviceId : " + deviceId);
        Map header = new HashMap();
        header.put("seqno", CommonUtil.getSeqno());
        header.put("user_id", AccountManager.getUserId());
        header.put("token", AccountManager.getToken());
        header.put("device_list", deviceId);

        Map headerMap = new HashMap();
        headerMap.put("header", header);

        // obj is passed as an empty second argument next to the request body.
        Map obj = new HashMap();
        RxRequestUtils.request(RequestUtils.createMainApi(CloudApiV4.class)
                        .getCalendarCloudBackList(RequestUtils.createRequestBody(headerMap), obj),
                new DefaultRequestListener<CalendarListResponse>() {
                    @Override
                    public void onSuccess(CalendarListResponse response) {
                        // Both the data and its date list must be non-null. Otherwise nothing is
                        // published.
                        if(response.getData() != null && response.getData().getDateList() != null){
                            calendarListLiveData.setValue(response.getData().getDateList());
                        }
                    }
                });
    }

    public LiveData<List<CalendarListResponse.Date>> getCalendarListLiveData() {
        return calendarListLiveData;
    }


    /**
     * Queries the prompt message for a device, prompt status and page type. The guard check comes
     * first and can skip the request.
     */
    public void queryCsPromptMessage(String deviceId, int promptStatus, int pageType) {
        if (ControlFunctionsHelp.isFillCloudStatusGuide()) {
            return;
        }
        Map header = new HashMap();
        // Here the whole header comes from getV3Header3(deviceId), not from a shared header with
        // device_list added.
        header.put("header", HeaderHelper.getV3Header3(deviceId));
        header.put("promptStatus", promptStatus);
        header.put("pageType", pageType);
        RxRequestUtils.request(RequestUtils.createMainApi(CloudApiV3.class).queryCsPromptMessage(RequestUtils.createRequestBody(header)),
                new DefaultRequestListener<CsPromptMessageResponse>() {
                    @Override
                    public void onError(@NonNull String code, @Nullable String msg) {
                        super.onError(code, msg);
                        // On failure a blank response with the requested promptStatus is
                        // published, so observers can still tell which status the result belongs
                        // to.
                        CsPromptMessageResponse response = new CsPromptMessageResponse();
                        response.setPromptStatus(promptStatus);
                        csPromptMessageResponseLiveData.setValue(response);
                    }
                    @Override
                    public void onSuccess(CsPromptMessageResponse response) {
                        // A null success body is replaced so that setPromptStatus cannot throw.
                        if(response == null){
                            response = new CsPromptMessageResponse();
                        }
                        response.setPromptStatus(promptStatus);
                        csPromptMessageResponseLiveData.setValue(response);
                    }
                });
    }

    public LiveData<CsPromptMessageResponse> getCsPromptMessageResponseLiveData() {
        return csPromptMessageResponseLiveData;
    }

    /**
     * Returns a new LiveData for this call only. It receives the device's bind relation, or null
     * on error or timeout. Nothing is posted when the reply object itself is null.
     */
    public MutableLiveData<DeviceBindRelation> getDeviceBindRelation(String deviceId) {
        MutableLiveData<DeviceBindRelation> bindRelation = new MutableLiveData<>();
        Map header = new HashMap();
        header.put("header", HeaderHelper.getV2Header(deviceId));
        RequestUtils.createMainApi(CloudApiV4.class).getDeviceBindRelation(RequestUtils.createRequestBody(header))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .timeout(2000, TimeUnit.MILLISECONDS)
                .subscribe(new Observer<DeviceBindRelationResp>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(DeviceBindRelationResp deviceBindRelationResp) {
                        if (deviceBindRelationResp != null) {
                            // postValue is safe from any thread, although observeOn already brings
                            // delivery onto the main thread.
                            bindRelation.postValue(deviceBindRelationResp.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        bindRelation.postValue(null);

                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return bindRelation;
    }

    /**
     * Binds the listed package ids to the device. Only the success or failure of the request
     * reaches vmsPkgBindLiveData.
     */
    public void vmsPkgBind(String deviceId, List<String> pkgIds) {
        Map header = new HashMap();
        header.put("header", HeaderHelper.getV2Header(deviceId));
        header.put("pkgIds", pkgIds);
        RxRequestUtils.request(RequestUtils.createMainApi(CloudApiV2.class).vmsPkgBind(RequestUtils.createRequestBody(header)),
                new DefaultRequestListener<NewBaseHeader>() {
                    @Override
                    public void onError(@NonNull String code, @Nullable String msg) {
                        super.onError(code, msg);
                        vmsPkgBindLiveData.setValue(false);
                    }

                    @Override
                    public void onSuccess(NewBaseHeader response) {
                        vmsPkgBindLiveData.setValue(true);
                    }
                });
    }

    /**
     * Unbinds packages from the device, sending only the header, and reports true or false through
     * vmsPkgUnbindLiveData.
     */
    public void vmsPkgUnbind(String deviceId) {
        Map header = new HashMap();
        header.put("header", HeaderHelper.getV2Header(deviceId));
        RxRequestUtils.request(RequestUtils.createMainApi(CloudApiV2.class).vmsPkgUnbind(RequestUtils.createRequestBody(header)),
                new DefaultRequestListener<NewBaseHeader>() {
                    @Override
                    public void onError(@NonNull String code, @Nullable String msg) {
                        super.onError(code, msg);
                        vmsPkgUnbindLiveData.setValue(false);
                    }

                    @Override
                    public void onSuccess(NewBaseHeader response) {
                        vmsPkgUnbindLiveData.setValue(true);
                    }
                });
    }

    public LiveData<Boolean> getVmsPkgBindLiveData() {
        return vmsPkgBindLiveData;
    }

    public LiveData<Boolean> getVmsPkgUnbindLiveData() {
        return vmsPkgUnbindLiveData;
    }

    /**
     * 查询设备已绑定的存储包信息
     */
    public void getDeviceVmsPkgInfoList(String deviceId) {
        // The using flag is always sent as false. Observers get the records list, or null when
        // data is missing or the call fails.
        Map header = new HashMap();
        header.put("header", HeaderHelper.getV2Header(deviceId));
        header.put("using", false);
        RxRequestUtils.request(RequestUtils.createMainApi(CloudApiV2.class).queryDeviceVmsPkgList(RequestUtils.createRequestBody(header)),
                new DefaultRequestListener<DeviceVmsPkgListResp>() {
                    @Override
                    public void onError(@NonNull String code, @Nullable String msg) {
                        super.onError(code, msg);
                        vmsPkgInfoListLiveData.setValue(null);
                    }

                    @Override
                    public void onSuccess(DeviceVmsPkgListResp response) {
                        if (response.getData() != null) {
                            vmsPkgInfoListLiveData.setValue(response.getData().getRecords());
                        } else {
                            vmsPkgInfoListLiveData.setValue(null);
                        }
                    }
                });
    }

    public LiveData<List<VmsPkgInfo>> getDeviceVmsPkgInfoListLiveData() {
        return vmsPkgInfoListLiveData;
    }

    /**
     * Fetches the oldest unprocessed share message into a new per-call LiveData. The V5 header is
     * used with no device id. An error posts null, and a null reply posts nothing.
     */
    public MutableLiveData<SystemMessageListResponse.DataBean.RowsBean> getEarliestUnprocessedShareMsg() {
        MutableLiveData<SystemMessageListResponse.DataBean.RowsBean> unprocessedShareLiveData = new MutableLiveData<>();
        Map map = new HashMap<>();
        map.put("header", HeaderHelper.getV5Header());
        RequestUtils.createMainApi(CloudApiV4.class).getEarliestUnprocessedShareMsg(RequestUtils.createRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ShareMsgInfoResp>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ShareMsgInfoResp shareMsgInfoResp) {
                        if (shareMsgInfoResp != null) {
                            unprocessedShareLiveData.postValue(shareMsgInfoResp.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        unprocessedShareLiveData.postValue(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        return unprocessedShareLiveData;
    }

    /**
     * Shortcut that forwards to the two-argument form with an empty pagerType.
     */
    public MutableLiveData<VasPageRespone> getUrl(String vasType) {
        return getUrl("", vasType);
    }

    /**
     * Asks for the value-added-service page of vasType, sending app version, phone model and
     * system version. Returns a new LiveData that gets body_info, or null on error.
     */
    public MutableLiveData<VasPageRespone> getUrl(String pagerType, String vasType) {
        MutableLiveData<VasPageRespone> vasPageRespLiveData = new MutableLiveData<>();
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> header = HeaderHelper.getV3Header2();
        map.put("header", header);
        // htmlType is added only when pagerType passes the non-empty check and is not "-1". For
        // example, "-1" leaves the field out just as a missing type does.
        if(Check.isNotEmpty(pagerType) && !pagerType.equals("-1"))
            map.put("htmlType",pagerType);
        map.put("app_version", AppUtil.getAppVersionName());
        map.put("phone_model", AppUtil.getPhoneModel());
        map.put("system_version", AppUtil.getSystemVersion());
        map.put("vas_type", vasType);
        RequestUtils.createMainApi(MainApiV2.class).checkVasPage(RequestUtils.createRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponseV2<VasPageRespone>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResponseV2<VasPageRespone> response) {
                        if (response != null) {
                            vasPageRespLiveData.postValue(response.getBody_info());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        vasPageRespLiveData.postValue(null);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
        return vasPageRespLiveData;
    }

    /**
     * 云内容投放接口
     */
    public void queryMarketingOperationPopUpInfo(@NotNull NewDeviceInfo deviceInfo) {
        // The header is built from the device id in deviceInfo, so deviceInfo must not be null.
        Map map = new HashMap();
        map.put("header", HeaderHelper.getV2Header(deviceInfo.getDeviceid()));
        // iccId has three forms. It is absent when the ICCID is null or empty, an empty string
        // when the ICCID is the text "NULL" or "null", and the real value otherwise.
        if(!TextUtils.isEmpty(deviceInfo.getICCID())){
            if(deviceInfo.getICCID().equals("NULL") || deviceInfo.getICCID().equals("null")){
                map.put("iccId","");
            } else {
                map.put("iccId",deviceInfo.getICCID());
            }

        }
        map.put("deviceModel", deviceInfo.getDeviceModel());
        RxRequestUtils.request(RequestUtils.createMainApi(CloudApiV3.class).queryMarketingOperationPopUpInfo(RequestUtils.createRequestBody(map)),
                new DefaultRequestListener<MarketingOperationPopUpInfoResp>() {
                    @Override
                    public void onError(@NonNull String code, @Nullable String msg) {
                        super.onError(code, msg);
                        marketingOperationPopUpInfoLiveData.setValue(null);
                    }

                    @Override
                    public void onSuccess(MarketingOperationPopUpInfoResp response) {
                        // Whatever getData returns is published as is, null included.
                        marketingOperationPopUpInfoLiveData.setValue(response.getData());
                    }
                });
    }

    public LiveData<MarketingOperationPopUpInfoResp.MarketingOperationPopUpInfo> getMarketingOperationPopUpInfoLiveData() {
        return marketingOperationPopUpInfoLiveData;
    }

    /**
     * 标记消息保持已关闭状态
     */
    public void markAsClose(String msgId) {
        // Fire-and-forget: every observer callback is empty, so neither success nor failure
        // reaches the caller or any LiveData.
        Map map = new HashMap<>();
        map.put("msgId", msgId);
        map.put("header", HeaderHelper.getV5Header());
        RequestUtils.createMainApi(CloudApiV4.class).markAsClose(RequestUtils.createRequestBody(map))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NewBaseHeader>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(NewBaseHeader newBaseHeader) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Lists the devices tied to packages of the given vas_type and publishes them, or null on
     * error.
     */
    public void queryVmsPkgDevices(String vasType) {
        Map map = new HashMap();
        map.put("header", HeaderHelper.getV3Header2());
        map.put("vas_type", vasType);
        RxRequestUtils.request(RequestUtils.createMainApi(CloudApiV2.class).queryVmsPkgDevice(RequestUtils.createRequestBody(map)),
                new DefaultRequestListener<VmsPkgDeviceListResp>() {
                    @Override
                    public void onError(@NonNull String code, @Nullable String msg) {
                        super.onError(code, msg);
                        vmsPkgDevicesLiveData.setValue(null);
                    }

                    @Override
                    public void onSuccess(VmsPkgDeviceListResp response) {
                        vmsPkgDevicesLiveData.setValue(response.getData());
                    }
                });
    }

    public LiveData<List<VmsPkgDeviceInfo>> getVmsPkgDevicesLiveData() {
        return vmsPkgDevicesLiveData;
    }


    /**
     * Starts AI audio transcription for the device between startTime and endTime. The result goes
     * straight to the caller's listener and no LiveData changes.
     */
    public void startAiTrans(String deviceId, String startTime, String endTime, DefaultRequestListener listener) {
        Map map = new HashMap();
        map.put("header", HeaderHelper.getV3Header3(deviceId));
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        RxRequestUtils.request( RequestUtils.createMainApi(CloudApiV4.class).startAiAudioTranscription(RequestUtils.createRequestBody(map)), listener);
    }

}
