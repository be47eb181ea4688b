package com.belvirex.qiaoanzhilian.ali.view;

import com.belvirex.basic.arch.mvp.AbstractPresenter;

/**
 * The base of the app's Kotlin screens that keep their logic to themselves (no presenter): the
 * app's screen base (loading dialog, status bar, token and error handling) without a presenter type.
 */
public abstract class BelvirexKtBaseActivity extends BelvirexBaseActivity<AbstractPresenter> {
}
