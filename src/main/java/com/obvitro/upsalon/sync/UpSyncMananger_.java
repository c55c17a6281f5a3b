/*
 * Makes one shared instance of the upload manager, built on the application context, and runs each
 * of its five uploads on a BackgroundExecutor thread instead of the caller's. getInstance_ creates
 * the instance on first use and calls init_ to fill the inherited myPrefs, defaultApp and
 * commonUtil fields before returning it. Each upload override queues the superclass method of the
 * same name and returns at once. A Throwable from that method goes to the default
 * uncaught-exception handler.
 */
package com.obvitro.upsalon.sync;

import android.content.Context;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.MyPrefs_;
import com.obvitro.upsalon.util.CommonUtil_;
import com.obvitro.upsalon.util.ICallback;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Process-wide singleton on the application context. Each upload runs on a
 * BackgroundExecutor thread and returns at once.
 */
public final class UpSyncMananger_
    extends UpSyncMananger
{

    /**
     * Holds the application context, not the caller's, so the singleton does not keep an Activity
     * alive; init_ reads it.
     */
    private Context context_;
    /**
     * Set on the first getInstance_ call and returned for every later one, whatever context is
     * passed then.
     */
    private static UpSyncMananger_ instance_;

    private UpSyncMananger_(Context context) {
        context_ = context;
    }

    public static UpSyncMananger_ getInstance_(Context context) {
        if (instance_ == null) {
            // Clears the view-change notifier while the instance is built, so construction
            // registers nothing with a view being set up elsewhere; the saved notifier is put back
            // after init_.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new UpSyncMananger_(context.getApplicationContext());
            // Fills the inherited fields before the instance is handed out.
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        myPrefs = new MyPrefs_(context_);
        defaultApp = DefaultApp_.getInstance();
        commonUtil = CommonUtil_.getInstance_(context_);
    }

    @Override
    public void uploadSaleDataInTx(final Context context, final ICallback<String> callback) {
        // Queues the parent method and returns immediately; the void return means the caller
        // learns the outcome only through callback.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    // The qualified super call reaches the parent implementation from inside the
                    // anonymous task; an unqualified call would queue this override again without
                    // end.
                    UpSyncMananger_.super.uploadSaleDataInTx(context, callback);
                } catch (Throwable e) {
                    // Errors as well as exceptions are passed on here rather than vanishing inside
                    // the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void uploadTimeCardDataInTx(final Context context, final ICallback<String> callback) {
        // Same hand-off to a background thread as uploadSaleDataInTx.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    UpSyncMananger_.super.uploadTimeCardDataInTx(context, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void uploadCashDrawLogDataInTx(final Context context, final ICallback<String> callback) {
        // Same hand-off to a background thread as uploadSaleDataInTx.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    UpSyncMananger_.super.uploadCashDrawLogDataInTx(context, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void uploadCashInOutDataInTx(final Context context, final ICallback<String> callback) {
        // Same hand-off to a background thread as uploadSaleDataInTx.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    UpSyncMananger_.super.uploadCashInOutDataInTx(context, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void uploadAppointmentDataInTx(final Context context, final ICallback<String> callback) {
        // Same hand-off to a background thread as uploadSaleDataInTx.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    UpSyncMananger_.super.uploadAppointmentDataInTx(context, callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}
