package com.belvirex.basic.arch.mvvm;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.belvirex.basic.R;
import com.belvirex.basic.component.ActivityManager;

import me.yokeyword.fragmentation.SupportActivity;

/**
 * A data-binding (MVVM) screen: an activity that only holds its root fragment (setRootFragment),
 * which brings the screen's view model and its toolbar's view model.
 *
 * @param <F>   the root fragment
 * @param <VM>  the fragment's view model
 * @param <TVM> the toolbar's view model
 */
public abstract class BaseActivity<F extends BaseFragment<VM, TVM>, VM, TVM> extends SupportActivity {

    public abstract F setRootFragment();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
        setContentView(R.layout.activity_mvvm_base);
        if (getSupportFragmentManager().findFragmentById(R.id.fl_mvvm_container) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_mvvm_container, setRootFragment())
                    .commit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityManager.getInstance().setCurrentActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityManager.getInstance().removeActivity(this);
    }
}
