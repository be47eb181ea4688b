/*
 * Holds the views and ten boolean state variables of the device playback screen layout, for use
 * with the Android data binding library. The constructor sets each view reference once, from the
 * view array the subclass maps out of the inflated layout. The getters read the boolean fields
 * directly. The setters are abstract, so the implementing subclass can mark a value dirty and
 * schedule a rebind that pushes it into the views. The static inflate and bind methods build an
 * instance from the activity_camera_sd_playback layout, using the default binding component unless
 * one is given.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.belvirex.lib_common_ui.view.CustomScrollView;
import com.belvirex.lib_common_ui.view.SuperSwipeRefreshLayout;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.ui.activity.jartc.CameraStatusView;
import com.belvirex.qiaoanzhilian.ui.activity.play.CloudBannerView;
import com.belvirex.qiaoanzhilian.ui.player.widgets.NavigationBar;
import com.belvirex.qiaoanzhilian.ui.player.widgets.PlayerControlPanel;
import com.belvirex.qiaoanzhilian.ui.player.widgets.SolidPlayerControlPanel;
import com.belvirex.qiaoanzhilian.ui.player.widgets.monitor.MultiMonitorView;
import com.belvirex.qiaoanzhilian.ui.player.widgets.panel.EventFilteringControlPanel;
import com.belvirex.qiaoanzhilian.ui.player.widgets.panel.TimeLineControlPanel;

/**
 * 设备回放界面
 * 此界面由 [多预览控制层|单预览控制层|事件列表|时间轴|云存套餐]
 * 组成
 */
public abstract class ActivityCameraSdPlaybackBinding extends ViewDataBinding {
    @NonNull
    public final CloudBannerView bannerView;

    @NonNull
    public final ConstraintLayout clRoot;

    @NonNull
    public final ConstraintLayout constraint;

    /**
     * Receives the full-screen, live-enable, pause, playback-state and show values through the
     * widget binding adapters, so setting any of those variables changes this panel on the next
     * rebind.
     */
    @NonNull
    public final PlayerControlPanel controlPanel;

    /**
     * Shown only while mFullScreen is false.
     */
    @NonNull
    public final EventFilteringControlPanel eventFilteringPanel;

    @NonNull
    public final AppCompatImageView guideIv;

    @NonNull
    public final RelativeLayout guideLayout;

    @NonNull
    public final AppCompatTextView guideTv1;

    @NonNull
    public final RelativeLayout innerContent;

    @NonNull
    public final AppCompatImageView ivRadicalOpenCloudStorage;

    @NonNull
    public final AppCompatImageView ivReplay;

    @NonNull
    public final LinearLayoutCompat linController;

    /**
     * Visible only in event list mode when mHasData is false, so it and refreshLayout are never
     * shown together.
     */
    @NonNull
    public final LinearLayout linEmptyEvent;

    /**
     * Told about full-screen changes through the same adapter as controlPanel and navigationBar.
     */
    @NonNull
    public final MultiMonitorView multiMonitor;

    /**
     * Shown when the media controller is shown, and otherwise only when live view is disabled.
     */
    @NonNull
    public final NavigationBar navigationBar;

    @NonNull
    public final CustomScrollView nestScrollView;

    /**
     * Visible only in event list mode when mHasData is true.
     */
    @NonNull
    public final SuperSwipeRefreshLayout refreshLayout;

    @NonNull
    public final TimeLineControlPanel rlTimeAxis;

    @NonNull
    public final RecyclerView rvEventList;

    @NonNull
    public final SeekBar sbTime;

    /**
     * Hidden while mThreeType is true; otherwise it gets the same live-enable, pause and
     * playback-state values as controlPanel.
     */
    @NonNull
    public final SolidPlayerControlPanel solidControlPanel;

    /**
     * Its bottom margin switches between the dp_48 and dp_0 dimensions, depending on the
     * three-type, four-type and full-screen values.
     */
    @NonNull
    public final CameraStatusView statusView;

    @NonNull
    public final AppCompatTextView tvBeginTime;

    @NonNull
    public final AppCompatTextView tvEndTime;

    @NonNull
    public final AppCompatTextView tvKnow;

    @NonNull
    public final AppCompatTextView tvModeSwitch;

    /**
     * Bindable state, read by the getters below; the subclass setters write these fields, and
     * executeBindings copies them into locals at the start of each pass.
     */
    @Bindable
    public boolean mHasData;

    @Bindable
    public boolean mLiveEnable;

    @Bindable
    public boolean mIsPlackPause;

    /**
     * When both mThreeType and mFourType are false, the screen counts as a single preview, which
     * lifts statusView whenever it is not in full screen.
     */
    @Bindable
    public boolean mThreeType;

    @Bindable
    public boolean mFourType;

    @Bindable
    public boolean mIsPlaybackState;

    @Bindable
    public boolean mShowMediaController;

    @Bindable
    public boolean mFullScreen;

    @Bindable
    public boolean mIsEventListMode;

    @Bindable
    public boolean mNoVideoTime;

