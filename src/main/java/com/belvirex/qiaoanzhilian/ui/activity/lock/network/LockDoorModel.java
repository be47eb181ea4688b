/*
 * The callback contract for the door lock's server calls. Each method sends one request,
 * identified by the lock's deviceId, and answers through its own listener type. Requests that only
 * succeed or fail share LockResultListener through empty subinterfaces. The other listeners
 * receive parsed values. Their failure methods differ in detail: some get the error code, and bind
 * and owner checks have separate token and network paths.
 */
package com.belvirex.qiaoanzhilian.ui.activity.lock.network;

import com.belvirex.qiaoanzhilian.ui.activity.lock.callback.LockToadyMsgListener;
import com.belvirex.qiaoanzhilian.ui.activity.lock.network.responsebean.LockAddNewTempPwdResponse;
import com.belvirex.qiaoanzhilian.ui.activity.lock.network.responsebean.LockBindDeviceResponse;
import com.belvirex.qiaoanzhilian.ui.activity.lock.network.responsebean.LockTempPwdListResponse;
import com.belvirex.qiaoanzhilian.ui.activity.lock.network.responsebean.LockUserInfoResponse;
import com.belvirex.qiaoanzhilian.ui.activity.lock.network.responsebean.LockUserListResponse;
import com.raldatro.lib_common_data.bean.v3.QueryDeviceOwnerResponse;

import java.util.HashMap;
import java.util.List;

/**
 * The door lock's platform requests: binding, users and their unlock methods, temporary
 * passwords, server time, settings and the day's messages. Results come back on the main thread.
 */
public interface LockDoorModel {

    /**
     * devReset is sent as 1 for true and 0 for false. A refusal with any error code other than "0"
     * goes to dataError, not dataFailed.
     */
    void bindDevice(String deviceId, String mac, String deviceName, int firmwareVer, String model,
                    int binocularLensType, String pinCode, int volume, int pickProof, int battery,
                    boolean devReset, LockBindDeviceListener listener);

    void unBindDevice(String deviceId, LockUnbindDeviceListener listener);

    /**
     * Failures split three ways: an HTTP 401 goes to checkDeviceOwnerTokenError, the request
     * layer's network code goes to checkDeviceOwnerError, and any other code goes to
     * checkBelvirexDeviceOwnerFail.
     */
    void checkBelvirexDeviceOwner(String deviceId, LockcheckBelvirexDeviceOwnerListener listener);

    /**
     * index and size are sent as pageIndex and pageSize.
     */
    void getLockUserList(int type, String deviceId, int index, int size, LockUserListListener listener);

    void getLockUserInfo(String deviceId, long smartLockUserId, LockGetUserInfoListener listener);

    /**
     * The new user's id and number come back in AddLockUserListener.
     */
    void addLockUser(int type, String userName, String deviceId, AddLockUserListener listener);

    void updateLockUserInfo(long smartLockUserId, String deviceId, String userName, LockUpdateUserInfoListener listener);

    void deleteLockUser(String deviceId, long smartLockUserId, LockDeleteLockUserListener listener);

    /**
     * pwdType is sent as "type". The listener gets the type and id the server echoes back, or
     * these arguments when the server omits them.
     */
    void addLockPwdId(String deviceId, long smartLockUserId, int pwdType, int pwdId, int fingerType,
                      LockAddLockPwdIdListener listener);

    void deleteSmartLockFingerprint(String deviceId, int pwdId, long smartLockUserId, LockDelFingerprintListener listener);

    void syncSmartLockPwdInfo(String deviceId, String pwdContent, int pwdCount, LockSyncSmartLockPwdInfoListener listener);

    void getLockTempPwdList(int type, String deviceId, int index, int size, LockTempPwdListListener listener);

    /**
     * params is merged after header and deviceId, so a key with either of those names in params
     * replaces the value set here.
     */
    void addNewTempPwd(HashMap<String, Object> params, String deviceId, LockAddNewTempPwdListener listener);

    void deleteTempPwd(long smartLockTempwdId, String deviceId, LockDeleteTempPwdListener listener);

    void queryEffectTempPwdCount(String deviceId, LockQueryPwdCountListener listener);

    void getUserShareUrl(String deviceId, String buzSn, LockGetShareUrlListener listener);

    void queryServerTime(String deviceId, LockQueryServerTimeListener listener);

