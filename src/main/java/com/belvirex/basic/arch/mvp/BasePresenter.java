package com.belvirex.basic.arch.mvp;

/**
 * The presenter base the app's presenters extend.
 */
public class BasePresenter<V> extends AbstractPresenter<V> {
}
