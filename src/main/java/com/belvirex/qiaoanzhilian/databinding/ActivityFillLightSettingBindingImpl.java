/*
 * Binds the fill-light settings screen, which has no variables of its own. It maps thirty-one view
 * slots once: the root ConstraintLayout is slot 0, a nested title binding is slot 1, and slots 2
 * to 30 come from the id table. Its only bind work goes to the included title binding. Dirty flags
 * record whether the title changed, and invalidation, pending checks, the lifecycle owner and
 * execution are all passed on to that child.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belvirex.lib_common_ui.databinding.TitleIncludeWhiteBinding;

public class ActivityFillLightSettingBindingImpl extends ActivityFillLightSettingBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Thirty-one slots match the count given to mapBindings. Only slot 0 (the root) declares
        // an include, which places the title_include_white layout into slot 1.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(31);
        sIncludes.setIncludes(0, 
            new String[] {"title_include_white"},
            new int[] {1},
            new int[] {com.belvirex.qiaoanzhilian.R.layout.title_include_white});
        // Each entry maps a view id to the slot in the bindings array where mapBindings stores
        // that view. The constructor reads slots by these numbers, so a slot number changed here
        // must also change there.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.cl_fill_light_mode_close, 2);
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.tv_fill_light_mode_close, 3);
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.tv_fill_light_mode_close_des, 4);
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.imageView211, 5);
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.cl_fill_light_mode_detect, 6);
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.tv_fill_light_mode_time_open, 7);
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.tv_black_light_mode_time_open_des, 8);
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.imageView21, 9);
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.cl_fill_light_mode_auto, 10);
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.tv_fill_light_mode_auto, 11);
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.tv_fill_light_mode_auto_des, 12);
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.imageView2, 13);
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.tv_attention, 14);
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.tv_attention_tips, 15);
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.tv_attention1, 16);
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.tv_attention2, 17);
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.tv_good_compare, 18);
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.iv_good_day, 19);
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.tv_good_day, 20);
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.iv_good_night, 21);
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.tv_mode2, 22);
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.tx_night_vision_no_norm_compare, 23);
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.tx_night_vision_case2, 24);
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.iv_bad_case1_day, 25);
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.iv_bad_case1_night, 26);
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.tx_night_vision_no_norm_compare2, 27);
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.tx_night_vision_case3, 28);
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.iv_bad_case2_day, 29);
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.iv_bad_case2_night, 30);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Walks the inflated tree once to fill the 31-slot array, then hands that array to the private
     * constructor.
     */
    public ActivityFillLightSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
    }
    private ActivityFillLightSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count: the included title binding is the one observed field,
        // and onFieldChange sees it as local field 0. Each cast must match the view type at that
        // slot, or construction throws ClassCastException.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[5]
            , (com.belvirex.lib_common_ui.databinding.TitleIncludeWhiteBinding) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[25]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[26]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[29]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[30]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[21]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[20]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[22]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[27]
            );
        // Registers the title binding as a child, so its changes reach onFieldChange and its
        // rebinds follow this one.
        setContainedBinding(this.include2);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tag removes the layout marker that mapBindings used to find the root;
        // setRootTag then tags the root view with this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // By now the field initializer has set every dirty bit; invalidateAll narrows that to 0x2
        // and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks a full rebind, while 0x1 is kept for changes reported by the included
                // title.
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, so a full rebind here also refreshes the title's values.
        include2.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A set bit, either 0x1 from the title or 0x2 from invalidateAll, means a bind is
            // pending; with no bits set the answer comes from the included title.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (include2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so nothing is stored and every id is reported as set.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the title binding registered in the constructor, is observed. Any
        // other id returns false and queues no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeInclude2((TitleIncludeWhiteBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInclude2(TitleIncludeWhiteBinding Include2, int fieldId) {
        switch (fieldId) {
            // any property of the included title layout changed
            case 0: {
                synchronized(this) {
                        // Setting 0x1 and returning true lets the framework schedule a rebind,
                        // whose executeBindings then refreshes the title.
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The child gets the same owner, so both bindings share one lifecycle.
        include2.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Flags are cleared under the lock before the child runs. A title change that arrives
            // during the child's bind sets 0x1 again and is kept for the next pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(include2);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
