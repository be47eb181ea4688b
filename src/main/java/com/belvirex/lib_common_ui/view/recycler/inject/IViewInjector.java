package com.belvirex.lib_common_ui.view.recycler.inject;

import android.view.View;

/** What an injector gets to fill a row: the row's views and its position in the list. */
public interface IViewInjector<V extends IViewInjector> {
    <T extends View> T findViewById(int id);

    int getItemPosition();
}
