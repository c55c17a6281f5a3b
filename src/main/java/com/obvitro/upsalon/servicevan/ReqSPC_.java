/*
 * Provides the single ReqSPC instance: getInstance_ builds it once on the application context and
 * fills mAppInstance when that context is a DefaultApp, otherwise logging a warning.
 */
package com.obvitro.upsalon.servicevan;

import android.content.Context;
import android.util.Log;

import com.obvitro.upsalon.DefaultApp;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReqSPC_
    extends ReqSPC
{

    private Context context_;
    private static ReqSPC_ instance_;

    private ReqSPC_(Context context) {
        context_ = context;
    }

    public static ReqSPC_ getInstance_(Context context) {
        // Only the first call's context is used; every later call returns the same instance.
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new ReqSPC_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        if (context_ instanceof DefaultApp) {
            mAppInstance = ((DefaultApp) context_);
        } else {
            Log.w("ReqSPC_", ((("Due to Context class "+ context_.getClass().getSimpleName())+ ", the @RootContext DefaultApp won't be populated"))); 
        }
    }

}
