package com.belvirex.qiaoanzhilian.ali.view.setting.share.function;

import com.belvirex.qiaoanzhilian.ui.activity.setting.AliDevice2RtcDeviceHelper;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

/**
 * @ Describe : 按设备平台选择对应的分享包装类
 */
public class ShareFunctionAdapter implements ShareAdapterInterface {

    public NewDeviceInfo mDevice;
    public ShareCallBack mShareCallBack;
    public ShareAdapterInterface mAdaper;
    public ShareAdapterInterface mAliAdapter;

    /**
     * Ali devices get only the Ali wrapper. BELVIREX devices get the BELVIREX wrapper, plus the Ali
     * wrapper when Ali sharing is required. On any other platform both stay null and every call
     * does nothing.
     */
    public ShareFunctionAdapter(NewDeviceInfo mDevice, ShareCallBack callback) {
        this.mDevice = mDevice;
        this.mShareCallBack = callback;
        if (mDevice.isPlatformAli()) {
            mAdaper = new AliShareWrapper(mDevice, mShareCallBack);
        } else if (mDevice.isPlatformBelvirex()) {
            mAdaper = new BelvirexShareWrapper(mDevice, mShareCallBack);
            if (AliDevice2RtcDeviceHelper.needAliShare(mDevice.getUId())) {//是否需要实现阿里分享
                mAliAdapter = new AliShareWrapper(mDevice, mShareCallBack);
            }
        }
    }

    @Override
    public void addShare(String account, boolean isShareByQrCode) {
        if (mAdaper != null) {
            mAdaper.addShare(account, isShareByQrCode);
        }
        // A new share goes to both wrappers, BELVIREX first, and each runs its own count check and
        // callbacks.
        if (mAliAdapter != null) {
            mAliAdapter.addShare(account, isShareByQrCode);
        }
    }

    @Override
    public void addShareAgain(String account) {
        // Re-share, delete and list requests go only to the main wrapper.
        if (mAdaper != null) {
            mAdaper.addShareAgain(account);
        }
    }

    @Override
    public void deleteShare(Object shareObjInfo) {
        if (mAdaper != null) {
            mAdaper.deleteShare(shareObjInfo);
        }
    }

    @Override
    public void getShareList() {
        if (mAdaper != null) {
            mAdaper.getShareList();
        }
    }

    @Override
    public void setPermission(String permission) {
        //只传给主分享包装类，不传给阿里分享
        if (mAdaper != null) {
            mAdaper.setPermission(permission);
        }
    }
}
