/*
 * Binds the camera live player screen: it collects the inflated layout into 36 view slots, keeps
 * the screen's input values and pushes derived visibility and mode states onto the views. Each
 * setter that takes part in binding stores its value, sets one bit in mDirtyFlags under the object
 * lock, announces the change and asks for a rebind. executeBindings then takes and clears the
 * bits, derives combined states such as steering wheel or center view visibility, and calls only
 * the adapters whose inputs changed. Bit 0x400 stands for a full refresh and is part of every mask
 * tested, so invalidateAll redraws everything.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter;
import com.belvirex.qiaoanzhilian.ui.player.widgets.tools.WidgetsBindingAdapter;

public class ActivityCameraLivePlayerBindingImpl extends ActivityCameraLivePlayerBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.sv_multi_monitor, 10);
        sViewsWithIds.put(R.id.inner_content, 11);
        sViewsWithIds.put(R.id.constraint, 12);
        sViewsWithIds.put(R.id.four_picture_view, 13);
        sViewsWithIds.put(R.id.tv_quality_fake, 14);
        sViewsWithIds.put(R.id.steeringWheelView_land, 15);
        sViewsWithIds.put(R.id.status_view, 16);
        sViewsWithIds.put(R.id.zoom_rule_view, 17);
        sViewsWithIds.put(R.id.intercom_ptz_panel, 18);
        sViewsWithIds.put(R.id.rl_volume, 19);
        sViewsWithIds.put(R.id.tv_radio, 20);
        sViewsWithIds.put(R.id.sb_radio, 21);
        sViewsWithIds.put(R.id.tv_radio_value, 22);
        sViewsWithIds.put(R.id.tv_speaker, 23);
        sViewsWithIds.put(R.id.sb_speaker, 24);
        sViewsWithIds.put(R.id.tv_speaker_value, 25);
        sViewsWithIds.put(R.id.img_close_volume, 26);
        sViewsWithIds.put(R.id.zoom_guide_layout, 27);
        sViewsWithIds.put(R.id.zoom_guide_icon, 28);
        sViewsWithIds.put(R.id.zoom_guide_icon_2, 29);
        sViewsWithIds.put(R.id.tv_guide_zoom_2, 30);
        sViewsWithIds.put(R.id.zoom_know_tv, 31);
        sViewsWithIds.put(R.id.guide_layout, 32);
        sViewsWithIds.put(R.id.guide_iv, 33);
        sViewsWithIds.put(R.id.guide_tv1, 34);
        sViewsWithIds.put(R.id.tv_know, 35);
    }
    /**
     * Root ConstraintLayout from slot 0; it is kept here because the super call receives no
     * argument for it.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Walks root once with mapBindings to fill all 36 slots, then hands the array to the private
     * constructor.
     */
    public ActivityCameraLivePlayerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 36, sIncludes, sViewsWithIds));
    }
    private ActivityCameraLivePlayerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable fields watched, which is why onFieldChange never has
        // work to do; every other argument is a slot cast to the type of the matching parent
        // field, so a slot holding another view type fails here with a ClassCastException.
        super(bindingComponent, root, 0
            , (com.belvirex.qiaoanzhilian.ui.activity.play.CloudBannerView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (com.belvirex.qiaoanzhilian.ui.player.widgets.PlayerControlPanel) bindings[2]
            , (com.belvirex.qiaoanzhilian.ui.activity.four_picture.FourPictureView) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[33]
            , (android.widget.RelativeLayout) bindings[32]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[34]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[26]
            , (android.widget.RelativeLayout) bindings[11]
            , (com.belvirex.qiaoanzhilian.ui.player.widgets.IntercomPtzControlPanel) bindings[18]
            , (com.belvirex.qiaoanzhilian.ui.player.widgets.monitor.MultiMonitorView) bindings[1]
            , (com.belvirex.qiaoanzhilian.ui.player.widgets.NavigationBar) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (com.warkiz.widget.IndicatorSeekBar) bindings[21]
            , (com.warkiz.widget.IndicatorSeekBar) bindings[24]
            , (com.belvirex.lib_common_ui.view.SmallNotifyView) bindings[8]
            , (com.belvirex.qiaoanzhilian.ui.player.widgets.SolidPlayerControlPanel) bindings[5]
            , (com.belvirex.qiaoanzhilian.ui.activity.jartc.CameraStatusView) bindings[16]
            , (com.belvirex.qiaoanzhilian.ui.activity.play.SteeringWheelView) bindings[7]
            , (com.belvirex.qiaoanzhilian.ui.activity.play.SteeringWheelViewLand) bindings[15]
            , (com.belvirex.lib_common_ui.view.CustomScrollView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[30]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[35]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[25]
            , (com.belvirex.qiaoanzhilian.ui.activity.jartc.BottomPanel) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[28]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[29]
            , (android.widget.RelativeLayout) bindings[27]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[31]
            , (com.belvirex.qiaoanzhilian.ui.activity.play.widget.ZoomRuleView) bindings[17]
            );
        // Clears the tag on each view from slots 0 to 9; the views found through sViewsWithIds are
        // left as they are.
        this.bannerView.setTag(null);
        this.centerView.setTag(null);
        this.controlPanel.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.multiMonitor.setTag(null);
        this.navigationBar.setTag(null);
        this.smallNotifyView.setTag(null);
        this.solidControlPanel.setTag(null);
        this.steeringWheelView2.setTag(null);
        this.viewBottom.setTag(null);
        // Ties the root view to this binding; invalidateAll then schedules the first full bind, so
        // every view gets a state even if no setter is ever called.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags: 0x400 alone lies inside every mask
                // executeBindings tests, so the next pass recomputes every state.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero bit means a pass is pending; the field starts at all ones, but the
        // constructor's invalidateAll narrows it to 0x400 before a caller can ask.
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
        if (194 == variableId) {
            setTwoPlusTwoMode((boolean) variable);
        }
        else if (101 == variableId) {
            setLiveEnable((boolean) variable);
        }
        else if (104 == variableId) {
            setMonitorSize((int) variable);
        }
        else if (8 == variableId) {
            setConfigShowFourPics((boolean) variable);
        }
        else if (157 == variableId) {
            setShowSmallNotify((boolean) variable);
        }
        else if (144 == variableId) {
            setShowMediaController((boolean) variable);
        }
        else if (121 == variableId) {
            setPtzShow2((boolean) variable);
        }
        else if (113 == variableId) {
            setOnePlusTwoMode((boolean) variable);
        }
        else if (25 == variableId) {
            setFullScreen((boolean) variable);
        }
        else if (128 == variableId) {
            setShowAi((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTwoPlusTwoMode(boolean TwoPlusTwoMode) {
        this.mTwoPlusTwoMode = TwoPlusTwoMode;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(194);
        super.requestRebind();
    }
    @Override
    public void setLiveEnable(boolean liveEnable) {
        this.mLiveEnable = liveEnable;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(101);
        super.requestRebind();
    }
    @Override
    public void setMonitorSize(int monitorSize) {
        this.mMonitorSize = monitorSize;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(104);
        super.requestRebind();
    }
    @Override
    public void setConfigShowFourPics(boolean configShowFourPics) {
        this.mConfigShowFourPics = configShowFourPics;
    }
    @Override
    public void setShowSmallNotify(boolean showSmallNotify) {
        this.mShowSmallNotify = showSmallNotify;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(157);
        super.requestRebind();
    }
    @Override
    public void setShowMediaController(boolean showMediaController) {
        this.mShowMediaController = showMediaController;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(144);
        super.requestRebind();
    }
    @Override
    public void setPtzShow2(boolean ptzShow2) {
        this.mPtzShow2 = ptzShow2;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(121);
        super.requestRebind();
    }
    @Override
    public void setOnePlusTwoMode(boolean onePlusTwoMode) {
        this.mOnePlusTwoMode = onePlusTwoMode;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(113);
        super.requestRebind();
    }
    @Override
    public void setFullScreen(boolean fullScreen) {
        this.mFullScreen = fullScreen;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    @Override
    public void setShowAi(boolean showAi) {
        this.mShowAi = showAi;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Takes and clears the flags in one locked step, so a setter running while views are
        // updated sets a fresh bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // The fields are read after the lock is released; a value written between the flag swap
        // and this read is applied now and again on the next pass.
        boolean twoPlusTwoMode = mTwoPlusTwoMode;
        boolean liveEnable = mLiveEnable;
        int monitorSize = mMonitorSize;
        boolean showSmallNotify = mShowSmallNotify;
        boolean showMediaController = mShowMediaController;
        boolean ptzShow2 = mPtzShow2;
        boolean onePlusTwoMode = mOnePlusTwoMode;
        boolean fullScreen = mFullScreen;

        // Each mask groups inputs: 0x422 is showMediaController and liveEnable, 0x5c1 is
        // fullScreen, onePlusTwoMode, ptzShow2 and twoPlusTwoMode, 0x485 is onePlusTwoMode,
        // monitorSize and twoPlusTwoMode. Bits from 0x800 up are set only to record which branch a
        // value took, so later steps skip parts that cannot matter.
        if ((dirtyFlags & 0x422L) != 0L) {
            if (showMediaController) {
                dirtyFlags |= 0x10000000L;
            } else {
                dirtyFlags |= 0x8000000L;
            }
        }
        if ((dirtyFlags & 0x5c1L) != 0L) {
            if (ptzShow2) {
                dirtyFlags |= 0x1000000L;
            } else {
                dirtyFlags |= 0x800000L;
            }
        }
        if ((dirtyFlags & 0x485L) != 0L) {
            if (onePlusTwoMode) {
                dirtyFlags |= 0x40000L;
            } else {
                dirtyFlags |= 0x20000L;
            }
        }
        boolean centerViewVisible = false;
        boolean notFullScreen;
        // notFullScreen serves the small notify view (0x510) and the center view (0x585); when
        // neither group is dirty it stays false.
        if ((dirtyFlags & 0x595L) != 0L) {
            notFullScreen = !fullScreen;
            if ((dirtyFlags & 0x510L) != 0L) {
                if (notFullScreen) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
            if ((dirtyFlags & 0x585L) != 0L) {
                if (notFullScreen) {
                    dirtyFlags |= 0x40000000L;
                } else {
                    dirtyFlags |= 0x20000000L;
                }
            }
        } else {
            notFullScreen = false;
        }
        // Only evaluated when the media controller is off (0x8000000); when it is on, the
        // navigation bar shows whatever liveEnable is.
        boolean notLiveEnable = (dirtyFlags & 0x8000000L) != 0L ? !liveEnable : false;
        boolean ptzWithoutOnePlusTwo;
        // Together with the 0x5c1 step below this yields ptzShow2 && !onePlusTwoMode: the second
        // half is computed only when ptzShow2 set 0x1000000, and a false ptzShow2 forces the
        // result false.
        if ((dirtyFlags & 0x1000000L) != 0L) {
            if ((dirtyFlags & 0x40000485L) != 0L) {
                if (onePlusTwoMode) {
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x20000L;
                }
            }
            ptzWithoutOnePlusTwo = !onePlusTwoMode;
        } else {
            ptzWithoutOnePlusTwo = false;
        }
        if ((dirtyFlags & 0x5c1L) != 0L) {
            if (!ptzShow2) {
                ptzWithoutOnePlusTwo = false;
            }
            if (ptzWithoutOnePlusTwo) {
                dirtyFlags |= 0x4000000L;
            } else {
                dirtyFlags |= 0x2000000L;
            }
        } else {
            ptzWithoutOnePlusTwo = false;
        }
        // navigation bar shows with the media controller or while live is disabled
        boolean showNavigationBar = (dirtyFlags & 0x422L) != 0L ? (showMediaController || notLiveEnable) : false;
        boolean ptzSingleMode;
        // Extends the chain with !twoPlusTwoMode, so ptzSingleMode is true only with PTZ on and
        // neither multi-picture mode active.
        if ((dirtyFlags & 0x4000000L) != 0L) {
            ptzSingleMode = !twoPlusTwoMode;
        } else {
            ptzSingleMode = false;
        }
        if ((dirtyFlags & 0x5c1L) != 0L) {
            if (!ptzWithoutOnePlusTwo) {
                ptzSingleMode = false;
            }
            if (ptzSingleMode) {
                dirtyFlags |= 0x400000L;
            } else {
                dirtyFlags |= 0x200000L;
            }
        } else {
            ptzSingleMode = false;
        }
        // Recomputes notFullScreen because 0x5c1 includes ptzShow2's 0x40, which 0x595 lacks; if
        // only ptzShow2 changed, the earlier computation did not run.
        if ((dirtyFlags & 0x400000L) != 0L) {
            notFullScreen = !fullScreen;
            if ((dirtyFlags & 0x510L) != 0L) {
                if (notFullScreen) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
            if ((dirtyFlags & 0x585L) != 0L) {
                if (notFullScreen) {
                    dirtyFlags |= 0x40000000L;
                } else {
                    dirtyFlags |= 0x20000000L;
                }
            }
        }
        // Example: ptzShow2 true, both multi-picture modes off and fullScreen false give a visible
        // wheel; turning fullScreen on hides it.
        boolean steeringWheelVisible = (dirtyFlags & 0x5c1L) != 0L && ptzSingleMode && notFullScreen;
        if ((dirtyFlags & 0x40000000L) != 0L) {
            if (onePlusTwoMode) {
                dirtyFlags |= 0x40000L;
            } else {
                dirtyFlags |= 0x20000L;
            }
        }
        // showSmallNotify true with fullScreen true becomes false here, so the notify view appears
        // only outside full screen.
        if ((dirtyFlags & 0x510L) == 0L || !notFullScreen) {
            showSmallNotify = false;
        }
        boolean multiPictureMode;
        // Either multi-picture mode counts; bits 0x1000 and 0x800 record the result for the solid
        // panel, 0x4000 and 0x2000 for the center view.
        if ((dirtyFlags & 0x40000485L) != 0L) {
            multiPictureMode = onePlusTwoMode || twoPlusTwoMode;
            if ((dirtyFlags & 0x485L) != 0L) {
                if (multiPictureMode) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
            if ((dirtyFlags & 0x40000000L) != 0L) {
                if (multiPictureMode) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
        } else {
            multiPictureMode = false;
        }
        boolean fewMonitors;
        boolean singleMonitor;
        // Both tests apply only when multi-picture mode is off: fewer than 3 monitors outside full
        // screen feeds the center view, exactly 1 monitor feeds the solid panel.
        if ((dirtyFlags & 0x2800L) != 0L) {
            fewMonitors = (dirtyFlags & 0x2000L) != 0L && monitorSize < 3;
            singleMonitor = (dirtyFlags & 0x800L) != 0L && monitorSize == 1;
        } else {
            singleMonitor = false;
            fewMonitors = false;
        }
        // the solid panel takes the place of the banner's top padding
        boolean solidPanelVisible;
        float bannerTopPadding;
        // Example: monitorSize 2 with both modes off hides the solid panel and gives the banner a
        // dp_12 top padding; monitorSize 1 or either mode shows the panel with padding 0.
        if ((dirtyFlags & 0x485L) != 0L) {
            solidPanelVisible = multiPictureMode || singleMonitor;
            boolean needBannerPadding = !solidPanelVisible;
            dirtyFlags |= needBannerPadding ? 0x100000L : 0x80000L;
            bannerTopPadding = needBannerPadding ? bannerView.getResources().getDimension(R.dimen.dp_12) : 0.0F;
        } else {
            solidPanelVisible = false;
            bannerTopPadding = 0.0F;
        }
        // Outside full screen a multi-picture mode forces fewMonitors true whatever monitorSize
        // is; when 0x40000000 was not set the value is cleared so it cannot reach the center view.
        if ((dirtyFlags & 0x40000000L) != 0L) {
            if (multiPictureMode) {
                fewMonitors = true;
            }
        } else {
            fewMonitors = false;
        }
        // Net rule: the center view shows when not in full screen and either a multi-picture mode
        // is on or monitorSize is below 3; monitorSize 4 with both modes off hides it.
        if ((dirtyFlags & 0x585L) != 0L && notFullScreen) {
            centerViewVisible = fewMonitors;
        }

        // Adapters run only for groups whose inputs changed, so a setter leaves views outside its
        // group untouched.
        if ((dirtyFlags & 0x485L) != 0L) {
            WidgetsBindingAdapter.bindingBannerTopPadding(bannerView, bannerTopPadding);
            ViewAdapter.isVisible(solidControlPanel, solidPanelVisible);
        }
        if ((dirtyFlags & 0x585L) != 0L) {
            ViewAdapter.isVisible(centerView, centerViewVisible);
        }
        // In full screen viewBottom is hidden while the three panels are told to switch layout.
        if ((dirtyFlags & 0x500L) != 0L) {
            WidgetsBindingAdapter.bindFullScreen(controlPanel, fullScreen);
            WidgetsBindingAdapter.bindFullScreen(multiMonitor, fullScreen);
            WidgetsBindingAdapter.bindFullScreen(navigationBar, fullScreen);
            ViewAdapter.isVisible(viewBottom, notFullScreen);
        }
        if ((dirtyFlags & 0x402L) != 0L) {
            WidgetsBindingAdapter.bindLiveEnable(controlPanel, liveEnable);
            WidgetsBindingAdapter.bindLiveEnable(solidControlPanel, liveEnable);
            WidgetsBindingAdapter.bindLiveEnable(viewBottom, liveEnable);
        }
        if ((dirtyFlags & 0x480L) != 0L) {
            WidgetsBindingAdapter.bindOnePlusTwoMode(controlPanel, onePlusTwoMode);
            WidgetsBindingAdapter.bindOnePlusTwoMode(multiMonitor, onePlusTwoMode);
            WidgetsBindingAdapter.bindOnePlusTwoMode(viewBottom, onePlusTwoMode);
        }
        if ((dirtyFlags & 0x401L) != 0L) {
            WidgetsBindingAdapter.bindTwoPlusTwoMode(controlPanel, twoPlusTwoMode);
            WidgetsBindingAdapter.bindTwoPlusTwoMode(multiMonitor, twoPlusTwoMode);
            WidgetsBindingAdapter.bindTwoPlusTwoMode(viewBottom, twoPlusTwoMode);
        }
        // showMediaController drives both the control panel's visibility and whether the monitor
        // view shows names.
        if ((dirtyFlags & 0x420L) != 0L) {
            WidgetsBindingAdapter.bindShow(controlPanel, showMediaController);
            WidgetsBindingAdapter.bindShowMonitorName(multiMonitor, showMediaController);
        }
        if ((dirtyFlags & 0x422L) != 0L) {
            WidgetsBindingAdapter.bindShow(navigationBar, showNavigationBar);
        }
        if ((dirtyFlags & 0x510L) != 0L) {
            ViewAdapter.isVisible(smallNotifyView, showSmallNotify);
        }
        // Applies the wheel state derived above; any of fullScreen, either multi-picture mode or
        // ptzShow2 changing re-evaluates it.
        if ((dirtyFlags & 0x5c1L) != 0L) {
            ViewAdapter.isVisible(steeringWheelView2, steeringWheelVisible);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
