/*
 * Builds a "more" menu dialog for one device, and its rows rearrange by whether cloud storage
 * applies to that device. With cloud storage, the cloud row opens cloud storage, the warning row
 * opens the alarm list and a separate toggle drives message push. Without it, the cloud row is
 * reused as the alarm list and the warning row itself becomes the push toggle. Lock devices show
 * their own rows instead, and these call onShare, onWarmInfoList and onCloud directly. Clicks go
 * to a DialogOnClick host, which can report the push result back through setWarmPush(int);
 * settings are blocked while the device reboots or switches data cards, and a reboot shows a
 * countdown.
 */
package com.belvirex.qiaoanzhilian.ali.view.main_page;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belvirex.biz_dm.config.DeviceConfig;
import com.belvirex.common.AccountManager;
import com.belvirex.common.CommonManager;
import com.belvirex.config.helper.ControlFunctionsHelp;
import com.belvirex.lib_common_ui.toast.ToastUtil;
import com.belvirex.lib_common_ui.view.CountDownTextView;
import com.belvirex.qiaoanzhilian.R;
import com.raldatro.lib_common_data.bean.ali.NewDeviceInfo;

public class ShowMoreDialog extends Dialog {

    /**
     * Spinner standing in for the push toggle in cloud-storage mode until the push state is known.
     */
    private ProgressBar mProgressBarAlarmPush;
    /**
     * Same role for the push icon used when cloud storage is hidden.
     */
    private ProgressBar mProgressbar_alarm_push2;
    private CountDownTextView deviceSettingTv;
    private ImageView tv_warm_message;
    private ImageView tv_show_turn_on;
    /**
     * The reboot, data card switch, cloud storage and lock checks all read this device.
     */
    private NewDeviceInfo mDevice;
    /**
     * Set from outside and read only by setWarmPush(View), where 2 selects the open switch
     * background.
     */
    private int state;

    /**
     * onWarmPush receives the icon that shows the push state in the current mode, so the host
     * knows which view to change.
     */
    public interface DialogOnClick {
        void onShare();

        void onSetting();

        void onCloud();

        void onWarmInfoList();

        void onWarmPush(ImageView imageView);
    }

