/*
 * Presenter that sends device-sharing requests to the cloud and reports each outcome to one of
 * three view callbacks: the share view gets share, quit, apply and cancel results, the count view
 * gets share-count results, and the query view gets the list of share users. Each method builds a
 * map of a header plus request fields, turns it into a request body and sends it through
 * RxRequestUtils, passing the matching view as lifecycle owner when it is one. Adding a share goes
 * either to a V3 endpoint or to shareDeviceV4. The V4 body depends on two fields set before the
 * call: isAgain, set by shareDevice or shareDeviceAgain, and positiveSharePermission, set through
 * its setter.
 */
package com.belvirex.qiaoanzhilian.ui.activity.setting.share;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.google.gson.Gson;
import com.belvirex.basic.app.BasicApplication;
import com.belvirex.common.http.HeaderHelper;
import com.belvirex.common.util.Buglys;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.data.api.v3.CloudApiV3;
import com.belvirex.qiaoanzhilian.ali.data.api.v4.CloudApiV4;
import com.belvirex.qiaoanzhilian.ui.activity.setting.AliDevice2RtcDeviceHelper;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.bean.ApiException;
import com.belvirex.sdk.http.listener.BusinessRequestListener;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.HttpResultUtilV3;
import com.raldatro.lib_common_data.bean.BaseResponseV3;
import com.raldatro.lib_common_data.bean.v3.BaseResponese;
import com.raldatro.lib_common_data.bean.v3.QueryDeviceShareUsersResponse;
import com.raldatro.lib_common_data.bean.v3.QueryUserBannerResponse;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class ShareDevicePresenter implements IShareDevice {

    private static final String TAG = ShareDevicePresenter.class.getSimpleName();
    private IShareView mIShareView;
    public static final String BELVIREX = "BELVIREX";
    public static final String ALILV = "ALILV";
    /**
     * Stays null when the one-argument constructor is used; every callback to this view and to
     * mShareCountView checks for null first, so those results are dropped in that case.
     */
    private QueryShareUsersView queryDeviceShareUsersView;
    private ShareCountView mShareCountView;
    /**
     * Read only by shareDeviceV4 to choose share_confirm. shareDevice clears it and
     * shareDeviceAgain sets it before either may call shareDeviceV4, so a direct call to
     * shareDeviceV4 uses whichever value was set last.
     */
    private boolean isAgain = false;    //是否是再次发起分享

    /**
     * Leaves the query and count views null, so getDeviceShareUserList and the count methods still
     * send their requests but report nothing back.
     */
    public ShareDevicePresenter(IShareView iShareView) {
        this.mIShareView = iShareView;
    }

    public ShareDevicePresenter(IShareView iShareView, QueryShareUsersView queryDeviceShareUsersView, ShareCountView shareCountView) {
        this.mIShareView = iShareView;
        this.queryDeviceShareUsersView = queryDeviceShareUsersView;
        this.mShareCountView = shareCountView;
    }

    @Override
    public void shareDevice(String uuid, String account, String operation, String share_permissions,
                            String source, boolean comeFromQrcode) {
        // Reset before the branch, so the V4 path sends share_confirm "0" even if an earlier
        // shareDeviceAgain left the flag true.
        isAgain = false;

        LogUtils.i("shareDevice ShareOperation.OWNER_ADD_SHARE.equals(operation) : " + "0".equals(operation)
                + " byQrCode : " + comeFromQrcode);

        // Only an add (operation "0") that did not come from a QR code, for a device that doesn't
        // need Ali data, goes to V4. For example, operation "0" with comeFromQrcode true, or any
        // other operation, takes the V3 request below.
        if ("0".equals(operation) && !comeFromQrcode
                && !AliDevice2RtcDeviceHelper.needLoadAliData(uuid)) {
            shareDeviceV4(uuid, account, operation, share_permissions, source);
        } else {
            Map<String, Object> dataMap = new HashMap<>();
            dataMap.put("header", HeaderHelper.getV3Header2());
            dataMap.put("device_id", uuid);
            dataMap.put("share_user", account);
            dataMap.put("operation", operation);
            // For an add, a non-empty positiveSharePermission overrides the caller's value. For
            // example, operation "0" with the field still unset sends share_permissions, and
            // operation "1" always sends share_permissions.
            dataMap.put("share_permissions", "0".equals(operation) && !TextUtils.isEmpty(positiveSharePermission) ? positiveSharePermission : share_permissions);
            dataMap.put("solution", source);
            CloudApiV3 cloudApi = RequestUtils.createMainApi(CloudApiV3.class);
            RequestBody requestBody = RequestUtils.createRequestBody(dataMap);

            RxRequestUtils.request((LifecycleOwner) (mIShareView instanceof LifecycleOwner ? mIShareView : null), cloudApi.deviceShare(requestBody), new DefaultRequestListener<DeviceShareResponse>() {
                @Override
                public void onSuccess(DeviceShareResponse deviceShareResponse) {
                    int dncrpt = deviceShareResponse.getIsDncrypt();
                    // The decrypt flag from the server is kept only for an add. For example,
                    // isDncrypt 1 with operation "2" is reported to the view as 0.
                    if (!"0".equals(operation)) {
                        dncrpt = 0;
                    }

                    if (mIShareView != null) {
                        LogUtils.d("shareDevice shareSuccess operation is : " + operation);
                        // Passes comeFromQrcode through unchanged; shareDeviceAgain and
                        // shareDeviceV4 always report false in that position.
                        mIShareView.shareSuccess(uuid, account, operation,
                                share_permissions, dncrpt, comeFromQrcode);
                    }
                }

                @Override
                public void onError(@NonNull String errorCode, @Nullable String msg, Throwable throwable) {
                    super.onError(errorCode, msg);
                    LogUtils.e(TAG, "shareDevice onError error_code=" + errorCode);
                    // For an ApiException the error code is mapped through HttpResultUtilV3 and
                    // passed along with the code. Any other failure shows the set_fail text with
                    // an empty code, and the throwable is also logged through Buglys.
                    if (throwable instanceof ApiException) {
                        if (mIShareView != null) {
                            mIShareView.shareError(HttpResultUtilV3.requestSuccessShow(errorCode, ""), errorCode);
                        }
                    } else {
                        if (mIShareView != null) {
                            mIShareView.shareError(BasicApplication.getAppContext().getString(R.string.set_fail), "");
                        }
                        Buglys.LogInThrowable("Error", "删除分享设备", throwable);
                    }
                }

            });
        }
    }

    //再次分享
    @Override
    public void shareDeviceAgain(String uuid, String account, String operation, String share_permissions, String source) {
        // Set before the branch, so that when an add goes on to shareDeviceV4 it sends
        // share_confirm "1".
        isAgain = true;

        LogUtils.d("shareDevice isAgain true");

        // Unlike shareDevice there is no QR-code condition: any add for a device that doesn't need
        // Ali data goes to V4.
        if ("0".equals(operation)
                && !AliDevice2RtcDeviceHelper.needLoadAliData(uuid)) {
            shareDeviceV4(uuid, account, operation, share_permissions, source);
        } else {
            Map<String, Object> dataMap = new HashMap<>();
            dataMap.put("header", HeaderHelper.getV3Header2());
            dataMap.put("device_id", uuid);
            dataMap.put("share_user", account);
            dataMap.put("operation", operation);
            // This V3 body always carries the caller's permissions; positiveSharePermission is not
            // consulted here, unlike in shareDevice.
            dataMap.put("share_permissions", share_permissions);
            dataMap.put("solution", source);
            CloudApiV3 cloudApi = RequestUtils.createMainApi(CloudApiV3.class);
            RequestBody requestBody = RequestUtils.createRequestBody(dataMap);

            RxRequestUtils.request((LifecycleOwner) (mIShareView instanceof LifecycleOwner ? mIShareView : null), cloudApi.deviceShare(requestBody), new DefaultRequestListener<DeviceShareResponse>() {
                @Override
                public void onSuccess(DeviceShareResponse deviceShareResponse) {
                    int dncrpt = deviceShareResponse.getIsDncrypt();
                    if (!"0".equals(operation)) {
                        dncrpt = 0;
                    }

                    if (mIShareView != null) {
                        mIShareView.shareSuccess(uuid, account, operation,
                                share_permissions, dncrpt, false);
                    }
                }

                @Override
                public void onError(@NonNull String errorCode, @Nullable String msg, @Nullable Throwable throwable) {
                    super.onError(errorCode, msg, throwable);
                    LogUtils.e(TAG, "shareDevice onError error_code=" + errorCode);
                    // Same error split as shareDevice: mapped message and code for an
                    // ApiException, otherwise set_fail, an empty code and a Buglys log.
                    if (throwable instanceof ApiException) {
                        if (mIShareView != null) {
                            mIShareView.shareError(HttpResultUtilV3.requestSuccessShow(errorCode, ""), errorCode);
                        }
                    } else {
                        if (mIShareView != null) {
                            mIShareView.shareError(BasicApplication.getAppContext().getString(R.string.set_fail), "");
                        }
                        Buglys.LogInThrowable("Error", "删除分享设备", throwable);
                    }
                }

            });
        }
    }

    /**
     * Quits a share through the V4 quitShare endpoint with the fixed operation "3". Success reuses
     * shareSuccess with operation "3", empty permissions, decrypt flag 0 and false.
     */
    @Override
    public void cancelShareDeviceV4(String uuid, String account) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("header", HeaderHelper.getV3Header2());
        dataMap.put("operation", "3");//退出分享设备——"3"
        dataMap.put("device_id", uuid);
        dataMap.put("share_user", account);

        CloudApiV4 cloudApi = RequestUtils.createMainApi(CloudApiV4.class);
        RequestBody requestBody = RequestUtils.createRequestBody(dataMap);

        RxRequestUtils.request((LifecycleOwner) (mIShareView instanceof LifecycleOwner ? mIShareView : null), cloudApi.quitShare(requestBody), new BusinessRequestListener<QueryUserBannerResponse>() {
            @Override
            public void onSuccess(QueryUserBannerResponse bannerResponse) {
                if (mIShareView != null) {
                    mIShareView.shareSuccess(uuid, account, "3", "", 0, false);
                }
            }

            // BusinessRequestListener splits failures. The code given to onBusinessError is mapped
            // to a message and passed with the code, while onError below shows the set_fail text
            // with an empty code.
            @Override
            public void onBusinessError(@NonNull String errorCode, @Nullable String msg) {
                LogUtils.i(TAG, "shareDevice onBusinessError error_code=" + errorCode);
                if (mIShareView != null) {
                    mIShareView.shareError(HttpResultUtilV3.requestSuccessShow(errorCode, ""), errorCode);
                }
            }

            @Override
            public void onError(@NonNull String errorCode, @Nullable String msg) {
                LogUtils.i(TAG, "shareDevice onError error_code=" + errorCode);
                if (mIShareView != null) {
                    mIShareView.shareError(BasicApplication.getAppContext().getString(R.string.set_fail), "");
                }
            }
        });
    }


    /**
     * Sent as share_permissions by shareDeviceV4, and by the V3 path of shareDevice for an add once
     * it is set; that path sends the caller's permissions otherwise. It stays "" until
     * setPositiveSharePermission is called, so set it before starting a share.
     */
    private String positiveSharePermission = "";

    public void setPositiveSharePermission(String positiveSharePermission) {
        this.positiveSharePermission = positiveSharePermission;
    }


    /**
     * The body takes share_permissions from positiveSharePermission, never from the
     * share_permissions argument; that argument is only echoed back to the view in shareSuccess.
     */
    @Override
    public void shareDeviceV4(String uuid, String account, String operation, String share_permissions, String source) {
        LogUtils.d("shareDevice isAgain V4" + isAgain);

        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("header", HeaderHelper.getV3Header2());
        dataMap.put("device_id", uuid);
        dataMap.put("share_user", account);
        dataMap.put("operation", operation);
        dataMap.put("share_permissions", positiveSharePermission);
        LogUtils.d("shareDevice positiveSharePermission : " + positiveSharePermission);


        // shareDeviceAgain leads here with "1" and shareDevice with "0". For example,
        // shareDeviceAgain(uuid, account, "0", p, s) for a device that doesn't need Ali data sends
        // share_confirm "1".
        if (isAgain) {    //再次发起设备分享，默认share_confirm
            dataMap.put("share_confirm", "1");
        } else {
            dataMap.put("share_confirm", "0");
        }

        CloudApiV4 cloudApi = RequestUtils.createMainApi(CloudApiV4.class);
        RequestBody requestBody = RequestUtils.createRequestBody(dataMap);

        RxRequestUtils.request((LifecycleOwner) (mIShareView instanceof LifecycleOwner ? mIShareView : null), cloudApi.deviceShare(requestBody), new DefaultRequestListener<DeviceSharePositiveResponse>() {
            @Override
            public void onSuccess(DeviceSharePositiveResponse deviceShareResponse) {
                int dncrpt = deviceShareResponse.getIsDncrypt();
                // Same rule as the V3 paths: the decrypt flag survives only when operation is "0".
                if (!"0".equals(operation)) {
                    dncrpt = 0;
                }
                if (mIShareView != null) {
                    mIShareView.shareSuccess(uuid, account, operation,
                            share_permissions, dncrpt, false);
                }
            }

            @Override
            public void onError(@NonNull String errorCode, @Nullable String msg, @Nullable Throwable throwable) {
                super.onError(errorCode, msg, throwable);
                LogUtils.e(TAG, "shareDevice onError error_code=" + errorCode);
                // ApiException failures pass the mapped message and code; any other failure passes
                // set_fail with an empty code and is logged through Buglys.
                if (throwable instanceof ApiException) {
                    if (mIShareView != null) {
                        mIShareView.shareError(HttpResultUtilV3.requestSuccessShow(errorCode, ""), errorCode);
                    }
                } else {
                    if (mIShareView != null) {
                        mIShareView.shareError(BasicApplication.getAppContext().getString(R.string.set_fail), "");
                    }
                    Buglys.LogInThrowable("Error", "删除分享设备", throwable);
                }
            }
        });
    }


    /**
     * Counts a share for account on the device. When needAliShare(uuid) is true, no request is
     * made and shareCountSuccess is called at once with the same arguments a server success would
     * pass, so the view sees both cases the same way.
     */
    public void shareDeviceCount(String uuid, String account, String operation,
                                 String share_permissions, String source, boolean comeFromQrcode) {
        if (AliDevice2RtcDeviceHelper.needAliShare(uuid)) {
            if (mShareCountView != null) {
                mShareCountView.shareCountSuccess(account, comeFromQrcode);
            }
            return;
        }

        Map<String, Object> dataMap = new HashMap<>();
        // getV3Header3 takes the device id, unlike the getV3Header2 used by the share calls, and
        // no separate device_id field is added to this body.
        dataMap.put("header", HeaderHelper.getV3Header3(uuid));
        dataMap.put("share_user", account);
        CloudApiV3 cloudApi = RequestUtils.createMainApi(CloudApiV3.class);
        RequestBody requestBody = RequestUtils.createRequestBody(dataMap);

        // The count view, not the share view, is the lifecycle owner here, because it is the view
        // these callbacks report to.
        RxRequestUtils.request((LifecycleOwner) (mShareCountView instanceof LifecycleOwner ? mShareCountView : null), cloudApi.deviceShareCount(requestBody), new BusinessRequestListener<BaseResponseV3<BaseResponese>>() {
            @Override
            public void onSuccess(BaseResponseV3<BaseResponese> response) {
                if (mShareCountView != null) {
                    mShareCountView.shareCountSuccess(account, comeFromQrcode);
                }
            }

            // Business errors pass the mapped message and the code; other errors below pass
            // set_fail with an empty code.
            @Override
            public void onBusinessError(@NonNull String errorCode, @Nullable String msg) {
                if (mShareCountView != null) {
                    mShareCountView.shareCountError(HttpResultUtilV3.requestSuccessShow(errorCode, ""), errorCode);
                }
            }

            @Override
            public void onError(@NonNull String errorCode, @Nullable String msg) {
                super.onError(errorCode, msg);
                if (mShareCountView != null) {
                    mShareCountView.shareCountError(BasicApplication.getAppContext().getString(R.string.set_fail), "");
                }
            }
        });
    }

    //再次分享设备统计分享次数
    public void shareDeviceCountAgain(String uuid, String account, String operation,
                                      String share_permissions, String source) {
        // Unlike shareDeviceCount there is no needAliShare shortcut, so the request is always
        // sent, and success goes to shareCountSuccessAgain with only the account.
        LogUtils.d("shareDevice isAgain shareDeviceCountAgain");
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("header", HeaderHelper.getV3Header3(uuid));
        dataMap.put("share_user", account);
        CloudApiV3 cloudApi = RequestUtils.createMainApi(CloudApiV3.class);
        RequestBody requestBody = RequestUtils.createRequestBody(dataMap);

        RxRequestUtils.request((LifecycleOwner) (mShareCountView instanceof LifecycleOwner ? mShareCountView : null), cloudApi.deviceShareCount(requestBody), new BusinessRequestListener<BaseResponseV3<BaseResponese>>() {
            @Override
            public void onSuccess(BaseResponseV3<BaseResponese> response) {
                if (mShareCountView != null) {
                    mShareCountView.shareCountSuccessAgain(account);
                }
            }

            @Override
            public void onBusinessError(@NonNull String errorCode, @Nullable String msg) {
                LogUtils.i(TAG, "shareDevice onBusinessError error_code=" + errorCode);
                if (mShareCountView != null) {
                    mShareCountView.shareCountError(HttpResultUtilV3.requestSuccessShow(errorCode, ""), errorCode);
                }
            }

            @Override
            public void onError(@NonNull String errorCode, @Nullable String msg) {
                super.onError(errorCode, msg);
                LogUtils.i(TAG, "shareDevice onError error_code=" + errorCode);
                if (mShareCountView != null) {
                    mShareCountView.shareCountError(BasicApplication.getAppContext().getString(R.string.set_fail), "");
                }
            }
        });
    }


    @Override
    public void getDeviceShareUserList(String uuid) {
        // An empty or null uuid returns with no request and no callback, so the view gets neither
        // a success nor a failure.
        if (TextUtils.isEmpty(uuid)) return;
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("header", HeaderHelper.getV3Header3(uuid));
        CloudApiV3 cloudApi = RequestUtils.createMainApi(CloudApiV3.class);
        RequestBody requestBody = RequestUtils.createRequestBody(dataMap);
        RxRequestUtils.request((LifecycleOwner) (queryDeviceShareUsersView instanceof LifecycleOwner ? queryDeviceShareUsersView : null), cloudApi.queryDeviceShareUsers(requestBody), new BusinessRequestListener<QueryDeviceShareUsersResponse>() {
            @Override
            public void onSuccess(QueryDeviceShareUsersResponse response) {
                // A success whose share_info is null is reported through getShareDeviceFailure,
                // the same callback that non-business errors get.
                if (response.getShare_info() != null) {
                    if (queryDeviceShareUsersView != null) {
                        queryDeviceShareUsersView.getShareDeviceSuccess(uuid, response.getShare_info());
                    }
                } else {
                    if (queryDeviceShareUsersView != null) {
                        queryDeviceShareUsersView.getShareDeviceFailure();
                    }
                }
            }

            @Override
            public void onBusinessError(@NonNull String errorCode, @Nullable String msg) {
                // Business errors go to getShareDeviceResult with the mapped message and code
                // rather than to getShareDeviceFailure.
                if (queryDeviceShareUsersView != null) {
                    queryDeviceShareUsersView.getShareDeviceResult(HttpResultUtilV3.requestSuccessShow(errorCode, ""), errorCode);
                }
            }

            @Override
            public void onError(@NonNull String errorCode, @Nullable String msg) {
                super.onError(errorCode, msg);
                if (queryDeviceShareUsersView != null) {
                    queryDeviceShareUsersView.getShareDeviceFailure();
                }
            }
        });
    }


    /**
     * Cancels the pending apply identified by msgid through the V4 cancelApply endpoint.
     */
    @Override
    public void cancelApply(String msgid) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("header", HeaderHelper.getV3Header2());
        dataMap.put("msgId", msgid);
        CloudApiV4 cloudApi = RequestUtils.createMainApi(CloudApiV4.class);
        RequestBody requestBody = RequestUtils.createRequestBody(dataMap);

        RxRequestUtils.request((LifecycleOwner) (mIShareView instanceof LifecycleOwner ? mIShareView : null), cloudApi.cancelApply(requestBody), new DefaultRequestListener<DeviceShareCancelResponse>() {
            @Override
            public void onSuccess(DeviceShareCancelResponse deviceShareCancelResponse) {
                if (mIShareView != null) {
                    // Success is judged by error_code equal to "0", ignoring case. The second
                    // argument is true here and false in applyShareDevice, which is how
                    // shareOperationCallback tells the two operations apart.
                    mIShareView.shareOperationCallback("0".equalsIgnoreCase(deviceShareCancelResponse.getError_code()), true, "");
                }
            }

            @Override
            public void onError(@NonNull String errorCode, @Nullable String msg, @Nullable Throwable throwable) {
                super.onError(errorCode, msg, throwable);
                // Only an ApiException reaches the view. Its data is parsed with Gson as a
                // DeviceShareCancelResponse, and that response's data, or null when parsing yields
                // null, goes to cancelShareMsgInvalid. Other failures produce no view callback
                // here.
                if (throwable instanceof ApiException) {
                    ApiException exception = (ApiException) throwable;
                    if (mIShareView != null) {
                        DeviceShareCancelResponse cancelResponse = new Gson().fromJson(exception.getData(), DeviceShareCancelResponse.class);
                        mIShareView.cancelShareMsgInvalid(errorCode, cancelResponse != null ? cancelResponse.getData() : null);
                    }
                }
            }
        });
    }

    /**
     * Sends a share apply to the V4 deviceShareApply endpoint, naming the owner by account and
     * user id and sending an empty share_permissions.
     */
    @Override
    public void applyShareDevice(String device_id, String share_user, String operation, String owner_account, String owner_user_id) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("header", HeaderHelper.getV3Header2());
        dataMap.put("device_id", device_id);
        dataMap.put("share_user", share_user);
        dataMap.put("operation", operation);
        dataMap.put("share_permissions", "");
        dataMap.put("owner_account", owner_account);
        dataMap.put("owner_user_id", owner_user_id);
        CloudApiV4 cloudApi = RequestUtils.createMainApi(CloudApiV4.class);
        RequestBody requestBody = RequestUtils.createRequestBody(dataMap);

        RxRequestUtils.request((LifecycleOwner) (mIShareView instanceof LifecycleOwner ? mIShareView : null), cloudApi.deviceShareApply(requestBody), new DefaultRequestListener<DeviceShareResponse>() {
            @Override
            public void onSuccess(DeviceShareResponse deviceShareResponse) {
                if (mIShareView != null) {
                    // On success the response's data is passed as the third argument. On error the
                    // mapped message takes its place, and success is false.
                    mIShareView.shareOperationCallback("0".equalsIgnoreCase(deviceShareResponse.getError_code()), false, deviceShareResponse.getData());
                }
            }

            @Override
            public void onError(@NonNull String errorCode, @Nullable String msg) {
                super.onError(errorCode, msg);
                if (mIShareView != null) {
                    mIShareView.shareOperationCallback(false, false, HttpResultUtilV3.requestSuccessShow(errorCode, ""));
                }

            }
        });
    }

}
