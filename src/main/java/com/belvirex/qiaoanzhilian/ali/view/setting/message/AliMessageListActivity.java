/*
 * Shows one day of a device's alarm messages and lets the user change the day, pull to refresh,
 * load more, open a message's picture, and delete one or many messages. onCreate binds the views,
 * reads the device from the intent, and builds today's date in the device's time zone. It then
 * sets up the adapter over mMsgList, and firstGetDeviceAlarm asks a new presenter for that day's
 * window. Presenter results come back through callbacks that use runOnUiThread and replace the
 * contents of mMsgList, which the adapter, the presenter and the picture screen's static fields
 * all share. In edit mode the selection flags live on the message objects, and batch deletes are
 * sent at most 50 ids at a time.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.message;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.biz.msg_list.AliAlarmMessageInfo;
import com.belvirex.biz.msg_list.MessageListAdapter;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.calendar.dialog.DatePickerBottomPopup;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.SuperSwipeRefreshLayout;
import com.belvirex.lib_common_ui.view.leftslide.CustomLinearLayout;
import com.belvirex.lib_common_ui.view.leftslide.DPIUtil;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.play.AliCloudVideoPlayerMsgListWrapper;
import com.belvirex.qiaoanzhilian.ali.weight.RefreshUtil;
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.MessagePictureAliWrapper;
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.MessagePictureBelvirexWrapper;
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.ThumbnailViewActivity;
import com.belvirex.utils.date.DateUtil;
import com.raldatro.lib_common_data.OtherUtil;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class AliMessageListActivity extends BelvirexBaseActivity implements AliAlarmPushMessgePresenterImpl.AliAlarmPushMsgCallBack, RefreshUtil.RefreshListener {


    /**
     * Holds 5000, which postDelayed treats as milliseconds; after that delay the refresh or
     * load-more spinner is stopped even if no data has arrived.
     */
    public static final int REFRESH_TIME_SECOND = 5 * 1000;
    public TextView tx_select_all;
    public ImageView tx_delete;
    public TextView tx_delete_new;
    public ImageView return_back;
    public ImageView img_cancel;
    public ImageView iv_edit;
    /**
     * Event ids of the currently selected messages. delete() fills it, and so does isGreyShow() as
     * a side effect. The batch delete callback reads it to decide whether to show the 50-entry
     * limit toast.
     */
    public List<String> deleteTotallist;
    public CustomLinearLayout cll;
    public RelativeLayout mNetworkErrorLayout;
    public RelativeLayout mNoMsgLayout;
    public RecyclerView mMsgRecycleView;
    public SuperSwipeRefreshLayout mSmartRefreshLayout;
    public TextView tvShowMessageDate;
    public TextView titleTv;
    public LinearLayout tx_mask;
    public TextView tv_data_please;
    /**
     * Read from the DEVICE_INFO extra. Later code dereferences it without checks, so the activity
     * must be started with this extra.
     */
    public NewDeviceInfo mDeviceInfo;
    public ImageView iv_message_list_calendar;
    /**
     * The current moment, set to the device's time zone when one is given. Only initView reads it,
     * to build the first date label.
     */
    public Calendar mCalendar;
    public LinearLayout ll_top;
    /**
     * Created in firstGetDeviceAlarm and replaced on every date change. onRefresh, onLoadMore and
     * both delete dialogs use whichever instance is current.
     */
    public AliAlarmPushMessgePresenterImpl pushMessgePresenter;
    private MessageListAdapter mMsgRecycleAdapter;
    /**
     * The one list instance handed to the adapter through setList. It is never reassigned, only
     * cleared, filled or pruned, so the adapter and the static wrapper fields always see the
     * current contents.
     */
    private List<AliAlarmMessageInfo> mMsgList = new ArrayList<>();
    private DatePickerBottomPopup mBottomPopup;
    /**
     * The selected day as a DateUtil string with "-" separators. It is passed to getZeroTimestamp,
     * and it is compared with the picker's getDate so that picking the same day does not reload.
     */
    private String mDate;

    public void back() {
        finish();
    }

    /**
     * Looks up every view into the public fields and attaches a click handler only where the view
     * exists. The delete_message view is not kept in a field; it only triggers delete().
     */
    private void bindViews() {
        mNetworkErrorLayout = findViewById(R.id.rl_internet_error_include_message);
        mNoMsgLayout = findViewById(R.id.rl_data_error_include_message);
        titleTv = findViewById(R.id.title_tv);
        mMsgRecycleView = findViewById(R.id.lv_camera_message_listview);
        tvShowMessageDate = findViewById(R.id.tv_show_message_date);
        mSmartRefreshLayout = findViewById(R.id.smartrefreshlayout);
        cll = findViewById(R.id.cll);
        img_cancel = findViewById(R.id.img_cancel);
        tx_select_all = findViewById(R.id.tx_select_all);
        iv_edit = findViewById(R.id.iv_edit);
        iv_message_list_calendar = findViewById(R.id.iv_message_list_calendar);
        tx_delete = findViewById(R.id.tx_delete);
        tx_delete_new = findViewById(R.id.tx_delete_new);
        tv_data_please = findViewById(R.id.tv_data_please);
        tx_mask = findViewById(R.id.tx_mask);
        return_back = findViewById(R.id.return_back);
        ll_top = findViewById(R.id.ll_top);


        View back = return_back;
        if (back != null) {
            back.setOnClickListener(v -> back());
        }

        View calendar = iv_message_list_calendar;
        if (calendar != null) {
            calendar.setOnClickListener(v -> onCalendarClick());
        }

        View cancel = img_cancel;
        if (cancel != null) {
            cancel.setOnClickListener(v -> cancel());
        }

        View selectAll = tx_select_all;
        if (selectAll != null) {
            selectAll.setOnClickListener(v -> selectAll());
        }

        View edit = iv_edit;
        if (edit != null) {
            edit.setOnClickListener(v -> edit());
        }


        View view = findViewById(R.id.delete_message);
        if (view != null) {
            view.setOnClickListener(v -> delete());
        }
    }

    public void cancel() {
        cancelEdit();
    }

    /**
     * Takes a snapshot of the selected ids first, so the dialog and the 50-limit check work from
     * the same list. With nothing selected it only shows a toast and opens no dialog.
     */
    public void delete() {
        deleteTotallist = getSelectEventIdList();//这是selected里面的所有值
        if (deleteTotallist.size() <= 0) {
            ToastUtil.showShort(R.string.please_select_delete_msg);
            return;
        }
        setDialog();
    }

    /**
     * Toggles edit mode based on the adapter's current flag. Entering edit mode closes any item
     * that was slid open and swaps the back and calendar buttons for cancel, select-all, delete
     * and the mask. Unlike cancelEdit, leaving edit mode here keeps the items' select flags. Both
     * paths end with update(), which recolours the delete button and the select-all text.
     */
    public void edit() {
        if (this.mMsgRecycleAdapter.isEdit()) {
            img_cancel.setVisibility(View.GONE);
            return_back.setVisibility(View.VISIBLE);
            tx_select_all.setVisibility(View.GONE);
            iv_message_list_calendar.setVisibility(View.VISIBLE);
            iv_edit.setVisibility(View.VISIBLE);
            tx_delete.setVisibility(View.GONE);
            tx_mask.setVisibility(View.GONE);
            this.mMsgRecycleAdapter.setEdit(false);
        } else {
            if (this.mMsgRecycleAdapter != null) {
                this.mMsgRecycleAdapter.restoreItemView();
            }
            img_cancel.setVisibility(View.VISIBLE);
            return_back.setVisibility(View.GONE);
            tx_select_all.setVisibility(View.VISIBLE);
            iv_message_list_calendar.setVisibility(View.GONE);
            iv_edit.setVisibility(View.GONE);
            tx_delete.setVisibility(View.VISIBLE);
            tx_mask.setVisibility(View.VISIBLE);
            if (this.mMsgRecycleAdapter != null) {
                this.mMsgRecycleAdapter.restoreItemView();
            }
            this.mMsgRecycleAdapter.setEdit(true);
        }
        update();
        if (this.mMsgRecycleAdapter != null) {
            this.mMsgRecycleAdapter.restoreItemView();
            this.mMsgRecycleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Leaves edit mode and also clears every item's select flag and isSelectAll. The delete
     * callbacks call it when the list becomes empty.
     */
    private void cancelEdit() {
        img_cancel.setVisibility(View.GONE);
        return_back.setVisibility(View.VISIBLE);
        tx_select_all.setVisibility(View.GONE);
        iv_message_list_calendar.setVisibility(View.VISIBLE);
        iv_edit.setVisibility(View.VISIBLE);
        tx_delete.setVisibility(View.GONE);
        tx_mask.setVisibility(View.GONE);
        this.mMsgRecycleAdapter.setEdit(false);
        isSelectAll = false;
        setAllSelect(false);
        updateSelectAllUI();
        mMsgRecycleAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The order matters. bindViews fills the fields that the later steps use, initData sets
        // mDeviceInfo, mCalendar and mDate before initView reads them, and firstGetDeviceAlarm
        // runs last because it creates the presenter and needs mDate.
        super.onCreate(savedInstanceState);
        bindViews();
        initData();
        initView();
        firstGetDeviceAlarm();
    }

    private void initData() {
        mDeviceInfo = (NewDeviceInfo) getIntent().getSerializableExtra("DEVICE_INFO");
        mCalendar = Calendar.getInstance();
        mCalendar.setTime(new Date(System.currentTimeMillis()));
        // A missing or empty device time zone falls back to the phone's default, so the "today"
        // shown can differ from the device's day.
        if (mDeviceInfo != null && !TextUtils.isEmpty(mDeviceInfo.getTimeZone())) {
            mCalendar.setTimeZone(TimeZone.getTimeZone(mDeviceInfo.getTimeZone()));
        } else {
            mCalendar.setTimeZone(TimeZone.getDefault());
        }
        //获取当前时间
        mDate = DateUtil.getDateStr(mCalendar, "-", "-", "");
        // Reports a visit analytics event each time the list is opened.
        MainEventClsLogger.reportEvent("0", "device_news_list_vist", "news_list");
    }

    private void initView() {
        // Stores the screen density in DPIUtil before the adapter is created.
        DPIUtil.setDensity(getResources().getDisplayMetrics().density);
        TextView mMessageList = findViewById(R.id.tv_data_retry);
        mMessageList.setText(R.string.no_news_today);
        TextView mCurrentData = findViewById(R.id.tv_data_please);
        mCurrentData.setText(R.string.no_news_today1);
        ImageView mMessageError = findViewById(R.id.iv_data_error);
        Drawable drawable = getResources().getDrawable(R.drawable.message_error);
        mMessageError.setImageDrawable(drawable);
        //更新时间显示
        titleTv.setText(getString(R.string.message_list));
        // Calendar.MONTH is zero-based, hence the +1; for example MONTH 2 is displayed as 3. The
        // year, month and day suffixes come from string resources.
        String date = mCalendar.get(Calendar.YEAR) + getString(R.string.year) + OtherUtil.intToString(mCalendar.get(Calendar.MONTH) + 1) + getString(R.string.month) + OtherUtil.intToString(mCalendar.get(Calendar.DAY_OF_MONTH)) + getString(R.string.day2);
        tvShowMessageDate.setText(date);
        //init RecyclerView
        mMsgRecycleAdapter = new MessageListAdapter(this, mDeviceInfo, mMsgRecycleView, Boolean.FALSE, "");
        mMsgRecycleAdapter.setList(mMsgList);
        // Devices that are not the user's own get no edit button. The swipe-delete callback below
        // also refuses them.
        if (!mDeviceInfo.selfDevice()) {
            iv_edit.setVisibility(View.GONE);
        }
        // Touches on the container pass their point to the adapter so it can close any slid-open
        // item.
        cll.setOnTouchListener(new CustomLinearLayout.OnTouchListener() {
            @Override
            public void doTouch(Point point) {
                if (mMsgRecycleAdapter != null) {
                    mMsgRecycleAdapter.restoreItemView(point);
                }
            }
        });
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mMsgRecycleView.setLayoutManager(mLinearLayoutManager);
        mMsgRecycleView.setAdapter(mMsgRecycleAdapter);
        // This activity is passed as the RefreshUtil.RefreshListener, and it implements onRefresh
        // and onLoadMore below. The header and footer views and both listeners come from this one
        // helper.
        RefreshUtil refreshUtil = new RefreshUtil(this, this);
        mSmartRefreshLayout.setHeaderView(refreshUtil.createHeaderView());
        mSmartRefreshLayout.setFooterView(refreshUtil.createFooterView());
        mSmartRefreshLayout.setScrollTargetView(mMsgRecycleView);
        mSmartRefreshLayout.setTargetScrollWithLayout(true);
        mSmartRefreshLayout.setOnPullRefreshListener(refreshUtil.mOnRefreshListener);
        mSmartRefreshLayout.setOnPushLoadMoreListener(refreshUtil.onPushLoadMoreListener);

        mMsgRecycleAdapter.setOnItemClickListener(new MessageListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Only messages with a picture URL open anything; see handleMsgItemClick.
                handleMsgItemClick(position);
            }

            @Override
            public void showItemBitmap(int position, ImageView firstIamge, int width, int height) {
            }

            @Override
            public void delete(int position) {


                // A swipe delete on a device the user does not own shows a fixed-text toast.
                // Otherwise it opens the single-delete confirmation and closes the slid item.
                if (!mDeviceInfo.selfDevice()) {
                    ToastUtil.showToast("无删除权限");
                } else {

                    oneDialog(position);

                    mMsgRecycleAdapter.restoreItemView();


                }


            }

            @Override
            public void onIsSelect() {
                // Called when an item's selection changes, so the delete button colour and the
                // select-all label follow the selection.
                update();
            }
        });

        // Stays visible until the first fetch callback dismisses it.
        showLoading(getString(R.string.loading_please_wait));
    }

    /**
     * Bottom-sheet confirmation for deleting the message at position. The position is checked
     * again on confirm because the list may have changed while the dialog was open. The result
     * arrives through deleteMessageCallBack.
     */
    private void oneDialog(final int position) {
        View view = getLayoutInflater().inflate(R.layout.sure_delete_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.Bottom_Dialog);
        dialog.setContentView(view);
        View dialog_tv_cancel = view.findViewById(R.id.tv_cancel);       //取消
        View dialog_tv_confirm = view.findViewById(R.id.tv_confirm);       //确定
        View dialog_title = view.findViewById(R.id.tv_title);           //标题
        ((TextView) view.findViewById(R.id.tv_title)).setText(getString(R.string.video_delete_one));
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (!(mMsgList == null || position >= mMsgList.size())) {

                    AliAlarmMessageInfo aliAlarmMessageInfo = mMsgList.get(position);


                    showLoading(getString(R.string.vsaas_txt_deleting));
                    // Devices that have Ali IoT ids are addressed by the first one; all others by
                    // UId. onLoadMore and setDialog use the same rule.
                    if (mDeviceInfo.getAliIpcIotid() != null && mDeviceInfo.getAliIpcIotid().size() > 0) {
                        pushMessgePresenter.deleteAlarmMessage(mDeviceInfo.getAliIpcIotid().get(0), aliAlarmMessageInfo.getEventId(), deleteMessageCallBack);
                    } else {

                        pushMessgePresenter.deleteAlarmMessage(mDeviceInfo.getUId(), aliAlarmMessageInfo.getEventId(), deleteMessageCallBack);
                    }
                }


                dialog.dismiss();
            }
        });


        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        // Pins the dialog to the bottom at full screen width. measure(0, 0) uses an UNSPECIFIED
        // spec, so the height is the view's natural content height.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = getResources().getDisplayMetrics().widthPixels;
        view.measure(0, 0);
        lp.height = view.getMeasuredHeight();
        lp.alpha = 9f;
        dialogWindow.setAttributes(lp);
        dialog.show();


    }

    /**
     * Opens the picture screen for a message, passing the message, the device and its position as
     * extras.
     */
    private void handleMsgItemClick(int position) {
        AliAlarmMessageInfo info = mMsgList.get(position);

        if (!TextUtils.isEmpty(info.getEventPicUrl())) {

            Intent ThumbnailViewActivity = new Intent(this, ThumbnailViewActivity.class);
            ThumbnailViewActivity.putExtra("AliAlarmMessageInfo", info);

            ThumbnailViewActivity.putExtra("DEVICE_INFO", mDeviceInfo);
            // The next screen reads the message list from these static fields rather than from the
            // intent. Clearing the Belvirex list makes the picture screen use the Ali list.
            MessagePictureAliWrapper.mAliMsgList = mMsgList;
            // The picture and cloud video wrappers keep a reference to mMsgList itself, so later
            // deletes here change what those screens see.
            MessagePictureBelvirexWrapper.mMsgList = null;
            AliCloudVideoPlayerMsgListWrapper.mAliMsgList = mMsgList;
            ThumbnailViewActivity.putExtra("position", position);
            this.startActivity(ThumbnailViewActivity);

        }
    }

    /**
     * The popup is created once, starting from the current mDate. Later taps only toggle it
     * between shown and hidden.
     */
    private void selectDateClick() {
        if (mBottomPopup == null) {
            mBottomPopup = new DatePickerBottomPopup(this, mDate, R.color.mainThemeColor);
            mBottomPopup.setOnItemClickListener((view, i, info) -> {
                mBottomPopup.dismiss();
                String dateSelect = info.getDate();
                String date = info.getDatenew();

                // Shows or hides the edit button again on each pick, because showNoMsgLayout may
                // have hidden it for an empty day.
                if (!mDeviceInfo.selfDevice()) {
                    iv_edit.setVisibility(View.GONE);
                } else {
                    iv_edit.setVisibility(View.VISIBLE);
                }

                // A new day leaves edit mode (only the adapter flag and the mask are reset),
                // empties the list, updates the label, and fetches that day.
                if (!mDate.equals(dateSelect)) {
                    if (mMsgRecycleAdapter.isEdit()) {
                        mMsgRecycleAdapter.setEdit(false);
                        tx_mask.setVisibility(View.GONE);
                    }

                    mMsgList.clear();
                    mDate = dateSelect;
                    tvShowMessageDate.setText(date);
                    mMsgRecycleAdapter.notifyDataSetChanged();
                    firstGetDeviceAlarm();
                }
            });
            mBottomPopup.setClose(true);
            mBottomPopup.setCloseClickListener(() -> mBottomPopup.dismiss());
            mBottomPopup.show();
        } else {
            if (mBottomPopup.isShowing()) {
                mBottomPopup.dismiss();
            } else {
                mBottomPopup.show();
            }
        }
    }

    private void firstGetDeviceAlarm() {
        // The window covers one calendar day in the device's zone. Its start is that day's
        // midnight, taking the daylight-saving flag into account, and its end is 86,400,000 ms
        // later.
        long startTime = CommonUtil.getZeroTimestamp(mDate, mDeviceInfo.getTimeZone(), mDeviceInfo.isIsDls());
        long endTime = startTime + 24 * 60 * 60 * 1000;

        // A new presenter per fetch, so onRefresh and onLoadMore act on the state of the day that
        // was fetched last.
        pushMessgePresenter = new AliAlarmPushMessgePresenterImpl(this);
        // For binocular devices, a request is made only when there are more than one Ali IoT ids,
        // and it passes the first one; other devices pass null.
        if (DeviceConfig.BinocularLensType(mDeviceInfo) && mDeviceInfo.getAliIpcIotid() != null) {

            if (mDeviceInfo.getAliIpcIotid().size() > 1) {

                pushMessgePresenter.firstGetDeviceAlarmMessage(mDeviceInfo.getUId(), startTime, endTime, mDeviceInfo.getAliIpcIotid().get(0));
            }

        } else {

            pushMessgePresenter.firstGetDeviceAlarmMessage(mDeviceInfo.getUId(), startTime, endTime, null);
        }
    }

    @Override
    public void firstGetAliAlarmPushMsgFail() {
        // Presenter callbacks may arrive off the main thread, so each one posts its UI work with
        // runOnUiThread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                showNetworkError();
            }
        });
    }

    @Override
    public void getAliAlarmPushMsgSuccess(List<AliAlarmMessageInfo> msgList) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                if (mSmartRefreshLayout != null) {
                    mSmartRefreshLayout.setLoadMoreComplete();
                    mSmartRefreshLayout.setRefreshing(false);

                    if (msgList.isEmpty()) {
                        showNoMsgLayout();
                    } else {
                        if (ll_top != null) {
                            ll_top.setVisibility(View.VISIBLE);
                        }

                        showGetMsgSuccessUI();
                        mMsgList.clear();
                        mMsgList.addAll(msgList);
                        mMsgRecycleAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Later fetches share the error handling of the first load.
     */
    @Override
    public void getAliAlarmPushMsgFail() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showNetworkError();
            }
        });
    }

    private void showGetMsgSuccessUI() {
        mNoMsgLayout.setVisibility(View.GONE);
        mNetworkErrorLayout.setVisibility(View.GONE);
        mMsgRecycleView.setVisibility(View.VISIBLE);
    }

    /**
     * Always shows a toast. The full-page error layout appears only when nothing is loaded, so
     * messages already on screen stay visible after a failed refresh or load-more.
     */
    private void showNetworkError() {
        dismissLoading();
        ToastUtil.showShort(R.string.request_data_failed_please_try_again);
        //这里判断一下 数据或网络error 的layout显示的问题
        if (mMsgList.size() <= 0) {
            showNetworkErrorLayout();
        }
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.setRefreshing(false);
        }
    }

    private void showNetworkErrorLayout() {
        mNoMsgLayout.setVisibility(View.GONE);
        mNetworkErrorLayout.setVisibility(View.VISIBLE);
        mMsgRecycleView.setVisibility(View.GONE);
    }

    /**
     * Also hides the top bar and the edit button; the date picker shows them again on the next
     * successful load or pick.
     */
    private void showNoMsgLayout() {
        mNoMsgLayout.setVisibility(View.VISIBLE);
        ll_top.setVisibility(View.GONE);
        iv_edit.setVisibility(View.GONE);
        mNetworkErrorLayout.setVisibility(View.GONE);
        if (mMsgRecycleView != null) {
            mMsgRecycleView.setVisibility(View.GONE);
        }
    }

    /**
     * Requests the next page only if the presenter reports more. The spinner is stopped after
     * REFRESH_TIME_SECOND whatever happens; the success callback may stop it sooner.
     */
    @Override
    public void onLoadMore(boolean isSilence) {
        if (pushMessgePresenter.isHasMoreMessage()) {

            if (mDeviceInfo.getAliIpcIotid() != null && mDeviceInfo.getAliIpcIotid().size() > 0) {

                pushMessgePresenter.loadMoreDeviceAlarmMessage(mDeviceInfo.getAliIpcIotid().get(0));
            } else {
                pushMessgePresenter.loadMoreDeviceAlarmMessage(mDeviceInfo.getUId());
            }

            new Handler().postDelayed(() -> {
                if (mSmartRefreshLayout != null) {
                    mSmartRefreshLayout.setLoadMoreComplete();
                }
            }, REFRESH_TIME_SECOND);
        } else {
            ToastUtil.showShort(R.string.not_more_data);
            if (mSmartRefreshLayout != null) {
                mSmartRefreshLayout.setLoadMoreComplete();
            }
        }
    }


    public void onCalendarClick() {
        selectDateClick();
    }

    @Override
    public void onRefresh() {
        // Refresh always addresses the device by UId.
        pushMessgePresenter.refreshGetDeviceAlarmMessage(mDeviceInfo.getUId());
        new Handler().postDelayed(() -> {
            if (mSmartRefreshLayout != null) {
                mSmartRefreshLayout.setRefreshing(false);
            }
        }, REFRESH_TIME_SECOND);
    }

    /**
     * Ids of the selected messages in list order. The result is a new list, empty when nothing is
     * selected.
     */
    private List<String> getSelectEventIdList() {
        List<String> ids = new ArrayList<String>();

        if (mMsgList != null) {

            for (int i = 0; i < mMsgList.size(); i++) {
                if (mMsgList.get(i).isSelect()) {
                    ids.add(mMsgList.get(i).getEventId());
                }


            }

        }


        return ids;
    }

    /**
     * Returns the first message whose event id matches, or null. eventId must not be null, since
     * equals is called on it.
     */
    private AliAlarmMessageInfo findMessageByEventId(String eventId) {
        for (int i = 0; i < mMsgList.size(); i++) {
            if (eventId.equals(mMsgList.get(i).getEventId())) {
                return mMsgList.get(i);
            }
        }
        return null;
    }

    /**
     * One callback serves both single and batch deletes. A failure only shows a toast and leaves
     * the list unchanged.
     */
    public AliAlarmPushMessgePresenterImpl.DeleteMessageCallBack deleteMessageCallBack = new AliAlarmPushMessgePresenterImpl.DeleteMessageCallBack() {
        @Override
        public void deleteFail(String iotId) {

            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    dismissLoading();
                    ToastUtil.showShort(R.string.vsaas_txtDeleteVideoFail);
                }
            });
        }

        @Override
        public void deleteSuccess(String iotId, String eventId) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                    // A null here means the message is already gone, so nothing is removed. The
                    // presenter is still given the current list.
                    AliAlarmMessageInfo deleteMessageInfo = findMessageByEventId(eventId);
                    if (deleteMessageInfo != null) {
                        mMsgList.remove(deleteMessageInfo);
                        mMsgRecycleAdapter.restoreItemView();
                        mMsgRecycleAdapter.notifyDataSetChanged();
                    }
                    // Keeps the presenter's copy of the list in step with what is on screen.
                    pushMessgePresenter.updateMsgList(mMsgList);
                    if (mMsgList.size() <= 0) {
                        cancelEdit();
                    }
                }
            });

        }

        @Override
        public void deleteSuccess(String iotId, List<String> eventIds) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissLoading();
                    // The ids are resolved to the objects in the list before removing them,
                    // because removeAll compares elements, not ids.
                    List<AliAlarmMessageInfo> aliAlarmMessageInfoList = getDeleteAliAlarmMessageListByEventIdList(eventIds);
                    if (mMsgList != null) {
                        mMsgList.removeAll(aliAlarmMessageInfoList);
                        mMsgRecycleAdapter.restoreItemView();
                        mMsgRecycleAdapter.notifyDataSetChanged();
                    }
                    pushMessgePresenter.updateMsgList(mMsgList);
                    // Only the first 50 ids are sent. For example, with 73 selected and exactly 50
                    // removed, the toast appears and the other 23 stay selected for another
                    // delete.
                    if (deleteTotallist != null && deleteTotallist.size() > 50 && aliAlarmMessageInfoList.size() == 50) {
                        ToastUtil.showShort(R.string.delete_up_to_50_entries);
                    }
                    if (mMsgList != null && mMsgList.size() <= 0) {
                        cancelEdit();
                    }
                }
            });


        }
    };

    /**
     * Compares every id with every message, so a message is collected once for each time its id
     * appears in eventIds. A null eventIds or list gives an empty result.
     */
    private List<AliAlarmMessageInfo> getDeleteAliAlarmMessageListByEventIdList(List<String> eventIds) {
        List<AliAlarmMessageInfo> aliAlarmMessageInfoList = new ArrayList<AliAlarmMessageInfo>();
        if (eventIds == null || mMsgList == null) {
            return aliAlarmMessageInfoList;
        }
        for (int k = 0; k < eventIds.size(); k++) {
            for (int l = 0; l < mMsgList.size(); l++) {
                if (eventIds.get(k).equals(mMsgList.get(l).getEventId())) {
                    aliAlarmMessageInfoList.add(mMsgList.get(l));
                }
            }
        }
        return aliAlarmMessageInfoList;
    }

    /**
     * Confirmation for a batch delete. The title combines two strings with the selected count,
     * which is counted again here and matches the deleteTotallist just built in delete().
     */
    private void setDialog() {
        View view = getLayoutInflater().inflate(R.layout.sure_delete_dialog, null);
        final Dialog dialog = new Dialog(this, R.style.Bottom_Dialog);
        dialog.setContentView(view);
        View dialog_tv_cancel = view.findViewById(R.id.tv_cancel);       //取消
        View dialog_tv_confirm = view.findViewById(R.id.tv_confirm);       //确定
        View dialog_title = view.findViewById(R.id.tv_title);           //标题
        TextView textView = (TextView) view.findViewById(R.id.tv_title);
        int size = getSelectEventIdList().size();
        textView.setText(getString(R.string.video_delete_sure) + size + getString(R.string.video_delete_end));
        view.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Sends at most 50 ids at a time; the batch success callback tells the user when
                // more were selected.
                showLoading(getString(R.string.vsaas_txt_deleting));
                if (mDeviceInfo.getAliIpcIotid() != null && mDeviceInfo.getAliIpcIotid().size() > 0) {
                    pushMessgePresenter.deleteAlarmMessage(mDeviceInfo.getAliIpcIotid().get(0), getTop50List(deleteTotallist), deleteMessageCallBack);
                } else {

                    pushMessgePresenter.deleteAlarmMessage(mDeviceInfo.getUId(), getTop50List(deleteTotallist), deleteMessageCallBack);
                }


                dialog.dismiss();
            }
        });


        dialog.setContentView(view);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = getResources().getDisplayMetrics().widthPixels;
        view.measure(0, 0);
        lp.height = view.getMeasuredHeight();
        lp.alpha = 9f;
        dialogWindow.setAttributes(lp);
        dialog.show();


    }

    /**
     * With more than 50 ids it returns a new list of entries 0 to 49; for example, 120 ids give
     * their first 50. Otherwise it returns the same list instance that was passed in.
     */
    private List<String> getTop50List(List<String> deleteTotallist) {
        if (deleteTotallist.size() > 50) {
            List<String> deleteTop50list = new ArrayList<String>();

            for (int i = 0; i < 50; i++) {
                deleteTop50list.add(deleteTotallist.get(i));
            }
            return deleteTop50list;
        } else {
            return deleteTotallist;
        }
    }

    @Override
    public int getLayoutId() {

        // The layout this activity returns to BelvirexBaseActivity.
        return R.layout.activity_message_list;
    }

    /**
     * Flips the flag and applies it to every message. update() then resets it from the real
     * selection; on an empty list the flag flips to true, but update() sets it back to false.
     */
    public void selectAll() {

        isSelectAll = !isSelectAll;
        setAllSelect(isSelectAll);
        updateSelectAllUI();
        mMsgRecycleAdapter.notifyDataSetChanged();
        update();
    }

    private void setAllSelect(boolean select) {
        for (int i = 0; i < mMsgList.size(); i++) {
            mMsgList.get(i).setSelect(select);
        }

    }

    /**
     * Grey delete when nothing is selected. Otherwise isSelectAll is true only when every message
     * in the list is selected. isGreyShow also refreshes deleteTotallist.
     */
    public void update() {
        if (isGreyShow()) {
            tx_delete_new.setTextColor(getResources().getColor(R.color.black_title2));
            tx_delete.setImageDrawable(getResources().getDrawable(R.drawable.tv_delete_gray));
            isSelectAll = false;
        }

        if (!isGreyShow()) {
            tx_delete_new.setTextColor(getResources().getColor(R.color.black_title1));
            tx_delete.setImageDrawable(getResources().getDrawable(R.drawable.tv_delete));
            if (getSelectEventIdList() != null && mMsgList != null) {
                if (getSelectEventIdList().size() == mMsgList.size()) {
                    isSelectAll = true;
                } else {
                    isSelectAll = false;
                }
            }
        }

        updateSelectAllUI();
    }

    /**
     * Assigns deleteTotallist as a side effect, so every call to update() refreshes it.
     */
    private Boolean isGreyShow() {
        List<String> string = deleteTotallist = getSelectEventIdList();//这是selected里面的所有值
        if (string.size() <= 0) {
            return true;
        }
        return false;
    }


    /**
     * Whether every message is selected. It chooses the select-all label and is reset by
     * cancelEdit and update().
     */
    public boolean isSelectAll = false;

    private void updateSelectAllUI() {
        if (isSelectAll) {
            // When everything is selected the button offers to deselect all.
            tx_select_all.setText(getString(R.string.totally_unselected));
        } else {
            tx_select_all.setText(getString(R.string.select_all));
        }
    }

}
