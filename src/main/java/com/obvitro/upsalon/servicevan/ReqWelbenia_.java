/*
 * Shares one ReqWelbenia instance and makes sendCard, sendMoney and sendCheck asynchronous. Each
 * override queues a BackgroundExecutor task that calls the superclass method and returns at once.
 * The VanIf methods in ReqWelbenia reach these overrides by dynamic dispatch, so approveCredit and
 * the others return before Welbenia replies. The superclass methods are synchronized on this
 * single instance, so queued sends run one at a time even on several threads, and NACF3 holds one
 * transaction from fill to ResultView.
 */
package com.obvitro.upsalon.servicevan;

import android.content.Context;
import android.util.Log;

import com.obvitro.upsalon.DefaultApp;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ReqWelbenia_
    extends ReqWelbenia
{

    private Context context_;

    private ReqWelbenia_(Context context) {
        context_ = context;
    }

    /**
     * Only the first call's context is used; later calls return the existing instance unchanged.
     */
    public static ReqWelbenia_ getInstance_(Context context) {
        if (instance_ == null) {
            // Clears the view notifier during construction and restores the previous one at 520.
            final OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new ReqWelbenia_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private static ReqWelbenia_ instance_;

    private void init_() {
        // mAppInstance is set only when the application context is a DefaultApp; otherwise a
        // warning is logged and it stays unset.
        if (context_ instanceof DefaultApp) {
            mAppInstance = ((DefaultApp) context_);
        } else {
            Log.w("ReqWelbenia_", ("Due to Context class " + context_.getClass().getSimpleName()) + ", the @RootContext DefaultApp won't be populated");
        }
    }

    public void sendCard(final boolean cardApproval, final String track2, final int serviceMoney, final int surtax, final int money, final String installment, final String approvalNumber, final String approvalDate, final boolean isMSR, final boolean isSignData) {
        BackgroundExecutor.execute(
            new BackgroundExecutor.Task("", 0, "") {


                public void execute() {
                    try {
                        ReqWelbenia_.super.sendCard(cardApproval, track2, serviceMoney, surtax, money, installment, approvalNumber, approvalDate, isMSR, isSignData);
                    } catch (Throwable e) {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            });
    }

    /**
     * Same queuing as sendCard; the check number and issue date are only combined later, on the
     * background thread.
     */
    public void sendCheck(final VanIf.CheckType checkType, final String checkNo, final String bankNo, final String bankBranchNo, final VanIf.CheckAmtType checkAmtType, final int checkAmt, final String issueDate) {
        BackgroundExecutor.execute(
            new BackgroundExecutor.Task("", 0, "") {


                public void execute() {
                    try {
                        ReqWelbenia_.super.sendCheck(checkType, checkNo, bankNo, bankBranchNo, checkAmtType, checkAmt, issueDate);
                    } catch (Throwable e) {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            });
    }

    /**
     * Same queuing as sendCard; the identifier chosen for the cash receipt is passed on as track2.
     */
    public void sendMoney(final boolean moneyApproval, final String track2, final int serviceMoney, final int surtax, final int money, final String approvalNumber, final String approvalDate, final boolean isMSR, final boolean isCustomer) {
        BackgroundExecutor.execute(
            new BackgroundExecutor.Task("", 0, "") {


                public void execute() {
                    try {
                        ReqWelbenia_.super.sendMoney(moneyApproval, track2, serviceMoney, surtax, money, approvalNumber, approvalDate, isMSR, isCustomer);
                    } catch (Throwable e) {
                        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                    }
                }
            });
    }

}
