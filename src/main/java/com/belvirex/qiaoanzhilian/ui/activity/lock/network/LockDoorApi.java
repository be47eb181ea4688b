/*
 * Retrofit declarations for the smart-lock endpoints. Every call is a POST with a JSON RequestBody
 * and returns the raw JsonObject answer as an RxJava Observable. None of them reads fields itself:
 * LockDoorModelImpl builds each body with the header and deviceId, sends it through RxRequestUtils
 * and interprets error_code and data. The paths group into device, user, pwd, tempwd, time,
 * setting and message calls.
 */
package com.belvirex.qiaoanzhilian.ui.activity.lock.network;

import com.google.gson.JsonObject;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The smart-lock requests on the main server (RequestUtils.createMainApi, whose base address comes
 * from the app's server settings). Every answer is {"error_code": "0", "data": {...}}.
 */
public interface LockDoorApi {
    /**
     * Sends bind details such as mac, firmwareVer, pinCode and devReset as 1 or 0. A refusal may
     * carry bound_phone in its data.
     */
    @POST("v3/smart-lock/device/bind")
    Observable<JsonObject> bindDevice(@Body RequestBody body);

    /**
     * The body holds only the header and deviceId.
     */
    @POST("v3/smart-lock/device/unbind")
    Observable<JsonObject> unBindDevice(@Body RequestBody body);

    /**
     * A successful answer's data holds a "list" of owner entries.
     */
    @POST("v3/smart-lock/device/owner")
    Observable<JsonObject> checkDeviceOwner(@Body RequestBody body);

    /**
     * Paged: the body carries type, pageIndex and pageSize.
     */
    @POST("v3/smart-lock/user/list")
    Observable<JsonObject> getLockUserList(@Body RequestBody body);

    @POST("v3/smart-lock/user/info")
    Observable<JsonObject> getLockUserInfo(@Body RequestBody body);

    /**
     * On success the answer's data carries smartLockUserId and userNumber.
     */
    @POST("v3/smart-lock/user/add")
    Observable<JsonObject> addLockUser(@Body RequestBody body);

    @POST("v3/smart-lock/user/update")
    Observable<JsonObject> updateLockUser(@Body RequestBody body);

    @POST("v3/smart-lock/user/delete")
    Observable<JsonObject> deleteLockUser(@Body RequestBody body);

    /**
     * Records one unlock method against a lock user. The answer may echo type and pwdId.
     */
    @POST("v3/smart-lock/pwd/add")
    Observable<JsonObject> addLockPwdId(@Body RequestBody body);

    /**
     * Used by deleteSmartLockFingerprint with a pwdId and a smartLockUserId.
     */
    @POST("v3/smart-lock/pwd/delete")
    Observable<JsonObject> deleteLockPwd(@Body RequestBody body);

    /**
     * Sends pwdContent and pwdCount for the lock.
     */
    @POST("v3/smart-lock/pwd/sync")
    Observable<JsonObject> syncLockPwdInfo(@Body RequestBody body);

    @POST("v3/smart-lock/tempwd/list")
    Observable<JsonObject> getTempPwdList(@Body RequestBody body);

    /**
     * The body is the header and deviceId merged with the caller's map.
     */
    @POST("v3/smart-lock/tempwd/add")
    Observable<JsonObject> addTempPwd(@Body RequestBody body);

    @POST("v3/smart-lock/tempwd/delete")
    Observable<JsonObject> deleteTempPwd(@Body RequestBody body);

    /**
     * The answer's data may hold effectTempPwdCount.
     */
    @POST("v3/smart-lock/tempwd/count")
    Observable<JsonObject> queryTempPwdCount(@Body RequestBody body);

    /**
     * Takes a buzSn and answers with shareUrl.
     */
    @POST("v3/smart-lock/tempwd/share-url")
    Observable<JsonObject> getShareUrl(@Body RequestBody body);

    /**
     * Answers with serverTime. confirmServerTime then sends a serverTime value back through the
     * confirm endpoint.
     */
    @POST("v3/smart-lock/time/query")
    Observable<JsonObject> queryServerTime(@Body RequestBody body);

    @POST("v3/smart-lock/time/confirm")
    Observable<JsonObject> confirmServerTime(@Body RequestBody body);

    /**
     * Only the settings the caller supplied are present in the body.
     */
    @POST("v3/smart-lock/device/setting")
    Observable<JsonObject> deviceSetting(@Body RequestBody body);

    /**
     * Paged by pageIndex and pageSize, and also filtered by date and from.
     */
    @POST("v3/smart-lock/message/today")
    Observable<JsonObject> getTodayMessageList(@Body RequestBody body);
}
