/*
 * Shows an event-message panel made of a small date picker with a year/month title, a device
 * selector with a drop-down list, a cloud-service banner and an events list. The chosen day
 * (mDate) and the chosen device (selectedDevice) are shared state: the date-picker click, the
 * drop-down, update() and reloadMessageView all feed them to eventsListView.setViewParameter. The
 * events list reports per-day event tags back through the DateEventTagListener callbacks, which
 * set the bird/other flags on the picker's days and redraw them. The device list is loaded only on
 * the first scroll-change event in which this view has a non-empty visible area, and firstLoadData
 * blocks reloadMessageView until that load has happened. When the list finishes loading, a chain
 * of first-use guide overlays can start.
 */
package com.belvirex.qiaoanzhilian.ali.view.main_page.view.EventMessagesView;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.belvirex.basic.util.QMUIDisplayHelper;
import com.belvirex.biz.main_page.MainPageHelper;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.biz_vas.flow_card.GetOneUnusedPkgPresenterImpl;
import com.belvirex.calendar.datepicker.DayInfo;
import com.belvirex.calendar.datepicker.view.DatePickerViewSmall;
import com.belvirex.lib_common_ui.view.CloudGuideView;
import com.belvirex.lib_common_ui.view.leftslide.DPIUtil;
import com.belvirex.lib_common_ui.view.leftslide.LeftSlideRView;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.data.bean.DateEventTag;
import com.belvirex.qiaoanzhilian.ali.router.Router;
import com.belvirex.qiaoanzhilian.ui.activity.view.CustomGuideView;
import com.belvirex.sdk.logger.LogUtils;
import com.belvirex.utils.date.DateUtil;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;
import com.raldatro.lib_common_data.bean.v3.FcUserPkgInfo;
import com.raldatro.lib_common_data.bean.v3.VasPkgInfo;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 功能描述：消息控件
 */

public class EventMessagesView extends LinearLayout implements View.OnClickListener, LifecycleListener,DateEventTagListener {
    /**
     * Used as the log tag and as the key passed to CustomGuideView.hasShown and showOnce, so
     * renaming the class changes which guide counts as already shown.
     */
    private static final String TAG = EventMessagesView.class.getSimpleName();
    private final Context context;
    private LinearLayoutCompat llDevice;
    private EventsListView eventsListView;
    private DatePickerViewSmall datePicker;
    private TextView tvDate,tvDeviceSelected;
    private DevicesPopWindow spinnerPopWindow;
    private DevicesAdapter spinnerAdapter;
    private List <NewDeviceInfo> deviceList;
    /**
     * Null whenever the device list is empty; it is passed as-is to the events list, the banner
     * logic and the purchase router.
     */
    private NewDeviceInfo selectedDevice;
    /**
     * Passed as the starting index to DevicesAdapter; no code in this class assigns it again, so
     * it stays 0.
     */
    private int item = 0;
    /**
     * A date string with "-" separators, built either from DateUtil or from the tapped DayInfo;
     * the click handler reads the year and the month from its first two "-" parts.
     */
    private String mDate;
    /**
     * Stays true until the scroll listener has done its first load; while true, reloadMessageView
     * does nothing.
     */
    private boolean firstLoadData = true;
    /**
     * Holds only the first guide overlay, the one on the device selector, so that onPause and
     * guideViewHide can close it.
     */
    public CustomGuideView guideView;

    public EventMessagesView(@NonNull Context context) {
        this(context, null);
    }

