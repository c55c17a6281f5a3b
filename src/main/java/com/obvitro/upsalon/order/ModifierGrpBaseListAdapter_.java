/*
 * Builds the group adapter in code, one new instance per getInstance_ call; init_ sets _context
 * and runs initAdapter.
 */
package com.obvitro.upsalon.order;

import android.content.Context;

public final class ModifierGrpBaseListAdapter_
        extends ModifierGrpBaseListAdapter {
    private Context context_;

    private ModifierGrpBaseListAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static ModifierGrpBaseListAdapter_ getInstance_(Context context) {
        return new ModifierGrpBaseListAdapter_(context);
    }

    private void init_() {
        _context = context_;
        initAdapter();
    }

    /**
     * Rebinding also empties the group list, since initAdapter creates a new one.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
