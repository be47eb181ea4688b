/*
 * Connects the install step-one layout to its binding, including a nested binding for the title
 * layout it includes. Construction maps the root, the title binding and ten views into a 12-slot
 * array. It then makes this binding the title's container, tags the root and schedules a first
 * pass. Invalidation, pending checks, the lifecycle owner and each bind pass are forwarded to the
 * title binding, while setStep only marks the single dirty bit and requests a rebind.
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
 * Maps the views of activity_doorbell_install_step_one by their ids and binds its included layouts. No view of it is bound to an expression, so a pass only
 * clears the dirty flags and the variables are kept for the screen.
 */
public class ActivityDoorbellInstallStepOneBindingImpl extends ActivityDoorbellInstallStepOneBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The array has 12 slots: the root at 0, the title binding at 1 and ten views at 2 to 11.
        // setIncludes(0, ...) says that the include under the root, tagged title_include_white, is
        // bound as R.layout.title_include_white into slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0,
            new String[] {"title_include_white"},
            new int[] {1},
            new int[] {R.layout.title_include_white});
        sViewsWithIds = new SparseIntArray();
        // Ids start at 2 because slot 1 holds the included title. The view with id
        // ivDoorBellGuideFirstStep goes to slot 2 and becomes the first ImageView argument.
        sViewsWithIds.put(R.id.ivDoorBellGuideFirstStep, 2);
        sViewsWithIds.put(R.id.ivDoorBellGuideFourthStep, 3);
        sViewsWithIds.put(R.id.ivDoorBellGuideSecondStep, 4);
        sViewsWithIds.put(R.id.ivDoorBellGuideThirdStep, 5);
        sViewsWithIds.put(R.id.ivDoorBellGuideThirdStep1, 6);
        sViewsWithIds.put(R.id.ivDoorBellGuideThirdStep2, 7);
        sViewsWithIds.put(R.id.nextStepTv, 8);
        sViewsWithIds.put(R.id.scroll_view, 9);
        sViewsWithIds.put(R.id.tvText1, 10);
        sViewsWithIds.put(R.id.tvText2, 11);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityDoorbellInstallStepOneBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityDoorbellInstallStepOneBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the count of observed local fields. onFieldChange returns false for it, so
        // no field change starts a rebind.
        super(bindingComponent, root, 1
            , (com.belvirex.lib_common_ui.databinding.TitleIncludeWhiteBinding) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ScrollView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            );
        // Makes this binding the title binding's container, so a rebind the title requests is
        // handled by this binding's pass instead of one of its own.
        setContainedBinding(this.includeTitle);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        // Marks the title binding dirty too, so the next pass also refreshes it.
        includeTitle.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work left in the title binding counts as pending here, even when this binding's own
        // flags are clear.
        if (includeTitle.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        if (BR.step == variableId) {
            setStep((Integer) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setStep(@Nullable Integer Step) {
        this.mStep = Step;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.step);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so that the title binding observes with the same lifecycle as this
        // one.
        includeTitle.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the title binding's pending bindings after clearing this binding's flags. This
        // binding has no expressions of its own to apply.
        executeBindingsOn(includeTitle);
    }
}
