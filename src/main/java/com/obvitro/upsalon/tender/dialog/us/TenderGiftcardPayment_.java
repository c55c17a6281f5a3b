/*
 * Wraps the US gift card payment fragment with argument injection, singleton lookup, view binding
 * and main-thread dispatch. onCreate makes this fragment's notifier current, registers the
 * fragment, copies mBalance, mReceived and orderCheckId from the arguments and looks up
 * mDefaultApp, mCommonUtil and mNetMgr before the base onCreate. onViewCreated fires the notifier;
 * onViewChanged binds the views, routes search, received, card-number and close clicks, then calls
 * init(). doPayment and setCardInfo are overridden to post the base call onto the main looper, so
 * the base methods always run on the UI thread whatever thread calls them.
 */
package com.obvitro.upsalon.tender.dialog.us;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.models.api.GiftCardIssueResponse;
import com.obvitro.upsalon.models.api.GiftCardSearchResponse;
import com.obvitro.upsalon.sync.NetManager_;
import com.obvitro.upsalon.util.CommonUtil_;
import com.obvitro.upsalon.util.NumPadLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TenderGiftcardPayment_
    extends TenderGiftcardPayment
    implements HasViews, OnViewChangedListener
{

    /**
     * Bundle keys for the three arguments; each is read in injectFragmentArguments_ and written by
     * the matching builder setter.
     */
    public static final String M_BALANCE_ARG = "mBalance";
    public static final String M_RECEIVED_ARG = "mReceived";
    public static final String ORDER_CHECK_ID_ARG = "orderCheckId";
    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, so work posted through it runs on the UI thread regardless of
     * which thread posts it.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap lets init_ register with this fragment's notifier; the previous notifier is
        // restored after the base onCreate.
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
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.tender_giftcard_payment, container, false);
        }
        return contentView_;
    }

    /**
     * Runs while this fragment's notifier is current; getActivity() is available because the
     * fragment is attached before onCreate, and all three singletons are set before the base
     * onCreate runs.
     */
    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        mDefaultApp = DefaultApp_.getInstance();
        mCommonUtil = CommonUtil_.getInstance_(getActivity());
        mNetMgr = NetManager_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // After the base onViewCreated, so contentView_ is set when onViewChanged searches it.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static TenderGiftcardPayment_.FragmentBuilder_ builder() {
        return new TenderGiftcardPayment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup may return null for an id missing from the layout, leaving that field null.
        numPadLayout = ((NumPadLayout) hasViews.findViewById(R.id.numPadLayout));
        tender_gift_title = ((TextView) hasViews.findViewById(R.id.tender_gift_title));
        tender_gift_balance_label = ((TextView) hasViews.findViewById(R.id.tender_gift_balance_label));
        tender_gift_card_number_label = ((TextView) hasViews.findViewById(R.id.tender_gift_card_number_label));
        tender_giftcard_remaining_point_label = ((TextView) hasViews.findViewById(R.id.tender_giftcard_remaining_point_label));
        tender_gift_received_label = ((TextView) hasViews.findViewById(R.id.tender_gift_received_label));
        tender_gift_card_number = ((TextView) hasViews.findViewById(R.id.tender_gift_card_number));
        tender_giftcard_balance = ((TextView) hasViews.findViewById(R.id.tender_giftcard_balance));
        tender_giftcard_received = ((TextView) hasViews.findViewById(R.id.tender_giftcard_received));
        tender_giftcard_remaining_point = ((TextView) hasViews.findViewById(R.id.tender_giftcard_remaining_point));
        tender_giftcard_received_underline = hasViews.findViewById(R.id.tender_giftcard_received_underline);
        tender_gift_card_number_underline = hasViews.findViewById(R.id.tender_gift_card_number_underline);
        // The search button is kept as a field and also wired below.
        tender_giftcard_btn_search = ((Button) hasViews.findViewById(R.id.tender_giftcard_btn_search));
        {
            // This second lookup finds the same view as the field above and sends its clicks to
            // onClickBtnGiftCardSaleBtn.
            View view = hasViews.findViewById(R.id.tender_giftcard_btn_search);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TenderGiftcardPayment_.this.onClickBtnGiftCardSaleBtn(view);
                    }

                }
                );
            }
        }
        {
            // The received amount and the card number share onClickReceived and pass the clicked
            // view, so the handler receives which one was tapped.
            View view = hasViews.findViewById(R.id.tender_giftcard_received);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TenderGiftcardPayment_.this.onClickReceived(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.tender_gift_card_number);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TenderGiftcardPayment_.this.onClickReceived(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.tender_gift_close_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TenderGiftcardPayment_.this.onClickExitBtn(view);
                    }

                }
                );
            }
        }
        // Called last, after every field and handler is set.
        init();
    }

    /**
     * Each argument is copied only if its key exists, so an absent key leaves that field at the
     * base class value; mBalance and mReceived are cast from Serializable to Double. Example:
     * builder().mBalance(30.0).orderCheckId("A") sets those two fields and leaves mReceived
     * untouched.
     */
    private void injectFragmentArguments_() {
        Bundle args_ = getArguments();
        if (args_!= null) {
            if (args_.containsKey(M_BALANCE_ARG)) {
                mBalance = ((Double) args_.getSerializable(M_BALANCE_ARG));
            }
            if (args_.containsKey(M_RECEIVED_ARG)) {
                mReceived = ((Double) args_.getSerializable(M_RECEIVED_ARG));
            }
            if (args_.containsKey(ORDER_CHECK_ID_ARG)) {
                orderCheckId = args_.getString(ORDER_CHECK_ID_ARG);
            }
        }
    }

    @Override
    public void doPayment(final GiftCardIssueResponse response) {
        // The base call is queued instead of run inline, so this method returns before the payment
        // logic executes, even when called on the main thread; response is captured for the later
        // run.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                TenderGiftcardPayment_.super.doPayment(response);
            }

        }
        );
    }

    @Override
    public void setCardInfo(final GiftCardSearchResponse res) {
        // Queued the same way, so the card details are applied on the UI thread after the caller,
        // which may be a network thread, has returned.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                TenderGiftcardPayment_.super.setCardInfo(res);
            }

        }
        );
    }

    /**
     * Builds the fragment with a fresh argument Bundle; obtained only through builder() because
     * the constructor is private.
     */
    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        public TenderGiftcardPayment build() {
            TenderGiftcardPayment_ fragment_ = new TenderGiftcardPayment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

        /**
         * Chainable; stored with putSerializable, so injectFragmentArguments_ reads it back with
         * getSerializable.
         */
        public TenderGiftcardPayment_.FragmentBuilder_ mBalance(Double mBalance) {
            args_.putSerializable(TenderGiftcardPayment_.M_BALANCE_ARG, mBalance);
            return this;
        }

        public TenderGiftcardPayment_.FragmentBuilder_ mReceived(Double mReceived) {
            args_.putSerializable(TenderGiftcardPayment_.M_RECEIVED_ARG, mReceived);
            return this;
        }

        /**
         * Stored as a plain string and read back with getString.
         */
        public TenderGiftcardPayment_.FragmentBuilder_ orderCheckId(String orderCheckId) {
            args_.putString(TenderGiftcardPayment_.ORDER_CHECK_ID_ARG, orderCheckId);
            return this;
        }

    }

}
