package com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.combo.Presenter;

import com.belvirex.biz_dm.view.LoadDataView;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.ComboDetailsResponse;

import java.util.List;

/** An intelligent (AI) package's combo details: the request and the view it reports to. */
public interface ComboPresenterControl {

    interface IntelligentComboView extends LoadDataView {
        void getIntelligentComboSuccess(List<ComboDetailsResponse.VasAiProductInfosBean> vasAiProductInfosBeanList);

        void getIntelligentComboFail();
    }

    interface IntelligentComboPresenter {
        void requestIntelligentCombo(int businessId);
    }
}
