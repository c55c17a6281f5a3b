/*
 * Binds SalonAppointmentWeekDlgFragment to its layout through AndroidAnnotations. onCreate
 * registers the fragment on its own notifier and injects the application object. onCreateView
 * inflates the week dialog layout unless the base class returns one. onViewCreated fires the
 * notifier, whose onViewChanged fills the base-class fields for the weekday labels, the date
 * labels and the week buttons, wires the week, exit and mode buttons to base handlers, and then
 * calls init(). builder() creates instances with an empty argument Bundle.
 */
package com.obvitro.upsalon.salon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SalonAppointmentWeekDlgFragment_
    extends SalonAppointmentWeekDlgFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * This notifier belongs to this instance. It holds the listener registered in init_ and fires
     * from onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * This stays null until onCreateView runs, which keeps findViewById returning null before
     * then.
     */
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap makes the registration inside init_ land on this fragment's notifier. The
        // previous one is restored after super.onCreate so other components are unaffected.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Injection comes before super.onCreate so defaultApp is set for the base onCreate.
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
        // Inflation is the fallback for a null base view. attachToRoot is false since the fragment
        // manager attaches the returned view.
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.salon_appointment_week_dlg_fragment, container, false);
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
        // Firing after super.onViewCreated lets onViewChanged find widgets in the freshly stored
        // content view.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Missing ids leave these fields null. A widget of another type in the layout throws
        // ClassCastException during binding.
        includeFrm = ((LinearLayout) hasViews.findViewById(R.id.includeFrm));
        tvEmployee = ((TextView) hasViews.findViewById(R.id.tvEmployee));
        tvTitle = ((TextView) hasViews.findViewById(R.id.tvTitle));
        tvSun = ((TextView) hasViews.findViewById(R.id.tvSun));
        tvMon = ((TextView) hasViews.findViewById(R.id.tvMon));
        tvTue = ((TextView) hasViews.findViewById(R.id.tvTue));
        tvWed = ((TextView) hasViews.findViewById(R.id.tvWed));
        tvThu = ((TextView) hasViews.findViewById(R.id.tvThu));
        tvFri = ((TextView) hasViews.findViewById(R.id.tvFri));
        tvSat = ((TextView) hasViews.findViewById(R.id.tvSat));
        tvDay = ((TextView) hasViews.findViewById(R.id.tvDay));
        tvMonth = ((TextView) hasViews.findViewById(R.id.tvMonth));
        tvYear = ((TextView) hasViews.findViewById(R.id.tvYear));
        // The week buttons are kept as fields and also get click handlers below.
        btnPreWeek = ((Button) hasViews.findViewById(R.id.btnPreWeek));
        btnNextWeek = ((Button) hasViews.findViewById(R.id.btnNextWeek));
        {
            // Both week buttons call onClickPreWeek and pass the clicked view as its argument.
            View view = hasViews.findViewById(R.id.btnPreWeek);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SalonAppointmentWeekDlgFragment_.this.onClickPreWeek(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.btnNextWeek);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SalonAppointmentWeekDlgFragment_.this.onClickPreWeek(view);
                    }

                }
                );
            }
        }
        {
            // The exit button uses onClickExitBtn. Like the others, it is wired only when the view
            // exists in the layout.
            View view = hasViews.findViewById(R.id.btnExit);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SalonAppointmentWeekDlgFragment_.this.onClickExitBtn();
                    }

                }
                );
            }
        }
        {
            // The three mode buttons use different ids from the month dialog (summaryModeBtn
            // rather than btnSummaryMode), so each layout must use the ids its own binder expects.
            View view = hasViews.findViewById(R.id.summaryModeBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SalonAppointmentWeekDlgFragment_.this.onClickSummaryModeBtn();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.saleModeBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SalonAppointmentWeekDlgFragment_.this.onClickSaleModeBtn();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.customerModeBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SalonAppointmentWeekDlgFragment_.this.onClickCustomerModeBtn();
                    }

                }
                );
            }
        }
        // init() runs after all fields and handlers are set, each time a view is created.
        init();
    }

    /**
     * The builder starts with an empty argument Bundle and adds nothing before build.
     */
    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        public SalonAppointmentWeekDlgFragment build() {
            SalonAppointmentWeekDlgFragment_ fragment_ = new SalonAppointmentWeekDlgFragment_();
            // Arguments are set before the fragment is added. The concrete subclass is returned as
            // the base type so its overrides apply.
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
