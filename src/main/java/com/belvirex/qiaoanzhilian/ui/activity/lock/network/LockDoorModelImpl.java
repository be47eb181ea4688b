/*
 * Builds each lock request as a map holding the account header, the deviceId and the call's
 * fields, and sends it through LockDoorApi and RxRequestUtils.request. request() reads error_code
 * from the raw answer. "0" passes the data object, or an empty one, to an Answer. Any other code
 * goes to onServerError, and transport errors go to onFail, flagged as token errors only for HTTP
 * 401. Each public method supplies an Answer that parses the data with the shared Gson and calls
 * the matching listener. Requests that only succeed or fail share the result() adapter. A single
 * instance is shared through getInstance.
 */
package com.belvirex.qiaoanzhilian.ui.activity.lock.network;

import com.belvirex.common.http.HeaderHelper;
import com.belvirex.qiaoanzhilian.ui.activity.lock.callback.LockToadyMsgListener;
import com.belvirex.qiaoanzhilian.ui.activity.lock.network.responsebean.LockAddNewTempPwdResponse;
import com.belvirex.qiaoanzhilian.ui.activity.lock.network.responsebean.LockBindDeviceResponse;
import com.belvirex.qiaoanzhilian.ui.activity.lock.network.responsebean.LockTempPwdListResponse;
import com.belvirex.qiaoanzhilian.ui.activity.lock.network.responsebean.LockUserInfoResponse;
import com.belvirex.qiaoanzhilian.ui.activity.lock.network.responsebean.LockUserListResponse;
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.DeviceWarnMsg;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.belvirex.sdk.logger.LogUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.raldatro.lib_common_data.bean.v3.QueryDeviceOwnerResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.HttpException;

/**
 * LockDoorModel over the main server's smart-lock API (LockDoorApi): each request carries the
 * account header and its parameters as JSON; an answer with error_code "0" hands its data on, any
 * other code or a failed request goes to the listener's failure (an HTTP 401 to its token error).
 */
public class LockDoorModelImpl implements LockDoorModel {
    /**
     * Log tag for failed requests.
     */
    private static final String TAG = "LockDoorModelImpl";
    /**
     * Compared against error_code read with getAsString, so a JSON number 0 and the string "0"
     * both count as success.
     */
    static final String SUCCESS = "0";
    /**
     * volatile, so the double-checked getInstance never sees a partly built instance.
     */
    private static volatile LockDoorModelImpl instance;
    /**
     * One Gson instance serves every answer. Gson is thread-safe.
     */
    private final Gson gson = new Gson();

    /**
     * The first call creates the instance under the class lock, and later calls return it without
     * locking.
     */
    public static LockDoorModelImpl getInstance() {
        if (instance == null) {
            synchronized (LockDoorModelImpl.class) {
                if (instance == null) {
                    instance = new LockDoorModelImpl();
                }
            }
        }
        return instance;
    }

    /** What to do with an answer: its data, or the failure code (token error for HTTP 401). */
    abstract static class Answer {
        /**
         * data is never null: request() substitutes an empty JsonObject when the answer has no
         * data object.
         */
        abstract void onData(JsonObject data);

        /**
         * tokenError is true only for an HttpException with status 401.
         */
        abstract void onFail(String code, boolean tokenError);

        /** The server answered with an error code; result is the whole answer. */
        void onServerError(String code, JsonObject result) {
            // By default a server refusal is treated like any other failure, with tokenError
            // false. bindDevice overrides this to report the code together with bound_phone.
            onFail(code, false);
        }
    }

