/*
 * Shares an Ali-platform device with other accounts and keeps its share list. Adding a share is a
 * chain: addShare asks ShareDevicePresenter for a count check, shareCountSuccess looks up the
 * account's identity, and getIdentitySuccess calls LinkVisualAPI to share. ioTCallback then judges
 * the result and either reloads the Ali share list or registers the share with the presenter. The
 * list is fetched from LinkVisualAPI and parsed with fastjson into aliShareList. It is then merged
 * with the presenter's share users by identity id before it is delivered. Deleting unbinds on the
 * Ali side first and then sends operation "2" to the presenter.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.share.function;

import com.alibaba.fastjson.JSON;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.belvirex.basic.app.BasicApplication;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.original.api.LinkVisualAPI;
import com.belvirex.qiaoanzhilian.ali.view.setting.share.GetIdentityPresenterImpl;
import com.belvirex.qiaoanzhilian.ali.view.setting.share.ShareListResponse;
import com.belvirex.qiaoanzhilian.ui.activity.setting.AliDevice2RtcDeviceHelper;
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.SystemMessageListResponse;
import com.belvirex.qiaoanzhilian.ui.activity.setting.share.IShareView;
import com.belvirex.qiaoanzhilian.ui.activity.setting.share.QueryShareUsersView;
import com.belvirex.qiaoanzhilian.ui.activity.setting.share.ShareCountView;
import com.belvirex.qiaoanzhilian.ui.activity.setting.share.ShareDevicePresenter;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.GetIdentityByAccountResponse;
import com.raldatro.lib_common_data.bean.v3.QueryDeviceShareUsersResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * @ Describe : 阿里设备分享 接口包装类
 */
public class AliShareWrapper implements ShareAdapterInterface, GetIdentityPresenterImpl.GetIdentityCallBack, IShareView, QueryShareUsersView, ShareCountView {

    /**
     * Device whose UId keys every request made here; methods dereference it without a null check.
     */
    private NewDeviceInfo mDevice;
    /**
     * The presenter is given this object for all three of its view roles, so count, share and
     * share-user results all come back to this class.
     */
    private ShareDevicePresenter mShareDevicePresenter;
    /**
     * Last list parsed by aliGetShareList; it is replaced on each response that parses.
     */
    public ShareListResponse shareListResponse;
    private ShareCallBack mShareCallBack;
    private GetIdentityPresenterImpl getIdentityPresenter;
    public String account;


    public AliShareWrapper(NewDeviceInfo mDevice, ShareCallBack shareCallBack) {
        this.mDevice = mDevice;
        this.mShareCallBack = shareCallBack;
        getIdentityPresenter = new GetIdentityPresenterImpl(this);
        mShareDevicePresenter = new ShareDevicePresenter(this, this, this);
    }


    /**
     * Permissions are not changed on the Ali path, so this call does nothing.
     */
    @Override
    public void setPermission(String permission) {

    }

    @Override
    public void getShareList() {
        aliGetShareList();
    }

    @Override
    public void addShare(String account, boolean isShareByQrCode) {
        // First step of the add chain, with origin "ALILV"; the count result returns in
        // shareCountSuccess or shareCountError.
        mShareDevicePresenter.shareDeviceCount(mDevice.getUId(), account, "0", "[201,203,205]", "ALILV", isShareByQrCode);
    }

    @Override
    public void addShareAgain(String account) {
        // Same count check for a repeated share; the result returns in shareCountSuccessAgain.
        mShareDevicePresenter.shareDeviceCountAgain(mDevice.getUId(), account, "0", "[201,203,205]", "ALILV");
    }

    @Override
    public void deleteShare(Object deviceShareInfo) {
        // The caller must pass an entry of type ShareListResponse.ShareInfo, such as one from
        // aliShareList; any other type throws ClassCastException here.
        aliDeleteShare((ShareListResponse.ShareInfo) deviceShareInfo);
    }


    @Override
    public void getIdentityFail(String error_code, String error) {
        mShareCallBack.aliShareError(error_code, error);
    }

