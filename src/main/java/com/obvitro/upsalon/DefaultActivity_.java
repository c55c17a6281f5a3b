/*
 * Wires DefaultActivity up at run time. onCreate fills the helper fields, then setting the layout
 * fires a view-changed notice whose listener binds contentsFrame and calls init(). Methods that
 * touch the screen are re-routed through a main-looper Handler. The long-running ones (sync, demo
 * start, version check, APK and menu image download) are re-routed through BackgroundExecutor, so
 * a background task can call the screen overrides and each call still lands on the right thread.
 * Each re-routed override only schedules the base method and never runs it inline, so callers see
 * it return before the work happens.
 */
package com.obvitro.upsalon;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;

import com.obvitro.upsalon.sync.DownSyncManager_;
import com.obvitro.upsalon.sync.NetManager_;
import com.obvitro.upsalon.util.CommonUtil_;
import com.obvitro.upsalon.util.ICallback;
import com.obvitro.upsalon.util.SecurityChecker_;
import com.obvitro.upsalon.util.database.DataMigrationHelper_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Subclass of DefaultActivity named in the manifest. It assigns the helper fields, sets the
 * default_activity layout, binds contentsFrame, calls init(), and moves the @UiThread and
 * @Background methods onto the main thread or the background executor.
 */
public final class DefaultActivity_
    extends DefaultActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Notifier for this activity alone; listeners registered while it is the current notifier are
     * the ones told when this activity's content view changes.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread whichever
     * thread called the method.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The helper fields are assigned before the base onCreate runs. The layout is set after
        // it, and setContentView triggers onViewChanged, which binds the views and calls init().
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts back whichever notifier was current before, so the swap stays limited to this
        // activity's setup and does not catch registrations made elsewhere later.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.default_activity);
    }

    private void init_(Bundle savedInstanceState) {
        // This lands on onViewChangedNotifier_ because onCreate made it the current notifier
        // before calling init_, so onViewChanged fires for this activity once setContentView runs.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The helpers are built here, before super.onCreate, so the base class's onCreate can
        // already use them.
        myPrefs = new MyPrefs_(this);
        defaultApp = DefaultApp_.getInstance();
        commonUtil = CommonUtil_.getInstance_(this);
        dbMigrationHelper = DataMigrationHelper_.getInstance_(this);
        securityChkr = SecurityChecker_.getInstance_(this);
        downSyncMgr = DownSyncManager_.getInstance_(this);
        netMgr = NetManager_.getInstance_(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after super.setContentView has attached the layout, so findViewById in
        // onViewChanged can find the views. All three overloads do the same, so any way of setting
        // content rebinds contentsFrame and runs init() again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Returns a builder whose Intent targets DefaultActivity_ rather than DefaultActivity, so the
     * started activity gets the field setup above.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // contentsFrame is null if the layout has no view with that id; init() comes last so it
        // sees the field already bound.
        contentsFrame = ((FrameLayout) hasViews.findViewById(R.id.contentsFrame));
        init();
    }

    @Override
    public void savePOSInfos(final String productKey, final String licenseKey) {
        // Posts even when already on the main thread, so the base method runs after the current
        // message finishes and savePOSInfos returns at once; both keys are captured as final
        // values at call time.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                DefaultActivity_.super.savePOSInfos(productKey, licenseKey);
            }

        }
        );
    }

    @Override
    public void showPopupInstallFailMsg() {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                DefaultActivity_.super.showPopupInstallFailMsg();
            }

        }
        );
    }

    @Override
    public void showProgressDialog(final String title, final String message) {
        // Runnables posted to one Handler run in the order posted, so a showProgressDialog
        // followed by progressHide from the same thread shows the dialog and then hides it, never
        // the reverse.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                DefaultActivity_.super.showProgressDialog(title, message);
            }

        }
        );
    }

    @Override
    public void showPopupImageDownloadFailMsg(final ICallback<String> callback) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                DefaultActivity_.super.showPopupImageDownloadFailMsg(callback);
            }

        }
        );
    }

    @Override
    public void showPopupChkVersionFailMsg(final ICallback<String> callback) {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                DefaultActivity_.super.showPopupChkVersionFailMsg(callback);
            }

        }
        );
    }

    @Override
    public void loadDataNfragments() {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                DefaultActivity_.super.loadDataNfragments();
            }

        }
        );
    }

    @Override
    public void showPopuploadDataFailMsg() {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                DefaultActivity_.super.showPopuploadDataFailMsg();
            }

        }
        );
    }

    @Override
    public void showErrorMsgNFinish(final Exception e) {
        // The exception is handed on unchanged to the base method on the main thread; nothing here
        // inspects it.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                DefaultActivity_.super.showErrorMsgNFinish(e);
            }

        }
        );
    }

    @Override
    public void progressHide() {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                DefaultActivity_.super.progressHide();
            }

        }
        );
    }

    @Override
    public void progressDownload(final int progress, final int maxCount) {
        // Each call captures its own progress and maxCount, so a stream of updates from a download
        // thread is replayed on the UI thread in sequence, e.g. 3 of 10 then 4 of 10.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                DefaultActivity_.super.progressDownload(progress, maxCount);
            }

        }
        );
    }

    /**
     * Runs the base method off the main thread with no delay. Any Throwable goes to the default
     * uncaught-exception handler, so a failure is reported rather than lost in the executor.
     */
    @Override
    public void doSyncDataNInit() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    DefaultActivity_.super.doSyncDataNInit();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void startWithDemoVer(final boolean isInitSampleDB) {
        // isInitSampleDB is captured at call time and the base method then runs off the main
        // thread, so any screen change it makes has to go through the posting overrides above.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    DefaultActivity_.super.startWithDemoVer(isInitSampleDB);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void getSWVersion() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    DefaultActivity_.super.getSWVersion();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void downloadApkFile() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    DefaultActivity_.super.downloadApkFile();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void downloadMenuImage(final ICallback<String> callbackDownloadImage) {
        // The callback is passed unchanged to the base method, which here runs on an executor
        // thread, not the main one.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    DefaultActivity_.super.downloadMenuImage(callbackDownloadImage);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    /**
     * Adds no extras of its own; it only fixes the target class for intent(context).
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {


        public IntentBuilder_(Context context) {
            super(context, DefaultActivity_.class);
        }

    }

}
