/*
 * Builds the light-intensity binding from an inflated tree. The static tables tell mapBindings
 * which slot each view or include goes into, and the private constructor casts those slots into
 * the base fields. After that, setting powerSavingMode or calling invalidateAll raises a single
 * dirty bit and asks for a rebind. executeBindings clears the bits and runs the title binding's
 * pending work. hasPendingBindings counts this binding as pending while its own bits or the title
 * binding's bits are set, so the two bindings are driven as a pair.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belvirex.qiaoanzhilian.BR;
import com.belvirex.qiaoanzhilian.R;

/**
 * Maps the views of activity_light_intensity by their ids and binds its included layouts. No view of it is bound to an expression, so a pass only
 * clears the dirty flags and the variables are kept for the screen.
 */
public class ActivityLightIntensityBindingImpl extends ActivityLightIntensityBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The slot count of 15 has to match the size given to mapBindings: slot 0 is the root,
        // slot 4 is the title include, and slots 1-3 and 5-14 are the id-mapped views below.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        // Under the root (slot 0), the include tagged title_include_white is bound with
        // R.layout.title_include_white and stored in slot 4.
        sIncludes.setIncludes(0,
            new String[] {"title_include_white"},
            new int[] {4},
            new int[] {R.layout.title_include_white});
        // Maps each view id to its slot. For example, R.id.sbLighting goes to slot 10, which the
        // constructor casts to IndicatorSeekBar and passes as sbLighting, so changing an index
        // here without changing the matching cast breaks construction.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bottomSbLighting, 1);
        sViewsWithIds.put(R.id.checkViewManualModel, 2);
        sViewsWithIds.put(R.id.imgTopBg, 3);
        sViewsWithIds.put(R.id.linBinocularDoorbellMode, 5);
        sViewsWithIds.put(R.id.linBottomModel, 6);
        sViewsWithIds.put(R.id.linIntelligentLightingMode, 7);
        sViewsWithIds.put(R.id.linIntelligentModel, 8);
        sViewsWithIds.put(R.id.linManualModel, 9);
        sViewsWithIds.put(R.id.sbLighting, 10);
        sViewsWithIds.put(R.id.topSbLighting, 11);
        sViewsWithIds.put(R.id.tvBottomLightingValue, 12);
        sViewsWithIds.put(R.id.tvLightingValue, 13);
        sViewsWithIds.put(R.id.tvTopLightingValue, 14);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Public entry point: mapBindings walks root once and fills a 15-slot array, which the private
     * constructor unpacks.
     */
    public ActivityLightIntensityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityLightIntensityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slots are passed in the order of the base constructor's parameters; the literal 1
        // goes in as the local field count.
        super(bindingComponent, root, 1
            , (com.warkiz.widget.IndicatorSeekBar) bindings[1]
            , (com.belvirex.lib_common_ui.view.CheckItemView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (com.belvirex.lib_common_ui.databinding.TitleIncludeWhiteBinding) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (com.belvirex.lib_common_ui.view.CheckItemView) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (com.warkiz.widget.IndicatorSeekBar) bindings[10]
            , (com.warkiz.widget.IndicatorSeekBar) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            );
        // Registers the title binding as a child of this one.
        setContainedBinding(this.layoutHead);
        ((View) bindings[0]).setTag(null);
        // Tags root with this binding so that a later bind call on the same view can find it.
        setRootTag(root);
        // Starts in the dirty state so the first scheduled pass runs executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the all-ones start value with the single bit this layout uses.
            mDirtyFlags = 0x1L;
        }
        // Invalidates the title binding as well, so both run on the next pass.
        layoutHead.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Own bits are clear at this point, so the pending state depends only on the title
        // binding.
        if (layoutHead.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only powerSavingMode is accepted; any other id returns false and changes nothing. A
        // value that is not an Integer throws ClassCastException at the cast.
        if (BR.powerSavingMode == variableId) {
            setPowerSavingMode((Integer) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setPowerSavingMode(@Nullable Integer PowerSavingMode) {
        // Stores the value first, then sets the dirty bit under the lock, then notifies observers
        // of BR.powerSavingMode and schedules the rebind.
        this.mPowerSavingMode = PowerSavingMode;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.powerSavingMode);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The title binding gets the same owner, so LiveData inside it follows this screen's
        // lifecycle.
        layoutHead.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so a field change never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears its own bits and then runs the title binding; no view in this layout reads
            // mPowerSavingMode during the pass.
            mDirtyFlags = 0;
        }
        executeBindingsOn(layoutHead);
    }
}
