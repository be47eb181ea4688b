/*
 * Shows a device's permanently backed-up cloud videos in a three-column grid, grouped by day and
 * hour slot, with paging, multi-select deletion and tap-to-play. Everything starts from
 * total_list, which is filled from the intent or from GetBackupCsVideoListPresenterImpl pages.
 * setDataSort then rebuilds mItems (titles with their videos) for the adapter and mNextVideoList
 * (videos in display order) for the players. Selection is a flag on each video, and every count is
 * taken again from total_list. Deletion results are matched back by event id, posted on EventBus
 * and removed before the grid is rebuilt.
 */
package com.belvirex.qiaoanzhilian.ui.activity.cloud.backup;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_vas.adapter.NewBackupCloudVideoListAdapter;
import com.belvirex.biz_vas.bean.EventGunVideoIndexInfo;
import com.belvirex.biz_vas.bean.EventVideoIndexInfo;
import com.belvirex.biz_vas.bean.EventVideoRsp;
import com.belvirex.biz_vas.callback.DeleteCloudVideoStorageView;
import com.belvirex.biz_vas.callback.GetBackupCloudVideoListView;
import com.belvirex.biz_vas.cloud_storage.CloudVideoURLModel;
import com.belvirex.biz_vas.cloud_storage.DeleteCloudVideoStoragePresenter;
import com.belvirex.calendar.dialog.DatePickerBottomPopup;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.SuperSwipeRefreshLayout;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.CommonGuarder;
import com.belvirex.qiaoanzhilian.ali.data.repo.cloud.CloudVideoURLModelImpl;
import com.belvirex.qiaoanzhilian.ali.presenter.cloud.DeleteCloudVideoStoragePresenterImpl;
import com.belvirex.qiaoanzhilian.ali.presenter.cloud.GetBackupCsVideoListPresenterImpl;
import com.belvirex.qiaoanzhilian.ali.router.MixStacksManager;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.cloud.VasProvisionModelImpl;
import com.belvirex.qiaoanzhilian.ali.weight.RefreshUtil;
import com.belvirex.qiaoanzhilian.ui.activity.download_helper.ExtUtilsKt;
import com.belvirex.qiaoanzhilian.ui.activity.gun_ball.GunBallCloudPlayerActivity;
import com.belvirex.qiaoanzhilian.ui.activity.gun_ball.GunBallCloudPlayerThreeActivity;
import com.belvirex.qiaoanzhilian.ui.activity.lock.LockDoorCloudPlayerActivity;
import com.belvirex.qiaoanzhilian.ui.activity.play.CommonUiHelper;
import com.belvirex.qiaoanzhilian.ui.activity.play.cloud.CloudBackupListWrapper;
import com.belvirex.qiaoanzhilian.ui.activity.play.cloud.SimpleCloudPlayerActivity;
import com.raldatro.lib_common_data.bean.DeleteCloudVideoCollectEvent;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.CloudBackupResponse;
import com.raldatro.lib_common_data.bean.v3.DeleteCloudVideoStorageResponse;
import com.raldatro.lib_common_data.bean.v3.GetBackupVideoListResponse;
import com.raldatro.lib_common_data.callback.CheckVasOpenDetailCallBack;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

public class BackupCloudVideoListActivity extends BelvirexBaseActivity implements GetBackupCloudVideoListView, DeleteCloudVideoStorageView, CheckVasOpenDetailCallBack, RefreshUtil.RefreshListener {
    public TextView title_tv;
    public RecyclerView rv_backup_list;
    public ImageView iv_edit;
    public TextView tx_cancel;
    public ImageView tx_delete;
    public TextView tx_delete_new;
    public RelativeLayout rl_empty;
    public TextView tx_empty;
    public NewBackupCloudVideoListAdapter adapter;
    public TextView all_true, all_false;
    public ImageView return_back, img_cancel;
    public LinearLayout tx_mask;
    public boolean isSelectAll = false;
    /**
     * Single source of the shown videos. Each item carries its own selection flag, and setDataSort
     * must run after any change here so that mItems and mNextVideoList match it again.
     */
    public List<GetBackupVideoListResponse.EventImageInfo> total_list = new ArrayList<>();
    /**
     * Videos flattened in grid order: newest day, then latest hour slot, then latest time. When a
     * player opens, this same list object goes to CloudBackupListWrapper, so later clears and
     * refills by setDataSort are seen through it.
     */
    public List<GetBackupVideoListResponse.EventImageInfo> mNextVideoList = new ArrayList<>();
    private GetBackupCsVideoListPresenterImpl presenter;
    private NewDeviceInfo deviceBean;
    public SuperSwipeRefreshLayout mRefreshLayout;
    private boolean mFromFlutter = false;
    public DeleteCloudVideoStoragePresenter deleteCloudVideoPresenter;
    public TextView tvShowMessageDate;
    private DatePickerBottomPopup datePickerBottomPopup;
    public LinearLayout ll_top;
    private CloudVideoURLModelImpl cloudVideoURLModel;