    /**
     * isShowPushSwitch matters only in cloud-storage mode, where false hides the push row;
     * isFirmUpdate sets the settings icon's selected state.
     */
    public ShowMoreDialog(Context context, DialogOnClick dialogOnClick, boolean isShowPushSwitch, NewDeviceInfo device, boolean isFirmUpdate) {
        super(context, R.style.DialogTheme);
        this.mDevice = device;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_show_more, null);
        setContentView(view);
        view.findViewById(R.id.rl_device_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogOnClick != null) {
                    dialogOnClick.onShare();
                }
            }
        });
        view.findViewById(R.id.rl_device_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reboot is checked before data card switching, so a device doing both shows only
                // the reboot toast; onSetting is not called in either case.
                if (isRebooting()) {
                    ToastUtil.showToast(context.getResources().getString(R.string.device_rebooting));
                    return;
                }
                if (isDataCardSwitchDevice()) {
                    ToastUtil.showToast(context.getResources().getString(R.string.switching_between_data_cards));
                    return;
                }
                if (dialogOnClick != null) {
                    dialogOnClick.onSetting();
                }
            }
        });

        LinearLayout rl_first= (LinearLayout)view.findViewById(R.id.rl_first);
        LinearLayout rl_second= (LinearLayout)view.findViewById(R.id.rl_second);
        LinearLayout rl_lock_door= (LinearLayout)view.findViewById(R.id.rl_lock_door);
        View rl_device_clound = view.findViewById(R.id.rl_device_clound);
        ImageView tv_device_clound = (ImageView) view.findViewById(R.id.tv_device_clound);
        TextView tx_device_clound = (TextView) view.findViewById(R.id.tx_device_clound);
        tv_warm_message = (ImageView) view.findViewById(R.id.tv_warm_message);
        TextView tv_warning_push = (TextView) view.findViewById(R.id.tv_warning_push);
        TextView tx_warm_message = (TextView) view.findViewById(R.id.tx_warm_message);
        LinearLayout ll_warning_push = (LinearLayout) view.findViewById(R.id.warning_push);
        mProgressBarAlarmPush = (ProgressBar) view.findViewById(R.id.progressbar_alarm_push);
        mProgressbar_alarm_push2 = (ProgressBar) view.findViewById(R.id.progressbar_alarm_push2);

        ImageView iv_device_setting = (ImageView) view.findViewById(R.id.tv_device_setting);
        iv_device_setting.setSelected(isFirmUpdate);

        //是否显示云存储
        if (isShowCloudStorageItem()) {
            //显示云存储，按需隐藏预警推送
            ImageView iv_ai_tag = (ImageView) view.findViewById(R.id.iv_ai_tag);
            Glide.with(context).asGif().load(R.mipmap.ic_ai_tag).into(iv_ai_tag);
            // The AI corner marker shows only when the device flags it with 1 and AI analysis
            // isn't hidden app-wide; the GIF is loaded even when the marker stays hidden.
            if (device != null && device.getDeviceInfo().getShowAICornerMarker() == 1 && !ControlFunctionsHelp.hideAiAnalyzeFunction()) {
                iv_ai_tag.setVisibility(View.VISIBLE);
            } else {
                iv_ai_tag.setVisibility(View.GONE);
            }
            // INVISIBLE keeps the row's space, so the other items don't move.
            if (!isShowPushSwitch) {
                ll_warning_push.setVisibility(View.INVISIBLE);
            }
            // Ali-platform devices label the push item as message notification, all others as
            // device message.
            if (device != null && device.isPlatformAli()) {
                tv_warning_push.setText(context.getString(R.string.message_notify));
            } else {
                tv_warning_push.setText(context.getString(R.string.device_message));
            }
        } else {
            // Without cloud storage the cloud item is reused as the alarm message list, and the
            // push row is always hidden because the warning item takes over its toggle.
            tv_device_clound.setImageResource(R.drawable.show_device_warm);
            tx_device_clound.setText(context.getString(R.string.alarm_msg_list));
            tv_warm_message.setImageResource(R.drawable.icon_turn_on_blue);
            if(device != null && device.isPlatformAli()){
                tx_warm_message.setText(context.getString(R.string.message_notify));
            }else{
                tx_warm_message.setText(context.getString(R.string.device_message));
            }
            ll_warning_push.setVisibility(View.INVISIBLE);

            //AI角标
            ImageView iv_ai_tag = (ImageView) view.findViewById(R.id.iv_ai_tag_1);
            Glide.with(context).asGif().load(R.mipmap.ic_ai_tag).into(iv_ai_tag);
            if (device != null && device.getDeviceInfo().getShowAICornerMarker() == 1 && !ControlFunctionsHelp.hideAiAnalyzeFunction()) {
                iv_ai_tag.setVisibility(View.VISIBLE);
            } else {
                iv_ai_tag.setVisibility(View.GONE);
            }
        }

        rl_device_clound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogOnClick != null) {
                    // The mode is recomputed at click time, so it follows CommonManager's current
                    // setting rather than the one used to build the layout.
                    if (isShowCloudStorageItem()) {
                        dialogOnClick.onCloud();
                    } else {
                        dialogOnClick.onWarmInfoList();
                    }
                }
            }
        });

        view.findViewById(R.id.rl_device_warm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogOnClick != null) {
                    if (isShowCloudStorageItem()) {
                        dialogOnClick.onWarmInfoList();
                    } else {
                        // Passes tv_warm_message, the icon this mode uses for push state.
                        dialogOnClick.onWarmPush(tv_warm_message);
                    }
                }
            }
        });
        // The lock-device items skip the mode check and always call the same handlers.
        view.findViewById(R.id.rl_lock_device_share).setOnClickListener(v->{
            if (dialogOnClick != null) {
                dialogOnClick.onShare();
            }
        });
        view.findViewById(R.id.rl_lock_warm_message).setOnClickListener(v->{
            if (dialogOnClick != null) {
                dialogOnClick.onWarmInfoList();
            }
        });
        view.findViewById(R.id.rl_lock_device_clound).setOnClickListener(v->{
            if (dialogOnClick != null) {
                dialogOnClick.onCloud();
            }
        });

        tv_show_turn_on = (ImageView) view.findViewById(R.id.tv_show_turn_on);
        // The initial push state goes to the icon this mode shows; the other icon keeps its layout
        // state.
        if (isShowCloudStorageItem()) {
            initWarmStatusUI(device, tv_show_turn_on, mProgressBarAlarmPush);
        } else {
            initWarmStatusUI(device, tv_warm_message, mProgressbar_alarm_push2);
        }

        tv_show_turn_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogOnClick != null) {
                    dialogOnClick.onWarmPush(tv_show_turn_on);
                }
            }
        });
        deviceSettingTv = (CountDownTextView) view.findViewById(R.id.device_setting);

        if (isRebooting()) {
            long timeDiff = AccountManager.getDeviceRebootTime(mDevice.getDeviceid());
            // Elapsed time since the stored reboot time, folded into a one-minute window. Example:
            // 20 000 ms elapsed leaves 40 000 ms; 130 000 ms elapsed folds to 10 000 and leaves 50
            // 000.
            long startTime = System.currentTimeMillis() - timeDiff;
            long interval = 60 * 1000;
            if (startTime > interval) {
                startTime = startTime % interval;
            }
            long millisInFuture = interval - startTime;
            deviceSettingTv.setTextColor(context.getResources().getColor(R.color.mainThemeColor));
            // The text takes the theme colour while counting and returns to the title colour when
            // the countdown ends.
            deviceSettingTv.startCountDown(millisInFuture, () -> deviceSettingTv.setTextColor(context.getResources().getColor(R.color.black_title1)));
        } else {
            deviceSettingTv.setTextColor(context.getResources().getColor(R.color.black_title1));
        }

        // 是否是锁设备
        if(DeviceConfig.isLockDoor(mDevice)){
            // Both standard rows are swapped for the lock row after all the standard setup above
            // has already run.
            rl_lock_door.setVisibility(View.VISIBLE);
            rl_first.setVisibility(View.GONE);
            rl_second.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the on or off icon from the device's push flag and swaps the spinner out; with a null
     * device both keep their layout state.
     */
    private void initWarmStatusUI(NewDeviceInfo device, ImageView tv_warm_message, ProgressBar mProgressbar) {
        if (device != null) {
            if (device.getMsgPushEnable()) {
                tv_warm_message.setImageResource(R.drawable.icon_turn_on_blue);
            } else {
                tv_warm_message.setImageResource(R.drawable.icon_turn_off_blue);
            }
            mProgressbar.setVisibility(View.GONE);
            tv_warm_message.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 是否是切数据卡设备
     */
    private boolean isDataCardSwitchDevice() {
        // A device counts as switching only when the stored soft-switch id is non-empty and equals
        // its own id.
        String softSwitchDid = AccountManager.getDoubleFlowCardSoftSwitch(mDevice.getDeviceid());
        return !TextUtils.isEmpty(softSwitchDid) && mDevice.getDeviceid().equals(softSwitchDid);
    }

    private boolean isRebooting() {
        // Any stored reboot time above zero means a reboot is in progress.
        return AccountManager.getDeviceRebootTime(mDevice.getUId()) > 0;
    }

    /**
     *  判断是否显示云存储项目
     *
     */
    private boolean isShowCloudStorageItem() {
        // Needs both the app-wide cloud storage switch and device support; recomputed on every
        // call.
        return CommonManager.isOpenCloudStorage() && !DeviceConfig.notSupportCloudFunctionV2(mDevice);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * Applies a push result to the icon the current mode uses: 1 shows on, any other value shows
     * off. Nothing changes if that mode's spinner view was not found.
     */
    public void setWarmPush(int state) {
        if (isShowCloudStorageItem()) {
            //判断云存储是否显示
            if (mProgressBarAlarmPush != null) {
                if (state == 1) {
                    tv_show_turn_on.setImageResource(R.drawable.icon_turn_on_blue);
                } else {
                    tv_show_turn_on.setImageResource(R.drawable.icon_turn_off_blue);
                }
                mProgressBarAlarmPush.setVisibility(View.GONE);
                tv_show_turn_on.setVisibility(View.VISIBLE);
            }
        } else {
            //判断云存储隐藏，预警推送是否显示
            if (mProgressbar_alarm_push2 != null) {
                if (state == 1) {
                    tv_warm_message.setImageResource(R.drawable.icon_turn_on_blue);
                } else {
                    tv_warm_message.setImageResource(R.drawable.icon_turn_off_blue);
                }
                mProgressbar_alarm_push2.setVisibility(View.GONE);
                tv_warm_message.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The background follows the stored state, not the int given to setWarmPush(int): 2 opens the
     * switch, anything else closes it.
     */
    public void setWarmPush(View view) {
        if (getState() == 2) {
            view.setBackgroundResource(R.drawable.switch_open);
        } else {
            view.setBackgroundResource(R.drawable.switch_close);
        }
    }

}
