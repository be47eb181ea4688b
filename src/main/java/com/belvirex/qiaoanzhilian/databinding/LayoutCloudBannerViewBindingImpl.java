/*
 * Maps the inflated views into the fields of LayoutCloudBannerViewBinding and keeps four container
 * views' visibility in step with the four show flags. Each setter stores its value, sets one bit
 * in mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits and
 * calls ViewAdapter.isVisible only for the containers whose flag changed. The constructor ends
 * with invalidateAll, so the first pass applies all four flags. Every read and write of
 * mDirtyFlags is done while holding the instance lock.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvirex.qiaoanzhilian.R;

public class LayoutCloudBannerViewBindingImpl extends LayoutCloudBannerViewBinding {

  /**
   * Null because no included layouts are mapped into this binding.
   */
  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the bindings array. Slots 5 to 28 are listed here. Slots 0 to
   * 4 are absent, and those are the five views whose tags the constructor later resets.
   */
  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
  static {
    sViewsWithIds.put(R.id.tv_cloude_title, 5);
    sViewsWithIds.put(R.id.tv_expire, 6);
    sViewsWithIds.put(R.id.tv_cloud_content, 7);
    sViewsWithIds.put(R.id.ll_expired_timer, 8);
    sViewsWithIds.put(R.id.tv_time_1, 9);
    sViewsWithIds.put(R.id.tv_time_2, 10);
    sViewsWithIds.put(R.id.tv_time_3, 11);
    sViewsWithIds.put(R.id.tv_time_4, 12);
    sViewsWithIds.put(R.id.tv_time_5, 13);
    sViewsWithIds.put(R.id.tv_time_6, 14);
    sViewsWithIds.put(R.id.tv_time_7, 15);
    sViewsWithIds.put(R.id.cl_renew_now, 16);
    sViewsWithIds.put(R.id.iv_renew_now, 17);
    sViewsWithIds.put(R.id.tv_renew_now, 18);
    sViewsWithIds.put(R.id.tv_renew, 19);
    sViewsWithIds.put(R.id.tv_ai_audio_transcription_title, 20);
    sViewsWithIds.put(R.id.tv_ai_audio_transcription_content, 21);
    sViewsWithIds.put(R.id.tv_ai_audio_transcription_buy, 22);
    sViewsWithIds.put(R.id.tv_ai_title, 23);
    sViewsWithIds.put(R.id.tv_ai_content, 24);
    sViewsWithIds.put(R.id.tv_ai_renew_now, 25);
    sViewsWithIds.put(R.id.tv_ai_voice_assistant_title, 26);
    sViewsWithIds.put(R.id.tv_ai_voice_assistant_content, 27);
    sViewsWithIds.put(R.id.tv_ai_voice_assistant_renew_now, 28);
  }

  /**
   * mapBindings walks the root views and fills an array of 29 entries, one for each slot from 0 to
   * 28.
   */
  public LayoutCloudBannerViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
    this(bindingComponent, roots, mapBindings(bindingComponent, roots, 29, sIncludes, sViewsWithIds));
  }
  private LayoutCloudBannerViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
    // The casts follow the base constructor's parameter order, not slot order. For example,
    // clRenewNow comes from slot 16 and scrollView from slot 0. Reordering either list would put a
    // view in the wrong field or fail the cast.
    super(bindingComponent, roots[0]
        , 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.HorizontalScrollView) bindings[0]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[24]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[25]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[27]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[28]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[26]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
        , (androidx.appcompat.widget.AppCompatTextView) bindings[15]
        );
    // These five views are found without an entry in sViewsWithIds, and their tags are reset to
    // null once the binding holds them.
    this.linAiAudioTranscription.setTag(null);
    this.linAiBg.setTag(null);
    this.linAiVoiceAssistantBg.setTag(null);
    this.linCloudBg.setTag(null);
    this.scrollView.setTag(null);
    // Records this binding on the root views so that a later bind call can find it.
    setRootTag(roots);
    // Schedules the first binding pass so the initial flag values reach the views.
    invalidateAll();
  }

  /**
   * Replaces every bit with 0x10 instead of OR-ing it in. Each test in executeBindings includes
   * 0x10, so the next pass updates all four containers; for example, 0x10 & 0x14 is non-zero for
   * linAiAudioTranscription.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x10L;
    }
    requestRebind();
  }

  /**
   * Returns true while any bit is set, including the invalidate-all bit. It turns false once
   * executeBindings has taken the flags.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Dispatches a variable id to its setter, using the same id that setter passes to
   * notifyPropertyChanged. The Object is unboxed to boolean, so null throws NullPointerException
   * and a non-Boolean value throws ClassCastException. An unknown id returns false.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (130 == variableId) {
      setShowAiVoiceAssistant((boolean) variable);
    }
    else if (135 == variableId) {
      setShowCloud((boolean) variable);
    }
    else if (129 == variableId) {
      setShowAiAudio((boolean) variable);
    }
    else if (128 == variableId) {
      setShowAi((boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * The field is written outside the lock, and only the bit update is guarded.
   * notifyPropertyChanged informs observers of id 130, and requestRebind schedules
   * executeBindings. Each of the four setters follows this pattern with its own bit: 0x1, 0x2, 0x4
   * and 0x8.
   */
  @Override
  public void setShowAiVoiceAssistant(boolean ShowAiVoiceAssistant) {
    this.mShowAiVoiceAssistant = ShowAiVoiceAssistant;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(130);
    super.requestRebind();
  }
  @Override
  public void setShowCloud(boolean ShowCloud) {
    this.mShowCloud = ShowCloud;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(135);
    super.requestRebind();
  }
  @Override
  public void setShowAiAudio(boolean ShowAiAudio) {
    this.mShowAiAudio = ShowAiAudio;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(129);
    super.requestRebind();
  }
  @Override
  public void setShowAi(boolean ShowAi) {
    this.mShowAi = ShowAi;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(128);
    super.requestRebind();
  }

  /**
   * Always returns false because the binding registers no observable fields (local field count 0),
   * so there is nothing to react to.
   */
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  /**
   * Copies and clears the flags under the lock. A setter that runs during the pass therefore sets
   * a fresh bit for the next pass, and its change is not lost. For example, after only
   * setShowCloud(true) the snapshot is 0x2; the masks 0x14, 0x18 and 0x11 give 0, while 0x12 gives
   * 0x2, so only linCloudBg is updated.
   */
  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // The fields are read after the flags are cleared. A value written after this read still has
    // its bit set and is applied on the next pass.
    boolean showAiVoiceAssistant = mShowAiVoiceAssistant;
    boolean showCloud = mShowCloud;
    boolean showAiAudio = mShowAiAudio;
    boolean showAi = mShowAi;

    // Each mask combines one flag's bit with 0x10. Here 0x14 is 0x4 for showAiAudio plus 0x10 for
    // invalidate-all, so either a setter call or invalidateAll triggers the update.
    if ((dirtyFlags & 0x14L) != 0) {
      com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.linAiAudioTranscription, showAiAudio);
    }
    if ((dirtyFlags & 0x18L) != 0) {
      com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.linAiBg, showAi);
    }
    if ((dirtyFlags & 0x11L) != 0) {
      com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.linAiVoiceAssistantBg, showAiVoiceAssistant);
    }
    // 0x12 pairs showCloud's bit 0x2 with the invalidate-all bit 0x10.
    if ((dirtyFlags & 0x12L) != 0) {
      com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.linCloudBg, showCloud);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): showAiVoiceAssistant
      flag 1 (0x2L): showCloud
      flag 2 (0x4L): showAiAudio
      flag 3 (0x8L): showAi
      flag 4 (0x10L): null
    flag mapping end*/
}
