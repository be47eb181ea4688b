/*
 * Shows the user's subscribed smart services in a four-column grid and a catalogue of algorithm
 * products in a vertical list, plus an optional banner. onCreateView inflates one of two layouts,
 * gets the activity-scoped MainViewModel and a fragment-scoped CloudViewModel, and then runs
 * initView before initData, because initData builds adapters on the recycler views that initView
 * looks up. requestData asks the presenter for home data and sometimes asks CloudViewModel for
 * banners. Results come back through getIntelligentHomeDataSuccess or getIntelligentHomeDataFail
 * and through the banner LiveData observer. Pull-to-refresh and a true value on MainViewModel's
 * updateIntelligentData both run requestData again.
 */
package com.belvirex.qiaoanzhilian.ali.view.main_page.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.belvirex.biz_am.tracer.EventTracer;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.lib_common_ui.view.SuperSwipeRefreshLayout;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.main_page.BannerHelp;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.IntelligentAlgorithmAdapter;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.IntelligentDetailsActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.IntelligentDetailsH5Activity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.IntelligentFeedbackActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.MineIntelligentActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.MineIntelligentHorizontalAdapter;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.Presenter.HomeIntelligentPresenterControl;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.Presenter.HomeIntelligentPresenterImpl;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.bean.HomeIntelligentResponse;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.bean.IntelligentAlgorithmBean;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.bean.MineIntelligentBean;
import com.belvirex.qiaoanzhilian.ali.weight.NonScrollableRecyclerView;
import com.belvirex.qiaoanzhilian.ali.weight.RefreshUtil;
import com.belvirex.qiaoanzhilian.ui.activity.play.CloudViewModel;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.v3.GetBannerDetailResponse;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class IntelligentFragment extends BaseFragment implements
    View.OnClickListener, HomeIntelligentPresenterControl.IntelligentView, RefreshUtil.RefreshListener {

  private final String TAG = "IntelligentFragment";

  private CloudViewModel cloudViewModel;
  private NestedScrollView nestedScrollView;
  private View viewBackground;
  private View bannerLayout;
  private Banner mBanner;


  // 我的智能服务订阅列表
  public List<MineIntelligentBean> mineIntelligentResponseList = new ArrayList<>();
  // 智慧算法商城列表
  public List<IntelligentAlgorithmBean> intelligentAlgorithmResponseList = new ArrayList<>();
  /**
   * Both adapters start with the empty lists above. On success those list fields are replaced by
   * the response lists, which are passed to setData, so the click handlers index the same lists
   * the adapters display.
   */
  private MineIntelligentHorizontalAdapter mMineIntelligentAdapter;
  private IntelligentAlgorithmAdapter mIntelligentAlgorithmAdapter;
  private NonScrollableRecyclerView mineIntelligentRecyclerView;
  private NonScrollableRecyclerView intelligentAlgorithmRecyclerView;
  private LinearLayout intelligentAlgorithmErrorLayout;
  private HomeIntelligentPresenterImpl intelligentPresenter;
  private SuperSwipeRefreshLayout swipeRefreshLayout;
  private View flIntelligent;
  public AppCompatTextView bintvSmartService;

  /**
   * The presenter must exist before requestData runs. The observers use the view lifecycle owner,
   * so they stop with the view and are registered again each time onCreateView runs.
   */
  private void initData() {
    intelligentPresenter = new HomeIntelligentPresenterImpl(this);

    initRecyclerView();

    requestData();
    // Observed with the view lifecycle as owner; true reloads the page, false is
    // only logged.
    myViewModel.getUpdateIntelligentData().observe(getViewLifecycleOwner(), aBoolean -> {
      LogUtils.d(TAG, "更新算法商城首页数据 = " + aBoolean);
      if (aBoolean) {
        requestData();
      }
    });
    // A null or empty banner list hides the whole banner area; otherwise the banner is built with
    // type 1, the same type used in requestBannerData.
    cloudViewModel.getBannerDetailLiveData().observe(getViewLifecycleOwner(), new Observer<List<GetBannerDetailResponse.DataBean>>() {
      @Override
      public void onChanged(@Nullable List<GetBannerDetailResponse.DataBean> databeans) {
        if (databeans == null || databeans.isEmpty()) {
          bannerLayout.setVisibility(View.GONE);
          return;
        }
        bannerLayout.setVisibility(View.VISIBLE);
        BannerHelp.initBanner(1, databeans, mBanner, getmActivity(), IntelligentFragment.this);
      }
    });

  }

  private void initRecyclerView() {

    mMineIntelligentAdapter = new MineIntelligentHorizontalAdapter(getmActivity(), mineIntelligentResponseList);
    // Four columns laid out vertically, so for example six subscriptions render as one row of four
    // and a second row of two.
    GridLayoutManager layoutManager = new GridLayoutManager(getmActivity(), 4);
    layoutManager.setOrientation(GridLayoutManager.VERTICAL);
    mineIntelligentRecyclerView.setLayoutManager(layoutManager);
    mineIntelligentRecyclerView.setAdapter(mMineIntelligentAdapter);

    mIntelligentAlgorithmAdapter = new IntelligentAlgorithmAdapter(getmActivity(), intelligentAlgorithmResponseList);
    intelligentAlgorithmRecyclerView.setLayoutManager(new LinearLayoutManager(getmActivity()));
    intelligentAlgorithmRecyclerView.setAdapter(mIntelligentAlgorithmAdapter);


    mMineIntelligentAdapter.setOnItemClickListener(new MineIntelligentHorizontalAdapter.OnItemClickListener() {
      @Override
      public void setOnItemClick(int position) {
        // The adapter position indexes the field list, which matches the adapter's contents once
        // getIntelligentHomeDataSuccess has assigned the same list to both.
        MineIntelligentBean intelligentBean = mineIntelligentResponseList.get(position);
        IntelligentDetailsActivity.start(getmActivity(), intelligentBean.getVas_pkg_id());
      }
    });

    mIntelligentAlgorithmAdapter.setOnItemClickListener(new IntelligentAlgorithmAdapter.OnItemClickListener() {
      @Override
      public void setOnItemClick(int position) {
        IntelligentAlgorithmBean algorithmBean = intelligentAlgorithmResponseList.get(position);
        // A tap on an item with no pay product definition does nothing; otherwise the product id,
        // package id, the constant 1101 and the fee type go to the H5 details page.
        if (algorithmBean != null && algorithmBean.getPayProductDef() != null) {
          IntelligentDetailsH5Activity.start(getmActivity(), algorithmBean.getPayProductDef().getProduct_id(),
              algorithmBean.getVas_pkg_id(),
              1101, algorithmBean.getPayProductDef().getFee_type());
        }
      }

      @Override
      public void setStateClick(int position) {
        IntelligentAlgorithmBean algorithmBean = intelligentAlgorithmResponseList.get(position);
        if (algorithmBean != null && algorithmBean.getPayProductDef() != null) {
          IntelligentDetailsH5Activity.start(getmActivity(), algorithmBean.getPayProductDef().getProduct_id(),
              algorithmBean.getVas_pkg_id(),
              1101, algorithmBean.getPayProductDef().getFee_type());
        }
      }
    });


  }

  private void initView(View view) {
    bannerLayout = view.findViewById(R.id.banner_layout);
    flIntelligent = view.findViewById(R.id.fl_intelligent);
    mBanner = view.findViewById(R.id.banner);
    viewBackground = view.findViewById(R.id.view_bg);
    // findViewById returns null when the inflated layout has no view_bg, hence the null check; the
    // background is hidden whenever the home bottom tab is not shown.
    if (viewBackground != null && !ControlFunctionsHelp.showHomeFragmentBottomTab()) {
      viewBackground.setVisibility(View.GONE);
    }
    bintvSmartService = view.findViewById(R.id.tv_smart_service);
    // The text is made visible only for the old layout when the bottom tab is shown; otherwise it
    // keeps the visibility set in the XML.
    if (!ControlFunctionsHelp.isNewIntelligentLayout() && ControlFunctionsHelp.showHomeFragmentBottomTab()) {
      bintvSmartService.setVisibility(View.VISIBLE);
    }
    view.findViewById(R.id.more_tv).setOnClickListener(this);

    mineIntelligentRecyclerView = view.findViewById(R.id.mine_intelligent_recyclerView);
    intelligentAlgorithmRecyclerView = view.findViewById(R.id.intelligent_algorithm_recyclerView);
    intelligentAlgorithmErrorLayout = view.findViewById(R.id.intelligent_algorithm_error_layout);
    view.findViewById(R.id.go_feedback_tv).setOnClickListener(this);
    swipeRefreshLayout = view.findViewById(R.id.refreshLayout);
    nestedScrollView = view.findViewById(R.id.nested_scroll_view);
    // This fragment, a RefreshListener, is handed to RefreshUtil, and RefreshUtil's
    // mOnRefreshListener is installed as the pull listener, so a pull leads to onRefresh and then
    // requestData.
    RefreshUtil refreshUtil = new RefreshUtil(this, getmActivity());
    swipeRefreshLayout.setHeaderView(refreshUtil.createHeaderView());
    swipeRefreshLayout.setScrollTargetView(nestedScrollView);
    swipeRefreshLayout.setTargetScrollWithLayout(true);
    swipeRefreshLayout.setOnPullRefreshListener(refreshUtil.mOnRefreshListener);

    // The top margin is set only when the parent gives margin-capable layout params; otherwise the
    // layout's own spacing stays.
    if (flIntelligent.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
      ((ViewGroup.MarginLayoutParams) flIntelligent.getLayoutParams()).topMargin = getResources().getDimensionPixelSize(R.dimen.smart_page_banner_margin_top);
    }
  }

  private void requestBannerData() {
    int type = 1;
    cloudViewModel.getBannerDetails(type, null, "");
  }

  /**
   * When isFillCloudStatusGuide is true, banners come inside the home response (see
   * getIntelligentHomeDataSuccess) and no separate banner request is made. Otherwise the banner
   * request feeds the LiveData observer in initData.
   */
  private void requestData() {
    intelligentPresenter.requestHomeIntelligentData();

    if (!ControlFunctionsHelp.isFillCloudStatusGuide()) {
      requestBannerData();

    }
  }


  @SuppressWarnings("deprecation")
  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // isNewIntelligentLayout picks the layout. Both layouts must contain the ids that initView
    // uses without a null check, such as more_tv, go_feedback_tv and refreshLayout.
    View view = null;
    if (ControlFunctionsHelp.isNewIntelligentLayout()) {
      view = inflater.inflate(R.layout.fragment_intelligent2, container, false);
    } else {
      view = inflater.inflate(R.layout.fragment_intelligent, container, false);
    }
    // Scoped to the activity, so this instance is shared with other fragments of the same
    // activity; CloudViewModel is scoped to this fragment only.
    myViewModel = new ViewModelProvider(requireActivity()).get(MainViewModel.class);
    if (cloudViewModel == null) {
      cloudViewModel = new ViewModelProvider(this).get(CloudViewModel.class);
    }

    initView(view);
    initData();
    return view;
  }


  @Override
  public void getIntelligentHomeDataFail() {
    // Stops the refresh spinner and shows the error layout in place of the catalogue; the
    // subscription grid keeps whatever it last showed.
    if (swipeRefreshLayout.isRefreshing()) {
      swipeRefreshLayout.setRefreshing(false);
    }
    intelligentAlgorithmRecyclerView.setVisibility(View.GONE);
    intelligentAlgorithmErrorLayout.setVisibility(View.VISIBLE);
  }

  @Override
  public void getIntelligentHomeDataSuccess(HomeIntelligentResponse intelligentResponse) {
    intelligentAlgorithmRecyclerView.setVisibility(View.VISIBLE);
    intelligentAlgorithmErrorLayout.setVisibility(View.GONE);
    if (swipeRefreshLayout.isRefreshing()) {
      swipeRefreshLayout.setRefreshing(false);
    }
    //设置轮播
    if (ControlFunctionsHelp.isFillCloudStatusGuide()) {
      bannerLayout.setVisibility(View.VISIBLE);
      BannerHelp.initBanner(1, intelligentResponse.getBannerDetails(), mBanner, getmActivity(), this);
    }

    mineIntelligentResponseList = intelligentResponse.getPayVasSubscribeDefList();

    if (mineIntelligentResponseList == null || mineIntelligentResponseList.isEmpty()) {
      mineIntelligentRecyclerView.setVisibility(View.GONE);
    } else {
      mineIntelligentRecyclerView.setVisibility(View.VISIBLE);
      //数据返回成功时刷新列表
      mMineIntelligentAdapter.setData(mineIntelligentResponseList);
    }

    intelligentAlgorithmResponseList = intelligentResponse.getPayVasAiProductDefs();
    // An empty or missing catalogue shows the same error layout as a failed request.
    if (intelligentAlgorithmResponseList == null || intelligentAlgorithmResponseList.isEmpty()) {
      intelligentAlgorithmRecyclerView.setVisibility(View.GONE);
      intelligentAlgorithmErrorLayout.setVisibility(View.VISIBLE);
    } else {
      intelligentAlgorithmRecyclerView.setVisibility(View.VISIBLE);
      intelligentAlgorithmErrorLayout.setVisibility(View.GONE);
      //数据返回成功时刷新列表
      mIntelligentAlgorithmAdapter.setData(intelligentAlgorithmResponseList);
    }
  }

  @Override
  public void onClick(View v) {
    // Only the two ids registered in initView are handled; any other view id falls through and
    // does nothing.
    int id = v.getId();
    if (id == R.id.more_tv) {
      //跳转我的智能
      EventTracer.typeUmeng().eventId("My_SmartAI").trace();
      MineIntelligentActivity.start(getmActivity());
    } else if (id == R.id.go_feedback_tv) {
      //跳转反馈
      startActivity(new Intent(getmActivity(), IntelligentFeedbackActivity.class));
    }

  }

  @Override
  public void onRefresh() {
    requestData();
  }

  @Override
  public void onLoadMore(boolean isReLoad) {

  }

}
