/*
 * Extends TenderPaymentCancel to inject its app, utility and network singletons and its two views,
 * and schedules its void steps on fixed threads. onCreate registers on this instance's notifier
 * and injects before the base onCreate runs. onViewCreated then fires the notifier, so
 * onViewChanged binds the title and list and calls init(). doVoidAllSaleAC and runVoidAll run on
 * the main thread after 500 ms and 1000 ms, doVoidNextPaymentOnUI is posted with no delay, and
 * reqCreditVoid runs on BackgroundExecutor.
 */
package com.obvitro.upsalon.tender.dialog.us;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.DORSAZA.ucharge.addin.AuthResponse;
import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.sync.NetManager_;
import com.obvitro.upsalon.util.CommonUtil_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TenderPaymentCancel_
    extends TenderPaymentCancel
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ lands on onViewChangedNotifier_ because it is current here; the
        // prior notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Falls back to inflating tender_void_payment, unattached, only when the base class
        // returns no view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.tender_void_payment, container, false);
        }
        return contentView_;
    }

    /**
     * Reads no fragment arguments, so the builder below offers no setters.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        _defaultApp = DefaultApp_.getInstance();
        _commonUtil = CommonUtil_.getInstance_(getActivity());
        mNetMgr = NetManager_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static TenderPaymentCancel_.FragmentBuilder_ builder() {
        return new TenderPaymentCancel_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The title is kept as a plain View with no cast, so it binds whatever widget type carries
        // that id; init() runs only after both fields are set.
        tender_void_title = hasViews.findViewById(R.id.tender_void_title);
        saleac_listview = ((ListView) hasViews.findViewById(R.id.saleac_listview));
        init();
    }

    @Override
    public void doVoidAllSaleAC() {
        // Returns immediately, and the base method runs on the UI thread half a second later;
        // calling it twice schedules two runs, since nothing here cancels an earlier post.
        handler_.postDelayed(new Runnable() {


            @Override
            public void run() {
                TenderPaymentCancel_.super.doVoidAllSaleAC();
            }

        }
        , 500L);
    }

    @Override
    public void runVoidAll() {
        // Same scheduling with a 1000 ms delay: if doVoidAllSaleAC and runVoidAll are called back
        // to back on one thread, the first fires at about 500 ms and this one at about 1000 ms.
        handler_.postDelayed(new Runnable() {


            @Override
            public void run() {
                TenderPaymentCancel_.super.runVoidAll();
            }

        }
        , 1000L);
    }

    @Override
    public void doVoidNextPaymentOnUI() {
        // Posted without delay, so it runs on the next main-loop pass; this lets code on a
        // background thread continue on the UI thread.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                TenderPaymentCancel_.super.doVoidNextPaymentOnUI();
            }

        }
        );
    }

    @Override
    public void reqCreditVoid(final AuthResponse res) {
        // Runs the base credit void off the main thread; any Throwable is forwarded to the default
        // uncaught-exception handler along with the current thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    TenderPaymentCancel_.super.reqCreditVoid(res);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        /**
         * Produces a TenderPaymentCancel_ with an empty arguments bundle.
         */
        public TenderPaymentCancel build() {
            TenderPaymentCancel_ fragment_ = new TenderPaymentCancel_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
