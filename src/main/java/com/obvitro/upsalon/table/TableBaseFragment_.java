/*
 * Subclass of TableBaseFragment that supplies its dependencies, its many view fields and click
 * handlers, and the threading of two elapsed-time methods. The lifecycle order matters: onCreate
 * installs this fragment's notifier so init_ can register the fragment and fill commonUtil,
 * defaultApp, myPrefs and paymentCtrlFactory; onCreateView fixes the root view; onViewCreated
 * triggers onViewChanged, which binds every field, wires click listeners to the parent's onClick
 * methods and ends with init(). updateElapseTime is moved onto a background executor and
 * updateElapseTimeUI onto the main thread, each by calling the parent implementation from inside a
 * task. builder() yields instances with an empty argument bundle.
 */
package com.obvitro.upsalon.table;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.MyPrefs_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.tender.dialog.TenderPaymentControllerFactory_;
import com.obvitro.upsalon.util.CommonUtil_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TableBaseFragment_
    extends TableBaseFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listeners registered during onCreate and notifies them once the view has been
     * created.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root view chosen in onCreateView; findViewById below searches only this view and returns
     * null before it is set.
     */
    private View contentView_;
    /**
     * Bound to the main looper regardless of the creating thread, so posted runnables always run
     * on the UI thread where views may be touched.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ targets whichever notifier is current, so this fragment's notifier
        // is installed first and the previous one restored after super.onCreate, keeping nested
        // injections separate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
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
        // The superclass may return its own view; only when it returns null is
        // table_base_fragment1 inflated, with attachToRoot false so the container is not changed
        // here.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.table_base_fragment1, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // These fields are filled before super.onCreate runs, so the parent's onCreate can already
        // use them.
        commonUtil = CommonUtil_.getInstance_(getActivity());
        defaultApp = DefaultApp_.getInstance();
        myPrefs = new MyPrefs_(getActivity());
        paymentCtrlFactory = TenderPaymentControllerFactory_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Passing this fragment as HasViews routes every lookup in onViewChanged through the
        // findViewById override above.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup leaves its field null when the id is absent from the layout, but throws
        // ClassCastException if the id belongs to a view of another type.
        timeTxt = ((TextView) hasViews.findViewById(R.id.timeTxt));
        roomAreaFrm = ((FrameLayout) hasViews.findViewById(R.id.roomAreaFrm));
        roomBgFrm = ((LinearLayout) hasViews.findViewById(R.id.roomBgFrm));
        roomFloorFrm = ((LinearLayout) hasViews.findViewById(R.id.roomFloorFrm));
        tableOrderView = ((TableOrderView) hasViews.findViewById(R.id.tableOrderView));
        tableWaitView = ((TableWaitView) hasViews.findViewById(R.id.tableWaitView));
        tableReservationView = ((TableReservationView) hasViews.findViewById(R.id.tableReservationView));
        reservationsBtn = ((Button) hasViews.findViewById(R.id.reservationsBtn));
        msgTxt = ((TextView) hasViews.findViewById(R.id.msgTxt));
        homeBtn = ((TextView) hasViews.findViewById(R.id.homeBtn));
        // topFrm is kept as a plain View, so no cast is needed and any view type under that id is
        // accepted.
        topFrm = hasViews.findViewById(R.id.topFrm);
        nTabInfo = ((TextView) hasViews.findViewById(R.id.nTabInfo));
        moveTableBtn = ((ToggleButton) hasViews.findViewById(R.id.moveTableBtn));
        linkTableBtn = ((ToggleButton) hasViews.findViewById(R.id.linkTableBtn));
        servingTableBtn = ((ToggleButton) hasViews.findViewById(R.id.servingTableBtn));
        clearTableBtn = ((ToggleButton) hasViews.findViewById(R.id.clearTableBtn));
        reprintBtn = ((ToggleButton) hasViews.findViewById(R.id.reprintBtn));
        refundTableBtn = ((Button) hasViews.findViewById(R.id.refundTableBtn));
        cashDrawerBtn = ((Button) hasViews.findViewById(R.id.cashDrawerBtn));
        lastReceiptBtn = ((Button) hasViews.findViewById(R.id.lastReceiptBtn));
        voidBtn = ((Button) hasViews.findViewById(R.id.voidBtn));
        refundBtn = ((Button) hasViews.findViewById(R.id.refundBtn));
        cardBtn = ((Button) hasViews.findViewById(R.id.cardBtn));
        cashBtn = ((Button) hasViews.findViewById(R.id.cashBtn));
        tenderBtn = ((Button) hasViews.findViewById(R.id.tenderBtn));
        totalGuestBtn = ((ToggleButton) hasViews.findViewById(R.id.totalGuestBtn));
        smokingBtn = ((ToggleButton) hasViews.findViewById(R.id.smokingBtn));
        windowsBtn = ((ToggleButton) hasViews.findViewById(R.id.windowsBtn));
        roomBtn = ((ToggleButton) hasViews.findViewById(R.id.roomBtn));
        waitBtn = ((ToggleButton) hasViews.findViewById(R.id.waitBtn));
        reservationBtn = ((ToggleButton) hasViews.findViewById(R.id.reservationBtn));
        recallModeBtn = ((ToggleButton) hasViews.findViewById(R.id.recallModeBtn));
        tenderModeBtn = ((ToggleButton) hasViews.findViewById(R.id.tenderModeBtn));
        infoModeBtn = ((ToggleButton) hasViews.findViewById(R.id.infoModeBtn));
        modeTitleTxt = ((TextView) hasViews.findViewById(R.id.modeTitleTxt));
        commandTableLayout = ((LinearLayout) hasViews.findViewById(R.id.commandTableLayout));
        commandRecallLayout = ((LinearLayout) hasViews.findViewById(R.id.commandRecallLayout));
        commandTenderLayout = ((LinearLayout) hasViews.findViewById(R.id.commandTenderLayout));
        commandInfoLayout = ((LinearLayout) hasViews.findViewById(R.id.commandInfoLayout));
        {
            View view = hasViews.findViewById(R.id.moveTableBtn);
            // Like every block below, the listener is attached only when the id exists in the
            // current layout; fields bound above stay null without a listener otherwise.
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        // The click is forwarded to the parent's handler; the clicked view itself
                        // is not passed on.
                        TableBaseFragment_.this.onClickMoveBtn();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.linkTableBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TableBaseFragment_.this.onClickLinkTableBtn();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.servingTableBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TableBaseFragment_.this.onClickServingTableBtn();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.clearTableBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TableBaseFragment_.this.onClickClearTableBtn();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.refundTableBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TableBaseFragment_.this.onClickRefundTableBtn();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.cashDrawerBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TableBaseFragment_.this.onClickCashDrawerBtn();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.reprintBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TableBaseFragment_.this.onClickReprintBtn();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.recallModeBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TableBaseFragment_.this.onClickRecallModeBtn();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.tenderModeBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TableBaseFragment_.this.onClickTenderModeBtn();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.infoModeBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TableBaseFragment_.this.onClickInfoModeBtn();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.cardBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TableBaseFragment_.this.onClickCardBtn();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.cashBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TableBaseFragment_.this.onClickCashBtn();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.tenderBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TableBaseFragment_.this.onClickTenderBtn();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.smokingBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TableBaseFragment_.this.onClickSmokingBtn();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.windowsBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TableBaseFragment_.this.onClickSmokingBtn();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.roomBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TableBaseFragment_.this.onClickSmokingBtn();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.totalGuestBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TableBaseFragment_.this.onClickTotalGuestBtn();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.waitBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TableBaseFragment_.this.onClickWaitBtn();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.reservationBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TableBaseFragment_.this.onClickReservationBtn();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.reservationsBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TableBaseFragment_.this.onClickReservationsBtn();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.lastReceiptBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TableBaseFragment_.this.onClickLastReceiptBtn();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.voidBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TableBaseFragment_.this.onClickVoidBtn();
                    }

                }
                );
            }
        }
        {
            // btnExit gets a click listener without being stored in any field, so it is reachable
            // only through this lookup.
            View view = hasViews.findViewById(R.id.btnExit);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TableBaseFragment_.this.onClickExitBtn();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.homeBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TableBaseFragment_.this.onClickHomeBtn();
                    }

                }
                );
            }
        }
        // init() runs last, after every field and listener above is in place, so it may rely on
        // all of them.
        init();
    }

    @Override
    public void updateElapseTime() {
        // Calls return immediately; the parent's work runs on BackgroundExecutor's pool with zero
        // delay instead of the caller's thread, so it must not touch views directly.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    // Calling the parent through super runs the real work; calling
                    // updateElapseTime here would just queue another task each time.
                    TableBaseFragment_.super.updateElapseTime();
                } catch (Throwable e) {
                    // Anything thrown, errors included, is handed to the process-wide default
                    // handler rather than being lost inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void updateElapseTimeUI(final TableItemView v, final String txt) {
        // Callers on any thread only queue the work; the parent's updateElapseTimeUI runs later on
        // the main thread, so the method returns before the view is updated.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                // v and txt are final so the runnable can capture them; the super call runs the
                // real update, whereas calling the override here would post again endlessly.
                TableBaseFragment_.super.updateElapseTimeUI(v, txt);
            }

        }
        );
    }

    public static class FragmentBuilder_ {

        private Bundle args_ = new Bundle();

        private FragmentBuilder_() {
        }

        public TableBaseFragment build() {
            // Building this subclass, not TableBaseFragment, is what makes all the injection and
            // threading above take effect.
            TableBaseFragment_ fragment_ = new TableBaseFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
