package com.belvirex.qiaoanzhilian.ui.activity.popupwindow;

/**
 * The player's first-use guides as one entry of the popup queue: its turn hands the chain to the
 * callback, which shows the guides and moves the queue on when they close.
 */
public class GuideDialogBuilder extends SimpleDialogBuilder {

    public GuideDialogBuilder(BuildDialogCallBack callBack) {
        super(callBack);
    }

    @Override
    public String getName() {
        return "GuideDialog";
    }
}
