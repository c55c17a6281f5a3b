/*
 * Singleton subclass of ReqNice that sets up the application object and moves the inherited
 * no-argument sendPacket onto a BackgroundExecutor thread. The first getInstance_ call creates the
 * instance and runs init_.
 */
package com.obvitro.upsalon.servicevan;

import android.content.Context;

import com.obvitro.upsalon.DefaultApp_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReqNice_
    extends ReqNice
{

    private Context context_;

    private ReqNice_(Context context) {
        context_ = context;
    }

    /**
     * Built once from the application context; later calls ignore their argument.
     */
    public static ReqNice_ getInstance_(Context context) {
        if (instance_ == null) {
            // Clears the shared OnViewChangedNotifier while the object is built and restores the
            // previous one afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new ReqNice_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private static ReqNice_ instance_;

    private void init_() {
        // The application object comes from DefaultApp_.getInstance(), not from context_.
        mAppInstance = DefaultApp_.getInstance();
    }

    @Override
    public void sendPacket() {
        BackgroundExecutor.execute(
            new BackgroundExecutor.Task("", 0, "") {


                @Override
                public void execute() {
                    try {
                        // ReqNice's own sendPacket runs on the executor thread. This override
                        // returns before it does.
                        ReqNice_.super.sendPacket();
                    } catch (Throwable e) {
                        // Throwables of any kind are handed to the default uncaught-exception
                        // handler.
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            });
    }

}
