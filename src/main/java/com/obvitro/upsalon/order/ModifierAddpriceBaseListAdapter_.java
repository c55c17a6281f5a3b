/*
 * Creates the adapter in code. getInstance_ builds a new one on each call, and init_ copies the
 * stored context into _context before running initAdapter.
 */
package com.obvitro.upsalon.order;

import android.content.Context;

public final class ModifierAddpriceBaseListAdapter_
        extends ModifierAddpriceBaseListAdapter {
    private Context context_;

    private ModifierAddpriceBaseListAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static ModifierAddpriceBaseListAdapter_ getInstance_(Context context) {
        return new ModifierAddpriceBaseListAdapter_(context);
    }

    private void init_() {
        _context = context_;
        initAdapter();
    }

    /**
     * Only swaps the context here, since initAdapter is empty.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
