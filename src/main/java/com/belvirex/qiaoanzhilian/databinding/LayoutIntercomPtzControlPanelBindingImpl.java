/*
 * Turns four booleans into the visibility of the steering controls and the enabled state of the
 * wipers view. Each setter stores its field, sets one dirty bit and requests a rebind.
 * executeBindings takes and clears the bits under the lock, derives steerVisible and wheelVisible,
 * and writes them through ViewAdapter.isVisible; liveEnable goes straight to
 * CustomBindAdapter.viewSetEnable. The constructor ends with invalidateAll so the first pass
 * writes every bound view.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter;

public class LayoutIntercomPtzControlPanelBindingImpl extends LayoutIntercomPtzControlPanelBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Ids of views with no binding expression, placed at slots 7 to 10 of the 11-slot bindings
   * array.
   */
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.iv_voice_intercom, 7);
    sViewsWithIds.put(R.id.tv_voice_intercom, 8);
    sViewsWithIds.put(R.id.lin_steer_image, 9);
    sViewsWithIds.put(R.id.tv_steer, 10);
  }

  // dirty flag
  private long mDirtyFlags = -1L;

  public LayoutIntercomPtzControlPanelBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View[] roots) {
    this(bindingComponent, roots, mapBindings(bindingComponent, roots, 11, sIncludes, sViewsWithIds));
  }

  /**
   * Each slot is cast to the type of the matching superclass parameter, so the index order must
   * follow that constructor's parameter order.
   */
  private LayoutIntercomPtzControlPanelBindingImpl(DataBindingComponent bindingComponent,
      View[] roots, Object[] bindings) {
    super(bindingComponent, roots[0], 0, (androidx.appcompat.widget.AppCompatImageView) bindings[7], (android.widget.LinearLayout) bindings[3], (androidx.appcompat.widget.AppCompatImageView) bindings[9], (android.widget.LinearLayout) bindings[0], (android.widget.LinearLayout) bindings[1], (com.belvirex.qiaoanzhilian.ui.activity.play.SteeringWheelView) bindings[2], (androidx.appcompat.widget.AppCompatTextView) bindings[5], (androidx.appcompat.widget.AppCompatTextView) bindings[10], (androidx.appcompat.widget.AppCompatTextView) bindings[8], (android.widget.TextView) bindings[6], (androidx.appcompat.widget.AppCompatTextView) bindings[4]);
    this.linSteer.setTag(null);
    this.linVideoCall.setTag(null);
    this.linVoiceIntercom.setTag(null);
    this.ptzWheelView.setTag(null);
    this.tvCameraSwitch.setTag(null);
    this.tvWipers.setTag(null);
    this.tvZoomSet.setTag(null);
    setRootTag(roots);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // The bits are 0x1 showPtz, 0x2 smallPtz, 0x4 supportPtz, 0x8 liveEnable and 0x10
      // everything. 0x10 lies in both masks used below (0x17 and 0x18), so the next pass writes
      // all bound views.
      mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    if (152 == variableId) {
      setShowPtz((boolean) variable);
    } else if (167 == variableId) {
      setSmallPtz((boolean) variable);
    } else if (185 == variableId) {
      setSupportPtz((boolean) variable);
    } else if (101 == variableId) {
      setLiveEnable((boolean) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Storing a value equal to the current one still sets the bit, notifies listeners and requests a
   * rebind.
   */
  @Override
  public void setShowPtz(boolean ShowPtz) {
    this.mShowPtz = ShowPtz;
    synchronized (this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(152);
    super.requestRebind();
  }

  @Override
  public void setSmallPtz(boolean SmallPtz) {
    this.mSmallPtz = SmallPtz;
    synchronized (this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(167);
    super.requestRebind();
  }

  @Override
  public void setSupportPtz(boolean SupportPtz) {
    this.mSupportPtz = SupportPtz;
    synchronized (this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(185);
    super.requestRebind();
  }

  @Override
  public void setLiveEnable(boolean LiveEnable) {
    this.mLiveEnable = LiveEnable;
    synchronized (this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(101);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    // Copies and clears the bits under the lock, so a setter that races with this pass leaves its
    // bit for the next pass.
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    boolean showPtz = this.mShowPtz;
    boolean smallPtz = this.mSmallPtz;
    boolean supportPtz = this.mSupportPtz;
    boolean liveEnable = this.mLiveEnable;
    boolean notSmallPtz = false;
    boolean largePtzSupported = false;
    boolean smallPtzSupported = false;
    boolean steerVisible = false;
    boolean wheelVisible = false;

    // Mask 0x17 covers showPtz, smallPtz, supportPtz and invalidateAll. A change to liveEnable
    // alone (0x8) skips all the PTZ work.
    if ((dirtyFlags & 0x17L) != 0) {
      if ((dirtyFlags & 0x17L) != 0) {
        dirtyFlags |= smallPtz ? 0x100L : 0x80L;
      }
      notSmallPtz = !smallPtz;
      if ((dirtyFlags & 0x17L) != 0) {
        dirtyFlags |= notSmallPtz ? 0x40L : 0x20L;
      }
    }
    if ((dirtyFlags & 0x17L) != 0) {
      // largePtzSupported is supportPtz with smallPtz off, and smallPtzSupported is supportPtz
      // with smallPtz on, so at most one of them is true.
      largePtzSupported = notSmallPtz ? supportPtz : false;
      smallPtzSupported = smallPtz ? supportPtz : false;
      if ((dirtyFlags & 0x17L) != 0) {
        dirtyFlags |= largePtzSupported ? 0x1000L : 0x800L;
      }
      if ((dirtyFlags & 0x17L) != 0) {
        dirtyFlags |= smallPtzSupported ? 0x400L : 0x200L;
      }
    }
    if ((dirtyFlags & 0x17L) != 0) {
      // small layout shows the steer bar, the large one the wheel
      steerVisible = smallPtzSupported ? showPtz : false;
      // Both need showPtz, so at most one of linSteer and ptzWheelView is visible. For example,
      // showPtz true, supportPtz true and smallPtz false show the wheel and hide the steer bar;
      // supportPtz false hides both.
      wheelVisible = largePtzSupported ? showPtz : false;
    }

    if ((dirtyFlags & 0x17L) != 0) {
      ViewAdapter.isVisible(this.linSteer, steerVisible);
      ViewAdapter.isVisible(this.ptzWheelView, wheelVisible);
    }
    // Mask 0x18 covers liveEnable and invalidateAll. The wipers view is enabled exactly when
    // liveEnable is true, whatever the PTZ flags are.
    if ((dirtyFlags & 0x18L) != 0) {
      com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.tvWipers, liveEnable);
    }
  }
}
