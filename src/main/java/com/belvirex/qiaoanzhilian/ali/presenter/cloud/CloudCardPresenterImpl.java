/*
 * Checks a cloud card password for a service code and sends the outcome to a CloudCardView. Cards
 * whose package type is OLD_CS go through this presenter's own CloudCardModel, and each of its
 * four callbacks is forwarded one to one to the view. Every other type, including a null or empty
 * one, goes to the shared CardTicketExchangeModelImpl instance. That call passes the view itself
 * and the bundle along instead of wrapping them in callbacks.
 */
package com.belvirex.qiaoanzhilian.ali.presenter.cloud;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.belvirex.biz_vas.callback.CloudCardView;
import com.belvirex.biz_vas.cloud_storage.CloudCardModel;
import com.belvirex.biz_vas.cloud_storage.CloudCardPresenter;
import com.belvirex.common.bean.cloud.CloudCardData;
import com.belvirex.qiaoanzhilian.ali.data.repo.cloud.CloudCardModelImpl;
import com.belvirex.qiaoanzhilian.ui.activity.cloud.card_ticket_exchange.CardTicketExchangeModelImpl;

public class CloudCardPresenterImpl implements CloudCardPresenter {

    private CloudCardView mCardView;
    private CloudCardModel mCloudCardModel;

    public CloudCardPresenterImpl(CloudCardView cloudCardView) {
        this.mCardView = cloudCardView;
        // Each presenter builds its own model, and only the OLD_CS branch uses it.
        mCloudCardModel = new CloudCardModelImpl();
    }

    @Override
    public void onCheckCardPassword(Context mContext, String cs_type, String serviceCode, Bundle bundle) {

        // The match ignores case, so "old_cs" also takes the model path; the bundle is used only
        // by the other branch.
        if (!TextUtils.isEmpty(cs_type) && "OLD_CS".equalsIgnoreCase(cs_type)) {
            //老套餐走自己的兑换方式
            mCloudCardModel.onVerificationCard(mContext, serviceCode, new CloudCardModel.OnVerificationCallback() {
                @Override
                public void onResultString(String result) {
                    mCardView.onResultString(result);
                }

                @Override
                public void onTokenError() {
                    mCardView.onTokenError();
                }

                @Override
                public void onSuccess(CloudCardData cloudCardData) {
                    mCardView.onCardSuccess(cloudCardData);
                }

                @Override
                public void onFailed() {
                    mCardView.onCardFailed();
                }
            });

        } else {
            //其他套餐走卡券兑换方式
            CardTicketExchangeModelImpl.getInstance().checkCardPassword(mContext, mCardView, serviceCode, bundle, 0);

        }
    }


}
