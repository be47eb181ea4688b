/*
 * Sends one device's phone-reminder settings to the cloud and passes the results back to callers.
 * Each request puts a device header from HeaderHelper and some form fields into a map, turns the
 * map into a request body, and runs it through RxRequestUtils. The request is tied to the
 * callback's lifecycle when that callback is a LifecycleOwner. Adding and deleting numbers report
 * to a listener given with each call, along with the list position passed in. Settings changes and
 * call-info queries report to the callback given at construction.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.phone_reminder;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_am.AMApiV3;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.qiaoanzhilian.ali.data.api.v5.CloudApiV5;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.HttpResultUtilV3;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.PhoneReminderSetResponse;
import com.raldatro.lib_common_data.bean.v3.device_list.CallInfoResponse;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class PhoneReminderPresenterImpl implements PhoneReminderPresenter{

    public static final String TAG = "PhoneReminderPresenterImpl";


    /**
     * Gets the results of modifyPhoneReminderSet and queryCallInfo, and is also checked as the
     * lifecycle owner for every request in this class.
     */
    public PhoneReminderSetCallBack callBack;


    public PhoneReminderPresenterImpl(PhoneReminderSetCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Returns the callback as the owner only when it is also a LifecycleOwner, for example an
     * activity or fragment that implements it; otherwise RxRequestUtils gets null.
     */
    private LifecycleOwner getOwner() {
        return (callBack instanceof LifecycleOwner) ? (LifecycleOwner) callBack : null;
    }


    /**
     * Sends the whole phone list string together with the new number and its verification code.
     * The position is not sent; it is handed back on success so the caller can find the row it
     * added.
     */
    @Override
    public void addPhoneRemindPhoneNumber(String deviceId, String add_phone, String phone_list_str, String verify_code,int position, AddPhoneNumberCallBack addPhoneNumberCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("header", HeaderHelper.getV3Header3(deviceId));
        map.put("phone_list_str",phone_list_str);
        map.put("add_phone",add_phone);
        map.put("verify_code",verify_code);
        AMApiV3 cloudApiV5 = RequestUtils.createMainApi(AMApiV3.class);
        RequestBody requestBody = RequestUtils.createRequestBody(map);
        // Adding, deleting and general settings changes all use the same modifyPhoneReminderSet
        // endpoint; the fields in the body decide what the request changes.
        RxRequestUtils.request(getOwner(), cloudApiV5.modifyPhoneReminderSet(requestBody), new DefaultRequestListener<PhoneReminderSetResponse>() {
            @Override
            public void onError(@NonNull String errorCode, @Nullable String msg) {
                super.onError(errorCode, msg);
                LogUtils.i(TAG, "modifyPhoneReminderSet onError error_code=" + errorCode);
                // The tip text is built by HttpResultUtilV3 from the error code alone; the server
                // message only goes to the super handler.
                addPhoneNumberCallBack.onAddFail(errorCode, HttpResultUtilV3.requestSuccessShow(errorCode,""));
            }

            @Override
            public void onSuccess(PhoneReminderSetResponse data) {
                addPhoneNumberCallBack.onAddSuccess(data,position);
            }
        });
    }

    /**
     * Sends only the header and the phone list string, with no add_phone or verify_code fields. On
     * success the caller gets back the position it passed in.
     */
    @Override
    public void deletePhoneRemindPhoneNumber(String deviceId, String phone_list_str,int position,DeletePhoneNumberCallBack deleteCallBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("header", HeaderHelper.getV3Header3(deviceId));
        map.put("phone_list_str",phone_list_str);

        AMApiV3 cloudApiV5 = RequestUtils.createMainApi(AMApiV3.class);
        RequestBody requestBody = RequestUtils.createRequestBody(map);
        RxRequestUtils.request(getOwner(), cloudApiV5.modifyPhoneReminderSet(requestBody), new DefaultRequestListener<PhoneReminderSetResponse>() {
            @Override
            public void onError(@NonNull String errorCode, @Nullable String msg) {
                super.onError(errorCode, msg);
                LogUtils.i(TAG, "modifyPhoneReminderSet onError error_code=" + errorCode);
                deleteCallBack.ondeleteFail(errorCode,HttpResultUtilV3.requestSuccessShow(errorCode,""));
            }

            @Override
            public void onSuccess(PhoneReminderSetResponse data) {
                deleteCallBack.ondeleteSuccess(data,position);
            }
        });
    }


    /**
     * Each optional field goes into the body only when TextUtils.isEmpty is false, so a null or
     * empty argument leaves its key out. For example, setPhoneRemindTime passes an empty switch,
     * so call_phone_switch is not sent.
     */
    @Override
    public void modifyPhoneReminderSet(String deviceId, String begin_time_str, String end_time_str, String call_phone_switch, String phone_list_str, String add_phone,String verify_code) {
        Map<String, Object> map = new HashMap<>();
        map.put("header", HeaderHelper.getV3Header3(deviceId));
        if (!TextUtils.isEmpty(begin_time_str)){
            map.put("begin_time_str", begin_time_str);
        }
        if (!TextUtils.isEmpty(end_time_str)){
            map.put("end_time_str", end_time_str);
        }
        if (!TextUtils.isEmpty(call_phone_switch)) {
            map.put("call_phone_switch", call_phone_switch);
        }
        if (!TextUtils.isEmpty(phone_list_str)){
            map.put("phone_list_str", phone_list_str);
        }
        if (!TextUtils.isEmpty(add_phone)) {
            map.put("add_phone", add_phone);
        }
        if (!TextUtils.isEmpty(verify_code)) {
            map.put("verify_code", verify_code);
        }

        AMApiV3 cloudApiV5 = RequestUtils.createMainApi(AMApiV3.class);
        RequestBody requestBody = RequestUtils.createRequestBody(map);
        RxRequestUtils.request(getOwner(), cloudApiV5.modifyPhoneReminderSet(requestBody), new DefaultRequestListener<PhoneReminderSetResponse>() {
            @Override
            public void onError(@NonNull String errorCode, @Nullable String msg) {
                super.onError(errorCode, msg);
                // Failures here go to the constructor callback, not to a per-call listener as in
                // add and delete.
                callBack.onPhoneReminderSetFail(errorCode,HttpResultUtilV3.requestSuccessShow(errorCode,""));
            }

            @Override
            public void onSuccess(PhoneReminderSetResponse data) {
                callBack.onPhoneReminderSetSuccess(data);
            }
        });
    }


    /**
     * Sends only the header. On success it converts the returned call info into the device object
     * from MainPageHelper and hands that object to the callback.
     */
    @Override
    public void queryCallInfo(String deviceId) {
        Map<String, Object> map = new HashMap<>();
        map.put("header", HeaderHelper.getV3Header3(deviceId));
        CloudApiV5 cloudApiV5 = RequestUtils.createMainApi(CloudApiV5.class);
        RequestBody requestBody = RequestUtils.createRequestBody(map);
        RxRequestUtils.request(getOwner(), cloudApiV5.queryCallInfo(requestBody), new DefaultRequestListener<CallInfoResponse>() {
            @Override
            public void onError(@NonNull String errorCode, @Nullable String msg, @Nullable Throwable throwable) {
                super.onError(errorCode, msg, throwable);
                callBack.queryCallInfoFail(errorCode,HttpResultUtilV3.requestSuccessShow(errorCode,""));
            }

            @Override
            public void onSuccess(CallInfoResponse data) {
                //来电信息设备操作成功,直接更新data
                NewDeviceInfo newDeviceBeanById = MainPageHelper.getNewDeviceBeanById(deviceId);
                // If the device is not found or the response has no data, it returns without
                // calling the callback, so neither success nor failure is reported.
                if (newDeviceBeanById == null) {
                    return;
                }
                CallInfoResponse.DataBean dataBean = data.getData();
                if (dataBean == null) {
                    return;
                }
                // Writes the converted call info onto the device object before passing it on, so
                // the callback gets the updated object.
                newDeviceBeanById.setTelephoneInfo(MainPageHelper.tranTelephoneCallInfo(dataBean));
                callBack.queryCallInfoSuccess(newDeviceBeanById);
            }
        });
    }




    /**
     * Sends the switch and phone list only; the time, add_phone and verify_code arguments are
     * empty and so are left out.
     */
    @Override
    public void setPhoneRemindSwitch(String deviceId, String call_phone_switch, String phone_list_str) {
        modifyPhoneReminderSet(deviceId,"","",call_phone_switch,phone_list_str,"","");

    }

    /**
     * Sends the time range and phone list only; the switch and add fields are passed empty and so
     * are left out.
     */
    @Override
    public void setPhoneRemindTime(String deviceId, String begin_time_str, String end_time_str, String phone_list_str) {
        modifyPhoneReminderSet(deviceId,begin_time_str,end_time_str,"",phone_list_str,"","");
    }


    /**
     * Implementers must supply only the two settings-result methods. The call-info methods by
     * default call the static helpers in PhoneReminderSetCallBackKt, passing this callback along.
     */
    public interface PhoneReminderSetCallBack{

        //设置设备的电话提醒设置状态
        void onPhoneReminderSetSuccess(PhoneReminderSetResponse data);
        void onPhoneReminderSetFail(String errorCode, String tips);


        default void queryCallInfoSuccess(NewDeviceInfo newDeviceBeanById) {
            PhoneReminderSetCallBackKt.queryCallInfoSuccess(this, newDeviceBeanById);
        }
        default void queryCallInfoFail(String errorCode, String tips) {
            PhoneReminderSetCallBackKt.queryCallInfoFail(this, errorCode, tips);
        }
    }

    /**
     * phoneNumberPosition is the same position given to addPhoneRemindPhoneNumber.
     */
    public interface AddPhoneNumberCallBack{
        //添加自定义电话
        void onAddSuccess(PhoneReminderSetResponse data,int phoneNumberPosition);
        void onAddFail(String errorCode, String tips);
    }

    /**
     * phoneNumberPosition is the same position given to deletePhoneRemindPhoneNumber.
     */
    public interface DeletePhoneNumberCallBack{
        //删除自定义电话
        void ondeleteSuccess(PhoneReminderSetResponse data,int phoneNumberPosition);
        void ondeleteFail(String errorCode, String tips);

    }
}
