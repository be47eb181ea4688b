/*
 * Loads the list of value-added storage packages and relays the result to a CloudStorageView.
 * setListViewData asks the model, built from the device list given to the constructor, to
 * initialise its data. It then maps each of the model's five outcomes onto the matching view
 * callback: success with the package list and sign flag, failure, token error, other error, or a
 * message.
 */
package com.belvirex.qiaoanzhilian.ali.presenter.cloud;

import android.content.Context;

import com.belvirex.biz_vas.bean.VasListResponse;
import com.belvirex.biz_vas.callback.CloudStorageView;
import com.belvirex.biz_vas.cloud_storage.CloudStorageModel;
import com.belvirex.biz_vas.cloud_storage.CloudStoragePresenter;
import com.belvirex.qiaoanzhilian.ali.data.repo.cloud.CloudStorageModelImpl;

import java.util.List;

public class CloudStoragePresenterImpl implements CloudStoragePresenter {

    private CloudStorageView mCloudStorageView;
    private CloudStorageModel mCloudStorageModel;
    private List<String> device_list;

    public CloudStoragePresenterImpl(CloudStorageView cloudStorageView, List<String> device_list) {
        this.mCloudStorageView = cloudStorageView;
        // The device list reaches the model only here; setListViewData passes no devices of its
        // own.
        mCloudStorageModel = new CloudStorageModelImpl(device_list);
        this.device_list = device_list;
    }

    @Override
    public void setListViewData(Context mContext) {
        mCloudStorageModel.initStorageData(new CloudStorageModel.OnInitDataCallBack() {
            @Override
            public void onDataSuccess(List<VasListResponse.VasPackageInfo> vasInfoList, boolean sign) {
                mCloudStorageView.onInitDataSuccess(vasInfoList, sign);
            }

            @Override
            public void onDataFailed() {
                mCloudStorageView.onInitDataFailed();
            }

            @Override
            public void onTokenError() {
                mCloudStorageView.onTokenError();
            }

            @Override
            public void onErrrorOther() {
                mCloudStorageView.onErrrorOther();
            }

            @Override
            public void onResultString(String msg) {
                // A plain message from the model is routed to the view's toast method.
                mCloudStorageView.onResultToastShow(msg);
            }
        });
    }


}
