/*
 * Creates the package search adapter for a Context. The constructor stores the context, and init_
 * copies it into mContext and calls initAdapter. rebind switches to a new context the same way and
 * leaves the adapter with a fresh empty list.
 */
package com.obvitro.upsalon.salon.sales.coupon;

import android.content.Context;

public final class CouponSearchPackageListAdapter_
    extends CouponSearchPackageListAdapter
{

    private Context context_;

    private CouponSearchPackageListAdapter_(Context context) {
        context_ = context;
        init_();
    }

    public static CouponSearchPackageListAdapter_ getInstance_(Context context) {
        return new CouponSearchPackageListAdapter_(context);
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
