/*
 * Shows the user's groups in a list and lets the user open a group's details, add a group, or drag
 * groups into a new order. Every onResume resets the title bar to normal mode and reloads the list
 * through GroupingListPresenterImpl. queryGroupingListSuccess then moves the offline group into
 * its own row, sets the list height, sorts the list and hands it to GroupsUpdataRecyclerAdapter.
 * upTitle switches sort-edit mode and attaches the ItemTouchHelper so rows can be dragged. Confirm
 * sends the adapter's current order as sort indexes, while cancel reloads from the server to drop
 * the drags. Leaving the screen returns the number of listed groups to the caller.
 */
package com.belvirex.qiaoanzhilian.ali.view.grouping_list;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.belvirex.biz.main_page.GroupsUpdataRecyclerAdapter;
import com.belvirex.biz.main_page.SimpleItemTouchHelperCallback;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.databinding.ActivityGroupingSettingsBinding;
import com.raldatro.lib_common_data.bean.v3.GroupingSortInfo;
import com.raldatro.lib_common_data.bean.v3.QueryGroupingListResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/*
 * 分组管理界面
 * */
public class GroupingSettingsActivity extends BelvirexBaseActivity implements AddGroupingListPresenter {
    private String TAG = GroupingSettingsActivity.class.getSimpleName();
    private ActivityGroupingSettingsBinding binding;
    public GroupsUpdataRecyclerAdapter groupsUpdataRecyclerAdapter;
    public GroupingListPresenterImpl groupingListPresenter;
    /**
     * The list behind the adapter. Every successful query replaces it with the server's list, and
     * item clicks and quit() both read it.
     */
    public List<QueryGroupingListResponse.GroupingList> mGroupingLists = new ArrayList<>();
    /**
     * Created once in initData but attached to the RecyclerView only while sort-edit mode is on.
     */
    public ItemTouchHelper itemTouchHelper;

    private void initData() {
        groupsUpdataRecyclerAdapter = new GroupsUpdataRecyclerAdapter(this);
        groupingListPresenter = new GroupingListPresenterImpl(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        binding.rvGroupsNameList.setLayoutManager(layoutManager);
        binding.rvGroupsNameList.setAdapter(groupsUpdataRecyclerAdapter);
        // The adapter starts with the empty list, and the first real data arrives from the query
        // started in onResume.
        groupsUpdataRecyclerAdapter.setList(mGroupingLists);
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(groupsUpdataRecyclerAdapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        // 点击返回
        binding.returnBack.setOnClickListener(view -> {
            quit();
        });
        binding.rlAddGroups.setOnClickListener(view -> {
            Intent intent = new Intent(GroupingSettingsActivity.this, AddGroupingActivity.class);
            startActivity(intent);
        });
        // 点击进入分组详情
        groupsUpdataRecyclerAdapter.setOnItemClickListener(new GroupsUpdataRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(GroupingSettingsActivity.this, GroupDetailsActivity.class);
                // The clicked position is looked up in mGroupingLists, the list last given to the
                // adapter. putExtra accepts GroupingList only as a Serializable or Parcelable.
                intent.putExtra("GroupingList", mGroupingLists.get(position));
                startActivity(intent);
            }
        });
        // 编辑排序
        binding.imgEditSort.setOnClickListener(view -> {
            upTitle(true);
        });
        //取消编辑排序
        binding.imgCancel.setOnClickListener(view -> {
            upTitle(false);
            //还原
            if (groupingListPresenter != null) {
                groupingListPresenter.getQueryGroupingList();
            }
        });
        //更新排序
        binding.imgConfirm.setOnClickListener(view -> {
            // Each group gets its position in the adapter's current order as its sort value. For
            // example, dragging group id 7 above group id 3 yields [(0, 7), (1, 3)].
            List<GroupingSortInfo> groupingSortInfoList = new ArrayList<>();
            if (groupsUpdataRecyclerAdapter != null) {
                List<QueryGroupingListResponse.GroupingList> groupingLists = groupsUpdataRecyclerAdapter.getList();
                if (groupingLists.size() > 0) {
                    for (int i = 0; i < groupingLists.size(); i++) {
                        groupingSortInfoList.add(new GroupingSortInfo(i, groupingLists.get(i).getGroupingId()));
                    }
                }
            }
            // Sent even when the list is empty. The screen leaves edit mode at once, without
            // waiting for the request, and keeps the dragged order on screen.
            groupingListPresenter.getUpdateGroupingSort(groupingSortInfoList);
            upTitle(false);
        });
    }

    private void initView() {
        binding.titleTv.setText(getResources().getString(R.string.group_settings));
        // The sort-edit flag starts false until a query finds at least two groups.
        binding.setIsEditSort(false);
    }

    private void quit() {
        Intent intent = new Intent();
        intent.putExtra("GroupSize", mGroupingLists.size());
        // -1 is Activity.RESULT_OK. "GroupSize" leaves out the offline group, because
        // queryGroupingListSuccess removes it from mGroupingLists.
        setResult(-1, intent);
        finish();
    }