    @Override
    public void getIdentitySuccess(GetIdentityByAccountResponse data, String account) {
        // Kept in a single field because ioTCallback needs it for the follow-up BELVIREX share. Each
        // request's callback sets it back to that request's account before delegating.
        this.account = account;
        // Example: shares to A and then B start before either replies; B overwrites the field, and
        // when A's reply arrives the wrapper puts A back before ioTCallback reads it.
        final String shareAccount = account;
        IoTCallback callback = new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                // The failure path needs no account, since ioTCallback only reports a fixed error
                // string.
                ioTCallback.onFailure(ioTRequest, e);
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                AliShareWrapper.this.account = shareAccount;
                ioTCallback.onResponse(ioTRequest, ioTResponse);
            }
        };
        // When needLoadAliData holds, lens type alone picks the gun-ball call; otherwise that call
        // also needs isPlatformAli, so any other device falls to plain shareDevice.
        if (AliDevice2RtcDeviceHelper.needLoadAliData(mDevice.getUId())) {
            if (DeviceConfig.BinocularLensType(mDevice)) {
                // The gun-ball variant also receives the whole device object.
                LinkVisualAPI.getInstance().shareAliGunBallDevice(mDevice.getUId(), data.getIdentity_id(), account, callback, mDevice);
            } else {
                LinkVisualAPI.getInstance().shareDevice(mDevice.getUId(), data.getIdentity_id(), account, callback);
            }
        } else if (mDevice.isPlatformAli() && DeviceConfig.BinocularLensType(mDevice)) {
            LinkVisualAPI.getInstance().shareAliGunBallDevice(mDevice.getUId(), data.getIdentity_id(), account, callback, mDevice);
        } else {
            LinkVisualAPI.getInstance().shareDevice(mDevice.getUId(), data.getIdentity_id(), account, callback);
        }
    }

    @Override
    public void shareCountError(String msg, String error_code) {
        // The presenter gives (msg, code), but the callback takes (code, msg), so the order is
        // swapped here.
        mShareCallBack.aliShareError(error_code, msg);
    }

    @Override
    public void shareCountSuccess(String account, boolean isShareByQrCode) {
        // isShareByQrCode is not carried further; the identity result arrives in
        // getIdentitySuccess or getIdentityFail.
        getIdentityPresenter.getIdentity(account);
    }

    @Override
    public void shareCountSuccessAgain(String account) {
        getIdentityPresenter.getIdentity(account);
    }

    /**
     * Judges the result of the Ali share request. It is reached only through the wrapper in
     * getIdentitySuccess, which restores the right account first.
     */
    public IoTCallback ioTCallback = new IoTCallback() {

        @Override
        public void onFailure(IoTRequest ioTRequest, Exception e) {
            if (mShareCallBack != null) {
                // The exception is not passed on; the user sees only the fixed share-failed
                // string.
                mShareCallBack.aliShareError(BasicApplication.getAppContext().getString(R.string.share_fali));
            }
        }

        @Override
        public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
            // Example: code 200 always counts as success, while 2087 counts only when needAliShare
            // is true for this UId; otherwise 2087 falls to the last branch and its message is
            // reported.
            if (ioTResponse.getCode() == 200 || (ioTResponse.getCode() == 2087 && AliDevice2RtcDeviceHelper.needAliShare(mDevice.getUId()))) {//成功，需要阿里分享的设备返回2087也按成功处理
                if (AliDevice2RtcDeviceHelper.needAliShare(mDevice.getUId()) || mDevice.isPlatformAli()) {//重新获取阿里分享列表
                    // Reloading delivers the new entry through aliGetShareListSuccess or
                    // getShareDeviceSuccess, not through a separate success callback.
                    aliGetShareList();
                } else {//否则再分享到JOOAN云
                    // Operation "0" with "[204,205]" registers the share on the BELVIREX side. Its
                    // result arrives in shareSuccess or shareError of this class; shareSuccess is
                    // empty and shareError reports to the callback.
                    mShareDevicePresenter.shareDevice(mDevice.getUId(), account, "0", "[204,205]", "ALILV", false);
                }
            } else if (ioTResponse.getCode() == 2062) {
                if (mShareCallBack != null) {
                    mShareCallBack.aliShareError(BasicApplication.getAppContext().getString(R.string.share_user_not_exist));
                }
            } else {
                if (mShareCallBack != null) {
                    // Any other code passes the server's message through as is.
                    mShareCallBack.aliShareError(ioTResponse.getMessage());
                }
            }
        }
    };

    /**
     * Ali share entries for the current device. A fetch replaces it, deletion removes from it, and
     * getShareDeviceSuccess fills in its fields.
     */
    public List<ShareListResponse.ShareInfo> aliShareList = new ArrayList<>();

    /**
     * Loads the device's Ali share list. A non-empty result takes a second request to the
     * presenter before it is delivered.
     */
    private void aliGetShareList() {
        //获取该设备的分享列表
        LinkVisualAPI.getInstance().getDeviceShareList(mDevice.getUId(), new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                e.printStackTrace();
                if (mShareCallBack != null) {
                    mShareCallBack.aliGetShareListFail();
                }
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                try {
                    // If getData() is null or its text is not valid JSON, an exception lands in
                    // the catch block and is reported as aliGetShareListFail.
                    shareListResponse = JSON.parseObject(ioTResponse.getData().toString(), ShareListResponse.class);
                    if (shareListResponse != null) {
                        aliShareList = shareListResponse.getData();
                        if (aliShareList != null) {
                            //有分享记录时再查询分享用户信息
                            if (aliShareList.size() > 0) {
                                // A non-empty list is not delivered here. getShareDeviceSuccess
                                // first fills in phone and permissions from the BELVIREX share users,
                                // then delivers it.
                                mShareDevicePresenter.getDeviceShareUserList(mDevice.getUId());
                            } else {
                                // 没有分享记录，直接回调空列表
                                if (mShareCallBack != null) {
                                    mShareCallBack.aliGetShareListSuccess(aliShareList);
                                }
                            }
                        } else {
                            if (mShareCallBack != null) {
                                mShareCallBack.aliGetShareListFail();
                            }
                        }
                    } else {
                        if (mShareCallBack != null) {
                            mShareCallBack.aliGetShareListFail();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (mShareCallBack != null) {
                        mShareCallBack.aliGetShareListFail();
                    }
                }
            }
        });
    }

    private void aliDeleteShare(ShareListResponse.ShareInfo deviceShareInfo) {
        LinkVisualAPI.getInstance().unbindShareDevice(deviceShareInfo.getIotId(), deviceShareInfo.getIdentityId(), new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                if (mShareCallBack != null) {
                    mShareCallBack.aliDeleteError();
                }
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                // The unbind succeeded, so the BELVIREX side gets a delete (operation "2") with the
                // entry's stored permissions. The local list drops the entry and is delivered
                // without waiting for that request.
                if (ioTResponse.getCode() == 200) {
                    mShareDevicePresenter.shareDevice(mDevice.getUId(), deviceShareInfo.getShare_user_phone(), "2", deviceShareInfo.getShare_permissions(), "ALILV", false);
                    // remove(Object) uses equals, so this works when the argument is the instance
                    // held in the list; if nothing matches, the list is unchanged but is still
                    // delivered.
                    aliShareList.remove(deviceShareInfo);
                    if (mShareCallBack != null) {
                        mShareCallBack.aliShareSucess(aliShareList);
                    }
                } else {
                    if (mShareCallBack != null) {
                        mShareCallBack.aliDeleteError();
                    }
                }
            }
        });

    }


    @Override
    public void getShareDeviceSuccess(String deviceId, List<QueryDeviceShareUsersResponse.DeviceShareInfo> list) {
        // Each Ali entry takes permissions and phone from any presenter entry with the same
        // identity id. Unmatched entries keep their values, and with several matches the last one
        // wins. If list is null, the unmerged list is delivered.
        if (list != null && aliShareList != null) {
            for (int i = 0; i < aliShareList.size(); i++) {
                for (int j = 0; j < list.size(); j++) {
                    if (aliShareList.get(i).getIdentityId().equals(list.get(j).getIdentity_id())) {
                        aliShareList.get(i).setShare_permissions(list.get(j).getShare_permissions());
                        aliShareList.get(i).setShare_user_phone(list.get(j).getShare_user_phone());
                    }
                }
            }
        }
        if (mShareCallBack != null) {
            mShareCallBack.aliGetShareListSuccess(aliShareList);
        }
    }

    @Override
    public void getShareDeviceFailure() {
        if (mShareCallBack != null) {
            // aliShareList keeps the unmerged entries from the fetch; only the failure is
            // reported.
            mShareCallBack.belvirexGetShareListFail();
        }
    }

    @Override
    public void getShareDeviceResult(String msg, String errorCode) {
        if (mShareCallBack != null) {
            // The cached entries are dropped, so a later delete cannot match them; the server
            // message and code are still shown.
            aliShareList.clear();
            //返回错误后也显示出来获取失败的原因
            mShareCallBack.belvirexGetShareListFail(msg, errorCode);
        }
    }


    @Override
    public void cancelShareMsgInvalid(String errorCode, SystemMessageListResponse.DataBean.RowsBean mMessage) {

    }

    @Override
    public void shareSuccess(String device_id, String account, String isAgree, String permission, int originServer, boolean isShareByQrCode) {

    }

    @Override
    public void shareError(String msg, String error_code) {
        // Reached when the presenter's shareDevice fails after an Ali share or delete; the
        // arguments are swapped into the callback's (code, msg) order.
        if (mShareCallBack != null) {
            mShareCallBack.aliShareError(error_code, msg);
        }
    }

    @Override
    public void shareOperationCallback(boolean success, boolean isCancelApply, String msg) {

    }
}