    @Override
    public void bindDevice(String deviceId, String mac, String deviceName, int firmwareVer, String model,
                           int binocularLensType, String pinCode, int volume, int pickProof, int battery,
                           boolean devReset, LockBindDeviceListener listener) {
        // Starts from header and deviceId; the bind fields are added on top.
        Map<String, Object> p = params(deviceId);
        p.put("mac", mac);
        p.put("deviceName", deviceName);
        p.put("firmwareVer", firmwareVer);
        p.put("model", model);
        p.put("binocularLensType", binocularLensType);
        p.put("pinCode", pinCode);
        p.put("volume", volume);
        p.put("pickProof", pickProof);
        p.put("battery", battery);
        // For example, devReset true is sent as 1 and false as 0.
        p.put("devReset", devReset ? 1 : 0);
        request(api().bindDevice(body(p)), new Answer() {
            @Override
            void onData(JsonObject data) {
                // The whole data object is parsed as LockBindDeviceResponse, and its body is
                // handed on.
                listener.dataSuccess(gson.fromJson(data, LockBindDeviceResponse.class).getBody());
            }

            @Override
            void onFail(String code, boolean tokenError) {
                if (tokenError) {
                    listener.onTokenError();
                } else {
                    listener.dataFailed();
                }
            }

            // Overriding this means onFail here only sees transport errors and missing answers,
            // never a server code.
            @Override
            void onServerError(String code, JsonObject result) {
                listener.dataError(code, boundPhone(result));
            }
        });
    }

    /** Who holds the lock already: the answer's bound_phone, else its error message. */
    static String boundPhone(JsonObject result) {
        // For example, {"data":{"bound_phone":"A"}} gives "A". {"data":{},"error_msg":"M"} gives
        // "M". An answer with neither gives null.
        JsonElement data = result.get("data");
        if (data != null && data.isJsonObject() && data.getAsJsonObject().has("bound_phone")
                && !data.getAsJsonObject().get("bound_phone").isJsonNull()) {
            return data.getAsJsonObject().get("bound_phone").getAsString();
        }
        // Used when data is absent, is not an object, or has a missing or JSON-null bound_phone.
        JsonElement msg = result.get("error_msg");
        return msg == null || msg.isJsonNull() ? null : msg.getAsString();
    }

    @Override
    public void unBindDevice(String deviceId, LockUnbindDeviceListener listener) {
        request(api().unBindDevice(body(params(deviceId))), new Answer() {
            @Override
            void onData(JsonObject data) {
                listener.unbindDeviceSuccess();
            }

            @Override
            void onFail(String code, boolean tokenError) {
                // Every failure, including an HTTP 401, ends here.
                listener.unbindDeviceFail();
            }
        });
    }

    @Override
    public void checkBelvirexDeviceOwner(String deviceId, LockcheckBelvirexDeviceOwnerListener listener) {
        request(api().checkDeviceOwner(body(params(deviceId))), new Answer() {
            @Override
            void onData(JsonObject data) {
                // Reads the "list" array and gives an empty list when it is absent.
                List<QueryDeviceOwnerResponse.DeviceOwnerInfo> list = list(data,
                        new TypeToken<List<QueryDeviceOwnerResponse.DeviceOwnerInfo>>() {
                        });
                listener.checkBelvirexDeviceOwnerSuccess(list);
            }

            @Override
            void onFail(String code, boolean tokenError) {
                // The 401 check comes first. ERROR_CODE_NETWORK also arrives when an answer has no
                // error_code, because request() substitutes it in that case.
                if (tokenError) {
                    listener.checkDeviceOwnerTokenError();
                } else if (RxRequestUtils.ERROR_CODE_NETWORK.equals(code)) {
                    listener.checkDeviceOwnerError();
                } else {
                    listener.checkBelvirexDeviceOwnerFail(code);
                }
            }
        });
    }

    @Override
    public void getLockUserList(int type, String deviceId, int index, int size, LockUserListListener listener) {
        // page() supplies header, deviceId, pageIndex and pageSize; type is added on top.
        Map<String, Object> p = page(deviceId, index, size);
        p.put("type", type);
        request(api().getLockUserList(body(p)), new Answer() {
            @Override
            void onData(JsonObject data) {
                List<LockUserListResponse.LockUserInfo> users = gson.fromJson(data, LockUserListResponse.class).getList();
                // A missing list becomes an empty one, so the listener never receives null.
                listener.dataSuccess(users != null ? users : new ArrayList<>());
            }

            @Override
            void onFail(String code, boolean tokenError) {
                listener.dataFailed(code);
            }
        });
    }

