/*
 * Shows a paged list of devices that have alarm messages, with an unread dot on each row and an
 * optional banner above the list. MessageListPresenterImpl fetches pages by nextStartRowKey and
 * calls back getMessageListSuccess or getMessageListFail. Those callbacks append to or reset
 * mMessageList, the same list object the adapter renders. Pull-to-refresh clears the key and
 * fetches the first page and the banner again; push-to-load-more sends the stored key. Tapping a
 * row looks up the device detail, opens the matching message screen and clears that device's
 * messages, while MessageArriveEvent updates a row's unread state in place.
 */
package com.belvirex.qiaoanzhilian.ui.activity.setting.message;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.biz.main_page.BottomSpaceItemDecoration;
import com.belvirex.common.bean.base.MessageArriveEvent;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.SuperSwipeRefreshLayout;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.router.MixStacksManager;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.ali.view.BelvirexBaseActivity;
import com.belvirex.qiaoanzhilian.ali.view.main_page.BannerHelp;
import com.belvirex.qiaoanzhilian.ali.view.main_page.SearchDevicePresenterImpl;
import com.belvirex.qiaoanzhilian.ali.view.setting.message.AliMessageListActivity;
import com.belvirex.qiaoanzhilian.ali.weight.RefreshUtil;
import com.belvirex.qiaoanzhilian.ui.activity.play.CloudViewModel;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.GetBannerDetailResponse;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * description  : 报警消息列表界面
 */
public class MessageActivity extends BelvirexBaseActivity implements MessageListPresenterControl.MessageListView, RefreshUtil.RefreshListener {

    public TextView mTitle;
    private MessageListPresenterImpl mPresenter;
    /**
     * Paging cursor taken from the last successful page. A null value requests the first page, and
     * null after a response means there are no further pages, which onLoadMore checks.
     */
    private String nextStartRowKey = null;
    public SuperSwipeRefreshLayout mSwipeRefreshLayout;
    public RecyclerView recycler_view_message_device;

    /**
     * Backing rows for the adapter. The adapter is built on this same list object and setData is
     * passed it again, so changes made here are what the list shows.
     */
    private List<MessageListResponse.DataBean.RowsBean> mMessageList = new ArrayList<>();

    private MessageDeviceListAdapter messageAdapter;
    public RelativeLayout iv_not_data;
    public ImageView iv_data_err;
    /**
     * Used only to look up full device info when a row is tapped.
     */
    private SearchDevicePresenterImpl mSearchDevicePresenterImpl;
    private TextView noMessageTv;
    private TextView noMessageDescTv;

    private View bannerLayout;
    private Banner mBanner;

    /**
     * Supplies banner data through LiveData observed in initData; requestBannerData only triggers
     * the fetch.
     */
    private CloudViewModel cloudViewModel;

    /**
     * Registers the banner observer, then creates the presenters and starts the first list and
     * banner requests. It relies on initView having already found bannerLayout and mBanner.
     */
    private void initData() {
        cloudViewModel = new ViewModelProvider(this).get(CloudViewModel.class);
        cloudViewModel.getBannerDetailLiveData().observe(this, new Observer<List<GetBannerDetailResponse.DataBean>>() {
            @Override
            public void onChanged(List<GetBannerDetailResponse.DataBean> dataBeans) {
                // A null or empty banner list hides the whole banner area instead of showing an
                // empty carousel.
                if (dataBeans == null || dataBeans.isEmpty()) {
                    bannerLayout.setVisibility(View.GONE);
                } else {
                    bannerLayout.setVisibility(View.VISIBLE);
                    BannerHelp.initBanner(2, dataBeans, mBanner, MessageActivity.this, MessageActivity.this);
                }
            }
        });
        mPresenter = new MessageListPresenterImpl(this);
        mSearchDevicePresenterImpl = new SearchDevicePresenterImpl();
        requestMessageList();
        requestBannerData();
        // Sends an analytics visit event each time the screen's view is created.
        MainEventClsLogger.reportEvent("0", "news_list_vist", "news_list");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message;
    }

    private void initView() {
        mTitle = findViewById(R.id.title_tv);
        recycler_view_message_device = findViewById(R.id.recycler_view_message_device);
        bannerLayout = findViewById(R.id.banner_layout);
        mBanner = findViewById(R.id.banner);
        iv_not_data = findViewById(R.id.iv_not_data);
        iv_data_err = findViewById(R.id.iv_data_err);
        mSwipeRefreshLayout = findViewById(R.id.swipe_refresh_device_list);
        noMessageTv = findViewById(R.id.no_message_tv);
        noMessageDescTv = findViewById(R.id.no_message_desc_tv);
        mTitle.setText(R.string.message_list);
        findViewById(R.id.return_back).setOnClickListener(view -> onClickBack());
    }

