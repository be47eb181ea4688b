package com.belvirex.qiaoanzhilian.ali.view.picker.listener;

import android.view.View;

/** Told the wheels' positions when the options picker is submitted: four wheels, or three. */
public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int option3, int option4, View v);

    void onOptionsSelect(int options1, int options2, int option3, View v);
}
