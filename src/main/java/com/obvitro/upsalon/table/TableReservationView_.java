/*
 * Inflates the table_reservation_item layout into this reservation view, binds its child views to
 * the fields of TableReservationView and sends their clicks to its handler methods. The
 * constructors only inject DefaultApp_ and CommonUtil_ and register the view with its own
 * notifier. The first onFinishInflate call inflates the layout and fires that notifier, and
 * onViewChanged then does every lookup and attaches the listeners. When the view is declared in
 * XML the framework calls onFinishInflate; for views made in code, the static build methods call
 * it.
 */
package com.obvitro.upsalon.table;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.util.CommonUtil_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TableReservationView_
    extends TableReservationView
    implements HasViews, OnViewChangedListener
{

    /**
     * Set on the first onFinishInflate call, so a later call neither inflates the layout a second
     * time nor attaches the listeners again.
     */
    private boolean alreadyInflated_ = false;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public TableReservationView_(Context context) {
        super(context);
        init_();
    }

    public TableReservationView_(Context context, AttributeSet attrs) {
        super(context, attrs);
        init_();
    }

    /**
     * A view built in code never gets onFinishInflate from the framework, so it is called here.
     * Without it the view would have no children and every bound field would stay null.
     */
    public static TableReservationView build(Context context) {
        TableReservationView_ instance = new TableReservationView_(context);
        instance.onFinishInflate();
        return instance;
    }

    /**
     * Same as build(Context), but the attributes are passed on to the superclass constructor.
     */
    public static TableReservationView build(Context context, AttributeSet attrs) {
        TableReservationView_ instance = new TableReservationView_(context, attrs);
        instance.onFinishInflate();
        return instance;
    }

    @Override
    public void onFinishInflate() {
        if (!alreadyInflated_) {
            alreadyInflated_ = true;
            // With this as root, the children of the layout are added directly under this view.
            inflate(getContext(), R.layout.table_reservation_item, this);
            // The notifier fires only after inflation, so findViewById in onViewChanged finds the
            // new children.
            onViewChangedNotifier_.notifyViewChanged(this);
        }
        // super.onFinishInflate runs on every call, including repeats that skip inflation.
        super.onFinishInflate();
    }

    private void init_() {
        // The swap makes the registration below target this view's notifier. Restoring the
        // previous notifier afterwards leaves the shared one unchanged for any other view.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        defaultApp = DefaultApp_.getInstance();
        // CommonUtil_ is obtained with this view's context, which the superclass constructor has
        // already set.
        commonUtil = CommonUtil_.getInstance_(getContext());
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // reservationLine1 and reservationLine2 are kept as plain View with no cast. Like every
        // lookup here, each is null if its id is missing from the layout.
        reservationLine1 = hasViews.findViewById(R.id.reservationLine1);
        reservationLine2 = hasViews.findViewById(R.id.reservationLine2);
        okReservationBtn = ((Button) hasViews.findViewById(R.id.okReservationBtn));
        reservationTxt = ((TextView) hasViews.findViewById(R.id.reservationTxt));
        cNameTxt = ((TextView) hasViews.findViewById(R.id.cNameTxt));
        cName = ((EditText) hasViews.findViewById(R.id.cName));
        cPhoneTxt = ((TextView) hasViews.findViewById(R.id.cPhoneTxt));
        cPhone = ((EditText) hasViews.findViewById(R.id.cPhone));
        adultBtn = ((Button) hasViews.findViewById(R.id.adultBtn));
        childrenBtn = ((Button) hasViews.findViewById(R.id.childrenBtn));
        wheelChairBtn = ((Button) hasViews.findViewById(R.id.wheelChairBtn));
        highChairBtn = ((Button) hasViews.findViewById(R.id.highChairBtn));
        dateTxt = ((TextView) hasViews.findViewById(R.id.dateTxt));
        dateDay = ((TextView) hasViews.findViewById(R.id.dateDay));
        dateHour = ((Spinner) hasViews.findViewById(R.id.dateHour));
        dateMinute = ((Spinner) hasViews.findViewById(R.id.dateMinute));
        memoTxt = ((TextView) hasViews.findViewById(R.id.memoTxt));
        memo = ((EditText) hasViews.findViewById(R.id.memo));
        cancelBtn = ((Button) hasViews.findViewById(R.id.cancelBtn));
        {
            // Each block attaches a listener only if the view exists, so a layout without that id
            // simply gets no handler. A tap on dateDay calls onClickDateDay.
            View view = hasViews.findViewById(R.id.dateDay);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TableReservationView_.this.onClickDateDay();
                    }

                }
                );
            }
        }
        {
            // All four minus buttons (adult, children, wheelChair, highChair) go to the one
            // onClickMinusButton. The clicked view is passed along so that one handler can serve
            // all four.
            View view = hasViews.findViewById(R.id.adultMinusBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TableReservationView_.this.onClickMinusButton(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.childrenMinusBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TableReservationView_.this.onClickMinusButton(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.wheelChairMinusBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TableReservationView_.this.onClickMinusButton(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.highChairMinusBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TableReservationView_.this.onClickMinusButton(view);
                    }

                }
                );
            }
        }
        {
            // The four plus buttons follow the same pattern and share onClickPlusButton, which
            // also receives the clicked view.
            View view = hasViews.findViewById(R.id.adultPlusBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TableReservationView_.this.onClickPlusButton(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.childrenPlusBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TableReservationView_.this.onClickPlusButton(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.wheelChairPlusBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TableReservationView_.this.onClickPlusButton(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.highChairPlusBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TableReservationView_.this.onClickPlusButton(view);
                    }

                }
                );
            }
        }
        {
            // adultBtn, childrenBtn, wheelChairBtn and highChairBtn are bound to fields above and
            // also call onClickResetButton with the clicked view.
            View view = hasViews.findViewById(R.id.adultBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TableReservationView_.this.onClickResetButton(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.childrenBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TableReservationView_.this.onClickResetButton(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.wheelChairBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TableReservationView_.this.onClickResetButton(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.highChairBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TableReservationView_.this.onClickResetButton(view);
                    }

                }
                );
            }
        }
        {
            // okBtn gets a click listener but no field, unlike okReservationBtn, which is bound
            // above with no listener.
            View view = hasViews.findViewById(R.id.okBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TableReservationView_.this.onClickOkBtn();
                    }

                }
                );
            }
        }
        {
            // cancelBtn is looked up twice, once for its field and once here to route its click to
            // onClickCancelBtn.
            View view = hasViews.findViewById(R.id.cancelBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TableReservationView_.this.onClickCancelBtn();
                    }

                }
                );
            }
        }
    }

}
