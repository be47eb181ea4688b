/*
 * Shares a device through ShareDevicePresenter alone, with origin "BELVIREX", and caches the share
 * users in mSharesInfo. Adding is two steps: a count check and then shareDevice, whose permission
 * list is chosen from two DeviceConfig checks. Each shareSuccess updates the cache by operation
 * code ("0" add, "1" modify, "2" delete) before it reports. A list fetch replaces the cache
 * whenever the reply is for this device. Cache lookups match on share_user_phone.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.share.function;

import android.text.TextUtils;

import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.SystemMessageListResponse;
import com.belvirex.qiaoanzhilian.ui.activity.setting.share.IShareView;
import com.belvirex.qiaoanzhilian.ui.activity.setting.share.QueryShareUsersView;
import com.belvirex.qiaoanzhilian.ui.activity.setting.share.ShareCountView;
import com.belvirex.qiaoanzhilian.ui.activity.setting.share.ShareDevicePresenter;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.QueryDeviceShareUsersResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * @ Describe : Jooan设备分享 接口包装类
 */
public class BelvirexShareWrapper implements ShareAdapterInterface, IShareView, QueryShareUsersView, ShareCountView {

    /**
     * Device whose UId keys every request. Only the add methods check it for null.
     */
    private NewDeviceInfo mDevice;
    /**
     * The presenter reports back to this object in all three view roles.
     */
    private ShareDevicePresenter mShareDevicePresenter;
    private ShareCallBack mShareCallBack;
    private boolean isShareAgain = false;
    /**
     * Share users cached for this device. getShareDeviceSuccess replaces it with the presenter's
     * list, which may be null; the helpers below check for that.
     */
    public List<QueryDeviceShareUsersResponse.DeviceShareInfo> mSharesInfo = new ArrayList<>();

    /**
     * Only the callback and device are stored; nothing is requested until a method is called.
     */
    public BelvirexShareWrapper(NewDeviceInfo mDevice, ShareCallBack shareCallBack) {
        this.mDevice = mDevice;
        this.mShareCallBack = shareCallBack;
        mShareDevicePresenter = new ShareDevicePresenter(this, this, this);
    }


    /**
     * Adds the account only if it is not cached yet, so a repeat success does not create a
     * duplicate; the new entry's second field is empty.
     */
    private void addShareUser(String device_id, String masterAccount, String permission) {
        // 缓存已分享用户信息到集合中
        QueryDeviceShareUsersResponse.DeviceShareInfo shareUser = getShareUserByUserAccount(masterAccount);
        if (mSharesInfo != null && shareUser == null) {
            QueryDeviceShareUsersResponse.DeviceShareInfo shareInfo = new QueryDeviceShareUsersResponse.DeviceShareInfo(device_id, "", masterAccount, permission);
            mSharesInfo.add(shareInfo);
        }
    }

    /**
     * Removes only the first entry whose phone matches; an unknown account leaves the cache
     * unchanged.
     */
    private void deleteShareUser(String masterAccount) {
        // 删除集合中指定帐号被分享的设备
        QueryDeviceShareUsersResponse.DeviceShareInfo shareInfo = getShareUserByUserAccount(masterAccount);
        if (mSharesInfo != null && shareInfo != null) {
            mSharesInfo.remove(shareInfo);
        }
    }

    /**
     * Returns the cached entry with its stored permissions and ignores the permission argument.
     * Otherwise it builds a new entry that is not added to the cache.
     */
    private QueryDeviceShareUsersResponse.DeviceShareInfo getShareInfo(String device_id, String masterAccount, String permission) {
        // 获取已分享用户信息
        QueryDeviceShareUsersResponse.DeviceShareInfo shareInfo = getShareUserByUserAccount(masterAccount);
        if (shareInfo != null) {
            return shareInfo;
        }
        return new QueryDeviceShareUsersResponse.DeviceShareInfo(device_id, "", masterAccount, permission);
    }


