/*
 * Connects three boolean settings to the intelligent-setting screen: switch open, sensitivity
 * supported and area supported. It also passes lifecycle, invalidation and bind passes on to the
 * two included layouts, the white title bar and the load-failure page. Each setter stores its
 * value, sets its own dirty bit, announces the property and requests a rebind, while onFieldChange
 * sets a bit when an included binding reports a change. executeBindings takes and clears the bits,
 * then updates only views whose inputs changed. The switch icon's selected state follows
 * switchOpen, and the sensitivity and detection-area rows are visible only when the switch is open
 * and their support flag is true.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter;

public class ActivityIntelligentSettingBindingImpl extends ActivityIntelligentSettingBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 32 slots: 0 is the root LinearLayout, 1 to 3 are the tagged views that receive bound
        // values, 4 and 5 hold the included layouts, and 6 to 31 are views found only by id.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(32);
        // Both includes sit under slot 0, the root, and their bindings land in slots 4 and 5,
        // which the constructor casts to TitleIncludeWhiteBinding and LoadFailPageBinding.
        sIncludes.setIncludes(0, 
            new String[] {"title_include_white", "load_fail_page"},
            new int[] {4, 5},
            new int[] {R.layout.title_include_white,
                R.layout.load_fail_page});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.content_layout, 6);
        sViewsWithIds.put(R.id.upgrade_layout, 7);
        sViewsWithIds.put(R.id.upgrade_icon, 8);
        sViewsWithIds.put(R.id.upgrade_tv, 9);
        sViewsWithIds.put(R.id.name_iv, 10);
        sViewsWithIds.put(R.id.name_tv, 11);
        sViewsWithIds.put(R.id.state_tv, 12);
        sViewsWithIds.put(R.id.validity_tv, 13);
        sViewsWithIds.put(R.id.extended_use_tv, 14);
        sViewsWithIds.put(R.id.no_data_top_iv, 15);
        sViewsWithIds.put(R.id.open_switch_tv, 16);
        sViewsWithIds.put(R.id.ll_gesture, 17);
        sViewsWithIds.put(R.id.sensitivity_set_tv, 18);
        sViewsWithIds.put(R.id.arrow_icon, 19);
        sViewsWithIds.put(R.id.detection_area_set_tv, 20);
        sViewsWithIds.put(R.id.arrow_icon2, 21);
        sViewsWithIds.put(R.id.algorithm_version, 22);
        sViewsWithIds.put(R.id.layout_face, 23);
        sViewsWithIds.put(R.id.arrow_icon3, 24);
        sViewsWithIds.put(R.id.layout_face_push, 25);
        sViewsWithIds.put(R.id.tv_face_push, 26);
        sViewsWithIds.put(R.id.tv_tip, 27);
        sViewsWithIds.put(R.id.cl_face, 28);
        sViewsWithIds.put(R.id.riv_face, 29);
        sViewsWithIds.put(R.id.tv_face_tips, 30);
        sViewsWithIds.put(R.id.uninstall_algorithm_tv, 31);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ActivityIntelligentSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
    }
    private ActivityIntelligentSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 2 matches the ids onFieldChange switches on: 0 for networkErrorLayout
        // and 1 for titleInclude.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[21]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[24]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (android.widget.RelativeLayout) bindings[23]
            , (com.belvirex.lib_common_ui.view.CardConstrainLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (com.belvirex.lib_common_ui.databinding.LoadFailPageBinding) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.recyclerview.widget.RecyclerView) bindings[29]
            , (android.widget.RelativeLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[18]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (com.belvirex.lib_common_ui.databinding.TitleIncludeWhiteBinding) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[26]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[30]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[27]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[31]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            );
        // Clears the tags that mapBindings used to find the three bound views and the root.
        this.detectionAreaSetLayout.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Links each included binding to this one as its container.
        setContainedBinding(this.networkErrorLayout);
        this.openSwitchIv.setTag(null);
        this.sensitivitySetLayout.setTag(null);
        setContainedBinding(this.titleInclude);
        setRootTag(root);
        // invalidateAll replaces the all-ones field initializer with 0x20, which every mask in
        // executeBindings contains, so the first pass writes all three bound views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the full-rebind bit is set here; the includes keep their own flags and are
                // invalidated separately.
                mDirtyFlags = 0x20L;
        }
        titleInclude.invalidateAll();
        networkErrorLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either include counts too, because executeBindings also runs their bind
        // passes.
        if (titleInclude.hasPendingBindings()) {
            return true;
        }
        if (networkErrorLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 187, 174 and 191 select supportSensitivity, supportArea and switchOpen; any other id
        // returns false. A null value would throw on the unboxing cast.
        if (187 == variableId) {
            setSupportSensitivity((boolean) variable);
        }
        else if (174 == variableId) {
            setSupportArea((boolean) variable);
        }
        else if (191 == variableId) {
            setSwitchOpen((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSupportArea(boolean SupportArea) {
        // The value is stored before bit 0x8 is set, so the next executeBindings reads it. Id 174
        // is the same id that setVariable maps to this setter.
        this.mSupportArea = SupportArea;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(174);
        super.requestRebind();
    }

    @Override
    public void setSupportSensitivity(boolean SupportSensitivity) {
        // Same steps as setSupportArea, with bit 0x4 and id 187.
        this.mSupportSensitivity = SupportSensitivity;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(187);
        super.requestRebind();
    }

    @Override
    public void setSwitchOpen(boolean SwitchOpen) {
        // Bit 0x10 feeds all three bound views, since both rows depend on the switch as well.
        this.mSwitchOpen = SwitchOpen;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(191);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Gives both includes the same lifecycle owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        titleInclude.setLifecycleOwner(lifecycleOwner);
        networkErrorLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeNetworkErrorLayout((com.belvirex.lib_common_ui.databinding.LoadFailPageBinding) object, fieldId);
            case 1 :
                return onChangeTitleInclude((com.belvirex.lib_common_ui.databinding.TitleIncludeWhiteBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeNetworkErrorLayout(com.belvirex.lib_common_ui.databinding.LoadFailPageBinding NetworkErrorLayout, int fieldId) {
        // Only fieldId 0 counts as a change. Bits 0x1 and 0x2 fall outside every mask tested in
        // executeBindings, so they only mark work as pending and no view of this layout changes
        // for them.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleInclude(com.belvirex.lib_common_ui.databinding.TitleIncludeWhiteBinding TitleInclude, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a copy of the flags and clears them under the lock, so a setter that runs
            // during the pass sets a fresh bit for the next pass and the change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean supportSensitivity = mSupportSensitivity;
        boolean supportArea = mSupportArea;
        boolean switchOpen = mSwitchOpen;
        // 0x3c means sensitivity, area, switch or full rebind; 0x34 covers the inputs of the
        // sensitivity row and 0x38 those of the area row. Bits 0x80 and 0x200 record that
        // switchOpen is true, and 0x40 and 0x100 that it is false.
        if ((dirtyFlags & 0x3cL) != 0) {

            if ((dirtyFlags & 0x34L) != 0) {
                if(switchOpen) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if ((dirtyFlags & 0x38L) != 0) {
                if(switchOpen) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
        }
        boolean supportSensitivity1 = false;
        boolean switchOpenSupportArea = false;
        // switchOpenSupportArea ends up equal to switchOpen whenever a row is refreshed, because
        // 0x80 and 0x200 are set only when switchOpen is true; otherwise it stays false.
        if ((dirtyFlags & 0x80L) != 0) {

            switchOpenSupportArea = switchOpen;
        }
        if ((dirtyFlags & 0x200L) != 0) {

            switchOpenSupportArea = switchOpen;
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // Example: switchOpen true, supportSensitivity false, dirty 0x4 → 0x80 is set,
            // switchOpenSupportArea is true and supportSensitivity1 is false, so the sensitivity
            // row is hidden.
            supportSensitivity1 = (switchOpenSupportArea) ? supportSensitivity : false;
        }
        boolean switchOpenSupportArea1 = false;
        if ((dirtyFlags & 0x38L) != 0) {

            switchOpenSupportArea1 = (switchOpenSupportArea) ? supportArea : false;
        }

        // Example: setSupportArea(true) while the switch is closed gives 0x8. 0x38 matches, 0x100
        // is set, the result is false and the area row stays hidden, while the 0x30 and 0x34
        // checks skip the other two views.
        if ((dirtyFlags & 0x38L) != 0) {

            ViewAdapter.isVisible(this.detectionAreaSetLayout, switchOpenSupportArea1);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            // The switch icon depends only on switchOpen, so only bit 0x10 or a full rebind
            // refreshes it.
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isSelectedCommand(this.openSwitchIv, switchOpen);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            ViewAdapter.isVisible(this.sensitivitySetLayout, supportSensitivity1);
        }
        // The included layouts run their own bind passes after this layout's views, whether or not
        // any bit here was set.
        executeBindingsOn(titleInclude);
        executeBindingsOn(networkErrorLayout);
    }
    // Bits: 0x1 networkErrorLayout, 0x2 titleInclude, 0x4 supportSensitivity,
    // 0x8 supportArea, 0x10 switchOpen, 0x20 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
