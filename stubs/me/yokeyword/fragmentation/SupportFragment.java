/*
 * Stand-in for me.yokeyword.fragmentation.SupportFragment (Fragmentation library, not served by the
 * registry): a plain AndroidX Fragment.
 */
package me.yokeyword.fragmentation;

import androidx.fragment.app.Fragment;

public class SupportFragment extends Fragment {
}
