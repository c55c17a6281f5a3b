/*
 * Binds the tip adjustment popup layout to TipAdjustmentsDialog's fields and to its exit and
 * employee-selection clicks, and moves reqCreditAdjustment onto a background thread. onCreate
 * registers this instance with its own notifier and fills the app and utility helpers before the
 * base onCreate runs. onViewCreated then triggers onViewChanged, which looks up the views, wires
 * the two listeners and calls init(). The builder takes no arguments and only supplies an instance
 * of this subclass.
 */
package com.obvitro.upsalon.tipadjustments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.DORSAZA.ucharge.addin.AuthRequest;
import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.util.CommonUtil_;
import com.obvitro.upsalon.util.NumPadLayout;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TipAdjustmentsDialog_
    extends TipAdjustmentsDialog
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Installs this instance's notifier so init_ registers with it; the previous notifier is
        // put back once the base onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Null until onCreateView keeps a root, so lookups made before then find nothing.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class may return its own root; tipadjustments_popup is inflated only when it
        // returns null, not attached, because the fragment manager attaches the returned view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.tipadjustments_popup, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mDefaultApp = DefaultApp_.getInstance();
        _commonUtil = CommonUtil_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static TipAdjustmentsDialog_.FragmentBuilder_ builder() {
        return new TipAdjustmentsDialog_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Cast to the app's NumPadLayout, so the layout entry with this id must be that class or a
        // subclass of it.
        numPadLayout = ((NumPadLayout) hasViews.findViewById(R.id.numPadLayout));
        tip_adjust_title = ((TextView) hasViews.findViewById(R.id.tip_adjust_title));
        tip_gratuity_balance = ((TextView) hasViews.findViewById(R.id.tip_gratuity_balance));
        tip_adjust_icon = ((ImageView) hasViews.findViewById(R.id.tip_adjust_icon));
        tip_server_label = ((TextView) hasViews.findViewById(R.id.tip_server_label));
        tip_total_charge_label = ((TextView) hasViews.findViewById(R.id.tip_total_charge_label));
        tip_receipt_no_label = ((TextView) hasViews.findViewById(R.id.tip_receipt_no_label));
        tip_date_time_label = ((TextView) hasViews.findViewById(R.id.tip_date_time_label));
        tip_troutd_label = ((TextView) hasViews.findViewById(R.id.tip_troutd_label));
        tip_gratuity_label = ((TextView) hasViews.findViewById(R.id.tip_gratuity_label));
        tip_pre_grqtuity_label = ((TextView) hasViews.findViewById(R.id.tip_pre_grqtuity_label));
        tip_old_gratuity_label = ((TextView) hasViews.findViewById(R.id.tip_old_gratuity_label));
        tip_server = ((TextView) hasViews.findViewById(R.id.tip_server));
        tip_btn_select_employee = ((Button) hasViews.findViewById(R.id.tip_btn_select_employee));
        tip_total_charge = ((TextView) hasViews.findViewById(R.id.tip_total_charge));
        tip_receipt_no = ((TextView) hasViews.findViewById(R.id.tip_receipt_no));
        tip_date_time = ((TextView) hasViews.findViewById(R.id.tip_date_time));
        tip_troutd = ((TextView) hasViews.findViewById(R.id.tip_troutd));
        tip_pre_grqtuity = ((TextView) hasViews.findViewById(R.id.tip_pre_grqtuity));
        tip_old_gratuity = ((TextView) hasViews.findViewById(R.id.tip_old_gratuity));
        {
            // exit_btn has no field of its own; it is found only to attach onClickExitBtn, which
            // receives the clicked view.
            View view = hasViews.findViewById(R.id.exit_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TipAdjustmentsDialog_.this.onClickExitBtn(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.tip_btn_select_employee);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TipAdjustmentsDialog_.this.onClickSelectEmployee(view);
                    }

                }
                );
            }
        }
        // Runs after all views and listeners above are in place.
        init();
    }

    @Override
    public void reqCreditAdjustment(final AuthRequest req) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    // req is final so the anonymous task can capture it; the same object is passed
                    // on to the base method.
                    TipAdjustmentsDialog_.super.reqCreditAdjustment(req);
                } catch (Throwable e) {
                    // A Throwable from the base method is passed with the worker thread to the
                    // process-wide default uncaught-exception handler, so it is reported as an
                    // uncaught failure instead of vanishing inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    public static class FragmentBuilder_ {

        private Bundle args_;

        private FragmentBuilder_() {
            args_ = new Bundle();
        }

        public TipAdjustmentsDialog build() {
            // The fragment gets an empty Bundle, so getArguments() on it is non-null even though
            // no argument is ever put.
            TipAdjustmentsDialog_ fragment_ = new TipAdjustmentsDialog_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
