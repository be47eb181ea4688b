/*
 * The setters use setValue, so they must run on the main thread. Observers that attach later get
 * the last value again, such as the last tab requested. The device id is a plain field: it
 * notifies no one and is null until setDeviceId.
 */
package com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.setting;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.bean.IntelligentAlgorithmBean;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.setting.bean.AlgorithmInstallResponse;

import java.util.List;

/**
 * Shared by the algorithm install screen and its two tabs: the device, the installed algorithms,
 * the recommended ones, a tab's request to reload, and a request to show another tab.
 */
public class AlgorithmInstallViewModel extends ViewModel {
    private String deviceId;
    private final MutableLiveData<AlgorithmInstallResponse> installData = new MutableLiveData<>();
    private final MutableLiveData<List<IntelligentAlgorithmBean>> recommendData = new MutableLiveData<>();
    /**
     * setValue notifies observers even when the same value is set again, so each reload request
     * reaches them.
     */
    private final MutableLiveData<Boolean> isUpDateData = new MutableLiveData<>();
    /**
     * The index of the tab to show; an observer that attaches later still receives the last index.
     */
    private final MutableLiveData<Integer> changeFragment = new MutableLiveData<>();

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public MutableLiveData<AlgorithmInstallResponse> getInstallData() {
        return installData;
    }

    public void setInstallData(AlgorithmInstallResponse response) {
        installData.setValue(response);
    }

    public MutableLiveData<List<IntelligentAlgorithmBean>> getRecommendData() {
        return recommendData;
    }

    public void setRecommendData(List<IntelligentAlgorithmBean> list) {
        recommendData.setValue(list);
    }

    public MutableLiveData<Boolean> getIsUpDateData() {
        return isUpDateData;
    }

    public void setIsUpDateData(boolean isUpDate) {
        isUpDateData.setValue(isUpDate);
    }

    public MutableLiveData<Integer> getChangeFragment() {
        return changeFragment;
    }

    public void setChangeFragment(int position) {
        changeFragment.setValue(position);
    }
}
