/*
 * Keeps one shared ReqKICC_ built from the application context. It moves work off the caller's
 * thread: sendPacket and downShopInfo are queued on BackgroundExecutor, and progress-dialog show
 * and hide are posted to the main looper. Each override returns immediately and later calls the
 * matching superclass method. A throwable from either background task is handed to the default
 * uncaught exception handler.
 */
package com.obvitro.upsalon.servicevan;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.obvitro.upsalon.DefaultApp_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReqKICC_
        extends ReqKICC
{

    private static ReqKICC_ instance_;
    private Context context_;
    private Handler handler_ = new Handler(Looper.getMainLooper());

    private ReqKICC_(Context context) {
        context_ = context;
    }

    public static ReqKICC_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new ReqKICC_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        // The app instance comes from DefaultApp_'s static accessor rather than from the stored
        // context, so it does not depend on the context's class.
        mAppInstance = DefaultApp_.getInstance();
    }

    @Override
    public void sendPacket(final String reqMsg, final boolean isSignData) {
        // Runs with zero delay on a background thread. The caller gets control back before the
        // superclass send starts.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ReqKICC_.super.sendPacket(reqMsg, isSignData);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void showProgressDialog(final String title, final String msg) {
        // Posted to the main looper so the dialog is touched on the UI thread even when a
        // background task requests it.
        handler_.post(new Runnable() {

            @Override
            public void run() {
                ReqKICC_.super.showProgressDialog(title, msg);
            }

        }
        );
    }

    @Override
    public void hideProgressDialog() {
        handler_.post(new Runnable() {

            @Override
            public void run() {
                ReqKICC_.super.hideProgressDialog();
            }

        }
        );
    }

    @Override
    public void downShopInfo() {
        // The shop-info download is queued in the same way as sendPacket. No result is returned
        // here; any outcome is left to the superclass method.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    ReqKICC_.super.downShopInfo();
                } catch (Throwable e) {
                    // Failures are forwarded to the default handler, because the executor task has
                    // no caller to rethrow to.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
