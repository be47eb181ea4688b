/*
 * Implements the playback screen binding: it maps the inflated layout's views into the base class
 * and turns the boolean variables into view updates through a bit set of dirty flags. A setter
 * stores its value, sets its bit under the object lock and requests a rebind. executeBindings then
 * takes and clears the bits and works out derived values, such as which event views to show,
 * whether the navigation bar shows and the status view margin. It calls only the binding adapters
 * whose inputs changed. The constructor ends with invalidateAll, so the first pass sets every
 * bound view.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.belvirex.qiaoanzhilian.R;

public class ActivityCameraSdPlaybackBindingImpl extends ActivityCameraSdPlaybackBinding  {

    /**
     * There are no included layouts; sViewsWithIds lists the views that have ids but no binding
     * expressions and gives each one its slot in the bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 9 to 25 hold plain id views, while slots 0 to 8 hold the root and the tagged views
        // that binding expressions drive, which is why mapBindings is given 26 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.nest_scroll_view, 9);
        sViewsWithIds.put(R.id.inner_content, 10);
        sViewsWithIds.put(R.id.constraint, 11);
        sViewsWithIds.put(R.id.lin_controller, 12);
        sViewsWithIds.put(R.id.tv_begin_time, 13);
        sViewsWithIds.put(R.id.sb_time, 14);
        sViewsWithIds.put(R.id.tv_end_time, 15);
        sViewsWithIds.put(R.id.iv_replay, 16);
        sViewsWithIds.put(R.id.rv_event_list, 17);
        sViewsWithIds.put(R.id.rl_time_axis, 18);
        sViewsWithIds.put(R.id.banner_view, 19);
        sViewsWithIds.put(R.id.iv_radical_open_cloud_storage, 20);
        sViewsWithIds.put(R.id.tv_mode_switch, 21);
        sViewsWithIds.put(R.id.guide_layout, 22);
        sViewsWithIds.put(R.id.guide_iv, 23);
        sViewsWithIds.put(R.id.guide_tv1, 24);
        sViewsWithIds.put(R.id.tv_know, 25);
    }

    public ActivityCameraSdPlaybackBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills a 26-slot array by tag and by the id
        // table; the private constructor then casts it slot by slot into the base class fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private ActivityCameraSdPlaybackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of local observable fields, consistent with onFieldChange ignoring
        // every field change.
        super(bindingComponent, root, 0
            , (com.belvirex.qiaoanzhilian.ui.activity.play.CloudBannerView) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[11]
            , (com.belvirex.qiaoanzhilian.ui.player.widgets.PlayerControlPanel) bindings[3]
            , (com.belvirex.qiaoanzhilian.ui.player.widgets.panel.EventFilteringControlPanel) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[23]
            , (android.widget.RelativeLayout) bindings[22]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[24]
            , (android.widget.RelativeLayout) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[20]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[12]
            , (android.widget.LinearLayout) bindings[7]
            , (com.belvirex.qiaoanzhilian.ui.player.widgets.monitor.MultiMonitorView) bindings[1]
            , (com.belvirex.qiaoanzhilian.ui.player.widgets.NavigationBar) bindings[8]
            , (com.belvirex.lib_common_ui.view.CustomScrollView) bindings[9]
            , (com.belvirex.lib_common_ui.view.SuperSwipeRefreshLayout) bindings[6]
            , (com.belvirex.qiaoanzhilian.ui.player.widgets.panel.TimeLineControlPanel) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (android.widget.SeekBar) bindings[14]
            , (com.belvirex.qiaoanzhilian.ui.player.widgets.SolidPlayerControlPanel) bindings[2]
            , (com.belvirex.qiaoanzhilian.ui.activity.jartc.CameraStatusView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[25]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
            );
        // Clears the tags that mapping used to find these nine views, then tags the root so the
        // binding can be found from it. invalidateAll has to come last so that the first
        // executeBindings applies every adapter.
        this.clRoot.setTag(null);
        this.controlPanel.setTag(null);
        this.eventFilteringPanel.setTag(null);
        this.linEmptyEvent.setTag(null);
        this.multiMonitor.setTag(null);
        this.navigationBar.setTag(null);
        this.refreshLayout.setTag(null);
        this.solidControlPanel.setTag(null);
        this.statusView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Overwrites the flags with the invalidate-all bit instead of OR-ing it in; each top-level
        // condition in executeBindings includes 0x400 in its mask, so everything rebinds.
        synchronized(this) {
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work while any dirty bit remains, which is from a setter or
        // invalidateAll until executeBindings clears the bits.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (30 == variableId) {
            setHasData((boolean) variable);
        }
        else if (101 == variableId) {
            setLiveEnable((boolean) variable);
        }
        else if (111 == variableId) {
            setNoVideoTime((boolean) variable);
        }
        else if (71 == variableId) {
            setIsPlackPause((boolean) variable);
        }
        else if (24 == variableId) {
            setFourType((boolean) variable);
        }
        else if (74 == variableId) {
            setIsPlaybackState((boolean) variable);
        }
        else if (53 == variableId) {
            setIsEventListMode((boolean) variable);
        }
        else if (144 == variableId) {
            setShowMediaController((boolean) variable);
        }
        else if (192 == variableId) {
            setThreeType((boolean) variable);
        }
        else if (25 == variableId) {
            setFullScreen((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHasData(boolean HasData) {
        this.mHasData = HasData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    @Override
    public void setLiveEnable(boolean LiveEnable) {
        this.mLiveEnable = LiveEnable;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(101);
        super.requestRebind();
    }
    @Override
    public void setNoVideoTime(boolean NoVideoTime) {
        this.mNoVideoTime = NoVideoTime;
    }
    @Override
    public void setIsPlackPause(boolean isPlackPause) {
        this.mIsPlackPause = isPlackPause;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(71);
        super.requestRebind();
    }
    @Override
    public void setFourType(boolean FourType) {
        this.mFourType = FourType;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    @Override
    public void setIsPlaybackState(boolean isPlaybackState) {
        this.mIsPlaybackState = isPlaybackState;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(74);
        super.requestRebind();
    }
    @Override
    public void setIsEventListMode(boolean isEventListMode) {
        this.mIsEventListMode = isEventListMode;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }
    @Override
    public void setShowMediaController(boolean ShowMediaController) {
        this.mShowMediaController = ShowMediaController;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(144);
        super.requestRebind();
    }
    @Override
    public void setThreeType(boolean ThreeType) {
        this.mThreeType = ThreeType;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(192);
        super.requestRebind();
    }
    @Override
    public void setFullScreen(boolean fullScreen) {
        this.mFullScreen = fullScreen;
        synchronized(this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Snapshots the flags and clears them under the lock, so a setter that runs during this
        // pass sets fresh bits and schedules another rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean hasData = mHasData;
        boolean liveEnable = mLiveEnable;
        float statusViewMarginBottom = 0;
        boolean isPlackPause = mIsPlackPause;
        boolean fourType = mFourType;
        boolean isPlaybackState = mIsPlaybackState;
        boolean isEventListMode = mIsEventListMode;
        boolean showMediaController = mShowMediaController;
        boolean threeType = mThreeType;
        boolean fullScreen = mFullScreen;
        // No setter ever sets bits 0x800 and above; they record which branch a condition took, so
        // later steps compute a value only when that branch needs it. For example, event list mode
        // sets 0x1000, which lets the empty-list flag be computed below.
        if ((dirtyFlags & 0x441L) != 0) {
            if (isEventListMode) {
                dirtyFlags |= 0x1000L | 0x40000L;
            } else {
                dirtyFlags |= 0x800L | 0x20000L;
            }
        }
        if ((dirtyFlags & 0x482L) != 0) {
            if (showMediaController) {
                dirtyFlags |= 0x400000L;
            } else {
                dirtyFlags |= 0x200000L;
            }
        }
        boolean statusViewLifted = false;
        boolean notThreeType = false;
        // 0x710 covers fourType, threeType, fullScreen and invalidate-all, which are the inputs to
        // the single-preview check and the status view margin.
        if ((dirtyFlags & 0x710L) != 0) {
            notThreeType = !threeType;
            if (notThreeType) {
                dirtyFlags |= 0x100000L;
            } else {
                dirtyFlags |= 0x80000L;
            }
        }
        boolean notFullScreen = false;
        if ((dirtyFlags & 0x600L) != 0) {
            notFullScreen = !fullScreen;
        }
        boolean emptyEventVisible = false;
        // emptyEventVisible becomes !hasData only when the event-list branch set 0x1000; otherwise
        // it stays false.
        if ((dirtyFlags & 0x41000L) != 0) {
            if ((dirtyFlags & 0x1000L) != 0) {
                emptyEventVisible = !hasData;
            }
        }
        boolean liveDisabled = false;
        if ((dirtyFlags & 0x200000L) != 0) {
            liveDisabled = !liveEnable;
        }
        boolean notFourType = false;
        // fourType is read only when threeType is false, so the single-preview check
        // short-circuits like !threeType && !fourType.
        if ((dirtyFlags & 0x100000L) != 0) {
            notFourType = !fourType;
        }
        // event list views are only shown in event list mode
        boolean eventListVisible = false;
        if ((dirtyFlags & 0x441L) != 0) {
            // Example: isEventListMode true and hasData false give emptyEventVisible true and
            // eventListVisible false, so linEmptyEvent shows and refreshLayout hides; outside
            // event list mode both are false.
            emptyEventVisible = isEventListMode ? emptyEventVisible : false;
            eventListVisible = isEventListMode ? hasData : false;
        } else {
            emptyEventVisible = false;
        }
        boolean singlePreview = false;
        if ((dirtyFlags & 0x710L) != 0) {
            // Example: threeType false and fourType false give singlePreview true and set 0x4000;
            // if either type is true, the result is false.
            singlePreview = notThreeType ? notFourType : false;
            if (singlePreview) {
                dirtyFlags |= 0x4000L;
            } else {
                dirtyFlags |= 0x2000L;
            }
        }
        boolean navigationBarShow = false;
        if ((dirtyFlags & 0x482L) != 0) {
            // Shown when the media controller is shown; otherwise it follows !liveEnable. Example:
            // showMediaController false and liveEnable false give true.
            navigationBarShow = showMediaController ? true : liveDisabled;
        }
        // Recomputed here because a change to threeType or fourType alone does not match the 0x600
        // mask above, which would leave notFullScreen false and keep the margin at dp_0 outside
        // full screen.
        if ((dirtyFlags & 0x4000L) != 0) {
            notFullScreen = !fullScreen;
        }
        if ((dirtyFlags & 0x710L) != 0) {
            // the status view is lifted only for a single preview outside full screen
            statusViewLifted = singlePreview ? notFullScreen : false;
            dirtyFlags |= statusViewLifted ? 0x10000L : 0x8000L;
            // Example: a single preview outside full screen resolves dp_48 from the status view's
            // resources, and any other case resolves dp_0.
            statusViewMarginBottom = this.statusView.getResources().getDimension(statusViewLifted ? R.dimen.dp_48 : R.dimen.dp_0);
        }
        // Each adapter call runs only when its inputs' bits are in the snapshot; full screen
        // reaches three widgets and hides the filtering panel.
        if ((dirtyFlags & 0x600L) != 0) {
            com.belvirex.qiaoanzhilian.ui.player.widgets.tools.WidgetsBindingAdapter.bindFullScreen(this.controlPanel, fullScreen);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.eventFilteringPanel, notFullScreen);
            com.belvirex.qiaoanzhilian.ui.player.widgets.tools.WidgetsBindingAdapter.bindFullScreen(this.multiMonitor, fullScreen);
            com.belvirex.qiaoanzhilian.ui.player.widgets.tools.WidgetsBindingAdapter.bindFullScreen(this.navigationBar, fullScreen);
        }
        if ((dirtyFlags & 0x402L) != 0) {
            com.belvirex.qiaoanzhilian.ui.player.widgets.tools.WidgetsBindingAdapter.bindLiveEnable(this.controlPanel, liveEnable);
            com.belvirex.qiaoanzhilian.ui.player.widgets.tools.WidgetsBindingAdapter.bindLiveEnable(this.solidControlPanel, liveEnable);
        }
        if ((dirtyFlags & 0x408L) != 0) {
            com.belvirex.qiaoanzhilian.ui.player.widgets.tools.WidgetsBindingAdapter.bindingPlayBackPause(this.controlPanel, isPlackPause);
            com.belvirex.qiaoanzhilian.ui.player.widgets.tools.WidgetsBindingAdapter.bindingPlayBackPause(this.solidControlPanel, isPlackPause);
        }
        if ((dirtyFlags & 0x420L) != 0) {
            com.belvirex.qiaoanzhilian.ui.player.widgets.tools.WidgetsBindingAdapter.bindPlayBackState(this.controlPanel, isPlaybackState);
            com.belvirex.qiaoanzhilian.ui.player.widgets.tools.WidgetsBindingAdapter.bindPlayBackState(this.solidControlPanel, isPlaybackState);
        }
        if ((dirtyFlags & 0x480L) != 0) {
            com.belvirex.qiaoanzhilian.ui.player.widgets.tools.WidgetsBindingAdapter.bindShow(this.controlPanel, showMediaController);
        }
        if ((dirtyFlags & 0x441L) != 0) {
            // Both visibilities are set together from the same mask, so the empty view and the
            // list never fall out of step.
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.linEmptyEvent, emptyEventVisible);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.refreshLayout, eventListVisible);
        }
        if ((dirtyFlags & 0x482L) != 0) {
            com.belvirex.qiaoanzhilian.ui.player.widgets.tools.WidgetsBindingAdapter.bindShow(this.navigationBar, navigationBarShow);
        }
        if ((dirtyFlags & 0x500L) != 0) {
            // Example: threeType true hides the solid control panel, while a change to fourType
            // alone leaves it untouched because 0x500 lacks bit 0x10.
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.solidControlPanel, notThreeType);
        }
        if ((dirtyFlags & 0x710L) != 0) {
            // Applied whenever any input to the single-preview or full-screen state changed, using
            // the dimension resolved above.
            com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.setMarginBottom(this.statusView, statusViewMarginBottom);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): hasData
        flag 1 (0x2L): liveEnable
        flag 3 (0x8L): isPlackPause
        flag 4 (0x10L): fourType
        flag 5 (0x20L): isPlaybackState
        flag 6 (0x40L): isEventListMode
        flag 7 (0x80L): showMediaController
        flag 8 (0x100L): threeType
        flag 9 (0x200L): fullScreen
        flag 10 (0x400L): invalidate all
    flag mapping end*/
}
