/*
 * Runs ReqKoces request methods (check search, cash approval and cancel, signed card payment and
 * cancel, download) on a background thread through one shared instance. getInstance_ builds that
 * instance once from the application context, and init_ fills mAppInstance. Each public override
 * queues a task that calls the superclass method with the same arguments. The caller returns at
 * once and gets no result back.
 */
package com.obvitro.upsalon.servicevan;

import android.content.Context;
import android.util.Log;

import com.obvitro.upsalon.DefaultApp;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReqKoces_
extends ReqKoces
{

    /**
     * Created on the first getInstance_ call and reused after that, so any context passed on a
     * later call is ignored.
     */
    private static ReqKoces_ instance_;
    private Context context_;

    private ReqKoces_(Context context) {
        context_ = context;
    }

    public static ReqKoces_ getInstance_(Context context) {
        if (instance_ == null) {
            // The current notifier is cleared while the instance is built and initialised, then
            // restored. This keeps construction from registering with whatever notifier the caller
            // had active.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is stored rather than the caller's, so the shared instance
            // does not keep an activity alive.
            instance_ = new ReqKoces_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    /**
     * mAppInstance is set only when the application context is a DefaultApp. Otherwise it is left
     * unset and a warning is logged, so inherited code that uses it must allow for that.
     */
    private void init_() {
        if (context_ instanceof DefaultApp) {
            mAppInstance = ((DefaultApp) context_);
        } else {
            Log.w("ReqKoces_", ("Due to Context class "+ context_ .getClass().getSimpleName()+", the @RootContext DefaultApp won't be populated"));
        }
    }

    public void doSearchCheck(final VanIf.CheckType checkType, final VanIf.CheckAmtType checkAmtType, final String checkNo, final String bankCode, final String billCd, final int checkAmt, final String issueDate, final String juminNo) {
        // The arguments are captured as finals and passed unchanged to the superclass on a worker
        // thread. Any outcome has to come back through the superclass's own reporting, not this
        // call.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                        ReqKoces_.super.doSearchCheck(checkType, checkAmtType, checkNo, bankCode, billCd, checkAmt, issueDate, juminNo);

                } catch (Throwable e) {
                    // Every Throwable, errors included, goes to the default uncaught-exception
                    // handler for the worker thread instead of being silently lost.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Same dispatch pattern for cancelling a cash transaction; the amounts stay doubles end to
     * end.
     */
    public void doCashCancel(final boolean bCard, final boolean isConsumer, final String idStr, final double totalAmt, final double tipAmt, final double taxAmt, final String appDate, final String appNo, final String appSeqNo) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                        ReqKoces_.super.doCashCancel(bCard, isConsumer, idStr, totalAmt, tipAmt, taxAmt, appDate, appNo, appSeqNo);

                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Same dispatch pattern for a signed card payment; track2 and installment pass straight
     * through.
     */
    public void doSignAuthReqPay(final boolean isMSR, final boolean isSignData, final String track2, final int installment, final double totalAmt, final double tipAmt, final double taxAmt) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                        ReqKoces_.super.doSignAuthReqPay(isMSR, isSignData, track2, installment, totalAmt, tipAmt, taxAmt);

                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Same dispatch pattern for a cash approval.
     */
    public void doCashAuthPay(final boolean bCard, final boolean isConsumer, final String idStr, final double totalAmt, final double tipAmt, final double taxAmt) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                        ReqKoces_.super.doCashAuthPay(bCard, isConsumer, idStr, totalAmt, tipAmt, taxAmt);

                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Same dispatch pattern for cancelling a signed card approval identified by appNo, appDate and
     * appSeqNo.
     */
    public void doAuthSignCancel(final boolean isMSR, final boolean isSignData, final String appNo, final String appDate, final String appSeqNo, final String track2, final int installment, final double totalAmt, final double tipAmt, final double taxAmt) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                        ReqKoces_.super.doAuthSignCancel(isMSR, isSignData, appNo, appDate, appSeqNo, track2, installment, totalAmt, tipAmt, taxAmt);

                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    /**
     * Takes no arguments, so the task only calls the inherited download on a worker thread.
     */
    public void download() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                        ReqKoces_.super.download();

                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

}
