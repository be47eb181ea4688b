/*
 * Binds the SD-card settings screen's widgets and turns its clicks into calls on the hosting
 * activity. bind inflates through the base class, then stores each looked-up view in a public
 * field so the activity can write capacity, status and progress values straight into them.
 * setInteractor casts the activity to SDCardActivityCallback and keeps it. Every click handler
 * wired in bind goes through that callback, so setInteractor has to run before the user can tap
 * anything.
 */
package com.belvirex.qiaoanzhilian.ali.view.setting.sdcard;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvirex.basic.arch.ext.BaseInteractor;
import com.belvirex.basic.arch.ext.BaseUserInterface;
import com.belvirex.lib_common_ui.view.EnterItemView;
import com.belvirex.lib_common_ui.view.MyProgressView;
import com.belvirex.qiaoanzhilian.R;

public class SDCardUserInterface extends BaseUserInterface {
    /**
     * Cast and stored in setInteractor; the code shown here never reads it.
     */
    private SDCardSettingInteractor mInteractor;
    /**
     * Null until setInteractor runs; each of the four click paths dereferences it.
     */
    private SDCardActivityCallback mCallback;
    public TextView titleName;
    private View rootView;
    public FrameLayout function_fl;
    public ImageView function_iv;
    public TextView sd_use_capacity_tv;
    public TextView sd_total_capacity_tv;
    public TextView sd_residual_capacity_tv;
    public View record_time_rl;
    public MyProgressView myProgressView;
    public EnterItemView enterItemResolution;
    public TextView bt_format;
    public RelativeLayout rl_sd_total_capacity;
    public RelativeLayout rl_sd_remaining_capacity;
    public EnterItemView rl_video_mark_red;
    public EnterItemView enterItemRecordMode;
    public ProgressBar pbTotalCapacity;
    public ProgressBar pbRemainingCapacity;
    public FrameLayout fl_progress;
    public RelativeLayout rl_sd_status;
    public TextView tx_sd_status;

    @Override
    public View bind(Activity activity, int layoutId) {
        // All lookups below use this inflated root. A field stays null if its id is missing from
        // the layout, but the four views given listeners must exist or setOnClickListener throws.
        rootView = super.bind(activity, layoutId);
        titleName = rootView.findViewById(R.id.title_tv);
        function_fl = rootView.findViewById(R.id.function_fl);
        function_iv = rootView.findViewById(R.id.function_iv);
        sd_use_capacity_tv = rootView.findViewById(R.id.sd_use_capacity_tv);
        sd_total_capacity_tv = rootView.findViewById(R.id.sd_total_capacity_tv);
        sd_residual_capacity_tv = rootView.findViewById(R.id.sd_residual_capacity_tv);
        record_time_rl = rootView.findViewById(R.id.record_time_rl);
        myProgressView = rootView.findViewById(R.id.progressView);
        enterItemResolution = rootView.findViewById(R.id.enterItemResolution);
        bt_format = rootView.findViewById(R.id.bt_format);
        rl_sd_total_capacity = rootView.findViewById(R.id.rl_sd_total_capacity);
        rl_sd_remaining_capacity = rootView.findViewById(R.id.rl_sd_remaining_capacity);
        rl_video_mark_red = rootView.findViewById(R.id.rl_video_mark_red);
        enterItemRecordMode = rootView.findViewById(R.id.enterItemRecordMode);
        pbTotalCapacity = rootView.findViewById(R.id.pb_total_capacity);
        pbRemainingCapacity = rootView.findViewById(R.id.pb_remaining_capacity);
        fl_progress = rootView.findViewById(R.id.fl_progress);
        rl_sd_status = rootView.findViewById(R.id.rl_sd_status);
        tx_sd_status = rootView.findViewById(R.id.tx_sd_status);

        // The resolution item calls gotoRecordModel, which opens the record-model activity through
        // the callback rather than changing anything on this screen.
        enterItemResolution.setOnClickListener(view->
            gotoRecordModel()
        );
        // The back button gets no field; it is looked up only to attach its listener.
        rootView.findViewById(R.id.return_back).setOnClickListener(view->
                returnBackClick()
        );
        // Each listener forwards to a public method, so the activity can also trigger the same
        // action without a click.
        rl_video_mark_red.setOnClickListener(view->
                videoMarkRedSet()
        );
        enterItemRecordMode.setOnClickListener(view->
           setRecordMode()
        );
        return rootView;
    }

    public void gotoRecordModel(){
        mCallback.gotoRecordModelActivity();
    }

    public void returnBackClick() {
        mCallback.returnBackClick();
    }

    @Override
    public void setInteractor(Activity activity, BaseInteractor interactor) {
        // The passed activity must implement SDCardActivityCallback and the interactor must be an
        // SDCardSettingInteractor, or these casts throw ClassCastException.
        mInteractor = (SDCardSettingInteractor) interactor;
        mCallback = (SDCardActivityCallback) activity;
    }

    public void setRecordMode() {
        mCallback.setRecordMode();
    }

    public void videoMarkRedSet() {
        mCallback.videoMarkRedSet();
    }
}
