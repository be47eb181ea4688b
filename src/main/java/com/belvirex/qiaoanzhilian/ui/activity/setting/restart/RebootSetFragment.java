/*
 * Shows and edits a device's scheduled-reboot settings and can reboot it at once. The device comes
 * from the fragment arguments at attach time. initView draws the screen from the device's
 * FixedTimeRebootBean and switch status. Picking a time band, picking a weekday or tapping the
 * switch each builds a bean and sends it through sendCmdSet; a reply with status 0 is stored on
 * the device and the screen is redrawn. While the view exists, pushed FixedTimeReboot property
 * updates are applied the same way. An immediate reboot asks for confirmation, takes a
 * per-platform path, and on success returns to the device list.
 */
package com.belvirex.qiaoanzhilian.ui.activity.setting.restart;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.google.gson.Gson;
import com.belvirex.androidmysdk.cls.MainEventClsLogger;
import com.belvirex.androidmysdk.setting.bean.rebootCamera.FixedTimeRebootBean;
import com.belvirex.androidmysdk.setting.bean.rebootCamera.RebootCameraListener;
import com.belvirex.androidmysdk.setting.bean.rebootCamera.RebootCameraResp;
import com.belvirex.basic.arch.BackHandleFragment;
import com.belvirex.common.AccountManager;
import com.belvirex.lib_common_ui.dialog.CommonOptionDialog;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.EnterItemView;
import com.belvirex.lib_common_ui.view.SwitchItemView;
import com.belvirex.lib_common_ui.view.SwitchViewCallBack;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ali.original.manager.ChannelManager;
import com.belvirex.qiaoanzhilian.ali.original.manager.IPCManager;
import com.belvirex.qiaoanzhilian.ali.view.main_page.DeviceListUtil;
import com.belvirex.qiaoanzhilian.ali.view.main_page.NewMainDeviceListActivity;
import com.belvirex.qiaoanzhilian.ali.view.picker.view.TimeModel;
import com.belvirex.qiaoanzhilian.ali.view.picker.view.TimeModelInfo;
import com.belvirex.qiaoanzhilian.ali.view.picker.view.TimePopupWindow;
import com.belvirex.qiaoanzhilian.ui.activity.setting.help.SettingHelp;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;
import com.belvirex.sdk.logger.LogUtils;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The host Activity must implement BaseFragmentListener, because onAttach casts the context to it.
 */
public class RebootSetFragment extends BackHandleFragment {
    /**
     * Built on the first tap of the time row and reused on later taps.
     */
    private TimePopupWindow popupWindow;
    private Activity mActivity;
    /**
     * The host Activity, cast in initData. It gets the device back when the user leaves this
     * screen.
     */
    private BaseFragmentListener listener;
    private NewDeviceInfo mDevice;
    private SettingHelp mSettingHelp;
    public TextView title_tv;
    public SwitchItemView restart_switch;
    public EnterItemView cl_restart_time;
    public EnterItemView cl_restart_week;
    /**
     * Eight labels: indices 0 to 6 are single weekdays and index 7 is "every day". initView and
     * the week dialog depend on this order.
     */
    public String[] weeks;
    /**
     * Filled by initOptionsItems with eight three-hour bands and read by getSelectPosition.
     */
    public List<String> options1Items = new ArrayList<>();

    /**
     * Time bands parsed from the timeInfo.json asset. It stays null if that asset cannot be read.
     */
    private List<TimeModel> mData;



