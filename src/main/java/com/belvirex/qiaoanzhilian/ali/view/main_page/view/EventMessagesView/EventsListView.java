/*
 * Shows one device's event messages for one day in a swipe-refreshable list, with paging, single
 * and multi-select deletion, and a banner that prompts for notification settings. A caller sets
 * the device and day through setViewParameter, which asks EventMessagesPresenterImpl for the first
 * page. The presenter answers through the MainPageMessagesView callbacks, which convert server
 * records into MessageData and append them to mMsgList. mMsgList is the single list shared with
 * the adapter and with the thumbnail screen holders. Pull-to-refresh reloads from index 0, and
 * push-to-load-more continues from the last loaded message's msg_index. Deletions go through a
 * confirm dialog to the presenter, and a successful delete removes the confirmed items from the
 * shared list.
 */
package com.belvirex.qiaoanzhilian.ali.view.main_page.view.EventMessagesView;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.lib_common_ui.dialog.CommonDialogSetting;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.util.TimeUtil;
import com.belvirex.lib_common_ui.view.SuperSwipeRefreshLayout;
import com.belvirex.lib_common_ui.view.leftslide.CustomLinearLayout;
import com.belvirex.lib_common_ui.view.leftslide.DPIUtil;
import com.belvirex.lib_common_ui.view.leftslide.LeftSlideRView;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.data.bean.DateEventTag;
import com.belvirex.qiaoanzhilian.ali.view.main_page.view.EventMessagesView.adapter.MainPageMessageListAdapter;
import com.belvirex.qiaoanzhilian.ali.view.main_page.view.EventMessagesView.persenter.EventMessagesPresenterImpl;
import com.belvirex.qiaoanzhilian.ali.view.main_page.view.EventMessagesView.persenter.MainPageMessagesView;
import com.belvirex.qiaoanzhilian.ali.weight.RefreshUtil;
import com.belvirex.qiaoanzhilian.ui.activity.play.cloud.MessageListWrapper;
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.DeviceWarnMsg;
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.MessagePictureBelvirexWrapper;
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.MsgResponseData;
import com.belvirex.qiaoanzhilian.ui.activity.setting.message.ThumbnailViewActivity;
import com.belvirex.sdk.base_ui.loading.LoadingConfig;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;
import com.belvirex.sdk.logger.LogUtils;
import com.belvirex.utils.date.DateUtil;
import com.raldatro.lib_common_data.bean.MessageData;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.CalendarListResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Serves as the presenter's view callback target, the click handler for the selection and
 * notification controls, and the RefreshUtil listener that receives pull and push gestures.
 */
public class EventsListView extends RelativeLayout implements MainPageMessagesView, View.OnClickListener, RefreshUtil.RefreshListener {

    /**
     * Page size sent with both the first-page request (start index 0) and every load-more request.
     */
    public final static int PAGE_SIZE = 20;

    /**
     * Passed to postDelayed as milliseconds, so refresh and load-more indicators are forced closed
     * after 5000 ms, that is five seconds, whether or not the presenter has answered.
     */
    public final static int REFRESH_TIME_SECOND = 5000;

    private final FragmentActivity context;

    private NewDeviceInfo mDevice = null;
    /**
     * Hyphen-separated day string; hyphens are stripped before it is sent as the query day, and it
     * is compared with the incoming date to skip duplicate loads.
     */
    private String mDate;
    private MainPageMessageListAdapter messageAdapter;

    private EventMessagesPresenterImpl messagesPresenter;

    private RelativeLayout mNoMsgLayout;
    private RelativeLayout mNetworkErrorLayout;
    private RecyclerView mMsgRecycleView;
    private SuperSwipeRefreshLayout mSmartRefreshLayout;
    private CustomLinearLayout cll;
    private View firstVisibleView;
    private float mLastX;
    private float mLastY;
    private int scaledTouchSlop;
    /**
     * Final so the adapter and the static holders keep pointing at the same object; it is cleared
     * and refilled in place, never replaced.
     */
    private final List<MessageData> mMsgList = new ArrayList<>();
    private ConstraintLayout notificationLayout;
    private ConstraintLayout clAllSelect;
    private ImageView imgAllSelect;

