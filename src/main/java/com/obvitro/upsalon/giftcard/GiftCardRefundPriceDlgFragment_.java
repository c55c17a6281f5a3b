/*
 * Sets up the gift-card refund price dialog. In onCreate it sets defaultApp and commonUtil and
 * registers for view changes. It inflates its layout when the base class supplies no view, and
 * once the view exists it binds the number pad, title and price labels. Clicks on the exit button
 * go to onClickExitBtn, and init() runs after all the bindings. Instances are made through
 * builder().build(), which sets an empty arguments Bundle.
 */
package com.obvitro.upsalon.giftcard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.util.CommonUtil_;
import com.obvitro.upsalon.util.NumPadLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Final subclass that adds view binding and field injection around the base dialog.
 */
public final class GiftCardRefundPriceDlgFragment_
    extends GiftCardRefundPriceDlgFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ goes to this fragment's own notifier, and the previous notifier is
        // restored once super.onCreate returns.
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
        // If the base onCreateView returns a view it is kept; otherwise the layout is inflated
        // without being attached, since the framework attaches the returned view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.giftcard_refund_price_dlg_fragment, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        defaultApp = DefaultApp_.getInstance();
        commonUtil = CommonUtil_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewChanged runs from here, so numPadLayout and the labels are null until the view has
        // been created.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        numPadLayout = ((NumPadLayout) hasViews.findViewById(R.id.numPadLayout));
        tvTitle = ((TextView) hasViews.findViewById(R.id.tvTitle));
        openPriceLbl = ((TextView) hasViews.findViewById(R.id.openPriceLbl));
        openPrice = ((TextView) hasViews.findViewById(R.id.openPrice));
        {
            // A listener is attached only if the layout contains recall_exitBtn; without it, no
            // click reaches onClickExitBtn.
            View view = hasViews.findViewById(R.id.recall_exitBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        GiftCardRefundPriceDlgFragment_.this.onClickExitBtn();
                    }

                }
                );
            }
        }
        init();
    }

    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        public GiftCardRefundPriceDlgFragment build() {
            GiftCardRefundPriceDlgFragment_ fragment_ = new GiftCardRefundPriceDlgFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