    /**
     * Handles pushed device messages. It acts only on the "/thing/properties" topic when its
     * "items" object holds a FixedTimeReboot entry.
     */
    public ChannelManager.IMobileMsgListener iMobileMsgListener = new ChannelManager.IMobileMsgListener() {
        @Override
        public void onCommand(String topic, String msg) {

            // Posted to the UI thread because it dismisses loading and redraws views. The callback
            // may arrive on another thread.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if ("/thing/properties".equals(topic)) {
                        JSONObject j = (JSONObject) JSON.parseObject(msg).get("items");
                        if (j != null && j.containsKey("FixedTimeReboot")) {
                            mSettingHelp.dismissLoading();
                            JSONObject t = (JSONObject) j.get("FixedTimeReboot");
                            // The property value is itself a JSON string. Gson decodes it into the
                            // bean, which then replaces the device's stored setting before the
                            // redraw.
                            String result = t.getString("value");

                            FixedTimeRebootBean rebootSetting = new Gson().fromJson(result, FixedTimeRebootBean.class);
                            mDevice.setFixedTimeRebootBean(rebootSetting);
                            initView();
                        }
                    }
                }
            });
        }
    };

    /**
     * Puts the device into the arguments under "DEVICE_INFO". initData reads it back from that
     * key.
     */
    public static RebootSetFragment newInstance(NewDeviceInfo d) {
        RebootSetFragment fragment = new RebootSetFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("DEVICE_INFO", d);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int setLayout() {
        return R.layout.fragment_restart;
    }

    /**
     * Runs from onAttach, so mDevice, mSettingHelp and the week labels are ready before onBindView
     * calls initView. If there are no arguments, mDevice stays null and SettingHelp is built with
     * null.
     */
    private void initData(Context context) {
        mActivity = (Activity) context;
        listener = (BaseFragmentListener) context;
        if (getArguments() != null) {
            mDevice = (NewDeviceInfo) getArguments().getSerializable("DEVICE_INFO");
        }
        mSettingHelp = new SettingHelp(mDevice);
        weeks = new String[]{
                getString(R.string.every_week1),
                getString(R.string.every_week2),
                getString(R.string.every_week3),
                getString(R.string.every_week4),
                getString(R.string.every_week5),
                getString(R.string.every_week6),
                getString(R.string.every_week7),
                getString(R.string.every_day),
        };
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initData(context);
    }

    /**
     * Returns true after handing the device to the host, so the host decides where to go instead
     * of the default back handling.
     */
    @Override
    public boolean onBackPressed() {
        listener.exitRebootFragment(mDevice);
        return true;
    }

    @Override
    public void onBindView(Bundle savedInstanceState, View rootView) {
        // Rows are bound before initView, which reads them. The listener is registered last, and
        // onDestroyView removes it again.
        title_tv = rootView.findViewById(R.id.title_tv);
        restart_switch = rootView.findViewById(R.id.cl_restart_switch);
        cl_restart_time = rootView.findViewById(R.id.cl_restart_time);
        cl_restart_week = rootView.findViewById(R.id.cl_restart_week);
        rootView.findViewById(R.id.return_back).setOnClickListener(view -> back());
        rootView.findViewById(R.id.cl_restart_week).setOnClickListener(view -> restartWeek());
        rootView.findViewById(R.id.cl_restart_time).setOnClickListener(view -> timeRestartSet());
        rootView.findViewById(R.id.tx_restart_immediately).setOnClickListener(view -> restartImmediately());

        title_tv.setText(R.string.restart_camera);
        initOptionsItems();
        initView();

        ChannelManager.getInstance().registerListener(iMobileMsgListener);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onBindView, so pushes stop reaching views that are gone.
        ChannelManager.getInstance().unRegisterListener(iMobileMsgListener);

    }

    public void back() {
        listener.exitRebootFragment(mDevice);
    }


    /*三小时一段的时间段选项*/
    private void initOptionsItems() {
        int size = 24;
        for (int i = 0; i < size; i += 3) {
            options1Items.add(getStrByNumber(i) + ":00" + "~" + getStrByNumber(i + 3) + ":00");
        }
    }

    private void initPopupWindow() {
        // Loads mData from the asset each time the popup is built, before it is handed to the
        // popup.
        initData();
        popupWindow = new TimePopupWindow(mActivity);
        popupWindow.setOnBankSelectListener(new TimePopupWindow.OnBankSelectListener() {
            @Override
            public void onBankSelect(TimeModel model) {
                if (model == null) return;

                // A band name such as "03:00~06:00" splits into "03:00" and "06:00". Their hour
                // parts give min 3 and max 6.
                String[] bankNames = model.bankName.split("~");
                String bankName1 = bankNames[0];
                String bankName2 = bankNames[1];

                int min = getNumberByStr(bankName1.split(":")[0]);
                int max = getNumberByStr(bankName2.split(":")[0]);
                cl_restart_time.setRightArrowText(model.bankName);
                // The hour is drawn from min up to max minus one, and the minute from 0 to 59. For
                // the band 03~06, the hour is 3, 4 or 5.
                int resultHour = getRandomNumberByMinAndMax(min, max);
                int resultMinute = getRandomNumberByMinAndMax(0, 60);


                // Only the time fields come from the selection. The switch and week values are
                // copied from the device's current bean, so they go out unchanged.
                FixedTimeRebootBean rebootBean = new FixedTimeRebootBean();
                rebootBean.setStart_time(bankName1);
                rebootBean.setStop_time(bankName2);
                rebootBean.setSwitch_enable(mDevice.getFixedTimeRebootBean().getSwitch_enable());
                rebootBean.setWeek(mDevice.getFixedTimeRebootBean().getWeek());
                // For example, hour 4 and minute 7 become "04:07".
                rebootBean.setFixed_reboot_time(getStrByNumber(resultHour) + ":" + getStrByNumber(resultMinute));
                sendCmdSet(rebootBean);
            }
        });

        popupWindow.setData(mData);

        // Preselects the first band whose name starts with the stored start time. If none matches,
        // setCurPosition receives null.
        FixedTimeRebootBean rebootBean = mDevice.getFixedTimeRebootBean();
        if (rebootBean != null && mData != null && !mData.isEmpty()) {
            TimeModel timeModel = null;
            for (int i = 0; i < mData.size(); i++) {
                if (mData.get(i).bankName.startsWith(rebootBean.getStart_time())) {
                    timeModel = mData.get(i);
                    break;
                }
            }
            popupWindow.setCurPosition(timeModel);
        }
        popupWindow.show();
    }

    /**
     * Returns the index of the first option that starts with the stored start time. It returns 0
     * when there is no bean or no match.
     */
    private int getSelectPosition() {
        if (mDevice.getFixedTimeRebootBean() != null) {
            for (int i = 0; i < options1Items.size(); i++) {
                String bankName = options1Items.get(i);
                String tmp = mDevice.getFixedTimeRebootBean().getStart_time();
                if (bankName.startsWith(tmp)) {
                    return i;
                }
            }
        }
        return 0;
    }


    /**
     * The first tap builds the popup and then replaces the row's click listener. Later taps only
     * set the data again and reshow the same popup, without rereading the asset.
     */
    public void timeRestartSet() {
        initPopupWindow();
        cl_restart_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.setData(mData);
                popupWindow.show();
            }
        });
    }

    private void initData() {
        // Reads the whole asset into a buffer sized by available(). It decodes the bytes as UTF-8
        // and takes the data list. Any failure is logged and leaves mData as it was.
        try (InputStream assetInput = mActivity.getAssets().open("timeInfo.json")) {
            int length = assetInput.available();
            byte[] buffer = new byte[length];
            assetInput.read(buffer);
            String timeJson = new String(buffer, "utf8");
            TimeModelInfo modelInfo = new Gson().fromJson(timeJson, TimeModelInfo.class);
            mData = modelInfo.data;
        } catch (Exception e) {
            e.printStackTrace();
            Log.i("TimeScrollView:", e.getMessage());
        }
    }

    private void initView() {
        if (mDevice.getFixedTimeRebootBean() != null) {
            FixedTimeRebootBean rebootBean = mDevice.getFixedTimeRebootBean();
            // Shortens stored times with seconds, so "03:00:00" becomes "03:00".
            String start = rebootBean.getStart_time().replace(":00:00", ":00");
            String stop = rebootBean.getStop_time().replace(":00:00", ":00");

            cl_restart_time.setRightArrowText(start + "-" + stop);
            if (rebootBean.getWeek() != null) {
                // Seven entries show "every day". Otherwise only the first entry is used: a value
                // n of 1 to 8 shows weeks[n-1], and any other value leaves the label unchanged.
                if (rebootBean.getWeek().size() == 7) {
                    cl_restart_week.setRightArrowText(weeks[7]);
                } else if (rebootBean.getWeek().size() > 0) {
                    int pos = rebootBean.getWeek().get(0) - 1;
                    if (pos >= 0 && pos < weeks.length) {
                        cl_restart_week.setRightArrowText(weeks[pos]);
                    }
                }
            }
            String reboot_time = rebootBean.getFixed_reboot_time();
            if (!TextUtils.isEmpty(reboot_time)) {
                // The reboot time is put into the localized template that tells the user the
                // device restarts around the chosen period.
                cl_restart_time.setItemViewContent(String.format(getString(R.string.device_will_restart_around_selected_time_period), reboot_time));
            }
        }

        // The time and week rows are shown only when the switch status is 1, and hidden otherwise.
        if (mDevice.getFixedTimeRebootSwitchStatus() == 1) {
            restart_switch.setIsOpen(true);
            cl_restart_time.setVisibility(View.VISIBLE);
            cl_restart_week.setVisibility(View.VISIBLE);
        } else {
            restart_switch.setIsOpen(false);
            cl_restart_time.setVisibility(View.GONE);
            cl_restart_week.setVisibility(View.GONE);
        }

        restart_switch.setSwitchViewCallBack(new SwitchViewCallBack() {
            @Override
            public void onSwitchStateChange(boolean b) {

            }

            @Override
            public void clickCallBack(@NonNull View view) {
                // Empties the list returned by getWeek in place, one element at a time, before the
                // new bean is built.
                List<Integer> weeks = mDevice.getFixedTimeRebootBean().getWeek();
                while (weeks.size() > 0) {
                    weeks.remove(0);
                }
                // The value to send comes from DeviceListUtil based on the current status. If that
                // value is 1, the "open" analytics event is reported; otherwise the "close" event
                // is reported.
                int switchId = DeviceListUtil.getInstance().switchValues(mDevice.getFixedTimeRebootSwitchStatus());
                String eid = switchId == 1 ? "devices_setting_scheduled_restart_open" : "devices_setting_scheduled_restart_close";
                MainEventClsLogger.reportEvent("2", eid, "devices_setting");

                FixedTimeRebootBean rebootBean = new FixedTimeRebootBean();
                rebootBean.setStart_time(mDevice.getFixedTimeRebootBean().getStart_time());
                rebootBean.setStop_time(mDevice.getFixedTimeRebootBean().getStop_time());
                rebootBean.setWeek(mDevice.getFixedTimeRebootBean().getWeek());
                rebootBean.setSwitch_enable(switchId);
                rebootBean.setFixed_reboot_time(mDevice.getFixedTimeRebootBean().getFixed_reboot_time());
                // After this add the list holds only 7, and it is set on the bean again. So the
                // request carries week [7] with the other fields copied from the device.
                weeks.add(7);

                rebootBean.setWeek(weeks);
                sendCmdSet(rebootBean);
            }
        });
    }

    /**
     * 根据最大值和最小值自动生成一个介于两者之间随机数
     */
    private int getRandomNumberByMinAndMax(int min, int max) {
        LogUtils.e("devTest", "randomResult min=" + min + "max=" + max);
        // Gives a value from min up to max minus one. For min 0 and max 60 that is 0 to 59, and
        // for equal bounds it is min itself.
        int randomResult = (int) (Math.random() * (max - min)) + min;
        LogUtils.e("devTest", "randomResult=" + randomResult);
        return randomResult;
    }


    /**
     * All setting changes go through here. The reply is passed to rebootCameraSystemResponse,
     * which stores the setting or shows a failure toast.
     */
    private void sendCmdSet(FixedTimeRebootBean rebootBean) {

        LogUtils.d("TimeScrollView:", "reboot bean:" + new Gson().toJson(rebootBean));
        mSettingHelp.rebootCameraSystem(rebootBean, new RebootCameraListener() {
            @Override
            public void getResultData(@NonNull RebootCameraResp rebootCameraResp) {
                rebootCameraSystemResponse(rebootCameraResp);
            }
        });
    }


    /*
     * 周期重启
     */
    public void restartWeek() {
        weekDialog();
    }

    /**
     * Copies every field of the device's current bean except week, which is replaced by the given
     * list, and then sends it.
     */
    public void setDate(List<Integer> weeks) {
        String json = Arrays.toString(weeks.toArray());
        LogUtils.e("devTest", "weeks==" + json);

        FixedTimeRebootBean rebootBean = new FixedTimeRebootBean();
        rebootBean.setStart_time(mDevice.getFixedTimeRebootBean().getStart_time());
        rebootBean.setStop_time(mDevice.getFixedTimeRebootBean().getStop_time());
        rebootBean.setSwitch_enable(mDevice.getFixedTimeRebootBean().getSwitch_enable());
        rebootBean.setWeek(weeks);
        rebootBean.setFixed_reboot_time(mDevice.getFixedTimeRebootBean().getFixed_reboot_time());
        sendCmdSet(rebootBean);
    }

    @SuppressLint("MissingInflatedId")
    private void weekDialog() {
        Dialog dialog = new Dialog(mActivity, R.style.Bottom_Dialog);
        View view = getLayoutInflater().inflate(R.layout.data_selection_dialog, null);

        dialog.setContentView(view);
        view.findViewById(R.id.ew_check_week1);
        view.findViewById(R.id.ew_check_week2);
        view.findViewById(R.id.ew_check_week3);
        view.findViewById(R.id.ew_check_week4);
        view.findViewById(R.id.ew_check_week5);
        view.findViewById(R.id.ew_check_week6);
        view.findViewById(R.id.ew_check_week7);
        view.findViewById(R.id.ew_check_week8);
        LinearLayout bk_check_week1 = view.findViewById(R.id.bk_check_week1);
        LinearLayout bk_check_week2 = view.findViewById(R.id.bk_check_week2);
        LinearLayout bk_check_week3 = view.findViewById(R.id.bk_check_week3);
        LinearLayout bk_check_week4 = view.findViewById(R.id.bk_check_week4);
        LinearLayout bk_check_week5 = view.findViewById(R.id.bk_check_week5);
        LinearLayout bk_check_week6 = view.findViewById(R.id.bk_check_week6);
        LinearLayout bk_check_week7 = view.findViewById(R.id.bk_check_week7);
        LinearLayout bk_check_week8 = view.findViewById(R.id.bk_check_week8);
        ImageView check_week1 = view.findViewById(R.id.check_week1);
        ImageView check_week2 = view.findViewById(R.id.check_week2);
        ImageView check_week3 = view.findViewById(R.id.check_week3);
        ImageView check_week4 = view.findViewById(R.id.check_week4);
        ImageView check_week5 = view.findViewById(R.id.check_week5);
        ImageView check_week6 = view.findViewById(R.id.check_week6);
        ImageView check_week7 = view.findViewById(R.id.check_week7);
        ImageView check_week8 = view.findViewById(R.id.check_week8);

        // This is the device's own week list and bean, not a new object. Each row's handler clears
        // and refills this list, writes it back and sends that same bean.
        final List list = mDevice.getFixedTimeRebootBean().getWeek();
        // The current choice is found by comparing the week row's label text with each string
        // resource. Only the row whose text matches is highlighted.
        String restartData = cl_restart_week.getRightArrowText();

        if (restartData.equals(getResources().getString(R.string.every_week1))) {
            check_week1.setVisibility(View.VISIBLE);
            bk_check_week1.setBackgroundResource(R.color.color_week_press);
        }
        if (restartData.equals(getResources().getString(R.string.every_week2))) {
            check_week2.setVisibility(View.VISIBLE);
            bk_check_week2.setBackgroundResource(R.color.color_week_press);
        }
        if (restartData.equals(getResources().getString(R.string.every_week3))) {
            check_week3.setVisibility(View.VISIBLE);
            bk_check_week3.setBackgroundResource(R.color.color_week_press);
        }
        if (restartData.equals(getResources().getString(R.string.every_week4))) {
            check_week4.setVisibility(View.VISIBLE);
            bk_check_week4.setBackgroundResource(R.color.color_week_press);
        }
        if (restartData.equals(getResources().getString(R.string.every_week5))) {
            check_week5.setVisibility(View.VISIBLE);
            bk_check_week5.setBackgroundResource(R.color.color_week_press);
        }
        if (restartData.equals(getResources().getString(R.string.every_week6))) {
            check_week6.setVisibility(View.VISIBLE);
            bk_check_week6.setBackgroundResource(R.color.color_week_press);
        }
        if (restartData.equals(getResources().getString(R.string.every_week7))) {
            check_week7.setVisibility(View.VISIBLE);
            bk_check_week7.setBackgroundResource(R.color.color_week_press);
        }
        if (restartData.equals(getResources().getString(R.string.every_day))) {
            check_week8.setVisibility(View.VISIBLE);
            bk_check_week8.setBackgroundResource(R.color.color_week_press);
        }

        FixedTimeRebootBean rebootBean = mDevice.getFixedTimeRebootBean();

        view.findViewById(R.id.ew_check_week1).setOnClickListener(v -> {
            list.clear();
            cl_restart_week.setRightArrowText(R.string.every_week1);
            check_week1.setVisibility(View.VISIBLE);
            bk_check_week1.setBackgroundResource(R.color.color_week_press);

            // Day n is sent as the single value n, here 1. initView later maps it back to
            // weeks[0].
            list.add(1);
            rebootBean.setWeek(list);

            sendCmdSet(rebootBean);
            dialog.dismiss();
        });
        view.findViewById(R.id.ew_check_week2).setOnClickListener(v -> {
            list.clear();
            cl_restart_week.setRightArrowText(R.string.every_week2);
            check_week2.setVisibility(View.VISIBLE);
            bk_check_week2.setBackgroundResource(R.color.color_week_press);
            list.add(2);
            rebootBean.setWeek(list);
            sendCmdSet(rebootBean);
            dialog.dismiss();
        });
        view.findViewById(R.id.ew_check_week3).setOnClickListener(v -> {
            list.clear();
            cl_restart_week.setRightArrowText(R.string.every_week3);
            check_week3.setVisibility(View.VISIBLE);
            bk_check_week3.setBackgroundResource(R.color.color_week_press);
            list.add(3);
            rebootBean.setWeek(list);
            sendCmdSet(rebootBean);
            dialog.dismiss();
        });
        view.findViewById(R.id.ew_check_week4).setOnClickListener(v -> {
            list.clear();
            cl_restart_week.setRightArrowText(R.string.every_week4);
            check_week4.setVisibility(View.VISIBLE);
            bk_check_week4.setBackgroundResource(R.color.color_week_press);
            list.add(4);
            rebootBean.setWeek(list);
            sendCmdSet(rebootBean);
            dialog.dismiss();
        });
        view.findViewById(R.id.ew_check_week5).setOnClickListener(v -> {
            list.clear();
            cl_restart_week.setRightArrowText(R.string.every_week5);
            check_week5.setVisibility(View.VISIBLE);
            bk_check_week5.setBackgroundResource(R.color.color_week_press);
            list.add(5);
            rebootBean.setWeek(list);
            sendCmdSet(rebootBean);
            dialog.dismiss();
        });
        view.findViewById(R.id.ew_check_week6).setOnClickListener(v -> {
            list.clear();
            cl_restart_week.setRightArrowText(R.string.every_week6);
            check_week6.setVisibility(View.VISIBLE);
            bk_check_week6.setBackgroundResource(R.color.color_week_press);
            list.add(6);
            rebootBean.setWeek(list);
            sendCmdSet(rebootBean);
            dialog.dismiss();
        });
        view.findViewById(R.id.ew_check_week7).setOnClickListener(v -> {
            list.clear();
            cl_restart_week.setRightArrowText(R.string.every_week7);
            check_week7.setVisibility(View.VISIBLE);
            bk_check_week7.setBackgroundResource(R.color.color_week_press);
            list.add(7);
            rebootBean.setWeek(list);
            sendCmdSet(rebootBean);
            dialog.dismiss();
        });
        view.findViewById(R.id.ew_check_week8).setOnClickListener(v -> {
            list.clear();
            cl_restart_week.setRightArrowText(R.string.every_day);
            check_week8.setVisibility(View.VISIBLE);
            bk_check_week8.setBackgroundResource(R.color.color_week_press);
            // "Every day" sends all seven days 1 to 7. initView recognises a list of size 7 as
            // every day.
            list.add(1);
            list.add(2);
            list.add(3);
            list.add(4);
            list.add(5);
            list.add(6);
            list.add(7);
            rebootBean.setWeek(list);
            sendCmdSet(rebootBean);
            dialog.dismiss();
        });


        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        // The sheet takes the full screen width. Its height comes from measuring the content with
        // a zero spec, which is unspecified in MeasureSpec terms.
        params.width = getResources().getDisplayMetrics().widthPixels;
        view.measure(0, 0);
        params.height = view.getMeasuredHeight();
        params.alpha = 3f;
        window.setAttributes(params);
        dialog.show();

    }

    /*立即重启*/
    public void restartImmediately() {
        // The analytics event is reported when the user taps, before the confirmation dialog
        // appears.
        MainEventClsLogger.reportEvent("2", "devices_setting_restart_immediately", "devices_setting");
        rebootDevice();
    }


    /**
     * Pads values below 10 with a leading zero, so 3 gives "03" and 24 gives "24".
     */
    private String getStrByNumber(int time) {
        String timeText = "";
        if (time < 10) {
            timeText = "0" + time;
        } else {
            timeText = String.valueOf(time);
        }
        return timeText;
    }

    /**
     * Drops one leading zero and parses the rest, so "03" gives 3 and "00" gives 0. Null, empty or
     * non-numeric text gives 0.
     */
    public int getNumberByStr(String time) {
        try {
            if (!TextUtils.isEmpty(time)) {
                if (time.startsWith("0")) {
                    time = time.substring(1);
                    return Integer.parseInt(time);
                } else {
                    return Integer.parseInt(time);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * A status of 0 stores the setting from the reply and redraws the screen. Any other status
     * shows a failure toast. A null reply is ignored.
     */
    public void rebootCameraSystemResponse(RebootCameraResp event) {
        if (event != null) {
            try {
                if (event.status == 0) {
                    mDevice.setFixedTimeRebootBean(event.getFixed_time_reboot_setting());
                    initView();
                    ToastUtil.showShort(R.string.set_success);
                } else {
                    ToastUtil.showShort(R.string.set_fail);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Nothing runs until the user confirms. A device that is on neither platform only has the
     * dialog dismissed.
     */
    public void rebootDevice() {
        CommonOptionDialog optionDialog = new CommonOptionDialog(mActivity);
        optionDialog.setTitle(mActivity.getResources().getString(R.string.reboot_device_tips));
        optionDialog.setContent(mActivity.getResources().getString(R.string.reboot_device_content));
        optionDialog.setOkClickListener(new CommonOptionDialog.OkClickListener() {
            @Override
            public void okClick() {
                optionDialog.dismissDialog();
                // Belvirex devices use the same call as schedule changes, with no bean. rebootSuccess
                // runs only on a reply with status 0.
                if (mDevice.isPlatformBelvirex()) {
                    mSettingHelp.rebootCameraSystem(null, new RebootCameraListener() {
                        @Override
                        public void getResultData(RebootCameraResp rebootCameraResp) {
                            if (rebootCameraResp != null && rebootCameraResp.status == 0) {
                                LogUtils.d("TimeScrollView:", "重启设备成功！");
                                rebootSuccess();
                            } else {
                                ToastUtil.showShort(R.string.set_fail);
                            }
                        }
                    });

                } else if (mDevice.isPlatformAli()) {
                    // The loading dialog stays up until the callback below dismisses it on the UI
                    // thread.
                    LoadingDialog.show((FragmentActivity) mActivity, getString(R.string.please_wait));
                    IPCManager.getInstance().getDevice(mDevice.getUId()).reboot(new IPanelCallback() {
                        @Override
                        public void onComplete(boolean success, Object response) {
                            // Success and failure are both handled. The result may arrive off the
                            // UI thread, so the follow-up is posted to it.
                            if (success) {
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        LoadingDialog.dismiss(requireActivity());
                                        rebootSuccess();
                                    }
                                });
                            } else {
                                mActivity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        LoadingDialog.dismiss(requireActivity());
                                        ToastUtil.showShort(R.string.set_fail);
                                    }
                                });
                            }
                        }
                    });
                }
            }
        });
        optionDialog.showDialog();
    }

    /**
     * Records the reboot time for this device id and then opens the device list. CLEAR_TOP drops
     * the activities above an existing device list, and the "OnRefresh" extra goes with it.
     */
    private void rebootSuccess() {
        ToastUtil.showShort(mActivity.getResources().getString(R.string.ipc_setting_reboot_success));
        Intent intent = new Intent(mActivity, NewMainDeviceListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("OnRefresh", "OnRefresh");
        AccountManager.saveDeviceRebootTime(mDevice.getDeviceid(), System.currentTimeMillis());
        mActivity.startActivity(intent);
    }

    /**
     * selectDate is not called in this fragment. exitRebootFragment is called both by the back
     * arrow and by system back.
     */
    public interface BaseFragmentListener {

        void selectDate(NewDeviceInfo deviceInfo);

        void exitRebootFragment(NewDeviceInfo deviceInfo);
    }
}
