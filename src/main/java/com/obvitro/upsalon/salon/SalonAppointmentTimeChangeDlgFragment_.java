/*
 * Binds SalonAppointmentTimeChangeDlgFragment to its layout through AndroidAnnotations. onCreate
 * registers the fragment on its own notifier and injects the application object and the common
 * utility. onCreateView inflates the time-change layout unless the base class supplies a view.
 * onViewCreated then triggers onViewChanged, which stores the start and end labels and time
 * pickers in base-class fields, wires the exit and done buttons, and finally calls init().
 */
package com.obvitro.upsalon.salon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.util.CommonUtil_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SalonAppointmentTimeChangeDlgFragment_
    extends SalonAppointmentTimeChangeDlgFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // With this fragment's notifier current, the registration in init_ attaches to it. The
        // earlier notifier is restored after super.onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // This returns null until onCreateView has stored a root view.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // The layout is inflated only when the base class returns no view, and it is not
            // attached here because the fragment manager attaches it.
            contentView_ = inflater.inflate(R.layout.salon_appointment_time_change_dlg_fragment, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        defaultApp = DefaultApp_.getInstance();
        // commonUtil is bound to the hosting activity, which is already attached when onCreate
        // runs.
        commonUtil = CommonUtil_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Once the view exists, this call fires onViewChanged for the binding below.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tvStart = ((TextView) hasViews.findViewById(R.id.tvStart));
        tvEnd = ((TextView) hasViews.findViewById(R.id.tvEnd));
        // The two TimePickers are cast directly. A missing id leaves a null field, and a different
        // widget type throws ClassCastException.
        tpStart = ((TimePicker) hasViews.findViewById(R.id.tpStart));
        tpEnd = ((TimePicker) hasViews.findViewById(R.id.tpEnd));
        {
            View view = hasViews.findViewById(R.id.btnExit);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        // Exit and done go to separate base handlers, onClickBtnExit and
                        // onClickBtnDone. Each is wired only if its view is present.
                        SalonAppointmentTimeChangeDlgFragment_.this.onClickBtnExit();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.btnDone);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SalonAppointmentTimeChangeDlgFragment_.this.onClickBtnDone();
                    }

                }
                );
            }
        }
        // init() runs after the pickers and handlers are bound, on every view creation.
        init();
    }

    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        public SalonAppointmentTimeChangeDlgFragment build() {
            // An empty argument Bundle is set before the fragment is shown. The subclass is
            // returned as the base type.
            SalonAppointmentTimeChangeDlgFragment_ fragment_ = new SalonAppointmentTimeChangeDlgFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
