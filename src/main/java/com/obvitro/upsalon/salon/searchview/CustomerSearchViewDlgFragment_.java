/*
 * Wires up a dialog fragment for picking a customer. It holds a customer search view alongside
 * containers with card number, first name, last name and mobile labels and inputs. onCreate
 * injects the app singleton and registers this fragment with its own notifier, and onCreateView
 * inflates the layout unless the superclass supplies a view. onViewCreated fires the notifier, so
 * onViewChanged binds all fourteen view fields, attaches cancel, done and input-customer handlers,
 * then calls init(). The builder creates instances with an empty argument bundle.
 */
package com.obvitro.upsalon.salon.searchview;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.order.CustomerSearchView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CustomerSearchViewDlgFragment_
    extends CustomerSearchViewDlgFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the static notifier makes init_'s registration target this fragment's notifier;
        // the previous one is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so defaultApp is set before the superclass's onCreate.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Lookups return null until onCreateView has stored a view.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the superclass is used as is; otherwise the layout is inflated without
        // attaching, as the fragment manager adds it to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.customer_searchview_fragment, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        defaultApp = DefaultApp_.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the superclass so bindings see the complete view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // A lookup returns null when the layout lacks an id and the cast keeps it null, while a
        // view of another type throws ClassCastException here.
        doneBtn = ((Button) hasViews.findViewById(R.id.doneBtn));
        cancelBtn = ((Button) hasViews.findViewById(R.id.cancelBtn));
        inputCustomerBtn = ((Button) hasViews.findViewById(R.id.inputCustomerBtn));
        // The search view type comes from another package and is cast to that type.
        searchView1 = ((CustomerSearchView) hasViews.findViewById(R.id.searchView1));
        llInputCustomer = ((LinearLayout) hasViews.findViewById(R.id.llInputCustomer));
        llCustomerSearchView = ((LinearLayout) hasViews.findViewById(R.id.llCustomerSearchView));
        tvCardNoTxt = ((TextView) hasViews.findViewById(R.id.tvCardNoTxt));
        tvFirstNameTxt = ((TextView) hasViews.findViewById(R.id.tvFirstNameTxt));
        tvLastNameTxt = ((TextView) hasViews.findViewById(R.id.tvLastNameTxt));
        tvMobileTxt = ((TextView) hasViews.findViewById(R.id.tvMobileTxt));
        etCardNo = ((EditText) hasViews.findViewById(R.id.etCardNo));
        etFirstName = ((EditText) hasViews.findViewById(R.id.etFirstName));
        etLastName = ((EditText) hasViews.findViewById(R.id.etLastName));
        etMobile = ((EditText) hasViews.findViewById(R.id.etMobile));
        {
            // Each handler block is skipped when its view is missing, so an absent button stays
            // inert.
            View view = hasViews.findViewById(R.id.cancelBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CustomerSearchViewDlgFragment_.this.OnClickCancelBtn();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.doneBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CustomerSearchViewDlgFragment_.this.OnClickDoneBtn();
                    }

                }
                );
            }
        }
        {
            // The third handler forwards to OnClickInputCustomerBtn.
            View view = hasViews.findViewById(R.id.inputCustomerBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CustomerSearchViewDlgFragment_.this.OnClickInputCustomerBtn();
                    }

                }
                );
            }
        }
        // init() runs last, after every field and all three handlers are in place.
        init();
    }

    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        public CustomerSearchViewDlgFragment build() {
            CustomerSearchViewDlgFragment_ fragment_ = new CustomerSearchViewDlgFragment_();
            // Arguments are always an empty bundle.
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
