/*
 * Lets the user rename one grouping. It reads the grouping id and current name from the launching
 * intent, shows the name in an edit field filtered by an EmojiFilter built with 30, and on save
 * sends the trimmed text to GroupingListPresenterImpl.getUpGroupling. The presenter answers
 * through upGrouplingNameSuccess or upGrouplingNameFail. Success shows a toast and returns
 * RESULT_OK carrying the new name; back and the title's return button return RESULT_OK without a
 * name.
 */
package com.belvirex.qiaoanzhilian.ali.view.grouping_list;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.belvirex.biz_am.login.JooTextWatcher;
import com.belvirex.common.util.EmojiFilter;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.databinding.ActivityEditGroupingNameBinding;
import com.raldatro.lib_common_data.bean.v3.QueryGroupingListResponse;

public class EditGroupingNameActivity extends BelvirexBaseActivity implements AddGroupingListPresenter {

    /**
     * Falls back to 0 when the launching intent has no "groupingId" extra.
     */
    public int groupingId;
    public GroupingListPresenterImpl groupingListPresenter;
    public String groupingName;
    private ActivityEditGroupingNameBinding binding;

    private void initData() {
        // The presenter is given this activity, so its results come back through the
        // AddGroupingListPresenter callbacks below.
        groupingListPresenter = new GroupingListPresenterImpl(this);
        // initView runs before this, so the watcher is already attached and setting the initial
        // name also sets the binding's input flag.
        binding.etGroupingName.setText(groupingName);
        binding.title.returnBack.setOnClickListener(view -> quit(false));
        binding.deleteIv.setOnClickListener(view -> {
            binding.etGroupingName.setText("");
        });
        binding.tvSave.setOnClickListener(view -> {
            // Trimmed before sending, so "  Home " is saved as "Home"; an empty or blank field is
            // still passed on unchanged.
            String name = binding.etGroupingName.getText().toString().trim();
            groupingListPresenter.getUpGroupling(groupingId,name);
        });
    }

    private void initView() {
        binding.title.titleTv.setText(R.string.edit_group_name);
        binding.etGroupingName.addTextChangedListener(mTextWatcher);
        InputFilter[] fs = new InputFilter[1];
        fs[0] = new EmojiFilter(30);
        binding.etGroupingName.setFilters(fs);
    }

    private TextWatcher mTextWatcher = new JooTextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Reads the whole field rather than s and trims it, so text made only of spaces counts
            // as empty and sets input to false.
            String text = binding.etGroupingName.getText().toString().trim();
            if (text.isEmpty()) {
                binding.setInput(false);
            } else {
                binding.setInput(true);
            }
        }
    };

    private void parseIntent() {
        Intent intent = getIntent();
        groupingId = intent.getIntExtra("groupingId", 0);
        groupingName = intent.getStringExtra("groupingName");
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initData, which copies groupingName into the field.
        parseIntent();
        binding = DataBindingUtil.setContentView(this, R.layout.activity_edit_grouping_name);
        initView();
        initData();
    }

    /**
     * Both paths return RESULT_OK; the caller tells a saved rename apart only by whether the
     * "groupingName" extra is present, which is left out when the trimmed name is empty.
     */
    private void quit(boolean isRquestSuccess) {
        Intent intent = new Intent();
        if (isRquestSuccess) {
            String name = binding.etGroupingName.getText().toString().trim();
            if (!name.isEmpty()) {
                intent.putExtra("groupingName", name);
            }
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressedSupport() {
        quit(false);
    }

    @Override
    public boolean enableButter() {
        return false;
    }

    @Override
    public int getLayoutId() {
        // Returns 0 because the layout is inflated through DataBindingUtil in onCreate instead.
        return 0;
    }

    @Override
    public void queryGroupingListSuccess(QueryGroupingListResponse queryGroupingListResponse) {

    }

    @Override
    public void queryGroupingListFail(String fail) {

    }

    @Override
    public void upGrouplingNameFail(String fail,String error_code) {
        // Shows the server's message and stays on this screen, so the user can edit and save
        // again.
        ToastUtil.showToast(fail);
    }

    @Override
    public void upGrouplingNameSuccess() {
        ToastUtil.showToast(getResources().getString(R.string.save_succes));
        quit(true);
    }
}
