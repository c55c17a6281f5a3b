/*
 * Subclass whose getInstance_ builds a fresh instance on every call, storing the given context and
 * setting _defaultApp from DefaultApp_.getInstance(). rebind swaps the context and repeats that
 * step, leaving _defaultActivity and _cashierBL untouched.
 */
package com.obvitro.upsalon.cashier;

import android.content.Context;

import com.obvitro.upsalon.DefaultApp_;

public final class CashierInPopupFragmentController_
    extends CashierInPopupFragmentController
{

    private Context context_;

    private CashierInPopupFragmentController_(Context context) {
        context_ = context;
        init_();
    }

    public static CashierInPopupFragmentController_ getInstance_(Context context) {
        return new CashierInPopupFragmentController_(context);
    }

    private void init_() {
        _defaultApp = DefaultApp_.getInstance();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
