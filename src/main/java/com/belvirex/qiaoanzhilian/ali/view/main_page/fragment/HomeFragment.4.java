package com.belvirex.qiaoanzhilian.ali.view.main_page.fragment;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.belvirex.androidmysdk.init.LiveServiceFactory;
import com.belvirex.androidmysdk.live.iface.MYPreConnectInterface;
import com.belvirex.basic.data.Callback;
import com.belvirex.basic.data.prefs.SharedPrefsManager;
import com.belvirex.basic.util.QMUIDisplayHelper;
import com.belvirex.biz.app_update.AppUpdatePresenterImpl;
import com.belvirex.biz.app_update.AppUpdateResponse;
import com.belvirex.biz.app_update.AppUpdateView;
import com.belvirex.biz.firmware_update.FirmwarePresenterImpl;
import com.belvirex.biz.firmware_update.FirmwareUpdateView;
import com.belvirex.biz.main_page.BottomSpaceItemDecoration;
import com.belvirex.biz.main_page.DeviceListRecyclerAdapter;
import com.belvirex.biz.main_page.GroupsListRecyclerAdapter;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_dm.view.GetBannerViewListener;
import com.belvirex.biz_vas.flow_card.ClaimFlowPkgPresenter;
import com.belvirex.biz_vas.flow_card.ClaimFlowPkgPresenterImpl;
import com.belvirex.biz_vas.flow_card.ClaimFlowPkgView;
import com.belvirex.common.AccountManager;
import com.belvirex.common.callback.OnCloudBindForDeviceList;
import com.belvirex.common.util.AppUtil;
import com.belvirex.common.util.CommonUtil;
import com.belvirex.common.util.VersionCompareUtil;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.lib_common_ui.view.SuperSwipeRefreshLayout;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.view.main_page.IMainPagePresenter;
import com.belvirex.qiaoanzhilian.ali.view.main_page.IMainPageViewV3;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainPagePresenter;
import com.belvirex.qiaoanzhilian.ali.weight.RefreshUtil;
import com.belvirex.qiaoanzhilian.ui.activity.ISystemMessageDetailView;
import com.belvirex.qiaoanzhilian.ui.activity.bluetooth.BluBase;
import com.belvirex.qiaoanzhilian.ui.activity.home_four_picture.FourPicsPresenterImpl;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.device_list.GroupingBean;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Home tab that shows the device list, the group tabs and the header. It also acts as the view or
 * callback for many presenters and for the adapter, so those callbacks all arrive here.
 */
public class HomeFragment extends BaseFragment implements OnCloudBindForDeviceList, IMainPageViewV3, DeviceListRecyclerAdapter.OnListener, FirmwareUpdateView, ClaimFlowPkgView, View.OnClickListener, RefreshUtil.RefreshListener, ISystemMessageDetailView, AppUpdateView, GetBannerViewListener, FourPicsPresenterImpl.GetUserMultiScreenResultCallBack {

    private boolean mSupportNewUi = false;
    private IMainPagePresenter mMainPagePresenter;
    private FirmwarePresenterImpl mFirmwarePresenter;
    private DeviceListRecyclerAdapter mDeviceAdapter;
    private GroupsListRecyclerAdapter mGroupsAdapter;
    private BluBase bluBase;//获取蓝牙对象
    private ClaimFlowPkgPresenter claimFlowPkgPresenter;
    private AppUpdatePresenterImpl appUpdateIPresenter;
    private View bannerLayout;

    public LinearLayout ll_top;
    public ImageView img_search;
    public ImageView img_more;

    public FourPicsPresenterImpl fourPicsPresenterImpl;
    public ConstraintLayout cl_search;
    public ImageView img_four_pic;

    public SuperSwipeRefreshLayout mSwipeRefreshLayout;
    public RecyclerView mDeviceListRecyclerView;
    public LinearLayout networkErrorLayout;
    public TextView mTxNetworkError;
    public Button mTxClickRetry;
    public RelativeLayout notificationLayout;

    public ConstraintLayout con_title;
    private TextView mTvHome2;
    public View view_bg;
    public View v_ic_more_groups_bg;
    public RecyclerView rv_groups;
    public AppCompatImageView img_more_groups;
    public RelativeLayout rlGroups;
    public View shareInviteLayout;
    public View shareInviteLayout2;
    private int scroll_dy=0;
    private List<GroupingBean> mGroupingList = new ArrayList<>();

