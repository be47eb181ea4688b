/*
 * Builds the diagnosis binding from an inflated tree and turns the status variable into view
 * visibility. mapBindings fills a sixteen-slot array from the id table, and the constructor casts
 * slots 1 to 15 to the parent's fields and runs invalidateAll. setStatus, called directly or by BR
 * id through setVariable, raises the one dirty bit and schedules a pass. executeBindings then
 * reads the bit, clears it and sets six views VISIBLE or GONE.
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
 * Maps the views of activity_diagnotic_process by their ids and shows those of the screen's status: 0 the duration
 * and Start, 1 the waiting animation, its tips and Close, 2 the diagnosis tip and Close.
 */
public class ActivityDiagnoticProcessBindingImpl extends ActivityDiagnoticProcessBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bgDuration, 1);
        sViewsWithIds.put(R.id.ivWaiting, 2);
        sViewsWithIds.put(R.id.title_bar, 3);
        sViewsWithIds.put(R.id.tvCloseDiagnosis, 4);
        sViewsWithIds.put(R.id.tvDiagnosisTip, 5);
        sViewsWithIds.put(R.id.tvIllustrateDetail, 6);
        sViewsWithIds.put(R.id.tvOpenDiagnosis, 7);
        sViewsWithIds.put(R.id.tv_time, 8);
        sViewsWithIds.put(R.id.tvWaitingTips, 9);
        sViewsWithIds.put(R.id.tv_code1, 10);
        sViewsWithIds.put(R.id.tv_code2, 11);
        sViewsWithIds.put(R.id.tv_code3, 12);
        sViewsWithIds.put(R.id.tv_code4, 13);
        sViewsWithIds.put(R.id.tv_code5, 14);
        sViewsWithIds.put(R.id.tv_code6, 15);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityDiagnoticProcessBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Sixteen slots: the root at 0 and the fifteen views with ids at 1 to 15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityDiagnoticProcessBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (com.belvirex.lib_common_ui.view.TitleBar) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        if (BR.status == variableId) {
            // A value that is neither an Integer nor null fails the cast.
            setStatus((Integer) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setStatus(@Nullable Integer Status) {
        this.mStatus = Status;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers on BR.status hear the new value at once; the views follow only when the
        // scheduled pass runs.
        notifyPropertyChanged(BR.status);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Copying and then clearing in one locked step lets a setStatus during the pass raise
            // the bit again for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Runs whenever invalidateAll or setStatus raised the bit since the last pass.
        if ((dirtyFlags & 0x1L) != 0) {
            // 0: ready to start; 1: waiting for the device; 2: diagnosing.
            int status = androidx.databinding.ViewDataBinding.safeUnbox(mStatus);
            // Each view is set on every run, so a view shown for an earlier status is hidden
            // again. For status 1, only ivWaiting, tvWaitingTips and tvCloseDiagnosis end up
            // VISIBLE.
            this.bgDuration.setVisibility(status == 0 ? View.VISIBLE : View.GONE);
            this.tvOpenDiagnosis.setVisibility(status == 0 ? View.VISIBLE : View.GONE);
            this.ivWaiting.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
            this.tvWaitingTips.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
            this.tvDiagnosisTip.setVisibility(status == 2 ? View.VISIBLE : View.GONE);
            // Close shows for 1 and 2 alike. Any status outside 0 to 2, such as 5 or -1, leaves
            // all six views GONE.
            this.tvCloseDiagnosis.setVisibility(status == 1 || status == 2 ? View.VISIBLE : View.GONE);
        }
    }
}
