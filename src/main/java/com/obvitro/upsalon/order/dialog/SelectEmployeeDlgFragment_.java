/*
 * Connects the select-employee dialog's layout to SelectEmployeeDlgFragment: a title, a name label
 * and text, a select button and fifteen employee ToggleButtons. It also wires click handlers for
 * the select, exit and left/right move buttons. Creation installs this fragment's own
 * OnViewChangedNotifier for the span of onCreate, so init_ can register the fragment and fetch
 * DefaultApp. onViewCreated then fires that notifier, and onViewChanged binds views from the
 * select_employee_dlg_fragment layout before calling init(). builder() yields instances with empty
 * arguments.
 */
package com.obvitro.upsalon.order.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SelectEmployeeDlgFragment_
    extends SelectEmployeeDlgFragment
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is saved so it can be restored once super.onCreate returns. init_
        // must run while this fragment's notifier is current, or its registration would land on
        // another one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        if (contentView_ == null) {
            // Returns null until onCreateView has stored a view, so nothing can be found earlier
            // in the lifecycle.
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass may provide its own view; only a null result triggers inflation of the
        // dialog layout.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the fragment manager attaches the returned view to the
            // container.
            contentView_ = inflater.inflate(R.layout.select_employee_dlg_fragment, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // defaultApp is set here, before super.onCreate, so the superclass can use it from its
        // onCreate onward.
        defaultApp = DefaultApp_.getInstance();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifying only after super.onViewCreated ensures the view tree is complete before fields
        // are looked up.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup is cast to its field's type. A missing id yields a null field, and a
        // mismatched widget type throws ClassCastException.
        select_cashdrawer_title = ((TextView) hasViews.findViewById(R.id.select_cashdrawer_title));
        employee_name_label = ((TextView) hasViews.findViewById(R.id.employee_name_label));
        employeeNameTxt = ((TextView) hasViews.findViewById(R.id.employeeNameTxt));
        selectEmployeeBtn = ((Button) hasViews.findViewById(R.id.selectEmployeeBtn));
        // The fifteen employee toggles get fields only; this class attaches no click listener to
        // any of them.
        employee_name1 = ((ToggleButton) hasViews.findViewById(R.id.employee_name1));
        employee_name2 = ((ToggleButton) hasViews.findViewById(R.id.employee_name2));
        employee_name3 = ((ToggleButton) hasViews.findViewById(R.id.employee_name3));
        employee_name4 = ((ToggleButton) hasViews.findViewById(R.id.employee_name4));
        employee_name5 = ((ToggleButton) hasViews.findViewById(R.id.employee_name5));
        employee_name6 = ((ToggleButton) hasViews.findViewById(R.id.employee_name6));
        employee_name7 = ((ToggleButton) hasViews.findViewById(R.id.employee_name7));
        employee_name8 = ((ToggleButton) hasViews.findViewById(R.id.employee_name8));
        employee_name9 = ((ToggleButton) hasViews.findViewById(R.id.employee_name9));
        employee_name10 = ((ToggleButton) hasViews.findViewById(R.id.employee_name10));
        employee_name11 = ((ToggleButton) hasViews.findViewById(R.id.employee_name11));
        employee_name12 = ((ToggleButton) hasViews.findViewById(R.id.employee_name12));
        employee_name13 = ((ToggleButton) hasViews.findViewById(R.id.employee_name13));
        employee_name14 = ((ToggleButton) hasViews.findViewById(R.id.employee_name14));
        employee_name15 = ((ToggleButton) hasViews.findViewById(R.id.employee_name15));
        {
            // selectEmployeeBtn is both a field and the source of onClickSelectEmployeeBtn calls.
            View view = hasViews.findViewById(R.id.selectEmployeeBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SelectEmployeeDlgFragment_.this.onClickSelectEmployeeBtn();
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
                        SelectEmployeeDlgFragment_.this.onClickExitBtn();
                    }

                }
                );
            }
        }
        {
            // employeeMvLeft and employeeMvRight are not stored in fields. They are looked up only
            // to call onClickEmployeeMvLeft and onClickEmployeeMvRight, and each is skipped if
            // absent from the layout.
            View view = hasViews.findViewById(R.id.employeeMvLeft);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SelectEmployeeDlgFragment_.this.onClickEmployeeMvLeft();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.employeeMvRight);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        SelectEmployeeDlgFragment_.this.onClickEmployeeMvRight();
                    }

                }
                );
            }
        }
        // init() runs after all nineteen fields and four handlers are bound, so it can use any of
        // them.
        init();
    }

    public static class FragmentBuilder_ {

        private Bundle args_ = new Bundle();

        private FragmentBuilder_() {
        }

        public SelectEmployeeDlgFragment build() {
            // Returns a new fragment with the builder's Bundle as its arguments; that Bundle stays
            // empty because this builder has no setters.
            SelectEmployeeDlgFragment_ fragment_ = new SelectEmployeeDlgFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
