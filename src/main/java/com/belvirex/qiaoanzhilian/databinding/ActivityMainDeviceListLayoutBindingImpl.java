/*
 * Shows or hides the title-bar and bottom-tab views of the device list screen from two boolean
 * variables. Each setter stores its value, sets a bit in mDirtyFlags and requests a rebind.
 * executeBindings later takes and clears those bits under the object lock and updates only the
 * view groups whose bits are set. Bit 0x1 tracks supportNewUi, 0x4 tracks isShowBottomTab and 0x8
 * stands for everything, so the invalidateAll call in the constructor makes the first pass apply
 * both groups.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.belvirex.qiaoanzhilian.R;

public class ActivityMainDeviceListLayoutBindingImpl extends ActivityMainDeviceListLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Maps each view found by resource id to the slot it fills in the 17-entry bindings array;
        // slots 0 to 7 hold the views whose tags the constructor clears instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.img_search, 8);
        sViewsWithIds.put(R.id.img_message, 9);
        sViewsWithIds.put(R.id.img_four_pic, 10);
        sViewsWithIds.put(R.id.img_more, 11);
        sViewsWithIds.put(R.id.view_pager, 12);
        sViewsWithIds.put(R.id.radio_group_main, 13);
        sViewsWithIds.put(R.id.radio_button_home, 14);
        sViewsWithIds.put(R.id.radio_button_discover, 15);
        sViewsWithIds.put(R.id.radio_button_mine, 16);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // manager flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityMainDeviceListLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 17-slot array, indices 0 to 16, which the private constructor then
        // casts into the typed fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }

    private ActivityMainDeviceListLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base class that this binding observes no local fields, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
                , (androidx.cardview.widget.CardView) bindings[6]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
                , (android.widget.LinearLayout) bindings[2]
                , (android.widget.RadioButton) bindings[15]
                , (android.widget.RadioButton) bindings[14]
                , (com.belvirex.lib_common_ui.view.CustomRadioButton) bindings[16]
                , (com.belvirex.lib_common_ui.view.CustomRadioButton) bindings[7]
                , (android.widget.RadioGroup) bindings[13]
                , (com.belvirex.qiaoanzhilian.ali.view.HomeTabLayout) bindings[5]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
                , (android.widget.ImageView) bindings[1]
                , (androidx.viewpager2.widget.ViewPager2) bindings[12]
        );
        // Clears the tags used to locate these bound views during mapping; views listed in
        // sViewsWithIds are found by id and are not touched here.
        this.conTitle.setTag(null);
        this.flBottom.setTag(null);
        this.linTitle.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.radioButtonMsg.setTag(null);
        this.tabLayout.setTag(null);
        this.tvHome.setTag(null);
        this.viewBg.setTag(null);
        setRootTag(root);
        // Replaces the all-ones starting flags with 0x8, so the first executeBindings sets every
        // visibility.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 alone is enough because both masks in executeBindings, 0x9 and 0xc, include it.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Only this binding's own flags are checked, since it holds no included child
            // bindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Routes each known variable id to its setter; an unknown id returns false so the caller
        // can tell nothing was set, and a value of the wrong boxed type fails the cast.
        if (182 == variableId) {
            setSupportNewUi((boolean) variable);
        } else if (12 == variableId) {
            setCurrentIndex((int) variable);
        } else if (87 == variableId) {
            setIsShowBottomTab((boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setSupportNewUi(boolean SupportNewUi) {
        this.mSupportNewUi = SupportNewUi;
        synchronized (this) {
            // Example: setSupportNewUi(true) on clean flags leaves 0x1, so the next pass updates
            // only the title group: conTitle, linTitle and viewBg hide and radioButtonMsg shows,
            // while 0x1 & 0xc is zero and the bottom views keep their state.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(182);
        super.requestRebind();
    }

    @Override
    public void setCurrentIndex(int CurrentIndex) {
        // Only stores the index; no dirty bit is set and executeBindings reads no index, so this
        // call changes no view.
        this.mCurrentIndex = CurrentIndex;
    }

    @Override
    public void setIsShowBottomTab(boolean IsShowBottomTab) {
        this.mIsShowBottomTab = IsShowBottomTab;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(87);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed in one synchronized block, so a setter running meanwhile
        // sets a fresh bit for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean supportNewUi = mSupportNewUi;
        boolean isShowTitleBar = false;
        boolean isShowBottomTab = mIsShowBottomTab;
        // The false defaults are only read inside the matching guarded block below, so a clean
        // group never applies them.
        boolean isHideBottomTab = false;
        if (((dirtyFlags & 0x9) != 0)) {

            // The title bar and its background show for the old UI, while radioButtonMsg follows
            // supportNewUi directly, so within this block the two are always opposite.
            isShowTitleBar = !supportNewUi;
        }
        if (((dirtyFlags & 0xc) != 0)) {

            isHideBottomTab = !isShowBottomTab;
        }

        if ((dirtyFlags & 0x9) != 0) {

            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.conTitle, isShowTitleBar);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.linTitle, isShowTitleBar);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.radioButtonMsg, supportNewUi);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.viewBg, isShowTitleBar);
        }
        // flBottom and tvHome show with the bottom tab while tabLayout gets the inverse; with
        // isShowBottomTab false, tabLayout is the only one of the three left visible.
        if ((dirtyFlags & 0xc) != 0) {

            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.flBottom, isShowBottomTab);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.tabLayout, isHideBottomTab);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.tvHome, isShowBottomTab);
        }
    }
}