    /**
     * First and last day of the range queried for event-day tags on each pull-to-refresh; null
     * until setStartAndEndDay is called.
     */
    private String firstDay;

    private String lastDay;

    /**
     * 回调事件tag
     */
    private DateEventTagListener mListener;

    /**
     * 记录用户是否点击关闭提醒
     */
    private boolean closeNotification = false;

    /**
     * Current select-all state; flipped by the select-all controls and overwritten by every
     * updateUI call.
     */
    private boolean isSelectAll = false;

    public EventsListView(FragmentActivity context) {
        this(context, null);
    }

    public EventsListView(Context context, AttributeSet attrs) {
        this((FragmentActivity) context, attrs, 0);
    }

    /**
     * Sets the density used by DPIUtil, defaults the day to today and caches the touch slop before
     * the layout is inflated.
     */
    public EventsListView(FragmentActivity context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        float density = context.getResources().getDisplayMetrics().density;
        DPIUtil.setDensity(density);
        mDate = DateUtil.getDateStr(Calendar.getInstance(), "-", "-", "");
        scaledTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        initView();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Horizontal moves larger than the touch slop are taken from the children only when a
        // device is set and it is not a self device; a second finger always steals the gesture.
        int action = ev.getActionMasked();
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (action) {
            case MotionEvent.ACTION_MOVE: {
                float dY = Math.abs(mLastY - y);
                float mDx = mLastX - x;
                Log.d("helloTAG", "dY:" + dY + ",dx:" + Math.abs(mDx));
                // Example: slop 16 px, previous x 100, current x 80 gives a delta of 20, which is
                // over 16, so the event is intercepted for a non-self device; the vertical delta
                // is only logged.
                if (Math.abs(mLastX - x) > scaledTouchSlop && mDevice != null && !mDevice.selfDevice()) {
                    return true;
                }
                break;
            }

            //当检测到第二个手指按下时，立即拦截事件
            case MotionEvent.ACTION_POINTER_DOWN:
                Log.d("helloTAG", "onInterceptTouchEvent: actionMasked = " + action);
                return true;
        }
        // Reached only by events that were not intercepted, so ACTION_DOWN seeds the position and
        // each small move resets it, making the slop test per event rather than from the down
        // point.
        mLastX = x;
        mLastY = y;
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Inflates the layout, wires the click targets, builds the adapter over mMsgList and hooks
     * RefreshUtil's header, footer and listeners to the refresh layout.
     */
    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.view_event_messages_list, this);
        mMsgRecycleView = findViewById(R.id.lv_camera_message_listview);
        mSmartRefreshLayout = findViewById(R.id.smart_refresh_layout);
        cll = findViewById(R.id.cll);
        // Each touch on the container passes its down point to the adapter so it can restore item
        // views that were slid open.
        cll.setOnTouchListener((Point downP) -> {
            if (messageAdapter != null) {
                messageAdapter.restoreItemView(downP);
            }
        });
        notificationLayout = findViewById(R.id.notification_layout);
        initEmptyView();
        mNetworkErrorLayout = findViewById(R.id.rl_internet_error_include_message);
        clAllSelect = findViewById(R.id.cl_select);
        clAllSelect.setVisibility(View.GONE);
        imgAllSelect = findViewById(R.id.iv_all_select);
        imgAllSelect.setOnClickListener(this);
        findViewById(R.id.tv_all_select).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.tv_delete).setOnClickListener(this);
        findViewById(R.id.tv_open_notification).setOnClickListener(this);
        findViewById(R.id.img_close_notification).setOnClickListener(this);

        messagesPresenter = new EventMessagesPresenterImpl(this);

        // mDevice is still null here; setViewParameter later supplies the device and name to this
        // same adapter.
        messageAdapter = new MainPageMessageListAdapter(context, mDevice, mMsgRecycleView);
        messageAdapter.setList(mMsgList);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mMsgRecycleView.setLayoutManager(layoutManager);
        mMsgRecycleView.setAdapter(messageAdapter);
        messageAdapter.setOnItemClickListener(new MainPageMessageListAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                LogUtils.i("onItemClick");
                handleMsgItemClick(position);
            }

            @Override
            public void onLongClick(View view, int position) {
                LogUtils.i("onLongClick");
                // Edit mode with the selection bar opens only for self devices; long presses on
                // other devices are ignored.
                if (mDevice != null && mDevice.selfDevice()) {
                    clAllSelect.setVisibility(View.VISIBLE);
                    messageAdapter.setEdit(true);
                    messageAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void delete(int pos) {
                LogUtils.d("delete");
                Log.d("helloTAG", "del pos->" + pos);
                // Bounds check guards a stale position; the slid item is restored either way, and
                // deletion still waits for the dialog's confirm.
                if (mMsgList.size() > pos) {
                    ArrayList<MessageData> messageDataList = new ArrayList<>();
                    messageDataList.add(mMsgList.get(pos));
                    deleteDialog(messageDataList);
                }
                messageAdapter.restoreItemView();
            }

            @Override
            public void showItemBitmap(int position, ImageView imageView, int width, int height) {
                LogUtils.i("showItemBitmap");
            }

            @Override
            public void onIsSelect(int position) {
                LogUtils.i("onIsSelect");
                // Only a deselection changes the bar: the select-all icon is reset to off, while
                // selecting items never turns it on.
                if (mMsgList.size() > position) {
                    if (!mMsgList.get(position).isSelect()) {
                        updateUI(false);
                    }
                }
            }

        });

        // RefreshUtil receives this view as its listener, so pull and push gestures end in
        // onRefresh and onLoadMore below.
        RefreshUtil refreshUtil = new RefreshUtil(this, context);
        mSmartRefreshLayout.setHeaderView(refreshUtil.createHeaderView());
        mSmartRefreshLayout.setFooterView(refreshUtil.createFooterView());
        mSmartRefreshLayout.setScrollTargetView(mMsgRecycleView);
        mSmartRefreshLayout.setTargetScrollWithLayout(true);
        mSmartRefreshLayout.setOnPullRefreshListener(refreshUtil.mOnRefreshListener);
        mSmartRefreshLayout.setOnPushLoadMoreListener(refreshUtil.onPushLoadMoreListener);
    }

    /**
     * 查询无云端家的空数据的控件显示
     */
    private void initEmptyView() {
        mNoMsgLayout = findViewById(R.id.rl_data_error_include_message);
        ImageView iv_error = findViewById(R.id.iv_data_error);

        Drawable drawable_no_carry = ResourcesCompat.getDrawable(context.getResources(), R.drawable.no_new_event, context.getTheme());
        iv_error.setImageDrawable(drawable_no_carry);

        TextView tvRetry = findViewById(R.id.tv_data_retry);
        tvRetry.setText(context.getString(R.string.language_code_2234));
        tvRetry.setTextColor(ContextCompat.getColor(getContext(), R.color.toolbar_title_new));
    }


    /**
     * A null device shows the empty layout and keeps the previous device; an unchanged day and
     * equal device (by NewDeviceInfo.equals) returns without reloading; a null date keeps the
     * previous day.
     */
    public void setViewParameter(NewDeviceInfo NewDeviceInfo, String Date) {
        if (NewDeviceInfo == null) {
            showNoMsgLayout();
            return;
        }
        if (Objects.equals(mDate, Date) && Objects.equals(mDevice, NewDeviceInfo)) {
            LogUtils.i("点击了不同设备  " + Date);
            return;
        }
        if (Date != null) mDate = Date;
        mDevice = NewDeviceInfo;
        // initView has already built the adapter, so this branch only builds one if it is absent.
        if (messageAdapter == null) {
            messageAdapter = new MainPageMessageListAdapter(context, NewDeviceInfo, mMsgRecycleView);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            mMsgRecycleView.setLayoutManager(layoutManager);
            mMsgRecycleView.setAdapter(messageAdapter);
        }
        messageAdapter.setDeviceName(NewDeviceInfo.getNickName());
        messageAdapter.setNewDeviceInfo(NewDeviceInfo);
        messageAdapter.setList(mMsgList);
        // Always a fresh first page, which replaces the list contents on success.
        getLatestMsg();
    }

    /**
     * 点击有图片的消息时打开缩略图页面
     */
    private void handleMsgItemClick(int pos) {
        // Opens the thumbnail screen only for messages with an image URL, passing the message,
        // device and position.
        MessageData messageData = mMsgList.get(pos);
        if (!TextUtils.isEmpty(messageData.getImageUrl())) {
            Intent intent = new Intent(context, ThumbnailViewActivity.class);
            intent.putExtra(MessageData.class.getSimpleName(), messageData);
            intent.putExtra("DEVICE_INFO", mDevice);
            // Both static holders receive the same list object, not a copy, so later changes to
            // mMsgList are visible through them.
            MessagePictureBelvirexWrapper.mMsgList = mMsgList;
            MessageListWrapper.mMsgList = mMsgList;
            intent.putExtra("position", pos);
            context.startActivity(intent);
        }
    }

    /**
     * 加载更多消息
     */
    private void loadMoreMsg() {
        // Nothing is requested with an empty list or no device, since there is no last index to
        // continue from.
        if (mMsgList == null) return;
        if (mMsgList.size() == 0) return;
        if (mDevice == null) return;
        // 获取到当前消息的最后一条数据拿到msg_index
        String last_msg_index = mMsgList.get(mMsgList.size() - 1).getMsg_index();
        if (!TextUtils.isEmpty(last_msg_index)) {
            // Integer.parseInt throws NumberFormatException for a non-numeric index; an empty
            // index skips the request.
            int lastIndex = Integer.parseInt(last_msg_index);
            String deviceId = mDevice.getUId();
            String queryDay = mDate.replace("-", "");
            // Example: the last loaded message has msg_index "19", so 19 is sent with isFooter
            // true, and the result is appended rather than replacing the list.
            messagesPresenter.getMessageList(deviceId, queryDay, lastIndex, true, PAGE_SIZE);
        }
    }


    /**
     * Told after each successful load about the row view at position 0 and whether any messages
     * exist.
     */
    private OnCommonEventListener listener;
    public interface OnCommonEventListener{
        void onLoadDataComplete(LeftSlideRView leftSlideRView,boolean hasData);
    }

    public void setDateEventTagListener(DateEventTagListener listeners) {
        this.mListener = listeners;
    }

    public void setListener(OnCommonEventListener listener) {
        this.listener = listener;
    }

    /**
     * 删除消息
     */
    private void delete() {
        // The cast below holds because getSelectMsgList builds an ArrayList; with nothing selected
        // only a toast is shown.
        List<MessageData> sel = getSelectMsgList();
        if (sel.size() <= 0) {
            ToastUtil.showShort(getResources().getString(R.string.please_select_delete_msg));
            return;
        }
        deleteDialog((ArrayList<MessageData>) sel);
    }

    private CommonDialogSetting commonDialogSetting;
    /**
     * The dialog is built once and reused; the listener is replaced on every call so confirm acts
     * on the list from the latest call.
     */
    private void deleteDialog(ArrayList<MessageData> messageDataList) {
        if (commonDialogSetting == null) {
            commonDialogSetting = new CommonDialogSetting(context,
                    context.getString(R.string.ask_confirm_delete), "",
                    context.getString(R.string.ok),
                    context.getString(R.string.cancel), false);
        }
        commonDialogSetting.setOnButtonClickListener(new CommonDialogSetting.OnButtonClickListener() {
            @Override
            public void onLeftButtonClick() {
            }

            @Override
            public void onRightButtonClick() {
                LoadingDialog.show(context, context.getString(R.string.deleting_wait));
                // Copied at confirm time so later edits to the caller's list do not change the
                // request being sent.
                ArrayList<MessageData> temp = new ArrayList<>(messageDataList);
                messagesPresenter.deleteMessageList(mDevice.getUId(), temp);
                commonDialogSetting.dismiss();
            }
        });
        // Avoids showing an already visible dialog a second time.
        if (!commonDialogSetting.isShowing())
            commonDialogSetting.show();
    }

    /**
     * 取出所有选中的列表
     */
    private List<MessageData> getSelectMsgList() {
        // Returns a new list, empty when nothing is selected, in display order.
        List<MessageData> messageDataList = new ArrayList<>();
        if (mMsgList != null) {
            for (int i = 0; i < mMsgList.size(); i++) {
                MessageData mAlarmList = mMsgList.get(i);
                boolean isSelect = mAlarmList.isSelect();
                if (isSelect) {
                    messageDataList.add(mMsgList.get(i));
                }
            }
        }
        return messageDataList;
    }

    /**
     * 删除消息
     */
    @Override
    public void deleteMessageSuccess(List<MessageData> deleteMessgeLists) {
        LoadingDialog.dismiss(context);
        if (mMsgList != null && deleteMessgeLists != null) {
            // removeAll matches items through MessageData.equals; the adapter then closes slid
            // rows and redraws.
            mMsgList.removeAll(deleteMessgeLists);
            if (messageAdapter != null) {
                messageAdapter.restoreItemView();
                messageAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void deleteMessageFail(String error_code) {
        LoadingDialog.dismiss(context);
        ToastUtil.showShort(R.string.language_code_1950);
    }

    /**
     * 获取当前设备的事件列表的天数
     *
     * @param firstDay
     * @param lastDay
     */
    public void getDateEventTag(String firstDay, String lastDay) {
        // Without a device this does nothing; results arrive in getEventTagSuccess or
        // getEventTagFail and go to mListener.
        if (mDevice == null) return;
        String id = mDevice.getUId();
        messagesPresenter.queryEventDateTag(id, firstDay, lastDay);
    }

    @Override
    public void getEventTagSuccess(DateEventTag dateEventTag) {
        if (mListener != null) {
            mListener.getDateEventTagSuccess(dateEventTag);
        }
    }

    @Override
    public void getEventTagFail(String error_code, String msg) {
        if (mListener != null) {
            mListener.getDateEventTagFail();
        }
    }

    @Override
    public void getWarnCalendarExistenceFail(String message, String error_code) {

    }

    @Override
    public void getWarnCalendarExistenceSuccess(CalendarListResponse calendarListResponse) {

    }

    /**
     * 获取云消息
     */
    public void getLatestMsg() {
        // Start index 0 with isFooter false marks a first-page request, so the success path clears
        // the list before adding rows.
        if (mDevice == null) return;
        String deviceId = mDevice.getUId();
        // Hyphens are removed from the stored day before it is sent as the query day.
        String queryDay = mDate.replace("-", "");
        LoadingDialog.show(context, LoadingConfig.create(this.context.getString(R.string.loading_please_wait), true));
        Log.i("EventMessagesView", "当前选择的设备2:" + mDevice.getNickName() + " deviceId:" + mDevice.getUId() + " 当前时间：" + mDate);
        messagesPresenter.getMessageList(deviceId, queryDay, 0, false, PAGE_SIZE);
    }

    /**
     * 查询消息失败处理，更新界面
     *
     * @param error_code
     */
    @Override
    public void getMessagesFail(String error_code) {
        showNetworkError();
    }

    @Override
    public void getMessagesSuccess(MsgResponseData msgResponseData, boolean isFooterMessage) {
        getMsgListSuccess(msgResponseData, isFooterMessage);
    }

    /**
     * 查询消息成功
     */
    private void getMsgListSuccess(MsgResponseData msgRspData, boolean isFooterMessage) {
        // Loading dialog and refresh spinner are closed before the result is checked, so they
        // close on server errors too.
        LoadingDialog.dismiss(context);
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.setRefreshing(false);
        }
        // Only error code "0" changes the list; any other code leaves the old rows, and the empty
        // layout then appears only if the list is empty.
        if ("0".equals(msgRspData.getError_code())) {
            if (!isFooterMessage) {
                updateUI(false);
                // A first-page result resets the select-all icon and drops old rows before the new
                // page is appended.
                mMsgList.clear();
            }
            freshRecycleViewNew(msgRspData);
        }
        if (mMsgList.size() <= 0) {
            showNoMsgLayout();
        }

        if (this.listener!=null){
            RecyclerView.LayoutManager layoutManager = mMsgRecycleView.getLayoutManager();
            // Posted so the RecyclerView lays out the new rows before row 0 is looked up; with no
            // rows the view passed on may be null.
            mMsgRecycleView.post(new Runnable() {
                @Override
                public void run() {
                    RecyclerView.LayoutManager layoutManager = mMsgRecycleView.getLayoutManager();
                    if (layoutManager != null){
                        View viewByPosition = layoutManager.findViewByPosition(0);
                        boolean hasData = mMsgList.size() > 0 ? true : false;
                        Log.i("EventMessageGuideView","hasData:"+hasData);
                        listener.onLoadDataComplete((LeftSlideRView) viewByPosition,hasData);
                    }
                }
            });
        }

    }

    /**
     * A non-empty page is appended and the list layout shown; an empty page shows the empty layout
     * only when nothing is loaded, so an empty load-more keeps existing rows.
     */
    private void freshRecycleViewNew(MsgResponseData msgResponseData) {
        List<DeviceWarnMsg> warnMsgList = msgResponseData.getBody_info().getWarn_msg_list();
        if (warnMsgList != null && warnMsgList.size() > 0) {
            setMoveListData(mDevice, msgResponseData);
            if (messageAdapter != null) messageAdapter.notifyDataSetChanged();
            showMsgListLayout();
        } else {
            if (mMsgList.size() <= 0) {
                showNoMsgLayout();
            }
        }
    }

    private void showMsgListLayout() {
        mNoMsgLayout.setVisibility(View.GONE);
        mNetworkErrorLayout.setVisibility(View.GONE);
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showNetworkError() {
        // The toast is always shown, but the error layout replaces the screen only when no rows
        // exist; stale rows stay visible otherwise.
        LoadingDialog.dismiss(context);
        ToastUtil.showShort(R.string.language_code_1950);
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
    }

    /**
     * Converts each server record with the current device and appends it in server order to the
     * shared list.
     */
    private void setMoveListData(NewDeviceInfo deviceInfo, MsgResponseData msgResponseData) {
        List<DeviceWarnMsg> warnMsgList = msgResponseData.getBody_info().getWarn_msg_list();
        for (DeviceWarnMsg deviceWarnMsg : warnMsgList) {
            MessageData messageData = deviceWarnMsg.toMessageData(getContext(), deviceInfo);
            mMsgList.add(messageData);
        }
    }

    /**
     * Only the two overlay layouts change; the refresh layout's visibility is left as is.
     */
    private void showNoMsgLayout() {
        mNoMsgLayout.setVisibility(View.VISIBLE);
        mNetworkErrorLayout.setVisibility(View.GONE);
    }

    /**
     * 取消选中返回初始界面
     */
    public void cancelSelectAll() {
        // Leaves edit mode: hides the bar, clears every item's selection flag and redraws all rows
        // with the icon off.
        clAllSelect.setVisibility(View.GONE);
        setAllSelect(false);
        updateUI(false);
        messageAdapter.setEdit(false);
    }

    private void setAllSelect(boolean isSelectAll) {
        // Sets the selection flag on every loaded message; with an empty list this does nothing.
        for (int i = 0; i < mMsgList.size(); i++) {
            mMsgList.get(i).setSelect(isSelectAll);
        }
    }

    /**
     * 刷新UI
     */
    private void updateUI(boolean isSelectAll) {
        // Updates only the select-all state, the adapter flag and the icon; item selection flags
        // are changed by setAllSelect.
        this.isSelectAll = isSelectAll;
        messageAdapter.setAllSelect(isSelectAll);
        messageAdapter.notifyDataSetChanged();
        if (isSelectAll) {
            imgAllSelect.setImageResource(R.drawable.icon_list_true);
        } else {
            imgAllSelect.setImageResource(R.drawable.icon_list_false);
        }
    }

    public void closeNotificationSettingClick() {
        // Hides the banner for this view's lifetime and stores today's date as yyyy-MM-dd under
        // the same key that getNotification passes to TimeUtil.IsRun.
        closeNotification = true;
        notificationLayout.setVisibility(View.GONE);
        SimpleDateFormat ff = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);

        SharedPrefsManager.putString("show_notification", ff.format(new Date()));
    }

    public void openNotificationSettingClick() {
        MainPageHelper.startNotificationSetting(context);
    }

    /**
     * 获取开启通知
     */
    public void getNotification() {
        // Skipped after a close in this view or when TimeUtil.IsRun returns false for the stored
        // key; otherwise the banner is hidden when the callback reports true and shown when it
        // reports false.
        if (closeNotification || !TimeUtil.IsRun("show_notification")) return;
        MainPageHelper.getNotification(context, null, true, show -> {
            if (show) {
                notificationLayout.setVisibility(View.GONE);
            } else {
                notificationLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_cancel) {
            cancelSelectAll();
        } else if (v.getId() == R.id.tv_all_select || v.getId() == R.id.iv_all_select) {
            // Flips the state, applies it to every item, then redraws rows and icon with the new
            // value.
            isSelectAll = !isSelectAll;
            setAllSelect(isSelectAll);
            updateUI(isSelectAll);
        } else if (v.getId() == R.id.tv_delete) {
            delete();
        } else if (v.getId() == R.id.tv_open_notification) {
            openNotificationSettingClick();
        } else if (v.getId() == R.id.img_close_notification) {
            closeNotificationSettingClick();
        }
    }


    @Override
    public void onRefresh() {
        // Reloads the first page and the event-day tags for the stored range; the delayed task
        // closes the spinner after five seconds even if no reply arrives.
        getLatestMsg();
        getDateEventTag(firstDay,lastDay);
        // new Handler() binds to the looper of the calling thread, so the timeout runs on the
        // thread that delivered the gesture.
        new Handler().postDelayed(() -> {
            if (mSmartRefreshLayout != null) {
                mSmartRefreshLayout.setRefreshing(false);
            }
        }, REFRESH_TIME_SECOND);
    }

    @Override
    public void onLoadMore(boolean isAutoLoading) {
        // Requests the next page; the load-more footer is closed after five seconds regardless of
        // the result.
        loadMoreMsg();
        new Handler().postDelayed(() -> {
            if (mSmartRefreshLayout != null) {
                mSmartRefreshLayout.setLoadMoreComplete();
            }
        }, REFRESH_TIME_SECOND);
    }

    /**
     * Only stores the range; it is used on the next pull-to-refresh.
     */
    public void setStartAndEndDay(String firstDay,String lastDay){
        this.firstDay = firstDay;
        this.lastDay = lastDay;
    }

    /**
     * Unlike setViewParameter, this changes the device without updating the adapter or reloading
     * messages.
     */
    public void setDeviceInfo(NewDeviceInfo mDevice) {
        this.mDevice = mDevice;
    }
}
