/*
 * Finds the screen's views once and then pushes the three state flags into them. Each setter
 * records its value, sets a dirty bit and requests a rebind. executeBindings later takes and
 * clears the bits under the lock, updates only the views whose inputs changed, and then runs the
 * included title bar's bindings. The bits are 0x1 for the title bar, 0x2 for isCheck, 0x4 for
 * isQueryDevice, 0x8 for isInput and 0x10 for a full invalidation.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.belvirex.lib_common_ui.databinding.TitleIncludeWhiteBinding;
import com.belvirex.lib_common_ui.view.ClearEditText;
import com.belvirex.qiaoanzhilian.R;
import com.belvirex.qiaoanzhilian.databinding.viewadapter.CustomBindAdapter;
import com.belvirex.qiaoanzhilian.databinding.viewadapter.view.ViewAdapter;

public class ActivityAddCallDeviceBindingImpl extends ActivityAddCallDeviceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Eleven binding slots: slot 1 holds the title include, stored in slot 6, and the views
        // with ids take slots 7 to 10.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(1
                , new String[]{"title_include_white"}
                , new int[]{6}
                , new int[]{R.layout.title_include_white});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_enter_phone_number, 7);
        sViewsWithIds.put(R.id.line2, 8);
        sViewsWithIds.put(R.id.tv_call_account, 9);
        sViewsWithIds.put(R.id.listview_query_device, 10);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final ConstraintLayout mboundView1;
    @NonNull
    private final LinearLayout mboundView3;
    @NonNull
    private final LinearLayout mboundView4;
    /**
     * -1L has every bit set; the constructor's invalidateAll then replaces it with 0x10.
     */
    private long mDirtyFlags = -1L;

    public ActivityAddCallDeviceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an 11-entry array from root, and the private constructor casts entries
        // by index, e.g. slot 2 is tvSeek and slot 5 is tvAddTo.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ActivityAddCallDeviceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 1 covers the one observed field, the included title bar, as local field id
        // 0.
        super(bindingComponent, root, 1
                , (ClearEditText) bindings[7]
                , (TitleIncludeWhiteBinding) bindings[6]
                , (View) bindings[8]
                , (ListView) bindings[10]
                , (AppCompatTextView) bindings[5]
                , (TextView) bindings[9]
                , (TextView) bindings[2]
        );
        // Registers the included binding so that its state is tracked together with this one.
        setContainedBinding(this.layoutHead);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the tags used to locate these views during mapping.
        this.mboundView0.setTag(null);
        this.mboundView1 = (ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.tvAddTo.setTag(null);
        this.tvSeek.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutHead.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (46 == variableId) {
            setIsCheck((boolean) variable);
        } else if (79 == variableId) {
            setIsQueryDevice((boolean) variable);
        } else if (59 == variableId) {
            setIsInput((boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setIsCheck(boolean IsCheck) {
        this.mIsCheck = IsCheck;
        // Set under the lock because executeBindings reads and clears the flags under the same
        // lock.
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        // Uses the same id as setVariable, so observers of this property are notified before the
        // rebind is scheduled.
        notifyPropertyChanged(46);
        super.requestRebind();
    }

    @Override
    public void setIsQueryDevice(boolean IsQueryDevice) {
        this.mIsQueryDevice = IsQueryDevice;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(79);
        super.requestRebind();
    }

    @Override
    public void setIsInput(boolean IsInput) {
        this.mIsInput = IsInput;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(59);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.layoutHead.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeLayoutHead((TitleIncludeWhiteBinding) object, fieldId);
        }
        return false;
    }

        /**
         * Field id 0 marks the title bar dirty with 0x1, and other ids are ignored.
         */
        private boolean onChangeLayoutHead(TitleIncludeWhiteBinding LayoutHead, int fieldId) {
            switch (fieldId) {
                case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x1L;
                    }
                    return true;
                }
            }
            return false;
        }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x10L;
        }
        layoutHead.invalidateAll();
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags together means a setter that runs after this block leaves
        // its bit for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isCheck = mIsCheck;
        boolean isQueryDevice = mIsQueryDevice;
        boolean isQueryDeviceMbIsQueryDevice = false;
        boolean isQueryDeviceBoolean0 = false;
        boolean isInput = mIsInput;

        // 0x14 means isQueryDevice changed or everything was invalidated. Example: after
        // setIsQueryDevice(true) only 0x4 is set; 0x4 & 0x14 is nonzero, so mboundView3 is hidden
        // and mboundView4 is shown, while 0x4 & 0x12 and 0x4 & 0x18 are zero, so tvAddTo and
        // tvSeek are left alone.
        if ((dirtyFlags & 0x14L) != 0) {
            // read isQueryDevice
            isQueryDeviceMbIsQueryDevice = isQueryDevice;
            // read !isQueryDevice
            isQueryDeviceBoolean0 = !isQueryDevice;
        }

        if ((dirtyFlags & 0x14L) != 0) {
            ViewAdapter.isVisible(this.mboundView3, isQueryDeviceBoolean0);
            ViewAdapter.isVisible(this.mboundView4, isQueryDeviceMbIsQueryDevice);
        }
        // 0x12 means isCheck changed or everything was invalidated, and it drives tvAddTo's
        // selected state.
        if ((dirtyFlags & 0x12L) != 0) {
            ViewAdapter.isSelectedCommand(this.tvAddTo, isCheck);
        }

        // 0x18 means isInput changed or everything was invalidated; the one flag sets both the
        // enabled and selected state of tvSeek.
        if ((dirtyFlags & 0x18L) != 0) {
            CustomBindAdapter.viewSetEnable(this.tvSeek, isInput);
            ViewAdapter.isSelectedCommand(this.tvSeek, isInput);
        }
        // Runs on every pass, whichever bits were set.
        executeBindingsOn(layoutHead);
    }
}
