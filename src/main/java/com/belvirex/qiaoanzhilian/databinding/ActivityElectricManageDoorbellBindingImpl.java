/*
 * Binds a doorbell power-management screen: it holds seven bindable values (charging status,
 * power-saving mode, interval support and four device or feature flags) and turns them into
 * visibility settings for fixed views. Each setter stores its value, marks one dirty bit and
 * requests a rebind. executeBindings then reads and clears those bits and updates only the views
 * whose inputs changed. An included title binding is tracked as observed field 0. That title
 * binding is invalidated, given the lifecycle owner, checked for pending work and rebound together
 * with this one.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.belvirex.lib_common_ui.view.CardLinearLayout;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter;

public class ActivityElectricManageDoorbellBindingImpl extends ActivityElectricManageDoorbellBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0, the root, includes the title_include_white layout, and that included binding is
        // placed in slot 10 of the 39-slot array.
        sIncludes = new ViewDataBinding.IncludedLayouts(39);
        sIncludes.setIncludes(0, 
            new String[] {"title_include_white"},
            new int[] {10},
            new int[] {R.layout.title_include_white});
        // Views that have an id but no expression are found by id and placed in slots 11 to 38;
        // bound views in slots 1 to 9 are found through their binding tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.flash_alarm_rl, 11);
        sViewsWithIds.put(R.id.power_title_tv, 12);
        sViewsWithIds.put(R.id.tv_battery, 13);
        sViewsWithIds.put(R.id.electric_bg_view, 14);
        sViewsWithIds.put(R.id.power_layout, 15);
        sViewsWithIds.put(R.id.tv_power, 16);
        sViewsWithIds.put(R.id.tv_power_100, 17);
        sViewsWithIds.put(R.id.power_lower_tv, 18);
        sViewsWithIds.put(R.id.lin_performance_mode, 19);
        sViewsWithIds.put(R.id.lin_l2_capture_interval_super_save, 20);
        sViewsWithIds.put(R.id.lin_l2_event_trigger_interval_super_save, 21);
        sViewsWithIds.put(R.id.lin_power_saving_mode, 22);
        sViewsWithIds.put(R.id.lin_ultra_power_saving_mode, 23);
        sViewsWithIds.put(R.id.lin_super_power_saving_mode, 24);
        sViewsWithIds.put(R.id.lin_aov_capture_interval_super_save, 25);
        sViewsWithIds.put(R.id.lin_aov_event_trigger_interval_super_save, 26);
        sViewsWithIds.put(R.id.lin_intelligent_power_saving_mode, 27);
        sViewsWithIds.put(R.id.lin_aov_full_time, 28);
        sViewsWithIds.put(R.id.lin_aov_capture_interval, 29);
        sViewsWithIds.put(R.id.lin_aov_event_recording_duration, 30);
        sViewsWithIds.put(R.id.lin_aov_event_trigger_interval, 31);
        sViewsWithIds.put(R.id.lin_aov_super_power_saving_mode_view, 32);
        sViewsWithIds.put(R.id.lin_aov_super_power_saving_mode, 33);
        sViewsWithIds.put(R.id.lin_super_event_recording_duration, 34);
        sViewsWithIds.put(R.id.lin_super_event_trigger_interval, 35);
        sViewsWithIds.put(R.id.lin_aov_standby_mode, 36);
        sViewsWithIds.put(R.id.mTabLayout, 37);
        sViewsWithIds.put(R.id.mViewPager, 38);
    }
    /**
     * Bound views the parent class does not expose; they are kept only so executeBindings can pass
     * them visibility values.
     */
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final CardLinearLayout mboundView2;
    @NonNull
    private final CardLinearLayout mboundView3;
    @NonNull
    private final CardLinearLayout mboundView5;
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView6;
    @NonNull
    private final CardLinearLayout mboundView7;
    @NonNull
    private final CardLinearLayout mboundView8;
    @NonNull
    private final LinearLayout mboundView9;

    public ActivityElectricManageDoorbellBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and fills a 39-entry array indexed by slot; the
        // private constructor then casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    private ActivityElectricManageDoorbellBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 declares one observed local field, the included title binding, which onFieldChange
        // receives as local field 0.
        super(bindingComponent, root, 1
            , (com.belvirex.qiaoanzhilian.ali.view.setting.device_setting.ElectricBackgroundView) bindings[14]
            , (com.belvirex.lib_common_ui.view.CardLinearLayout) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (com.belvirex.lib_common_ui.databinding.TitleIncludeWhiteBinding) bindings[10]
            , (com.belvirex.lib_common_ui.view.EnterItemView) bindings[29]
            , (com.belvirex.lib_common_ui.view.EnterItemView) bindings[25]
            , (com.belvirex.lib_common_ui.view.EnterItemView) bindings[30]
            , (com.belvirex.lib_common_ui.view.EnterItemView) bindings[31]
            , (com.belvirex.lib_common_ui.view.EnterItemView) bindings[26]
            , (com.belvirex.lib_common_ui.view.CheckItemView) bindings[28]
            , (com.belvirex.lib_common_ui.view.CheckItemView) bindings[36]
            , (com.belvirex.lib_common_ui.view.CheckItemView) bindings[33]
            , (android.widget.LinearLayout) bindings[32]
            , (com.belvirex.lib_common_ui.view.CheckItemView) bindings[27]
            , (com.belvirex.lib_common_ui.view.EnterItemView) bindings[20]
            , (com.belvirex.lib_common_ui.view.EnterItemView) bindings[21]
            , (com.belvirex.lib_common_ui.view.CheckItemView) bindings[19]
            , (com.belvirex.lib_common_ui.view.CheckItemView) bindings[22]
            , (com.belvirex.lib_common_ui.view.EnterItemView) bindings[34]
            , (com.belvirex.lib_common_ui.view.EnterItemView) bindings[35]
            , (com.belvirex.lib_common_ui.view.CardLinearLayout) bindings[4]
            , (com.belvirex.lib_common_ui.view.CheckItemView) bindings[24]
            , (com.belvirex.lib_common_ui.view.CheckItemView) bindings[23]
            , (com.google.android.material.tabs.TabLayout) bindings[37]
            , (androidx.viewpager2.widget.ViewPager2) bindings[38]
            , (android.widget.LinearLayout) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            );
        // Clearing the tag removes the marker mapBindings used to locate the view.
        this.ivPower.setTag(null);
        // Registers the included title binding as a child so it is rebound along with this
        // binding.
        setContainedBinding(this.layoutHead);
        this.linSuperIntervalSetting.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (com.belvirex.lib_common_ui.view.CardLinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.belvirex.lib_common_ui.view.CardLinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (com.belvirex.lib_common_ui.view.CardLinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (androidx.appcompat.widget.AppCompatTextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.belvirex.lib_common_ui.view.CardLinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (com.belvirex.lib_common_ui.view.CardLinearLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        // Starts the first pass with only the invalidate-all bit, which is enough for every view
        // to be bound once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites rather than ORs the flags; 0x100 alone suffices because every mask
                // tested in executeBindings contains it. The included title binding is invalidated
                // as well.
                mDirtyFlags = 0x100L;
        }
        layoutHead.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if any own dirty bit is set, otherwise defers to the included title
        // binding.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutHead.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Dispatches by variable id to the typed setter and returns false for any id not listed.
        // The value is unboxed by cast, so null or a value of the wrong type throws here.
        boolean variableSet = true;
        if (188 == variableId) {
            setSupportSupperInterval((boolean) variable);
        }
        else if (81 == variableId) {
            setIsS3((boolean) variable);
        }
        else if (43 == variableId) {
            setIsAov((boolean) variable);
        }
        else if (118 == variableId) {
            setPowerSavingMode((int) variable);
        }
        else if (60 == variableId) {
            setIsL2((boolean) variable);
        }
        else if (75 == variableId) {
            setIsPowerCensus((boolean) variable);
        }
        else if (6 == variableId) {
            setChargingStatus((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSupportSupperInterval(boolean SupportSupperInterval) {

        // Every setter keeps the same order: store the field, set its own dirty bit under the
        // lock, notify listeners with the id setVariable dispatches on, then request a rebind, so
        // several setters called in a row end in one executeBindings pass.
        this.mSupportSupperInterval = SupportSupperInterval;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(188);
        super.requestRebind();
    }
    @Override
    public void setIsS3(boolean IsS3) {

        this.mIsS3 = IsS3;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(81);
        super.requestRebind();
    }
    @Override
    public void setIsAov(boolean IsAov) {

        this.mIsAov = IsAov;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }
    @Override
    public void setPowerSavingMode(int PowerSavingMode) {

        // Bit 0x10 feeds both the mode-3 and the mode-6 checks in executeBindings.
        this.mPowerSavingMode = PowerSavingMode;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(118);
        super.requestRebind();
    }
    @Override
    public void setIsL2(boolean IsL2) {

        this.mIsL2 = IsL2;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }
    @Override
    public void setIsPowerCensus(boolean IsPowerCensus) {

        this.mIsPowerCensus = IsPowerCensus;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(75);
        super.requestRebind();
    }
    @Override
    public void setChargingStatus(boolean ChargingStatus) {

        this.mChargingStatus = ChargingStatus;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the owner on to the included title binding so both observe the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        layoutHead.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutHead((com.belvirex.lib_common_ui.databinding.TitleIncludeWhiteBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutHead(com.belvirex.lib_common_ui.databinding.TitleIncludeWhiteBinding LayoutHead, int fieldId) {
        // Only fieldId 0, a change of the whole included binding, sets bit 0x1 and is reported as
        // handled; any other field id returns false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the flags under the lock, so a setter called while bindings run
        // sets a fresh bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once into a local so the whole pass works from one consistent set of
        // values.
        boolean mSupportSupperInterval = this.mSupportSupperInterval;
        boolean mIsS3 = this.mIsS3;
        boolean mIsAov = this.mIsAov;
        int mPowerSavingMode = this.mPowerSavingMode;
        boolean mIsL2 = this.mIsL2;
        boolean mIsPowerCensus = this.mIsPowerCensus;
        boolean mChargingStatus = this.mChargingStatus;

        boolean viewVisibleIsSavingMode3 = false;
        boolean viewVisibleIsSavingMode6 = false;
        boolean viewVisibleSupportSupperInterval = false;

        // Mask 0x112 covers invalidate-all, powerSavingMode and supportSupperInterval; the mode-3
        // test runs when any of them changed.
        if ((dirtyFlags & 0x112L) != 0) {
            if (mPowerSavingMode == 3) {
                viewVisibleIsSavingMode3 = true;
            }
        }
        if ((dirtyFlags & 0x112L) != 0) {
            if (viewVisibleIsSavingMode3) {
                    dirtyFlags |= 0x400L;
            }
                else {
                    dirtyFlags |= 0x200L;
            }
        }
        // Mode 6 depends only on powerSavingMode and invalidate-all, so its mask leaves out the
        // interval bit.
        if ((dirtyFlags & 0x110L) != 0) {
            if (mPowerSavingMode == 6) {
                viewVisibleIsSavingMode6 = true;
            }
        }
        if ((dirtyFlags & 0x112L) != 0) {
            // The super interval row needs both: mode 3 with support true gives true, while mode 3
            // without support, or any other mode, gives false.
            viewVisibleSupportSupperInterval = viewVisibleIsSavingMode3 ? mSupportSupperInterval : false;
        }

        // Each block below runs only when one of its inputs or invalidate-all is dirty;
        // setChargingStatus alone sets 0x80, which matches this mask and no other, so only ivPower
        // is updated.
        if ((dirtyFlags & 0x180L) != 0) {

            ViewAdapter.isVisible(this.ivPower, mChargingStatus);
        }
        if ((dirtyFlags & 0x112L) != 0) {

            ViewAdapter.isVisible(this.linSuperIntervalSetting, viewVisibleSupportSupperInterval);
        }
        if ((dirtyFlags & 0x120L) != 0) {

            ViewAdapter.isVisible(this.mboundView2, mIsL2);
        }
        if ((dirtyFlags & 0x104L) != 0) {

            ViewAdapter.isVisible(this.mboundView3, mIsS3);
        }
        if ((dirtyFlags & 0x108L) != 0) {

            ViewAdapter.isVisible(this.mboundView5, mIsAov);
        }
        // Mode 6 gives true to views 6 and 7 and mode 3 gives true to view 8: mode 3 yields false,
        // false, true; mode 6 yields true, true, false; any other mode gives false to all three.
        // The mode-3 value is valid here because every bit of 0x110 is also in 0x112.
        if ((dirtyFlags & 0x110L) != 0) {

            ViewAdapter.isVisible(this.mboundView6, viewVisibleIsSavingMode6);
            ViewAdapter.isVisible(this.mboundView7, viewVisibleIsSavingMode6);
            ViewAdapter.isVisible(this.mboundView8, viewVisibleIsSavingMode3);
        }
        if ((dirtyFlags & 0x140L) != 0) {

            ViewAdapter.isVisible(this.mboundView9, mIsPowerCensus);
        }
        // Runs the included title binding's pending work after this binding's own views are set.
        executeBindingsOn(layoutHead);
    }
    /**
     * Begins with every bit set, but the constructor's invalidateAll replaces it with 0x100 before
     * any pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): layoutHead
        flag 1 (0x2L): supportSupperInterval
        flag 2 (0x4L): isS3
        flag 3 (0x8L): isAov
        flag 4 (0x10L): powerSavingMode
        flag 5 (0x20L): isL2
        flag 6 (0x40L): isPowerCensus
        flag 7 (0x80L): chargingStatus
        flag 8 (0x100L): invalidate all
        flag 9 (0x200L): viewVisibleIsSavingMode3 false
        flag 10 (0x400L): viewVisibleIsSavingMode3 true
    flag mapping end*/
}