    /**
     * true enters sort-edit mode and false returns to normal mode. In each mode the title text,
     * the visible icons and the drag binding are set to match.
     */
    private void upTitle(boolean isEditSort) {
        if (isEditSort) {
            // While editing, the isEditSort binding flag is cleared, the cancel and confirm icons
            // appear, and the back and add controls are hidden.
            binding.setIsEditSort(false);
            groupsUpdataRecyclerAdapter.setEdit(true);
            binding.returnBack.setVisibility(View.GONE);
            binding.imgCancel.setVisibility(View.VISIBLE);
            binding.imgConfirm.setVisibility(View.VISIBLE);
            binding.titleTv.setText(getResources().getString(R.string.reorder_grouping));
            binding.rlAddGroups.setVisibility(View.GONE);
            //绑定拖拽事件
            if (itemTouchHelper != null) {
                itemTouchHelper.attachToRecyclerView(binding.rvGroupsNameList);
            }
        } else {
            // Leaving edit mode sets the flag to true only when there are two or more groups, the
            // same rule as after a query. With fewer groups the flag keeps its current value.
            if (mGroupingLists != null && mGroupingLists.size() >= 2) {
                binding.setIsEditSort(true);
            }
            groupsUpdataRecyclerAdapter.setEdit(false);
            binding.returnBack.setVisibility(View.VISIBLE);
            binding.imgCancel.setVisibility(View.GONE);
            binding.imgConfirm.setVisibility(View.GONE);
            binding.titleTv.setText(getResources().getString(R.string.group_settings));
            binding.rlAddGroups.setVisibility(View.VISIBLE);
            //解绑拖拽事件
            if (itemTouchHelper != null) {
                // Attaching null detaches the helper from the RecyclerView, so rows cannot be
                // dragged in normal mode.
                itemTouchHelper.attachToRecyclerView(null);
            }
        }
    }

    @Override
    public void onBackPressedSupport() {
        quit();
    }

    @Override
    public int getLayoutId() {
        // The layout is set through DataBindingUtil in onCreate, not through this value.
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding must exist before initView and initData, because both use it immediately.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_grouping_settings);
        initView();
        initData();
    }

    @Override
    public boolean enableButter() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, including after the add or details screens close,
        // so changes made there appear here.
        upTitle(false);
        if (groupingListPresenter != null) {
            groupingListPresenter.getQueryGroupingList();
        }
    }

    @Override
    public void queryGroupingListFail(String errorCode) {
        // Only the error code is passed on, to judgeToken.
        judgeToken(errorCode);
    }

    @Override
    public void queryGroupingListSuccess(QueryGroupingListResponse response) {
        Log.e(TAG, "queryGroupingListSuccess");
        if (response == null) {
            return;
        }
        // A null group list becomes an empty one, so quit() reports 0 and the adapter gets an
        // empty list.
        mGroupingLists = response.getGroupingList() != null ? response.getGroupingList() : new ArrayList<>();
        //先单独处理离线分组，再排序处理
        binding.groupOffline.setVisibility(View.GONE);
        binding.tvOfflineDeviceCount.setText("");
        if (mGroupingLists != null) {
            for (Iterator<QueryGroupingListResponse.GroupingList> iterator = mGroupingLists.iterator(); iterator.hasNext(); ) {
                QueryGroupingListResponse.GroupingList groupingList = iterator.next();
                // Only the first group with offline flag 1 is shown in the separate row and
                // removed from the list, and the loop stops there. For example, [A, Offline(5
                // devices), B] shows "5设备" in the offline row and leaves [A, B].
                if (groupingList.getOfflineGroupFlag() == 1 ) {
                    binding.groupOffline.setVisibility(View.VISIBLE);
                    binding.tvGroupingName.setText(groupingList.getGroupingName());
                    binding.tvOfflineDeviceCount.setText(groupingList.getDeviceCount() + "设备");
                    iterator.remove();
                    break;
                }
            }
        }
        // Reordering is offered only when two or more regular groups remain after the offline one
        // is removed.
        if (mGroupingLists != null && mGroupingLists.size() >= 2) {
            binding.setIsEditSort(true);
        } else {
            binding.setIsEditSort(false);
        }
        //重置ReView高度
        if (mGroupingLists != null) {
            int lineHeight = getResources().getDimensionPixelSize(R.dimen.dp_64);
            // The RecyclerView is given a fixed height of one dp_64 row per group, so 3 groups
            // make it 3 × dp_64 pixels tall.
            binding.rvGroupsNameList.getLayoutParams().height = lineHeight * mGroupingLists.size();
            binding.ll.invalidate();
        }
        //排序列表
        if (mGroupingLists != null) {
            // Sorts in place in ascending order of getSort, so the server's sort values decide the
            // row order.
            Collections.sort(mGroupingLists, new Comparator<QueryGroupingListResponse.GroupingList>() {
                @Override
                public int compare(QueryGroupingListResponse.GroupingList o1, QueryGroupingListResponse.GroupingList o2) {
                    return o1.getSort() - o2.getSort();
                }
            });
        }
        groupsUpdataRecyclerAdapter.setList(mGroupingLists);
    }

    @Override
    public void upGrouplingNameFail(String msg, String error_code) {

    }

    @Override
    public void upGrouplingNameSuccess() {

    }
}
