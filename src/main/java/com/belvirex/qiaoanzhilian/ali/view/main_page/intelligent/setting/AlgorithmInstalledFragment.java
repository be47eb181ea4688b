/*
 * Shows the device's installed algorithms, with a recommended list below them, both fed from the
 * activity-scoped AlgorithmInstallViewModel. Pull-to-refresh sets isUpDateData so the activity
 * requests both lists again. The installData and recommendData observers replace the lists, stop
 * the refresh spinner and toggle the empty layout. An installed row opens the setting page with
 * code 1100, and a recommended row opens the H5 details page with code 1101. Both are started with
 * the host activity, so their results reach the activity.
 */
package com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.setting;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.biz_am.tracer.EventTracer;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.main_page.fragment.BaseFragment;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.IntelligentAlgorithmAdapter;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.IntelligentDetailsH5Activity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.bean.IntelligentAlgorithmBean;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.setting.adapter.AlgorithmInstalledAdapter;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.setting.bean.AlgorithmInstallResponse;
import com.belvirex.qiaoanzhilian.ali.weight.MySwipeRefreshLayout;
import com.belvirex.sdk.logger.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 已安装算法页面
 */
public class AlgorithmInstalledFragment extends BaseFragment {

    private String TAG = AlgorithmInstalledFragment.class.getSimpleName();
    private RecyclerView recyclerView;
    private AlgorithmInstalledAdapter algorithmInstallAdapter;
    /**
     * Click handlers read from this list; each installData emission replaces it by reference with
     * the response's list.
     */
    private List<AlgorithmInstallResponse.InstallProductBean> installProductBeanList = new ArrayList<>();

    private List<IntelligentAlgorithmBean> recommendList = new ArrayList<>();
    private IntelligentAlgorithmAdapter recommendAlgorithmAdapter;
    private MySwipeRefreshLayout swipeRefreshLayout;
    private AlgorithmInstallViewModel viewModel;
    /**
     * Created in initData; the refresh listener set earlier in initView only uses it when the user
     * pulls, by which time it exists.
     */
    private Handler mHandler;
    private String deviceId;
    private LinearLayout emptyLayout;
    private RecyclerView recommendRecyclerView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_algorithm_installed, container, false);
        // Scoping to requireActivity shares one view model instance with the activity and the
        // sibling tab.
        viewModel = new ViewModelProvider(requireActivity()).get(AlgorithmInstallViewModel.class);
        // The order matters: views are looked up before the adapters are attached to them, and the
        // adapters exist before the observers in initData call setData.
        initView(view);
        initAdapter();
        initData();
        return view;
    }

    private void initView(View view) {
        recyclerView = view.findViewById(R.id.recycler_view);
        recommendRecyclerView = view.findViewById(R.id.recommend_recycler_view);
        swipeRefreshLayout = view.findViewById(R.id.refreshLayout);
        // 设置下拉刷新的按钮的颜色
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);
        swipeRefreshLayout.setOnRefreshListener(() -> {
            LogUtils.d(TAG, "已安装列表开始刷新");
            // A fallback that clears the spinner after 1500 ms if no response has arrived; the
            // observers in initData also clear it.
            mHandler.postDelayed(() -> {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
            }, 1500);
            // The activity observes this flag and calls requestData, which reloads both lists.
            viewModel.setIsUpDateData(true);
        });

        emptyLayout = view.findViewById(R.id.empty_layout);

    }

    private void initAdapter() {
        algorithmInstallAdapter = new AlgorithmInstalledAdapter(getmActivity(), installProductBeanList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getmActivity()));
        recyclerView.setAdapter(algorithmInstallAdapter);

        recommendAlgorithmAdapter = new IntelligentAlgorithmAdapter(getmActivity(), recommendList);
        recommendRecyclerView.setLayoutManager(new LinearLayoutManager(getmActivity()));
        recommendRecyclerView.setAdapter(recommendAlgorithmAdapter);

        algorithmInstallAdapter.setOnItemClickListener(position -> {
            // The position indexes installProductBeanList, the same list last passed to the
            // adapter with setData.
            AlgorithmInstallResponse.InstallProductBean bean = installProductBeanList.get(position);
            // The attribute joins device, package name and package id; for example, device "D1",
            // package "A" and id 7 give "D1-A(7)".
            EventTracer.typeUmeng()
                    .eventId("SmartAI_settings")
                    .addAttribute("Single_device_id", deviceId + "-" + bean.getVas_pkg_name() + "(" + bean.getVas_pkg_id() + ")")
                    .trace();
            // Code 1100 makes the activity reload on any result.
            AlgorithmSettingActivity.start(getmActivity(), bean.getAlgorithm_id(), bean.getBuz_sn(), deviceId, 1100);
        });

        recommendAlgorithmAdapter.setOnItemClickListener(new IntelligentAlgorithmAdapter.OnItemClickListener() {
            @Override
            public void setOnItemClick(int position) {
                // A null bean, or one without a pay product definition, is ignored and the click
                // does nothing.
                IntelligentAlgorithmBean bean = recommendList.get(position);
                if (bean != null) {
                    if (bean.getPayProductDef() != null) {
                        int productId = bean.getPayProductDef().getProduct_id();
                        int vas_pkg_id = bean.getVas_pkg_id();
                        // Code 1101 makes the activity reload only when the details page returns
                        // RESULT_OK.
                        IntelligentDetailsH5Activity.start(getmActivity(), productId, vas_pkg_id, 1101, bean.getPayProductDef().getFee_type());
                    }
                }
            }

            @Override
            public void setStateClick(int position) {
                // A state click opens the same details page as an item click.
                IntelligentAlgorithmBean bean = recommendList.get(position);
                if (bean != null) {
                    if (bean.getPayProductDef() != null) {
                        int productId = bean.getPayProductDef().getProduct_id();
                        int vas_pkg_id = bean.getVas_pkg_id();
                        IntelligentDetailsH5Activity.start(getmActivity(), productId, vas_pkg_id, 1101, bean.getPayProductDef().getFee_type());
                    }
                }
            }
        });


    }

    private void initData() {
        // The no-argument Handler binds to the current thread's looper, which is the main thread
        // here since this runs from onCreateView.
        mHandler = new Handler();
        // Read once when the view is created; a later change to the view model's device id is not
        // picked up.
        deviceId = viewModel.getDeviceId();
        if (viewModel.getInstallData() != null) {
            // Tying the observer to the view lifecycle removes it when the view is destroyed; a
            // recreated view observes again and receives the latest value.
            viewModel.getInstallData().observe(getViewLifecycleOwner(), response -> {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // The list is replaced before the emptiness check. In the empty or null case the
                // adapter keeps its previous rows, but the recycler view is hidden.
                installProductBeanList = response.getInstallProduct();
                if (response.getInstallProduct() != null && !response.getInstallProduct().isEmpty()) {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    algorithmInstallAdapter.setData(installProductBeanList);
                } else {
                    showNothingUi();
                }
            });
        }

        if (viewModel.getRecommendData() != null) {
            viewModel.getRecommendData().observe(getViewLifecycleOwner(), list -> {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // A null list leaves the adapter's current rows, and the list its clicks read,
                // unchanged.
                if (list != null) {
                    recommendList = list;
                    recommendAlgorithmAdapter.setData(list);
                }
            });
        }
    }

    /**
     * Only the installed list is swapped for the empty layout; the recommended list stays as it
     * is.
     */
    private void showNothingUi() {
        recyclerView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
    }
}
