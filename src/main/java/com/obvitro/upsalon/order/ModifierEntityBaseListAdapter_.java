/*
 * Builds the entity adapter in code. getInstance_ returns a new adapter on each call, and init_
 * sets _context and then runs initAdapter.
 */
package com.obvitro.upsalon.order;

import android.content.Context;

public final class ModifierEntityBaseListAdapter_
        extends ModifierEntityBaseListAdapter {
    private Context context_;

    private ModifierEntityBaseListAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static ModifierEntityBaseListAdapter_ getInstance_(Context context) {
        return new ModifierEntityBaseListAdapter_(context);
    }

    private void init_() {
        _context = context_;
        initAdapter();
    }

    /**
     * Rerunning initAdapter here also replaces the list with an empty one.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
