package com.belvirex.qiaoanzhilian.ui.activity.cloud.buy;

import com.belvirex.basic.arch.mvp.AbstractPresenter;
import com.belvirex.biz_vas.callback.IBuyCloudPresenter;
import com.belvirex.biz_vas.callback.IBuyCloudView;

/**
 * The package buying screens' presenter type (their BelvirexBaseActivity parameter): it holds the
 * buying view; the screens do their work through BuyCloudModelImpl.
 */
public class BuyCloudPresenterImpl extends AbstractPresenter<IBuyCloudView> implements IBuyCloudPresenter {
}
