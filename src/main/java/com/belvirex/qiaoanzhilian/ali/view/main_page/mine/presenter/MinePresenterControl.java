package com.belvirex.qiaoanzhilian.ali.view.main_page.mine.presenter;

import com.belvirex.biz_dm.view.LoadDataView;
import com.belvirex.qiaoanzhilian.ali.presenter.cloud.DeviceSupportVas;

import java.util.List;

/**
 * The "mine" page and its presenter: the user's device ids and the value-added services their
 * devices support.
 */
public interface MinePresenterControl {

    interface MineFragmentView extends LoadDataView {
        void getAllDeviceSuccess(List<String> uidList);

        void getAllDeviceFail();

        void getDeviceSupportVasSuccess(List<DeviceSupportVas.Vas> vasList);
    }

    interface MineFragmentPresenter {
        void queryUserAllDeviceId();
    }
}
