/*
 * Keeps one shared ReqKOVAN. getInstance_ builds it on the first call from the application
 * context, runs init_ to fill mAppInstance, and returns that same object on every later call.
 * StartTran queues the inherited StartTran on BackgroundExecutor and returns at once.
 */
package com.obvitro.upsalon.servicevan;

import android.content.Context;
import android.util.Log;

import com.obvitro.upsalon.DefaultApp;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReqKOVAN_
    extends ReqKOVAN
{

    private Context context_;

    private ReqKOVAN_(Context context) {
        context_ = context;
    }

    /**
     * Once instance_ exists, the context passed in is ignored, so only the first caller's
     * application context is kept.
     */
    public static ReqKOVAN_ getInstance_(Context context) {
        if (instance_ == null) {
            // The current view notifier is cleared while the object is built and restored at 27,
            // so construction does not attach to a notifier a caller had set.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new ReqKOVAN_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private static ReqKOVAN_ instance_;

    private void init_() {
        // Only a DefaultApp context fills mAppInstance; any other type leaves it unset and just
        // logs a warning.
        if (context_ instanceof DefaultApp) {
            mAppInstance = ((DefaultApp) context_);
        } else {
            Log.w("ReqKOVAN_", ("Due to Context class " + context_.getClass().getSimpleName()) + ", the @RootContext DefaultApp won't be populated");
        }
    }

    public void StartTran(final int nType, final double totalAmt, final String track2, final int installment, final boolean customerYN) {
        BackgroundExecutor.execute(
            new BackgroundExecutor.Task("", 0, "") {


                public void execute() {
                    try {
                        ReqKOVAN_.super.StartTran(nType, totalAmt, track2, installment, customerYN);
                    } catch (Throwable e) {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            });
    }

}
