/*
 * Binds the KICC sign pad service to a context and runs each sendMessage write on
 * BackgroundExecutor. Framing calls and the ObserveSign reader's ACK replies therefore return
 * without waiting for the serial port. getInstance_ builds the instance, and init_ sets
 * mAppInstance from a DefaultApp context.
 */
package com.obvitro.upsalon.servicesign;

import android.content.Context;
import android.util.Log;

import com.obvitro.upsalon.DefaultApp;

import org.androidannotations.api.BackgroundExecutor;

public final class SignServiceKicc_
        extends SignServiceKicc {

    private Context context_;

    private SignServiceKicc_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Every call creates a separate service with its own mThread, while the static flags stay
     * shared.
     */
    public static SignServiceKicc_ getInstance_(Context context) {
        return new SignServiceKicc_(context);
    }

    private void init_() {
        if (context_ instanceof DefaultApp) {
            mAppInstance = ((DefaultApp) context_);
        } else {
            Log.w("SignServiceKicc_", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext DefaultApp won't be populated");
        }
    }

    /**
     * A context that is not DefaultApp keeps the previous mAppInstance, since init_ never clears
     * it.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void sendMessage(final byte[] buffer) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    // The base write logs IOException itself; other Throwables reach the catch
                    // below.
                    SignServiceKicc_.super.sendMessage(buffer);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
