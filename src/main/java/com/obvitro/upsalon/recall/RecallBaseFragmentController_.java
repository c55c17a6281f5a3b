/*
 * getInstance_ builds a new RecallBaseFragmentController_ on every call, keeping the given context
 * and filling the app field from DefaultApp_; rebind swaps the context and fills that field again.
 */
package com.obvitro.upsalon.recall;

import android.content.Context;

import com.obvitro.upsalon.DefaultApp_;

public final class RecallBaseFragmentController_
    extends RecallBaseFragmentController
{

    private Context context_;

    private RecallBaseFragmentController_(Context context) {
        context_ = context;
        init_();
    }

    public static RecallBaseFragmentController_ getInstance_(Context context) {
        return new RecallBaseFragmentController_(context);
    }

    private void init_() {
        _defaultApp = DefaultApp_.getInstance();
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

}
