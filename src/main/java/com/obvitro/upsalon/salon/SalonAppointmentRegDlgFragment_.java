/*
 * Binds SalonAppointmentRegDlgFragment to its layout through AndroidAnnotations. onCreate
 * registers the fragment on its own notifier and injects the application object, the network
 * manager and the common utility. onCreateView inflates the registration dialog layout unless the
 * base class supplies a view. onViewCreated then triggers onViewChanged, which looks up the text
 * fields, check boxes, search views and frames, stores them in base-class fields and routes each
 * button to its base handler. init() runs only after all of that is in place. builder() creates
 * instances with an empty argument Bundle.
 */
package com.obvitro.upsalon.salon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.order.CustomerSearchView;
import com.obvitro.upsalon.order.EmpSearchView;
import com.obvitro.upsalon.salon.packagecoupon.ItemSearchView;
import com.obvitro.upsalon.sync.NetManager_;
import com.obvitro.upsalon.util.CommonUtil_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SalonAppointmentRegDlgFragment_
    extends SalonAppointmentRegDlgFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * This per-instance notifier collects the listener registered during init_ and is fired once
     * the view exists.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * This is the root view from onCreateView. It is null before then, and findViewById depends on
     * it.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installing this fragment's notifier as the current one makes the registration inside
        // init_ attach to it. The previous notifier is restored after super.onCreate so unrelated
        // components keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection runs before super.onCreate, so netMgr and commonUtil are already set for any
        // code the base onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Lookups made before the view is created return null instead of throwing.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-null view from the base class is used as-is. Otherwise the registration layout is
        // inflated without attaching, and the fragment manager attaches the returned view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.salon_appointment_reg_dlg_fragment, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        // The registration goes to whichever notifier is current, which is this fragment's own
        // because of the swap in onCreate.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        defaultApp = DefaultApp_.getInstance();
        // getActivity() is usable here because onCreate runs after the fragment is attached. Both
        // helpers are obtained for that activity.
        netMgr = NetManager_.getInstance_(getActivity());
        commonUtil = CommonUtil_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Calling super first, then the notifier, means onViewChanged sees the content view that
        // onCreateView stored.
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup is cast to the type the base class declares. A missing id leaves the field
        // null, and a widget of a different type throws ClassCastException during binding.
        etPhone = ((EditText) hasViews.findViewById(R.id.etPhone));
        etCustomer = ((EditText) hasViews.findViewById(R.id.etCustomer));
        etEmail = ((EditText) hasViews.findViewById(R.id.etEmail));
        etMemo = ((EditText) hasViews.findViewById(R.id.etMemo));
        etSearch = ((EditText) hasViews.findViewById(R.id.etSearch));
        etCycleCount = ((EditText) hasViews.findViewById(R.id.etCycleCount));
        tvDesigner = ((TextView) hasViews.findViewById(R.id.tvDesigner));
        tvService = ((TextView) hasViews.findViewById(R.id.tvService));
        tvServiceTime = ((TextView) hasViews.findViewById(R.id.tvServiceTime));
        tvYear = ((TextView) hasViews.findViewById(R.id.tvYear));
        tvMonth = ((TextView) hasViews.findViewById(R.id.tvMonth));
        tvDay = ((TextView) hasViews.findViewById(R.id.tvDay));
        cycleTv = ((TextView) hasViews.findViewById(R.id.cycleTv));
        tvTitle = ((TextView) hasViews.findViewById(R.id.tvTitle));
        tvCustomerTxt = ((TextView) hasViews.findViewById(R.id.tvCustomerTxt));
        tvEmailTxt = ((TextView) hasViews.findViewById(R.id.tvEmailTxt));
        tvPhoneTxt = ((TextView) hasViews.findViewById(R.id.tvPhoneTxt));
        tvDesignerTxt = ((TextView) hasViews.findViewById(R.id.tvDesignerTxt));
        tvServiceTxt = ((TextView) hasViews.findViewById(R.id.tvServiceTxt));
        tvMemoTxt = ((TextView) hasViews.findViewById(R.id.tvMemoTxt));
        tvServiceTimeTxt = ((TextView) hasViews.findViewById(R.id.tvServiceTimeTxt));
        // btnContinue and btnSave are kept as fields and also get the click handlers bound further
        // down, so the base class can enable or hide them as well as react to them.
        btnContinue = ((Button) hasViews.findViewById(R.id.btnContinue));
        btnSave = ((Button) hasViews.findViewById(R.id.btnSave));
        cbCycleChk = ((CheckBox) hasViews.findViewById(R.id.cbCycleChk));
        cbSendEmail = ((CheckBox) hasViews.findViewById(R.id.cbSendEmail));
        // The employee, customer and item search views are custom widgets from other packages;
        // each must appear in the layout with exactly that class for these casts to succeed.
        empSearchView = ((EmpSearchView) hasViews.findViewById(R.id.empSearchView));
        customerSearchView = ((CustomerSearchView) hasViews.findViewById(R.id.customerSearchView));
        itemSearchView = ((ItemSearchView) hasViews.findViewById(R.id.itemSearchView));
        // leftFrm and rightFrm are typed only as ViewGroup, so any container class in the layout
        // is accepted.
        leftFrm = ((ViewGroup) hasViews.findViewById(R.id.leftFrm));
        rightFrm = ((ViewGroup) hasViews.findViewById(R.id.rightFrm));
        {
            // Each handler is attached only when its view exists, so a layout lacking one of these
            // buttons loses that action instead of failing.
            View view = hasViews.findViewById(R.id.btnCancel);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SalonAppointmentRegDlgFragment_.this.onClickBtnCancel();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.btnContinue);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SalonAppointmentRegDlgFragment_.this.onClickBtnContinue();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.btnSave);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SalonAppointmentRegDlgFragment_.this.onClickBtnSave();
                    }

                }
                );
            }
        }
        {
            // btnExit closes through onClickExitBtn, a separate path from btnCancel's
            // onClickBtnCancel.
            View view = hasViews.findViewById(R.id.btnExit);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SalonAppointmentRegDlgFragment_.this.onClickExitBtn();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.btnHide);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SalonAppointmentRegDlgFragment_.this.onClickBtnHide();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.addBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SalonAppointmentRegDlgFragment_.this.onClickAddBtn();
                    }

                }
                );
            }
        }
        {
            // cycleTv is bound as a field above and is also made clickable here, calling
            // onClickCycleTv.
            View view = hasViews.findViewById(R.id.cycleTv);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SalonAppointmentRegDlgFragment_.this.onClickCycleTv();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.btnEmployeeSearch);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SalonAppointmentRegDlgFragment_.this.onClickBtnEmployeeSearch();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.btnCustomerSearch);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SalonAppointmentRegDlgFragment_.this.onClickBtnCustomerSearch();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.btnServiceSearch);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SalonAppointmentRegDlgFragment_.this.onClickBtnServiceSearch();
                    }

                }
                );
            }
        }
        {
            // The time-change button opens onClickBtnChangeTime in the base class.
            View view = hasViews.findViewById(R.id.btnChangeTime);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SalonAppointmentRegDlgFragment_.this.onClickBtnChangeTime();
                    }

                }
                );
            }
        }
        {
            // rlDay is used only for its click and is not stored in a field.
            View view = hasViews.findViewById(R.id.rlDay);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SalonAppointmentRegDlgFragment_.this.onClickRlDay();
                    }

                }
                );
            }
        }
        // init() runs last, once every field and click handler is set, and again whenever
        // onViewCreated fires for a new view.
        init();
    }

    /**
     * The builder starts from an empty argument Bundle; nothing in it adds arguments before build.
     */
    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        public SalonAppointmentRegDlgFragment build() {
            SalonAppointmentRegDlgFragment_ fragment_ = new SalonAppointmentRegDlgFragment_();
            // Arguments are set before the fragment is added. The concrete subclass is returned as
            // the base type, so the overrides above are in effect.
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
