/*
 * Collects a name for a new grouping, typed or picked from a grid of preset names, and asks
 * GroupingPresenterImpl to create it. When creation succeeds it opens AddDeviceToGroupingActivity
 * for the new grouping with pageJump "2" and finishes. Leaving by the title arrow or Back finishes
 * with result code 33.
 */
package com.belvirex.qiaoanzhilian.ali.view.grouping_list;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;

import androidx.databinding.DataBindingUtil;

import com.belvirex.biz_am.login.JooTextWatcher;
import com.belvirex.biz_dm.adapter.DeviceAliasNameAdapter;
import com.belvirex.common.util.EmojiFilter;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.databinding.ActivityAddGroupingBinding;
import com.raldatro.lib_common_data.bean.v3.AddGrouplingResponse;
import com.raldatro.lib_common_data.bean.v3.QueryGroupingListResponse;

import java.util.List;

public class AddGroupingActivity extends BelvirexBaseActivity implements AddGroupingPresenter {

    private ActivityAddGroupingBinding binding;
    public GroupingPresenterImpl groupingPresenter;
    public DeviceAliasNameAdapter adapter;

    /**
     * Toggles the binding's input flag that drives the add button. Emptying the field also clears
     * the grid highlight, so a preset no longer looks chosen.
     */
    private TextWatcher mTextWatcher = new JooTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String input = binding.etGroupingName.getText().toString().trim();
            if (input.isEmpty()) {
                binding.setInput(false);
                if (adapter != null) {
                    adapter.setSelectPos(-1);
                }
            } else {
                binding.setInput(true);
            }
        }
    };

    @Override
    public int getLayoutId() {
        // The layout is set with DataBindingUtil in onCreate instead.
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_grouping);
        initView();
        initData();
    }

    @Override
    public boolean enableButter() {
        return false;
    }

    @Override
    public void onBackPressedSupport() {
        quit();
    }

    @Override
    public void addGrouplingSuccess(AddGrouplingResponse addGrouplingResponse) {
        ToastUtil.showToast(getString(R.string.add_grouping_success));
        Intent intent = new Intent(AddGroupingActivity.this, AddDeviceToGroupingActivity.class);
        // pageJump "2" makes Back in the next screen go to GroupDetailsActivity, since this
        // activity has already finished.
        intent.putExtra("groupingId", addGrouplingResponse.getGroupingId());
        intent.putExtra("groupingName", addGrouplingResponse.getGroupingName());
        intent.putExtra("pageJump", "2");
        startActivity(intent);
        finish();
    }

    @Override
    public void addGrouplingFail(String msg, String error_code) {
        ToastUtil.showToast(msg);
    }

    private void initView() {
        binding.title.titleTv.setText(R.string.add_grouping);
        binding.etGroupingName.addTextChangedListener(mTextWatcher);
        // Every change to the name, typed or set from the grid, passes through EmojiFilter(30).
        InputFilter[] filters = {new EmojiFilter(30)};
        binding.etGroupingName.setFilters(filters);
        binding.etGroupingName.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Grid positions index this array directly; onItemClick uses the same position to copy the
        // preset name into the field.
        String[] deviceName = {getString(R.string.name1), getString(R.string.name10), getString(R.string.name11), getString(R.string.name12), getString(R.string.name5), getString(R.string.name13), getString(R.string.name14)};
        adapter = new DeviceAliasNameAdapter(this, deviceName);
        binding.gridView.setAdapter(adapter);
        binding.gridView.setSelector(new ColorDrawable(0));
        binding.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                adapter.setSelectPos(position);
                // Setting the text fires the watcher, which turns the input flag on. The cursor is
                // then moved to the end of the name.
                binding.etGroupingName.setText(deviceName[position]);
                binding.etGroupingName.requestFocus();
                binding.etGroupingName.setSelection(binding.etGroupingName.getText().length());
            }
        });
    }

    private void initData() {
        groupingPresenter = new GroupingPresenterImpl(this);
        binding.title.returnBack.setOnClickListener(v -> quit());

        binding.deleteIv.setOnClickListener(view -> binding.etGroupingName.setText(""));
        binding.tvAdded.setOnClickListener(v -> {
            // Trimmed, so a name of only spaces is rejected with a toast and no request.
            String mSelectName = binding.etGroupingName.getText().toString().trim();
            if (TextUtils.isEmpty(mSelectName)) {
                ToastUtil.showToast(R.string.please_enter_the_group_name, 0);
                return;
            }
            groupingPresenter.getAddGroupling(mSelectName);
        });
    }

    private void quit() {
        // The same result code 33 with an empty intent is returned by both exit paths.
        setResult(33, new Intent());
        finish();
    }


    /**
     * The presenter callbacks for listing groupings and adding devices have no effect here. Only
     * the add-grouping results above change this screen.
     */
    @Override
    public void queryGroupingListFail() {

    }

    @Override
    public void queryGroupingListSuccess(List<QueryGroupingListResponse.GroupingList> groupingList) {

    }

    @Override
    public void addDeviceToGroupSuccess() {

    }

    @Override
    public void addDeviceToGroupFail(String msg, String error_code) {

    }
}