    /**
     * Linear search that returns the first entry whose share_user_phone equals the account; null
     * if none is found or the cache is null.
     */
    private QueryDeviceShareUsersResponse.DeviceShareInfo getShareUserByUserAccount(String masterAccount) {
        // 根据用户帐号获取 分享的用户
        if (mSharesInfo == null) {
            return null;
        }
        for (int i = 0; i < mSharesInfo.size(); i++) {
            if (mSharesInfo.get(i).getShare_user_phone().equals(masterAccount)) {
                return mSharesInfo.get(i);
            }
        }
        return null;
    }

    /**
     * An account that is not cached is silently skipped.
     */
    private void modifyShareUserPermision(String masterAccount, String permission) {
        // 根据用户帐号修改分享权限
        QueryDeviceShareUsersResponse.DeviceShareInfo shareInfo = getShareUserByUserAccount(masterAccount);
        if (shareInfo != null) {
            shareInfo.setShare_permissions(permission);
        }
    }



    @Override
    public void setPermission(String permission) {
        // Forwarded as is; the presenter decides how it uses the value.
        mShareDevicePresenter.setPositiveSharePermission(permission);
    }

    @Override
    public void getShareList() {
        // The result arrives in getShareDeviceSuccess, getShareDeviceFailure or
        // getShareDeviceResult.
        mShareDevicePresenter.getDeviceShareUserList(mDevice.getUId());
    }

    @Override
    public void addShare(String account, boolean isShareByQrCode) {
        if (mDevice != null) {
            // The count check comes first; shareCountSuccess then sends the real share with a
            // permission list for this device.
            mShareDevicePresenter.shareDeviceCount(mDevice.getUId(), account, "0", "[201,203,205]", "BELVIREX", isShareByQrCode);
        }
    }

    @Override
    public void addShareAgain(String account) {
        if (mDevice != null) {
            mShareDevicePresenter.shareDeviceCountAgain(mDevice.getUId(), account, "0", "[201,203,205]", "BELVIREX");
        }
    }

    @Override
    public void deleteShare(Object shareObjInfo) {
        QueryDeviceShareUsersResponse.DeviceShareInfo deviceShareInfo = (QueryDeviceShareUsersResponse.DeviceShareInfo) shareObjInfo;
        // Requests deletion with the entry's stored permissions. When it succeeds, shareSuccess
        // case "2" removes the account from the cache.
        mShareDevicePresenter.shareDevice(mDevice.getUId(), deviceShareInfo.getShare_user_phone(), "2", deviceShareInfo.getShare_permissions(), "BELVIREX", false);
    }


    @Override
    public void shareCountError(String msg, String error_code) {
        if (mShareCallBack != null) {
            // Unlike the Ali wrapper, the (msg, code) order is passed through unchanged.
            mShareCallBack.belvirexShareError(msg, error_code);
        }
    }

    @Override
    public void shareCountSuccess(String account, boolean isShareByQrCode) {
        // 202 is left out when notSupportTalk holds, and 204 when notSupportCloudFunctionV2 holds.
        // For example, a device without talk but with cloud V2 gets "[201,203,204,205]".
        if (DeviceConfig.notSupportTalk(mDevice)) {
            if (DeviceConfig.notSupportCloudFunctionV2(mDevice)) {
                mShareDevicePresenter.shareDevice(mDevice.getUId(), account, "0", "[201,203,205]", "BELVIREX", isShareByQrCode);
            } else {
                mShareDevicePresenter.shareDevice(mDevice.getUId(), account, "0", "[201,203,204,205]", "BELVIREX", isShareByQrCode);
            }
        } else {
            if (DeviceConfig.notSupportCloudFunctionV2(mDevice)) {
                mShareDevicePresenter.shareDevice(mDevice.getUId(), account, "0", "[201,202,203,205]", "BELVIREX", isShareByQrCode);
            } else {
                mShareDevicePresenter.shareDevice(mDevice.getUId(), account, "0", "[201,202,203,204,205]", "BELVIREX", isShareByQrCode);
            }
        }
    }

