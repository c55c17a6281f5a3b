/*
 * Creates the coupon search adapter for a Context. The constructor stores the context, then init_
 * takes defaultApp from DefaultApp_.getInstance, copies the context into mContext and calls
 * initAdapter. rebind repeats this for a new context, which also resets the item list to empty.
 */
package com.obvitro.upsalon.salon.sales.coupon;

import android.content.Context;

import com.obvitro.upsalon.DefaultApp_;

public final class CouponSearchCouponListAdapter_
    extends CouponSearchCouponListAdapter
{

    private Context context_;

    private CouponSearchCouponListAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static CouponSearchCouponListAdapter_ getInstance_(Context context) {
        return new CouponSearchCouponListAdapter_(context);
    }

    private void init_() {
        defaultApp = DefaultApp_.getInstance();
        mContext = context_;
        initAdapter();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
