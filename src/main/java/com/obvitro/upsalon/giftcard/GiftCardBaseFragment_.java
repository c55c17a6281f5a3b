/*
 * Extends GiftCardBaseFragment to inject its helpers, supply its layout, bind its view fields and
 * click handlers, and move chosen methods onto the main thread or a background thread. In
 * onCreate, init_ registers this fragment with its own notifier and fetches the app and helper
 * singletons before the superclass runs. onCreateView uses the superclass view or inflates the
 * gift card layout. onViewCreated then fires onViewChanged, which binds every field, attaches
 * listeners and finally calls init(). Overridden UI methods are posted to a main-looper handler,
 * and searchCard, reqGiftCardDisposal and reqGiftCardIssue run through BackgroundExecutor.
 */
package com.obvitro.upsalon.giftcard;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.models.api.GiftCardSearchResponse;
import com.obvitro.upsalon.sync.NetManager_;
import com.obvitro.upsalon.tender.dialog.TenderPaymentControllerFactory_;
import com.obvitro.upsalon.util.CommonUtil_;
import com.obvitro.upsalon.util.ICallback;
import com.obvitro.upsalon.util.NumPadLayout;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GiftCardBaseFragment_ extends GiftCardBaseFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root view returned by onCreateView; findViewById looks views up through it, so every lookup
     * made before onCreateView returns null.
     */
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so the posted UI overrides below run on the main thread whatever
     * thread calls them. They are queued even when the caller is already on the main thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    public GiftCardBaseFragment_()
    {
    }

    public void onCreate(Bundle savedInstanceState)
    {
        // Makes this instance's notifier current while init_ runs, so
        // registerOnViewChangedListener(this) adds the fragment to onViewChangedNotifier_. The
        // notifier that was current before is put back after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so the injected fields are already set while the superclass
        // onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public View findViewById(int id)
    {
        // Null until onCreateView has stored a root view, so lookups made too early give null
        // instead of throwing.
        if(contentView_ == null)
            return null;
        else
            return contentView_.findViewById(id);
    }

    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        // A view from the superclass takes precedence; the layout is inflated only when it returns
        // null. Inflation uses attachToRoot false because the returned view is attached by the
        // fragment host.
        contentView_ = super.onCreateView(layoutinflater, viewgroup, bundle);
        if(contentView_ == null)
            contentView_ = layoutinflater.inflate(R.layout.gift_card_base_fragment, viewgroup, false);
        return contentView_;
    }

    /**
     * Needs getActivity() to be non-null, which holds while onCreate runs on an attached fragment.
     */
    private void init_(Bundle bundle)
    {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        _defaultApp = DefaultApp_.getInstance();
        netMgr = NetManager_.getInstance_(getActivity());
        paymentCtrlFactory = TenderPaymentControllerFactory_.getInstance_(getActivity());
        commonUtil = CommonUtil_.getInstance_(getActivity());
    }

    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        // Calls onViewChanged(this) on the registered listener, which is this fragment. Its
        // lookups go through findViewById above and so search contentView_.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder()
    {
        return new FragmentBuilder_();
    }

    public void onViewChanged(HasViews hasviews)
    {
        // Each cast is unchecked at compile time. An id missing from the layout leaves the field
        // null, and a view of another type throws ClassCastException.
        tvFromPhone = ((TextView)hasviews.findViewById(R.id.tvFromPhone));
        btnCash = ((Button)hasviews.findViewById(R.id.btnCash));
        tvBalanceTxt = (TextView) hasviews.findViewById(R.id.tvBalanceTxt);
        tvPaymentAmountTxt = ((TextView)hasviews.findViewById(R.id.tvPaymentAmountTxt));
        tvMemo = ((TextView)hasviews.findViewById(R.id.tvMemo));
        tvTo = ((TextView)hasviews.findViewById(R.id.tvTo));
        tvPaymentAmount = ((TextView)hasviews.findViewById(R.id.tvPaymentAmount));
        tvAmountTxt = ((TextView)hasviews.findViewById(R.id.tvAmountTxt));
        tvStatus = ((TextView)hasviews.findViewById(R.id.tvStatus));
        etToEmail = ((EditText)hasviews.findViewById(R.id.etToEmail));
        tvToEmail = (TextView) hasviews.findViewById(R.id.tvToEmail);
        cbAutoGen = ((CheckBox)hasviews.findViewById(R.id.cbAutoGen));
        llCardInfoLine = ((LinearLayout)hasviews.findViewById(R.id.llCardInfoLine));
        tvTitle = ((TextView)hasviews.findViewById(R.id.tvTitle));
        numPadLayout = ((NumPadLayout)hasviews.findViewById(R.id.numPadLayout));
        llPaymentAmount = ((LinearLayout)hasviews.findViewById(R.id.llPaymentAmount));
        llAmount = (LinearLayout) hasviews.findViewById(R.id.llAmount);
        etTo = ((EditText)hasviews.findViewById(R.id.etTo));
        tvDiscountTxt = ((TextView)hasviews.findViewById(R.id.tvDiscountTxt));
        btnDisposal = ((Button)hasviews.findViewById(R.id.btnDisposal));
        etFrom = ((EditText)hasviews.findViewById(R.id.etFrom));
        tvStatusTxt = ((TextView)hasviews.findViewById(R.id.tvStatusTxt));
        tvMenubtnLabel = ((TextView)hasviews.findViewById(R.id.tvMenubtnLabel));
        llTitle = ((LinearLayout)hasviews.findViewById(R.id.llTitle));
        tvCardNo = ((TextView)hasviews.findViewById(R.id.tvCardNo));
        llDiscount = ((LinearLayout)hasviews.findViewById(R.id.llDiscount));
        llEmailSend = ((LinearLayout)hasviews.findViewById(R.id.llEmailSend));
        tvAmount = ((TextView)hasviews.findViewById(R.id.tvAmount));
        tvFromEmail = ((TextView)hasviews.findViewById(R.id.tvFromEmail));
        btnCard = ((Button)hasviews.findViewById(R.id.btnCard));
        btnCheck = ((Button)hasviews.findViewById(R.id.btnCheck));
        tvPointTxt = ((TextView)hasviews.findViewById(R.id.tvPointTxt));
        etToPhone = ((EditText)hasviews.findViewById(R.id.etToPhone));
        tvPoint = ((TextView)hasviews.findViewById(R.id.tvPoint));
        tvFrom = ((TextView)hasviews.findViewById(R.id.tvFrom));
        btnCustomer = ((ImageButton)hasviews.findViewById(R.id.btnCustomer));
        tvToPhone = ((TextView)hasviews.findViewById(R.id.tvToPhone));
        tvBalance = ((TextView)hasviews.findViewById(R.id.tvBalance));
        etMemo = ((EditText)hasviews.findViewById(R.id.etMemo));
        tvCardNoTxt = (TextView) hasviews.findViewById(R.id.tvCardNoTxt);
        etFromEmail = (EditText) hasviews.findViewById(R.id.etFromEmail);
        tvDiscount = (TextView) hasviews.findViewById(R.id.tvDiscount);
        etFromPhone = (EditText) hasviews.findViewById(R.id.etFromPhone);
        // Listeners are attached only when the id exists in the layout, so a missing button is
        // skipped without error.
        View view = hasviews.findViewById(R.id.btnDiscount);
        if(view != null)
            view.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    onClickBtnDiscount();
                }
            });
        View disposalView = hasviews.findViewById(R.id.btnDisposal);
        if(disposalView != null)
            disposalView.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    onClickBtnDisposal();
                }
            });
        View customerView = hasviews.findViewById(R.id.btnCustomer);
        if(customerView != null)
            customerView.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    onClickBtnCustomer();
                }
            });
        View cardNoView = hasviews.findViewById(R.id.tvCardNo);
        if(cardNoView != null)
            cardNoView.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    onClickTvCardNo();
                }
            });
        // The exit button is not kept in a field; it gets only this click handler.
        View exitView = hasviews.findViewById(R.id.recall_exitBtn);
        if(exitView != null)
            exitView.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    onClickExitBtn();
                }
            });
        View cashView = hasviews.findViewById(R.id.btnCash);
        if(cashView != null)
            cashView.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    onClickBtnCash();
                }
            });
        View checkView = hasviews.findViewById(R.id.btnCheck);
        if(checkView != null)
            checkView.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    onClickBtnCheck();
                }
            });
        View amountView = hasviews.findViewById(R.id.tvAmount);
        if(amountView != null)
            amountView.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    onClickTvAmount();
                }
            });
        View cardView = hasviews.findViewById(R.id.btnCard);
        if(cardView != null)
            cardView.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(View view)
                {
                    onClickBtnCard();
                }
            });
        // Called last, so init() sees every field bound and every listener attached.
        init();
    }

    public void showDisposalCreditPaymnetDialog()
    {
        // Posting defers the work: this method returns before the superclass method runs, so
        // callers cannot rely on its effects right after the call.
        handler_.post(new Runnable() {

            @Override
            public void run()
            {
                GiftCardBaseFragment_.super.showDisposalCreditPaymnetDialog();
            }
        });
    }

    public void refresh()
    {
        handler_.post(new Runnable() {

            @Override
            public void run()
            {
                GiftCardBaseFragment_.super.refresh();
            }
        });
    }

    public void back()
    {
        handler_.post(new Runnable() {

            @Override
            public void run()
            {
                GiftCardBaseFragment_.super.back();
            }
        });
    }

    /**
     * Both arguments are final so the posted Runnable can capture them; they reach the superclass
     * unchanged.
     */
    public void showTenderPaymnetDialog(final String paymentSection, final String appType)
    {
        handler_.post(new Runnable() {

            @Override
            public void run()
            {
                GiftCardBaseFragment_.super.showTenderPaymnetDialog(paymentSection, appType);
            }
        });
    }

    /**
     * res is captured as it is when posted. Because the superclass reads it later on the main
     * thread, changes made to it in between are visible.
     */
    public void setCardInfo(final GiftCardSearchResponse res)
    {
        handler_.post(new Runnable() {

            @Override
            public void run()
            {
                GiftCardBaseFragment_.super.setCardInfo(res);
            }
        });
    }

    public void showDisposalCashPaymnetDialog()
    {
        handler_.post(new Runnable() {

            @Override
            public void run()
            {
                GiftCardBaseFragment_.super.showDisposalCashPaymnetDialog();
            }
        });
    }

    public void initCardInfo()
    {
        handler_.post(new Runnable() {

            @Override
            public void run()
            {
                GiftCardBaseFragment_.super.initCardInfo();
            }
        });
    }

    public void showDisposalCheckPaymnetDialog()
    {
        handler_.post(new Runnable() {

            @Override
            public void run()
            {
                GiftCardBaseFragment_.super.showDisposalCheckPaymnetDialog();
            }
        });
    }

    public void searchCard()
    {
        // Zero delay, so the superclass search starts on an executor thread as soon as one is
        // free. The caller, usually the main thread, is not blocked.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute()
            {
                try
                {
                    GiftCardBaseFragment_.super.searchCard();
                }
                catch(Throwable throwable)
                {
                    // Any Throwable is handed to the default uncaught exception handler instead of
                    // being swallowed by the executor task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    public void reqGiftCardDisposal()
    {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute()
            {
                try
                {
                    GiftCardBaseFragment_.super.reqGiftCardDisposal();
                }
                catch(Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }

    /**
     * amount and issueCallback are captured by the task and passed unchanged to the superclass on
     * the background thread.
     */
    public void reqGiftCardIssue(final double amount, final ICallback<Void> issueCallback)
    {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {

            @Override
            public void execute()
            {
                try
                {
                    GiftCardBaseFragment_.super.reqGiftCardIssue(amount, issueCallback);
                }
                catch(Throwable throwable)
                {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
                }
            }
        });
    }


    /**
     * Creates fragments through builder(). It offers no argument setters, so every fragment it
     * builds gets the empty Bundle made in the constructor.
     */
    public static class FragmentBuilder_
    {

        private Bundle args_;

        public GiftCardBaseFragment build()
        {
            GiftCardBaseFragment_ fragment_ = new GiftCardBaseFragment_();
            // Each build() returns a new fragment given the args_ Bundle held by this builder.
            fragment_.setArguments(args_);
            return fragment_;
        }


        /**
         * Private, so code outside GiftCardBaseFragment_ gets a builder only through builder().
         */
        private FragmentBuilder_()
        {
            args_ = new Bundle();
        }

    }

}