    private void initData() {
        fourPicsPresenterImpl = new FourPicsPresenterImpl();
        // Set before getAllDevice so that the first load sees the flag as true.
        SharedPrefsManager.putBoolean("is_force_refresh_device_list", true);
        getAllDevice("initData");

        queryGroupingList();
        queryAIConfig();

        // The activity is the lifecycle owner, so these observers stay active as long as the
        // activity does, not as long as the fragment's view.
        myViewModel.getGroupData().observe(getActivity(), aBoolean -> _lambda$initData$3(aBoolean));
        myViewModel.getRefreshList().observe(getActivity(), aBoolean -> _lambda$initData$4(aBoolean));
    }

    private void initHeadView() {
        int resLayout = mSupportNewUi ? R.layout.item_main_head2 : R.layout.item_main_head;
        View headView = LayoutInflater.from(getmActivity()).inflate(resLayout, mDeviceListRecyclerView, false);
        mTvHome = headView.findViewById(R.id.tv_home);
        tvDeviceCount = headView.findViewById(R.id.tv_device_count);

        if (tvDeviceCount != null && ControlFunctionsHelp.getHideDeviceCountInDeviceList()) {
            tvDeviceCount.setVisibility(View.GONE);
        }


        if (mSupportNewUi) {
            cl_search = headView.findViewById(R.id.cl_search);
            ImageView searchView = headView.findViewById(R.id.img_search);
            ImageView moreView = headView.findViewById(R.id.img_more);
            ImageView moreGroupsView = headView.findViewById(R.id.img_more_groups);
            ImageView fourPicView = headView.findViewById(R.id.img_four_pic);
            RecyclerView groupsView = headView.findViewById(R.id.rv_groups);
            shareInviteLayout2 = headView.findViewById(R.id.share_invite_layout);
            // The header's rv_groups shares mGroupsAdapter with the top rv_groups, so both show
            // mGroupingList.
            groupsView.setLayoutManager(new LinearLayoutManager(getmActivity(), LinearLayoutManager.HORIZONTAL, false));
            groupsView.setAdapter(mGroupsAdapter);
            cl_search.setOnClickListener(v -> _lambda$initHeadView$10(v));
            searchView.setOnClickListener(v -> _lambda$initHeadView$11(v));
            moreView.setOnClickListener(v -> _lambda$initHeadView$12(v));
            moreGroupsView.setOnClickListener(v -> _lambda$initHeadView$13(v));

            // A missing key reads as "1". The four-picture button then depends only on
            // supportNewFourPics.
            String multiscreenSwitch = SharedPrefsManager.getString("multiscreenSwitch", "1");
            boolean supportNewFourpics = ControlFunctionsHelp.supportNewFourPics();
            if (supportNewFourpics && "1".equals(multiscreenSwitch)){
                fourPicView.setVisibility(View.VISIBLE);
            }else {
                fourPicView.setVisibility(View.GONE);
            }
            fourPicView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (CommonUtil.isFastClick()){
                        return;
                    }
                    fourPicsPresenterImpl.getUserMultiScreen(null,HomeFragment.this);
                }
            });
            // Returning false leaves the event to the list's own scrolling. A drag only brings
            // back a hidden cl_search.
            mDeviceListRecyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_MOVE){
                        if (cl_search.getVisibility()==View.GONE){
                            cl_search.setVisibility(View.VISIBLE);
                        }
                    }
                    return false;
                }
            });
            // Same rule as for the list, so a pull on the refresh layout also re-shows the search
            // bar.
            mSwipeRefreshLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_MOVE){
                        if (cl_search.getVisibility()==View.GONE){
                            cl_search.setVisibility(View.VISIBLE);
                        }
                    }
                    return false;
                }
            });
            // In the new UI the banner lives in the list header. The old UI takes it from the root
            // view in initView.
            initBannerView(headView);

        }

        linNoDevice = headView.findViewById(R.id.lin_no_device);
        linAddDevice = headView.findViewById(R.id.lin_add_device);
        tvAddContent = headView.findViewById(R.id.tv_add_content);
        linTeachingVideo = headView.findViewById(R.id.lin_teaching_video);
        // Both head layouts must define lin_add_device and lin_teaching_video, because the code
        // below uses them without a null check. tvDeviceCount is checked because it may be absent.
        mDeviceAdapter.addHeaderView(headView);
        if(tvDeviceCount != null)
        tvDeviceCount.setTextColor(ContextCompat.getColor(requireContext(),R.color.device_count_color));
        linTeachingVideo.setRadiusAndShadow(QMUIDisplayHelper.dp2px(getmActivity(), 12), QMUIDisplayHelper.dp2px(getmActivity(), 8), 0.15f);
        linAddDevice.setRadiusAndShadow(QMUIDisplayHelper.dp2px(getmActivity(), 12), QMUIDisplayHelper.dp2px(getmActivity(), 8), 0.15f);
        linAddDevice.setOnClickListener(view -> _lambda$initHeadView$14(view));
        linTeachingVideo.setOnClickListener(view -> _lambda$initHeadView$15(view));
    }

    private void initMainDeviceRecycleView() {
        // With no live activity nothing is built, initHeadView is skipped, and mDeviceAdapter
        // stays unset.
        if (getmActivity() == null || getmActivity().isDestroyed()) {
            return;
        }
        mDeviceAdapter = new DeviceListRecyclerAdapter(getmActivity(), MainPageHelper.getDeviceListData(), 0);
        mGroupsAdapter = new GroupsListRecyclerAdapter(getmActivity());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getmActivity(),LinearLayoutManager.HORIZONTAL,false);
        rv_groups.setLayoutManager(layoutManager);
        rv_groups.setAdapter(mGroupsAdapter);

        // The "all devices" entry is added first and selected, so it sits at index 0. Its count is
        // whatever the static mDeviceCount holds at this moment.
        GroupingBean allDevice =new GroupingBean();


        int textRes = mSupportNewUi ? R.string.total : R.string.all_devices;
        allDevice.setGroupingName(getResources().getString(textRes));
        allDevice.setDeviceCount(mDeviceCount);
        allDevice.setSelect(true);
        mGroupingList.add(allDevice);
        mGroupsAdapter.setList(mGroupingList);

        mGroupsAdapter.setOnItemClickListener(position -> {
            clickGroupPosition(position);
        });


        RefreshUtil refresh = new RefreshUtil(this, getmActivity());
        if (null != mDeviceListRecyclerView) {
            // Drops cached item views so that none created for an earlier adapter are reused with
            // this one.
            mDeviceListRecyclerView.getRecycledViewPool().clear();
            mDeviceListRecyclerView.setItemAnimator(new DefaultItemAnimator());
            int marginHeight = getResources().getDimensionPixelSize(R.dimen.dp_48);
            mDeviceListRecyclerView.addItemDecoration(new BottomSpaceItemDecoration(marginHeight));
            mSwipeRefreshLayout.setHeaderView(refresh.createHeaderView());
            mSwipeRefreshLayout.setTargetScrollWithLayout(true);
            mSwipeRefreshLayout.setOnPullRefreshListener(refresh.mOnRefreshListener);
            mSwipeRefreshLayout.setOnPushLoadMoreListener(refresh.onPushLoadMoreListener);
            mSwipeRefreshLayout.setFooterView(refresh.createFooterView());
            mDeviceListRecyclerView.setAdapter(mDeviceAdapter);
            mDeviceListRecyclerView.setLayoutManager(new LinearLayoutManager(getmActivity()));
            setupLoadMore(mDeviceListRecyclerView);

            /**
             * 这里是 onChildView 的回调方法， 不是滑动事件的
             * 子 item 附加到窗口时，根据滑动方向触发其附近两个位置的预连接
             */
            mDeviceListRecyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
                @Override
                public void onChildViewAttachedToWindow(@NonNull View view) {
                    // A view being removed, or one with no adapter, reports NO_POSITION, and such
                    // a view gets no pre-connect.
                    int pos = mDeviceListRecyclerView.getChildAdapterPosition(view);
                    if (pos != RecyclerView.NO_POSITION) {
                        if (scroll_dy < 0) {
                            // 说明是向上滑动, 需要预连接的是向上的 2个
                            preConnect(pos - 2, pos);
                        } else {
                            // 向下滑动, 则需要预连接向下的 2个
                            preConnect(pos, pos + 2);
                        }
                    }
                }

                @Override
                public void onChildViewDetachedFromWindow(@NonNull View view) {
                }
            });

            if (ControlFunctionsHelp.getIndexScrollChangeBg()) {
                //添加滑动监听  滑动到顶部时改变背景色
                mDeviceListRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);

                        // This is true when the list can no longer scroll up, which means it is at
                        // the top.
                        boolean canScrollVertically = !mDeviceListRecyclerView.canScrollVertically(-1);
                        // bannerLayout is recolored only when a mOnScroll2Top callback is set.
                        // rlGroups below is recolored either way.
                        if (mOnScroll2Top != null) {
                            mOnScroll2Top.onCallBack(canScrollVertically);
                            if (canScrollVertically) {
                                bannerLayout.setBackgroundResource(R.color.main_top_bg);
                            } else {
                                bannerLayout.setBackgroundResource(R.color.white);
                            }
                        }

                        if (canScrollVertically) {
                            //不能向上滑动，说明已经到顶部了
                            Log.d("HomeFragment", "onScrolled====: 已经到顶部");
                            rlGroups.setBackgroundResource(R.color.main_top_bg);
                            rlGroups.setElevation(0);
                        } else {
                            Log.d("HomeFragment", "onScrolled====: 可以向下滑动");
                            rlGroups.setBackgroundResource(R.color.white);
                            rlGroups.setElevation(QMUIDisplayHelper.dp2px(getmActivity(),24));

                        }
                    }
                });
            }
        }
        mDeviceAdapter.setOnListener(this);
        // The header is built last because it is added to mDeviceAdapter, which must exist by now.
        initHeadView();
    }

    /**
     * Static, so the value is shared by every instance of this fragment and survives its
     * recreation.
     */
    public static int mDeviceCount;

    private Callback<Boolean> mOnScroll2Top;

    private TextView mTvHome;
    private TextView tvDeviceCount;


    private LinearLayout linNoDevice;
    private QMUILinearLayout linTeachingVideo;
    private QMUILinearLayout linAddDevice;
    private AppCompatTextView tvAddContent;

    private void initReceiver() {
        // 初始化广播
        IntentFilter intentFilter = new IntentFilter();
        // Action strings must match the senders' strings exactly.
        intentFilter.addAction("pushReceiver");
        intentFilter.addAction("IpcLiveViewReceiver");
        intentFilter.addAction("deviceSetting");
        intentFilter.addAction("changeNetWork");
        intentFilter.addAction("changeMainBitmap");
        intentFilter.addAction("deleteDevice");
        intentFilter.addAction("sensewarm");
        intentFilter.addAction("formatsdcard");
        intentFilter.addAction("alipush");
        intentFilter.addAction("Backstage");
        intentFilter.addAction("foreground");
        intentFilter.addAction("refresh_device");
        intentFilter.addAction("disconnectAllDevice");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            getmActivity().registerReceiver(mMainReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        }else{
            getmActivity().registerReceiver(mMainReceiver, intentFilter);
        }

    }

    private void initView(View rootView) {
        mMainPagePresenter = new NewMainPagePresenter(this);
        mPreConnectService = LiveServiceFactory.getPreConnectService();

        bluBase = BluBase.getInstance();
        setBlueListener();
        // These flags are reset on every view creation so that values from an earlier screen do
        // not carry over.
        SharedPrefsManager.putBoolean("DeviceListRequestTimeout", false);
        SharedPrefsManager.putBoolean("App_Update_Dialog_Show", false);
        SharedPrefsManager.putBoolean("App_Update_Dialog_Show_Strong", false);
        mMainPagePresenter.queryNotice();
        // Views must be found before the list is set up. initMainDeviceRecycleView uses rv_groups
        // and the swipe layout.
        initViewFindView(rootView);
        initMainDeviceRecycleView();
        mFirmwarePresenter = new FirmwarePresenterImpl(this);
        claimFlowPkgPresenter = new ClaimFlowPkgPresenterImpl(this);
        appUpdateIPresenter = new AppUpdatePresenterImpl(this);
        bluBase.showBleDevice(requireActivity(),false);
        initReceiver();
        // EventBus throws if the same subscriber registers twice, so this must run once per
        // registration.
        EventBus.getDefault().register(this);
        img_more_groups.setOnClickListener(v -> _lambda$initView$2(v));
        if(!mSupportNewUi){
            initBannerView(rootView);
        }
        // Only one of the two banner requests is made.
        if (ControlFunctionsHelp.isFillCloudStatusGuide()) {
            getBannerSwitch();
        } else {
            getBannerData();
        }
        requestPhoneMqttParams();
        // 设备网络变化的监听
        SettingHelp.observeDeviceNetChange(this,this::deviceNetChangeResponse);
        initAssistantManager();
    }

    private void initViewFindView(View contentView) {
        mSwipeRefreshLayout = contentView.findViewById(R.id.swip_refresh_device_list);
        mDeviceListRecyclerView = contentView.findViewById(R.id.recycler_view_device_list);

        networkErrorLayout = contentView.findViewById(R.id.network_error_layout);
        mTxNetworkError = contentView.findViewById(R.id.tx_network_error);
        mTxClickRetry = contentView.findViewById(R.id.tx_click_retry);
        mTxClickRetry.setOnClickListener(this);
        mTvHome2 = contentView.findViewById(R.id.tv_home);
        con_title = contentView.findViewById(R.id.con_title);
        rv_groups = contentView.findViewById(R.id.rv_groups);
        v_ic_more_groups_bg = contentView.findViewById(R.id.v_ic_more_groups_bg);
        view_bg = contentView.findViewById(R.id.view_bg);
        img_more_groups = contentView.findViewById(R.id.img_more_groups);
        rlGroups = contentView.findViewById(R.id.rl_groups);
        shareInviteLayout = contentView.findViewById(R.id.share_invite_layout);
        img_four_pic = contentView.findViewById(R.id.img_four_pic);
        // Some layouts have no img_four_pic. Here visibility depends only on supportNewFourPics
        // and ignores multiscreenSwitch.
        if (img_four_pic != null){
            if (ControlFunctionsHelp.supportNewFourPics()) img_four_pic.setVisibility(View.VISIBLE);
            else img_four_pic.setVisibility(View.GONE);
            img_four_pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Repeated taps within the fast-click window are ignored, so only one
                    // multi-screen request is sent.
                    if (CommonUtil.isFastClick()){
                        return;
                    }
                    fourPicsPresenterImpl.getUserMultiScreen(null,HomeFragment.this);
                }
            });
        }
        // ll_top, img_search and img_more are only looked up in the new UI and stay null
        // otherwise.
        if (mSupportNewUi) {
            ll_top = contentView.findViewById(R.id.ll_top);
            img_search = contentView.findViewById(R.id.img_search);

            img_more = contentView.findViewById(R.id.img_more);
            ll_top.setBackgroundResource(R.mipmap.bg_main_page3);
            img_search.setOnClickListener(v -> _lambda$initViewFindView$0(v));
            img_more.setOnClickListener(v -> _lambda$initViewFindView$1(v));
        }

        contentView.findViewById(R.id.start_notification_tv).setOnClickListener(this);
        contentView.findViewById(R.id.close_notification_iv).setOnClickListener(this);
        notificationLayout = contentView.findViewById(R.id.notification_layout);
        // view_bg and v_ic_more_groups_bg are used without a null check, so the layout must
        // contain them when this switch is on.
        if (ControlFunctionsHelp.showHomeFragmentViewBg()) {
            view_bg.setVisibility(View.VISIBLE);
            v_ic_more_groups_bg.setVisibility(View.VISIBLE);
        }

    }

    private MYPreConnectInterface mPreConnectService;

    private boolean isDataCardSwitchDevice(NewDeviceInfo bean) {
        String sp_key = AccountManager.getDoubleFlowCardSoftSwitch(bean.getDeviceid());
        // The device counts as a soft-switch device only when the stored value equals its own id.
        // An empty stored value gives false.
        if (!TextUtils.isEmpty(sp_key) && bean.getDeviceid().equals(sp_key)) {
            // 表示是双流卡软交换设备
            return true;
        }
        return false;
    }

    private boolean isBindForceUpdate(AppUpdateResponse response) {
        // A null response gives false. Otherwise both must hold: the version comparison returns
        // true and the remind strength is exactly 3.
        return response != null &&
                (VersionCompareUtil.compare(AppUtil.getAppVersionName(), response.getVersion_upgrade_to())
                        && response.getUpgrade_remind_strength() == 3);
    }

}
