/*
 * Binds the pre-tip dialog's number pad, two tip-mode toggle buttons and its input, tip, tip tax,
 * total amount and total charge text views to PretipDlgFragment. Clicks on the toggles and the
 * exit button are routed to its handlers. While onCreate runs, the fragment's own notifier is
 * current, so init_ registers the fragment with it and sets commonUtil and defaultApp. Once the
 * pretip_dlg_fragment view exists, onViewCreated fires the notifier; onViewChanged binds
 * everything and then calls init().
 */
package com.obvitro.upsalon.order.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.util.CommonUtil_;
import com.obvitro.upsalon.util.NumPadLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PretipDlgFragment_
    extends PretipDlgFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Must come before super.onCreate, so commonUtil and defaultApp are already assigned when
        // the superclass's onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the notifier that was current before this fragment's creation began.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // contentView_ is null until onCreateView assigns it, so lookups before then return null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // Inflated only when the superclass's onCreateView returned null; the inflated view is not
        // attached to the container here.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.pretip_dlg_fragment, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // getActivity() is available here because onCreate follows attachment to the host
        // activity.
        commonUtil = CommonUtil_.getInstance_(getActivity());
        defaultApp = DefaultApp_.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after the superclass's onViewCreated, handing this fragment to onViewChanged as
        // the view source.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        numPadLayout = ((NumPadLayout) hasViews.findViewById(R.id.numPadLayout));
        // tipCashBtn and tipPercentBtn are bound as fields and also given click handlers below.
        // For each id, the field and the listener refer to the same view object.
        tipCashBtn = ((ToggleButton) hasViews.findViewById(R.id.tipCashBtn));
        tipPercentBtn = ((ToggleButton) hasViews.findViewById(R.id.tipPercentBtn));
        inputValue = ((TextView) hasViews.findViewById(R.id.inputValue));
        tipPrice = ((TextView) hasViews.findViewById(R.id.tipPrice));
        tipTaxPrice = ((TextView) hasViews.findViewById(R.id.tipTaxPrice));
        totalAmount = ((TextView) hasViews.findViewById(R.id.totalAmount));
        totalCharge = ((TextView) hasViews.findViewById(R.id.totalCharge));
        {
            View view = hasViews.findViewById(R.id.tipPercentBtn);
            if (view!= null) {
                // Both toggles share onClickDCType. The view argument is how the shared handler
                // receives which of the two was tapped.
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        PretipDlgFragment_.this.onClickDCType(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.tipCashBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        PretipDlgFragment_.this.onClickDCType(view);
                    }

                }
                );
            }
        }
        {
            // exitBtn is not stored in a field; if it is absent from the layout, no exit handler
            // is set.
            View view = hasViews.findViewById(R.id.exitBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        PretipDlgFragment_.this.onClickExitBtn();
                    }

                }
                );
            }
        }
        // init() runs once all eight fields and three handlers are set.
        init();
    }

    public static class FragmentBuilder_ {

        private Bundle args_ = new Bundle();

        private FragmentBuilder_() {
        }

        public PretipDlgFragment build() {
            // Each build call creates a fresh fragment carrying the builder's Bundle, which this
            // builder never fills.
            PretipDlgFragment_ fragment_ = new PretipDlgFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
