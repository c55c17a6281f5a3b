/*
 * Creates the used-coupon adapter for a Context. The constructor stores the context, and init_
 * sets mContext and calls initAdapter. rebind does the same for a new context and resets the list
 * to empty.
 */
package com.obvitro.upsalon.salon.sales.coupon;

import android.content.Context;

public final class CouponUsedListAdapter_
    extends CouponUsedListAdapter
{

    private Context context_;

    private CouponUsedListAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static CouponUsedListAdapter_ getInstance_(Context context) {
        return new CouponUsedListAdapter_(context);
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
