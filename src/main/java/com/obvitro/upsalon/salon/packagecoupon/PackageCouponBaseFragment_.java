/*
 * Extends the package coupon fragment with view wiring and thread dispatch. Creation injects the
 * app, payment controller factory, common utility and network manager before the base onCreate
 * runs. onCreateView keeps the base view or inflates the package layout, and onViewCreated then
 * binds every view field and click handler through the notifier, finishing with a call to init().
 * UI-facing methods are re-posted to a main-looper Handler, while the three request methods run
 * the base implementation on BackgroundExecutor, so callers on any thread can use either kind.
 * FragmentBuilder_ creates instances carrying an empty argument Bundle.
 */
package com.obvitro.upsalon.salon.packagecoupon;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.models.api.PackageSearchResponse;
import com.obvitro.upsalon.sync.NetManager_;
import com.obvitro.upsalon.tender.dialog.TenderPaymentControllerFactory_;
import com.obvitro.upsalon.util.CommonUtil_;
import com.obvitro.upsalon.util.ICallback;
import com.obvitro.upsalon.util.NumPadLayout;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PackageCouponBaseFragment_ extends PackageCouponBaseFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root view returned from onCreateView. findViewById searches only under it, and it stays null
     * until onCreateView has run.
     */
    private View contentView_;
    /**
     * Notifier owned by this fragment: init_ registers the fragment on it, and onViewCreated fires
     * it to trigger onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private Handler handler_;

    public PackageCouponBaseFragment_()
    {
        // Bound to the main looper, so runnables posted from worker threads still run on the UI
        // thread.
        handler_ = new Handler(Looper.getMainLooper());
    }

    public void onCreate(Bundle savedInstanceState)
    {
        // Swaps in this fragment's notifier so the static register call in init_ lands on it. The
        // previous notifier is restored afterwards so other components being created are
        // unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // The injected fields are filled before super.onCreate, so code in the base onCreate can
        // already use them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public View findViewById(int id)
    {
        // Before onCreateView, or if it produced no view, every lookup returns null.
        return contentView_ != null ? contentView_.findViewById(id) : null;
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // A non-null view from the base class wins. Only otherwise is package_base_fragment
        // inflated, and it is not attached here because the fragment host adds it to the
        // container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if(contentView_ == null)
            contentView_ = inflater.inflate(R.layout.package_base_fragment, container, false);
        return contentView_;
    }

    private void init_(Bundle savedInstanceState)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        _defaultApp = DefaultApp_.getInstance();
        paymentCtrlFactory = TenderPaymentControllerFactory_.getInstance_(getActivity());
        commonUtil = CommonUtil_.getInstance_(getActivity());
        netMgr = NetManager_.getInstance_(getActivity());
    }

    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Fires after the base onViewCreated, so onViewChanged, and with it init(), runs only once
        // the view exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder()
    {
        // Each call gives a fresh builder with its own empty argument Bundle.
        return new FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasViews)
    {
        // Each lookup casts by id, and an id absent from the inflated layout leaves its field
        // null.
        tvCustomerTxt = (TextView)hasViews.findViewById(R.id.tvCustomerTxt);
        tvPaymentAmountTxt = (TextView)hasViews.findViewById(R.id.tvPaymentAmountTxt);
        btnCheck = (Button)hasViews.findViewById(R.id.btnCheck);
        tvTax = (TextView)hasViews.findViewById(R.id.tvTax);
        tvCountTxt = (TextView)hasViews.findViewById(R.id.tvCountTxt);
        btnCash = (Button)hasViews.findViewById(R.id.btnCash);
        btnDisposal = (Button)hasViews.findViewById(R.id.btnDisposal);
        tvAmount = (TextView)hasViews.findViewById(R.id.tvAmount);
        tvAmountTxt = (TextView)hasViews.findViewById(R.id.tvAmountTxt);
        tvPaymentAmount = (TextView)hasViews.findViewById(R.id.tvPaymentAmount);
        tvItem = (TextView)hasViews.findViewById(R.id.tvItem);
        tvTaxTxt = (TextView)hasViews.findViewById(R.id.tvTaxTxt);
        tvTitle = (TextView)hasViews.findViewById(R.id.tvTitle);
        tvItemTxt = (TextView)hasViews.findViewById(R.id.tvItemTxt);
        llTax = (LinearLayout)hasViews.findViewById(R.id.llTax);
        numPadLayout = (NumPadLayout)hasViews.findViewById(R.id.numPadLayout);
        tvMenubtnLabel = (TextView)hasViews.findViewById(R.id.tvMenubtnLabel);
        tvCount = (TextView)hasViews.findViewById(R.id.tvCount);
        btnCard = (Button)hasViews.findViewById(R.id.btnCard);
        tvPackageNoTxt = (TextView)hasViews.findViewById(R.id.tvPackageNoTxt);
        tvCustomer = (TextView)hasViews.findViewById(R.id.tvCustomer);
        llTitle = (LinearLayout)hasViews.findViewById(R.id.llTitle);
        tvPackageNo = (TextView)hasViews.findViewById(R.id.tvPackageNo);
        // Click handlers are attached only to views that exist. btnDiscount and recall_exitBtn
        // receive handlers without being kept in fields.
        View view = hasViews.findViewById(R.id.btnDisposal);
        if(view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    onClickBtnDisposal();
                }

            });
        view = hasViews.findViewById(R.id.recall_exitBtn);
        if(view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    onClickExitBtn();
                }

            });
        view = hasViews.findViewById(R.id.btnCash);
        if(view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    onClickBtnCash();
                }

            });
        view = hasViews.findViewById(R.id.btnCheck);
        if(view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    onClickBtnCheck();
                }

            });
        // Clicking the package number field calls onClickTvPackageNo.
        view = hasViews.findViewById(R.id.tvPackageNo);
        if(view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    onClickTvPackageNo();
                }

            });
        view = hasViews.findViewById(R.id.btnDiscount);
        if(view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    onClickBtnDiscount();
                }

            });
        view = hasViews.findViewById(R.id.btnCard);
        if(view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    onClickBtnCard();
                }

            });
        view = hasViews.findViewById(R.id.tvItem);
        if(view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    onClickTvItem();
                }

            });
        view = hasViews.findViewById(R.id.tvCustomer);
        if(view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    onClickTvCustomer();
                }

            });
        view = hasViews.findViewById(R.id.tvCount);
        if(view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                public void onClick(View view)
                {
                    onClickTvCount();
                }

            });
        // Runs last so that every field and listener above is set before the base init uses them.
        init();
    }

    public void showDisposalCheckPaymnetDialog()
    {
        // Posting instead of calling directly means the base method runs later on the UI thread
        // even when called from it. This method returns at once, and calls posted through this one
        // handler run in the order they were posted.
        handler_.post(new Runnable() {

            public void run()
            {
                PackageCouponBaseFragment_.super.showDisposalCheckPaymnetDialog();
            }
        }
);
    }

    public void showTenderPaymnetDialog(String paymentSection, String appType)
    {
        // Both arguments are captured by the runnable and passed unchanged to the base method when
        // it runs.
        handler_.post(new Runnable() {

            public void run()
            {
                PackageCouponBaseFragment_.super.showTenderPaymnetDialog(paymentSection, appType);
            }
        }
);
    }

    public void setCardInfo(PackageSearchResponse res)
    {
        // The response reference is captured now, and the base method receives that same object
        // when the runnable runs.
        handler_.post(new Runnable() {

            public void run()
            {
                PackageCouponBaseFragment_.super.setCardInfo(res);
            }
        }
);
    }

    public void setPackageNo(String cardNo)
    {
        // Both setPackageNo overloads are queued separately on the UI thread; this one carries
        // cardNo into the runnable.
        handler_.post(new Runnable() {

            public void run()
            {
                PackageCouponBaseFragment_.super.setPackageNo(cardNo);
            }
        }
);
    }

    public void newOrderCheck()
    {
        handler_.post(new Runnable() {

            public void run()
            {
                PackageCouponBaseFragment_.super.newOrderCheck();
            }
        }
);
    }

    public void setPackageNo()
    {
        handler_.post(new Runnable() {

            public void run()
            {
                PackageCouponBaseFragment_.super.setPackageNo();
            }
        }
);
    }

    public void showDisposalCreditPaymnetDialog()
    {
        handler_.post(new Runnable() {

            public void run()
            {
                PackageCouponBaseFragment_.super.showDisposalCreditPaymnetDialog();
            }
        }
);
    }

    public void refresh()
    {
        // Like the other UI methods, refresh only queues the base refresh, so code reading view
        // state right after calling it still sees the old state.
        handler_.post(new Runnable() {

            public void run()
            {
                PackageCouponBaseFragment_.super.refresh();
            }
        }
);
    }

    public void showDisposalCashPaymnetDialog()
    {
        handler_.post(new Runnable() {

            public void run()
            {
                PackageCouponBaseFragment_.super.showDisposalCashPaymnetDialog();
            }
        }
);
    }

    public void initCardInfo()
    {
        handler_.post(new Runnable() {

            public void run()
            {
                PackageCouponBaseFragment_.super.initCardInfo();
            }
        }
);
    }

    public void back()
    {
        handler_.post(new Runnable() {

            public void run()
            {
                PackageCouponBaseFragment_.super.back();
            }
        }
);
    }

    public void setAmount()
    {
        handler_.post(new Runnable() {

            public void run()
            {
                PackageCouponBaseFragment_.super.setAmount();
            }
        }
);
    }

    public void reqPackageIssue(final double amount, final ICallback<Void> issueCallback)
    {
        // Runs the base request on a BackgroundExecutor task, so the caller does not wait for it;
        // amount and issueCallback are passed through unchanged.
        BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {

            public void execute()
            {
                try
                {
                    PackageCouponBaseFragment_.super.reqPackageIssue(amount, issueCallback);
                }
                catch(Throwable e)
                {
                    // Any Throwable from the base request is handed to the default
                    // uncaught-exception handler for this worker thread instead of being lost
                    // inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
);
    }

    public void reqPackageCharge(final double amount, final ICallback<Void> issueCallback, final String count)
    {
        // Same background dispatch as reqPackageIssue, passing amount, callback and count through
        // unchanged.
        BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {

            public void execute()
            {
                try
                {
                    PackageCouponBaseFragment_.super.reqPackageCharge(amount, issueCallback, count);
                }
                catch(Throwable e)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
);
    }

    public void reqPackageCouponDisposal()
    {
        // Runs the base disposal request off the calling thread, and this method returns before
        // that request finishes.
        BackgroundExecutor.execute(new org.androidannotations.api.BackgroundExecutor.Task("", 0, "") {

            public void execute()
            {
                try
                {
                    PackageCouponBaseFragment_.super.reqPackageCouponDisposal();
                }
                catch(Throwable e)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
);
    }

    /**
     * Only obtainable through builder(), since its constructor is private.
     */
    public static class FragmentBuilder_
    {

        private Bundle args_;

        public PackageCouponBaseFragment build()
        {
            PackageCouponBaseFragment_ fragment_ = new PackageCouponBaseFragment_();
            // Arguments are set before the fragment is returned, so they are in place before it is
            // added to a host.
            fragment_.setArguments(args_);
            return fragment_;
        }

        private FragmentBuilder_()
        {
            args_ = new Bundle();
        }

    }

}
