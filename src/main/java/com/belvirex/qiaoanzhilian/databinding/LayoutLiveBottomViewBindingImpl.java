/*
 * Binds eighteen boolean flags and an int style onto the views of a bottom toolbar layout, and
 * uses them to show, hide, enable or select those views. Each boolean setter stores its value in a
 * field of the base binding. It then sets its own bit in mDirtyFlags under the object's lock,
 * notifies observers and requests a rebind. executeBindings later takes a snapshot of those bits,
 * clears them and derives combined visibilities, such as a grid button that shows only when its
 * flag is on and the 1+2 or 2+2 mode is active. It calls the view adapters only for views whose
 * input bits changed, and invalidateAll sets a bit that every view-update mask includes.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter;
import com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter;

/**
 * The flag values live in m-prefixed fields inherited from LayoutLiveBottomViewBinding; this class
 * adds only the dirty bits and the logic that turns flags into view state.
 */
public class LayoutLiveBottomViewBindingImpl extends LayoutLiveBottomViewBinding {

    /**
     * The layout has no included sub-layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots 24–31 of the 32-slot bindings array. mapBindings uses it to locate
     * views by id, while the lower slots are filled from the layout's binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tv_message, 24);
        sViewsWithIds.put(R.id.tv_cloud_playback, 25);
        sViewsWithIds.put(R.id.vtv_message, 26);
        sViewsWithIds.put(R.id.tv_cloud, 27);
        sViewsWithIds.put(R.id.iv_voice_intercom, 28);
        sViewsWithIds.put(R.id.tv_voice_intercom, 29);
        sViewsWithIds.put(R.id.vtv_camera_switch, 30);
        sViewsWithIds.put(R.id.indicator, 31);
    }

    /**
     * Starts as -1 (all bits set), so hasPendingBindings is true before the first pass. Bits are:
     * 0x1 AI marker, 0x2 2+2, 0x4 intercom, 0x8 promotion, 0x10 cruise, 0x20 enableLive, 0x40 SD
     * playback, 0x80 intercom shown, 0x100 work mode, 0x200 cloud, 0x400 voice reply, 0x800
     * preset, 0x1000 message, 0x2000 PTZ, 0x4000 indicator, 0x8000 playback, 0x10000 1+2, 0x40000
     * location map, 0x80000 full invalidate.
     */
    private long mDirtyFlags = -1L;

