package com.belvirex.basic.arch.mvvm;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.belvirex.sdk.base_ui.loading.LoadingConfig;
import com.belvirex.sdk.base_ui.loading.LoadingDialog;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * A data-binding (MVVM) screen fragment: it makes its view model and its toolbar's view model when
 * created (mViewModel, mToolbarViewModel), shows and hides the loading dialog, opens the next
 * screen of its flow and closes its activity; the toolbar's back goes to onBackPress.
 *
 * @param <VM>  the screen's view model
 * @param <TVM> the toolbar's view model
 */
public abstract class BaseFragment<VM, TVM> extends SupportFragment {
    protected VM mViewModel;
    protected TVM mToolbarViewModel;

    protected abstract VM createViewModel();

    protected abstract TVM createToolbarViewModel();

    /** The toolbar's back. */
    public abstract void onBackPress();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel = createViewModel();
        mToolbarViewModel = createToolbarViewModel();
    }

    protected void showLoading(String message) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            LoadingDialog.show(activity, LoadingConfig.create(message, false));
        }
    }

    protected void dismissLoading() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            LoadingDialog.dismiss(activity);
        }
    }

    protected void finishActivity() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /** The activity that hosts this screen. */
    protected FragmentActivity getProxyActivity() {
        return getActivity();
    }

    /** Opens the next screen of the flow in this screen's place; back returns here. */
    protected void startFragment(BaseFragment<?, ?> fragment) {
        getParentFragmentManager().beginTransaction()
                .replace(getId(), fragment)
                .addToBackStack(null)
                .commit();
    }

    /** Leaves this screen: back to the previous fragment, or closes the activity when it is the first. */
    protected void finishFragment() {
        if (isAdded() && getParentFragmentManager().getBackStackEntryCount() > 0) {
            getParentFragmentManager().popBackStack();
        } else {
            finishActivity();
        }
    }
}
