/*
 * Sets up the cashier-in popup fragment. onCreate fills _defaultApp and _commonUtil, and
 * onCreateView supplies cashier_in_fragment_1 when the base class gives no view. onViewCreated
 * then binds the title, total and user-input views, the number pad and the store/staff radio
 * group, wires exitbtn and okbtn, and calls init().
 */
package com.obvitro.upsalon.cashier;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.util.CommonUtil_;
import com.obvitro.upsalon.util.NumPadLayout;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CashierInPopupFragment_
    extends CashierInPopupFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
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
            contentView_ = inflater.inflate(R.layout.cashier_in_fragment_1, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        _defaultApp = DefaultApp_.getInstance();
        // init_ runs in onCreate, when the fragment is already attached, so getActivity() hands
        // the helper the host activity as its context rather than the fragment.
        _commonUtil = CommonUtil_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static CashierInPopupFragment_.FragmentBuilder_ builder() {
        return new CashierInPopupFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        okbtn = ((Button) hasViews.findViewById(R.id.okbtn));
        cashierTitle = ((TextView) hasViews.findViewById(R.id.cashierTitle));
        cashierin_total_label = ((TextView) hasViews.findViewById(R.id.cashierin_total_label));
        cashierin_userinput_label = ((TextView) hasViews.findViewById(R.id.cashierin_userinput_label));
        cashierin_userinput = ((ToggleButton) hasViews.findViewById(R.id.cashierin_userinput));
        cashierin_total = ((TextView) hasViews.findViewById(R.id.cashierin_total));
        // Bound as a plain View with no cast, so only the generic View methods are available on
        // it.
        cashierin_userinput_underline = hasViews.findViewById(R.id.cashierin_userinput_underline);
        // The cast requires the layout to declare a NumPadLayout under this id; any other view
        // type fails here.
        numPadLayout = ((NumPadLayout) hasViews.findViewById(R.id.numPadLayout));
        rgStaffBankerType = ((RadioGroup) hasViews.findViewById(R.id.rgStaffBankerType));
        rbStore = ((RadioButton) hasViews.findViewById(R.id.rbStore));
        rbStaff = ((RadioButton) hasViews.findViewById(R.id.rbStaff));
        {
            View view = hasViews.findViewById(R.id.exitbtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CashierInPopupFragment_.this.onExitBtnClick();
                    }

                }
                );
            }
        }
        {
            // okbtn is both stored as a field above and given its click handler here, so the base
            // class can reach the button through the field while clicks go to onOkBtnClick.
            View view = hasViews.findViewById(R.id.okbtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CashierInPopupFragment_.this.onOkBtnClick();
                    }

                }
                );
            }
        }
        // init() runs only after every field and both click handlers are in place.
        init();
    }

    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        /**
         * With no setters on this builder the Bundle stays empty, but getArguments() still returns
         * it rather than null.
         */
        public CashierInPopupFragment build() {
            CashierInPopupFragment_ fragment_ = new CashierInPopupFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
