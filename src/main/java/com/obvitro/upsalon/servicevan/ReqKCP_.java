/*
 * Keeps one shared ReqKCP_ built from the application context and reroutes three inherited methods
 * onto fixed threads. Progress-dialog show and hide calls are posted to the main looper.
 * sendPacket is queued on BackgroundExecutor. Each override returns at once and leaves the real
 * work to the superclass method later, so callers on any thread can use them. A throwable from the
 * background send goes to the default uncaught exception handler.
 */
package com.obvitro.upsalon.servicevan;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.obvitro.upsalon.DefaultApp;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReqKCP_
        extends ReqKCP
{

    private static ReqKCP_ instance_;
    private Context context_;
    /**
     * Bound to the main looper, so dialog work posted from a background thread, such as the one
     * sendPacket runs on, still executes on the UI thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    private ReqKCP_(Context context) {
        context_ = context;
    }

    public static ReqKCP_ getInstance_(Context context) {
        if (instance_ == null) {
            // Clears the process-wide notifier while the instance is built and restores the
            // previous one afterwards, so construction is not tied to whatever notifier is active.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new ReqKCP_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        if (context_ instanceof DefaultApp) {
            mAppInstance = ((DefaultApp) context_);
        } else {
            Log.w("ReqKCP_", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext DefaultApp won't be populated");
        }
    }

    @Override
    public void showProgressDialog(final String title, final String msg) {
        // The dialog appears only after the current main-thread task finishes, and it stays in
        // post order relative to hideProgressDialog calls.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                ReqKCP_.super.showProgressDialog(title, msg);
            }

        }
        );
    }

    @Override
    public void hideProgressDialog() {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                ReqKCP_.super.hideProgressDialog();
            }

        }
        );
    }

    @Override
    void sendPacket(final String msgType, final String idStr, final int install, final double totalAmt, final double tipAmt, final double taxAmt,
            final String orgAppDate, final String orgAppNo, final boolean isSignData) {
        // Queued with zero delay, so the caller returns before the superclass send runs. The final
        // parameters are captured for the background thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ReqKCP_.super.sendPacket(msgType, idStr, install, totalAmt, tipAmt, taxAmt, orgAppDate, orgAppNo, isSignData);
                } catch (Throwable e) {
                    // An exception thrown inside the executor task would not reach the caller.
                    // Passing it to the default handler makes the failure visible.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
