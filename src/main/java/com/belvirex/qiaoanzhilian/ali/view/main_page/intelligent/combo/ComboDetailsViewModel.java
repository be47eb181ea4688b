package com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.combo;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.ComboDetailsResponse;

import java.util.List;

/**
 * The AI packages of one package detail screen, set by the screen and read by its tabs.
 */
public class ComboDetailsViewModel extends ViewModel {
    private final MutableLiveData<List<ComboDetailsResponse.VasAiProductInfosBean>> vasAiProductInfosBeanList = new MutableLiveData<>();

    public MutableLiveData<List<ComboDetailsResponse.VasAiProductInfosBean>> getVasAiProductInfosBeanList() {
        return vasAiProductInfosBeanList;
    }

    public void setVasAiProductInfosBeanList(List<ComboDetailsResponse.VasAiProductInfosBean> list) {
        vasAiProductInfosBeanList.setValue(list);
    }
}
