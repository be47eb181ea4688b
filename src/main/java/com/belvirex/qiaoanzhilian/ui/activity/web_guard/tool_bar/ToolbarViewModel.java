package com.belvirex.qiaoanzhilian.ui.activity.web_guard.tool_bar;

import androidx.annotation.StringRes;
import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableField;

import com.belvirex.basic.util.ResourceUtil;

/** The web-guard screens' toolbar: the title it shows. */
public class ToolbarViewModel extends BaseObservable {
    public final ObservableField<String> title = new ObservableField<>();

    public void setTitle(@StringRes int resId) {
        title.set(ResourceUtil.getString(resId));
    }
}
