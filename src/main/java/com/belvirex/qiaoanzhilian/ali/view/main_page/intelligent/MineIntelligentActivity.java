/*
 * Shows the user's subscribed packages in a vertical list and switches among three page states:
 * the list, a network-failure page with a refresh button, and an empty page. onCreate binds the
 * layout, wires the views and adapter, then asks the presenter for the subscription list. The
 * presenter answers through getMineIntelligentSuccess or getMineIntelligentFail; each dismisses
 * the loading indicator and picks the page state. Tapping a row opens the details screen for that
 * package's id, looked up in the same list the adapter draws.
 */
package com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.belvirex.common.util.NetworkUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.Presenter.IntelligentPresenterControl;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.Presenter.IntelligentPresenterImpl;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.bean.IntelligentInstallCheckResponse;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.bean.MineIntelligentBean;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.bean.MineIntelligentResponse;
import com.belvirex.qiaoanzhilian.databinding.ActivityMineIntelligentBinding;

import java.util.ArrayList;
import java.util.List;

public class MineIntelligentActivity extends BelvirexBaseActivity implements IntelligentPresenterControl.IntelligentView {
    private String TAG = "MineIntelligentActivity";

    /**
     * Starts empty so the adapter can be built before any response arrives.
     * getMineIntelligentSuccess replaces it with the response's list and hands that list to the
     * adapter, so row taps index into the list being drawn.
     */
    private List<MineIntelligentBean> mineIntelligentResponseList = new ArrayList<>();

    private IntelligentPresenterImpl intelligentPresenter;
    private MineIntelligentAdapter mMineIntelligentAdapter;

    private ActivityMineIntelligentBinding binding;

    private void initData() {
        intelligentPresenter = new IntelligentPresenterImpl(MineIntelligentActivity.this, this);

        requestData();

        // The request is still sent when the network is down; the failure page is also shown
        // straight away here.
        if (!NetworkUtil.isAvailable()) {
            showNetWorkErrorUI();
        }
    }

    private void initView() {
        binding.titleInclude.returnBack.setOnClickListener(view1 -> finish());
        binding.titleInclude.titleTv.setText(getString(R.string.mine_intelligent));

        // The refresh button repeats the same request, so the loading indicator is shown again.
        binding.networkErrorLayout.refreshPageTv.setOnClickListener(view -> {
            requestData();
        });

        mMineIntelligentAdapter = new MineIntelligentAdapter(MineIntelligentActivity.this, mineIntelligentResponseList);

        binding.recycleView.setLayoutManager(new LinearLayoutManager(MineIntelligentActivity.this));
        binding.recycleView.setAdapter(mMineIntelligentAdapter);

        mMineIntelligentAdapter.setOnItemClickListener(new MineIntelligentAdapter.OnItemClickListener() {

            @Override
            public void setOnItemClick(int position) {
                // position is the position the row was bound at, so it indexes the list last
                // passed to setData.
                MineIntelligentBean mineIntelligentBean = mineIntelligentResponseList.get(position);
                IntelligentDetailsActivity.start(MineIntelligentActivity.this, mineIntelligentBean.getVas_pkg_id());
            }
        });
    }

    /**
     * The loading indicator is shown before the request, and both presenter callbacks dismiss it.
     */
    private void requestData() {
        showLoading();
        intelligentPresenter.requestMineIntelligent();
    }

    /**
     * Each of the three show methods makes exactly one of the list, the network-failure layout and
     * the empty layout visible, and hides the other two.
     */
    private void showContentUI() {
        binding.recycleView.setVisibility(View.VISIBLE);
        binding.networkErrorLayout.loadFailPageLayout.setVisibility(View.GONE);
        binding.mineIntelligentErrorLayout.setVisibility(View.GONE);
    }

    private void showNetWorkErrorUI() {
        binding.recycleView.setVisibility(View.GONE);
        binding.networkErrorLayout.loadFailPageLayout.setVisibility(View.VISIBLE);
        binding.mineIntelligentErrorLayout.setVisibility(View.GONE);

    }

    private void showNoDataUI() {
        binding.recycleView.setVisibility(View.GONE);
        binding.networkErrorLayout.loadFailPageLayout.setVisibility(View.GONE);
        binding.mineIntelligentErrorLayout.setVisibility(View.VISIBLE);
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, MineIntelligentActivity.class);
        context.startActivity(starter);
    }


    /**
     * Returns 0 because the layout is inflated through data binding in onCreate.
     */
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public boolean enableButter() {
        return false;
    }

    @Override
    public void getMineIntelligentSuccess(MineIntelligentResponse mineIntelligentResponse) {
        dismissLoading();

        // A null response, a null list or an empty list all lead to the empty page. Only a
        // non-empty list reaches the adapter.
        if (mineIntelligentResponse != null) {
            mineIntelligentResponseList = mineIntelligentResponse.getPayVasSubscribeDefs();

            if (mineIntelligentResponseList != null && !mineIntelligentResponseList.isEmpty()) {
                mMineIntelligentAdapter.setData(mineIntelligentResponseList);

                showContentUI();
            } else {
                showNoDataUI();
            }
        } else {
            showNoDataUI();
        }
    }

    @Override
    public void getMineIntelligentFail() {
        dismissLoading();
        showNetWorkErrorUI();
    }

    /**
     * The install-check and install-result callbacks are left empty, because this screen only
     * requests the subscription list.
     */
    @Override
    public void getCheckAiInstallSuccess(IntelligentInstallCheckResponse intelligentInstallCheckResponse) {

    }

    @Override
    public void getCheckAiInstallFail(String errorCode, String msg, String buz_type) {
    }

    @Override
    public void getUpdateInstallResultSuccess() {

    }

    @Override
    public void getUpdateInstallResultFail() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initView runs. initView must run before initData so the
        // adapter is attached before the presenter can report results.
        binding = DataBindingUtil.setContentView(MineIntelligentActivity.this, R.layout.activity_mine_intelligent);

        initView();
        initData();
    }
}
