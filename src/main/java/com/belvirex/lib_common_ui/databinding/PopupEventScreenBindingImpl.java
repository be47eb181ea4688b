/*
 * Applies the position variable to the popup's nine item layouts, so that each item is selected
 * only when position equals that item's event code. setPosition and invalidateAll set the single
 * dirty bit and request a rebind. executeBindings, run later by the data binding framework, takes
 * and clears the flags under the object's lock and then updates every item at once.
 */
package com.belvirex.lib_common_ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.belvirex.lib_common_ui.BR;
import com.belvirex.lib_common_ui.R;

public class PopupEventScreenBindingImpl extends PopupEventScreenBinding {
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The items are bound (slots 1 to 9); the scroll content and the outside area are found
        // by id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scroll_content, 10);
        sViewsWithIds.put(R.id.v_touch_outside, 11);
    }

    public PopupEventScreenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }
    private PopupEventScreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are not in field order: linEventType4 is slot 9, Face 4, Person 5, Move 6, Pet 7
        // and Package 8.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ScrollView) bindings[10]
            , (View) bindings[11]
            );
        ((View) bindings[0]).setTag(null);
        this.linEventType1.setTag(null);
        this.linEventType2.setTag(null);
        this.linEventType3.setTag(null);
        this.linEventType4.setTag(null);
        this.linEventTypeFace.setTag(null);
        this.linEventTypeMove.setTag(null);
        this.linEventTypePackage.setTag(null);
        this.linEventTypePerson.setTag(null);
        this.linEventTypePet.setTag(null);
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
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.position is accepted; a value that is not an Integer throws ClassCastException,
        // and true tells the caller that the variable was taken.
        if (BR.position == variableId) {
            setPosition((Integer) variable);
            return true;
        }
        return false;
    }

    public void setPosition(@Nullable Integer Position) {
        this.mPosition = Position;
        synchronized(this) {
            // OR-ing in bit 1 keeps any pending invalidation; since 1 is the only bit used, every
            // change rebinds all nine items.
            mDirtyFlags |= 0x1L;
        }
        // Listeners on this binding observe the new position first; requestRebind then schedules
        // executeBindings instead of running it now.
        notifyPropertyChanged(BR.position);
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
            // Copying and clearing under the lock means that a setPosition arriving during the
            // view updates sets the bit again and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // position == code selects the item of that event code; null selects none.
        int position = mPosition == null ? Integer.MIN_VALUE : mPosition;
        if ((dirtyFlags & 0x1L) != 0) {
            // Example: position 109 turns on only linEventTypeFace and clears the other eight; 0
            // selects linEventTypeMove and -1 selects linEventType4, so neither 0 nor -1 means no
            // selection.
            this.linEventType1.setSelected(position == 200);
            this.linEventType2.setSelected(position == 201);
            this.linEventType3.setSelected(position == 202);
            this.linEventTypeFace.setSelected(position == 109);
            this.linEventTypePerson.setSelected(position == 102);
            this.linEventTypeMove.setSelected(position == 0);
            this.linEventTypePet.setSelected(position == 105);
            this.linEventTypePackage.setSelected(position == 1017);
            this.linEventType4.setSelected(position == -1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
