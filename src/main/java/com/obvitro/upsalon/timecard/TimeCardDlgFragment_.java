/*
 * Binds the time card fragment's layout to the fields and click handlers of TimeCardDlgFragment,
 * and passes it an employee code given as a fragment argument. In onCreate, init_ registers this
 * instance with its own OnViewChangedNotifier, reads the currentEmpCode argument and fills the app
 * and utility helpers, all before the base onCreate runs. onCreateView keeps the root view that
 * findViewById searches. onViewCreated then fires the notifier, which calls onViewChanged to look
 * up each view, attach listeners and finally call the base init(). FragmentBuilder_ creates
 * instances with their arguments already set.
 */
package com.obvitro.upsalon.timecard;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.util.CommonUtil_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TimeCardDlgFragment_
    extends TimeCardDlgFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Bundle key used both by the builder's setter and by injectFragmentArguments_, so both must
     * keep using this constant for the employee code to arrive.
     */
    public static final String CURRENT_EMP_CODE_ARG = "currentEmpCode";
    /**
     * Root view from onCreateView; until it is set, findViewById returns null for every id.
     */
    private View contentView_;
    /**
     * Notifier owned by this instance; only listeners registered while it is the current notifier
     * in onCreate are told when the views exist.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier makes this instance's notifier the static current one and returns the
        // one it displaced, so the registration inside init_ lands on onViewChangedNotifier_ and
        // not on whichever notifier was installed before.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so currentEmpCode and the helper fields are already set when
        // the base class's onCreate reads them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the displaced notifier so a fragment or view created afterwards registers with
        // its own notifier, not with this one.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView there is nothing to search, and onViewChanged treats the null as an
        // absent view.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A non-null root from the base class wins; the layout below is inflated only when the
        // base returns null.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment manager adds the returned view to
            // container itself, so it must not already have a parent.
            contentView_ = inflater.inflate(R.layout.timecard_fragment, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which onCreate has just set to
        // onViewChangedNotifier_; calling init_ anywhere else would register with the wrong
        // notifier.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        defaultApp = DefaultApp_.getInstance();
        // getActivity() is the context for the CommonUtil_ lookup; onCreate follows the fragment's
        // attachment, so it is non-null here.
        commonUtil = CommonUtil_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires after the base onViewCreated, so the view fields are bound and init() runs only
        // after the base class has handled the new view; a recreated view triggers binding,
        // listeners and init() again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    /**
     * Entry point for creating the fragment with arguments, e.g.
     * builder().currentEmpCode(code).build().
     */
    public static TimeCardDlgFragment_.FragmentBuilder_ builder() {
        return new TimeCardDlgFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup goes through findViewById above, so an id missing from the layout leaves its
        // field null, while a view of a type other than the cast throws ClassCastException here.
        timeCardCloseBtn = ((Button) hasViews.findViewById(R.id.timeCardCloseBtn));
        timeCardClockInOutBtn = ((ToggleButton) hasViews.findViewById(R.id.timeCardClockInOutBtn));
        timeCardBreakInOutBtn = ((ToggleButton) hasViews.findViewById(R.id.timeCardBreakInOutBtn));
        timeCardMemo = ((EditText) hasViews.findViewById(R.id.timeCardMemo));
        employeeNameTxt = ((TextView) hasViews.findViewById(R.id.employeeNameTxt));
        clockInTxt = ((TextView) hasViews.findViewById(R.id.clockInTxt));
        timeCardDateAndTime = ((TextView) hasViews.findViewById(R.id.timeCardDateAndTime));
        timecard_title = ((TextView) hasViews.findViewById(R.id.timecard_title));
        employeeNameLbl = ((TextView) hasViews.findViewById(R.id.employeeNameLbl));
        clockInLbl = ((TextView) hasViews.findViewById(R.id.clockInLbl));
        tvMemo = ((TextView) hasViews.findViewById(R.id.tvMemo));
        btn_toggle_layout = ((Button) hasViews.findViewById(R.id.btn_toggle_layout));
        btn_employee_schedule = ((Button) hasViews.findViewById(R.id.btn_employee_schedule));
        btn_worling_hours = ((Button) hasViews.findViewById(R.id.btn_worling_hours));
        btn_appointment = ((Button) hasViews.findViewById(R.id.btn_appointment));
        ll_timecard_inout = ((LinearLayout) hasViews.findViewById(R.id.ll_timecard_inout));
        ll_employee_report = ((LinearLayout) hasViews.findViewById(R.id.ll_employee_report));
        ll_report_view = ((LinearLayout) hasViews.findViewById(R.id.ll_report_view));
        ll_report_view_Layout = ((LinearLayout) hasViews.findViewById(R.id.ll_report_view_Layout));
        timecard_calendar_from_btn = ((Button) hasViews.findViewById(R.id.timecard_calendar_from_btn));
        timecard_calendar_to_btn = ((Button) hasViews.findViewById(R.id.timecard_calendar_to_btn));
        timecard_from_date = ((TextView) hasViews.findViewById(R.id.timecard_from_date));
        timecard_to_date = ((TextView) hasViews.findViewById(R.id.timecard_to_date));
        btn_print = ((Button) hasViews.findViewById(R.id.btn_print));
        {
            // A click handler is attached only when the view exists in the layout; a missing view
            // is skipped without failing.
            View view = hasViews.findViewById(R.id.timeCardCloseBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TimeCardDlgFragment_.this.OnCloseBtnClick();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.timecard_employee_report_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TimeCardDlgFragment_.this.OnCloseBtnClick();
                    }

                }
                );
            }
        }
        {
            // The clock and break toggles get plain click listeners, so the toggle's checked state
            // has already flipped when the base handler runs.
            View view = hasViews.findViewById(R.id.timeCardClockInOutBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TimeCardDlgFragment_.this.OnClockInOutBtnClick();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.timeCardBreakInOutBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TimeCardDlgFragment_.this.OnBreakInOutBtnClick();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.btn_print);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TimeCardDlgFragment_.this.OnPrintBtnClick();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.btn_toggle_layout);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TimeCardDlgFragment_.this.onClickToggleBtn();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.timecard_calendar_from_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TimeCardDlgFragment_.this.onClickCalendarFromBtn();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.timecard_calendar_to_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TimeCardDlgFragment_.this.onClickCalendarToBtn();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.btn_employee_schedule);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TimeCardDlgFragment_.this.OnEmployeeScheduleBtnClick();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.btn_worling_hours);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TimeCardDlgFragment_.this.OnWorkingHoursBtnClick();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.btn_appointment);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TimeCardDlgFragment_.this.OnAppointmentBtnClick();
                    }

                }
                );
            }
        }
        // Called last, so it can rely on every field above being bound and every listener
        // attached.
        init();
    }

    private void injectFragmentArguments_() {
        // getArguments() is null when the fragment was created without the builder or
        // setArguments; then no field is touched.
        Bundle args_ = getArguments();
        if (args_!= null) {
            // currentEmpCode changes only when the key is present; without it the field keeps
            // whatever value the base class gave it.
            if (args_.containsKey(CURRENT_EMP_CODE_ARG)) {
                currentEmpCode = args_.getString(CURRENT_EMP_CODE_ARG);
            }
        }
    }

    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        public TimeCardDlgFragment build() {
            // Returns this subclass typed as TimeCardDlgFragment; only this subclass carries the
            // view binding, listeners and argument injection shown here.
            TimeCardDlgFragment_ fragment_ = new TimeCardDlgFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

        public TimeCardDlgFragment_.FragmentBuilder_ currentEmpCode(String currentEmpCode) {
            // A null code is still stored under the key, so containsKey succeeds and
            // injectFragmentArguments_ sets currentEmpCode to null.
            args_.putString(TimeCardDlgFragment_.CURRENT_EMP_CODE_ARG, currentEmpCode);
            return this;
        }

    }

}
