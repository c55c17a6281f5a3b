/*
 * Creates the adapter through getInstance_, which copies the given context into mContext and calls
 * initAdapter. rebind repeats this with a new context, which also swaps in a fresh empty item
 * list.
 */
package com.obvitro.upsalon.salon.sales;

import android.content.Context;

public final class SalesListAdapter_
        extends SalesListAdapter
{

    private Context context_;

    private SalesListAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static SalesListAdapter_ getInstance_(Context context) {
        return new SalesListAdapter_(context);
    }

    private void init_() {
        mContext = context_;
        initAdapter();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