    /**
     * Collects the views under roots into a 32-element array, one slot per view index used below,
     * then hands it to the private constructor.
     */
    public LayoutLiveBottomViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] roots) {
        this(bindingComponent, roots, mapBindings(bindingComponent, roots, 32, sIncludes, sViewsWithIds));
    }

    private LayoutLiveBottomViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] roots, Object[] bindings) {
        // The casts must follow the base constructor's parameter order and each slot's real view
        // type, or construction throws ClassCastException. The third argument 0 declares no
        // observed local fields, which matches onFieldChange returning false.
        super(bindingComponent, roots[0], 0
                , (android.view.View) bindings[31]
                , (android.widget.LinearLayout) bindings[23]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[28]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , (android.widget.LinearLayout) bindings[20]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
                , (com.belvirex.lib_common_ui.view.VerticalTextImgView) bindings[27]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[25]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[24]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[29]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
                , (android.widget.HorizontalScrollView) bindings[12]
                , (android.widget.LinearLayout) bindings[19]
                , (androidx.constraintlayout.helper.widget.Flow) bindings[0]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
                , (com.belvirex.lib_common_ui.view.VerticalTextImgView) bindings[30]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
                , (com.belvirex.lib_common_ui.view.VerticalTextImgView) bindings[22]
                , (com.belvirex.lib_common_ui.view.VerticalTextImgView) bindings[26]
                , (com.belvirex.lib_common_ui.view.VerticalTextImgView) bindings[21]
                , (com.belvirex.lib_common_ui.view.VerticalTextImgView) bindings[18]
                , (com.belvirex.lib_common_ui.view.VerticalTextImgView) bindings[13]
        );
        // Clears the tags that mapBindings used to find these views by slot.
        this.indicatorLayout.setTag(null);
        this.ivCloudActivity.setTag(null);
        this.ivMessageActivity.setTag(null);
        this.linCloudPlayback.setTag(null);
        this.linMessage.setTag(null);
        this.linVoiceIntercom.setTag(null);
        this.tvCardPlayback.setTag(null);
        this.tvCruiseSet.setTag(null);
        this.tvLocationMap.setTag(null);
        this.tvPlayback.setTag(null);
        this.tvPreset.setTag(null);
        this.tvVoiceReplyMode.setTag(null);
        this.tvWorkingMode.setTag(null);
        this.vclMessage.setTag(null);
        this.viewHorizontal.setTag(null);
        this.viewPtz.setTag(null);
        this.viewStyle1.setTag(null);
        this.vivCloudActivity.setTag(null);
        this.vivMessageActivity.setTag(null);
        this.vtvCloud.setTag(null);
        this.vtvCruiseSet.setTag(null);
        this.vtvPreset.setTag(null);
        this.vtvSdPlayback.setTag(null);
        this.wipers.setTag(null);
        // Tags the root views so the binding object can be retrieved from them later.
        setRootTag(roots);
        // Schedules the first executeBindings pass, so the views reflect the initial flag values
        // without any setter being called.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs, replacing any pending bits with 0x80000 alone. Nothing is lost,
     * because every view-update mask in executeBindings contains 0x80000, so the next pass
     * rewrites every bound view.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x80000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock the setters use. executeBindings resets the flags to 0, so the
        // result turns false only after a pass has run.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches by generated variable id and returns false for ids this layout doesn't declare.
     * The casts unbox, so a null value throws NullPointerException and a value of the wrong type
     * throws ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (198 == variableId) {
            setViewStyle((int) variable);
        } else if (135 == variableId) {
            setShowCloud((boolean) variable);
        } else if (194 == variableId) {
            setTwoPlusTwoMode((boolean) variable);
        } else if (15 == variableId) {
            setEnableLive((boolean) variable);
        } else if (120 == variableId) {
            setPtzShow((boolean) variable);
        } else if (164 == variableId) {
            setShowVoiceReplyMode((boolean) variable);
        } else if (142 == variableId) {
            setShowLocationMap((boolean) variable);
        } else if (149 == variableId) {
            setShowPlayback((boolean) variable);
        } else if (154 == variableId) {
            setShowSdPlayback((boolean) variable);
        } else if (140 == variableId) {
            setShowInterCom((boolean) variable);
        } else if (150 == variableId) {
            setShowPreset((boolean) variable);
        } else if (165 == variableId) {
            setShowWorkMode((boolean) variable);
        } else if (145 == variableId) {
            setShowMessage((boolean) variable);
        } else if (139 == variableId) {
            setShowIndicator((boolean) variable);
        } else if (40 == variableId) {
            setIntercom((boolean) variable);
        } else if (136 == variableId) {
            setShowCruiseSet((boolean) variable);
        } else if (34 == variableId) {
            setHasPromotion((boolean) variable);
        } else if (127 == variableId) {
            setShowAICornerMarker((boolean) variable);
        } else if (113 == variableId) {
            setOnePlusTwoMode((boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Every boolean setter follows this order: store the field, OR its own bit under the lock (0x1
     * here), notify observers of its id, then request a rebind. Bits from several calls accumulate
     * until one executeBindings pass consumes them.
     */
    @Override
    public void setShowAICornerMarker(boolean ShowAICornerMarker) {
        this.mShowAICornerMarker = ShowAICornerMarker;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(127);
        super.requestRebind();
    }

    /**
     * Bit 0x2 appears in the masks for the horizontal bar, the indicator and every grid button,
     * since all of them depend on the 2+2 mode.
     */
    @Override
    public void setTwoPlusTwoMode(boolean TwoPlusTwoMode) {
        this.mTwoPlusTwoMode = TwoPlusTwoMode;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(194);
        super.requestRebind();
    }

    @Override
    public void setIntercom(boolean Intercom) {
        this.mIntercom = Intercom;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    public void setHasPromotion(boolean HasPromotion) {
        this.mHasPromotion = HasPromotion;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public void setShowCruiseSet(boolean ShowCruiseSet) {
        this.mShowCruiseSet = ShowCruiseSet;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(136);
        super.requestRebind();
    }

    /**
     * Bit 0x20 drives only the enabled state of nine controls, never their visibility.
     */
    @Override
    public void setEnableLive(boolean EnableLive) {
        this.mEnableLive = EnableLive;
        synchronized (this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setShowSdPlayback(boolean ShowSdPlayback) {
        this.mShowSdPlayback = ShowSdPlayback;
        synchronized (this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(154);
        super.requestRebind();
    }

    @Override
    public void setShowInterCom(boolean ShowInterCom) {
        this.mShowInterCom = ShowInterCom;
        synchronized (this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(140);
        super.requestRebind();
    }

    @Override
    public void setShowWorkMode(boolean ShowWorkMode) {
        this.mShowWorkMode = ShowWorkMode;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(165);
        super.requestRebind();
    }

    @Override
    public void setShowCloud(boolean ShowCloud) {
        this.mShowCloud = ShowCloud;
        synchronized (this) {
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(135);
        super.requestRebind();
    }

    @Override
    public void setShowVoiceReplyMode(boolean ShowVoiceReplyMode) {
        this.mShowVoiceReplyMode = ShowVoiceReplyMode;
        synchronized (this) {
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(164);
        super.requestRebind();
    }

    @Override
    public void setShowPreset(boolean ShowPreset) {
        this.mShowPreset = ShowPreset;
        synchronized (this) {
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(150);
        super.requestRebind();
    }

    @Override
    public void setShowMessage(boolean ShowMessage) {
        this.mShowMessage = ShowMessage;
        synchronized (this) {
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(145);
        super.requestRebind();
    }

    @Override
    public void setPtzShow(boolean PtzShow) {
        this.mPtzShow = PtzShow;
        synchronized (this) {
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(120);
        super.requestRebind();
    }

    @Override
    public void setShowIndicator(boolean ShowIndicator) {
        this.mShowIndicator = ShowIndicator;
        synchronized (this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(139);
        super.requestRebind();
    }

    @Override
    public void setShowPlayback(boolean ShowPlayback) {
        this.mShowPlayback = ShowPlayback;
        synchronized (this) {
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(149);
        super.requestRebind();
    }

    /**
     * Bit 0x10000 sits in almost every derived mask, because the 1+2 mode gates the voice-reply,
     * work-mode and location-map buttons, the horizontal bar and the grid buttons.
     */
    @Override
    public void setOnePlusTwoMode(boolean OnePlusTwoMode) {
        this.mOnePlusTwoMode = OnePlusTwoMode;
        synchronized (this) {
            mDirtyFlags |= 0x10000L;
        }
        notifyPropertyChanged(113);
        super.requestRebind();
    }

    @Override
    public void setShowLocationMap(boolean ShowLocationMap) {
        this.mShowLocationMap = ShowLocationMap;
        synchronized (this) {
            mDirtyFlags |= 0x40000L;
        }
        notifyPropertyChanged(142);
        super.requestRebind();
    }

    @Override
    public void setViewStyle(int ViewStyle) {
        this.mViewStyle = ViewStyle;
    }

    /**
     * No observable fields are registered, so there is never a field change to react to.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // The bits are copied and zeroed inside one lock. A setter running during this pass
        // therefore sets a bit that the next pass handles, and its change is not wiped out.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are copied into locals because the derivations below overwrite several of
        // them, for example showWorkMode or twoPlusTwoMode, without touching the stored flags.
        boolean showAICornerMarker = mShowAICornerMarker;
        boolean twoPlusTwoMode = mTwoPlusTwoMode;
        boolean intercom = mIntercom;
        boolean hasPromotion = mHasPromotion;
        boolean showCruiseSet = mShowCruiseSet;
        boolean enableLive = mEnableLive;
        boolean showSdPlayback = mShowSdPlayback;
        boolean showInterCom = mShowInterCom;
        boolean showWorkMode = mShowWorkMode;
        boolean showCloud = mShowCloud;
        boolean showVoiceReplyMode = mShowVoiceReplyMode;
        boolean showPreset = mShowPreset;
        boolean showMessage = mShowMessage;
        boolean ptzShow = mPtzShow;
        boolean showIndicator = mShowIndicator;
        boolean showPlayback = mShowPlayback;
        boolean onePlusTwoMode = mOnePlusTwoMode;
        boolean showLocationMap = mShowLocationMap;
        boolean sdPlaybackVisible = false;
        boolean notOnePlusTwo;

        // Bits at 0x100000 and above record which branch each derived value took. They exist only
        // in this local copy and never reach mDirtyFlags. Mask 0x81001 covers the AI marker,
        // message and invalidate bits.
        if ((dirtyFlags & 0x81001L) != 0) {
            if (showAICornerMarker) {
                dirtyFlags |= 0x2000000000L;
            } else {
                dirtyFlags |= 0x1000000000L;
            }
        }
        // Mask 0x80208 covers the promotion, cloud and invalidate bits, the inputs of the cloud
        // activity badge.
        if ((dirtyFlags & 0x80208L) != 0) {
            if (hasPromotion) {
                dirtyFlags |= 0x8000000000L;
            } else {
                dirtyFlags |= 0x4000000000L;
            }
        }
        // 0xddf52 is the union of the five onePlusTwoMode masks below, so the whole block is
        // skipped when none of them changed.
        if ((dirtyFlags & 0xddf52L) != 0) {
            if ((dirtyFlags & 0x90400L) != 0) {
                if (onePlusTwoMode) {
                    dirtyFlags |= 0x8000000L;
                } else {
                    dirtyFlags |= 0x4000000L;
                }
            }
            if ((dirtyFlags & 0x99a52L) != 0) {
                if (onePlusTwoMode) {
                    dirtyFlags |= 0x80000000L;
                } else {
                    dirtyFlags |= 0x40000000L;
                }
            }
            if ((dirtyFlags & 0x90100L) != 0) {
                if (onePlusTwoMode) {
                    dirtyFlags |= 0x80000000000L;
                } else {
                    dirtyFlags |= 0x40000000000L;
                }
            }
            if ((dirtyFlags & 0xd0000L) != 0) {
                if (onePlusTwoMode) {
                    dirtyFlags |= 0x800000000000L;
                } else {
                    dirtyFlags |= 0x400000000000L;
                }
            }
            // notOnePlusTwo is computed only when the 2+2, indicator, 1+2 or invalidate bit is
            // set; otherwise it stays false.
            if ((dirtyFlags & 0x94002L) != 0) {
                notOnePlusTwo = !onePlusTwoMode;
                if (notOnePlusTwo) {
                    dirtyFlags |= 0x200000L;
                } else {
                    dirtyFlags |= 0x100000L;
                }
            } else {
                notOnePlusTwo = false;
            }
        } else {
            notOnePlusTwo = false;
        }

        // the horizontal bar is only shown outside the 1+2 and 2+2 layouts
        boolean horizontalVisible;
        // Bit 0x200000 is set only where notOnePlusTwo is true, so this holds exactly when 1+2 is
        // off. With 1+2 and 2+2 both off the bar is visible, with 2+2 on it is hidden, and with
        // 1+2 on 0x200000 is unset, so it is false.
        if ((dirtyFlags & 0x40200000L) != 0 && (dirtyFlags & 0x200000L) != 0) {
            horizontalVisible = !twoPlusTwoMode;
        } else {
            horizontalVisible = false;
        }
        // When mask 0x94002 has no bit set, the false value is never applied, because the
        // viewHorizontal (0x90002) and indicatorLayout (0x94002) updates both fall inside that
        // mask.
        if ((dirtyFlags & 0x94002L) != 0) {
            if (!notOnePlusTwo) {
                horizontalVisible = false;
            }
            if (horizontalVisible) {
                dirtyFlags |= 0x20000000L;
            } else {
                dirtyFlags |= 0x10000000L;
            }
        } else {
            horizontalVisible = false;
        }

        // The voice-reply button shows only in the 1+2 mode; for example showVoiceReplyMode=true
        // with onePlusTwoMode=false gives false.
        if ((dirtyFlags & 0x90400L) == 0 || !onePlusTwoMode) {
            showVoiceReplyMode = false;
        }
        // From here twoPlusTwoMode means 'either grid mode', so 1+2 on and 2+2 off gives true.
        // When 0x99a52 has no bit set it becomes false, but each grid visibility below is guarded
        // by a sub-mask of 0x99a52, so that false is never applied.
        if ((dirtyFlags & 0x99a52L) != 0) {
            // the 1+2 layout shows the same grid buttons as the 2+2 layout
            if (onePlusTwoMode) {
                twoPlusTwoMode = true;
            }
            if ((dirtyFlags & 0x90202L) != 0) {
                if (twoPlusTwoMode) {
                    dirtyFlags |= 0x800000L;
                } else {
                    dirtyFlags |= 0x400000L;
                }
            }
            if ((dirtyFlags & 0x90802L) != 0) {
                if (twoPlusTwoMode) {
                    dirtyFlags |= 0x2000000L;
                } else {
                    dirtyFlags |= 0x1000000L;
                }
            }
            if ((dirtyFlags & 0x91002L) != 0) {
                if (twoPlusTwoMode) {
                    dirtyFlags |= 0x200000000L;
                } else {
                    dirtyFlags |= 0x100000000L;
                }
            }
            if ((dirtyFlags & 0x98002L) != 0) {
                if (twoPlusTwoMode) {
                    dirtyFlags |= 0x800000000L;
                } else {
                    dirtyFlags |= 0x400000000L;
                }
            }
            if ((dirtyFlags & 0x90012L) != 0) {
                if (twoPlusTwoMode) {
                    dirtyFlags |= 0x20000000000L;
                } else {
                    dirtyFlags |= 0x10000000000L;
                }
            }
            if ((dirtyFlags & 0x90042L) != 0) {
                if (twoPlusTwoMode) {
                    dirtyFlags |= 0x200000000000L;
                } else {
                    dirtyFlags |= 0x100000000000L;
                }
            }
        } else {
            twoPlusTwoMode = false;
        }

        // The message badge needs both the AI corner marker and the message entry;
        // showAICornerMarker=true with showMessage=false keeps it hidden.
        boolean messageActivityVisible = false;
        if ((dirtyFlags & 0x81001L) != 0 && showAICornerMarker) {
            messageActivityVisible = showMessage;
        }
        // The cloud badge likewise needs both hasPromotion and showCloud.
        boolean cloudActivityVisible = false;
        if ((dirtyFlags & 0x80208L) != 0 && hasPromotion) {
            cloudActivityVisible = showCloud;
        }
        // The work-mode and location-map buttons, like voice reply, exist only in the 1+2 mode, so
        // each of their flags is ANDed with onePlusTwoMode.
        if ((dirtyFlags & 0x90100L) == 0 || !onePlusTwoMode) {
            showWorkMode = false;
        }
        if ((dirtyFlags & 0xd0000L) == 0 || !onePlusTwoMode) {
            showLocationMap = false;
        }
        // Each grid button is its own flag ANDed with 'either grid mode'; for example
        // showCloud=true with both modes off hides linCloudPlayback.
        boolean cloudPlaybackVisible = false;
        if ((dirtyFlags & 0x90202L) != 0 && twoPlusTwoMode) {
            cloudPlaybackVisible = showCloud;
        }
        boolean presetVisible = false;
        if ((dirtyFlags & 0x90802L) != 0 && twoPlusTwoMode) {
            presetVisible = showPreset;
        }
        // The indicator can show only together with the horizontal bar; for example
        // showIndicator=true with twoPlusTwoMode=true gives false.
        if ((dirtyFlags & 0x94002L) == 0 || !horizontalVisible) {
            showIndicator = false;
        }
        boolean messageVisible = false;
        if ((dirtyFlags & 0x91002L) != 0 && twoPlusTwoMode) {
            messageVisible = showMessage;
        }
        if ((dirtyFlags & 0x98002L) == 0 || !twoPlusTwoMode) {
            showPlayback = false;
        }
        boolean cruiseSetVisible = false;
        if ((dirtyFlags & 0x90012L) != 0 && twoPlusTwoMode) {
            cruiseSetVisible = showCruiseSet;
        }
        if ((dirtyFlags & 0x90042L) != 0 && twoPlusTwoMode) {
            sdPlaybackVisible = showSdPlayback;
        }

        // This is the apply phase. Each view is updated only when a bit among its inputs is set,
        // so views whose inputs did not change keep their current state.
        if ((dirtyFlags & 0x94002L) != 0) {
            ViewAdapter.isVisible(this.indicatorLayout, showIndicator);
        }
        if ((dirtyFlags & 0x80208L) != 0) {
            ViewAdapter.isVisible(this.ivCloudActivity, cloudActivityVisible);
            ViewAdapter.isVisible(this.vivCloudActivity, cloudActivityVisible);
        }
        if ((dirtyFlags & 0x81001L) != 0) {
            ViewAdapter.isVisible(this.ivMessageActivity, messageActivityVisible);
            ViewAdapter.isVisible(this.vivMessageActivity, messageActivityVisible);
        }
        if ((dirtyFlags & 0x90202L) != 0) {
            ViewAdapter.isVisible(this.linCloudPlayback, cloudPlaybackVisible);
        }
        if ((dirtyFlags & 0x91002L) != 0) {
            ViewAdapter.isVisible(this.linMessage, messageVisible);
        }
        // enableLive enables or disables nine controls at once, whether or not they are currently
        // visible.
        if ((dirtyFlags & 0x80020L) != 0) {
            CustomBindAdapter.viewSetEnable(this.linVoiceIntercom, enableLive);
            CustomBindAdapter.viewSetEnable(this.tvCruiseSet, enableLive);
            CustomBindAdapter.viewSetEnable(this.tvPreset, enableLive);
            CustomBindAdapter.viewSetEnable(this.tvVoiceReplyMode, enableLive);
            CustomBindAdapter.viewSetEnable(this.tvWorkingMode, enableLive);
            CustomBindAdapter.viewSetEnable(this.viewPtz, enableLive);
            CustomBindAdapter.viewSetEnable(this.vtvCruiseSet, enableLive);
            CustomBindAdapter.viewSetEnable(this.vtvPreset, enableLive);
            CustomBindAdapter.viewSetEnable(this.wipers, enableLive);
        }
        // The intercom flag sets the selected state of linVoiceIntercom, while showInterCom below
        // sets its visibility independently.
        if ((dirtyFlags & 0x80004L) != 0) {
            ViewAdapter.isSelectedCommand(this.linVoiceIntercom, intercom);
        }
        if ((dirtyFlags & 0x80080L) != 0) {
            ViewAdapter.isVisible(this.linVoiceIntercom, showInterCom);
        }
        if ((dirtyFlags & 0x90042L) != 0) {
            ViewAdapter.isVisible(this.tvCardPlayback, sdPlaybackVisible);
        }
        if ((dirtyFlags & 0x90012L) != 0) {
            ViewAdapter.isVisible(this.tvCruiseSet, cruiseSetVisible);
        }
        if ((dirtyFlags & 0xd0000L) != 0) {
            ViewAdapter.isVisible(this.tvLocationMap, showLocationMap);
        }
        if ((dirtyFlags & 0x98002L) != 0) {
            ViewAdapter.isVisible(this.tvPlayback, showPlayback);
        }
        if ((dirtyFlags & 0x90802L) != 0) {
            ViewAdapter.isVisible(this.tvPreset, presetVisible);
        }
        if ((dirtyFlags & 0x90400L) != 0) {
            ViewAdapter.isVisible(this.tvVoiceReplyMode, showVoiceReplyMode);
        }
        if ((dirtyFlags & 0x90100L) != 0) {
            ViewAdapter.isVisible(this.tvWorkingMode, showWorkMode);
        }
        // Unlike linMessage, tvPreset, tvCruiseSet and tvCardPlayback, which are gated by the grid
        // mode, vclMessage and the vtv views below take their flags unmodified.
        if ((dirtyFlags & 0x81000L) != 0) {
            ViewAdapter.isVisible(this.vclMessage, showMessage);
        }
        // Mask 0x90002 omits the indicator bit, because the bar's visibility depends only on the
        // two mode flags.
        if ((dirtyFlags & 0x90002L) != 0) {
            ViewAdapter.isVisible(this.viewHorizontal, horizontalVisible);
        }
        if ((dirtyFlags & 0x82000L) != 0) {
            ViewAdapter.isVisible(this.viewPtz, ptzShow);
        }
        if ((dirtyFlags & 0x80200L) != 0) {
            ViewAdapter.isVisible(this.vtvCloud, showCloud);
        }
        if ((dirtyFlags & 0x80010L) != 0) {
            ViewAdapter.isVisible(this.vtvCruiseSet, showCruiseSet);
        }
        if ((dirtyFlags & 0x80800L) != 0) {
            ViewAdapter.isVisible(this.vtvPreset, showPreset);
        }
        if ((dirtyFlags & 0x80040L) != 0) {
            ViewAdapter.isVisible(this.vtvSdPlayback, showSdPlayback);
        }
    }

}
