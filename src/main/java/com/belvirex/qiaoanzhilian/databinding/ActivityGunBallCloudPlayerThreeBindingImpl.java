/*
 * Binds the player screen's views to ten state fields, using a bitmask of dirty flags so that each
 * rebind only updates views whose inputs changed. Each setter that affects views stores its value,
 * ORs in one bit, fires notifyPropertyChanged with the matching variable id and requests a rebind.
 * executeBindings then takes a snapshot of the flags and clears them. It derives inverted and
 * compound values such as "channelNum >= 4 and not playing", and pushes them through ViewAdapter
 * only for the masks that overlap the snapshot. Bit 0x400 means "everything" and is part of every
 * mask, so invalidateAll refreshes all views at once.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belvirex.lib_common_ui.view.CircleProgress;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter;
import com.belvirex.qiaoanzhilian.ui.activity.play.widget.ConfigurableFrameLayout;
import com.raldatro.lib_video.ijk.IjkVideoView;

public class ActivityGunBallCloudPlayerThreeBindingImpl extends ActivityGunBallCloudPlayerThreeBinding  {

    /**
     * Null because the layout contains no included binding layouts that need their own binding
     * objects.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression go into slots 23–39 of the bindings
        // array. Slots 0–22 are filled from the views' binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.camera_scroll_layout, 23);
        sViewsWithIds.put(R.id.line_ijk1, 24);
        sViewsWithIds.put(R.id.ijkVideoView, 25);
        sViewsWithIds.put(R.id.line_ijk2, 26);
        sViewsWithIds.put(R.id.lin_live_content2, 27);
        sViewsWithIds.put(R.id.ijkVideoView2, 28);
        sViewsWithIds.put(R.id.ijkVideoView3, 29);
        sViewsWithIds.put(R.id.cowelf_iv, 30);
        sViewsWithIds.put(R.id.hud_view, 31);
        sViewsWithIds.put(R.id.circle_progress, 32);
        sViewsWithIds.put(R.id.return_back, 33);
        sViewsWithIds.put(R.id.tv_title, 34);
        sViewsWithIds.put(R.id.iv_player_or_pause, 35);
        sViewsWithIds.put(R.id.iv_player_or_pause_land, 36);
        sViewsWithIds.put(R.id.guide_layout1, 37);
        sViewsWithIds.put(R.id.guide_iv, 38);
        sViewsWithIds.put(R.id.guide_tv1, 39);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView10;
    @NonNull
    private final AppCompatImageView mboundView11;
    @NonNull
    private final AppCompatImageView mboundView12;
    @NonNull
    private final AppCompatImageView mboundView18;
    @NonNull
    private final AppCompatImageView mboundView19;
    @NonNull
    private final AppCompatImageView mboundView2;
    @NonNull
    private final LinearLayout mboundView20;
    @NonNull
    private final AppCompatImageView mboundView21;
    @NonNull
    private final AppCompatImageView mboundView22;

    public ActivityGunBallCloudPlayerThreeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 40 is the slot count: 23 tagged views (0–22) plus the 17 id-only views listed in
        // sViewsWithIds (23–39).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 40, sIncludes, sViewsWithIds));
    }
    private ActivityGunBallCloudPlayerThreeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields, because no observable objects are bound. That is why onFieldChange never
        // has anything to handle.
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[14]
            , (ScrollView) bindings[23]
            , (CircleProgress) bindings[32]
            , (AppCompatImageView) bindings[30]
            , (AppCompatImageView) bindings[38]
            , (RelativeLayout) bindings[37]
            , (AppCompatTextView) bindings[39]
            , (TableLayout) bindings[31]
            , (IjkVideoView) bindings[25]
            , (IjkVideoView) bindings[28]
            , (IjkVideoView) bindings[29]
            , (IjkVideoView) bindings[7]
            , (AppCompatImageView) bindings[4]
            , (AppCompatImageView) bindings[6]
            , (AppCompatImageView) bindings[9]
            , (AppCompatImageView) bindings[16]
            , (AppCompatImageView) bindings[15]
            , (AppCompatImageView) bindings[35]
            , (AppCompatImageView) bindings[36]
            , (RelativeLayout) bindings[27]
            , (RelativeLayout) bindings[24]
            , (ConfigurableFrameLayout) bindings[26]
            , (AppCompatImageView) bindings[33]
            , (RelativeLayout) bindings[17]
            , (ConstraintLayout) bindings[13]
            , (AppCompatTextView) bindings[1]
            , (AppCompatTextView) bindings[3]
            , (AppCompatTextView) bindings[5]
            , (AppCompatTextView) bindings[8]
            , (AppCompatTextView) bindings[34]
            );
        // mapBindings locates views by their binding tags. Clearing those tags after lookup leaves
        // the tag slot free for other code.
        this.bottomLayout.setTag(null);
        this.ijkVideoView4.setTag(null);
        this.imgBg2.setTag(null);
        this.imgBg3.setTag(null);
        this.imgBg4.setTag(null);
        this.ivCloudPlayNext.setTag(null);
        this.ivCloudPlayPrevious.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (AppCompatImageView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (AppCompatImageView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView18 = (AppCompatImageView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (AppCompatImageView) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (AppCompatImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView20 = (LinearLayout) bindings[20];
        this.mboundView20.setTag(null);
        this.mboundView21 = (AppCompatImageView) bindings[21];
        this.mboundView21.setTag(null);
        this.mboundView22 = (AppCompatImageView) bindings[22];
        this.mboundView22.setTag(null);
        this.rlPlayer.setTag(null);
        this.titleInclude.setTag(null);
        this.tvMonitorName.setTag(null);
        this.tvMonitorName2.setTag(null);
        this.tvMonitorName3.setTag(null);
        this.tvMonitorName4.setTag(null);
        // Ties this binding to the root view so that later ViewDataBinding.bind or getBinding
        // calls on that root return this instance.
        setRootTag(root);
        // Schedules the first full pass so that every view reflects the initial default field
        // values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. Any pending per-field bits are dropped, because 0x400
                // alone already matches every mask in executeBindings.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the lock because setters and executeBindings change mDirtyFlags under the
            // same monitor.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Each id matches the one the corresponding setter passes to notifyPropertyChanged. A
        // non-Boolean value throws ClassCastException, and a null value throws
        // NullPointerException on unboxing. Unknown ids return false.
        boolean variableSet = true;
        if (44 == variableId) {
            setIsBackUp((java.lang.Boolean) variable);
        }
        else if (85 == variableId) {
            setIsSelfDevice((java.lang.Boolean) variable);
        }
        else if (72 == variableId) {
            setIsPlay((java.lang.Boolean) variable);
        }
        else if (96 == variableId) {
            setIsTimeAlum((java.lang.Boolean) variable);
        }
        else if (50 == variableId) {
            setIsDownloadEnable((java.lang.Boolean) variable);
        }
        else if (144 == variableId) {
            setShowMediaController((java.lang.Boolean) variable);
        }
        else if (89 == variableId) {
            setIsShowCollect((java.lang.Boolean) variable);
        }
        else if (25 == variableId) {
            setFullScreen((java.lang.Boolean) variable);
        }
        else if (47 == variableId) {
            setIsCollect((java.lang.Boolean) variable);
        }
        else if (5 == variableId) {
            // The only int variable, so it is unboxed from Integer instead of Boolean.
            setChannelNum((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsBackUp(boolean IsBackUp) {
        this.mIsBackUp = IsBackUp;
    }
    @Override
    public void setIsSelfDevice(boolean IsSelfDevice) {
        this.mIsSelfDevice = IsSelfDevice;
    }
    @Override
    public void setIsPlay(boolean IsPlay) {
        // The field is written before the bit is set, so a rebind triggered by this bit always
        // reads the new value. Bit 0x4 wakes the background, play-dependent and imgBg4 bindings.
        this.mIsPlay = IsPlay;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(72);
        super.requestRebind();
    }
    @Override
    public void setIsTimeAlum(boolean IsTimeAlum) {
        this.mIsTimeAlum = IsTimeAlum;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(96);
        super.requestRebind();
    }
    @Override
    public void setIsDownloadEnable(boolean IsDownloadEnable) {
        this.mIsDownloadEnable = IsDownloadEnable;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(50);
        super.requestRebind();
    }
    @Override
    public void setShowMediaController(boolean ShowMediaController) {
        this.mShowMediaController = ShowMediaController;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(144);
        super.requestRebind();
    }
    @Override
    public void setIsShowCollect(boolean IsShowCollect) {
        this.mIsShowCollect = IsShowCollect;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(89);
        super.requestRebind();
    }
    @Override
    public void setFullScreen(boolean FullScreen) {
        this.mFullScreen = FullScreen;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    @Override
    public void setIsCollect(boolean IsCollect) {
        this.mIsCollect = IsCollect;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(47);
        super.requestRebind();
    }
    @Override
    public void setChannelNum(int ChannelNum) {
        this.mChannelNum = ChannelNum;
        synchronized(this) {
            // Bit 0x200 appears in the masks 0x600, 0x604, 0x620 and 0x624, because the fourth
            // player, imgBg4 and the name labels all depend on channelNum.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        // Copies and zeroes the flags atomically. A setter that runs during this pass sets bits
        // for the next pass and does not lose its change.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read after the flags are cleared, so a value written after the snapshot is
        // either used now or picked up by the rebind its own setter requests.
        boolean isPlay = mIsPlay;
        boolean isTimeAlum = mIsTimeAlum;
        boolean isDownloadEnable = mIsDownloadEnable;
        boolean showMediaController = mShowMediaController;
        boolean isShowCollect = mIsShowCollect;
        boolean fullScreen = mFullScreen;
        boolean isCollect = mIsCollect;
        int channelNum = mChannelNum;
        boolean monitorNameVisible = false;
        boolean notPlaying = false;
        boolean notTimeAlum = false;
        boolean notDownloadEnable = false;
        boolean notFullScreen = false;
        boolean fourChannels = false;

        if ((dirtyFlags & 0x404L) != 0) {
                notPlaying = !isPlay;
        }
        if ((dirtyFlags & 0x408L) != 0) {
                notTimeAlum = !isTimeAlum;
        }
        if ((dirtyFlags & 0x410L) != 0) {
                notDownloadEnable = !isDownloadEnable;
        }
        // 0x4a0 combines fullScreen (0x80), showMediaController (0x20) and the full-invalidate
        // bit, which are the inputs to rlPlayer's visibility.
        long rlPlayerDirty = dirtyFlags & 0x4a0L;
        if (rlPlayerDirty != 0) {
            // branch bits for fullScreen
            if (rlPlayerDirty != 0) {
                if(fullScreen) {
                        // The branch bits 0x4000 and 0x2000 record which fullScreen branch was
                        // taken. No mask below tests them.
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            if ((dirtyFlags & 0x480L) != 0) {
                notFullScreen = !fullScreen;
            }
        }
        // 0x624 is the union of every mask that needs fourChannels: channelNum, isPlay (for
        // imgBg4) and showMediaController (for the labels).
        if ((dirtyFlags & 0x624L) != 0) {
                if (channelNum >= 4) {
                    fourChannels = true;
                } else {
                    fourChannels = false;
                }
            // branch bits for channelNum >= 4
            if ((dirtyFlags & 0x604L) != 0) {
                // 0x1000 marks the four-channel branch for imgBg4, and the step below depends on
                // it.
                if(fourChannels) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            if((dirtyFlags & 0x620L) != 0) {
                if(fourChannels) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
        }
        // Recomputes notPlaying when only channelNum changed. For example, setChannelNum(4) alone
        // gives dirty 0x200, so the 0x404 check above skipped it. The 0x1000 bit makes notPlaying
        // !isPlay before imgBg4 uses it.
        if ((dirtyFlags & 0x1000L) != 0) {
                notPlaying = !isPlay;
        }
        long imgBg4Dirty = dirtyFlags & 0x604L;
        // Equivalent to fourChannels && !isPlay. Playing, or fewer than 4 channels, yields false.
        boolean imgBg4Visible = (imgBg4Dirty != 0 && fourChannels) ? notPlaying : false;
        rlPlayerDirty = dirtyFlags & 0x4a0L;
        // True only in full screen with the media controller on. Leaving full screen passes false
        // whatever showMediaController is.
        boolean rlPlayerVisible = (rlPlayerDirty != 0 && fullScreen) ? showMediaController : false;
        long monitorNameDirty = dirtyFlags & 0x620L;
        // With channelNum 4 and the controller on, all four labels get true. With channelNum 3
        // they get false.
        if (monitorNameDirty != 0 && fourChannels) {
            monitorNameVisible = showMediaController;
        }

        // Opposite fullScreen values go to the portrait pair (bottomLayout, mboundView10) and the
        // landscape mboundView20, so exactly one side gets true.
        if ((dirtyFlags & 0x480L) != 0) {
            ViewAdapter.isVisible(this.bottomLayout, notFullScreen);
            ViewAdapter.isVisible(this.mboundView10, notFullScreen);
            ViewAdapter.isVisible(this.mboundView20, fullScreen);
        }
        // Only channelNum and full invalidation can change the fourth player's visibility, so
        // isPlay is not part of this mask.
        if ((dirtyFlags & 0x600L) != 0) {
            ViewAdapter.isVisible(this.ijkVideoView4, fourChannels);
        }
        if ((dirtyFlags & 0x404L) != 0) {
            ViewAdapter.isVisible(this.imgBg2, notPlaying);
            ViewAdapter.isVisible(this.imgBg3, notPlaying);
            ViewAdapter.isVisible(this.mboundView2, notPlaying);
        }
        if (imgBg4Dirty != 0) {
            ViewAdapter.isVisible(this.imgBg4, imgBg4Visible);
        }
        if ((dirtyFlags & 0x408L) != 0) {
            ViewAdapter.isVisible(this.ivCloudPlayNext, notTimeAlum);
            ViewAdapter.isVisible(this.ivCloudPlayPrevious, notTimeAlum);
            ViewAdapter.isVisible(this.mboundView18, notTimeAlum);
            ViewAdapter.isVisible(this.mboundView19, notTimeAlum);
        }
        // Each download button gets setEnabled(isDownloadEnable) and the inverse value for its
        // selected state.
        if ((dirtyFlags & 0x410L) != 0) {
            this.mboundView11.setEnabled(isDownloadEnable);
            ViewAdapter.isSelectedCommand(this.mboundView11, notDownloadEnable);
            this.mboundView21.setEnabled(isDownloadEnable);
            ViewAdapter.isSelectedCommand(this.mboundView21, notDownloadEnable);
        }
        // The same pair of image views has its visibility driven by isShowCollect, while their
        // selected state below is driven by isCollect under a separate mask.
        if ((dirtyFlags & 0x440L) != 0) {
            ViewAdapter.isVisible(this.mboundView12, isShowCollect);
            ViewAdapter.isVisible(this.mboundView22, isShowCollect);
        }
        if ((dirtyFlags & 0x500L) != 0) {
            ViewAdapter.isSelectedCommand(this.mboundView12, isCollect);
            ViewAdapter.isSelectedCommand(this.mboundView22, isCollect);
        }
        if (rlPlayerDirty != 0) {
            ViewAdapter.isVisible(this.rlPlayer, rlPlayerVisible);
        }
        // The title bar follows showMediaController directly, regardless of fullScreen.
        if ((dirtyFlags & 0x420L) != 0) {
            ViewAdapter.isVisible(this.titleInclude, showMediaController);
        }
        if (monitorNameDirty != 0) {
            ViewAdapter.isVisible(this.tvMonitorName, monitorNameVisible);
            ViewAdapter.isVisible(this.tvMonitorName2, monitorNameVisible);
            ViewAdapter.isVisible(this.tvMonitorName3, monitorNameVisible);
            ViewAdapter.isVisible(this.tvMonitorName4, monitorNameVisible);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no observable fields are registered.
        return false;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