    public EventMessagesView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors delegate here, so every instance builds its children in initView.
     */
    public EventMessagesView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }




    /**
     * The order matters: tvDate must be found before the first notifyDate call, and eventsListView
     * is looked up only after the scroll listener is registered.
     */
    private void initView() {
        inflate(context, R.layout.view_event_messages, this);
        datePicker = findViewById(R.id.date_picker_small);
        datePicker.initEventPageParameter();
        // On a day tap, takes the year and month from the date to update the title, then reloads
        // the list for the current device and that day.
        datePicker.setOnItemClickListener((view, position, info) -> {
            mDate = info.getDate();
            LogUtils.i(TAG, mDate);
            // Integer.parseInt throws NumberFormatException if the date's first two "-" parts are
            // not numbers.
            int selectYear = Integer.parseInt(mDate.split("-")[0]);
            int selectMonth = Integer.parseInt(mDate.split("-")[1]);
            notifyDate(selectYear, selectMonth);
            eventsListView.setViewParameter(selectedDevice, mDate);
        });
        // Calendar.MONTH is zero-based, so one is added to get the month shown in the title.
        Calendar calendar = Calendar.getInstance();
        int selectYear = calendar.get(Calendar.YEAR);
        int selectMonth = calendar.get(Calendar.MONTH) + 1;
        int selectDay = calendar.get(Calendar.DATE);
        tvDate = findViewById(R.id.tv_date);
        LogUtils.i("当前时间：" + DateUtil.getDateStr(calendar, "-", "-", ""));
        // The initial selected day is today, in the same "-" format that update() later compares
        // against the picker's last date.
        mDate = DateUtil.getDateStr(calendar, "-","-","");
        notifyDate(selectYear, selectMonth);
        llDevice = findViewById(R.id.ll_device);
        llDevice.setOnClickListener(this);
        tvDeviceSelected = findViewById(R.id.tv_device_selected);
        //首次可见时加载设备列表并刷新事件列表
        getViewTreeObserver().addOnScrollChangedListener(new ViewTreeObserver.OnScrollChangedListener() {
            @Override
            public void onScrollChanged() {
                // The listener stays registered after the first load and returns here on every
                // later scroll event.
                if(!firstLoadData) return;
                Rect rect = new Rect();
                getGlobalVisibleRect(rect);
                // A zero width or height means no part of the view is on screen, so loading waits
                // for a later scroll event.
                if(rect.width()<=0 || rect.height()<=0){
                    return;
                }
                deviceList = MainPageHelper.getDeviceListData();
                // With at least one device, the first device becomes the default choice; with
                // none, the selector is hidden and a null device is passed to the list.
                if(MainPageHelper.getDeviceListData().size() > 0){
                    selectedDevice = deviceList.get(0);
                    Log.i(TAG,  "当前选择的设备:" + selectedDevice.getNickName());
                    tvDeviceSelected.setText(selectedDevice.getNickName());
                    llDevice.setVisibility(VISIBLE);
                    initCloudGuideView();
                }else {
                    selectedDevice = null;
                    llDevice.setVisibility(GONE);
                }
                eventsListView.setViewParameter(selectedDevice, mDate);
                // Asks for tags covering the picker's whole visible range; the result comes back
                // through getDateEventTagSuccess or getDateEventTagFail.
                eventsListView.getDateEventTag(datePicker.getFirstDate(), datePicker.getLastDate());
                firstLoadData = false;
            }
        });
        eventsListView = findViewById(R.id.events_listview);
        eventsListView.setDateEventTagListener(this);
        eventsListView.setListener(new EventsListView.OnCommonEventListener() {
            @Override
            public void onLoadDataComplete(LeftSlideRView rvEventList,boolean hasData) {
                if(getVisibility() == VISIBLE){
                    setGuideView(rvEventList,hasData);
                }
            }
        });
    }


    /**
     * The banner is shown only when the device's service status is UN_OPEN or EXPIRED
     * (case-insensitive), the device supports the second-generation cloud function, and the
     * unused-package request fails; any other case hides it. With the request, visibility is set
     * later in a callback, so the result can arrive after the user has picked another device.
     */
    private void initCloudGuideView() {
        CloudGuideView cloudGuideView = findViewById(R.id.cloud_guide_view);
        if(selectedDevice != null && ("UN_OPEN".equalsIgnoreCase(selectedDevice.getCSDisplay()) || "EXPIRED".equalsIgnoreCase(selectedDevice.getCSDisplay()))){
            //服务为UN_OPEN/EXPIRED 再请求是否存在流量卡
            if(DeviceConfig.notSupportCloudFunctionV2(selectedDevice)){
                // 不支持二代云功能
                cloudGuideView.setVisibility(GONE);
            }else {
                // A new presenter is created on each call, and nothing here cancels an earlier
                // request that is still running.
                new GetOneUnusedPkgPresenterImpl().getOneUnusedPkg(selectedDevice.getDeviceid(), selectedDevice.getICCID(), new GetOneUnusedPkgPresenterImpl.SimpleGetOneUnusedPkgCallBack() {
                    @Override
                    public void getOneUnusedPkgFail() {
                        cloudGuideView.setVisibility(VISIBLE);
                    }

                    @Override
                    public void getOneUnusedPkgSuccess(FcUserPkgInfo userPkgInfo, VasPkgInfo iccidPkgInfo, String iccid) {
                        super.getOneUnusedPkgSuccess(userPkgInfo, iccidPkgInfo, iccid);
                        cloudGuideView.setVisibility(GONE);
                    }
                });
            }

        }else {
            //其他状态都认为服务存在，隐藏掉Banner
            cloudGuideView.setVisibility(GONE);
        }
        // The listener is replaced on every call and reads selectedDevice when tapped, so it
        // always opens the purchase page for the device chosen at that moment.
        cloudGuideView.setBtnClickListener(new CloudGuideView.BtnClickListener() {
            @Override
            public void onBtnClick(View btn) {
                //点击banner
                Router.toBuyCloudActivity(getContext(), selectedDevice, false);
            }
        });
    }


    /**
     * 更新事件列表界面
     */
    public void update(){
        // Compares the picker's last date with today's string: if they match, it only refreshes
        // the latest messages and the red dots; otherwise the day has changed, so it rebuilds the
        // picker, updates the title and resets the selected day to today.
        Calendar calendar = Calendar.getInstance();
        String newDate  =  DateUtil.getDateStr(calendar, "-","-","");
        // The range is pushed before the check and again after updateDate, because the picker's
        // first and last dates are read again after it is rebuilt.
        eventsListView.setStartAndEndDay(datePicker.getFirstDate() , datePicker.getLastDate());

        // TextUtils.equals returns false when exactly one of the two strings is null, which sends
        // the flow into the rebuild branch.
        if(TextUtils.equals( datePicker.getLastDate(),newDate)){
            //如果时间选择页面的结束日期是当前时间，就刷新事件列表界面
            eventsListView.getLatestMsg();
            // 更新红点
            eventsListView.getDateEventTag(datePicker.getFirstDate(), datePicker.getLastDate());

        }else {
            //跨天的情况下，刷新时间选择器
            Log.d(TAG,"new date:" + newDate);
            int selectYear = calendar.get(Calendar.YEAR);
            int selectMonth = calendar.get(Calendar.MONTH) + 1;
            notifyDate(selectYear, selectMonth);
            datePicker.updateDate();
            eventsListView.setStartAndEndDay(datePicker.getFirstDate() , datePicker.getLastDate());
            // After a day change, any day the user had picked is dropped in favour of today.
            mDate = newDate;
            eventsListView.setViewParameter(selectedDevice, newDate);
        }
    }

    /**
     * 刷新DeviceAdpter
     */
    public void updateDeviceAdapter() {
        Log.i(TAG, "需要刷新消息页面");
        reloadMessageView();
    }

    /**
     * Builds the title from a format resource with Locale.CHINA, so digits follow that locale's
     * formatting no matter what the device language is.
     */
    private void notifyDate(int selectYear, int selectMonth) {
        String format = String.format(Locale.CHINA, getResources().getString(R.string.language_yyyy_mm), selectYear, selectMonth);
        tvDate.setText(format);
    }

    private void reloadMessageView(){
        // Before the first visible load there is nothing to reload; the scroll listener will load
        // the devices once the view appears.
        if(firstLoadData){
            return;
        }
        deviceList = MainPageHelper.getDeviceListData();
        if(deviceList.size() > 0){
            // Each reload selects the first device again, so a device picked earlier from the
            // drop-down is lost.
            selectedDevice = deviceList.get(0);
            Log.i(TAG, "当前选择的设备1:" + selectedDevice.getNickName() + " deviceId:"+selectedDevice.getUId() + " 当前时间：" + mDate);
            tvDeviceSelected.setText(selectedDevice.getNickName());
            llDevice.setVisibility(VISIBLE);
        }else {
            selectedDevice = null;
            llDevice.setVisibility(GONE);
        }
        eventsListView.setViewParameter(selectedDevice, mDate);
        // Called even when selectedDevice is null; the null check inside then hides the banner.
        initCloudGuideView();
    }


    /**
     * Returns at once if the guide keyed by llDevice and TAG has been shown before. Otherwise it
     * shows step one on the device selector right away. Steps two and three target the list
     * content and are built now but shown only after confirm taps. One EventMessageGuideView is
     * reused for all steps: its text and listener are swapped before each step. With hasData
     * false, the chain ends after step one.
     */
    private void setGuideView(LeftSlideRView rvEventList,boolean hasData){
        if(CustomGuideView.hasShown(context,llDevice,TAG)){
            Log.i("CustomGuideView",TAG + "蒙层已展示过");
            return;
        }
        EventMessageGuideView guideView = new EventMessageGuideView(context);
        guideView.initView("TYPE_2",context.getString(R.string.language_code_2448),getResources().getString(R.string.next_step));
        // Only this first overlay is built with showOnce, keyed by TAG, which matches the hasShown
        // check above.
        this.guideView = CustomGuideView.Builder.newInstance(context)
                .setTargetView(llDevice)
                .setCustomGuideView(guideView)
                .setDirction(CustomGuideView.Direction.END_BOTTOM)
                .setOffset(DPIUtil.dip2px(-28),DPIUtil.dip2px(9))
                .setShape(CustomGuideView.MyShape.RECTANGULAR)
                .setRadius(DPIUtil.dip2px(11))
                .setBgColor(getResources().getColor(R.color.shadow))
                .setCalcMode(2)
                .setOnclickExit(false)
                .showOnce(true,TAG)
                .build();
        this.guideView.show();
        // The target is the list's content view, or null when no list was passed in.
        View guideView2 = rvEventList != null ? rvEventList.getContentView():rvEventList;
        CustomGuideView guideView3 = CustomGuideView.Builder.newInstance(context)
                .setTargetView(guideView2)
                .setCalcMode(2)
                .setCustomGuideView(guideView)
                .setDirction(CustomGuideView.Direction.END_BOTTOM)
                .setOffset(DPIUtil.dip2px(-28),DPIUtil.dip2px(9))
                .setShape(CustomGuideView.MyShape.RECTANGULAR)
                .setRadius(DPIUtil.dip2px(11))
                .setBgColor(getResources().getColor(R.color.shadow))
                .setOnclickExit(false)
                .build();
        CustomGuideView guideView4 = CustomGuideView.Builder.newInstance(context)
                .setTargetView(guideView2)
                .setCalcMode(2)
                .setCustomGuideView(guideView)
                .setDirction(CustomGuideView.Direction.END_BOTTOM)
                .setOffset(DPIUtil.dip2px(-28),DPIUtil.dip2px(9))
                .setShape(CustomGuideView.MyShape.RECTANGULAR)
                .setRadius(DPIUtil.dip2px(11))
                .setBgColor(getResources().getColor(R.color.shadow))
                .setOnclickExit(false)
                .build();
        guideView.setOnConfirmClickListener(new EventMessageGuideView.OnConfirmClickListener() {
            @Override
            public void onConfirmClick() {
                // The local EventMessageGuideView named guideView hides the field, so the
                // outer-class reference is needed to reach the CustomGuideView field.
                EventMessagesView.this.guideView.hide();
                if(hasData){
                    // Setting a new listener replaces this one, so the next tap on the same
                    // content view moves on to the following step.
                    guideView.initView("TYPE_2",getResources().getString(R.string.language_code_2700),getResources().getString(R.string.next_step));
                    guideView.setOnConfirmClickListener(new EventMessageGuideView.OnConfirmClickListener() {
                        @Override
                        public void onConfirmClick() {
                            if(rvEventList != null){
                                guideView3.hide();
                                guideView.initView("TYPE_2",getResources().getString(R.string.language_code_2701),getResources().getString(R.string.ok));
                                guideView.setOnConfirmClickListener(new EventMessageGuideView.OnConfirmClickListener() {
                                    @Override
                                    public void onConfirmClick() {
                                        rvEventList.resetDelStatus();
                                        guideView4.hide();
                                    }
                                });
                                // The list is scrolled before the last overlay is shown; the final
                                // confirm calls resetDelStatus before hiding that overlay.
                                rvEventList.scrollToValue();
                                guideView4.show();

                            }
                        }
                    });
                    guideView3.show();
                }

            }
        });
    }

    /**
     * Builds a single overlay on the device selector with a plain text view; no showOnce is set,
     * so it would appear on every call.
     */
    private void setGuideViewTesting(){
        TextView textView = new TextView(context);
        textView.setText("欢迎使用");
        textView.setTextColor(getResources().getColor(R.color.white));
        textView.setTextSize(30);
        textView.setGravity(Gravity.CENTER);
        textView.setBackgroundColor(getResources().getColor(R.color.blue));
        CustomGuideView.Builder.newInstance(context)
                .setTargetView(llDevice)
                .setCustomGuideView(textView)
                .setDirction(CustomGuideView.Direction.END_BOTTOM)
                .setShape(CustomGuideView.MyShape.RECTANGULAR)
                .setRadius(DPIUtil.dip2px(11))
                .setBgColor(getResources().getColor(R.color.shadow))
                .setOnclickExit(false)
                .build().show();
    }

    /**
     * The popup and its adapter are created once, on the first tap, with the device list held at
     * that time; each later open passes the current list to refreshData.
     */
    private void showPopWindow() {
        if (spinnerPopWindow == null) {
            spinnerPopWindow = new DevicesPopWindow(context,deviceList);
            spinnerPopWindow.setWidth(QMUIDisplayHelper.dpToPx(166));
            spinnerAdapter = new DevicesAdapter(context,deviceList,item);
            spinnerPopWindow.setAdapter(spinnerAdapter);
            spinnerPopWindow.setItemSelectListener(new DevicesPopWindow.MItemSelectListener() {
                @Override
                public void onItemClick(int position) {
                    // The bounds check skips a tap whose position is beyond the current list.
                    if (deviceList.size() > position) {
                        selectedDevice = deviceList.get(position);
                        LogUtils.i(TAG, selectedDevice.toString());
                        tvDeviceSelected.setText(selectedDevice.getNickName());
                        llDevice.setVisibility(VISIBLE);
                        eventsListView.setViewParameter(selectedDevice, mDate);
                        // When the device changes, the list's select-all state is cleared and the
                        // red dots are fetched again for the new device.
                        eventsListView.cancelSelectAll();
                        eventsListView.getDateEventTag(datePicker.getFirstDate(), datePicker.getLastDate());
                        initCloudGuideView();
                    }
                }
            });
        }
        spinnerAdapter.refreshData(deviceList);
        // A tap while the popup is already open does not show it a second time.
        if (!spinnerPopWindow.isShowing()) {
            spinnerPopWindow.setAlpha(0.5f);
            spinnerPopWindow.showAsDropDown(llDevice, 0, 0, Gravity.END);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_device) {
            showPopWindow();
        }
    }

    /**
     * Making the panel visible runs update(), so a day change that happened while it was hidden is
     * picked up at once.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        //变为可见时刷新事件列表
        if(visibility == VISIBLE){
            update();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onStart() {

    }

    /**
     * Only resume and pause do work; the other lifecycle callbacks are left empty.
     */
    @Override
    public void onResume() {
        //恢复界面时，重新获取通知信息
        eventsListView.getNotification();
    }

    /**
     * Only the first-step overlay is held in a field, so the later steps are not hidden here.
     */
    @Override
    public void onPause() {
        if(guideView != null && guideView.isShown()){
            guideView.hide();
        }
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * Clears both flags on every day, then copies the flags of the event whose date equals the
     * day's date with its dashes removed. A null tag or a null event list leaves the previous dots
     * unchanged.
     */
    @Override
    public void getDateEventTagSuccess(DateEventTag dateEventTag) {
        //按日期更新日历上的事件红点
        if(dateEventTag != null && dateEventTag.getDateEvents()!= null){
            List <DayInfo> dayInfoList = datePicker.getDayList();
            // Without a day list there is nothing to mark, and the picker is not redrawn.
            if (dayInfoList == null) return;
            for (DayInfo dayInfo : dayInfoList) {
                dayInfo.setBird(false);
                dayInfo.setOther(false);
                for (DateEventTag.DateEvent dateEvent : dateEventTag.getDateEvents()) {
                    if(dayInfo.getDate()!= null && dateEvent.getDate() != null){
                        if(dayInfo.getDate().replace("-","") .equalsIgnoreCase(dateEvent.getDate())){
                            dayInfo.setOther(dateEvent.isHas_other());
                            dayInfo.setBird(dateEvent.isHas_bird());
                        }
                    }
                }
            }
            datePicker.updateDateView(dayInfoList);
        }

    }

    @Override
    public void getDateEventTagFail() {
        //全部设置为false
        List <DayInfo> dayInfoList = datePicker.getDayList();
        if (dayInfoList == null) return;
        for (DayInfo dayInfo : dayInfoList) {
            dayInfo.setBird(false);
            dayInfo.setOther(false);
        }
        datePicker.updateDateView(dayInfoList);
    }

    /**
     * Does the same check and hide as onPause, for callers outside the lifecycle.
     */
    public void guideViewHide(){
        if(guideView != null && guideView.isShown()){
            guideView.hide();
        }
    }
}