    //map相关
    private Map<String, List<GetBackupVideoListResponse.EventImageInfo>> dayMap = new HashMap<>();
    /**
     * Reassigned inside setDataSort's per-day loop, so after a rebuild it holds only the slot map
     * of the last day processed.
     */
    private Map<String, List<GetBackupVideoListResponse.EventImageInfo>> timeMaps = new HashMap<>();
    /**
     * The adapter is built with this same object. Each EventImageTitle is followed by its videos,
     * one group per slot.
     */
    private List<Object> mItems = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_backup_cloud_video_list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData comes first so deviceBean and total_list exist. initView needs both of them and
        // also the views looked up by bindViews.
        initData();
        bindViews();
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only screens opened with the "from_flutter" extra ask MixStacksManager to refresh its
        // video view when destroyed.
        if (mFromFlutter) {
            MixStacksManager.refreshFlutterVideo();
        }
    }

    private void bindViews() {
        title_tv = findViewById(R.id.title_tv);
        rv_backup_list = findViewById(R.id.rv_backup_list);
        iv_edit = findViewById(R.id.iv_edit);
        tx_cancel = findViewById(R.id.tx_cancel);
        tx_delete = findViewById(R.id.tx_delete);
        tx_delete_new = findViewById(R.id.tx_delete_new);
        rl_empty = findViewById(R.id.rl_empty);
        tx_empty = findViewById(R.id.tv_data_retry);
        all_true = findViewById(R.id.all_true);
        all_false = findViewById(R.id.all_false);
        return_back = findViewById(R.id.return_back);
        img_cancel = findViewById(R.id.img_cancel);
        tx_mask = findViewById(R.id.tx_mask);
        tvShowMessageDate = findViewById(R.id.tv_show_message_date);
        ll_top = findViewById(R.id.ll_top);
        // Every listener goes to onClick, which switches on the view id. Delete is wired through
        // the delete_mask container, not tx_delete.
        findViewById(R.id.delete_mask).setOnClickListener(this::onClick);
        findViewById(R.id.return_back).setOnClickListener(this::onClick);
        findViewById(R.id.tx_cancel).setOnClickListener(this::onClick);
        findViewById(R.id.iv_edit).setOnClickListener(this::onClick);
        findViewById(R.id.img_cancel).setOnClickListener(this::onClick);
        findViewById(R.id.all_true).setOnClickListener(this::onClick);
        findViewById(R.id.all_false).setOnClickListener(this::onClick);

    }

    private void initData() {
        presenter = new GetBackupCsVideoListPresenterImpl(this);
        // Delete, URL lookup and player launch all read this device's UId or version.
        deviceBean = (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");
        mFromFlutter = getIntent().getBooleanExtra("from_flutter", false);
        // A caller may hand over an already loaded list under "BackupVideoList". Without one, the
        // screen starts empty and requests with size 50 and index 1 itself. That 50 is the size
        // onLoadMore compares against.
        total_list = (List<GetBackupVideoListResponse.EventImageInfo>) getIntent().getSerializableExtra("BackupVideoList");
        if (total_list == null) {
            total_list = new ArrayList<>();
            presenter.getBackupCsVideoList(deviceBean, 50, 1);
        }

    }

    private void initView() {
        // When the list came from the intent, this is the grouping shown before any network reply.
        setDataSort();
        // Seeds the presenter's last page with the initial list so onLoadMore can judge from its
        // size whether another page exists. For example, 30 passed-in items make load-more report
        // no data, while 50 request the next page.
        presenter.setLast_list(total_list);
        cloudVideoURLModel = new CloudVideoURLModelImpl();
        deleteCloudVideoPresenter = new DeleteCloudVideoStoragePresenterImpl(this);
        title_tv.setText(R.string.permanent_backup);
        tx_empty.setText(R.string.no_favorite_cloud_storage_video);
        ((ImageView) findViewById(R.id.iv_data_error)).setImageDrawable(getResources().getDrawable(R.drawable.not_device));
        adapter = new NewBackupCloudVideoListAdapter(this, mItems, deviceBean);

        // Lock devices get a separate adapter mode. toSimpleCloudPlayerActivity makes the same
        // check to choose LockDoorCloudPlayerActivity.
        if (DeviceConfig.isLockDoor(deviceBean)){
            adapter.setLockDevice();
        }
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // titles span the whole row, videos take one of three columns
                switch (adapter.getItemViewType(position)) {
                    case 0:
                        return 3;
                    case 1:
                        return 1;
                }

                return -1;
            }
        });
        rv_backup_list.setLayoutManager(layoutManager);
        rv_backup_list.setAdapter(adapter);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        // This activity is passed as the RefreshUtil.RefreshListener, and its onRefresh and
        // onLoadMore below answer the pull and push gestures.
        RefreshUtil refreshUtil = new RefreshUtil(this, this);
        mRefreshLayout.setHeaderView(refreshUtil.createHeaderView());
        mRefreshLayout.setTargetScrollWithLayout(true);
        mRefreshLayout.setOnPullRefreshListener(refreshUtil.mOnRefreshListener);
        mRefreshLayout.setOnPushLoadMoreListener(refreshUtil.onPushLoadMoreListener);
        mRefreshLayout.setFooterView(refreshUtil.createFooterView());
        adapter.setOnItemClickListener(new NewBackupCloudVideoListAdapter.OnItemClickListener() {
            @Override
            public void onIsSelect() {
                // Counts the flags again across total_list rather than keeping a counter, so the
                // result stays right after select-all, deletes and paging. With 3 of 3 selected,
                // isSelectAll becomes true and the toggle shows all_false. An empty list counts 0
                // of 0 and also sets it true.
                int is_select_num = 0;
                for (int i = 0; i < total_list.size(); i++) {
                    if (total_list.get(i).isSelect()) {
                        is_select_num++;
                    }
                }
                isSelectAll = total_list.size() == is_select_num;
                updateSelectAllUI();
                update();
            }

            @Override
            public void onItemClick(View view, int position, int pos) {
                // Goes on only when CommonUiHelper.interruptOverClick(false) returns true.
                // position indexes adapter.items, where titles and videos are mixed, while pos is
                // forwarded as the index into mNextVideoList for the player.
                if (!CommonUiHelper.interruptOverClick(false)) return;
                /**
                 * 点击视频获取云端视频播放url
                 * 然后直接跳转到播放页面播放
                 */
                getCloudVideoUrl((GetBackupVideoListResponse.EventImageInfo) adapter.items.get(position), position, pos);
            }
        });
        updateEmptyListUi();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            // Leaves edit mode but keeps each item's selection flag, unlike img_cancel.
            case R.id.tx_cancel:
                adapter.setEdit(false);
                iv_edit.setVisibility(View.VISIBLE);
                tx_delete.setVisibility(View.GONE);
                tx_mask.setVisibility(View.GONE);
                tx_cancel.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
                break;
            case R.id.return_back:
                finish();
                break;
            case R.id.iv_edit:
                // Edit mode cannot start on an empty list; a toast is shown instead.
                if (total_list.size() <= 0) {
                    ToastUtil.showShort(R.string.no_favorite_cloud_storage_video);
                    return;
                }
                // Hiding iv_edit is what update() reads as "edit mode on". The update() call then
                // greys the delete button when nothing is selected yet.
                adapter.setEdit(true);
                iv_edit.setVisibility(View.GONE);
                tx_delete.setVisibility(View.VISIBLE);
                tx_mask.setVisibility(View.VISIBLE);
                tx_cancel.setVisibility(View.GONE);
                img_cancel.setVisibility(View.VISIBLE);
                all_true.setVisibility(View.VISIBLE);
                all_false.setVisibility(View.GONE);
                return_back.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
                update();
                break;
            case R.id.img_cancel:
                // Full exit from edit mode. It clears every selection flag, resets select-all and
                // restores the back and edit buttons. deleteCloudVideoStorageSuccess reaches this
                // path through performClick after the last video is deleted.
                adapter.setEdit(false);
                isSelectAll = false;
                setAllSelect(false);
                updateSelectAllUI();
                adapter.notifyDataSetChanged();
                tx_cancel.setVisibility(View.GONE);
                return_back.setVisibility(View.VISIBLE);
                img_cancel.setVisibility(View.GONE);
                all_true.setVisibility(View.GONE);
                all_false.setVisibility(View.GONE);
                iv_edit.setVisibility(View.VISIBLE);
                tx_mask.setVisibility(View.GONE);
                break;
            // all_true and all_false are one toggle shown in two states. Each click flips
            // isSelectAll and applies it to every item. updateSelectAllUI then settles which of
            // the two views is visible.
            case R.id.all_true:
                all_true.setVisibility(View.GONE);
                all_false.setVisibility(View.VISIBLE);
                isSelectAll = !isSelectAll;
                setAllSelect(isSelectAll);
                updateSelectAllUI();
                update();
                adapter.notifyDataSetChanged();
                break;
            case R.id.all_false:
                all_false.setVisibility(View.GONE);
                all_true.setVisibility(View.VISIBLE);
                isSelectAll = !isSelectAll;
                setAllSelect(isSelectAll);
                updateSelectAllUI();
                update();
                adapter.notifyDataSetChanged();
                break;
            case R.id.delete_mask:
                // The dialog opens only with at least one video selected. It shows the count from
                // the same scan.
                if (getSelectMsgList().size() <= 0) {
                    ToastUtil.showShort(R.string.please_select_cloud_storage_video);
                    return;
                }
                setDialog();
                break;
            default:
                break;
        }
    }

    private List<GetBackupVideoListResponse.EventImageInfo> getSelectMsgList() {
        // Builds a new list on each call, in total_list order, and leaves the field of the same
        // name untouched.
        List<GetBackupVideoListResponse.EventImageInfo> mNextVideoList = new ArrayList<>();
        if (total_list != null) {
            for (int i = 0; i < total_list.size(); i++) {
                if (total_list.get(i).isSelect()) {
                    mNextVideoList.add(total_list.get(i));
                }
            }
        }
        return mNextVideoList;
    }

    private void setAllSelect(boolean isSelect) {
        // Only items loaded so far are changed; pages appended later keep whatever flag they
        // arrive with.
        for (int i = 0; i < total_list.size(); i++) {
            total_list.get(i).setSelect(isSelect);
        }
    }
    public void update() {
        // A hidden iv_edit means edit mode, so outside it the delete button is left as it is.
        // Inside it, no selection gives the grey icon with black_title2 text; any selection gives
        // the normal icon with black_title1.
        if (isGreyShow() && iv_edit.getVisibility() == View.GONE) {
            tx_delete_new.setTextColor(getResources().getColor(R.color.black_title2));
            tx_delete.setImageDrawable(getResources().getDrawable(R.drawable.tv_delete_gray));
        }

        if (!isGreyShow() && iv_edit.getVisibility() == View.GONE) {
            tx_delete_new.setTextColor(getResources().getColor(R.color.black_title1));
            tx_delete.setImageDrawable(getResources().getDrawable(R.drawable.tv_delete));
        }
    }

    private Boolean isGreyShow() {
        // True when nothing is selected, which is when the delete button is greyed.
        if (getSelectMsgList().size() <= 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void getBackupListSuccess(List<GetBackupVideoListResponse.EventImageInfo> imageInfos, NewDeviceInfo deviceBean) {
        dismissLoading();
        mRefreshLayout.setRefreshing(false);
        mRefreshLayout.setLoadMoreComplete();
        // Pages are appended, not replaced. onRefresh fetches only when the list is empty, so a
        // refresh adds no duplicates.
        total_list.addAll(imageInfos);
        setDataSort();
        adapter.setItems(mItems);
        adapter.notifyDataSetChanged();
        updateEmptyListUi();
    }


    private void setDataSort() {
        // Every derived collection is rebuilt from scratch. mNextVideoList is cleared in place, so
        // the list held by CloudBackupListWrapper empties and refills with it.
        mItems.clear();
        dayMap.clear();
        timeMaps.clear();
        mNextVideoList.clear();
        // Videos are first bucketed by getDate() in a HashMap. The buckets are then copied into a
        // TreeMap using DayComparator, so days iterate newest first.
        Map<String, List<GetBackupVideoListResponse.EventImageInfo>> tempDayMap = new HashMap<>();
        Map<String, List<GetBackupVideoListResponse.EventImageInfo>> dayMapTem = new TreeMap<String, List<GetBackupVideoListResponse.EventImageInfo>>(new DayComparator());
        for (int i = 0; i < total_list.size(); i++) {
            GetBackupVideoListResponse.EventImageInfo video = total_list.get(i);
            if (tempDayMap.containsKey(video.getDate())) {
                tempDayMap.get(video.getDate()).add(video);
            } else {
                List<GetBackupVideoListResponse.EventImageInfo> imageList = new ArrayList<>();
                imageList.add(video);
                tempDayMap.put(video.getDate(), imageList);
            }
        }

        dayMapTem.putAll(tempDayMap);
        dayMap = dayMapTem;
        Set<String> dateList = dayMapTem.keySet();
        for (String date : dateList) {
            // Same two-step bucketing per day by getTime_slot(). MapKeyComparator orders the slots
            // with the later hour first.
            Map<String, List<GetBackupVideoListResponse.EventImageInfo>> tempTimeMaps = new HashMap<>();
            Map<String, List<GetBackupVideoListResponse.EventImageInfo>> timeMapsTem = new TreeMap<>(new MapKeyComparator());
            List<GetBackupVideoListResponse.EventImageTitle> titles = new ArrayList<>();
            List<GetBackupVideoListResponse.EventImageInfo> videoList = dayMap.get(date);
            for (int i = 0; i < videoList.size(); i++) {
                GetBackupVideoListResponse.EventImageInfo video = videoList.get(i);
                if (tempTimeMaps.containsKey(video.getTime_slot())) {
                    tempTimeMaps.get(video.getTime_slot()).add(video);
                } else {
                    List<GetBackupVideoListResponse.EventImageInfo> imageList = new ArrayList<>();
                    imageList.add(video);
                    tempTimeMaps.put(video.getTime_slot(), imageList);
                }
            }

            timeMapsTem.putAll(tempTimeMaps);
            timeMaps = timeMapsTem;
            Set<String> timelist = timeMapsTem.keySet();
            boolean first = true;
            for (String timeKey : timelist) {
                List<GetBackupVideoListResponse.EventImageInfo> itemList = timeMaps.get(timeKey);
                // Within one slot, compareTime puts the latest time first.
                Collections.sort(itemList, new Comparator<GetBackupVideoListResponse.EventImageInfo>() {
                    public int compare(GetBackupVideoListResponse.EventImageInfo obj1, GetBackupVideoListResponse.EventImageInfo obj2) {
                        return compareTime(obj1.getTime(), obj2.getTime());
                    }
                });
                GetBackupVideoListResponse.EventImageTitle giftImageTitle = new GetBackupVideoListResponse.EventImageTitle();
                // Only the first slot title of each day gets setShow(true), because first is reset
                // for every date. The other titles keep their default.
                if (first) {
                    giftImageTitle.setShow(true);
                    first = false;
                }
                giftImageTitle.setDayTitle(date);
                giftImageTitle.setTimeTitle(timeKey);
                giftImageTitle.setList(itemList);
                titles.add(giftImageTitle);
            }

            // Writes each title followed by its videos into mItems, and the same videos into
            // mNextVideoList. A video's index in mNextVideoList therefore equals its position
            // among the grid's video cells. Slot X with v1, v2 and slot Y with v3 give mItems
            // [titleX, v1, v2, titleY, v3] and mNextVideoList [v1, v2, v3].
            for (int i = 0; i < titles.size(); i++) {
                mItems.add(titles.get(i));
                mItems.addAll(titles.get(i).getList());
                mNextVideoList.addAll(titles.get(i).getList());
            }
        }
    }

    @Override
    public void getBackupListFail() {
        // Only stops the spinners; the list already shown stays as it is.
        dismissLoading();
        ToastUtil.showShort(getString(R.string.data_get_fail));
        mRefreshLayout.setRefreshing(false);
        mRefreshLayout.setLoadMoreComplete();
    }

    @Override
    public void getBAckupListSizeSuccess(GetBackupVideoListResponse.CsBackupSumInfo csBackupSumInfo) {

    }

    @Override
    public void getCloudBackupFail(String error_code) {

    }

    @Override
    public void getCloudBackupSuccess(CloudBackupResponse.DataBean dataBean) {

    }

    @Override
    public void getBackupListError(String error_code) {
        dismissLoading();
        mRefreshLayout.setRefreshing(false);
        mRefreshLayout.setLoadMoreComplete();
        // Three codes show their own message and close the screen. E_000_003 goes to
        // tokenErrorToLogin. Any other code is appended to the generic failure toast.
        if ("E_008_034".equals(error_code)) {
            ToastUtil.showShort(getString(R.string.E_008_034));
            finish();
        } else if ("E_008_031".equals(error_code)) {
            ToastUtil.showShort(getString(R.string.cloud_storage_expired_renew_try_again));
            finish();
        } else if ("E_008_032".equals(error_code)) {
            ToastUtil.showShort(getString(R.string.E_008_032));
            finish();
        } else if ("E_000_003".equals(error_code)) {
            tokenErrorToLogin();
        } else {
            ToastUtil.showShort(getString(R.string.data_get_fail) + error_code);
        }
    }

    /**
     * Orders "yyyy-MM-dd" strings newest first by returning 1 when the second date is later. If
     * either string fails to parse it returns 0, and the TreeMap then treats the two keys as one.
     */
    public static class DayComparator implements Comparator<String> {
        public int compare(String date1, String date2) {
            try {
                DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                long time1 = df.parse(date1).getTime();
                long time2 = df.parse(date2).getTime();
                if (time2 > time1) {
                    return 1;
                } else if (time2 < time1) {
                    return -1;
                } else {
                    return 0;
                }
            } catch (Exception e) {
                // when not in date format
            }
            return 0;
        }
    }

    /**
     * Compares only the first two characters, as an hour, in descending order: a key starting "14"
     * sorts before one starting "09". Keys sharing those two digits, or too short or non-numeric
     * (the exception is caught), compare as 0. The TreeMap then treats them as the same key.
     */
    public static class MapKeyComparator implements Comparator<String> {
        public int compare(String str1, String str2) {
            try {
                int hour1 = Integer.parseInt(str1.substring(0, 2));
                int hour2 = Integer.parseInt(str2.substring(0, 2));
                if (hour2 > hour1) {
                    return 1;
                } else if (hour2 < hour1) {
                    return -1;
                } else {
                    return 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }
    }

    /**
     * Parses "HH:mm:ss" and returns 1 when the second time is later. compareTime("08:15:00",
     * "12:30:00") returns 1, so 12:30:00 sorts first. Unparseable values compare as 0 and keep
     * their order, since Collections.sort is stable.
     */
    private int compareTime(String time1, String time2) {
        long one;
        long two;
        try {
            DateFormat df = new SimpleDateFormat("HH:mm:ss");
            one = df.parse(time1).getTime();
            two = df.parse(time2).getTime();
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        if (two > one) {
            return 1;
        } else if (two < one) {
            return -1;
        } else {
            return 0;
        }
    }

    @Override
    public void guideFirmwareUpgrade(NewDeviceInfo deviceBean) {
        CommonGuarder.guardFirmwareUpgrade(this, deviceBean);
    }

    private void setDialog() {
        View dialogView = getLayoutInflater().inflate(R.layout.sure_delete_dialog, null);
        Dialog dialog = new Dialog(this, R.style.Bottom_Dialog);
        dialog.setContentView(dialogView);
        TextView tv_cancel = dialogView.findViewById(R.id.tv_cancel);
        TextView tv_confirm = dialogView.findViewById(R.id.tv_confirm);
        TextView tx_title = dialogView.findViewById(R.id.tv_title);

        TextView tv_title = dialogView.findViewById(R.id.tv_title);
        // The selection is captured when the dialog opens, and confirm deletes exactly these
        // items.
        List<GetBackupVideoListResponse.EventImageInfo> list = getSelectMsgList();
        int count = list.size();
        tv_title.setText(getString(R.string.video_delete_sure) + count + getString(R.string.backups_delete_end));

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading(getResources().getString(R.string.deleting));
                // Results return through the DeleteCloudVideoStorageView callbacks below, each of
                // which dismisses the loading shown here.
                deleteCloudVideoPresenter.deleteBackupCloudVideoStorage(list, deviceBean.getUId());
                dialog.dismiss();
            }
        });
        dialog.setContentView(dialogView);
        // The dialog is anchored to the bottom at full screen width. measure(0, 0) measures with
        // unspecified specs to get the content's natural height.
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        lp.width = dm.widthPixels;
        dialogView.measure(0, 0);
        lp.height = dialogView.getMeasuredHeight();
        lp.alpha = 9f;
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    @Override
    public void deleteCloudVideoStorageSuccess(List<DeleteCloudVideoStorageResponse.EventResult> result) {
        dismissLoading();
        List<GetBackupVideoListResponse.EventImageInfo> isDeleteList = new ArrayList<>();
        StringBuilder eventIds = new StringBuilder();

        for (int i = 0; i < result.size(); i++) {
            // A result of "success", or the literal text "null", counts as deleted; other results
            // stay in the list. Each total_list entry with a matching event_id is removed, and its
            // id is added to eventIds, giving "a;b;" with a trailing semicolon.
            if ("success".equals(result.get(i).getResult()) || "null".equals(result.get(i).getResult())) {
                for (int j = 0; j < total_list.size(); j++) {
                    if (result.get(i).getEvent_id().equals(total_list.get(j).getEvent_id())) {
                        isDeleteList.add(total_list.get(j));
                        eventIds.append(result.get(i).getEvent_id()).append(";");
                    }
                }
            }
        }
        // Posted even when nothing matched; listeners then get the device UId with an empty id
        // string.
        EventBus.getDefault().post(new DeleteCloudVideoCollectEvent(deviceBean.getUId(), eventIds.toString()));
        total_list.removeAll(isDeleteList);
        setDataSort();
        adapter.setItems(mItems);
        // With nothing left, clicking img_cancel exits edit mode and clears the select-all state.
        // Otherwise update() recolors the delete button for whatever selection remains.
        if (total_list.isEmpty()) {
            img_cancel.performClick();
        } else {
            update();
        }
        adapter.notifyDataSetChanged();
        updateEmptyListUi();
        ToastUtil.showToast(getResources().getString(R.string.vsaas_txtDeleteVideoSuccessful));
    }

    @Override
    public void deleteCloudVideoStorageFail() {
        dismissLoading();
        ToastUtil.showShort(R.string.vsaas_txtDeleteVideoFail);
    }

    @Override
    public void deleteCloudVideoStorageError(String errorCode) {
        dismissLoading();
        // E_000_003 goes to login, as in getBackupListError; other codes are appended to the
        // failure toast.
        if ("E_000_003".equals(errorCode)) {
            tokenErrorToLogin();
        } else {
            ToastUtil.showShort(getString(R.string.vsaas_txtDeleteVideoFail) + errorCode);
        }
    }

    private void getCloudVideoUrl(GetBackupVideoListResponse.EventImageInfo eventImageInfo, final int position, final int videoPos) {
        // Success hands the reply, item and both indices to toSimpleCloudPlayerActivity. Both
        // failure callbacks route through onGetDataFailedShow.
        cloudVideoURLModel.getVideoURLByEventId(eventImageInfo, deviceBean.getUId(), new CloudVideoURLModel.URLCallback() {
            @Override
            public void onGetURLSuccess(EventVideoRsp eventVideoRsp) {
                toSimpleCloudPlayerActivity(eventVideoRsp, eventImageInfo, position, videoPos);
            }

            @Override
            public void onGetURLFailed() {
                onGetDataFailedShow(null);
            }

            @Override
            public void onGetURLFailedResult(String result) {
                onGetDataFailedShow(result);
            }
        });
    }

    private void onGetDataFailedShow(final String result) {
        // Posted to the UI thread so the toasts and dialogs run there, whatever thread the URL
        // callback arrives on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A null or empty result gives a generic toast. E_008_031 opens the VAS detail
                // flow with this activity as the CheckVasOpenDetailCallBack. E_008_041 shows a
                // toast and E_000_003 sends the user to login. Any other code is only logged.
                if (TextUtils.isEmpty(result)) {
                    ToastUtil.showShort(getResources().getString(R.string.toast_get_data_failed));
                } else {
                    Log.e("BackupCloud", "result:" + result);
                    if ("E_008_031".equalsIgnoreCase(result)) {
                        VasProvisionModelImpl.getInstance().vasOpenDetail(BackupCloudVideoListActivity.this, deviceBean, false, BackupCloudVideoListActivity.this, true);
                    } else if ("E_008_041".equalsIgnoreCase(result)) {
                        ToastUtil.showShort(R.string.no_flow_cloud_storage_stop);
                    } else if ("E_000_003".equals(result)) {
                        tokenErrorToLogin();
                    }
                }
            }
        });
    }

    private void updateEmptyListUi() {
        // Guards against running before bindViews has set the views.
        if (rl_empty != null) {
            if (total_list == null || total_list.size() <= 0) {
                rl_empty.setVisibility(View.VISIBLE);
                iv_edit.setVisibility(View.GONE);
                return_back.setVisibility(View.VISIBLE);
                tx_delete.setVisibility(View.GONE);
                tx_mask.setVisibility(View.GONE);
                tx_cancel.setVisibility(View.GONE);
                all_false.setVisibility(View.GONE);
                all_true.setVisibility(View.GONE);
                img_cancel.setVisibility(View.GONE);
            } else {
                rl_empty.setVisibility(View.GONE);
                // A visible tx_delete means edit mode is on, so the edit icon stays hidden.
                if (tx_delete.getVisibility() != View.VISIBLE) {
                    iv_edit.setVisibility(View.VISIBLE);
                }

            }
        }
    }

    private void toSimpleCloudPlayerActivity(EventVideoRsp eventVideoRsp, GetBackupVideoListResponse.EventImageInfo item, int position, int videoPos) {
        Intent intent;
        EventVideoIndexInfo eventVideoIndex = eventVideoRsp.getIndex_info();
        // Without index_info there is nothing to play and only a toast is shown. With it,
        // video_info decides between the multi-stream players and SimpleCloudPlayerActivity.
        if (eventVideoIndex != null) {
            List<EventGunVideoIndexInfo> videoIndexInfo = eventVideoRsp.getVideo_info();
            if (videoIndexInfo != null) {
                // An empty video_info list is treated like a failed upload and opens nothing.
                if (videoIndexInfo.isEmpty()) {
                    ToastUtil.showLong(getResources().getString(R.string.vas_upload_failed));
                    return;
                }
                // The stream count picks the player. One stream opens the lock or gun-ball player,
                // depending on DeviceConfig.isLockDoor.
                if (videoIndexInfo.size() == 1) {
                    if (DeviceConfig.isLockDoor(deviceBean)) {
                        intent = new Intent(this, LockDoorCloudPlayerActivity.class);
                    } else {
                        intent = new Intent(this, GunBallCloudPlayerActivity.class);
                    }
                    intent.putExtra("gun_url", videoIndexInfo.get(0).getPlay_url() + "");
                } else if (videoIndexInfo.size() == 2) {
                    intent = new Intent(this, GunBallCloudPlayerThreeActivity.class);
                    intent.putExtra("gun_url", videoIndexInfo.get(0).getPlay_url() + "");
                    intent.putExtra("gun_url2", videoIndexInfo.get(1).getPlay_url() + "");
                } else {
                    intent = new Intent(this, GunBallCloudPlayerThreeActivity.class);
                    intent.putExtra("gun_url", videoIndexInfo.get(0).getPlay_url() + "");
                    intent.putExtra("gun_url2", videoIndexInfo.get(1).getPlay_url() + "");
                    intent.putExtra("FOUR_CAM_GUN_CLOUD_URL", videoIndexInfo.get(2).getPlay_url() + "");
                }
                // Both multi-stream branches share these extras. "position" indexes the static
                // list set just below.
                intent.putExtra("cloud_play_type", 2);
                intent.putExtra("url", eventVideoIndex.getPlay_url() + "");
                intent.putExtra("activity", "BackupCloudVideo");
                intent.putExtra("dev_version", deviceBean.getDeviceVersion());
                intent.putExtra("DEVICE_INFO", deviceBean);
                intent.putExtra("support_backup", "N");
                // A static hand-off that lets the player step through the same ordered videos;
                // videoPos points into it.
                CloudBackupListWrapper.mCloudBackupList = mNextVideoList;
                intent.putExtra("position", videoPos);
                intent.putExtra("BackupCsData", ExtUtilsKt.convert2BackupCsData(item, ""));
                // Items with image type "001" also carry the isTimeAlum flag and the item itself.
                if ("001".equals(item.getImageType())) {
                    intent.putExtra("isTimeAlum", true);
                    intent.putExtra("EventImageInfoBackUp", item);
                }
            } else {
                // No video_info means a single stream. SimpleCloudPlayerActivity also gets the
                // play duration.
                intent = new Intent(this, SimpleCloudPlayerActivity.class);
                intent.putExtra("cloud_play_type", 2);
                intent.putExtra("url", eventVideoIndex.getPlay_url() + "");
                intent.putExtra("cloudVideoTime", eventVideoIndex.getPlay_duration());
                intent.putExtra("activity", "BackupCloudVideo");
                intent.putExtra("dev_version", deviceBean.getDeviceVersion());
                intent.putExtra("DEVICE_INFO", deviceBean);
                intent.putExtra("support_backup", "N");
                CloudBackupListWrapper.mCloudBackupList = mNextVideoList;
                intent.putExtra("position", videoPos);
                intent.putExtra("BackupCsData", ExtUtilsKt.convert2BackupCsData(item, ""));
                if ("001".equals(item.getImageType())) {
                    intent.putExtra("isTimeAlum", true);
                    intent.putExtra("EventImageInfoBackUp", item);
                }
            }
            startActivity(intent);
        } else {
            ToastUtil.showLong(getResources().getString(R.string.vas_upload_failed));
        }
    }


    @Override
    public void onRefresh() {
        // Refetches page 1 only when nothing is loaded. A non-empty list just has its spinner
        // stopped.
        if (total_list.isEmpty()) {
            presenter.getBackupCsVideoList(deviceBean, 50, 1);
            final BackupCloudVideoListActivity activity = this;
            // After 4000 ms the spinner stops whether or not the request has answered. The success
            // and failure callbacks stop it sooner.
            new Handler(getMainLooper()).postDelayed(() -> activity.mRefreshLayout.setRefreshing(false), 4000);
        } else {
            mRefreshLayout.setRefreshing(false);
        }

    }

    @Override
    public void onLoadMore(boolean isAuto) {
        // Fewer than 50 items in the presenter's last page means no more pages. For example, 32
        // items show not_more_data, while 50 request the next page.
        if (presenter.getLast_list().size() < 50) {
            ToastUtil.showShort(getResources().getString(R.string.not_more_data));
            mRefreshLayout.setLoadMoreComplete();
        } else {
            final BackupCloudVideoListActivity activity = this;
            new Handler(getMainLooper()).postDelayed(() -> activity.mRefreshLayout.setLoadMoreComplete(), 4000);
            // The next index is the presenter class's static flag_page_index plus one. A 4000 ms
            // timer above ends the load-more footer even without a reply.
            presenter.getBackupCsVideoList(deviceBean, 50, GetBackupCsVideoListPresenterImpl.flag_page_index + 1);
        }
    }

    private void updateSelectAllUI(){
        // isSelectAll true shows all_false (deselect) and hides all_true; false does the reverse.
        if (isSelectAll){
            all_true.setVisibility(View.GONE);
            all_false.setVisibility(View.VISIBLE);
        }else{
            all_true.setVisibility(View.VISIBLE);
            all_false.setVisibility(View.GONE);
        }
    }

}
