/*
 * Fills the four-picture binding from the inflated layout and turns its three booleans into view
 * state for the page arrows and the device-selection background. Each setter writes its field,
 * sets its own dirty bit and requests a rebind. executeBindings later takes and clears all bits
 * under the lock and updates only the views whose inputs changed. setVariable routes numeric ids
 * to the same setters, so both paths mark the same bits.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityFourPictureBindingImpl extends ActivityFourPictureBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts. Slots 0 to 3 have no id entry here; they hold the root,
        // the two arrows and the background view that the bind expressions target.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.cl_ctrl, 4);
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.iv_choose_dev, 5);
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.tv_choose_dev, 6);
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.iv_pic, 7);
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.tv_pic, 8);
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.rvFourPicture, 9);
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.iv_back, 10);
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.guide_layout, 11);
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.guide_got_it, 12);
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.guide_tv, 13);
        sViewsWithIds.put(com.belvirex.qiaoanzhilian.R.id.guide_iv, 14);
    }

    public ActivityFourPictureBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private ActivityFourPictureBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means this binding observes no fields, which matches onFieldChange
        // returning false.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[14]
            , (android.widget.RelativeLayout) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[13]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[3]
            );
        // The tags on the four bound views are cleared once mapping has found them.
        this.clRoot.setTag(null);
        this.ivLeft.setTag(null);
        this.ivRight.setTag(null);
        this.viewBg.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the all bit, and every mask tested in executeBindings includes it, so the
                // first bind updates every bound view.
                mDirtyFlags = 0x8L;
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
        boolean variableSet = true;
        // These ids must equal the ones the setters pass to notifyPropertyChanged. A null value,
        // or one that is not a Boolean, throws at the cast, and an unknown id returns false.
        if (32 == variableId) {
            setHasNextPage((boolean) variable);
        }
        else if (155 == variableId) {
            setShowSelDevBg((boolean) variable);
        }
        else if (33 == variableId) {
            setHasPrePage((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is written before the dirty bit is set under the lock, so a bind that takes the
     * bit also reads the new value; the other two setters follow the same order.
     */
    public void setHasNextPage(boolean HasNextPage) {
        this.mHasNextPage = HasNextPage;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners for property id 32, then schedules executeBindings.
        notifyPropertyChanged(32);
        super.requestRebind();
    }
    public void setShowSelDevBg(boolean ShowSelDevBg) {
        this.mShowSelDevBg = ShowSelDevBg;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(155);
        super.requestRebind();
    }
    public void setHasPrePage(boolean HasPrePage) {
        this.mHasPrePage = HasPrePage;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(33);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags in one locked step means a setter that runs during the
            // bind sets its bit again and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean hasNextPage = mHasNextPage;
        boolean showSelDevBg = mShowSelDevBg;
        boolean hasPrePage = mHasPrePage;
        boolean tempWrapperBoolean22 = false;

        // 0xd combines hasNextPage (0x1), hasPrePage (0x4) and the all bit (0x8), because the
        // arrow visibility depends on both page flags.
        if ((dirtyFlags & 0xdL) != 0) {



                if ((dirtyFlags & 0xdL) != 0) {
                    if (hasNextPage) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                // the page arrows are shown while any other page exists
                tempWrapperBoolean22 = (hasNextPage) ? true : hasPrePage;
        }
        // 0xa is showSelDevBg (0x2) or all. For example, after setShowSelDevBg(true) only 0x2 is
        // set, so this block runs and the arrow blocks (0xd, 0xc, 0x9) do not.
        if ((dirtyFlags & 0xaL) != 0) {

            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isVisible(this.viewBg, showSelDevBg);
        }
        // Both arrows get the same value. With hasNextPage false and hasPrePage true the value is
        // true; it is false only when both flags are false.
        if ((dirtyFlags & 0xdL) != 0) {

            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.inVisible(this.ivLeft, tempWrapperBoolean22);
            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.inVisible(this.ivRight, tempWrapperBoolean22);
        }
        // 0xc is hasPrePage or all; the left arrow's selected and enabled states both follow
        // hasPrePage.
        if ((dirtyFlags & 0xcL) != 0) {

            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isSelectedCommand(this.ivLeft, hasPrePage);
                com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.ivLeft, hasPrePage);
        }
        // 0x9 is hasNextPage or all; the right arrow follows hasNextPage in the same way.
        if ((dirtyFlags & 0x9L) != 0) {

            com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter.isSelectedCommand(this.ivRight, hasNextPage);
                com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter.viewSetEnable(this.ivRight, hasNextPage);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): hasNextPage
        flag 1 (0x2L): showSelDevBg
        flag 2 (0x4L): hasPrePage
        flag 3 (0x8L): all
        flag 4 (0x10L): hasNextPage ? true : hasPrePage
        flag 5 (0x20L): hasNextPage ? true : hasPrePage
    flag mapping end*/
}
