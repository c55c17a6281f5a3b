/*
 * Subclass of OrderBaseFragment that reads tabCode, busiSection and orderHId from the fragment
 * arguments and injects app singletons and preferences. It supplies the order_base_fragment layout
 * when the parent returns no view, binds the order screen's views to the parent's fields and
 * routes taps on them to the parent's handlers. onCreate registers the fragment on its own
 * notifier and injects fields before the parent's onCreate. onCreateView keeps the root view, and
 * onViewCreated fires the notifier, which runs onViewChanged and finally the parent's init.
 * FragmentBuilder_ packs the three arguments into a Bundle that goes with the fragment.
 */
package com.obvitro.upsalon.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.obvitro.upsalon.DefaultApp_;
import com.obvitro.upsalon.MyPrefs_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.sync.NetManager_;
import com.obvitro.upsalon.tender.dialog.TenderPaymentControllerFactory_;
import com.obvitro.upsalon.util.CommonUtil_;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderBaseFragment_
    extends OrderBaseFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Owned by this fragment; onViewChanged is registered on it during onCreate and fired from
     * onViewCreated.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Root of the fragment's views; null until onCreateView, and every findViewById lookup depends
     * on it.
     */
    private View contentView_;
    /**
     * These keys are shared by FragmentBuilder_ and injectFragmentArguments_; renaming one side
     * stops the matching argument from being read.
     */
    public static final String TAB_CODE_ARG = "tabCode";
    public static final String BUSI_SECTION_ARG = "busiSection";
    public static final String ORDER_HID_ARG = "orderHId";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment's notifier is made current for init_ and the parent's onCreate, so listener
        // registration attaches to it. The previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before the parent's onCreate, so the parent already sees the argument fields and
        // injected helpers there.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Returns null before onCreateView has stored a root view; after that each lookup searches
        // the root's tree.
        if (contentView_ == null) {
            return null;
        }
        return contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view returned by the parent wins. Only when it returns null is the default layout
        // inflated, with attachToRoot false because the fragment manager adds the view to the
        // container itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.order_base_fragment, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectFragmentArguments_();
        defaultApp = DefaultApp_.getInstance();
        // getActivity is usable here because onCreate follows attachment to the activity; each
        // onCreate builds a new preferences wrapper.
        myPrefs = new MyPrefs_(getActivity());
        // The helpers come from getInstance_ with the activity, so they are fetched again whenever
        // the fragment is created again.
        commonUtil = CommonUtil_.getInstance_(getActivity());
        paymentCtrlFactory = TenderPaymentControllerFactory_.getInstance_(getActivity());
        netMgr = NetManager_.getInstance_(getActivity());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The parent's onViewCreated runs first, before the fields are bound, so on first creation
        // it sees them still null.
        super.onViewCreated(view, savedInstanceState);
        // Fires onViewChanged, which binds fields and listeners and then calls the parent's init.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        // Each call returns a fresh builder with its own empty Bundle.
        return new FragmentBuilder_();
    }

    private void injectFragmentArguments_() {
        // getArguments is null when the fragment was made with new and no arguments were set; then
        // all three fields keep their defaults.
        Bundle args_ = getArguments();
        if (args_!= null) {
            // A field is overwritten only when its key is present, so a key stored with a null
            // value still sets that field to null.
            if (args_.containsKey(TAB_CODE_ARG)) {
                tabCode = args_.getString(TAB_CODE_ARG);
            }
            if (args_.containsKey(BUSI_SECTION_ARG)) {
                busiSection = args_.getString(BUSI_SECTION_ARG);
            }
            if (args_.containsKey(ORDER_HID_ARG)) {
                orderHId = args_.getString(ORDER_HID_ARG);
            }
        }
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups with a cast assume that widget type under each id; a different widget in the
        // layout would throw ClassCastException. Lookups without a cast go to fields typed as
        // View.
        functionLayout = ((LinearLayout) hasViews.findViewById(R.id.functionLayout));
        rightContentLayout = ((LinearLayout) hasViews.findViewById(R.id.rightContentLayout));
        funcBtnsLayout = ((FrameLayout) hasViews.findViewById(R.id.funcBtnsLayout));
        btConnectBtn = ((Button) hasViews.findViewById(R.id.btConnectBtn));
        topFrm = hasViews.findViewById(R.id.topFrm);
        kitchenBtn = ((ToggleButton) hasViews.findViewById(R.id.kitchenBtn));
        receiptBtn = ((ToggleButton) hasViews.findViewById(R.id.receiptBtn));
        serverTglBtn = ((ToggleButton) hasViews.findViewById(R.id.serverTglBtn));
        tableName = ((TextView) hasViews.findViewById(R.id.tableName));
        quickserveModeBtn = ((ToggleButton) hasViews.findViewById(R.id.quickserveModeBtn));
        seatLayout = ((LinearLayout) hasViews.findViewById(R.id.seatLayout));
        customerLayout = ((LinearLayout) hasViews.findViewById(R.id.customerLayout));
        customerName = hasViews.findViewById(R.id.customerName);
        seatBtn = hasViews.findViewById(R.id.seatBtn);
        minusSeatBtn = hasViews.findViewById(R.id.minusSeatBtn);
        seatNumber = hasViews.findViewById(R.id.seatNumber);
        seatNumberTxt = hasViews.findViewById(R.id.seatNumberTxt);
        plusSeatBtn = hasViews.findViewById(R.id.plusSeatBtn);
        orderListFrm = ((LinearLayout) hasViews.findViewById(R.id.orderListFrm));
        orderOptionFrm = hasViews.findViewById(R.id.orderOptionFrm);
        orderQtyTitle = hasViews.findViewById(R.id.orderQtyTitle);
        orderItemnameTitle = hasViews.findViewById(R.id.orderItemnameTitle);
        orderUnitPriceTitle = hasViews.findViewById(R.id.orderUnitPriceTitle);
        orderPriceTitle = hasViews.findViewById(R.id.orderPriceTitle);
        orderListView = ((ListView) hasViews.findViewById(R.id.orderListView));
        voidAll = ((Button) hasViews.findViewById(R.id.voidAll));
        voidLineItem = ((Button) hasViews.findViewById(R.id.voidLineItem));
        qtyChange = ((Button) hasViews.findViewById(R.id.qtyChange));
        orderSummaryFrm = ((LinearLayout) hasViews.findViewById(R.id.orderSummaryFrm));
        customerPointLbl = hasViews.findViewById(R.id.customerPointLbl);
        customerPoint = hasViews.findViewById(R.id.customerPoint);
        customerPointFrm = ((LinearLayout) hasViews.findViewById(R.id.customerPointFrm));
        customerCntBtn = hasViews.findViewById(R.id.customerCntBtn);
        osOrderAmountTxt = ((TextView) hasViews.findViewById(R.id.osOrderAmountTxt));
        osOrderAmount = ((TextView) hasViews.findViewById(R.id.osOrderAmount));
        osDiscountTxt = ((TextView) hasViews.findViewById(R.id.osDiscountTxt));
        osDiscount = ((TextView) hasViews.findViewById(R.id.osDiscount));
        osSubTotalTxt = ((TextView) hasViews.findViewById(R.id.osSubTotalTxt));
        osSubTotal = ((TextView) hasViews.findViewById(R.id.osSubTotal));
        osTaxTxt = ((TextView) hasViews.findViewById(R.id.osTaxTxt));
        osTax = ((TextView) hasViews.findViewById(R.id.osTax));
        osTotalAmountTxt = ((TextView) hasViews.findViewById(R.id.osTotalAmountTxt));
        osTotalAmount = ((TextView) hasViews.findViewById(R.id.osTotalAmount));
        osTipTxt = ((TextView) hasViews.findViewById(R.id.osTipTxt));
        osTip = ((TextView) hasViews.findViewById(R.id.osTip));
        osTotalDueTxt = ((TextView) hasViews.findViewById(R.id.osTotalDueTxt));
        osTotalDue = ((TextView) hasViews.findViewById(R.id.osTotalDue));
        osTotalReceivedTxt = ((TextView) hasViews.findViewById(R.id.osTotalReceivedTxt));
        osTotalReceived = ((TextView) hasViews.findViewById(R.id.osTotalReceived));
        osBalanceTxt = ((TextView) hasViews.findViewById(R.id.osBalanceTxt));
        osBalance = ((TextView) hasViews.findViewById(R.id.osBalance));
        balance = ((TextView) hasViews.findViewById(R.id.balance));
        customerCnt = ((TextView) hasViews.findViewById(R.id.customerCnt));
        osOrderDiscountBtn = ((ToggleButton) hasViews.findViewById(R.id.osOrderDiscountBtn));
        osNoTaxBtn = ((ToggleButton) hasViews.findViewById(R.id.osNoTaxBtn));
        osTipBtn = ((ToggleButton) hasViews.findViewById(R.id.osTipBtn));
        toggleOrderSummeryBtn = ((TextView) hasViews.findViewById(R.id.toggleOrderSummeryBtn));
        cashBtn = ((Button) hasViews.findViewById(R.id.cashBtn));
        creditBtn = ((Button) hasViews.findViewById(R.id.creditBtn));
        orderBtn = ((Button) hasViews.findViewById(R.id.orderBtn));
        messageLayout = ((LinearLayout) hasViews.findViewById(R.id.messageLayout));
        orderFrameLine = hasViews.findViewById(R.id.orderFrameLine);
        totalDueFrm = hasViews.findViewById(R.id.totalDueFrm);
        customerCntFrm = ((RelativeLayout) hasViews.findViewById(R.id.customerCntFrm));
        {
            // The home button is not kept in a field; only its tap is routed.
            View view = hasViews.findViewById(R.id.orderBaseHomeBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        OrderBaseFragment_.this.onClickHomeBtn();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.quickserveModeBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        OrderBaseFragment_.this.onClickQuickserveModeBtn();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.serverTglBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        OrderBaseFragment_.this.onClickServerTglBtn();
                    }

                }
                );
            }
        }
        {
            // The total due frame is a tappable container routed to onClickTotalDueFrm.
            View view = hasViews.findViewById(R.id.totalDueFrm);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        OrderBaseFragment_.this.onClickTotalDueFrm();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.voidAll);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        OrderBaseFragment_.this.onClickVoidAll();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.voidLineItem);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        OrderBaseFragment_.this.onClickVoidLine();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.qty_change);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        OrderBaseFragment_.this.onClickQtyChange();
                    }

                }
                );
            }
        }
        {
            // When the layout has no view for an id, the lookup returns null and the guard leaves
            // that tap unbound without error.
            View view = hasViews.findViewById(R.id.upBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        OrderBaseFragment_.this.onClickAddQty();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.downBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        OrderBaseFragment_.this.onClickSubtractQty();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.prev_item);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        OrderBaseFragment_.this.onClickPrevOrderItem();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.next_item);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        OrderBaseFragment_.this.onClickNextOrderItem();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.kitchen_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        OrderBaseFragment_.this.onClickKitchenBtn();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.receipt_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        OrderBaseFragment_.this.onClickReceiptBtn();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.seatBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        OrderBaseFragment_.this.onClickSeatBtn();
                    }

                }
                );
            }
        }
        {
            // The customer label and the customer name view both call onClickCustomerLayout, so a
            // tap on either has the same effect.
            View view = hasViews.findViewById(R.id.customerNameLabel);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        OrderBaseFragment_.this.onClickCustomerLayout();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.customer_name);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        OrderBaseFragment_.this.onClickCustomerLayout();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.plusSeatBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        OrderBaseFragment_.this.onClickPlusSeatBtn();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.minusSeatBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        OrderBaseFragment_.this.onClickMinusSeatBtn();
                    }

                }
                );
            }
        }
        {
            // The seat number frame gets its own handler, apart from the plus and minus seat
            // buttons.
            View view = hasViews.findViewById(R.id.seatNumberFrm);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        OrderBaseFragment_.this.onClickSeatNumberFrm();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.customerCntBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        OrderBaseFragment_.this.onClickCustomerCntBtn();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.orderBaseManualBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        OrderBaseFragment_.this.onClickOrderItemManual();
                    }

                }
                );
            }
        }
        {
            // The cash, credit and order buttons are both kept in fields and given listeners, so
            // the parent can change them and receive their taps.
            View view = hasViews.findViewById(R.id.cashBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        OrderBaseFragment_.this.onClickCashBtn();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.creditBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        OrderBaseFragment_.this.onClickCreditBtn();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.orderBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        OrderBaseFragment_.this.onClickOrderBtn();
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
                        OrderBaseFragment_.this.onClickExitBtn();
                    }

                }
                );
            }
        }
        {
            // The discount, no-tax and tip toggles flip their checked state before these listeners
            // run, so each handler sees the new state.
            View view = hasViews.findViewById(R.id.os_order_discount_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        OrderBaseFragment_.this.onClickOsOrderDiscountBtn();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.os_no_tax_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        OrderBaseFragment_.this.onClickOsNoTaxBtn();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.os_tip_btn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        OrderBaseFragment_.this.onClickOsTipBtn();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.btConnectBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        OrderBaseFragment_.this.onClickBtConnectBtn();
                    }

                }
                );
            }
        }
        {
            View view = hasViews.findViewById(R.id.btPrintBtn);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        OrderBaseFragment_.this.onClickBtPrintBtn();
                    }

                }
                );
            }
        }
        // init runs only after every field and listener above is set, so it may use any bound
        // view.
        init();
    }

    /**
     * Collects fragment arguments in a Bundle; the private constructor means instances come only
     * from builder().
     */
    public static class FragmentBuilder_ {

        private Bundle args_ = new Bundle();

        private FragmentBuilder_() {
        }

        public OrderBaseFragment build() {
            OrderBaseFragment_ fragment_ = new OrderBaseFragment_();
            // setArguments keeps the Bundle with the fragment, and the fragment manager saves and
            // restores it, so injectFragmentArguments_ reads the same values after recreation.
            fragment_.setArguments(args_);
            return fragment_;
        }

        /**
         * Returns this so calls chain, for example builder().tabCode(a).orderHId(b).build(). A
         * setter left out keeps its key absent, so that field keeps its default.
         */
        public FragmentBuilder_ tabCode(String tabCode) {
            args_.putString(TAB_CODE_ARG, tabCode);
            return this;
        }

        public FragmentBuilder_ busiSection(String busiSection) {
            args_.putString(BUSI_SECTION_ARG, busiSection);
            return this;
        }

        /**
         * Calling a setter twice replaces the earlier value, since each put uses the same key.
         */
        public FragmentBuilder_ orderHId(String orderHId) {
            args_.putString(ORDER_HID_ARG, orderHId);
            return this;
        }

    }

}
