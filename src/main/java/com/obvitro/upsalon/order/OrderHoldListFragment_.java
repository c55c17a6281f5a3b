/*
 * Sets up the hold-list screen for OrderHoldListFragment. In onCreate it fills the helper fields
 * mDefaultApp, mCommonUtil and mMyPrefs. It inflates order_holdlist_fragment when the superclass
 * supplies no view, and once the view exists it binds each widget field, attaches click listeners
 * and only then calls init(). Two superclass methods run on other threads: reqCheckItemList runs
 * its body on a BackgroundExecutor worker, and drawOrderCheckList runs its body on the main
 * thread, so drawOrderCheckList can be called from any thread. Instances are made through
 * builder().
 */
package com.obvitro.upsalon.order;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.MyPrefs_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.dao.OrderH;
import com.obvitro.upsalon.util.CommonUtil_;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderHoldListFragment_
    extends OrderHoldListFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier: onCreate installs it so the listener registered in init_ lands here,
     * and onViewCreated fires it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view from onCreateView; it stays null until then, so findViewById returns null before
     * that point.
     */
    private View contentView_;
    /**
     * Bound to the main looper, so posted Runnables run on the UI thread whichever thread posts
     * them.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this fragment's notifier the current one so registerOnViewChangedListener inside
        // init_ attaches to it; the previous one is restored afterwards so registrations made
        // elsewhere are not sent here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // init_ runs before super.onCreate, so the helper fields are already set when the
        // superclass onCreate body runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView has produced a view, lookups yield null, and the null checks in
        // onViewChanged then skip listener setup.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the superclass takes precedence; the layout below is only the
        // fallback.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            // attachToRoot is false because the framework adds the returned view to container
            // itself.
            contentView_ = inflater.inflate(R.layout.order_holdlist_fragment, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mDefaultApp = DefaultApp_.getInstance();
        // getActivity() is read during onCreate, which the fragment lifecycle calls after the
        // fragment is attached, so the helpers receive the hosting Activity.
        mCommonUtil = CommonUtil_.getInstance_(getActivity());
        mMyPrefs = new MyPrefs_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Fires only after super.onViewCreated, so the superclass has finished its own view setup
        // before fields are bound and init() runs.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups go through contentView_; an id missing from the layout leaves the field null,
        // since casting null succeeds.
        btnOrderHoldExit = ((Button) hasViews.findViewById(R.id.btnOrderHoldExit));
        btnCancel = ((Button) hasViews.findViewById(R.id.btnCancel));
        btnSelect = ((Button) hasViews.findViewById(R.id.btnSelect));
        btnTxt = ((TextView) hasViews.findViewById(R.id.btnTxt));
        orderHoldTitle = ((TextView) hasViews.findViewById(R.id.orderHoldTitle));
        orderHoldListTitleFrm = ((LinearLayout) hasViews.findViewById(R.id.orderHoldListTitleFrm));
        orderHoldTitleTab = ((LinearLayout) hasViews.findViewById(R.id.orderHoldTitleTab));
        listviewOrderHold = ((ListView) hasViews.findViewById(R.id.listviewOrderHold));
        menuGrpMvLeftBg = hasViews.findViewById(R.id.menuGrpMvLeftBg);
        menuGrpMvRightBg = hasViews.findViewById(R.id.menuGrpMvRightBg);
        btnMyOrder = ((CheckBox) hasViews.findViewById(R.id.btnMyOrder));
        btnMoveUp = ((Button) hasViews.findViewById(R.id.btnMoveUp));
        btnMoveDown = ((Button) hasViews.findViewById(R.id.btnMoveDown));
        llmyOrder = ((LinearLayout) hasViews.findViewById(R.id.llmyOrder));
        tvTitle_OrderItemMenu = ((TextView) hasViews.findViewById(R.id.tvTitle_OrderItemMenu));
        tvTitle_OrderItemQty = ((TextView) hasViews.findViewById(R.id.tvTitle_OrderItemQty));
        tvTitle_OrderItemAmount = ((TextView) hasViews.findViewById(R.id.tvTitle_OrderItemAmount));
        {
            // Each block looks the id up once and attaches a listener only if the view exists; all
            // buttons here except btnMyOrder go to onClickButtons, which has to tell them apart by
            // the view passed in.
            View view = hasViews.findViewById(R.id.checkitemMvLeft);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        OrderHoldListFragment_.this.onClickButtons(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.checkitemMvRight);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        OrderHoldListFragment_.this.onClickButtons(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.btnCancel);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        OrderHoldListFragment_.this.onClickButtons(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.btnSelect);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        OrderHoldListFragment_.this.onClickButtons(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.btnMoveUp);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        OrderHoldListFragment_.this.onClickButtons(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.btnMoveDown);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        OrderHoldListFragment_.this.onClickButtons(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.btnOrderHoldExit);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        OrderHoldListFragment_.this.onClickButtons(view);
                    }

                }
                );
            }
        }
        {
            // btnMyOrder is a CheckBox; its click listener runs after the CheckBox has toggled, so
            // onClickCheckMyOrder sees the new checked state.
            View view = hasViews.findViewById(R.id.btnMyOrder);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        OrderHoldListFragment_.this.onClickCheckMyOrder(view);
                    }

                }
                );
            }
        }
        // Called last, after every field and listener above is in place, so init() can use any
        // bound view.
        init();
    }

    @Override
    public void reqCheckItemList() {
        // Returns at once; the superclass body runs later on a BackgroundExecutor thread, not the
        // UI thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    OrderHoldListFragment_.super.reqCheckItemList();
                } catch (Throwable e) {
                    // Forwards any throwable to the default uncaught-exception handler so it is
                    // not lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void drawOrderCheckList(final List<OrderH> orderList) {
        // Returns before drawing happens; orderList is passed as the same reference, so changes
        // made to that list before the Runnable runs are what gets drawn.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                OrderHoldListFragment_.super.drawOrderCheckList(orderList);
            }

        }
        );
    }

    /**
     * Has a private constructor and is reached only through builder(); it has no argument setters,
     * so args_ stays empty.
     */
    public static class FragmentBuilder_ {

        private Bundle args_ = new Bundle();

        private FragmentBuilder_() {
        }

        public OrderHoldListFragment build() {
            // Each build() makes a new fragment instance and sets args_ as its arguments.
            OrderHoldListFragment_ fragment_ = new OrderHoldListFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
