package com.belvirex.lib_common_ui.view.recycler;

import com.belvirex.lib_common_ui.view.recycler.inject.IViewInjector;

/** Fills the row of one item of the registered type. */
public interface SlimInjector<T> {
    void onInject(T data, IViewInjector<? extends IViewInjector> injector);
}
