/*
 * Shows one grouping: its name, its device count and a paged, pull-to-refresh list of its devices,
 * with actions to rename it, add devices, remove one device or delete the whole group. The group
 * comes from a serialized GroupingList extra, or from separate id, name and pageJump extras, in
 * which case the count is fetched in the background. Device pages come from
 * DeviceInfoByGroupPresenterImpl.getDeviceListV5, keyed by nextStartRowKey. Each page is wrapped
 * as NewDeviceInfo and appended to deviceByGroupList, which the DeleteDeviceRecyclerAdapter shows.
 * Remove and delete requests go through GroupDetailsPresenterImpl, whose callbacks update the list
 * and count. Back, the title's return button and a successful delete all leave through quit.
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

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.belvirex.biz.main_page.DeleteDeviceRecyclerAdapter;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.common.util.MyBitmapUtil;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.DeviceInfoByGroupPresenterImpl;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainDeviceListActivity;
import com.belvirex.qiaoanzhilian.ali.weight.RefreshUtil;
import com.belvirex.qiaoanzhilian.databinding.ActivityGroupDetailsBinding;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.QueryGroupingListResponse;
import com.raldatro.lib_common_data.bean.v3.device_list.DeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.GetDeviceListResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class GroupDetailsActivity extends BelvirexBaseActivity implements AddGroupDetailsPresenter, DeleteDeviceRecyclerAdapter.OnListener, RefreshUtil.RefreshListener {

    public int groupingId;
    public String groupingName;
    /**
     * Count shown in the header; it is decremented on each successful device removal, not
     * refetched.
     */
    public int groupindCount;
    public GroupDetailsPresenterImpl groupDetailsPresenter;
    public DeleteDeviceRecyclerAdapter addDeviceRecyclerAdapter;
    public QueryGroupingListResponse.GroupingList groupingList;
    /**
     * Handed to the adapter when it is built; fetched pages are appended here, and the
     * delete-group button replaces it with the adapter's current list.
     */
    public List<NewDeviceInfo> deviceByGroupList = new ArrayList<>();
    /**
     * Becomes null when the separate-extras path finds no "pageJump"; quit treats null or empty as
     * "0".
     */
    public String pageJump = "0";//1从Main_page跳转
    /**
     * Set by setDialog: the row to remove for a device dialog, or -1 for the delete-group dialog.
     * removeDeviceGrouplingSuccess later deletes this row from the adapter.
     */
    public int mPosition; //当前item 位置
    public DeviceInfoByGroupPresenterImpl mDeviceInfoByGroupPresenterImpl = new DeviceInfoByGroupPresenterImpl();
    private final String TAG = GroupDetailsActivity.class.getSimpleName();
    private ActivityGroupDetailsBinding binding;
    /**
     * Null asks for the first page. After each successful page it holds the server's next key; if
     * that key comes back null, onLoadMore stops fetching.
     */
    public String nextStartRowKey = null;

    private void initData() {
        binding.tvGropName.setText(groupingName);
        binding.tvDeviceCount.setText("设备 (" + groupindCount + ")");
        groupDetailsPresenter = new GroupDetailsPresenterImpl(this);
        binding.title.returnBack.setOnClickListener(view -> quit());
        binding.rlGroupsName.setOnClickListener(view -> {
            Intent intent = new Intent(GroupDetailsActivity.this, EditGroupingNameActivity.class);
            intent.putExtra("groupingId", groupingId);
            intent.putExtra("groupingName", groupingName);
            startActivityForResult(intent, 1);
        });
        binding.linAddDevicesToThisGroup.setOnClickListener(view -> {
            Intent intent = new Intent(GroupDetailsActivity.this, AddDeviceToGroupingActivity.class);
            intent.putExtra("groupingId", groupingId);
            intent.putExtra("groupingName", groupingName);
            intent.putExtra("pageJump", "3");
            startActivity(intent);
            finish();
        });

        binding.tvDeleteGroup.setOnClickListener(view -> {
            // Takes the adapter's current list, if the adapter exists, so rows removed earlier are
            // counted before deciding whether to confirm.
            if (addDeviceRecyclerAdapter != null) {
                deviceByGroupList = addDeviceRecyclerAdapter.getListData();
            }
            // An empty group is deleted at once; a group that still holds devices first needs
            // confirmation in the tag-"2" dialog, where -1 stands for "no row".
            if (deviceByGroupList == null || deviceByGroupList.isEmpty()) {
                deleteGroupRequest();
            } else {
                setDialog(-1, "2");
            }
        });
    }

    private void deleteGroupRequest() {
        showLoading(getResources().getString(R.string.dialog_loading_deleteing));
        groupDetailsPresenter.getDeleteGroupling(groupingId);
    }

    /**
     * Returns a one-element list with the UId at position, or an empty list when position is
     * outside 0..size-1. For example, position 2 in a five-item list gives the third device's UId,
     * and -1 gives an empty list.
     */
    private List<String> getDeviceId(int position) {
        List<String> deviceId = new ArrayList<>();
        for (int i = 0; i < deviceByGroupList.size(); i++) {
            if (i == position) {
                deviceId.add(deviceByGroupList.get(i).getUId());
                break;
            }
        }
        return deviceId;
    }


    private void initMainDeviceRecycleView() {
        addDeviceRecyclerAdapter = new DeleteDeviceRecyclerAdapter(this, deviceByGroupList, "2");
        // Drops any cached item views before the new adapter is attached.
        binding.rvDeviceList.getRecycledViewPool().clear();
        binding.rvDeviceList.setItemAnimator(new DefaultItemAnimator());
        binding.rvDeviceList.setLayoutManager(new LinearLayoutManager(this));
        binding.rvDeviceList.setAdapter(addDeviceRecyclerAdapter);
        addDeviceRecyclerAdapter.setOnListener(this);

        // This activity is given to RefreshUtil as its RefreshListener, so pull and push gestures
        // on the header and footer it creates lead to onRefresh and onLoadMore.
        RefreshUtil refreshUtil = new RefreshUtil(this, this);
        binding.swipeRefreshDeviceList.setHeaderView(refreshUtil.createHeaderView());
        binding.swipeRefreshDeviceList.setOnPullRefreshListener(refreshUtil.mOnRefreshListener);
        binding.swipeRefreshDeviceList.setFooterView(refreshUtil.createFooterView());
        binding.swipeRefreshDeviceList.setOnPushLoadMoreListener(refreshUtil.onPushLoadMoreListener);
    }


    private void initView() {
        binding.title.titleTv.setText(R.string.group_settings);
        queryGroupingDeviceList();
    }

    private void parseIntent() {
        Intent intent = getIntent();
        // A serialized GroupingList takes precedence and carries the count. Without it, the id
        // falls back to 0 and the count is fetched separately.
        groupingList = (QueryGroupingListResponse.GroupingList) intent.getSerializableExtra("GroupingList");
        if (groupingList == null) {
            groupingId = intent.getIntExtra("groupingId", 0);
            groupingName = intent.getStringExtra("groupingName");
            pageJump = intent.getStringExtra("pageJump");
            getGroupDeviceCount();
        } else {
            groupingId = groupingList.getGroupingId();
            groupingName = groupingList.getGroupingName();
            groupindCount = groupingList.getDeviceCount();
        }
    }

    private void getGroupDeviceCount() {
        // The count arrives in a callback that moves to the UI thread before touching binding,
        // which is why onCreate sets binding before parseIntent.
        mDeviceInfoByGroupPresenterImpl.getQueryGroupingList(groupingId, groupCount -> GroupDetailsActivity.this.runOnUiThread(() -> {
            groupindCount = groupCount;
            binding.tvDeviceCount.setText("设备 (" + groupindCount + ")");
        }));
    }


    private void queryGroupingDeviceList() {
        mDeviceInfoByGroupPresenterImpl.getDeviceListV5(nextStartRowKey, groupingId, new DeviceInfoByGroupPresenterImpl.DeviceInfoCallBack() {
            @Override
            public void getDeviceInfoFail() {
                // On failure both spinners stop, while the list and nextStartRowKey stay as they
                // were, so the next pull or push retries from the same key.
                binding.swipeRefreshDeviceList.setRefreshing(false);
                binding.swipeRefreshDeviceList.setLoadMore(false);
            }

            @Override
            public void getDeviceInfoSuccess(GetDeviceListResponse mGetGroupingIdSreenDevice) {
                // A refresh in progress means the page replaces the old items, so the list is
                // cleared first; a load-more leaves it as is and appends.
                if (binding.swipeRefreshDeviceList.isRefreshing()) {
                    binding.swipeRefreshDeviceList.setRefreshing(false);
                    deviceByGroupList.clear();
                }
                binding.swipeRefreshDeviceList.setLoadMore(false);
                if (mGetGroupingIdSreenDevice != null) {
                    // Stored before the items are added; a null key here makes the next onLoadMore
                    // show the no-more-data toast instead of fetching.
                    nextStartRowKey = mGetGroupingIdSreenDevice.getNextStartRowKey();
                    for (DeviceInfo deviceInfo : mGetGroupingIdSreenDevice.getDevice_info_list()) {
                        NewDeviceInfo newDeviceInfo = new NewDeviceInfo(deviceInfo);
                        newDeviceInfo.setGroupingId(groupingId);
                        newDeviceInfo.setGroupingName(groupingName);
                        deviceByGroupList.add(newDeviceInfo);
                    }
                    Log.i(TAG, "mGetGroupingIdSreenDevice = " + deviceByGroupList.size());
                    // Reapplies the current groupingName to every item, including those from
                    // earlier pages.
                    if (deviceByGroupList != null) {
                        for (int i = 0; i < deviceByGroupList.size(); i++) {
                            deviceByGroupList.get(i).setGroupingName(groupingName);
                        }
                    }
                    addDeviceRecyclerAdapter.setData(deviceByGroupList);
                }
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: binding is needed by parseIntent's count callback, the adapter must exist
        // before initView's first fetch calls setData, and initData creates the presenter used by
        // the click handlers.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_group_details);
        parseIntent();
        initMainDeviceRecycleView();
        initView();
        initData();
    }


    private void quit() {
        // With pageJump "1" it reopens NewMainDeviceListActivity with FLAG_ACTIVITY_CLEAR_TOP and
        // an "OnRefresh" extra; otherwise it sets RESULT_OK with an empty intent. Either way it
        // posts a GroupUpdateEvent of type 2 on the default EventBus before finishing.
        LogUtils.i(TAG, "pageJump = " + pageJump);
        if (TextUtils.isEmpty(pageJump)) {
            pageJump = "0";
        }
        if (pageJump.equals("1")) {
            Intent intent = new Intent(this, NewMainDeviceListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("OnRefresh", "OnRefresh");
            startActivity(intent);
        } else {
            setResult(RESULT_OK, new Intent());
        }
        GroupUpdateEvent deviceAliasUpdateEvent = new GroupUpdateEvent();
        deviceAliasUpdateEvent.setType(2);
        EventBus.getDefault().post(deviceAliasUpdateEvent);
        finish();
    }

    @Override
    public void onBackPressedSupport() {
        quit();
    }

    @Override
    public boolean enableButter() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void onItemDeleteClick(View v, NewDeviceInfo deviceInfo, int position, boolean isDialog) {
        // Opens the remove confirmation only when the adapter passes isDialog as true.
        if (isDialog) setDialog(position, "1");
    }

    @Override
    public void onItemClick(View v, NewDeviceInfo deviceInfo, int position, boolean isDialog) {

    }

    @Override
    public void deleteGrouplingSuccess() {
        dismissLoading();
        ToastUtil.showToast(getString(R.string.group_deleted));
        // Clears each held item's grouping to id 0 and an empty name before quitting.
        if (deviceByGroupList != null) {
            for (int i = 0; i < deviceByGroupList.size(); i++) {
                deviceByGroupList.get(i).setGroupingId(0);
                deviceByGroupList.get(i).setGroupingName("");
            }
        }
        quit();
    }

    @Override
    public void deleteGrouplingFail(String fail, String error_code) {
        dismissLoading();
    }

    @Override
    public void removeDeviceGrouplingSuccess() {
        ToastUtil.showToast(getString(R.string.removal_successful));
        // Removes the row saved in mPosition and lowers the header count by one, for example from
        // "设备 (5)" to "设备 (4)"; the count is not clamped at zero.
        addDeviceRecyclerAdapter.deleteData(mPosition);
        groupindCount--;
        binding.tvDeviceCount.setText("设备 (" + groupindCount + ")");
    }

    @Override
    public void removeDeviceGrouplingFail(String fail, String error_code) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the rename screen. It returns a non-empty "groupingName" only after a
        // successful save, and in that case the title and every item's grouping name are updated
        // and the list is redrawn.
        if (requestCode == 1 && data != null) {
            String gropingName = data.getStringExtra("groupingName");
            if (!TextUtils.isEmpty(gropingName)) {
                groupingName = gropingName;
                binding.tvGropName.setText(gropingName);
                if (deviceByGroupList != null) {
                    for (int i = 0; i < deviceByGroupList.size(); i++) {
                        deviceByGroupList.get(i).setGroupingName(groupingName);
                    }
                }
                if (addDeviceRecyclerAdapter != null) {
                    addDeviceRecyclerAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * The same bottom-sheet layout serves both actions: tag "1" asks to remove the device at
     * position, and tag "2" asks to delete the whole group with an extra line of text. Confirm
     * closes the dialog before sending the matching request.
     */
    private void setDialog(int position, String contentTag) {
        this.mPosition = position;
        View contentView = getLayoutInflater().inflate(R.layout.grouping_delete_dialog, null);

        Dialog mCameraDialog = new Dialog(this, R.style.Bottom_Dialog);
        mCameraDialog.setContentView(contentView);

        TextView tvCancel = contentView.findViewById(R.id.tv_cancel);
        TextView tvConfirm = contentView.findViewById(R.id.tv_confirm);
        TextView tvTitle = contentView.findViewById(R.id.tv_title);
        TextView tvContent = contentView.findViewById(R.id.tv_content);

        TextView title_tv = contentView.findViewById(R.id.tv_title);
        TextView content_tv = contentView.findViewById(R.id.tv_content);
        if (contentTag.equals("1")) {
            title_tv.setText(R.string.confirm_to_remove_the_device_from_the_group);
            content_tv.setVisibility(View.GONE);
        } else if (contentTag.equals("2")) {
            title_tv.setText(R.string.delete_this_group_1);
            content_tv.setVisibility(View.VISIBLE);
            content_tv.setText(R.string.delete_this_group_2);
        }

        contentView.findViewById(R.id.tv_cancel).setOnClickListener(v -> mCameraDialog.dismiss());
        contentView.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            mCameraDialog.dismiss();
            if (contentTag.equals("1")) {

                groupDetailsPresenter.getRemoveDeviceGroupling(getDeviceId(position), groupingId);

            } else if (contentTag.equals("2")) {
                deleteGroupRequest();
            }
        });

        mCameraDialog.setContentView(contentView);
        Window dialogWindow = mCameraDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0; //新位置X坐标
        lp.y = 0; //新位置Y坐标
        lp.width = this.getResources().getDisplayMetrics().widthPixels; //宽度
        // Measuring with specs of 0, which is UNSPECIFIED, gives the content's natural height;
        // that height is used for the window, whose width is set to the full screen width and
        // which sits at the bottom.
        contentView.measure(0, 0);
        lp.height = contentView.getMeasuredHeight();
        lp.alpha = 9f; //透明度
        dialogWindow.setAttributes(lp);

        mCameraDialog.show();
    }


    /**
     * 显示 图片背景
     *
     * @param imageView      ItemView
     * @param width          ItemView Width
     * @param height         ItemView height
     * @param position       item 位置
     * @param mDeviceInfoList
     */
    @Override
    public void showItemBackground(ImageView imageView, int width, int height, int position, List<NewDeviceInfo> mDeviceInfoList) {
        // A null list or an out-of-range position returns without touching the view.
        if (mDeviceInfoList == null || position < 0 || position >= mDeviceInfoList.size()) {
            return;
        }
        NewDeviceInfo deviceInfo = mDeviceInfoList.get(position);
        // A device whose entry, looked up by UId, passes DeviceConfig.isLockDoorMBQ gets a fixed
        // drawable centered on a rounded background; any other device is drawn from its stored
        // head image path.
        if (deviceInfo != null && !TextUtils.isEmpty(deviceInfo.getUId())
                && DeviceConfig.isLockDoorMBQ(MainPageHelper.getDeviceInfoById(deviceInfo.getUId()))) {
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(this).load(R.drawable.search_mbq_lock).into(imageView);
            imageView.setBackgroundResource(R.drawable.bg_r8_f4f6f8);
        } else {
            try {
                MyBitmapUtil.getHeadPath(deviceInfo.getUId(), new MyBitmapUtil.HeadPathListener() {
                    @Override
                    public void getHeadPath(String headPath) {
                        // A non-empty path loads through Glide with the large item background as
                        // placeholder and error image and no fade. An empty path first clears
                        // Glide's pending load, so a recycled view cannot later receive another
                        // device's image.
                        if (!TextUtils.isEmpty(headPath)) {
                            RequestOptions options = new RequestOptions();
                            options.placeholder(R.drawable.menu_item_large_bg);
                            options.error(R.drawable.menu_item_large_bg);
                            options.dontAnimate();
                            Glide.with(GroupDetailsActivity.this)
                                    .load(headPath)
                                    .apply(options)
                                    .into(imageView);
                        } else {
                            Glide.with(GroupDetailsActivity.this).clear(imageView);
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            imageView.setBackgroundResource(R.drawable.menu_item_large_bg);
                        }
                    }

                    @Override
                    public void getHeadBitmap(Bitmap bitmap) {

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onLoadMore(boolean isAutoLoading) {
        // A null key means the last page was already loaded: after 1500 ms the footer spinner
        // stops and a no-more-data toast is shown. Otherwise the next page is fetched.
        if (nextStartRowKey == null) {
            new Handler().postDelayed(() -> {
                // 数据加载完毕,更新状态
                binding.swipeRefreshDeviceList.setLoadMore(false);
                ToastUtil.showToast(getResources().getString(R.string.not_more_data));
            }, 1500);
        } else {
            queryGroupingDeviceList();
        }
    }

    @Override
    public void onRefresh() {
        // Marks refreshing before fetching, so the success callback clears the old items; the key
        // is reset to null so the fetch starts from the first page.
        binding.swipeRefreshDeviceList.setRefreshing(true);
        nextStartRowKey = null;
        queryGroupingDeviceList();
    }
}