    void confirmServerTime(String deviceId, long serverTime, LockConfirmServerTimeListener listener);

    /**
     * Pass -1 for firmwareVer or null for a string to leave that setting out of the request.
     */
    void deviceSetting(String deviceId, int firmwareVer, String volume, String prySwitch, String batteryCap,
                       LockDeviceSettingListener listener);

    void getTodayMessageList(String deviceId, String date, int pageIndex, int pageSize, int from,
                             LockToadyMsgListener listener);

    /**
     * dataError gets every answer whose error_code is not "0". dataFailed gets a transport error
     * other than HTTP 401, or a missing answer. onTokenError gets HTTP 401.
     */
    interface LockBindDeviceListener {
        void dataSuccess(LockBindDeviceResponse.BodyInfo bodyInfo);

        void dataFailed();

        /** The server refused the bind with errCode; boundPhone: who holds the lock already, when it says. */
        void dataError(String errCode, String boundPhone);

        void onTokenError();
    }

    interface LockUnbindDeviceListener {
        void unbindDeviceSuccess();

        void unbindDeviceFail();
    }

    /**
     * The success list is empty rather than null when the answer has no "list" array.
     */
    interface LockcheckBelvirexDeviceOwnerListener {
        void checkBelvirexDeviceOwnerSuccess(List<QueryDeviceOwnerResponse.DeviceOwnerInfo> deviceOwnerList);

        void checkBelvirexDeviceOwnerFail(String errmCode);

        void checkDeviceOwnerTokenError();

        void checkDeviceOwnerError();
    }

    interface LockUserListListener {
        void dataSuccess(List<LockUserListResponse.LockUserInfo> lockUserInfos);

        /**
         * errorCode is either the server's error_code or the request layer's code.
         */
        void dataFailed(String errorCode);
    }

    interface LockGetUserInfoListener {
        /**
         * Reached only when the answer contains a user object. An error_code of "0" without one
         * goes to dataFailed.
         */
        void dataSuccess(LockUserInfoResponse.DeviceSmartLockUserDTO deviceSmartLockUserDTO);

        void dataFailed();
    }

    interface AddLockUserListener {
        /**
         * userNumber may be null. An answer without smartLockUserId is reported through
         * dataFailed.
         */
        void dataSuccess(long addUserId, String userNumber);

        void dataFailed();
    }

    /**
     * userMode is the method type, as echoed by the server or as requested.
     */
    interface LockAddLockPwdIdListener {
        void dataSuccess(int userMode, int pwdId);

        void dataFailed();
    }

    interface LockTempPwdListListener {
        /**
         * The list is never null; an answer without one gives an empty list.
         */
        void dataSuccess(List<LockTempPwdListResponse.LockTempPwdInfo> tempPwdInfos, int effectTempPwdCount);

        void dataFailed(String errorCode);
    }

    interface LockAddNewTempPwdListener {
        void dataSuccess(LockAddNewTempPwdResponse.AddNewTempPwdInfo response);

        void dataFailed();
    }

    interface LockGetShareUrlListener {
        /**
         * An answer without shareUrl goes to dataFailed.
         */
        void dataSuccess(String shareUrl);

        void dataFailed();
    }

    interface LockQueryPwdCountListener {
        /**
         * The count is 0 when the answer does not contain it.
         */
        void dataSuccess(int effectTempPwdCount);

        void dataFailed();
    }

    interface LockQueryServerTimeListener {
        void dataSuccess(long serverTime);

        void dataFailed();
    }

    /** The answer of a request that only succeeds or fails. */
    interface LockResultListener {
        /**
         * Any failure, including an HTTP 401, reaches dataFailed with no code.
         */
        void dataSuccess();

        void dataFailed();
    }

    /**
     * These empty subinterfaces give each request its own parameter type while sharing one success
     * and failure shape.
     */
    interface LockUpdateUserInfoListener extends LockResultListener {
    }

    interface LockDeleteLockUserListener extends LockResultListener {
    }

    interface LockDelFingerprintListener extends LockResultListener {
    }

    interface LockSyncSmartLockPwdInfoListener extends LockResultListener {
    }

    interface LockDeleteTempPwdListener extends LockResultListener {
    }

    interface LockConfirmServerTimeListener extends LockResultListener {
    }

    interface LockDeviceSettingListener extends LockResultListener {
    }
}
