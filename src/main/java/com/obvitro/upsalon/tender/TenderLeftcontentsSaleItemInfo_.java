/*
 * Inflates the sale item layout into TenderLeftcontentsSaleItemInfo, binds its fields and runs its
 * init. The order is fixed: the constructors inject beans, onFinishInflate inflates once and fires
 * the notifier, and onViewChanged assigns the fields, wires both total-due buttons and then runs
 * init. The build methods are what getInstance uses to create the shared instance fully set up.
 */
package com.obvitro.upsalon.tender;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.MyPrefs_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.util.CommonUtil_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TenderLeftcontentsSaleItemInfo_
    extends TenderLeftcontentsSaleItemInfo
    implements HasViews, OnViewChangedListener
{

    /**
     * Keeps the layout from being inflated a second time when onFinishInflate is called again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TenderLeftcontentsSaleItemInfo_(Context context) {
        super(context);
        init_();
    }

    public TenderLeftcontentsSaleItemInfo_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * Calls onFinishInflate itself, because nothing else will do so for a view created in code.
     */
    public static TenderLeftcontentsSaleItemInfo build(Context context) {
        TenderLeftcontentsSaleItemInfo_ instance = new TenderLeftcontentsSaleItemInfo_(context);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            inflate(getContext(), R.layout.tender_leftcontents_orderitem_info, this);
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        super.onFinishInflate();
    }

    /**
     * Swaps in this instance's notifier only for the registration, then restores the previous one.
     */
    private void init_() {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        myPrefs = new MyPrefs_(getContext());
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        _defaultApp = DefaultApp_.getInstance();
        _commonUtil = CommonUtil_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    public static TenderLeftcontentsSaleItemInfo build(Context context, AttributeSet attrs) {
        TenderLeftcontentsSaleItemInfo_ instance = new TenderLeftcontentsSaleItemInfo_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tender_TitleFrm = hasViews.findViewById(R.id.tender_TitleFrm);
        tender_totalDue_label_btn = ((Button) hasViews.findViewById(R.id.tender_totalDue_label_btn));
        tender_totalDueFrm = hasViews.findViewById(R.id.tender_totalDueFrm);
        // tender_ListView must be found here, because init sets the adapter on it without a null
        // check.
        tender_ListView = ((ListView) hasViews.findViewById(R.id.tender_ListView));
        tender_UnitPriceTitle = hasViews.findViewById(R.id.tender_UnitPriceTitle);
        tender_totalDue_btn = ((Button) hasViews.findViewById(R.id.tender_totalDue_btn));
        tender_PriceTitle = hasViews.findViewById(R.id.tender_PriceTitle);
        tender_QtyTitle = hasViews.findViewById(R.id.tender_QtyTitle);
        tender_ItemnameTitle = hasViews.findViewById(R.id.tender_ItemnameTitle);
        tender_orderitem_info_customer_point = ((TextView) hasViews.findViewById(R.id.tender_orderitem_info_customer_point));
        tender_orderitem_info_customer_name = ((TextView) hasViews.findViewById(R.id.tender_orderitem_info_customer_name));
        {
            // Both the label button and the amount button call onClickChangeView; a missing id
            // simply leaves that button without a listener.
            View view = hasViews.findViewById(R.id.tender_totalDue_label_btn);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TenderLeftcontentsSaleItemInfo_.this.onClickChangeView();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.tender_totalDue_btn);
            if (view!= null) {
                view.setOnClickListener(new OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TenderLeftcontentsSaleItemInfo_.this.onClickChangeView();
                    }

                }
                );
            }
        }
        // init is called last because it uses the list view and header views assigned above.
        init();
    }

}
