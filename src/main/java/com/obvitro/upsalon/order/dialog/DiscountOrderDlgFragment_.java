/*
 * Makes a concrete fragment that connects DiscountOrderDlgFragment to its layout through the
 * AndroidAnnotations runtime. In onCreate it registers itself with its own OnViewChangedNotifier
 * and fills in defaultApp and commonUtil. It inflates the layout when the base class returns no
 * view. Once the view exists, it binds each @ViewById field and click handler, then calls init.
 * FragmentBuilder_ is how instances are created.
 */
package com.obvitro.upsalon.order.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.util.CommonUtil_;
import com.obvitro.upsalon.util.NumPadLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DiscountOrderDlgFragment_
    extends DiscountOrderDlgFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier only for the duration of init_, so the listener
        // registration goes to this instance. The previous notifier is restored afterward.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null until onCreateView has stored the content view, so lookups made before then
        // find nothing.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        // The base onCreateView returns null after removing the title, so the fragment's layout is
        // inflated here without attaching it to the container.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.discount_order_dlg_fragment, container, false);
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
        // This notification triggers onViewChanged, so the views and listeners are bound only
        // after the view hierarchy exists.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Assigns each view field from the inflated layout. All of these must be set before init
        // runs, because init uses them directly.
        discountUnit8 = (ToggleButton) hasViews.findViewById(R.id.discountUnit8);
        discountPrice = (TextView) hasViews.findViewById(R.id.discountPrice);
        discountPercentBtn = (ToggleButton) hasViews.findViewById(R.id.discountPercentBtn);
        discountUnit2 = (ToggleButton) hasViews.findViewById(R.id.discountUnit2);
        beforeDiscountLbl = (TextView) hasViews.findViewById(R.id.beforeDiscountLbl);
        userInputCheck = (ImageView) hasViews.findViewById(R.id.userInputCheck);
        discountUnit6 = (ToggleButton) hasViews.findViewById(R.id.discountUnit6);
        discount_title = (TextView) hasViews.findViewById(R.id.discount_title);
        discountUnit11 = (ToggleButton) hasViews.findViewById(R.id.discountUnit11);
        numPadLayout = (NumPadLayout) hasViews.findViewById(R.id.numPadLayout);
        afterDiscountLbl = (TextView) hasViews.findViewById(R.id.afterDiscountLbl);
        userInputTxt = (TextView) hasViews.findViewById(R.id.userInputTxt);
        discountUnit3 = (ToggleButton) hasViews.findViewById(R.id.discountUnit3);
        discountUnit10 = (ToggleButton) hasViews.findViewById(R.id.discountUnit10);
        discountUnit7 = (ToggleButton) hasViews.findViewById(R.id.discountUnit7);
        discountUnitTitle = (TextView) hasViews.findViewById(R.id.discountUnitTitle);
        discountCashBtn = (ToggleButton) hasViews.findViewById(R.id.discountCashBtn);
        discountUnit4 = (ToggleButton) hasViews.findViewById(R.id.discountUnit4);
        discountUnit9 = (ToggleButton) hasViews.findViewById(R.id.discountUnit9);
        afterDiscountPrice = (TextView) hasViews.findViewById(R.id.afterDiscountPrice);
        discountTxt = (TextView) hasViews.findViewById(R.id.discountTxt);
        discountUnit1 = (ToggleButton) hasViews.findViewById(R.id.discountUnit1);
        discountUnit5 = (ToggleButton) hasViews.findViewById(R.id.discountUnit5);
        beforeDiscountPrice = (TextView) hasViews.findViewById(R.id.beforeDiscountPrice);
        discountUnitFrm = (LinearLayout) hasViews.findViewById(R.id.discountUnitFrm);
        // Each listener is attached only when the layout contains that id. Both type buttons send
        // their click to onClickDCType.
        View view = hasViews.findViewById(R.id.discountPercentBtn);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DiscountOrderDlgFragment_.this.onClickDCType(view);
                }

            }
            );
        }
        view = hasViews.findViewById(R.id.discountCashBtn);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DiscountOrderDlgFragment_.this.onClickDCType(view);
                }

            }
            );
        }
        view = hasViews.findViewById(R.id.discountUnitMvRight);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DiscountOrderDlgFragment_.this.onClickDCUnitMvRight();
                }

            }
            );
        }
        view = hasViews.findViewById(R.id.discountExitBtn);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DiscountOrderDlgFragment_.this.onClickExitBtn();
                }

            }
            );
        }
        view = hasViews.findViewById(R.id.discountUnitMvLeft);
        if (view!= null) {
            view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    DiscountOrderDlgFragment_.this.onClickDCUnitMvLeft();
                }

            }
            );
        }
        // Runs the base setup after binding. The initCounter guard in init stops a second call
        // during the same showing from resetting state.
        init();
    }

    public static class FragmentBuilder_ {

        private Bundle args_ = new Bundle();

        private FragmentBuilder_() {
        }

        public DiscountOrderDlgFragment build() {
            // Creates this subclass, not the base class, so that the view binding takes place. The
            // arguments bundle is always empty.
            DiscountOrderDlgFragment_ fragment_ = new DiscountOrderDlgFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
