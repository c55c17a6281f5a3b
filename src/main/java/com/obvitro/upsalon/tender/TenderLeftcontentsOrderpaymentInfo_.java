/*
 * Builds a TenderLeftcontentsOrderpaymentInfo from the tender_leftcontents_orderpayment_info
 * layout. The constructors inject preferences and beans first. onFinishInflate then inflates the
 * layout into this view group once and fires the notifier, which calls onViewChanged to look up
 * each child view, wire both total-due buttons to onClickChangeView and finally run init. The
 * build methods call onFinishInflate themselves, because no layout inflater will do so for a view
 * created in code.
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

public final class TenderLeftcontentsOrderpaymentInfo_
    extends TenderLeftcontentsOrderpaymentInfo
    implements HasViews, OnViewChangedListener
{

    /**
     * Stops a second inflation when onFinishInflate runs again; without it the layout would be
     * added twice and the fields rebound to the new copies.
     */
    private boolean alreadyInflated_ = false;
    /**
     * Each instance owns its notifier, so only this view gets the onViewChanged callback for its
     * own inflation.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TenderLeftcontentsOrderpaymentInfo_(Context context) {
        super(context);
        init_();
    }

    public TenderLeftcontentsOrderpaymentInfo_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Returns the instance typed as the base class; once this returns, every view field is set and
     * init has run.
     */
    public static TenderLeftcontentsOrderpaymentInfo build(Context context) {
        TenderLeftcontentsOrderpaymentInfo_ instance = new TenderLeftcontentsOrderpaymentInfo_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // Inflates with this as the root, so the layout's children are attached directly to
            // this view group before the lookups run.
            inflate(getContext(), R.layout.tender_leftcontents_orderpayment_info, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // The parent's onFinishInflate still runs on every call, even when inflation was skipped.
        super.onFinishInflate();
    }

    private void init_() {
        // replaceNotifier makes this instance's notifier the current one and returns the one it
        // displaced. Registration must happen while it is current, and the previous one is
        // restored at the end so whatever was current before is current again.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Preferences and beans are set here, before any inflation, so they are ready when init
        // runs from onViewChanged.
        myPrefs = new MyPrefs_(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        _defaultApp = DefaultApp_.getInstance();
        _commonUtil = CommonUtil_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static TenderLeftcontentsOrderpaymentInfo build(Context context, AttributeSet attrs) {
        TenderLeftcontentsOrderpaymentInfo_ instance = new TenderLeftcontentsOrderpaymentInfo_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null if the id is absent from the layout, and a cast throws
        // ClassCastException if the widget's type differs from the field's.
        tender_orderamount = ((TextView) hasViews.findViewById(R.id.tender_orderamount));
        tender_orderpayment_title_discription = hasViews.findViewById(R.id.tender_orderpayment_title_discription);
        tender_orderpayment_totladue_title = ((Button) hasViews.findViewById(R.id.tender_orderpayment_totladue_title));
        tender_orderamount_label = ((TextView) hasViews.findViewById(R.id.tender_orderamount_label));
        tender_totalamount = ((TextView) hasViews.findViewById(R.id.tender_totalamount));
        tender_orderpayment_info_customer_name = ((TextView) hasViews.findViewById(R.id.tender_orderpayment_info_customer_name));
        tender_orderpayment_titlefrm = hasViews.findViewById(R.id.tender_orderpayment_titlefrm);
        tender_orderpayment_title_amount = hasViews.findViewById(R.id.tender_orderpayment_title_amount);
        tender_subtotal = ((TextView) hasViews.findViewById(R.id.tender_subtotal));
        tender_totalamount_label = ((TextView) hasViews.findViewById(R.id.tender_totalamount_label));
        tender_discount_label = ((TextView) hasViews.findViewById(R.id.tender_discount_label));
        tender_subtotal_label = ((TextView) hasViews.findViewById(R.id.tender_subtotal_label));
        tender_surcharge = ((TextView) hasViews.findViewById(R.id.tender_surcharge));
        tender_servername = ((TextView) hasViews.findViewById(R.id.tender_servername));
        tender_tax = ((TextView) hasViews.findViewById(R.id.tender_tax));
        tender_orderpayment_info_customer_point = ((TextView) hasViews.findViewById(R.id.tender_orderpayment_info_customer_point));
        tender_Tip_label = ((TextView) hasViews.findViewById(R.id.tender_Tip_label));
        tender_orderpayment_totladue_value = ((Button) hasViews.findViewById(R.id.tender_orderpayment_totladue_value));
        tender_servername_label = ((TextView) hasViews.findViewById(R.id.tender_servername_label));
        tender_discount = ((TextView) hasViews.findViewById(R.id.tender_discount));
        tender_Tip = ((TextView) hasViews.findViewById(R.id.tender_Tip));
        tender_tax_label = ((TextView) hasViews.findViewById(R.id.tender_tax_label));
        tender_surcharge_label = ((TextView) hasViews.findViewById(R.id.tender_surcharge_label));
        {
            // The listener is attached only when the view exists; the title button and the value
            // button both route to onClickChangeView.
            View view = hasViews.findViewById(R.id.tender_orderpayment_totladue_title);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TenderLeftcontentsOrderpaymentInfo_.this.onClickChangeView();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.tender_orderpayment_totladue_value);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TenderLeftcontentsOrderpaymentInfo_.this.onClickChangeView();
                    }

                }
                );
            }
        }
        // Runs last so that init sees every field above already assigned.
        init();
    }

}
