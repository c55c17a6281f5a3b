/*
 * Binds the tip adjustment list screen's layout to TipadjustmentBaseFragment's fields and click
 * handlers, and moves two of its methods onto other threads. onCreate registers this instance with
 * its own notifier and fills the helper fields before the base onCreate runs. onViewCreated then
 * triggers onViewChanged, which looks up each view, wires its listeners and calls init().
 * getSaleDataBySearchDate is sent to a background thread and showSaleList to the main thread
 * through handler_, so the first can load data and the second can touch views, whichever thread
 * calls them. The builder takes no arguments.
 */
package com.obvitro.upsalon.tipadjustments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.util.CommonUtil_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TipadjustmentBaseFragment_
    extends TipadjustmentBaseFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Bound to the main looper, not to the creating thread's, so work posted through it always
     * runs on the UI thread.
     */
    private Handler handler_ = new Handler(Looper.getMainLooper());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier so the listener registration in init_ goes to
        // onViewChangedNotifier_; the displaced notifier is restored after the base onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Comes before super.onCreate so mDefaultApp and mCommonUtil are set when the base
        // onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null until onCreateView has stored a root; onViewChanged relies on this to skip
        // listeners for absent views.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class may supply its own root; tipadjustments_base_fragment is inflated only
        // when it returns null, and attachToRoot is false because the fragment manager attaches
        // the returned view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.tipadjustments_base_fragment, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        mDefaultApp = DefaultApp_.getInstance();
        // getActivity() is available here because onCreate follows the fragment's attachment to
        // its activity.
        mCommonUtil = CommonUtil_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Notifies after the base onViewCreated, so binding and init() come after the base class
        // has handled the view; a recreated view triggers the whole binding again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static TipadjustmentBaseFragment_.FragmentBuilder_ builder() {
        return new TipadjustmentBaseFragment_.FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tipad_title = ((TextView) hasViews.findViewById(R.id.tipad_title));
        // The payment-type toggles and the tip-applied toggle are ToggleButtons, while my-order
        // and the two search buttons are plain Buttons; a layout that swaps these types fails with
        // ClassCastException here.
        tipad_alltype_btn = ((ToggleButton) hasViews.findViewById(R.id.tipad_alltype_btn));
        tipad_cash_btn = ((ToggleButton) hasViews.findViewById(R.id.tipad_cash_btn));
        tipad_credit_btn = ((ToggleButton) hasViews.findViewById(R.id.tipad_credit_btn));
        tipad_offlinecc_btn = ((ToggleButton) hasViews.findViewById(R.id.tipad_offlinecc_btn));
        tipad_myorder_btn = ((Button) hasViews.findViewById(R.id.tipad_myorder_btn));
        tipad_tipapplied_btn = ((ToggleButton) hasViews.findViewById(R.id.tipad_tipapplied_btn));
        tipad_search_by_emp_btn = ((Button) hasViews.findViewById(R.id.tipad_search_by_emp_btn));
        tipad_search_by_receipt_no_btn = ((Button) hasViews.findViewById(R.id.tipad_search_by_receipt_no_btn));
        tipad_search_date = ((TextView) hasViews.findViewById(R.id.tipad_search_date));
        tipad_listtitle_no = ((TextView) hasViews.findViewById(R.id.tipad_listtitle_no));
        tipad_listtitle_receipt_number = ((TextView) hasViews.findViewById(R.id.tipad_listtitle_receipt_number));
        tipad_listtitle_date_time = ((TextView) hasViews.findViewById(R.id.tipad_listtitle_date_time));
        tipad_listtitle_payment_type = ((TextView) hasViews.findViewById(R.id.tipad_listtitle_payment_type));
        tipad_listtitle_trout = ((TextView) hasViews.findViewById(R.id.tipad_listtitle_trout));
        tipad_listtitle_gratuity_emp = ((TextView) hasViews.findViewById(R.id.tipad_listtitle_gratuity_emp));
        tipad_listtitle_base_amount = ((TextView) hasViews.findViewById(R.id.tipad_listtitle_base_amount));
        tipad_listtitle_pre_gratuity = ((TextView) hasViews.findViewById(R.id.tipad_listtitle_pre_gratuity));
        tipad_listtitle_gratuity = ((TextView) hasViews.findViewById(R.id.tipad_listtitle_gratuity));
        tipad_listtitle_total = ((TextView) hasViews.findViewById(R.id.tipad_listtitle_total));
        tipad_menu_cash_btn = ((Button) hasViews.findViewById(R.id.tipad_menu_cash_btn));
        tipad_menu_offlinecc_btn = ((Button) hasViews.findViewById(R.id.tipad_menu_offlinecc_btn));
        tipad_menu_card_btn = ((Button) hasViews.findViewById(R.id.tipad_menu_card_btn));
        lv_saleList = ((ListView) hasViews.findViewById(R.id.lv_saleList));
        // These two are kept as plain View with no cast, so any view type with the id is accepted.
        tipad_menubtn_label_basic = hasViews.findViewById(R.id.tipad_menubtn_label_basic);
        tipad_topFrm = hasViews.findViewById(R.id.tipad_topFrm);
        {
            // btn_exit and tipad_search_date_btn have no fields; they are looked up only to attach
            // listeners.
            View view = hasViews.findViewById(R.id.btn_exit);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TipadjustmentBaseFragment_.this.onClickExitBtn();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.tipad_search_date_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TipadjustmentBaseFragment_.this.onClickCalendarSearchBtn();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.tipad_myorder_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TipadjustmentBaseFragment_.this.onClickMyorderBtn(view);
                    }

                }
                );
            }
        }
        {
            // All four payment-type toggles share onClickTypeBtn, which receives the clicked view
            // and must tell them apart by it; a plain click listener runs after the toggle has
            // already flipped its checked state.
            View view = hasViews.findViewById(R.id.tipad_alltype_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TipadjustmentBaseFragment_.this.onClickTypeBtn(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.tipad_cash_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TipadjustmentBaseFragment_.this.onClickTypeBtn(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.tipad_credit_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TipadjustmentBaseFragment_.this.onClickTypeBtn(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.tipad_offlinecc_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TipadjustmentBaseFragment_.this.onClickTypeBtn(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.tipad_tipapplied_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TipadjustmentBaseFragment_.this.onClickTipAppliedBtn(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.tipad_search_by_emp_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TipadjustmentBaseFragment_.this.onClickSearchEmpBtn(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.tipad_search_by_receipt_no_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TipadjustmentBaseFragment_.this.onClickReceiptNoBtn(view);
                    }

                }
                );
            }
        }
        {
            // The cash, card and offline-card menu buttons likewise share onClickMenuBtn and are
            // told apart by the view passed in.
            View view = hasViews.findViewById(R.id.tipad_menu_cash_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TipadjustmentBaseFragment_.this.onClickMenuBtn(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.tipad_menu_card_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TipadjustmentBaseFragment_.this.onClickMenuBtn(view);
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.tipad_menu_offlinecc_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        TipadjustmentBaseFragment_.this.onClickMenuBtn(view);
                    }

                }
                );
            }
        }
        // Last step, after every field and listener above is set.
        init();
    }

    @Override
    public void showSaleList() {
        // Posts the base method to the main looper instead of running it inline, so it can be
        // called from a background thread; even a call made on the main thread returns at once,
        // and the list updates on a later message.
        handler_.post(new Runnable() {


            @Override
            public void run() {
                // The qualified super call reaches the base implementation; calling showSaleList()
                // here would hit this override and post again forever.
                TipadjustmentBaseFragment_.super.showSaleList();
            }

        }
        );
    }

    @Override
    public void getSaleDataBySearchDate() {
        // Returns at once while the base query runs on a BackgroundExecutor thread; views must not
        // be touched directly inside it, and showSaleList's override is one way back to the main
        // thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            @Override
            public void execute() {
                try {
                    // Qualified super call, so the override is not re-entered, which would only
                    // schedule another task.
                    TipadjustmentBaseFragment_.super.getSaleDataBySearchDate();
                } catch (Throwable e) {
                    // Any Throwable is handed with the worker thread to the default
                    // uncaught-exception handler, so a failed query is reported instead of being
                    // lost in the executor.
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

        public TipadjustmentBaseFragment build() {
            // Hands back this subclass typed as TipadjustmentBaseFragment, with an empty argument
            // Bundle.
            TipadjustmentBaseFragment_ fragment_ = new TipadjustmentBaseFragment_();
            fragment_.setArguments(args_);
            return fragment_;
        }

    }

}
