/*
 * Keeps one DownSyncManager per process, with myPrefs, defaultApp and commonUtil set once at
 * creation. Every overridden method only schedules the superclass method and returns, so callers
 * get outcomes through the ICallback they pass. Progress updates queued from a worker run later on
 * the main looper, in posting order.
 */
package com.obvitro.upsalon.sync;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.MyPrefs_;
import com.obvitro.upsalon.util.CommonUtil_;
import com.obvitro.upsalon.util.ICallback;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Process-wide singleton on the application context. The patch and the down-sync run on a
 * BackgroundExecutor thread; progress and failure dialogs are posted to the UI thread.
 */
public final class DownSyncManager_
    extends DownSyncManager
{

    /**
     * Application context from the first getInstance_ call; contexts passed later are ignored.
     */
    private Context context_;
    private static DownSyncManager_ instance_;
    private Handler handler_ = new Handler(Looper.getMainLooper());

    private DownSyncManager_(Context context) {
        context_ = context;
    }

    public static DownSyncManager_ getInstance_(Context context) {
        if (instance_ == null) {
            // No notifier is current while the instance is built, so nothing created during init_
            // registers view listeners on a caller's notifier.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new DownSyncManager_(context.getApplicationContext());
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
    public void progressDownload(final int doingCount, final String tblName) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                DownSyncManager_.super.progressDownload(doingCount, tblName);
            }

        }
        );
    }

    @Override
    public void progressHide() {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                DownSyncManager_.super.progressHide();
            }

        }
        );
    }

    @Override
    public void urgentDataPatch(final ICallback<String> callback) {
        // A zero delay starts the task without postponement; the method returns before the patch
        // runs.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    DownSyncManager_.super.urgentDataPatch(callback);
                } catch (Throwable e) {
                    // Failures go to the process default uncaught-exception handler instead of
                    // vanishing on the worker thread; this wrapper does not call callback itself.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void downSyncDataInTx(final ICallback<String> callback) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    DownSyncManager_.super.downSyncDataInTx(callback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void showPopupSyncFailMsg(final ICallback<String> callback) {
        // Posted even when already on the UI thread, so the popup appears after the current
        // message finishes.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                DownSyncManager_.super.showPopupSyncFailMsg(callback);
            }

        }
        );
    }

    @Override
    public void showPopupUrgentPatchMsg(final ICallback<String> callback) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                DownSyncManager_.super.showPopupUrgentPatchMsg(callback);
            }

        }
        );
    }

}