    @Override
    public void getLockUserInfo(String deviceId, long smartLockUserId, LockGetUserInfoListener listener) {
        Map<String, Object> p = params(deviceId);
        p.put("smartLockUserId", smartLockUserId);
        request(api().getLockUserInfo(body(p)), new Answer() {
            @Override
            void onData(JsonObject data) {
                LockUserInfoResponse.DeviceSmartLockUserDTO user =
                        gson.fromJson(data, LockUserInfoResponse.class).getDeviceSmartLockUser();
                // Even with error_code "0", an answer without the user object is reported as a
                // failure.
                if (user != null) {
                    listener.dataSuccess(user);
                } else {
                    listener.dataFailed();
                }
            }

            @Override
            void onFail(String code, boolean tokenError) {
                listener.dataFailed();
            }
        });
    }

    @Override
    public void addLockUser(int type, String userName, String deviceId, AddLockUserListener listener) {
        Map<String, Object> p = params(deviceId);
        p.put("type", type);
        p.put("userName", userName);
        request(api().addLockUser(body(p)), new Answer() {
            @Override
            void onData(JsonObject data) {
                // Without an id there is nothing to return, so the call counts as failed.
                if (!data.has("smartLockUserId")) {
                    listener.dataFailed();
                    return;
                }
                // userNumber is null when absent or JSON null.
                listener.dataSuccess(data.get("smartLockUserId").getAsLong(), text(data, "userNumber"));
            }

            @Override
            void onFail(String code, boolean tokenError) {
                listener.dataFailed();
            }
        });
    }

    @Override
    public void updateLockUserInfo(long smartLockUserId, String deviceId, String userName, LockUpdateUserInfoListener listener) {
        Map<String, Object> p = params(deviceId);
        p.put("smartLockUserId", smartLockUserId);
        p.put("userName", userName);
        // Success and failure map straight to dataSuccess and dataFailed.
        request(api().updateLockUser(body(p)), result(listener));
    }

    @Override
    public void deleteLockUser(String deviceId, long smartLockUserId, LockDeleteLockUserListener listener) {
        Map<String, Object> p = params(deviceId);
        p.put("smartLockUserId", smartLockUserId);
        request(api().deleteLockUser(body(p)), result(listener));
    }

    @Override
    public void addLockPwdId(String deviceId, long smartLockUserId, int pwdType, int pwdId, int fingerType,
                             LockAddLockPwdIdListener listener) {
        Map<String, Object> p = params(deviceId);
        p.put("smartLockUserId", smartLockUserId);
        p.put("type", pwdType);
        p.put("pwdId", pwdId);
        p.put("fingerType", fingerType);
        request(api().addLockPwdId(body(p)), new Answer() {
            @Override
            void onData(JsonObject data) {
                // the platform echoes the method type and id it recorded; absent, the request's stand
                int type = data.has("type") ? data.get("type").getAsInt() : pwdType;
                int id = data.has("pwdId") ? data.get("pwdId").getAsInt() : pwdId;
                // For example, a request with pwdType 1 and pwdId 3 that gets {"pwdId":5} back
                // calls dataSuccess(1, 5).
                listener.dataSuccess(type, id);
            }

            @Override
            void onFail(String code, boolean tokenError) {
                listener.dataFailed();
            }
        });
    }

    @Override
    public void deleteSmartLockFingerprint(String deviceId, int pwdId, long smartLockUserId, LockDelFingerprintListener listener) {
        Map<String, Object> p = params(deviceId);
        p.put("pwdId", pwdId);
        p.put("smartLockUserId", smartLockUserId);
        // The same pwd/delete call is used for whatever pwdId is given.
        request(api().deleteLockPwd(body(p)), result(listener));
    }

    @Override
    public void syncSmartLockPwdInfo(String deviceId, String pwdContent, int pwdCount, LockSyncSmartLockPwdInfoListener listener) {
        Map<String, Object> p = params(deviceId);
        p.put("pwdContent", pwdContent);
        p.put("pwdCount", pwdCount);
        request(api().syncLockPwdInfo(body(p)), result(listener));
    }

    @Override
    public void getLockTempPwdList(int type, String deviceId, int index, int size, LockTempPwdListListener listener) {
        Map<String, Object> p = page(deviceId, index, size);
        p.put("type", type);
        request(api().getTempPwdList(body(p)), new Answer() {
            @Override
            void onData(JsonObject data) {
                LockTempPwdListResponse response = gson.fromJson(data, LockTempPwdListResponse.class);
                List<LockTempPwdListResponse.LockTempPwdInfo> list = response.getList();
                // The count is read from the same answer as the list.
                listener.dataSuccess(list != null ? list : new ArrayList<>(), response.getEffectTempPwdCount());
            }

            @Override
            void onFail(String code, boolean tokenError) {
                listener.dataFailed(code);
            }
        });
    }

