/*
 * A plain holder that pairs a view with an integer language code.
 */
package com.obvitro.upsalon.util;

import android.view.View;

public class LangItem {
    public View view;
    public int langCode;

    public LangItem(View v, int langCode) {
        this.view = v;
        this.langCode = langCode;
    }
}
