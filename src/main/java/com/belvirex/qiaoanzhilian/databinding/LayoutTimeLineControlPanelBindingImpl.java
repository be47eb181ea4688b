/*
 * Drives the visibility of the time-line control panel from three flags: full screen, event-list
 * mode and whether the media controller shows. The four landscape views show only when the
 * controller is shown, the screen is full and event-list mode is off. The root time-axis frame
 * shows only when both event-list mode and full screen are off. Setters record dirty bits under
 * the lock and request a rebind, and executeBindings recomputes only the outputs whose inputs
 * changed.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvirex.qiaoanzhilian.R;

public class LayoutTimeLineControlPanelBindingImpl extends LayoutTimeLineControlPanelBinding  {
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // timeRuleViewPort and tv_scan_time are found by id into slots 6 and 7; they get no tag
        // clearing and no bindings here.
        sViewsWithIds.put(R.id.timeRuleViewPort, 6);
        sViewsWithIds.put(R.id.tv_scan_time, 7);
    }
    /**
     * Bits: 0x1 fullScreen, 0x2 isEventListMode, 0x4 showMediaController and 0x8 full refresh.
     * Bits 0x10 to 0x200 only mark branch outcomes on the local copy.
     */
    private long mDirtyFlags = -1L;

    public LayoutTimeLineControlPanelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 8, sIncludes, sViewsWithIds));
    }
    private LayoutTimeLineControlPanelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        super(bindingComponent, roots[0]
            , 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.widget.FrameLayout) bindings[0]
            , (com.belvirex.qiaoanzhilian.ui.activity.play.widget.NewTimeRuleView) bindings[5]
            , (com.belvirex.qiaoanzhilian.ui.activity.play.widget.NewTimeRuleView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.addTimeAxis.setTag(null);
        this.foldTimeAxis.setTag(null);
        this.rlTimeAxis.setTag(null);
        this.timeRuleViewLand.setTag(null);
        this.tvAiAudioTranscription.setTag(null);
        this.tvScanTimeLand.setTag(null);
        setRootTag(roots);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits. 0x8 lies inside both 0xb and 0xf, so every output is
                // recomputed.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
        // Ids match those the setters pass to notifyPropertyChanged; a null value fails in the
        // boolean unboxing.
        if (25 == variableId) {
            setFullScreen((boolean) variable);
        }
        else if (53 == variableId) {
            setIsEventListMode((boolean) variable);
        }
        else if (144 == variableId) {
            setShowMediaController((boolean) variable);
        }
        else {
            // Unknown ids change nothing and are reported with false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFullScreen(boolean FullScreen) {
        // Each setter stores the field, sets its own bit under the lock, notifies observers and
        // requests a rebind; calls made before the rebind runs merge into one pass.
        this.mFullScreen = FullScreen;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    @Override
    public void setIsEventListMode(boolean IsEventListMode) {
        this.mIsEventListMode = IsEventListMode;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(53);
        super.requestRebind();
    }
    @Override
    public void setShowMediaController(boolean ShowMediaController) {
        this.mShowMediaController = ShowMediaController;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(144);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so only the setters mark this binding dirty.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock, so a setter running meanwhile leaves its bit for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean fullScreen = mFullScreen;
        boolean isEventListMode = mIsEventListMode;
        boolean showMediaController = mShowMediaController;
        boolean rlTimeAxisVisible = false;
        boolean notEventListMode = false;
        boolean showControllerFullScreen = false;
        boolean landControlsVisible = false;
        boolean notFullScreen = false;

        // 0xb means fullScreen or isEventListMode changed or a refresh is due; these are the
        // inputs of rlTimeAxis. 0x80 marks the not-event-list branch, which later allows
        // fullScreen to be read.
        if ((dirtyFlags & 0xbL) != 0) {
            // read isEventListMode ^ true
            notEventListMode = !isEventListMode;
            if ((dirtyFlags & 0xbL) != 0) {
                if(notEventListMode) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }
        if ((dirtyFlags & 0xfL) != 0) {
            if(showMediaController) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
        }
        // Example: showMediaController true and fullScreen true give true and set 0x200. With
        // showMediaController false the result is false and fullScreen is not consulted.
        if ((dirtyFlags & 0xfL) != 0) {
            // read showMediaController ? fullScreen : false
            showControllerFullScreen = (showMediaController) ? (fullScreen) : (false);
            if(showControllerFullScreen) {
                    dirtyFlags |= 0x200L;
            }
            else {
                    dirtyFlags |= 0x100L;
            }
        }
        // Repeats the event-list read when the landscape branch is taken. A change to
        // showMediaController alone (0x4) skips the first read, which would leave notEventListMode
        // false.
        if ((dirtyFlags & 0x200L) != 0) {
            // read isEventListMode ^ true
            notEventListMode = !isEventListMode;
            if ((dirtyFlags & 0xbL) != 0) {
                if(notEventListMode) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }
        // Example: controller shown, full screen and not in event-list mode gives true; entering
        // event-list mode then hides all four landscape views.
        if ((dirtyFlags & 0xfL) != 0 && showControllerFullScreen) {
            // read (showMediaController ? fullScreen : false) ? (isEventListMode ^ true) : false
            landControlsVisible = notEventListMode;
        }
        // 0x80 is set only after notEventListMode was found true, so fullScreen is read only where
        // the result can matter.
        if ((dirtyFlags & 0x80L) != 0) {
            // read fullScreen ^ true
            notFullScreen = !fullScreen;
        }
        // Example: with event-list mode off and full screen off the frame is visible; switching to
        // full screen hides it, while the landscape views may show.
        if ((dirtyFlags & 0xbL) != 0 && notEventListMode) {
            // read (isEventListMode ^ true) ? (fullScreen ^ true) : false
            rlTimeAxisVisible = notFullScreen;
        }
        // A change to any input refreshes the four landscape views.
        if ((dirtyFlags & 0xfL) != 0) {
                com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.addTimeAxis, landControlsVisible);
                com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.foldTimeAxis, landControlsVisible);
                com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.timeRuleViewLand, landControlsVisible);
                com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.tvScanTimeLand, landControlsVisible);
        }
        // A change to showMediaController alone leaves the root frame as it was.
        if ((dirtyFlags & 0xbL) != 0) {
                com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.rlTimeAxis, rlTimeAxisVisible);
        }
    }
}
