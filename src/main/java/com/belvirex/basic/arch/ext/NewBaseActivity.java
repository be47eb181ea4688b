package com.belvirex.basic.arch.ext;

import android.content.Intent;

import com.belvirex.basic.arch.mvp.AbstractPresenter;
import com.belvirex.basic.arch.mvp.MVPBaseActivity;

/**
 * A screen split into its views (BaseUserInterface) and its logic (BaseInteractor): onCreate reads
 * the intent (initVariable; true when the screen finished itself), binds the layout through
 * initUI() and creates the interactor with initInteractor().
 */
public abstract class NewBaseActivity extends MVPBaseActivity<AbstractPresenter> {

    protected BaseUserInterface mInterface;
    private boolean mFinishedInInit;

    /** Reads the intent; true when the screen cannot run and has finished. */
    public abstract boolean initVariable(Intent intent);

    public abstract BaseUserInterface initUI();

    public abstract BaseInteractor initInteractor();

    @Override
    public void onCreateStart() {
        mFinishedInInit = initVariable(getIntent());
    }

    @Override
    protected void initContentView() {
        if (mFinishedInInit) {
            return;
        }
        mInterface = initUI();
        mInterface.bind(this, getLayoutId());
        BaseInteractor interactor = initInteractor();
        mInterface.setInteractor(this, interactor);
    }
}
