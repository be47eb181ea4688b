// Stand-in for Fragmentation (me.yokeyword, not served): only the members this app calls, written from its callers.
package me.yokeyword.fragmentation;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/** onLazyInitView runs once, the first time the fragment is resumed and visible. */
public class SupportFragment extends Fragment {
    private boolean lazyInitDone;
    private Bundle savedState;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        savedState = savedInstanceState;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!lazyInitDone && !isHidden() && getUserVisibleHint()) {
            lazyInitDone = true;
            onLazyInitView(savedState);
        }
    }

    public void onLazyInitView(Bundle savedInstanceState) {}

    /** Return true when the fragment handled the back press. */
    public boolean onBackPressedSupport() { return false; }
}
