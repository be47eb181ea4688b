package com.belvirex.basic.arch;

/**
 * A layout fragment that may take the back press itself: its host asks onBackPressed first and
 * closes the fragment only when it answers false.
 */
public abstract class BackHandleFragment extends BaseFragment {

    /** True when the fragment has handled the back press. */
    public boolean onBackPressed() {
        return false;
    }
}
