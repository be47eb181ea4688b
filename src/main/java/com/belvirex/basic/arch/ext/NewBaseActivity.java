package com.belvirex.basic.arch.ext;

import android.content.Intent;

import com.belvirex.basic.arch.mvp.AbstractPresenter;
import com.belvirex.basic.arch.mvp.MVPBaseActivity;

/**
 * A screen split into its views (BaseUserInterface) and its logic (BaseInteractor): onCreate reads
 * the intent (initVariable), then, unless that finished the screen, binds the layout through
 * initUI() and creates the interactor with initInteractor().
 */
public abstract class NewBaseActivity extends MVPBaseActivity<AbstractPresenter> {

    protected BaseUserInterface mInterface;

    /** Reads the intent; a screen that cannot run finishes itself here (its answer is not read). */
    public abstract boolean initVariable(Intent intent);

    public abstract BaseUserInterface initUI();

    public abstract BaseInteractor initInteractor();

    @Override
    public void onCreateStart() {
        initVariable(getIntent());
    }

    @Override
    protected void initContentView() {
        if (isFinishing()) {
            return;
        }
        mInterface = initUI();
        mInterface.bind(this, getLayoutId());
        BaseInteractor interactor = initInteractor();
        mInterface.setInteractor(this, interactor);
    }
}
