/*
 * Subclass of the gift-card controller that runs some inherited methods on fixed threads.
 * finalizeCallBackCall is posted to the main looper, while doFinalizeLast, reqPointCardRedeem and
 * reqPointCardAdd run through BackgroundExecutor. Each override returns at once, so callers get
 * results only through callbacks. Throwables raised in the background are handed to the default
 * uncaught exception handler.
 */
package com.obvitro.upsalon.tender.dialog.us;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.obvitro.upsalon.dao.SaleH;
import com.obvitro.upsalon.sync.NetManager_;
import com.obvitro.upsalon.util.ICallback;

import org.androidannotations.api.BackgroundExecutor;

public final class TenderGiftCardPaymentController_
    extends TenderGiftCardPaymentController
{

    private Context context_;
    /**
     * Bound to the main looper when the object is built, so finalizeCallBackCall reaches the UI
     * thread whichever thread calls it.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    private TenderGiftCardPaymentController_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Unlike the parent's getInstance, this creates a fresh object on each call.
     */
    public static TenderGiftCardPaymentController_ getInstance_(Context context) {
        return new TenderGiftCardPaymentController_(context);
    }

    private void init_() {
        mNetMgr = NetManager_.getInstance_(context_);
    }

    /**
     * Swaps the context and fetches mNetMgr again from the new one.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void finalizeCallBackCall() {
        handler_.post(new Runnable() {


            @Override
            public void run() {
                TenderGiftCardPaymentController_.super.finalizeCallBackCall();
            }

        }
        );
    }

    @Override
    public void doFinalizeLast() {
        // The task has zero delay and empty id and serial, so it is not ordered against other
        // background tasks.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    TenderGiftCardPaymentController_.super.doFinalizeLast();
                } catch (Throwable e) {
                    // An error is passed to the default handler rather than being lost on the
                    // worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void reqPointCardRedeem(final SaleH _newSaleH, final double redeemAmt, final String cardNumber, final ICallback<Void> issueCallback) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    TenderGiftCardPaymentController_.super.reqPointCardRedeem(_newSaleH, redeemAmt, cardNumber, issueCallback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void reqPointCardAdd(final double redeemAmt, final String cardNumber, final ICallback<Boolean> issueCallback) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    TenderGiftCardPaymentController_.super.reqPointCardAdd(redeemAmt, cardNumber, issueCallback);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
                );
    }
}
