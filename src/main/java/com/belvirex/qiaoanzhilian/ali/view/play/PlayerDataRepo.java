/*
 * Fetches cloud-video lists and play URLs for one camera screen and writes the results into a
 * PlayerEntity shared with the rest of the screen. getCloudData reads the entity's calendar and
 * display flags, then either hands the date to an SD-card callback or asks the cloud presenter,
 * whose reply goes to the CameraPlayerView. Tapping a list item goes through onCloudItemCLick,
 * which screens the item's flag, shows a loading dialog and calls getVideoURL. Each of that
 * request's callbacks moves to the UI thread, dismisses the dialog and either stores the play URL
 * in mEntity.mCloudUrl or reports the error.
 */
package com.belvirex.qiaoanzhilian.ali.view.play;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.belvirex.basic.app.BasicApplication;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_vas.bean.EventVideoRsp;
import com.belvirex.biz_vas.callback.CameraPlayerView;
import com.belvirex.biz_vas.cloud_storage.CloudVideoURLModel;
import com.belvirex.biz_vas.cloud_storage.v2.constant.CSOperation;
import com.belvirex.lib_common_ui.dialog.CommonOptionDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.data.repo.cloud.CloudVideoURLModelImpl;
import com.belvirex.qiaoanzhilian.ali.presenter.cloud.CloudVideoListPresenterImpl;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.ali.view.cloud.VasProvisionModelImpl;
import com.belvirex.qiaoanzhilian.ui.activity.cloud.buy.BuyCloudModelImpl;
import com.belvirex.qiaoanzhilian.ui.activity.play.CloudVideoAdapter;
import com.belvirex.sdk.base_ui.loading.LoadingConfig;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;
import com.belvirex.sdk.logger.LogUtils;
import com.belvirex.utils.date.DateUtil;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.cloud.CSDisplay;
import com.raldatro.lib_common_data.constant.LocalUIConstant;

public class PlayerDataRepo {
    private PlayerInteractor mPlayerInteractor;
    private PlayerEntity mEntity;
    private FragmentActivity mActivity;
    private CloudVideoURLModelImpl mCloudVideoMsgModelImpl;
    private CloudVideoAdapter mCloudVideoAdapter;
    private CloudVideoListPresenterImpl mCloudVideoListPresenter;

    /**
     * Builds its own URL model, list adapter and presenter. The presenter reports to
     * cameraPlayerView, not to this repo. The entity is kept by reference, so later field writes
     * are seen by every holder of it.
     */
    public PlayerDataRepo(PlayerEntity mEntity, FragmentActivity activity, CameraPlayerView cameraPlayerView) {
        this.mEntity = mEntity;
        this.mActivity = activity;
        this.mCloudVideoMsgModelImpl = new CloudVideoURLModelImpl();
        this.mCloudVideoAdapter = new CloudVideoAdapter<>(activity);
        this.mCloudVideoListPresenter = new CloudVideoListPresenterImpl(cameraPlayerView);
    }

    public void getCloudData(PlayerInteractor.GetCloudDataCallback callback) {
        // The repo's own adapter is cleared and redrawn first, in both branches below. The cloud
        // list's reply goes to the CameraPlayerView, which redraws the screen's list.
        mCloudVideoAdapter.getList().clear();
        mCloudVideoAdapter.notifyDataSetChanged();
        // The date string is built from mEntity.mCalendar with "-" separators and saved in
        // mEntity.mDate. That same value feeds both the SD-card callback and the cloud query.
        mEntity.mDate = DateUtil.getDateStr(mEntity.mCalendar, "-", "-", "");
        LogUtils.i("切换时间: "+mEntity.mDate);
        // The SD-card path wins whenever cloud items are hidden or SD items are shown. The cloud
        // request runs only when mShowItemCloud is true and mShowItemSDCard is false. With the
        // entity defaults (SD true, cloud false), the SD path is taken.
        if (!mEntity.mShowItemCloud || mEntity.mShowItemSDCard) {
            callback.getSDCardData(mEntity.mDate);
        } else {
            //请求云视频服务接口
            if (CSDisplay.showThumbnail(mEntity.mDeviceInfo.getCSDisplay())) {
                // The loading dialog is shown only when the cloud request is actually sent.
                LoadingDialog.show(mActivity, LoadingConfig.create(mActivity.getString(R.string.loading_please_wait),true));
                mCloudVideoListPresenter.getCloudVideoList("0", "","", mEntity.mDate, "50", mEntity.mDeviceInfo.getUId());
            }
        }
    }

