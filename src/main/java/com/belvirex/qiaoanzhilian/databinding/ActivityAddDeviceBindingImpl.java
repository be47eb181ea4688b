/*
 * Binds activity_add_device: it locates the layout's views once, hands them to
 * ActivityAddDeviceBinding, and keeps the included title binding in step with itself. mapBindings
 * uses the static tables below to give each view a slot in a 29-entry array, and the private
 * constructor casts each slot to its field. The layout declares no variables, so the only observed
 * state is the included titleLayout, tracked as local field 0 and as bit 0x1 of mDirtyFlags.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each pass the call on
 * to titleLayout as well, so it rebinds along with this binding.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.belvirex.qiaoanzhilian.R;

public class ActivityAddDeviceBindingImpl extends ActivityAddDeviceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 1, the linSearchContent LinearLayout, holds one include: title_include_white, whose
        // binding goes into slot 2. The size 29 equals the slot count passed to mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(29);
        sIncludes.setIncludes(1, 
            new String[] {"title_include_white"},
            new int[] {2},
            new int[] {R.layout.title_include_white});
        // Maps view ids to slots 3 through 28; slot 0 is the root and slots 1 and 2 come through
        // the include table, so each index is used once. If an index here and the matching cast in
        // the constructor get out of step, the result is a ClassCastException or a field that
        // points at the wrong view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_no_blue_permission, 3);
        sViewsWithIds.put(R.id.tv_ble_connect, 4);
        sViewsWithIds.put(R.id.img_ble_connect, 5);
        sViewsWithIds.put(R.id.imgv_blue_loading, 6);
        sViewsWithIds.put(R.id.rl_list, 7);
        sViewsWithIds.put(R.id.search_rec, 8);
        sViewsWithIds.put(R.id.search_rl, 9);
        sViewsWithIds.put(R.id.search_image, 10);
        sViewsWithIds.put(R.id.tv_search_tip, 11);
        sViewsWithIds.put(R.id.search_text, 12);
        sViewsWithIds.put(R.id.ll_layout, 13);
        sViewsWithIds.put(R.id.four_g_layout, 14);
        sViewsWithIds.put(R.id.data_icon, 15);
        sViewsWithIds.put(R.id.data_title, 16);
        sViewsWithIds.put(R.id.data_desc, 17);
        sViewsWithIds.put(R.id.icon_arrow3, 18);
        sViewsWithIds.put(R.id.wifi_layout, 19);
        sViewsWithIds.put(R.id.wifi_icon, 20);
        sViewsWithIds.put(R.id.wifi_title, 21);
        sViewsWithIds.put(R.id.wifi_desc, 22);
        sViewsWithIds.put(R.id.icon_arrow1, 23);
        sViewsWithIds.put(R.id.wired_layout, 24);
        sViewsWithIds.put(R.id.wired_icon, 25);
        sViewsWithIds.put(R.id.wired_title, 26);
        sViewsWithIds.put(R.id.wired_desc, 27);
        sViewsWithIds.put(R.id.icon_arrow2, 28);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityAddDeviceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array from mapBindings goes to a second constructor because super(...) must be the
        // first statement, so the lookup has to happen in the argument expression.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private ActivityAddDeviceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count and matches the single observed field, titleLayout.
        // Argument order follows the parent's parameter list, not slot order: dataDesc is slot 17,
        // dataIcon is slot 15, and so on.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatTextView) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[23]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[28]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[18]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (android.widget.RelativeLayout) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (com.belvirex.lib_common_ui.databinding.TitleIncludeWhiteBinding) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[27]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[24]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[26]
            );
        // Slots 1 and 0 have no entry in sViewsWithIds; their tags are reset to null here once the
        // lookup is done.
        this.linSearchContent.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers titleLayout so that its changes arrive at onFieldChange as local field 0.
        setContainedBinding(this.titleLayout);
        setRootTag(root);
        // Runs last because invalidateAll touches titleLayout and schedules a rebind, which needs
        // every field already set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0x2 belongs to no variable and marks a full invalidation; any non-zero
                // value keeps hasPendingBindings true until executeBindings clears it.
                mDirtyFlags = 0x2L;
        }
        titleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Accepts any variable id, ignores the value and returns true for each.
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitleLayout((com.belvirex.lib_common_ui.databinding.TitleIncludeWhiteBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleLayout(com.belvirex.lib_common_ui.databinding.TitleIncludeWhiteBinding TitleLayout, int fieldId) {
        // field id 0 means all properties changed
        if (fieldId == 0) {
            // Sets bit 0x1 and returns true. A change to a single property, where fieldId is not
            // 0, is ignored and returns false.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        // Clears all flags without reading them, because no view in this layout depends on a
        // variable; the only remaining work is running titleLayout's pending bindings.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(titleLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
