/*
 * Binds the widgets, click handlers and shared helpers of CustomerRegisterDlgFragment through the
 * AndroidAnnotations notifier mechanism. In onCreate it makes its own OnViewChangedNotifier the
 * current one, so init_ registers this fragment as a listener and injects the app singleton and
 * CommonUtil before the superclass onCreate runs. onCreateView keeps the root view, inflating
 * customer_reg_dlg_fragment only when the superclass returns none. onViewCreated then fires the
 * notifier, whose callback onViewChanged looks up each widget by id inside that root, wires five
 * buttons to the superclass handlers and finally calls init(). FragmentBuilder_ creates instances
 * with an argument bundle.
 */
package com.obvitro.upsalon.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.util.CommonUtil_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CustomerRegisterDlgFragment_
    extends CustomerRegisterDlgFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Root view kept from onCreateView; findViewById searches only inside it, so any lookup made
     * before onCreateView returns null.
     */
    private View contentView_;
    /**
     * Per-instance notifier that this fragment registers itself on in init_ and fires from
     * onViewCreated to start field binding.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this fragment's notifier the current one and hands back the
        // previous one, so the registerOnViewChangedListener call inside init_ attaches to
        // onViewChangedNotifier_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection runs before super.onCreate, so defaultApp and commonUtil are already set when
        // the superclass onCreate uses them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restoring the previous notifier keeps components created afterwards from registering on
        // this fragment's notifier.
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
        // A non-null view from the superclass wins; the layout is inflated only as a fallback,
        // with attachToRoot false because the fragment manager adds the returned view to the
        // container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.customer_reg_dlg_fragment, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        defaultApp = DefaultApp_.getInstance();
        // getActivity() is read during onCreate, when the fragment is already attached, so
        // CommonUtil receives the hosting activity.
        commonUtil = CommonUtil_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The superclass onViewCreated runs before the notification below, so at that point the
        // widget fields are not yet bound and must not be used there.
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged on this fragment, which binds every widget field and then calls
        // init().
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup is cast to the declared widget type; an id that is missing from the layout
        // leaves its field null, while an id that resolves to a different widget type throws
        // ClassCastException here.
        memo = ((EditText) hasViews.findViewById(R.id.memo));
        jobTitle = ((Spinner) hasViews.findViewById(R.id.jobTitle));
        remainPointTxt = ((TextView) hasViews.findViewById(R.id.remainPointTxt));
        birthdayBtn = ((Button) hasViews.findViewById(R.id.birthdayBtn));
        remainPoint = ((EditText) hasViews.findViewById(R.id.remainPoint));
        birthdayTxt = ((TextView) hasViews.findViewById(R.id.birthdayTxt));
        phoneNumber = ((EditText) hasViews.findViewById(R.id.phoneNumber));
        birthday = ((TextView) hasViews.findViewById(R.id.birthday));
        nickName = ((EditText) hasViews.findViewById(R.id.nickName));
        sexTxt = ((TextView) hasViews.findViewById(R.id.sexTxt));
        mobile = ((EditText) hasViews.findViewById(R.id.mobile));
        sexR1 = ((RadioButton) hasViews.findViewById(R.id.sexR1));
        employee = ((Spinner) hasViews.findViewById(R.id.employee));
        phoneNumberTxt = ((TextView) hasViews.findViewById(R.id.phoneNumberTxt));
        sexRg = ((RadioGroup) hasViews.findViewById(R.id.sexRg));
        employeeTxt = ((TextView) hasViews.findViewById(R.id.employeeTxt));
        anniversary = ((TextView) hasViews.findViewById(R.id.anniversary));
        zipcode = ((EditText) hasViews.findViewById(R.id.zipcode));
        totalPoint = ((EditText) hasViews.findViewById(R.id.totalPoint));
        emailTxt = ((TextView) hasViews.findViewById(R.id.emailTxt));
        anniversaryTxt = ((TextView) hasViews.findViewById(R.id.anniversaryTxt));
        mNameTxt = ((TextView) hasViews.findViewById(R.id.mNameTxt));
        city = ((EditText) hasViews.findViewById(R.id.city));
        totalPointTxt = ((TextView) hasViews.findViewById(R.id.totalPointTxt));
        lNameTxt = ((TextView) hasViews.findViewById(R.id.lNameTxt));
        memoTxt = ((TextView) hasViews.findViewById(R.id.memoTxt));
        cardNum = ((EditText) hasViews.findViewById(R.id.cardNum));
        cityTxt = ((TextView) hasViews.findViewById(R.id.cityTxt));
        fNameTxt = ((TextView) hasViews.findViewById(R.id.fNameTxt));
        streetNo = ((EditText) hasViews.findViewById(R.id.streetNo));
        cardNumTxt = ((TextView) hasViews.findViewById(R.id.cardNumTxt));
        mName = ((EditText) hasViews.findViewById(R.id.mName));
        email = ((EditText) hasViews.findViewById(R.id.email));
        sexR2 = ((RadioButton) hasViews.findViewById(R.id.sexR2));
        groupTxt = ((TextView) hasViews.findViewById(R.id.groupTxt));
        nickNameTxt = ((TextView) hasViews.findViewById(R.id.nickNameTxt));
        redeemPoint = ((EditText) hasViews.findViewById(R.id.redeemPoint));
        anniversaryBtn = ((Button) hasViews.findViewById(R.id.anniversaryBtn));
        mobileTxt = ((TextView) hasViews.findViewById(R.id.mobileTxt));
        lName = ((EditText) hasViews.findViewById(R.id.lName));
        redeemPointTxt = ((TextView) hasViews.findViewById(R.id.redeemPointTxt));
        streetName = ((EditText) hasViews.findViewById(R.id.streetName));
        streetNoTxt = ((TextView) hasViews.findViewById(R.id.streetNoTxt));
        jobTitleTxt = ((TextView) hasViews.findViewById(R.id.jobTitleTxt));
        streetNameTxt = ((TextView) hasViews.findViewById(R.id.streetNameTxt));
        fName = ((EditText) hasViews.findViewById(R.id.fName));
        zipcodeTxt = ((TextView) hasViews.findViewById(R.id.zipcodeTxt));
        group = ((Spinner) hasViews.findViewById(R.id.group));
        {
            // Every button block tolerates a missing view by skipping it; when present, the click
            // is forwarded to the matching superclass handler method.
            View view = hasViews.findViewById(R.id.okBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CustomerRegisterDlgFragment_.this.onClickOkBtn();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.exitBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CustomerRegisterDlgFragment_.this.onClickExitBtn();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.clearBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CustomerRegisterDlgFragment_.this.onClickClearBtn();
                    }

                }
                );
            }
        }
        {
            // anniversaryBtn is already stored in a field above; this block only adds its click
            // listener.
            View view = hasViews.findViewById(R.id.anniversaryBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CustomerRegisterDlgFragment_.this.onClickAnniversaryBtn();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.birthdayBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        CustomerRegisterDlgFragment_.this.onClickBirthdayBtn();
                    }

                }
                );
            }
        }
        // init() comes last so it can rely on all widget fields and click listeners being in
        // place.
        init();
    }

    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            // The bundle stays empty because the builder offers no argument setters; build()
            // attaches it as the fragment arguments.
            args_ = new Bundle();
        }

        public CustomerRegisterDlgFragment build() {
            // Always the binding subclass is instantiated, returned under the base type so callers
            // get the wired-up behaviour.
            CustomerRegisterDlgFragment_ fragment_ = new CustomerRegisterDlgFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
