/*
 * Keeps a single process-wide PrintService built on the application context and runs each
 * printExecute call as a BackgroundExecutor task. getInstance_ creates the instance on the first
 * call and sets the parent's mContext through init_. Later calls ignore their context argument and
 * return the same object.
 */
package com.obvitro.upsalon.serviceprint;

import android.content.Context;

import com.obvitro.upsalon.DefaultApp;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Singleton subclass that sets PrintService's root context and moves printExecute off the calling
 * thread.
 */
public final class PrintService_
    extends PrintService
{

    private static PrintService_ instance_;
    private Context context_;

    private PrintService_(Context context) {
        context_ = context;
    }

    public static PrintService_ getInstance_(Context context) {
        // The application context is stored instead of the caller's context, so the singleton does
        // not keep an Activity alive.
        if (instance_ == null) {
            // The notifier is null while init_ runs, so nothing in it registers with a view
            // notifier from the caller's scope; the previous notifier is restored afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new PrintService_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        mContext = context_;
    }

    @Override
    public void printExecute(final DefaultApp mApp, final String printerType, final byte[] outByte) {
        // Returns at once. The empty id and serial and the zero delay queue the task with no delay
        // and no ordering against other tasks.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    PrintService_.super.printExecute(mApp, printerType, outByte);
                } catch (Throwable e) {
                    // Errors from printing go to the default uncaught-exception handler instead of
                    // vanishing on the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