    @Override
    public void shareCountSuccessAgain(String account) {
        // Uses the same permission table as shareCountSuccess, but through shareDeviceAgain and
        // with no QR flag.
        LogUtils.d("shareDevice isAgain shareCountSuccessAgain");
        if (DeviceConfig.notSupportTalk(mDevice)) {
            if (DeviceConfig.notSupportCloudFunctionV2(mDevice)) {
                mShareDevicePresenter.shareDeviceAgain(mDevice.getUId(), account, "0", "[201,203,205]", "BELVIREX");
            } else {
                mShareDevicePresenter.shareDeviceAgain(mDevice.getUId(), account, "0", "[201,203,204,205]", "BELVIREX");
            }
        } else {
            if (DeviceConfig.notSupportCloudFunctionV2(mDevice)) {
                mShareDevicePresenter.shareDeviceAgain(mDevice.getUId(), account, "0", "[201,202,203,205]", "BELVIREX");
            } else {
                mShareDevicePresenter.shareDeviceAgain(mDevice.getUId(), account, "0", "[201,202,203,204,205]", "BELVIREX");
            }
        }
    }

    @Override
    public void shareError(String msg, String error_code) {
        if (mShareCallBack != null) {
            mShareCallBack.belvirexShareError(msg, error_code);
        }
    }

    @Override
    public void shareSuccess(String device_id, String masterAccount, String operation, String permission, int originServer, boolean isShareByQrCode) {
        // Only "0", "1" and "2" are handled; any other operation updates nothing and reports
        // nothing.
        switch (operation) {
            case "0"://add new share
                if (isShareByQrCode) {
                    // The QR path caches the account and reports the whole cache.
                    addShareUser(device_id, masterAccount, permission);
                    mShareCallBack.belvirexShareSuccesss(mSharesInfo, originServer, isShareByQrCode);
                } else {
                    // Other adds report a one-item list marked with the operation. If the account
                    // is already cached, the cached object itself is marked.
                    QueryDeviceShareUsersResponse.DeviceShareInfo shareInfo = getShareInfo(device_id, masterAccount, permission);
                    List<QueryDeviceShareUsersResponse.DeviceShareInfo> deviceShareList = new ArrayList<>();
                    shareInfo.setOperation(operation);
                    deviceShareList.add(shareInfo);
                    mShareCallBack.belvirexShareSuccesss(deviceShareList, originServer, isShareByQrCode);
                }
                break;
            case "1"://modify permission
                // The cache is updated before the caller gets the list, so the report already
                // shows the new permission.
                modifyShareUserPermision(masterAccount, permission);
                mShareCallBack.belvirexShareSuccesss(mSharesInfo, originServer, isShareByQrCode);
                break;
            case "2"://delete share
                // The account is removed first, so the reported list no longer holds it.
                deleteShareUser(masterAccount);
                mShareCallBack.belvirexShareSuccesss(mSharesInfo, originServer, isShareByQrCode);
                break;
        }

    }


    @Override
    public void shareOperationCallback(boolean success, boolean isCancelApply, String msg) {

    }


    @Override
    public void cancelShareMsgInvalid(String errorCode, SystemMessageListResponse.DataBean.RowsBean mMessage) {

    }

    @Override
    public void getShareDeviceSuccess(String deviceId, List<QueryDeviceShareUsersResponse.DeviceShareInfo> list) {
        // 返回该设备对应的分享列表信息集合，注意，不要乱给这个集合赋值
        if (!TextUtils.isEmpty(mDevice.getUId()) && mDevice.getUId().equals(deviceId)) {
            // The presenter's list is stored by reference, so later adds and deletes change that
            // same list object.
            this.mSharesInfo = list;
            if (mShareCallBack != null) {
                mShareCallBack.belvirexGetShareListSuccess(list);
            }
        }
    }

    @Override
    public void getShareDeviceFailure() {
        // The cache is left as it was; only the failure is reported.
        if (mShareCallBack != null) {
            mShareCallBack.belvirexGetShareListFail();
        }
    }

    @Override
    public void getShareDeviceResult(String msg, String errorCode) {
        // Passes the server's message and code on without touching the cache.
        if (mShareCallBack != null) {
            mShareCallBack.belvirexGetShareListFail(msg, errorCode);
        }
    }

}
