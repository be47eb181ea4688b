/*
 * Builds the feedback screen's binding. The public constructor walks the root once with
 * mapBindings. The private constructor casts the 17 slots into the parent's fields and registers
 * the title include as a child. There are no variables and no expressions, so a pass only clears
 * the dirty flag and runs the title binding. invalidateAll, hasPendingBindings and
 * setLifecycleOwner each handle the title together with this binding.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belvirex.qiaoanzhilian.R;

/**
 * Maps the views of activity_feed_back by their ids and binds its included layouts. No view of it is bound to an expression, so a pass only
 * clears the dirty flags.
 */
public class ActivityFeedBackBindingImpl extends ActivityFeedBackBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 17 slots: 0 is the root, 1 to 10 are the views listed below, 11 is the included title
        // and 12 to 16 are the text views. Slot 11 is absent from sViewsWithIds because the
        // include fills it.
        sIncludes = new ViewDataBinding.IncludedLayouts(17);
        // The title include is a direct child of the root view at index 0.
        sIncludes.setIncludes(0,
            new String[] {"title_include_white"},
            new int[] {11},
            new int[] {R.layout.title_include_white});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.btnCommit, 1);
        sViewsWithIds.put(R.id.btnToOpen, 2);
        sViewsWithIds.put(R.id.cacheOpenLayout, 3);
        sViewsWithIds.put(R.id.describeET, 4);
        sViewsWithIds.put(R.id.img_close, 5);
        sViewsWithIds.put(R.id.mSelectImgV, 6);
        sViewsWithIds.put(R.id.rlTime, 7);
        sViewsWithIds.put(R.id.rlTypeAdviceSelect, 8);
        sViewsWithIds.put(R.id.rlTypeSelect, 9);
        sViewsWithIds.put(R.id.rv_media, 10);
        sViewsWithIds.put(R.id.tvDescribeCount, 12);
        sViewsWithIds.put(R.id.tvMediaCount, 13);
        sViewsWithIds.put(R.id.tvTimeSelect, 14);
        sViewsWithIds.put(R.id.tvTypeDeviceSelect, 15);
        sViewsWithIds.put(R.id.tvTypeSelect, 16);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityFeedBackBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 17 must equal the IncludedLayouts size and the highest index plus one;
        // otherwise a mapped view would fall outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityFeedBackBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the slot numbers, so bindings[11] lands in titleLayout; the 1 is the
        // observable-field slot count.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[1]
            , (android.view.View) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.view.View) bindings[6]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (com.belvirex.lib_common_ui.databinding.TitleIncludeWhiteBinding) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            );
        // Makes rebind requests from titleLayout go through this binding.
        setContainedBinding(this.titleLayout);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // Marks the binding dirty, so the first pass runs and runs titleLayout's pass too.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // A single bit is enough because there is no variable to tell apart.
            mDirtyFlags = 0x1L;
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
        // A pending pass in the title alone still counts as pending here.
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // There are no variables, so every id is refused with false.
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A field change never makes this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs the title's pending bindings as part of this pass.
        executeBindingsOn(titleLayout);
    }
}
