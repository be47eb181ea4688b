/*
 * A chain of Builder calls compiles and runs, but every setter returns the same builder unchanged
 * and build gives a new empty config, so none of these settings reach any page.
 */
package com.cmic.gen.sdk.view;

import android.view.View;

/** Stand-in for China Mobile one-key login (GenAuthnHelper) (not served): the look of the login page; the stand-in shows no page, so nothing is kept. */
public class GenAuthThemeConfig {
    public static class Builder {
        public Builder setStatusBar(int color, boolean lightText) { return this; }
        public Builder setAuthContentView(View view) { return this; }
        public Builder setClauseStatusColor(int color) { return this; }
        public Builder setNavTextSize(int size) { return this; }
        public Builder setNavTextColor(int color) { return this; }
        public Builder setNavColor(int color) { return this; }
        public Builder setNumberSize(int size, boolean bold) { return this; }
        public Builder setNumberColor(int color) { return this; }
        public Builder setNumFieldOffsetY(int offset) { return this; }
        public Builder setLogoOffsetY(int offset) { return this; }
        public Builder setLogo(int width, int height) { return this; }
        public Builder setLogBtnText(String text) { return this; }
        public Builder setLogBtnText(String text, int color, int size, boolean bold) { return this; }
        public Builder setLogBtnTextColor(int color) { return this; }
        public Builder setLogBtnImgPath(String path) { return this; }
        public Builder setLogBtnOffsetY_B(int offset) { return this; }
        public Builder setLogBtnOffsetY(int offset) { return this; }
        public Builder setLogBtnMargin(int left, int right) { return this; }
        public Builder setCheckTipText(String text) { return this; }
        /**
         * The listeners given to these setters are dropped, so back presses, login taps, box
         * changes and clause taps are never reported, while the SDK calls them from its login
         * page.
         */
        public Builder setGenBackPressedListener(GenBackPressedListener l) { return this; }
        public Builder setLogBtnClickListener(GenLoginClickListener l) { return this; }
        public Builder setGenCheckBoxListener(GenCheckBoxListener l) { return this; }
        public Builder setGenAuthLoginListener(GenAuthLoginListener l) { return this; }
        public Builder setGenCheckedChangeListener(GenCheckedChangeListener l) { return this; }
        public Builder setClauseClickListener(ClauseClickListener l) { return this; }
        public Builder setCheckedImgPath(String path) { return this; }
        public Builder setUncheckedImgPath(String path) { return this; }
        public Builder setCheckBoxImgPath(String checked, String unchecked, int width, int height) { return this; }
        public Builder setPrivacyState(boolean checked) { return this; }
        public Builder setPrivacyAlignment(String text, String name1, String url1, String name2, String url2,
                                           String name3, String url3, String name4, String url4) { return this; }
        public Builder setPrivacyText(int size, int color, int clauseColor, boolean center, boolean bold) { return this; }
        public Builder setClauseColor(int color, int clauseColor) { return this; }
        public Builder setPrivacyMargin(int left, int right) { return this; }
        public Builder setPrivacyOffsetY(int offset) { return this; }
        public Builder setPrivacyOffsetY_B(int offset) { return this; }
        public Builder setCheckBoxLocation(int location) { return this; }
        public Builder setBackButton(boolean show) { return this; }
        public Builder setWebDomStorage(boolean enable) { return this; }
        public Builder setPrivacyAnimation(String animation) { return this; }
        public Builder setPrivacyBookSymbol(boolean show) { return this; }
        public Builder setThemeId(int themeId) { return this; }
        public Builder setAuthPageWindowMode(int width, int height) { return this; }
        public GenAuthThemeConfig build() { return new GenAuthThemeConfig(); }
    }
}
