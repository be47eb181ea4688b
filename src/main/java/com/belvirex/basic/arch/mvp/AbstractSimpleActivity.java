package com.belvirex.basic.arch.mvp;

/**
 * A screen without a presenter: the layout of getLayoutId() and the onCreateStart() and
 * onViewCreated() hooks of MVPBaseActivity.
 */
public abstract class AbstractSimpleActivity extends MVPBaseActivity<AbstractPresenter> {
}
