/*
 * Wraps TenderPaymentCancelController so that each overridden call runs on a fixed thread.
 * finalizeCallBackCall is posted to the main looper, while doFinalizeLast, reqPointCardRedeem and
 * reqPointCardAdd run on BackgroundExecutor. Every wrapper returns at once, so the point-card
 * requests report back to the caller only through their ICallback arguments.
 */
package com.obvitro.upsalon.tender.dialog.us;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.obvitro.upsalon.dao.SaleH;
import com.obvitro.upsalon.util.ICallback;

import org.androidannotations.api.BackgroundExecutor;

public final class TenderPaymentCancelController_
    extends TenderPaymentCancelController
{

    private Context context_;
    private Handler handler_ = new Handler(Looper.getMainLooper());

    private TenderPaymentCancelController_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Creates a new controller on every call; no instance is cached, so two callers never share
     * state through it.
     */
    public static TenderPaymentCancelController_ getInstance_(Context context) {
        return new TenderPaymentCancelController_(context);
    }

    private void init_() {
    }

    @Override
    public void finalizeCallBackCall() {
        // Posting means the base method runs on the UI thread after the current main-loop work,
        // even when it is called from a background thread.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                TenderPaymentCancelController_.super.finalizeCallBackCall();
            }

        }
        );
    }

    @Override
    public void doFinalizeLast() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                // Any Throwable from the base method is caught and handed, together with the
                // current thread, to the default uncaught-exception handler.
                try {
                    TenderPaymentCancelController_.super.doFinalizeLast();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void reqPointCardRedeem(final SaleH saleH, final double amount, final String cardNo, final ICallback<Void> issueCallback) {
        // The arguments are captured as finals and passed unchanged to the base method on a
        // background thread; the caller's issueCallback is the only route for the outcome.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    TenderPaymentCancelController_.super.reqPointCardRedeem(saleH, amount, cardNo, issueCallback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void reqPointCardAdd(final double redeemAmt, final String cardNumber, final ICallback<Boolean> issueCallback) {
        // Same background dispatch as reqPointCardRedeem, and failures are forwarded to the
        // default uncaught-exception handler in the same way.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    TenderPaymentCancelController_.super.reqPointCardAdd(redeemAmt, cardNumber, issueCallback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
                );
    }
}
