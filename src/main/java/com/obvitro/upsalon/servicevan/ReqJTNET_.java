/*
 * Keeps one shared ReqJTNET_ per process, built from the application context on first request.
 * Initialisation fills the inherited mAppInstance only when that context is a DefaultApp.
 */
package com.obvitro.upsalon.servicevan;

import android.content.Context;
import android.util.Log;

import com.obvitro.upsalon.DefaultApp;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReqJTNET_
        extends ReqJTNET
{

    private static ReqJTNET_ instance_;
    private Context context_;

    private ReqJTNET_(Context context) {
        context_ = context;
    }

    /**
     * Only the first call's context matters; every later call returns the cached instance and
     * ignores its argument.
     */
    public static ReqJTNET_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new ReqJTNET_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        if (context_ instanceof DefaultApp) {
            mAppInstance = ((DefaultApp) context_);
        } else {
            // In this case mAppInstance stays unset, and the only trace is this warning.
            Log.w("ReqJTNET_", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext DefaultApp won't be populated");
        }
    }

}
