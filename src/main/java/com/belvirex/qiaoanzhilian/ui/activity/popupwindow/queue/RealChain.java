package com.belvirex.qiaoanzhilian.ui.activity.popupwindow.queue;

import java.util.List;

/** The chain at one position of the queue: showNext() shows the popup at that position. */
class RealChain implements PopChain {
    private final List<BuilderWrapper<?>> mWrappers;
    private final int mIndex;

    RealChain(List<BuilderWrapper<?>> wrappers, int index) {
        this.mWrappers = wrappers;
        this.mIndex = index;
    }

    @Override
    public void showNext() {
        if (mIndex >= 0 && mIndex < mWrappers.size()) {
            mWrappers.get(mIndex).showCurrent(new RealChain(mWrappers, mIndex + 1));
        }
    }
}
