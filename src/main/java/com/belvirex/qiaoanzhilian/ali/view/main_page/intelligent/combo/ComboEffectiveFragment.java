/*
 * Lists the current package's plans whose status is 2, with a count line above the list. It reads
 * the activity-scoped ComboDetailsViewModel and filters again each time the activity stores a new
 * list there. The same effectiveList instance backs both the adapter and the click handler. A
 * tapped position therefore points straight at the item whose package id opens
 * IntelligentDetailsActivity.
 */
package com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.combo;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.ComboDetailsResponse;
import com.belvirex.qiaoanzhilian.ali.view.main_page.intelligent.IntelligentDetailsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 可生效套餐
 */
public class ComboEffectiveFragment extends Fragment {
    private ComboDetailsViewModel viewModel;
    /**
     * The adapter holds this same instance, so the list is cleared and refilled rather than
     * replaced.
     */
    private List<ComboDetailsResponse.VasAiProductInfosBean> effectiveList = new ArrayList<>();
    private ComboEffectiveAdapter comboEffectiveAdapter;
    private TextView comboNumTv;
    private RecyclerView recyclerView;
    private LinearLayout errorCommonLayout;
    private TextView errorMsgTv;

    public ComboEffectiveFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_combo_effective, container, false);
        // Using requireActivity() as the owner gives the same ViewModel the hosting activity
        // fills, not one limited to this fragment.
        viewModel = new ViewModelProvider(requireActivity()).get(ComboDetailsViewModel.class);
        initView(view);
        initData();
        return view;
    }

    private void initData() {
        // Observing with the view lifecycle owner stops updates once this fragment's view is
        // destroyed.
        viewModel.getVasAiProductInfosBeanList().observe(getViewLifecycleOwner(), vasAiProductInfosBeans -> {
            effectiveList.clear();
            for (ComboDetailsResponse.VasAiProductInfosBean vasAiProductInfosBean : vasAiProductInfosBeans) {
                // Only status 2 is kept: statuses 1, 2, 2, 3 leave two items, and the count line
                // shows 2.
                if (vasAiProductInfosBean.getVasProductStatus() == 2) {
                    effectiveList.add(vasAiProductInfosBean);
                }
            }
            if (!effectiveList.isEmpty()) {
                comboEffectiveAdapter.setData(effectiveList);
                // The HTML shows the count in red between grey text saying how many plans remain.
                String text = "<font color='#333333'>当前剩余</font> <font color='#EF4340'>" + effectiveList.size() + "</font> <font color='#333333'>个可生效套餐</font> ";
                comboNumTv.setText(Html.fromHtml(text));
            } else {
                showNothingUi();
            }
        });
    }

    private void initView(View view) {
        comboNumTv = view.findViewById(R.id.combo_num_tv);
        recyclerView = view.findViewById(R.id.recycler_view);
        errorCommonLayout = view.findViewById(R.id.error_common_layout);
        errorMsgTv = view.findViewById(R.id.error_msg_tv);
        comboEffectiveAdapter = new ComboEffectiveAdapter(getActivity(), effectiveList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(comboEffectiveAdapter);
        comboEffectiveAdapter.setOnItemClickListener(position -> {
            // The position indexes effectiveList because the adapter shows that same list.
            int vas_pkg_id = effectiveList.get(position).getVas_pkg_id();
            IntelligentDetailsActivity.start(getActivity(), vas_pkg_id);
        });
    }

    /**
     * Hides the list, shows the error layout and writes the same count line. The count here is
     * always 0, since this runs only when the filtered list is empty.
     */
    private void showNothingUi() {
        recyclerView.setVisibility(View.GONE);
        errorCommonLayout.setVisibility(View.VISIBLE);
        String text = "<font color='#333333'>当前剩余</font> <font color='#EF4340'>" + effectiveList.size() + "</font> <font color='#333333'>个可生效套餐</font> ";
        errorMsgTv.setText(Html.fromHtml(text));
    }
}
