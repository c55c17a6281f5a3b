/*
 * Drives the salon appointment screen on top of SalonAppointmentFragment via AndroidAnnotations.
 * onCreate injects the app singleton plus a SecurityChecker_ and a CommonUtil_ tied to the hosting
 * activity, and registers this object with its own notifier. onCreateView inflates
 * salon_appointment_fragment. onViewCreated then fires onViewChanged, which binds the schedule
 * frames, cashier and customer labels, date texts, period and service buttons and the service
 * total list. It routes mode, date, period, cashier and service clicks to the base class handlers
 * and ends with init().
 */
package com.obvitro.upsalon.salon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.util.CommonUtil_;
import com.obvitro.upsalon.util.SecurityChecker_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SalonAppointmentFragment_
    extends SalonAppointmentFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this fragment's notifier so the registration in init_ targets it, and restores
        // the old one once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Null until onCreateView stores the inflated layout; callers of findViewById must handle
        // null.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // Used when the base class returns no view; attachToRoot is false, because the
            // fragment manager attaches the result itself.
            contentView_ = inflater.inflate(R.layout.salon_appointment_fragment, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        defaultApp = DefaultApp_.getInstance();
        // In onCreate the fragment is already attached, so getActivity() returns the host activity
        // for these two instances.
        securityChkr = SecurityChecker_.getInstance_(getActivity());
        commonUtil = CommonUtil_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after the view hierarchy exists; it triggers onViewChanged, and with it init().
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Plain casts: each id must map to a view of the cast class in the layout, or binding
        // throws a ClassCastException.
        tvTitle = ((TextView) hasViews.findViewById(R.id.tvTitle));
        topFrm = ((LinearLayout) hasViews.findViewById(R.id.topFrm));
        hScrollFrm = ((HorizontalScrollView) hasViews.findViewById(R.id.hScrollFrm));
        vScrollFrm = ((ScrollView) hasViews.findViewById(R.id.vScrollFrm));
        titleFrm = ((HorizontalScrollView) hasViews.findViewById(R.id.titleFrm));
        schdualFrm = ((RelativeLayout) hasViews.findViewById(R.id.schdualFrm));
        tvCashierName = ((TextView) hasViews.findViewById(R.id.tvCashierName));
        tvCashierInTime = ((TextView) hasViews.findViewById(R.id.tvCashierInTime));
        tvCustomerTxt = ((TextView) hasViews.findViewById(R.id.tvCustomerTxt));
        tvCustomerName = ((TextView) hasViews.findViewById(R.id.tvCustomerName));
        tvPhoneTxt = ((TextView) hasViews.findViewById(R.id.tvPhoneTxt));
        tvCustomerPhone = ((TextView) hasViews.findViewById(R.id.tvCustomerPhone));
        tvDesignerTxt = ((TextView) hasViews.findViewById(R.id.tvDesignerTxt));
        tvDesignerName = ((TextView) hasViews.findViewById(R.id.tvDesignerName));
        tvServiceTxt = ((TextView) hasViews.findViewById(R.id.tvServiceTxt));
        imgCashier = ((ImageView) hasViews.findViewById(R.id.imgCashier));
        llEmployeeTitle = ((LinearLayout) hasViews.findViewById(R.id.llEmployeeTitle));
        endlineView = hasViews.findViewById(R.id.endlineView);
        llTime = ((LinearLayout) hasViews.findViewById(R.id.llTime));
        // rbWeek and rbMonth are held as Button, while rbDaily, rbAllService and rbTop10 are held
        // as RadioButton.
        rbWeek = ((Button) hasViews.findViewById(R.id.rbWeek));
        rbMonth = ((Button) hasViews.findViewById(R.id.rbMonth));
        // rbDaily is bound for the base class but gets no click listener in this method.
        rbDaily = ((RadioButton) hasViews.findViewById(R.id.rbDaily));
        rbAllService = ((RadioButton) hasViews.findViewById(R.id.rbAllService));
        rbTop10 = ((RadioButton) hasViews.findViewById(R.id.rbTop10));
        radioGroupService = ((RadioGroup) hasViews.findViewById(R.id.radioGroupService));
        tvYear = ((TextView) hasViews.findViewById(R.id.tvYear));
        tvMonth = ((TextView) hasViews.findViewById(R.id.tvMonth));
        tvDay = ((TextView) hasViews.findViewById(R.id.tvDay));
        serviceTotalListView = ((ListView) hasViews.findViewById(R.id.serviceTotalListView));
        {
            // The ivNewPage view is not kept in a field; its click goes to onClickExitBtn.
            View view = hasViews.findViewById(R.id.ivNewPage);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SalonAppointmentFragment_.this.onClickExitBtn();
                    }

                }
                );
            }
        }
        {
            // Three mode icons, each with its own handler: summary here, then sale and customer
            // below.
            View view = hasViews.findViewById(R.id.btnSalonSumModeIcon);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SalonAppointmentFragment_.this.onClickSummaryModeBtn();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.btnSalonSaleModeIcon);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SalonAppointmentFragment_.this.onClickSaleModeBtn();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.btnSalonCustomerModeIcon);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SalonAppointmentFragment_.this.onClickCustomerModeBtn();
                    }

                }
                );
            }
        }
        {
            // Previous and next dates use separate handlers that take no argument.
            View view = hasViews.findViewById(R.id.btnBeforeDate);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SalonAppointmentFragment_.this.onClickBtnPreDate();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.btnNextDate);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SalonAppointmentFragment_.this.onClickBtnNextDate();
                    }

                }
                );
            }
        }
        {
            // Tapping the date area calls onClickDateLayout.
            View view = hasViews.findViewById(R.id.dateLayout);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SalonAppointmentFragment_.this.onClickDateLayout();
                    }

                }
                );
            }
        }
        {
            // The same ids bound to rbWeek and rbMonth above also receive these listeners.
            View view = hasViews.findViewById(R.id.rbWeek);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SalonAppointmentFragment_.this.onClickRbWeek();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.rbMonth);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SalonAppointmentFragment_.this.onClickRbMonth();
                    }

                }
                );
            }
        }
        {
            // imgCashier is both kept in a field and made clickable.
            View view = hasViews.findViewById(R.id.imgCashier);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SalonAppointmentFragment_.this.onClickImgCashier();
                    }

                }
                );
            }
        }
        {
            // rbAllService and rbTop10 share onClickRadioBtns, which gets no argument, so the call
            // alone does not say which one was tapped.
            View view = hasViews.findViewById(R.id.rbAllService);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SalonAppointmentFragment_.this.onClickRadioBtns();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.rbTop10);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SalonAppointmentFragment_.this.onClickRadioBtns();
                    }

                }
                );
            }
        }
        // Runs only after every field and listener above is set.
        init();
    }

    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        public SalonAppointmentFragment build() {
            SalonAppointmentFragment_ fragment_ = new SalonAppointmentFragment_();
            // Arguments are set right after construction; the bundle is empty.
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
