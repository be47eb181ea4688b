/*
 * Binds fragment_next_step to two variables. The toolbar model is forwarded to the included title
 * binding on each pass where its bit or the full bit is set. The view model is only read at click
 * time, so it needs no rebinding. Three click listeners are created in the constructor, each
 * carrying a source id. They are attached to their views in the first full pass and route clicks
 * through _internalCallbackOnClick to the current view model. Invalidation, pending checks,
 * lifecycle owner and each pass are all passed on to the included binding.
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
import com.belvirex.qiaoanzhilian.ui.activity.web_guard.next_step.NextStepViewModel;
import com.belvirex.qiaoanzhilian.ui.activity.web_guard.tool_bar.ToolbarViewModel;

/**
 * Binds fragment_next_step: the toolbar view model goes on to the included title; the change-password,
 * wrong-password help and done views call the view model's click methods; the views are found by id.
 */
public class NextStepBindingImpl extends NextStepBinding implements com.belvirex.qiaoanzhilian.generated.callback.OnClickListener.Listener {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized to the 11 binding slots. Entry 0 says the root holds one include, tagged
        // title_include_new, whose binding goes in slot 5 and is inflated from
        // R.layout.title_include_new.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(0,
            new String[] {"title_include_new"},
            new int[] {5},
            new int[] {R.layout.title_include_new});
        // Views with ids get fixed slots 1 to 4 and 6 to 10. Slot 5 is left to the include.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_container, 1);
        sViewsWithIds.put(R.id.ed_password, 2);
        sViewsWithIds.put(R.id.ed_password_tips, 3);
        sViewsWithIds.put(R.id.imageView, 4);
        sViewsWithIds.put(R.id.modify_password, 6);
        sViewsWithIds.put(R.id.network_error_container, 7);
        sViewsWithIds.put(R.id.next_stop_btn, 8);
        sViewsWithIds.put(R.id.web_guard_first_tips_tv, 9);
        sViewsWithIds.put(R.id.web_open_no_correctly_tv, 10);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /**
     * Created once and set on the views in the first full pass, so they outlive changes of the
     * view model.
     */
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback3;

    public NextStepBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: the root at 0, the include at 5, and the id-mapped views in the others.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private NextStepBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 5 is the included title binding, not a view, so its cast is to
        // TitleIncludeNewBinding.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (TitleIncludeNewBinding) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (View) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            );
        // Makes the title binding a child of this binding.
        setContainedBinding(this.include2);
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        // The second argument is the source id that _internalCallbackOnClick receives: 1 for
        // modifyPassword, 2 for webOpenNoCorrectlyTv and 3 for nextStopBtn.
        mCallback1 = new com.belvirex.qiaoanzhilian.generated.callback.OnClickListener(this, 1);
        mCallback2 = new com.belvirex.qiaoanzhilian.generated.callback.OnClickListener(this, 2);
        mCallback3 = new com.belvirex.qiaoanzhilian.generated.callback.OnClickListener(this, 3);
        // Schedules a full pass, which attaches the click listeners and pushes the toolbar model,
        // still unset here, into the title.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x4 is "everything"; 0x1 is toolBar, 0x2 viewModel.
            mDirtyFlags = 0x4L;
        }
        // Invalidates the title as well, so a full rebind reaches the included views too.
        include2.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // This binding counts as pending while only the title has work left.
        return include2.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        if (BR.toolBar == variableId) {
            setToolBar((ToolbarViewModel) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((NextStepViewModel) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setToolBar(@Nullable ToolbarViewModel ToolBar) {
        // Bit 0x1 is in mask 0x5, so the next pass pushes the new toolbar model to the title.
        this.mToolBar = ToolBar;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.toolBar);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable NextStepViewModel ViewModel) {
        // Bit 0x2 is in neither mask. For example, with flags 0x2 the checks give 0x2 & 0x5 = 0
        // and 0x2 & 0x4 = 0, so the pass applies nothing, yet the next click still sees the new
        // model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the owner on so the title binding uses the same lifecycle owner as this one.
        super.setLifecycleOwner(lifecycleOwner);
        include2.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Applies on a toolbar change or a full pass.
        if ((dirtyFlags & 0x5L) != 0) {
            include2.setToolBar(mToolBar);
        }
        // Only a full pass sets the listeners; they never need resetting because they read
        // mViewModel when clicked.
        if ((dirtyFlags & 0x4L) != 0) {
            this.modifyPassword.setOnClickListener(mCallback1);
            this.webOpenNoCorrectlyTv.setOnClickListener(mCallback2);
            this.nextStopBtn.setOnClickListener(mCallback3);
        }
        // Runs the title's pending bindings after its toolbar was set, so it shows the new value
        // in this same pass.
        executeBindingsOn(include2);
    }

    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // Reads the current view model at click time; while it is null, clicks do nothing.
        NextStepViewModel viewModel = mViewModel;
        if (viewModel == null) return;
        // Any source id other than 1 or 2 falls through to onDoneClick, which with the three
        // listeners means id 3.
        if (sourceId == 1) viewModel.onModifyPasswordClick();
        else if (sourceId == 2) viewModel.onPasswordErrorClick();
        else viewModel.onDoneClick();
    }
}
