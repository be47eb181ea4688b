/*
 * Builds and holds the view references for the test environment screen's layout, and keeps a
 * dirty-flag word that marks when a binding pass is due. The static table gives each view resource
 * id a slot in an object array. The public constructor fills that array by walking the inflated
 * tree, then passes the views in the order the superclass constructor expects. The constructor
 * ends by marking the binding dirty and asking for a rebind. executeBindings then clears the flag
 * without changing any view, because the layout declares no variables or expressions.
 */
package com.belvirex.qiaoanzhilian.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.belvirex.qiaoanzhilian.R;

public class ActivityTestEnvironmentBindingImpl extends ActivityTestEnvironmentBinding {

    /**
     * Null because the layout includes no other layouts, so mapBindings has no nested bindings to
     * resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view's resource id to its slot in the bindings array, using slots 1 to 38; slot 0
     * is left for the root layout.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.tv_feature, 2);
        sViewsWithIds.put(R.id.tutk_log_layout, 3);
        sViewsWithIds.put(R.id.btn_t_log, 4);
        sViewsWithIds.put(R.id.naked_flow_rl, 5);
        sViewsWithIds.put(R.id.naked_flow_iv, 6);
        sViewsWithIds.put(R.id.layout_rtc, 7);
        sViewsWithIds.put(R.id.tv_rtc_dump, 8);
        sViewsWithIds.put(R.id.iv_rtc_dump, 9);
        sViewsWithIds.put(R.id.tv_rtc_test, 10);
        sViewsWithIds.put(R.id.iv_rtc_test, 11);
        sViewsWithIds.put(R.id.iv_rtc_restart, 12);
        sViewsWithIds.put(R.id.rtc_bottom, 13);
        sViewsWithIds.put(R.id.tv_http_encrypt, 14);
        sViewsWithIds.put(R.id.iv_http_encrypt, 15);
        sViewsWithIds.put(R.id.view_enable, 16);
        sViewsWithIds.put(R.id.iv_switch, 17);
        sViewsWithIds.put(R.id.cl_main_service, 18);
        sViewsWithIds.put(R.id.tv_environment_name, 19);
        sViewsWithIds.put(R.id.tv_switch, 20);
        sViewsWithIds.put(R.id.tv_main_path, 21);
        sViewsWithIds.put(R.id.et_main_path, 22);
        sViewsWithIds.put(R.id.tv_header, 23);
        sViewsWithIds.put(R.id.tv_add, 24);
        sViewsWithIds.put(R.id.tv_edit, 25);
        sViewsWithIds.put(R.id.line1, 26);
        sViewsWithIds.put(R.id.rlv_header, 27);
        sViewsWithIds.put(R.id.cl_ad_service, 28);
        sViewsWithIds.put(R.id.tv_ad_environment_name, 29);
        sViewsWithIds.put(R.id.tv_ad_switch, 30);
        sViewsWithIds.put(R.id.tv_ad_path, 31);
        sViewsWithIds.put(R.id.et_ad_path, 32);
        sViewsWithIds.put(R.id.tv_ad_header, 33);
        sViewsWithIds.put(R.id.tv_ad_add, 34);
        sViewsWithIds.put(R.id.tv_ad_edit, 35);
        sViewsWithIds.put(R.id.line2, 36);
        sViewsWithIds.put(R.id.ad_rlv_header, 37);
        sViewsWithIds.put(R.id.tv_save, 38);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * mapBindings walks the root's view tree into an array of 39 slots, which is the root plus the
     * 38 table entries. Giving a new view slot 39 would need this size raised, or the index would
     * fall outside the array.
     */
    public ActivityTestEnvironmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 39, sIncludes, sViewsWithIds));
    }
    /**
     * The casts follow the superclass constructor's parameter order, not slot order; for example,
     * the first view argument is slot 37, which the table gives to ad_rlv_header. The 0 is the
     * number of observed local fields, which matches onFieldChange always returning false.
     */
    private ActivityTestEnvironmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.belvirex.qiaoanzhilian.ali.weight.NonScrollableRecyclerView) bindings[37]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[28]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[32]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[22]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[26]
            , (android.view.View) bindings[36]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (android.widget.RelativeLayout) bindings[5]
            , (com.belvirex.qiaoanzhilian.ali.weight.NonScrollableRecyclerView) bindings[27]
            , (android.view.View) bindings[13]
            , (com.belvirex.lib_common_ui.view.TitleBar) bindings[1]
            , (android.widget.RelativeLayout) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[34]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[35]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[29]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[33]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[31]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[30]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[24]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[25]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[19]
            , (android.widget.TextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[23]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[14]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[21]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[38]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[20]
            , (android.view.View) bindings[16]
            );
        // Slot 0 is the root; the cast throws ClassCastException if the layout's top element is
        // not a ConstraintLayout.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root layout's tag once mapBindings has placed the view in its slot.
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so that a later lookup by view can find it.
        setRootTag(root);
        // Sets the dirty flag and schedules the first binding pass, so hasPendingBindings is true
        // right after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock guards mDirtyFlags, which invalidateAll, hasPendingBindings and executeBindings
        // all read or write, possibly from different threads.
        synchronized(this) {
                // 0x1 is the only flag bit this binding sets; any nonzero value stays pending
                // until executeBindings resets it to 0.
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

    /**
     * There are no bindable variables here, so every id is reported as set while the value is
     * ignored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing the flags ends the pending state; no view is touched because nothing in the
        // layout is bound.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