    /**
     * Takes the views in a fixed order that the subclass constructor matches slot by slot, so
     * adding a view means changing this parameter list and that slot list together.
     * _localFieldCount goes on to ViewDataBinding, and the subclass passes 0 because it tracks no
     * observable fields.
     */
    public ActivityCameraSdPlaybackBinding(Object _bindingComponent, View _root, int _localFieldCount, CloudBannerView bannerView, ConstraintLayout clRoot, ConstraintLayout constraint, PlayerControlPanel controlPanel, EventFilteringControlPanel eventFilteringPanel, AppCompatImageView guideIv, RelativeLayout guideLayout, AppCompatTextView guideTv1, RelativeLayout innerContent, AppCompatImageView ivRadicalOpenCloudStorage, AppCompatImageView ivReplay, LinearLayoutCompat linController, LinearLayout linEmptyEvent, MultiMonitorView multiMonitor, NavigationBar navigationBar, CustomScrollView nestScrollView, SuperSwipeRefreshLayout refreshLayout, TimeLineControlPanel rlTimeAxis, RecyclerView rvEventList, SeekBar sbTime, SolidPlayerControlPanel solidControlPanel, CameraStatusView statusView, AppCompatTextView tvBeginTime, AppCompatTextView tvEndTime, AppCompatTextView tvKnow, AppCompatTextView tvModeSwitch) {
        super(_bindingComponent, _root, _localFieldCount);
        this.bannerView = bannerView;
        this.clRoot = clRoot;
        this.constraint = constraint;
        this.controlPanel = controlPanel;
        this.eventFilteringPanel = eventFilteringPanel;
        this.guideIv = guideIv;
        this.guideLayout = guideLayout;
        this.guideTv1 = guideTv1;
        this.innerContent = innerContent;
        this.ivRadicalOpenCloudStorage = ivRadicalOpenCloudStorage;
        this.ivReplay = ivReplay;
        this.linController = linController;
        this.linEmptyEvent = linEmptyEvent;
        this.multiMonitor = multiMonitor;
        this.navigationBar = navigationBar;
        this.nestScrollView = nestScrollView;
        this.refreshLayout = refreshLayout;
        this.rlTimeAxis = rlTimeAxis;
        this.rvEventList = rvEventList;
        this.sbTime = sbTime;
        this.solidControlPanel = solidControlPanel;
        this.statusView = statusView;
        this.tvBeginTime = tvBeginTime;
        this.tvEndTime = tvEndTime;
        this.tvKnow = tvKnow;
        this.tvModeSwitch = tvModeSwitch;
    }

    /**
     * Abstract so the subclass can tie dirty-flag marking and rebind scheduling to the store; the
     * matching getter only reads the field and never triggers a rebind.
     */
    public abstract void setHasData(boolean hasData);

    public boolean getHasData() {
        return mHasData;
    }

    public abstract void setLiveEnable(boolean liveEnable);

    public boolean getLiveEnable() {
        return mLiveEnable;
    }

    public abstract void setIsPlackPause(boolean isPlackPause);

    public boolean getIsPlackPause() {
        return mIsPlackPause;
    }

    public abstract void setThreeType(boolean threeType);

    public boolean getThreeType() {
        return mThreeType;
    }

    public abstract void setFourType(boolean fourType);

    public boolean getFourType() {
        return mFourType;
    }

    public abstract void setIsPlaybackState(boolean isPlaybackState);

    public boolean getIsPlaybackState() {
        return mIsPlaybackState;
    }

    public abstract void setShowMediaController(boolean showMediaController);

    public boolean getShowMediaController() {
        return mShowMediaController;
    }

    public abstract void setFullScreen(boolean fullScreen);

    public boolean getFullScreen() {
        return mFullScreen;
    }

    public abstract void setIsEventListMode(boolean isEventListMode);

    public boolean getIsEventListMode() {
        return mIsEventListMode;
    }

    public abstract void setNoVideoTime(boolean noVideoTime);

    public boolean getNoVideoTime() {
        return mNoVideoTime;
    }

    /**
     * Uses the default binding component from DataBindingUtil; with attachToRoot true, the
     * inflated layout is added to root.
     */
    @NonNull
    public static ActivityCameraSdPlaybackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCameraSdPlaybackBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and attachToRoot false, so the returned root view is detached and
     * its layout_ attributes are not applied against any parent.
     */
    @Deprecated
    @NonNull
    public static ActivityCameraSdPlaybackBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityCameraSdPlaybackBinding>inflateInternal(inflater, R.layout.activity_camera_sd_playback, null, false, component);
    }

    @Deprecated
    @NonNull
    public static ActivityCameraSdPlaybackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ActivityCameraSdPlaybackBinding>inflateInternal(inflater, R.layout.activity_camera_sd_playback, root, attachToRoot, component);
    }

    /**
     * Binds a view that was already inflated from this layout instead of inflating a new one.
     */
    public static ActivityCameraSdPlaybackBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityCameraSdPlaybackBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up or creates the binding for the view under the activity_camera_sd_playback
        // layout id and casts the result to this type.
        return (ActivityCameraSdPlaybackBinding)bind(component, view, R.layout.activity_camera_sd_playback);
    }
}
