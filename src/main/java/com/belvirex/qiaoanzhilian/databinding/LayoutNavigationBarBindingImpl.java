/*
 * Concrete binding that turns the six boolean flags into the visibility of four icons: arrow,
 * notification, setting and share. Each setter stores its flag, sets one bit in mDirtyFlags under
 * the object lock, notifies its property id and requests a rebind. executeBindings then takes and
 * clears the bits, recomputes only the conditions whose inputs changed, and passes each result to
 * ViewAdapter.isVisible. The constructor calls invalidateAll, which sets a bit included in every
 * mask, so the first pass updates all four views.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter;

public class LayoutNavigationBarBindingImpl extends LayoutNavigationBarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with only the 0x40
     * bit before any pass runs.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public LayoutNavigationBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View[] roots) {
        // Nine is the number of views to locate; mapBindings returns them in an array, and the
        // private constructor maps its indices to fields.
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 9, sIncludes, sViewsWithIds));
    }

    private LayoutNavigationBarBindingImpl(DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // Index order matters: bindings[0] becomes ivBack and bindings[1] becomes tvTitle, so
        // reordering these casts silently swaps two image views or throws ClassCastException.
        super(bindingComponent, roots[0], 0, (Group) bindings[5], (AppCompatImageView) bindings[2], (AppCompatImageView) bindings[0], (AppCompatImageView) bindings[3], (AppCompatImageView) bindings[8], (AppCompatImageView) bindings[6], (AppCompatImageView) bindings[7], (AppCompatTextView) bindings[4], (AppCompatTextView) bindings[1]);
        // Tags are cleared once the views are found, so none of them stays on the views.
        this.groupCapacity.setTag(null);
        this.ivArrow.setTag(null);
        this.ivBack.setTag(null);
        this.ivCapacity.setTag(null);
        this.ivNotification.setTag(null);
        this.ivSetting.setTag(null);
        this.ivShare.setTag(null);
        this.tvCapacity.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(roots);
        // Schedules the first full pass, so the views match the initial flags, which are all
        // false.
        invalidateAll();
    }

    // Dirty bits: 0x1 selfDevice, 0x2 localMode, 0x4 showNotification, 0x8 landscape,
    // 0x10 showSwitch, 0x20 playback, 0x40 invalidateAll; higher bits select evaluated branches.
    @Override
    public void executeBindings() {
        // The dirty bits are copied and zeroed under the lock, so a setter called during this pass
        // sets its bit again and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The flags are copied into locals; the local mShowNotification is later overwritten with
        // the combined notification condition, and the field keeps its own value.
        boolean mSelfDevice = this.mSelfDevice;
        boolean mLocalMode = this.mLocalMode;
        boolean mShowNotification = this.mShowNotification;
        boolean mLandscape = this.mLandscape;
        boolean mShowSwitch = this.mShowSwitch;
        boolean mPlayback = this.mPlayback;
        boolean arrowVisible = false;
        boolean notSelfDevice;

        // Each mask names the inputs a result depends on: 0x4b is selfDevice, localMode, landscape
        // and full-invalidate; 0x6d is selfDevice, showNotification, landscape, playback and
        // full-invalidate; 0x7a is localMode, landscape, showSwitch, playback and full-invalidate.
        if ((dirtyFlags & 0x6fL) != 0) {
            if ((dirtyFlags & 0x4bL) != 0) {
                // Branch bits record which side of the selfDevice ternary was taken, so later
                // steps compute !landscape only when a branch that reads it is live.
                dirtyFlags |= mSelfDevice ? 0x100L : 0x80L;
            }
            if ((dirtyFlags & 0x6dL) != 0) {
                notSelfDevice = !mSelfDevice;
                dirtyFlags |= notSelfDevice ? 0x4000L : 0x2000L;
            } else {
                notSelfDevice = false;
            }
        } else {
            notSelfDevice = false;
        }

        boolean notLocalMode;
        if ((dirtyFlags & 0x7aL) != 0) {
            notLocalMode = !mLocalMode;
            dirtyFlags |= notLocalMode ? 0x10000L : 0x8000L;
        } else {
            notLocalMode = false;
        }

        boolean notLandscape;
        // 0x100 means the selfDevice-true branch is live and 0x4000 means the selfDevice-false
        // branch is live; each of them reads !landscape, and otherwise the value goes unused.
        if ((dirtyFlags & 0x4100L) != 0) {
            notLandscape = !mLandscape;
        } else {
            notLandscape = false;
        }

        // selfDevice ? !landscape : false
        boolean settingVisible;
        if ((dirtyFlags & 0x4bL) != 0) {
            settingVisible = mSelfDevice ? notLandscape : false;
            dirtyFlags |= settingVisible ? 0x100000L : 0x80000L;
        } else {
            settingVisible = false;
        }

        // !selfDevice ? !landscape : false
        boolean notificationAllowed;
        if ((dirtyFlags & 0x6dL) != 0) {
            notificationAllowed = notSelfDevice ? notLandscape : false;
            dirtyFlags |= notificationAllowed ? 0x400000L : 0x200000L;
        } else {
            notificationAllowed = false;
        }

        // When settingVisible is true, the share condition reads !localMode, so it is recomputed
        // here even when no 0x7a bit fired.
        if ((dirtyFlags & 0x100000L) != 0) {
            notLocalMode = !mLocalMode;
            if ((dirtyFlags & 0x7aL) != 0) {
                dirtyFlags |= notLocalMode ? 0x10000L : 0x8000L;
            }
        }

        // Example: selfDevice true, landscape false and localMode false give settingVisible true
        // and shareVisible true; switching localMode to true then hides share only.
        boolean shareVisible = ((dirtyFlags & 0x4bL) != 0 && settingVisible) ? notLocalMode : false;

        if ((dirtyFlags & 0x6dL) != 0) {
            if (!notificationAllowed) {
                mShowNotification = false;
            }
            dirtyFlags |= mShowNotification ? 0x1000L : 0x800L;
        } else {
            mShowNotification = false;
        }

        if ((dirtyFlags & 0x10000L) != 0) {
            notLandscape = !mLandscape;
        }

        boolean notPlayback;
        if ((dirtyFlags & 0x1000L) != 0) {
            notPlayback = !mPlayback;
        } else {
            notPlayback = false;
        }

        // The notification shows only when !selfDevice, !landscape, showNotification and !playback
        // all hold.
        boolean notificationVisible = ((dirtyFlags & 0x6dL) != 0 && mShowNotification) ? notPlayback : false;

        // from here notLandscape holds !localMode ? !landscape : false
        if ((dirtyFlags & 0x7aL) != 0) {
            if (!notLocalMode) {
                notLandscape = false;
            }
            dirtyFlags |= notLandscape ? 0x400L : 0x200L;
        } else {
            notLandscape = false;
        }

        if ((dirtyFlags & 0x400L) != 0) {
            notPlayback = !mPlayback;
        }

        // from here notPlayback holds the combined condition for the arrow
        if ((dirtyFlags & 0x7aL) != 0) {
            if (!notLandscape) {
                notPlayback = false;
            }
            dirtyFlags |= notPlayback ? 0x40000L : 0x20000L;
        } else {
            notPlayback = false;
        }

        // Arrow example: localMode, landscape, playback and showSwitch all false make every step
        // true, so the arrow shows; setting any one of them to true hides it.
        boolean notShowSwitch = (dirtyFlags & 0x40000L) != 0 ? !mShowSwitch : false;
        if ((dirtyFlags & 0x7aL) != 0 && notPlayback) {
            arrowVisible = notShowSwitch;
        }

        // Each view is updated only when one of its inputs changed; ivSetting uses 0x49 because
        // localMode does not affect it.
        if ((dirtyFlags & 0x7aL) != 0) {
            ViewAdapter.isVisible(this.ivArrow, arrowVisible);
        }
        if ((dirtyFlags & 0x6dL) != 0) {
            ViewAdapter.isVisible(this.ivNotification, notificationVisible);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            ViewAdapter.isVisible(this.ivSetting, settingVisible);
        }
        if ((dirtyFlags & 0x4bL) != 0) {
            ViewAdapter.isVisible(this.ivShare, shareVisible);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the full-invalidate bit on its own.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 is in every update mask, so the next pass recomputes and applies all four
            // visibilities.
            mDirtyFlags = 64L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (126 == variableId) {
            setSelfDevice((Boolean) variable);
        }
        else if (102 == variableId) {
            setLocalMode((Boolean) variable);
        }
        else if (146 == variableId) {
            setShowNotification((Boolean) variable);
        }
        else if (100 == variableId) {
            setLandscape((Boolean) variable);
        }
        else if (158 == variableId) {
            setShowSwitch((Boolean) variable);
        }
        else if (116 == variableId) {
            setPlayback((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSelfDevice(boolean SelfDevice) {
        // The field is written before the bit is set under the lock, so a pass that reads the bit
        // also reads the new value.
        this.mSelfDevice = SelfDevice;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // The property id notified here is the same id that setVariable maps to this setter.
        notifyPropertyChanged(126);
        super.requestRebind();
    }

    @Override
    public void setLandscape(boolean Landscape) {
        this.mLandscape = Landscape;
        synchronized(this) {
            // 0x8 is in the masks for all four views, so a landscape change recomputes every icon.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(100);
        super.requestRebind();
    }

    @Override
    public void setShowNotification(boolean ShowNotification) {
        this.mShowNotification = ShowNotification;
        synchronized(this) {
            // 0x4 appears only in the notification mask 0x6d, so this flag never touches the other
            // three views.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(146);
        super.requestRebind();
    }

    @Override
    public void setLocalMode(boolean LocalMode) {
        this.mLocalMode = LocalMode;
        synchronized(this) {
            // 0x2 feeds share (0x4b) and arrow (0x7a), but not setting or notification.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(102);
        super.requestRebind();
    }

    @Override
    public void setShowSwitch(boolean ShowSwitch) {
        this.mShowSwitch = ShowSwitch;
        synchronized(this) {
            // 0x10 appears only in the arrow mask 0x7a.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(158);
        super.requestRebind();
    }

    @Override
    public void setPlayback(boolean Playback) {
        this.mPlayback = Playback;
        synchronized(this) {
            // 0x20 feeds notification (0x6d) and arrow (0x7a).
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(116);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is zero, so no observable fields are registered and there is never
        // a change to handle.
        return false;
    }
}
