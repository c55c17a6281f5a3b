/*
 * Keeps one shared ReqKSNet. getInstance_ builds it on the first call from the application context
 * and returns the same object afterwards. init_ takes mAppInstance from DefaultApp_.getInstance()
 * rather than from that context. sendPacket queues the inherited sendPacket on BackgroundExecutor
 * and returns at once, so callers get no result or exception from it.
 */
package com.obvitro.upsalon.servicevan;

import android.content.Context;

import com.obvitro.upsalon.DefaultApp_;

import java.util.Hashtable;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReqKSNet_
    extends ReqKSNet
{

    private Context context_;

    private ReqKSNet_(Context context) {
        context_ = context;
    }

    public static ReqKSNet_ getInstance_(Context context) {
        if (instance_ == null) {
            // Clears the view notifier during construction and restores the previous one at 85.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new ReqKSNet_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private static ReqKSNet_ instance_;

    private void init_() {
        mAppInstance = DefaultApp_.getInstance();
    }

    public void sendPacket(final Hashtable<Integer, String> getReqData) {
        BackgroundExecutor.execute(
            new BackgroundExecutor.Task("", 0, "") {


                public void execute() {
                    try {
                        ReqKSNet_.super.sendPacket(getReqData);
                    } catch (Throwable e) {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            });
    }

}