    /**
     * Binds the shared mMessageList to the adapter and installs RefreshUtil's header and footer
     * views. RefreshUtil gets this activity as its RefreshListener, whose onRefresh and onLoadMore
     * drive paging.
     */
    private void initRecycle() {
        messageAdapter = new MessageDeviceListAdapter(this, mMessageList);
        // The bottom gap under each item is the dp_48 dimension converted to pixels.
        int size20 = getResources().getDimensionPixelSize(R.dimen.dp_48);
        recycler_view_message_device.addItemDecoration(new BottomSpaceItemDecoration(size20));
        recycler_view_message_device.setLayoutManager(new LinearLayoutManager(this));
        recycler_view_message_device.setAdapter(messageAdapter);
        RefreshUtil refreshUtil = new RefreshUtil(this, this);
        mSwipeRefreshLayout.setHeaderView(refreshUtil.createHeaderView());
        mSwipeRefreshLayout.setOnPullRefreshListener(refreshUtil.mOnRefreshListener);
        mSwipeRefreshLayout.setFooterView(refreshUtil.createFooterView());
        mSwipeRefreshLayout.setOnPushLoadMoreListener(refreshUtil.onPushLoadMoreListener);
        messageAdapter.setOnItemClick(new MessageDeviceListAdapter.onItemClick() {
            @Override
            public void onItemCLick(int position, MessageListResponse.DataBean.RowsBean deviceBean) {
                // Loading is shown before the lookup and dismissed in both callbacks, so every
                // outcome clears it.
                showLoading();
                List<String> uidList = new ArrayList<>();
                // The detail query takes a list of ids, but only the tapped row's device id is
                // sent, so only the first result is read.
                uidList.add(deviceBean.getDeviceId());
                mSearchDevicePresenterImpl.queryDeviceDetail(uidList, new SearchDevicePresenterImpl.DeviceDetailCallback() {
                    @Override
                    public void getDeviceDetailSuccess(List<NewDeviceInfo> deviceInfoList) {
                        dismissLoading();
                        if (deviceInfoList != null && !deviceInfoList.isEmpty()) {
                            NewDeviceInfo deviceInfo = deviceInfoList.get(0);
                            // A null first entry ends here, with no navigation and the device's
                            // messages left uncleared.
                            if (deviceInfo == null) {
                                return;
                            }
                            Intent intent = new Intent();
                            String uid = deviceInfo.getUId();
                            intent.putExtra("dev_uid", uid);
                            intent.putExtra("DEVICE_INFO", deviceInfo);
                            // Ali-platform devices open AliMessageListActivity with the uid and
                            // full info as extras. Other devices go through MixStacksManager when
                            // the algorithm status is 1 or 3, and through Router otherwise.
                            if (deviceInfo.isPlatformAli()) {
                                intent.setClass(MessageActivity.this, AliMessageListActivity.class);
                                startActivity(intent);
                            } else {
                                if(deviceInfo.getAlgOpenStatus()==1||deviceInfo.getAlgOpenStatus()==3){//算法
                                    MixStacksManager.rout2MessagePage(deviceInfo);
                                }else {
                                    Router.toMsgListActivity(MessageActivity.this, deviceInfo);
                                }
                            }
                            // Runs after any of the three navigations and clears the device's
                            // stored messages by uid.
                            MessageManager.clearDeviceMessage(uid);
                        }
                    }

                    @Override
                    public void getDeviceDetailFail(String errorMessage) {
                        dismissLoading();
                    }
                });

            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated() {
        super.onViewCreated();
        // initView must run first, because the observer in initData and the adapter setup in
        // initRecycle use the views it finds.
        initView();
        initData();
        initRecycle();
    }

    @Override
    public void finish() {
        // Every finish, including the back button, returns result code 19 with an empty intent to
        // the caller.
        Intent intent1 = new Intent();
        setResult(19, intent1);
        super.finish();
    }

    public void onClickBack() {
        finish();
    }

    @Override
    public void getMessageListFail() {
        // Both spinners stop whatever the cause. Rows already shown stay on screen, and only an
        // empty list switches to the load-failure page.
        mSwipeRefreshLayout.setRefreshing(false);
        mSwipeRefreshLayout.setLoadMore(false);
        if (!mMessageList.isEmpty()) {
            return;
        }
        iv_not_data.setVisibility(View.VISIBLE);
        mSwipeRefreshLayout.setVisibility(View.GONE);
        noMessageTv.setText(getResources().getString(R.string.data_load_failure));
        noMessageDescTv.setVisibility(View.GONE);
        iv_data_err.setImageResource(R.drawable.load_fail_page_icon);
    }

    @Override
    public void getMessageListSuccess(MessageListResponse.DataBean data) {
        // Only a response to pull-to-refresh replaces the list; any other response is appended.
        // For example, a load-more after 10 rows adds up to 10 more.
        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
            mMessageList.clear();
        }
        mSwipeRefreshLayout.setLoadMore(false);
        if (null != data) {
            // Stores the server's cursor for the next onLoadMore; a null cursor marks the end of
            // the list.
            nextStartRowKey = data.getNextStartRowKey();
            for (MessageListResponse.DataBean.RowsBean rows : data.getRows()) {
                // Unread state comes from MessageManager's local record for each device, not from
                // the server row.
                rows.setStatus(MessageManager.getUnreadStatus(rows.getDeviceId()));
                // Rows whose binocular lens type is "21" are left out, so a full page of 10 can
                // add fewer than 10 rows.
                if (!rows.getBinocularLensType().equals("21"))
                    mMessageList.add(rows);
            }
            // setData gets the same list object it already holds and redraws all rows.
            messageAdapter.setData(mMessageList);
        }
        // An empty result, including null data on the first page, shows the no-message image in
        // place of the list.
        if (mMessageList.isEmpty()) {
            iv_not_data.setVisibility(View.VISIBLE);
            iv_data_err.setImageResource(R.drawable.message_error);
            mSwipeRefreshLayout.setVisibility(View.GONE);
        } else {
            iv_not_data.setVisibility(View.GONE);
            mSwipeRefreshLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This screen does not use the system-message callbacks of the shared view interface.
     */
    @Override
    public void getSystemMessageTypeListSuccess(List<SystemTypeBean> data) {

    }

    @Override
    public void getMessageListSuccess(SystemMessageListResponse.DataBean data) {

    }

    @Override
    public void onRefresh() {
        // Marks the layout as refreshing so getMessageListSuccess clears the old rows, and resets
        // the cursor so the first page is fetched.
        mSwipeRefreshLayout.setRefreshing(true);
        nextStartRowKey = null;
        requestMessageList();
        requestBannerData();
    }

    @Override
    public void onLoadMore(boolean localEnable) {
        // With no cursor, the spinner is still stopped after 1.5 seconds and a no-more-data toast
        // is shown, so the footer does not stay spinning.
        if (nextStartRowKey == null) {
            //没有更多数据
            new Handler().postDelayed(() -> {
                mSwipeRefreshLayout.setLoadMore(false);
                ToastUtil.showToast(getResources().getString(R.string.not_more_data));
            }, 1500);
        } else {
            requestMessageList();
        }
    }

    /**
     * Event-bus handler for arriving or removed messages. Every row with the event's device uid
     * gets status 1 when removed and 0 otherwise, which is the adapter's unread value, and only
     * that row is redrawn.
     */
    @Subscribe
    public void onAlarmMessageArray(MessageArriveEvent messageArriveEvent) {
        for (int i = 0; i < mMessageList.size(); i++) {
            MessageListResponse.DataBean.RowsBean rowsBean = mMessageList.get(i);
            if (TextUtils.equals(messageArriveEvent.getDeviceUid(), rowsBean.getDeviceId())) {
                rowsBean.setStatus(messageArriveEvent.isRemove() ? 1 : 0);
                messageAdapter.notifyItemChanged(i);
            }
        }

    }

    /**
     * 轮播图
     */
    private void requestBannerData() {
        // The close listener is set again on each refresh. Closing hides the banner and calls
        // closeBanner with 3, the same first argument used to fetch banners.
        ImageView mClose_Iv = findViewById(R.id.close_iv);
        mClose_Iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bannerLayout.setVisibility(View.GONE);
                cloudViewModel.closeBanner(3, "");
            }
        });
        // The result arrives through the LiveData observed in initData, not as a return value.
        cloudViewModel.getBannerDetails(3, null, "");
    }

    /****************************************************Server********************************************************/
    private void requestMessageList() {
        // A null nextStartRowKey fetches the first page; otherwise the page after the stored
        // cursor is fetched.
        mPresenter.requestMessageList(nextStartRowKey);
    }


    /**
     * Returning true marks this activity as an event-bus user, which onAlarmMessageArray relies on
     * to receive events.
     */
    @Override
    public boolean useEvenusetBus() {
        return true;
    }
}