    @Override
    public void addNewTempPwd(HashMap<String, Object> params, String deviceId, LockAddNewTempPwdListener listener) {
        Map<String, Object> p = params(deviceId);
        // Added after header and deviceId, so a caller key named "deviceId" replaces the argument.
        p.putAll(params);
        request(api().addTempPwd(body(p)), new Answer() {
            @Override
            void onData(JsonObject data) {
                LockAddNewTempPwdResponse.AddNewTempPwdInfo info =
                        gson.fromJson(data, LockAddNewTempPwdResponse.AddNewTempPwdInfo.class);
                listener.dataSuccess(info);
            }

            @Override
            void onFail(String code, boolean tokenError) {
                listener.dataFailed();
            }
        });
    }

    @Override
    public void deleteTempPwd(long smartLockTempwdId, String deviceId, LockDeleteTempPwdListener listener) {
        Map<String, Object> p = params(deviceId);
        p.put("smartLockTempwdId", smartLockTempwdId);
        request(api().deleteTempPwd(body(p)), result(listener));
    }

    @Override
    public void queryEffectTempPwdCount(String deviceId, LockQueryPwdCountListener listener) {
        request(api().queryTempPwdCount(body(params(deviceId))), new Answer() {
            @Override
            void onData(JsonObject data) {
                // {} gives 0, and {"effectTempPwdCount":2} gives 2.
                listener.dataSuccess(data.has("effectTempPwdCount") ? data.get("effectTempPwdCount").getAsInt() : 0);
            }

            @Override
            void onFail(String code, boolean tokenError) {
                listener.dataFailed();
            }
        });
    }

    @Override
    public void getUserShareUrl(String deviceId, String buzSn, LockGetShareUrlListener listener) {
        Map<String, Object> p = params(deviceId);
        p.put("buzSn", buzSn);
        request(api().getShareUrl(body(p)), new Answer() {
            @Override
            void onData(JsonObject data) {
                String url = text(data, "shareUrl");
                // A missing or JSON-null shareUrl counts as a failure.
                if (url != null) {
                    listener.dataSuccess(url);
                } else {
                    listener.dataFailed();
                }
            }

            @Override
            void onFail(String code, boolean tokenError) {
                listener.dataFailed();
            }
        });
    }

    @Override
    public void queryServerTime(String deviceId, LockQueryServerTimeListener listener) {
        request(api().queryServerTime(body(params(deviceId))), new Answer() {
            @Override
            void onData(JsonObject data) {
                // An answer without serverTime cannot be confirmed, so it is reported as failed.
                if (data.has("serverTime")) {
                    listener.dataSuccess(data.get("serverTime").getAsLong());
                } else {
                    listener.dataFailed();
                }
            }

            @Override
            void onFail(String code, boolean tokenError) {
                listener.dataFailed();
            }
        });
    }

    @Override
    public void confirmServerTime(String deviceId, long serverTime, LockConfirmServerTimeListener listener) {
        Map<String, Object> p = params(deviceId);
        p.put("serverTime", serverTime);
        request(api().confirmServerTime(body(p)), result(listener));
    }

    @Override
    public void deviceSetting(String deviceId, int firmwareVer, String volume, String prySwitch, String batteryCap,
                              LockDeviceSettingListener listener) {
        Map<String, Object> p = params(deviceId);
        // -1 and null mean "not reported"; only what the lock reported is sent
        if (firmwareVer != -1) {
            p.put("firmwareVer", firmwareVer);
        }
        putIfSet(p, "volume", volume);
        putIfSet(p, "prySwitch", prySwitch);
        putIfSet(p, "batteryCap", batteryCap);
        request(api().deviceSetting(body(p)), result(listener));
    }

