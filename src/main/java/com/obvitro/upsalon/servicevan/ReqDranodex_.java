/*
 * Keeps one shared instance, built on the first getInstance_ call and returned by every later one.
 * Building stores the application context, then init_ sets the inherited mAppInstance if that
 * context is a DefaultApp; otherwise it logs a warning and leaves the field unset.
 */
package com.obvitro.upsalon.servicevan;

import android.content.Context;
import android.util.Log;

import com.obvitro.upsalon.DefaultApp;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReqDranodex_ extends ReqDranodex {

    private Context context_;

    private static ReqDranodex_ instance_;

    private ReqDranodex_(Context context) {
        context_ = context;
    }

    public static ReqDranodex_ getInstance_(Context context_) {
        // Once the instance exists, the context argument is ignored and the first instance comes
        // back.
        if (instance_ == null) {
            // The view-change notifier is null while the instance is built and init_ runs, and the
            // saved one is restored afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new ReqDranodex_(context_.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        if (context_ instanceof DefaultApp) {
            mAppInstance = ((DefaultApp) context_);
        } else {
            Log.w("ReqDranodex_", (new StringBuilder("Due to Context class ")).append(context_.getClass().getSimpleName()).append(", the @RootContext DefaultApp won't be populated").toString());
        }
    }

}