    /**
     * position indexes mEntity.mListData, so the list must be set and the index in range. The URL
     * callbacks are each wrapped in runOnUiThread because they touch dialogs and toasts.
     */
    public void getVideoURL(int position) {
        mCloudVideoMsgModelImpl.getVideoURLByEventId(mEntity.mListData.get(position), mEntity.mDeviceInfo.getUId(), new CloudVideoURLModel.URLCallback() {
            @Override
            public void onGetURLSuccess(final EventVideoRsp eventVideoRsp) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LoadingDialog.dismiss(mActivity);
                        // A reply without index info leaves mCloudUrl unchanged, so any earlier
                        // URL remains in place.
                        if (eventVideoRsp.getIndex_info() != null) {
                            mEntity.mCloudUrl = eventVideoRsp.getIndex_info().getPlay_url();
                        }
                    }
                });
            }

            @Override
            public void onGetURLFailed() {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShort(mActivity.getResources().getString(R.string.toast_get_data_failed));
                        LoadingDialog.dismiss(mActivity);
                    }
                });
            }

            @Override
            public void onGetURLFailedResult(final String result) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Three server codes get special handling: E_008_031 opens a renew/open
                        // dialog, E_008_041 shows a toast, and E_000_003 routes to login. The
                        // first two are matched ignoring case and the third exactly. Any other
                        // code is only logged.
                        if ("E_008_031".equalsIgnoreCase(result)) {
                            CommonOptionDialog optionDialog = new CommonOptionDialog(mActivity);
                            optionDialog.setContent(mActivity.getResources().getString(R.string.E_008_031_MSG));
                            optionDialog.setOkClickListener(new CommonOptionDialog.OkClickListener() {
                                @Override
                                public void okClick() {
                                    optionDialog.dismissDialog();

                                    // The device is looked up again by mEntity.mDevUID from the
                                    // main-page cache, and its purchase-guide and VAS type fields
                                    // build the purchase bundle.
                                    NewDeviceInfo deviceInfoBean = MainPageHelper.getNewDeviceBeanById(mEntity.mDevUID);
                                    String productId = mActivity.getResources().getString(R.string.cloud_storage_set_renew);
                                    String mBuyFlag = "1";
                                    // The defaults are the renew product with flag "1". When
                                    // CSOperation.firstOpened reports the guide state, they switch
                                    // to the open product with flag "0".
                                    if (CSOperation.firstOpened(deviceInfoBean.getCsBuyGuide())) {
                                        productId = mActivity.getResources().getString(R.string.cloud_to_opened);
                                        mBuyFlag = "0";
                                    }

                                    Bundle mBundle = VasProvisionModelImpl.getBundle(deviceInfoBean, productId, mBuyFlag, LocalUIConstant.HOME_NAME, deviceInfoBean.getVasType());
                                    BuyCloudModelImpl.getInstance().checkValueAddPage(mBundle, BasicApplication.getAppContext(), null);
                                }
                            });
                            optionDialog.showDialog();
                        } else if ("E_008_041".equalsIgnoreCase(result)) {
                            ToastUtil.showShort(R.string.no_flow_cloud_storage_stop);
                        } else if ("E_000_003".equals(result)) {
                            Router.tokenErrorToLogin(mActivity);
                        }
                        // The log and the dialog dismissal run for every result code, including
                        // codes that matched none of the branches.
                        LogUtils.i(" onGetURLFailedResult = " + result);
                        LoadingDialog.dismiss(mActivity);
                    }
                });
            }
        });
    }

    /**
     * An item flag of "0" or "-1" stops the tap with a toast and sends no request. Any other flag,
     * including null, goes on to fetch the URL. The loading dialog shown here is dismissed by each
     * of getVideoURL's three callbacks.
     */
    public void onCloudItemCLick(int position){
        if ("0".equalsIgnoreCase(mEntity.mListData.get(position).getFlag())) {
            ToastUtil.showLong(mActivity.getResources().getString(R.string.not_open_cant_watch));
            return;
        } else if ("-1".equalsIgnoreCase(mEntity.mListData.get(position).getFlag())) {
            ToastUtil.showLong(mActivity.getResources().getString(R.string.vas_upload_failed));
            return;
        }
        LoadingDialog.show(mActivity, mActivity.getString(R.string.loading));
        getVideoURL(position);
    }
}