    @Override
    public void getTodayMessageList(String deviceId, String date, int pageIndex, int pageSize, int from,
                                    LockToadyMsgListener listener) {
        Map<String, Object> p = page(deviceId, pageIndex, pageSize);
        p.put("date", date);
        // from is sent as given, alongside the paging fields and the date.
        p.put("from", from);
        request(api().getTodayMessageList(body(p)), new Answer() {
            @Override
            void onData(JsonObject data) {
                // An answer with no "list" array gives the listener an empty list.
                listener.dataSuccess(list(data, new TypeToken<List<DeviceWarnMsg>>() {
                }));
            }

            @Override
            void onFail(String code, boolean tokenError) {
                listener.dataFailed();
            }
        });
    }

    private LockDoorApi api() {
        // The API object is obtained from RequestUtils for each call rather than held in a field.
        return RequestUtils.createMainApi(LockDoorApi.class);
    }

    private Map<String, Object> params(String deviceId) {
        Map<String, Object> p = new HashMap<>();
        // Every request carries this header map under "header", beside deviceId.
        p.put("header", HeaderHelper.getV3Header1());
        p.put("deviceId", deviceId);
        return p;
    }

    private Map<String, Object> page(String deviceId, int index, int size) {
        Map<String, Object> p = params(deviceId);
        // Both values are sent unchanged; this method applies no range or base.
        p.put("pageIndex", index);
        p.put("pageSize", size);
        return p;
    }

    private static void putIfSet(Map<String, Object> p, String key, String value) {
        // A null value leaves the key out of the request entirely.
        if (value != null) {
            p.put(key, value);
        }
    }

    private RequestBody body(Map<String, Object> p) {
        // The map becomes the JSON body through RequestUtils.
        return RequestUtils.createRequestBody(p);
    }

    private static String text(JsonObject data, String key) {
        JsonElement e = data.get(key);
        // Returns null for an absent or JSON-null value. Numbers come back as their string form.
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** The "list" array of the data, empty when there is none. */
    private <T> List<T> list(JsonObject data, TypeToken<List<T>> type) {
        JsonElement e = data.get("list");
        // For example, {"list":[]} gives an empty list, and {"list":{}} or a missing "list" also
        // gives an empty list, because only an array is parsed.
        List<T> list = e == null || !e.isJsonArray() ? null : gson.fromJson(e, type.getType());
        return list != null ? list : new ArrayList<>();
    }

    /**
     * Shared by every request whose listener only succeeds or fails. Server codes and 401s alike
     * reach dataFailed.
     */
    private Answer result(LockResultListener listener) {
        return new Answer() {
            @Override
            void onData(JsonObject data) {
                listener.dataSuccess();
            }

            @Override
            void onFail(String code, boolean tokenError) {
                listener.dataFailed();
            }
        };
    }

    /**
     * Every call in this class ends here. The answer is checked first, then routed to exactly one
     * Answer method.
     */
    void request(Observable<JsonObject> observable, Answer answer) {
        RxRequestUtils.request(observable, new DefaultRequestListener<JsonObject>() {
            @Override
            public void onSuccess(JsonObject result) {
                JsonElement code = result == null ? null : result.get("error_code");
                // A null answer or a missing error_code is treated as the network code, so it can
                // never pass as success.
                String errorCode = code == null || code.isJsonNull() ? RxRequestUtils.ERROR_CODE_NETWORK : code.getAsString();
                if (!SUCCESS.equals(errorCode)) {
                    LogUtils.e(TAG, "lock request failed, error_code = " + errorCode);
                    // With no answer there is nothing to pass to onServerError, so the failure
                    // goes straight to onFail.
                    if (result == null) {
                        answer.onFail(errorCode, false);
                    } else {
                        answer.onServerError(errorCode, result);
                    }
                    return;
                }
                JsonElement data = result.get("data");
                // The empty object lets the onData handlers call has() and get() without null
                // checks.
                answer.onData(data != null && data.isJsonObject() ? data.getAsJsonObject() : new JsonObject());
            }

            @Override
            public void onError(String errorCode, String errorMsg, Throwable throwable) {
                LogUtils.e(TAG, "lock request failed: " + errorMsg);
                // Only an HTTP 401 sets tokenError. Other HTTP statuses and I/O errors pass the
                // request layer's errorCode with tokenError false.
                answer.onFail(errorCode, throwable instanceof HttpException && ((HttpException) throwable).code() == 401);
            }
        });
    }
}
