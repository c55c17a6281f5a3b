/*
 * Builds a payment-info panel view whose widgets are looked up only after its layout is inflated.
 * Each constructor runs init_() first, which sets up the preferences and helpers and registers
 * this object on its own notifier. onFinishInflate() then inflates the
 * tender_leftcontents_orderpayment_info layout once and fires that notifier, so onViewChanged
 * always runs after that setup. The static build methods serve instances created in code, which
 * never get the framework's onFinishInflate call, so they invoke it themselves.
 */
package com.obvitro.upsalon.tender;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.MyPrefs_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.util.CommonUtil_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TenderLeftcontentsSalePaymentInfo_
    extends TenderLeftcontentsSalePaymentInfo
    implements HasViews, OnViewChangedListener
{

    /**
     * Guards against a second inflation. onFinishInflate can be reached from build() and also from
     * the framework when the view comes from XML, and inflating twice would add the layout's
     * children again.
     */
    private boolean alreadyInflated_ = false;
    /**
     * Private notifier that gets this view as its listener in init_() and is fired once in
     * onFinishInflate().
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TenderLeftcontentsSalePaymentInfo_(Context context) {
        super(context);
        init_();
    }

    public TenderLeftcontentsSalePaymentInfo_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * For views created in code no XML inflation happens, so onFinishInflate() is called here to
     * inflate the layout and bind the children before the instance is returned.
     */
    public static TenderLeftcontentsSalePaymentInfo build(Context context) {
        TenderLeftcontentsSalePaymentInfo_ instance = new TenderLeftcontentsSalePaymentInfo_(context);
        instance.onFinishInflate();
        return instance;
    }

    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflating with this as root attaches the layout's children directly under this view,
            // which is where findViewById in onViewChanged looks for them.
            inflate(getContext(), R.layout.tender_leftcontents_orderpayment_info, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    private void init_() {
        // The static registration below goes to whichever notifier is current. Swapping in this
        // view's own notifier makes the view listen on the one onFinishInflate fires, and the
        // previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        myPrefs = new MyPrefs_(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        _defaultApp = DefaultApp_.getInstance();
        _commonUtil = CommonUtil_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static TenderLeftcontentsSalePaymentInfo build(Context context, AttributeSet attrs) {
        TenderLeftcontentsSalePaymentInfo_ instance = new TenderLeftcontentsSalePaymentInfo_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Called through the notifier after inflation. It casts each child to its widget type, though
     * three title views stay plain View, then wires the total-due title and value buttons to the
     * same onClickChangeView handler. It calls init() last, so init sees every field assigned.
     */
    public void onViewChanged(HasViews hasViews) {
        tender_orderamount = ((TextView) hasViews.findViewById(R.id.tender_orderamount));
        tender_tax_label = ((TextView) hasViews.findViewById(R.id.tender_tax_label));
        tender_orderpayment_title_discription = hasViews.findViewById(R.id.tender_orderpayment_title_discription);
        tender_Tip_label = ((TextView) hasViews.findViewById(R.id.tender_Tip_label));
        tender_totalamount = ((TextView) hasViews.findViewById(R.id.tender_totalamount));
        tender_discount_label = ((TextView) hasViews.findViewById(R.id.tender_discount_label));
        tender_surcharge = ((TextView) hasViews.findViewById(R.id.tender_surcharge));
        tender_discount = ((TextView) hasViews.findViewById(R.id.tender_discount));
        tender_tax = ((TextView) hasViews.findViewById(R.id.tender_tax));
        tender_orderpayment_titlefrm = hasViews.findViewById(R.id.tender_orderpayment_titlefrm);
        tender_totalamount_label = ((TextView) hasViews.findViewById(R.id.tender_totalamount_label));
        tender_subtotal_label = ((TextView) hasViews.findViewById(R.id.tender_subtotal_label));
        tender_Tip = ((TextView) hasViews.findViewById(R.id.tender_Tip));
        tender_servername_label = ((TextView) hasViews.findViewById(R.id.tender_servername_label));
        tender_orderamount_label = ((TextView) hasViews.findViewById(R.id.tender_orderamount_label));
        tender_surcharge_label = ((TextView) hasViews.findViewById(R.id.tender_surcharge_label));
        tender_orderpayment_title_amount = hasViews.findViewById(R.id.tender_orderpayment_title_amount);
        tender_orderpayment_totladue_title = ((Button) hasViews.findViewById(R.id.tender_orderpayment_totladue_title));
        tender_orderpayment_info_customer_name = ((TextView) hasViews.findViewById(R.id.tender_orderpayment_info_customer_name));
        tender_subtotal = ((TextView) hasViews.findViewById(R.id.tender_subtotal));
        tender_servername = ((TextView) hasViews.findViewById(R.id.tender_servername));
        tender_orderpayment_totladue_value = ((Button) hasViews.findViewById(R.id.tender_orderpayment_totladue_value));
        tender_orderpayment_info_customer_point = ((TextView) hasViews.findViewById(R.id.tender_orderpayment_info_customer_point));
        View view = hasViews.findViewById(R.id.tender_orderpayment_totladue_title);
        // A missing view yields null, and then no click handler is attached instead of the call
        // failing.
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TenderLeftcontentsSalePaymentInfo_.this.onClickChangeView();
                }

            });
        }

        view = hasViews.findViewById(R.id.tender_orderpayment_totladue_value);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    TenderLeftcontentsSalePaymentInfo_.this.onClickChangeView();
                }

            });
        }
        init();
    }

}
