/*
 * Stand-in for me.yokeyword.fragmentation.SupportActivity (Fragmentation library, not served by the
 * registry): an AppCompatActivity whose back press goes through onBackPressedSupport().
 */
package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;

public class SupportActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    /** Handles the back press: pops the fragment back stack, else finishes the activity. */
    public void onBackPressedSupport() {
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }
}
