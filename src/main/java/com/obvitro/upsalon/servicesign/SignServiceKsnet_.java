/*
 * Shifts two superclass calls off the calling thread. checkSigning is delayed 2000 ms on the main
 * looper, and sendMessage runs on BackgroundExecutor. getInstance_ creates each instance, saving
 * the context and running init_, which sets mAppInstance only for a DefaultApp context. rebind
 * repeats this with another context.
 */
package com.obvitro.upsalon.servicesign;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.obvitro.upsalon.DefaultApp;

import org.androidannotations.api.BackgroundExecutor;

public final class SignServiceKsnet_
        extends SignServiceKsnet {

    private Context context_;
    private Handler handler_ = new Handler(Looper.getMainLooper());

    private SignServiceKsnet_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Returns a fresh instance on every call, with nothing shared through this factory.
     */
    public static SignServiceKsnet_ getInstance_(Context context) {
        return new SignServiceKsnet_(context);
    }

    private void init_() {
        // Other context types keep mAppInstance unchanged and produce a warning log.
        if (context_ instanceof DefaultApp) {
            mAppInstance = ((DefaultApp) context_);
        } else {
            Log.w("SignServiceKsnet_", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext DefaultApp won't be populated");
        }
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void checkSigning(final int signCount) {
        // checkSigning(4), for instance, yields super.checkSigning(4) on the UI thread roughly
        // 2000 ms later.
        handler_.postDelayed(new Runnable() {
            @Override
            public void run() {
                SignServiceKsnet_.super.checkSigning(signCount);
            }
        }
        , 2000);
    }

    @Override
    public void sendMessage(final byte[] buffer) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    SignServiceKsnet_.super.sendMessage(buffer);
                } catch (Throwable e) {
                    // The caller has already returned, so failures reach the default uncaught
                    // handler instead.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
