package com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.Presenter;

import com.belvirex.biz_dm.view.LoadDataView;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.bean.HomeIntelligentResponse;

/** The home page's intelligent (AI) section: its request and the view it reports to. */
public interface HomeIntelligentPresenterControl {

    interface IntelligentView extends LoadDataView {
        void getIntelligentHomeDataSuccess(HomeIntelligentResponse intelligentResponse);

        void getIntelligentHomeDataFail();
    }

    interface IntelligentPresenter {
        void requestHomeIntelligentData();
    }
}
