/*
 * Extends SignServiceJtnet, filling mAppInstance from the Context it is built with. It delays
 * checkSigning on the main thread and runs sendMessage in the background. Each getInstance_ call
 * builds a new object, and rebind swaps the Context and fills mAppInstance again.
 */
package com.obvitro.upsalon.servicesign;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.obvitro.upsalon.DefaultApp;

import org.androidannotations.api.BackgroundExecutor;

public final class SignServiceJtnet_
        extends SignServiceJtnet
{
    private Context context_;

    private Handler handler_ = new Handler(Looper.getMainLooper());

    private SignServiceJtnet_(Context context) {
        context_ = context;
        init_();
    }

    public static SignServiceJtnet_ getInstance_(Context context) {
        return new SignServiceJtnet_(context);
    }

    private void init_() {
        // A Context that is not DefaultApp leaves mAppInstance unchanged and only logs a warning.
        if (context_ instanceof DefaultApp) {
            mAppInstance = ((DefaultApp) context_);
        } else {
            Log.w("SignServiceJtnet_", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext DefaultApp won't be populated");
        }
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public void checkSigning(final int signCount) {
        // The parent check is posted to the main looper and runs 2000 ms later, so the caller
        // returns at once. signCount is captured as passed.
        handler_.postDelayed(new Runnable() {
            public void run() {
                SignServiceJtnet_.super.checkSigning(signCount);
            }
        }, 2000L);
    }

    public void sendMessage(final byte[] buffer) {
        // The parent send runs on BackgroundExecutor with zero delay, keeping the serial write off
        // the calling thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            public void execute() {
                try {
                    SignServiceJtnet_.super.sendMessage(buffer);
                    return;
                } catch (Throwable e) {
                    // Any Throwable goes to the default uncaught handler instead of being lost on
                    // the executor thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
