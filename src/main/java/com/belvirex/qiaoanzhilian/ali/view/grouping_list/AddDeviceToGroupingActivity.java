/*
 * Shows the devices that are not yet in the current grouping, lets the user tick some of them, and
 * asks AddDeviceToGroupPresenterImpl to move them into the grouping. onCreate reads the grouping
 * id, name and pageJump from the intent, builds the list and refresh views, then requests the
 * first page with a null cursor. Each response appends rows from other groupings to
 * mGetGroupingIdSreenDevice and keeps the cursor for load-more. Selection lives in each item's
 * addDeviceToGroup flag, which getDevicesId reads to build the request and to decide on a confirm
 * dialog. On success, cached grouping data is updated and GroupDetailsActivity is opened.
 */
package com.belvirex.qiaoanzhilian.ali.view.grouping_list;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belvirex.biz.main_page.AddDeviceRecyclerAdapter;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.common.util.MyBitmapUtil;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ali.weight.RefreshUtil;
import com.belvirex.qiaoanzhilian.databinding.ActivityAddDeviceToGroupingBinding;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.GroupingBean;
import com.raldatro.lib_common_data.bean.v3.device_list.GroupingDeviceListResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddDeviceToGroupingActivity extends BelvirexBaseActivity implements AddDeviceToGroupPresenter, AddDeviceRecyclerAdapter.OnListener, RefreshUtil.RefreshListener {
    private final String TAG = "AddDeviceToGroupingActivity";
    private ActivityAddDeviceToGroupingBinding binding;
    public AddDeviceRecyclerAdapter addDeviceRecyclerAdapter;
    public AddDeviceToGroupPresenterImpl addDeviceToGroupPresenter;
    public int groupingId;
    public String groupingName;
    public String pageJump = "0";
    /**
     * Backs the adapter and holds only devices whose grouping differs from groupingId. A pull
     * refresh clears it and load-more appends to it; each element's addDeviceToGroup flag is its
     * tick state.
     */
    public List<NewDeviceInfo> mGetGroupingIdSreenDevice = new ArrayList<>();
    /**
     * Recomputed by every getDevicesId call. It is true when any ticked device already has a
     * grouping name, and then the add button opens the transfer confirmation first.
     */
    private boolean isAddDeviceToGroup = false;//判断是否有要从已有分组删除后添加至当前分组
    /**
     * The first query sends null. If a response stores null here, onLoadMore shows a "no more
     * data" toast instead of querying again.
     */
    public String nextStartRowKey = null;//下页游标
    /**
     * Snapshot of the ticked devices taken by getDevicesId; addDeviceToGroupSuccess walks it to
     * update cached grouping data.
     */
    private List<NewDeviceInfo> mCheckDeviceList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        // The content view is set through DataBindingUtil in onCreate, not through this id.
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_device_to_grouping);
        // parseIntent must run before initData, because the first query uses groupingId. The
        // adapter is built first so getGroupingDeviceListSuccess can hand it data.
        parseIntent();
        initMainDeviceRecycleView();
        initView();
        initData();
    }

    @Override
    public boolean enableButter() {
        return false;
    }

    @Override
    public void onItemDeleteClick(View view, NewDeviceInfo newDeviceInfo, int position, boolean isDialog) {

    }

    @Override
    public void onItemClick(View view, NewDeviceInfo newDeviceInfo, int position, boolean isDialog) {
        // The add button is enabled (inSelect true) once at least one item is ticked, and disabled
        // when none are.
        if (isGreyShow()) {
            binding.setInSelect(false);
        } else {
            binding.setInSelect(true);
        }
        // The position is used as an index into mGetGroupingIdSreenDevice, which is the list given
        // to the adapter, so the item's new tick state is stored there.
        mGetGroupingIdSreenDevice.set(position, newDeviceInfo);
    }

    @Override
    public void onBackPressedSupport() {
        quit();
    }

    @Override
    public void addDeviceToGroupSuccess() {
        ToastUtil.showToast(getString(R.string.new_device_successfully_added));
        List<NewDeviceInfo> deviceInfos = new ArrayList<>();
        // Devices known to MainPageHelper get the new grouping id and name written into the cache.
        // For an unknown uid a minimal entry is built, and deviceInfos is only checked for
        // emptiness below.
        for (NewDeviceInfo deviceInfo : mCheckDeviceList) {
            String uId = deviceInfo.getUId();
            if (MainPageHelper.getNewDeviceBeanById(uId) != null) {
                MainPageHelper.SetGroupingIdAndrName(uId, groupingId, groupingName);
            } else {
                Log.i(TAG, "新增设备-在设备列表中没有的设备");
                NewDeviceInfo newDeviceInfo = new NewDeviceInfo(new DeviceInfo());
                newDeviceInfo.setGroupingId(groupingId);
                newDeviceInfo.setGroupingName(groupingName);
                newDeviceInfo.setUId(uId);
                newDeviceInfo.setNickName(deviceInfo.getNickName());
                deviceInfos.add(newDeviceInfo);
            }
        }
        // A type-1 GroupUpdateEvent is posted only when at least one added device was missing from
        // the cached device list. For example, three ticked devices that are all cached post
        // nothing.
        if (!deviceInfos.isEmpty()) {
            GroupUpdateEvent groupUpdateEvent = new GroupUpdateEvent();
            groupUpdateEvent.setGroupId(groupingId);
            groupUpdateEvent.setType(1);
            EventBus.getDefault().post(groupUpdateEvent);
        }
        // pageJump is forwarded, and this screen finishes so Back does not return to a finished
        // selection.
        Intent intent = new Intent(AddDeviceToGroupingActivity.this, GroupDetailsActivity.class);
        intent.putExtra("groupingId", groupingId);
        intent.putExtra("groupingName", groupingName);
        intent.putExtra("pageJump", pageJump);
        startActivity(intent);
        finish();
    }

    @Override
    public void addDeviceToGroupFail(String msg, String error_code) {
        Log.e(TAG, "addDeviceToGroupFail msg = " + msg + ", error_code = " + error_code);
        // An empty message is only logged, with no toast.
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(msg);
        }
    }

    @Override
    public void getGroupingDeviceListSuccess(GroupingDeviceListResponse.DataBean dataBean) {
        // A running refresh marks this as a first-page reply to a pull, so old rows are dropped
        // only then; load-more replies append.
        if (binding.swipeRefreshDeviceList.isRefreshing()) {
            binding.swipeRefreshDeviceList.setRefreshing(false);
            mGetGroupingIdSreenDevice.clear();
        }
        binding.swipeRefreshDeviceList.setLoadMore(false);
        if (dataBean != null) {
            // Each reply replaces the cursor, so a null from the server ends paging.
            nextStartRowKey = dataBean.getNextStartRowKey();
            for (GroupingBean groupingBean : dataBean.getRows()) {
                // The cached device entry is preferred. Note that it is modified in place below,
                // including its tick flag and grouping fields.
                NewDeviceInfo newDeviceInfo = MainPageHelper.getDeviceInfoById(groupingBean.getDeviceId());
                if (newDeviceInfo == null) {
                    newDeviceInfo = new NewDeviceInfo(new DeviceInfo());
                }
                // Rows already in this grouping are skipped. With groupingId 5, rows in groupings
                // 5 and 7 list only the 7 one, shown unticked.
                if (groupingBean.getGroupingId() != groupingId) {
                    newDeviceInfo.setAddDeviceToGroup(false);
                    // Only a blank entry created above lacks a uid; it takes its id and alias from
                    // the row.
                    if (TextUtils.isEmpty(newDeviceInfo.getUId())) {
                        newDeviceInfo.setUId(groupingBean.getDeviceId());
                        newDeviceInfo.setNickName(groupingBean.getDeviceAliasName());
                    }
                    newDeviceInfo.setGroupingId(groupingBean.getGroupingId());
                    newDeviceInfo.setGroupingName(groupingBean.getGroupingName());
                    mGetGroupingIdSreenDevice.add(newDeviceInfo);
                }
            }
            addDeviceRecyclerAdapter.setData(mGetGroupingIdSreenDevice);
        }
        // Switches between the list and the no-device view, including after a refresh that
        // returned nothing new.
        if (!mGetGroupingIdSreenDevice.isEmpty()) {
            binding.swipeRefreshDeviceList.setVisibility(View.VISIBLE);
            binding.linNoDevice.setVisibility(View.GONE);
        } else {
            binding.swipeRefreshDeviceList.setVisibility(View.GONE);
            binding.linNoDevice.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showItemBackground(ImageView imageView, int screenWidth, int screenHeight, int position, List<NewDeviceInfo> mDeviceInfoList) {
        // Out-of-range positions or a null list leave the image untouched.
        if (mDeviceInfoList == null || position < 0 || position >= mDeviceInfoList.size()) {
            return;
        }
        NewDeviceInfo bean = mDeviceInfoList.get(position);
        // MBQ door locks get a fixed drawable. Other devices get their head image path
        // asynchronously through MyBitmapUtil.
        if (bean != null && !TextUtils.isEmpty(bean.getUId()) && DeviceConfig.isLockDoorMBQ(MainPageHelper.getDeviceInfoById(bean.getUId()))) {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(this).load(R.drawable.search_mbq_lock).into(imageView);
            imageView.setBackgroundResource(R.drawable.bg_r8_f4f6f8);
        } else {
            try {
                MyBitmapUtil.getHeadPath(bean.getUId(), new MyBitmapUtil.HeadPathListener() {
                    @Override
                    public void getHeadBitmap(Bitmap bitmap) {
                    }

                    @Override
                    public void getHeadPath(String path) {
                        // A non-empty path is loaded with menu_item_large_bg as placeholder and
                        // error image. Otherwise any pending Glide load is cleared and the default
                        // background stretched.
                        if (!TextUtils.isEmpty(path)) {
                            RequestOptions options = new RequestOptions();
                            options.placeholder(R.drawable.menu_item_large_bg);
                            options.error(R.drawable.menu_item_large_bg);
                            options.dontAnimate();
                            Glide.with(AddDeviceToGroupingActivity.this).load(path).apply(options).into(imageView);
                        } else {
                            Glide.with(AddDeviceToGroupingActivity.this).clear(imageView);
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            imageView.setBackgroundResource(R.drawable.menu_item_large_bg);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initMainDeviceRecycleView() {
        addDeviceRecyclerAdapter = new AddDeviceRecyclerAdapter(this, "1");
        binding.rvDeviceList.getRecycledViewPool().clear();
        binding.rvDeviceList.setItemAnimator(new DefaultItemAnimator());
        binding.rvDeviceList.setAdapter(addDeviceRecyclerAdapter);
        binding.rvDeviceList.setLayoutManager(new LinearLayoutManager(this));
        addDeviceRecyclerAdapter.setOnListener(this);
        // This activity is passed as the RefreshListener; the header and footer listeners it
        // supplies lead to onRefresh and onLoadMore below.
        RefreshUtil refreshUtil = new RefreshUtil(this, this);
        binding.swipeRefreshDeviceList.setHeaderView(refreshUtil.createHeaderView());
        binding.swipeRefreshDeviceList.setOnPullRefreshListener(refreshUtil.mOnRefreshListener);
        binding.swipeRefreshDeviceList.setFooterView(refreshUtil.createFooterView());
        binding.swipeRefreshDeviceList.setOnPushLoadMoreListener(refreshUtil.onPushLoadMoreListener);
    }

    private void initData() {
        // The presenter is created before the button listener can use it and before the first
        // query.
        addDeviceToGroupPresenter = new AddDeviceToGroupPresenterImpl(this);
        binding.title.returnBack.setOnClickListener(v -> quit());
        binding.tvAddToGroup.setOnClickListener(v -> {
            // getDevicesId rescans and resets isAddDeviceToGroup and mCheckDeviceList on each
            // call, so the flag read next reflects the current selection. With nothing ticked the
            // click is ignored.
            if (getDevicesId() == null || getDevicesId().isEmpty()) {
                return;
            }
            // When any ticked device already belongs to a grouping, the request waits for the
            // transfer confirmation.
            if (isAddDeviceToGroup) {
                setDialog();
            } else {
                addDeviceToGroupPresenter.getAddDeviceToGroupling(getDevicesId(), groupingId);
            }
        });
        queryGroupingDeviceList();
    }

    private List<String> getDevicesId() {
        List<String> devicesIdList = new ArrayList<>();
        // Reset before the scan so a selection from an earlier click cannot keep the dialog path
        // on.
        isAddDeviceToGroup = false;
        List<NewDeviceInfo> newDeviceInfos = getSelectDeviceList();
        mCheckDeviceList.clear();
        for (int i = 0; i < newDeviceInfos.size(); i++) {
            NewDeviceInfo device = newDeviceInfos.get(i);
            devicesIdList.add(device.getDeviceid());
            mCheckDeviceList.add(device);
            // A non-empty grouping name means the device belongs to another grouping. Every listed
            // row comes from another grouping, because rows of this grouping are skipped when
            // loading.
            if (!TextUtils.isEmpty(device.getGroupingName())) {
                isAddDeviceToGroup = true;
            }
        }
        return devicesIdList;
    }

    private List<NewDeviceInfo> getSelectDeviceList() {
        List<NewDeviceInfo> newDeviceInfos = new ArrayList<>();
        for (NewDeviceInfo newDeviceInfo : mGetGroupingIdSreenDevice) {
            if (newDeviceInfo.isAddDeviceToGroup()) {
                newDeviceInfos.add(newDeviceInfo);
            }
        }
        return newDeviceInfos;
    }

    private void queryGroupingDeviceList() {
        // A null cursor asks for the first page; otherwise the next page after the stored key.
        addDeviceToGroupPresenter.queryGroupingDeviceList(nextStartRowKey, groupingId);
    }

    private void initView() {
        binding.title.titleTv.setText(R.string.add_new_equipment);
    }

    private void quit() {
        LogUtils.i(TAG, "pageJump = " + pageJump);
        // A missing pageJump is treated as "0". Only "2", which AddGroupingActivity passes after
        // creating a grouping, opens GroupDetailsActivity. Any other value returns RESULT_OK to
        // the caller.
        if (TextUtils.isEmpty(pageJump)) {
            pageJump = "0";
        }
        if (pageJump.equals("2")) {
            Intent intent = new Intent(AddDeviceToGroupingActivity.this, GroupDetailsActivity.class);
            intent.putExtra("groupingId", groupingId);
            intent.putExtra("groupingName", groupingName);
            startActivity(intent);
        } else {
            setResult(RESULT_OK, new Intent());
        }
        finish();
    }

    private void parseIntent() {
        Intent intent = getIntent();
        // -1 when the extra is absent.
        groupingId = intent.getIntExtra("groupingId", -1);
        groupingName = intent.getStringExtra("groupingName");
        pageJump = intent.getStringExtra("pageJump");
        LogUtils.i(TAG, "groupingId = " + groupingId);
    }

    @Override
    public void onRefresh() {
        // Setting refreshing first makes the reply clear the old rows, and the null cursor
        // restarts from page one.
        binding.swipeRefreshDeviceList.setRefreshing(true);
        nextStartRowKey = null;
        queryGroupingDeviceList();
    }

    @Override
    public void onLoadMore(boolean isAuto) {
        // Without a cursor the footer is hidden after 1500 ms with a "no more data" toast, so the
        // push gesture still gives visible feedback.
        if (nextStartRowKey == null) {
            new Handler().postDelayed(() -> {
                binding.swipeRefreshDeviceList.setLoadMore(false);
                ToastUtil.showToast(getResources().getString(R.string.not_more_data));
            }, 1500);
        } else {
            queryGroupingDeviceList();
        }
    }

    /**
     * True when no item is ticked.
     */
    private Boolean isGreyShow() {
        if (getSelectDeviceList().size() <= 0) {
            return true;
        } else {
            return false;
        }
    }

    private void setDialog() {
        View view = getLayoutInflater().inflate(R.layout.sure_delete_dialog, null);
        Dialog dialog = new Dialog(this, R.style.Bottom_Dialog);
        dialog.setContentView(view);
        final TextView tvCancel = view.findViewById(R.id.tv_cancel);
        final TextView tvConfirm = view.findViewById(R.id.tv_confirm);
        TextView tvTitle = view.findViewById(R.id.tv_title);
        tvTitle.setText(R.string.are_you_sure_to_transfer_the_group);
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Ids are collected again at confirm time, so the request uses the selection
                // current when the dialog closes.
                addDeviceToGroupPresenter.getAddDeviceToGroupling(getDevicesId(), groupingId);
            }
        });
        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.x = 0;
        params.y = 0;
        params.width = getResources().getDisplayMetrics().widthPixels;
        // measure(0, 0) measures with UNSPECIFIED specs, giving the content's natural height for
        // the bottom-aligned window.
        view.measure(0, 0);
        params.height = view.getMeasuredHeight();
        params.alpha = 9.0f;
        dialogWindow.setAttributes(params);
        dialog.show();
    }
}
