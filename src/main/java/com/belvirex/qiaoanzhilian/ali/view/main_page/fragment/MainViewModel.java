/*
 * ViewModel whose state is shared between fragments that obtain it from their activity, as
 * IntelligentFragment does. It holds two plain fields with no change notification (bindDeviceId,
 * showAboutUsDot) and several Boolean LiveData flags that fragments observe. The setters for those
 * flags use setValue, so they must be called on the main thread. queryUserVasConfig starts a
 * network request and returns a new LiveData that the response fills later.
 */
package com.belvirex.qiaoanzhilian.ali.view.main_page.fragment;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.belvirex.common.http.HeaderHelper;
import com.belvirex.qiaoanzhilian.ali.data.api.v5.CloudApiV5;
import com.belvirex.sdk.http.RequestUtils;
import com.belvirex.sdk.http.RxRequestUtils;
import com.belvirex.sdk.http.listener.DefaultRequestListener;
import com.raldatro.lib_common_data.bean.v3.UserVasConfigResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainViewModel extends ViewModel {
    // 绑定的设备ID
    private String bindDeviceId;
    //关于我们是否显示小红点
    private boolean showAboutUsDot;
    //是否显示公告
    private final MutableLiveData<Boolean> showAnnouncement = new MutableLiveData<>();
    // 是否显示以图搜图
    private MutableLiveData<Boolean> showImgSearch = new MutableLiveData<>();
    // 更新智能商城首页
    private MutableLiveData<Boolean> updateIntelligentData = new MutableLiveData<>();

    //全部列表数据获取完成
    private MutableLiveData<Boolean> mGetAllListDataFinish = new MutableLiveData<>();
    //刷新设备分组
    private MutableLiveData<Boolean> updateGroupData = new MutableLiveData<>();
    //刷新列表
    private MutableLiveData<Boolean> refreshList = new MutableLiveData<>();


    /**
     * Returns the MutableLiveData itself, so callers can both observe it and set values directly,
     * bypassing setAllListDataFinish.
     */
    public MutableLiveData<Boolean> getAllListDataFinish() {
        return mGetAllListDataFinish;
    }

    public String getBindDeviceId() {
        return bindDeviceId;
    }

    public MutableLiveData<Boolean> getGroupData() {
        return updateGroupData;
    }

    public MutableLiveData<Boolean> getRefreshList() {
        return refreshList;
    }

    public MutableLiveData<Boolean>  getShowAnnouncement() {
        return showAnnouncement;
    }




    public MutableLiveData<Boolean> getShowImgSearch() {
        return showImgSearch;
    }

    public MutableLiveData<Boolean> getUpdateIntelligentData() {
        return updateIntelligentData;
    }

    public boolean isShowAboutUsDot() {
        return showAboutUsDot;
    }

    // 查询用户增值服务配置
    public MutableLiveData<List<UserVasConfigResponse.Data>> queryUserVasConfig() {
        // A new LiveData is created on each call, so each caller observes only its own request. If
        // the request fails or returns no data, nothing is set and observers are never notified.
        MutableLiveData<List<UserVasConfigResponse.Data>> userVasConfig = new MutableLiveData<>();

        Map paramsMap = new HashMap();
        paramsMap.put("header", HeaderHelper.getV3Header2());

        RxRequestUtils.request(RequestUtils.createMainApi(CloudApiV5.class).queryUserVasConfig(RequestUtils.createRequestBody(paramsMap)),
                new DefaultRequestListener<UserVasConfigResponse>() {
                    @Override
                    public void onSuccess(UserVasConfigResponse data) {
                        if (data != null && data.getData() != null) {
                            userVasConfig.setValue(data.getData());
                        }
                    }
                });
        return userVasConfig;
    }

    public void setAllListDataFinish(boolean allListDataFinish) {
        // setValue notifies active observers on every call, even when the same value is set again.
        mGetAllListDataFinish.setValue(allListDataFinish);
    }

    /**
     * A plain field with no LiveData behind it; readers see the new id only when they next call
     * getBindDeviceId.
     */
    public void setBindDeviceId(String bindDeviceId) {
        this.bindDeviceId = bindDeviceId;
    }

    public void setRefreshList(boolean refreshList) {
        this.refreshList.setValue(refreshList);
    }

    public void setShowAboutUsDot(boolean showAboutUsDot) {
        this.showAboutUsDot = showAboutUsDot;
    }

    public void setShowAnnouncement(boolean isShow) {
        this.showAnnouncement.setValue(isShow);

    }

    public void setShowImgSearch(boolean isShow) {
        this.showImgSearch.setValue(isShow);
    }

    public void setUpdateGroupData(boolean updateGroupData) {
        this.updateGroupData.setValue(updateGroupData);
    }

    public void setUpdateIntelligentData(boolean updateIntelligentData) {
        // Setting true makes IntelligentFragment reload its home data; false is only logged there.
        this.updateIntelligentData.setValue(updateIntelligentData);
    }
}
