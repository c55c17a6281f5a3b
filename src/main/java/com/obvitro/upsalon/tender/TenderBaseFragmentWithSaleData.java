/*
 * Runs a refund screen for an existing sale. refresh(SaleH) loads the sale's check and total due,
 * resets the refund entries, and rebuilds the left info panel, the payment list and the four
 * refund-type buttons. Refund entries live in a static list shared by every instance and reachable
 * through static accessors. Each show...PaymentView hands that list to the sale check and opens a
 * refund controller from the factory. Its partial callback re-sums the list and recomputes the
 * balance, and its final callback returns to the recall screen. init must run before refresh,
 * because it creates the static list and the business-layer handles that refresh relies on.
 */
package com.obvitro.upsalon.tender;

import android.app.Fragment;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.MyPrefs_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.business.us.BasBL;
import com.obvitro.upsalon.business.us.CustomerBL;
import com.obvitro.upsalon.business.us.SaleBL;
import com.obvitro.upsalon.business.us.TableBL;
import com.obvitro.upsalon.dao.CloudCustomerTemp;
import com.obvitro.upsalon.dao.SaleAC;
import com.obvitro.upsalon.dao.SaleH;
import com.obvitro.upsalon.tender.dialog.TenderPaymentControllerFactory;
import com.obvitro.upsalon.tender.dialog.us.TenderCardPaymentRefundController;
import com.obvitro.upsalon.tender.dialog.us.TenderCashPaymentRefundController;
import com.obvitro.upsalon.tender.dialog.us.TenderGiftCardPaymentRefundController;
import com.obvitro.upsalon.tender.dialog.us.TenderPointCardPaymentRefundController;
import com.obvitro.upsalon.util.CommonUtil;
import com.obvitro.upsalon.util.ICallback;
import com.obvitro.upsalon.util.LangItem;
import com.obvitro.upsalon.util.MonetaryCalculator;
import com.obvitro.upsalon.util.SaleCheck;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;

@EFragment(R.layout.tender_base_fragment_refund)
public class TenderBaseFragmentWithSaleData extends Fragment {
    
    private static final String TAG = "TenderBaseFragmentWithSaleDate";
    
    private ToggleButton _lastSelectedPayType = null;
    /**
     * Total due taken from the sale check, or 0.0 when the check has none. It is zeroed at the
     * start of every refresh.
     */
    private Double _totalDue;
    /**
     * Total due minus the sum of refund entries, clamped so it never drops below 0.0.
     */
    private Double _balance;
    /**
     * Customer code from the old sale header, or a fixed default code when the header's code is
     * null or empty.
     */
    private String _customerCode = null;
    
    /**
     * The two left-hand panels are shared instances obtained from the activity, and only one of
     * them sits in tender_dynamicArea at a time.
     */
    private TenderLeftcontentsSaleItemInfo _tenderLeftContentsSaleItemInfoView;
    private TenderLeftcontentsSalePaymentInfo _tenderLeftContentsSalePaymentInfoView;
    private TenderPaymentListAdapterWithSaleData _paymentListAdapter;
    
    private BasBL basBL;
    
    private TableBL tableBL;
    private SaleBL _saleBL;
    /**
     * Sale header being refunded. It is null until refresh runs and is set back to null when the
     * screen is exited.
     */
    private SaleH _oldSaleH;
    /**
     * Check built from _oldSaleH. Its new-entries list is pointed at _refundSaleACList each time a
     * refund controller is opened.
     */
    private SaleCheck _saleCheck;
	/**
	 * Static list shared by all instances. init replaces it, initPaymentList clears it, and other
	 * classes append to it through addNewRefunsSaleAC.
	 */
	private static List<SaleAC> _refundSaleACList;
	
	/**
	 * Volatile so the double-checked locking in getInstance never hands out a reference to a
	 * partly built fragment.
	 */
	private static volatile TenderBaseFragmentWithSaleData singleton = null;

    @ViewById
    TextView tender_current_date;
    @ViewById
    TextView tableName;
    @ViewById
    TextView tender_total_received;
    @ViewById
    TextView tender_balance;
    @ViewById
    TextView tender_paymentlist_type;
    @ViewById
    TextView tender_paymentlist_payment;
    @ViewById
    TextView tender_menubtn_label;
    
    @ViewById
    ListView tenderPaymentListView;

    @ViewById
    LinearLayout tender_dynamicArea;
    @ViewById
    LinearLayout tender_togglemenubtnArea;

    @ViewById
    View tender_paymentlist_title_frm;
    @ViewById
    View tender_topFrm;
    @App
    DefaultApp _defaultApp;

    @Bean
    CommonUtil _commonUtil;
    @Bean
    TenderPaymentControllerFactory paymentCtrlFactory;

    @Pref
    MyPrefs_ myPrefs;
    
    /**
     * Card, gift-card and point-card controllers from the last refund of each kind. The cash
     * controller stays local. The card controller is kept so onActivityResult can forward results
     * to it.
     */
    TenderCardPaymentRefundController cardPaymentCtrl;
    TenderGiftCardPaymentRefundController giftcardPaymentCtrl;
    TenderPointCardPaymentRefundController pointcardPaymentCtrl;

    /**
     * Leaves the screen only when no refund entry has been added. With any entry present, the
     * button does nothing.
     */
    @Click(R.id.tender_exit_btn)
    public void onClickTenderExitBtn() {
    	if (_refundSaleACList.size() == 0) {
    		_oldSaleH = null;
    		_refundSaleACList.clear();
    		// When the previous screen was the salon summary, it goes back there. Otherwise it
    		// goes back to the recall screen.
    		if(_defaultApp.getBeforeFragmentTag().equals("SalonSummaryFragment"))
    		{
    			((DefaultActivity)this.getActivity()).showSalonSummaryFragment(false);
    			// Clearing the tag makes the next exit take the recall branch unless the tag is
    			// set again.
    			_defaultApp.setBeforeFragmentTag("");
    		}
    		else
    		{
    			((DefaultActivity)this.getActivity()).showRecallBaseFragment(true);
    		}
		}
	}
    
    /**
     * Runs once the views are bound. It fetches the business-layer singletons, creates a fresh
     * static refund list, applies language texts, builds the refund buttons, applies the theme and
     * gives the controller factory this fragment.
     */
    @AfterViews
    public void init() {
        _saleBL = SaleBL.getInstance();
        tableBL = TableBL.getInstance();
        basBL = BasBL.getInstance();

        _oldSaleH = null;
       	// Replacing the static list drops any entries that were added through the static accessors
       	// before this point.
       	_refundSaleACList = new ArrayList<SaleAC>();
        
        this.initLang();
        this.setPaymentBtnLayout();
        this.setTheme();
        paymentCtrlFactory.init(this);

    }
    
    /**
     * Removes the old buttons first, so the repeated calls from init and each refresh don't stack
     * duplicates. It then adds cash, card, gift and point buttons in that order, each using the
     * same key string for its text and its tag.
     */
    private void setPaymentBtnLayout() {
    	this.tender_togglemenubtnArea.removeAllViews();
    	
		TenderToggleBtnView cashbtnView = TenderToggleBtnView_.build(this.getActivity());
		cashbtnView.setBtnText("refund_cash"); //现金
		cashbtnView.setBtnTag("refund_cash");
        LinearLayout.LayoutParams param1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.tender_togglemenubtnArea.addView(cashbtnView, param1);
        
		TenderToggleBtnView cardbtnView = TenderToggleBtnView_.build(this.getActivity());
		cardbtnView.setBtnText("refund_card"); //信用卡
		cardbtnView.setBtnTag("refund_card");
        LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.tender_togglemenubtnArea.addView(cardbtnView, param2);
        
		TenderToggleBtnView giftbtnView = TenderToggleBtnView_.build(this.getActivity());
		giftbtnView.setBtnText("refund_f_gift"); //礼品卡
		giftbtnView.setBtnTag("refund_f_gift");
        LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.tender_togglemenubtnArea.addView(giftbtnView, param3);

        TenderToggleBtnView pointbtnView = TenderToggleBtnView_.build(this.getActivity());
        pointbtnView.setBtnText("refund_f_point"); //积分卡
        pointbtnView.setBtnTag("refund_f_point");
        LinearLayout.LayoutParams param4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.tender_togglemenubtnArea.addView(pointbtnView, param4);
	}
    
    /**
     * The order of steps matters. Totals are zeroed before initSaleInfo sets _totalDue, and
     * initPaymentList then computes the balance from it. Any exception, including one from a null
     * header at the first line, is caught and printed, which can leave the screen partly updated.
     */
    public void refresh(SaleH oldSaleH) {
    	
    	   	
    	try {
        	this._customerCode = oldSaleH.getCustomerCode();
        	if (this._customerCode == null || this._customerCode.length() <= 0) {
        		this._customerCode = "1001";
        	}
        	
    		paymentCtrlFactory.init(this);
    		
            this._oldSaleH = null;
            this._saleCheck = null;
            // Zeroed first so no value from the previous sale carries over.
            this._totalDue = 0.0;
            this._balance = 0.0;
            
            this._oldSaleH = oldSaleH;
            
            this.initLang();
            this.initSaleInfo();
            this.initPayInfoViews();
            this.initPaymentList();
            this.initPaymentType();
            
            this.setPaymentBtnLayout();
            
            this.setTheme();
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
    }
    
    /**
     * Asks SaleBL for the check of the current header and takes its total due, using 0.0 when that
     * is null. With no header it changes nothing.
     */
    public void initSaleInfo() throws Exception {
		
        if (this._oldSaleH != null)
        {
            _saleCheck = _saleBL.getSaleCheckBySaleH(this._oldSaleH);
            this._totalDue = (_saleCheck.getTotalDue() != null) ? _saleCheck.getTotalDue().doubleValue() : 0.0;
        }
	}

    /**
     * Fetches the shared panel instances, fills in the customer details, and shows the payment
     * panel by default.
     */
    private void initPayInfoViews() throws Exception
    {
        this._tenderLeftContentsSaleItemInfoView = TenderLeftcontentsSaleItemInfo.getInstance((DefaultActivity) this.getActivity());
        this._tenderLeftContentsSalePaymentInfoView = TenderLeftcontentsSalePaymentInfo.getInstance((DefaultActivity) this.getActivity());
        
        this.refreshCustomerInfo(_customerCode);
            
        this.showLeftcontentsOrderPaymentInfoView();  //기본으로 지불정보를 현시한다.
    }
	
	/**
	 * Clears the shared refund list, binds a new adapter over it, and shows the total received and
	 * the balance computed from _totalDue.
	 */
	public void initPaymentList() throws Exception {		
            	
        _saleBL = SaleBL.getInstance();
        
        _refundSaleACList.clear();

        this._paymentListAdapter = new TenderPaymentListAdapterWithSaleData(this, null);
        this._paymentListAdapter.setPaymentItems(_refundSaleACList);
        this.tenderPaymentListView.setAdapter(this._paymentListAdapter);
        
        Double totalReceived = this._paymentListAdapter.getTotalReceived();
        this.tender_total_received.setText(this._defaultApp.cultureMng.currencyFormat(totalReceived));
            
        // For example, a total due of 50.00 with 20.00 received gives 30.00. Receiving 60.00
        // instead would give -10.00, which the next check turns into 0.0.
        this._balance = new MonetaryCalculator(this._totalDue).subtract(totalReceived).getValue();
            
        if (this._balance <= 0.0)
        {
            this._balance = 0.0;
        }
        this.tender_balance.setText(this._defaultApp.cultureMng.currencyFormat(this._balance));

	}

    /**
     * Called through the partial callback after a controller changes the refund list. It re-points
     * the adapter at the static list, redraws it, recomputes the totals and balance exactly as
     * initPaymentList does, and refreshes the customer's points.
     */
    public void refreshPaymentList(boolean isItemDel) throws Exception
    {    
        this._paymentListAdapter.setPaymentItems(_refundSaleACList);
        
        this._paymentListAdapter.notifyDataSetChanged();
        
        Double totalReceived = this._paymentListAdapter.getTotalReceived();
         
        this.tender_total_received.setText(this._defaultApp.cultureMng.currencyFormat(totalReceived));
            
        this._balance = new MonetaryCalculator(this._totalDue).subtract(totalReceived).getValue();
            
        if (this._balance <= 0.0)
        {
            this._balance = 0.0;
        }
        this.tender_balance.setText(this._defaultApp.cultureMng.currencyFormat(this._balance));
        
        this.refreshCustomerInfo(_customerCode);
    }
    
    public void initPaymentType() throws Exception {

		
	}

    /**
     * Looks up the customer record by the old header's id with every underscore removed and link
     * type "1", not by the customerCode argument. A found record fills the name and points into
     * both panels. A missing one blanks the name and sets points to 0.0. It requires _oldSaleH and
     * both panels to be set.
     */
    public void refreshCustomerInfo(String customerCode) throws Exception{
    	
    	CustomerBL customerBL = _defaultApp.customerBL;
        CloudCustomerTemp orderCustomerTemp = customerBL.getCloudCustomerTempByLinkCode(_oldSaleH.get_id().replace("_", ""), "1");
        if(orderCustomerTemp != null)
        {
            this._tenderLeftContentsSaleItemInfoView.setCustomerName(orderCustomerTemp.getCustomerName());
            this._tenderLeftContentsSalePaymentInfoView.setCustomerName(orderCustomerTemp.getCustomerName());
            
            // Converts the stored point value to a Double through MonetaryCalculator before it is
            // handed to the panels.
            Double point = new MonetaryCalculator(orderCustomerTemp.getPoint()).getValue();
            this._tenderLeftContentsSaleItemInfoView.setCustomerPoint(point);
            this._tenderLeftContentsSalePaymentInfoView.setCustomerPoint(point);
        }
        else
        {
            this._tenderLeftContentsSaleItemInfoView.setCustomerName("");
            this._tenderLeftContentsSalePaymentInfoView.setCustomerName("");
            this._tenderLeftContentsSaleItemInfoView.setCustomerPoint(0.0);
            this._tenderLeftContentsSalePaymentInfoView.setCustomerPoint(0.0);
        }
    }
    
    /**
     * Adds the entry through the adapter and redraws the list. Totals and balance are not
     * recomputed here.
     */
    public void addNewPaymentItem(SaleAC saleAC){    
        this._paymentListAdapter.addPaymentItem(saleAC);        
        this._paymentListAdapter.notifyDataSetChanged();
    }
    
    /**
     * Swaps to whichever panel is not the one passed in. Any other view is ignored.
     */
    public void ToggleLeftcontentsView(LinearLayout layoutView){
        if(layoutView.equals(this._tenderLeftContentsSaleItemInfoView)) //현재 項目정보를 현시하고있으면 지불정보로 바꾸어준다.
        {
            this.showLeftcontentsOrderPaymentInfoView();
        }
        else if(layoutView.equals(this._tenderLeftContentsSalePaymentInfoView)) 
        {
            this.showLeftcontentsOrderItemInfoView();
        }      
    } 
    
    /**
     * The area is cleared first because the panel is a shared view. Android refuses to add a view
     * that still has a parent, and clearing also keeps only one panel in the area. The panel is
     * added at full size and refreshed with the current header.
     */
    private void showLeftcontentsOrderItemInfoView(){
       
        if (this.tender_dynamicArea.getChildCount() > 0)
        {
            this.tender_dynamicArea.removeAllViews();
        }
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);        
        this.tender_dynamicArea.addView(this._tenderLeftContentsSaleItemInfoView, param);
        this._tenderLeftContentsSaleItemInfoView.refresh(_oldSaleH);
    }
    
    /**
     * Same steps as the item-info variant, but for the payment panel.
     */
    private void showLeftcontentsOrderPaymentInfoView() {
        
        if (this.tender_dynamicArea.getChildCount() > 0)
        {
            this.tender_dynamicArea.removeAllViews();
        }
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);        
        this.tender_dynamicArea.addView(this._tenderLeftContentsSalePaymentInfoView, param);
        this._tenderLeftContentsSalePaymentInfoView.refresh(_oldSaleH);
    }
    
    /**
     * Builds a fresh callback per controller. Each partial refund re-sums the list and updates the
     * balance and customer info.
     */
    private ICallback<Void> partialCallback() throws Exception {
        return new ICallback<Void>() {
            
            @Override
            public void call(Void aVoid) throws Exception {
            	refreshPaymentList(false);
            }
        };
    }
    
    /**
     * Called when a controller finishes the refund, and returns to the recall screen.
     */
    private ICallback<Void> finalizeCallback() throws Exception {
        return new ICallback<Void>() {
            
            @Override
            public void call(Void aVoid) throws Exception {                        		 
            	((DefaultActivity)getActivity()).showRecallBaseFragment(true);
            }
        };
    }
    
    /**
     * The refund list is put on the check before the controller opens. The controller is then
     * created with the refund action, given both callbacks and shown with the check.
     */
    public void showCashPaymentView() throws Exception{
    	_saleCheck.setNewSaleACs(_refundSaleACList);
        
        // The cast assumes the factory returns this controller type for these codes and the refund
        // action. Any other type throws a ClassCastException.
        TenderCashPaymentRefundController cashPaymentCtrl = (TenderCashPaymentRefundController)paymentCtrlFactory.createPaymentController("PY100", "3", TenderPaymentControllerFactory.ACTION_REFUND);
        cashPaymentCtrl.setPartialCallback(partialCallback());
        cashPaymentCtrl.setFinalizeCallback(finalizeCallback());
        cashPaymentCtrl.showPaymentView(_saleCheck);
    }
    
    /**
     * Same steps as the cash variant. The controller is kept in cardPaymentCtrl so activity
     * results can reach it.
     */
    public void showCreditCardPaymentView() throws Exception{
    	_saleCheck.setNewSaleACs(_refundSaleACList);
        
        cardPaymentCtrl = (TenderCardPaymentRefundController)paymentCtrlFactory.createPaymentController("PY101", "1", TenderPaymentControllerFactory.ACTION_REFUND);
        cardPaymentCtrl.setPartialCallback(partialCallback());
        cardPaymentCtrl.setFinalizeCallback(finalizeCallback());
        cardPaymentCtrl.showPaymentView(_saleCheck);

        
    }
    
    public void showGiftCardPaymentView() throws Exception{
    	_saleCheck.setNewSaleACs(_refundSaleACList);
        
        giftcardPaymentCtrl = (TenderGiftCardPaymentRefundController)paymentCtrlFactory.createPaymentController("PY103", "1", TenderPaymentControllerFactory.ACTION_REFUND);
        giftcardPaymentCtrl.setPartialCallback(partialCallback());
        giftcardPaymentCtrl.setFinalizeCallback(finalizeCallback());
        giftcardPaymentCtrl.showPaymentView(_saleCheck);

    }

    /**
     * Same steps as the cash variant, for point cards.
     */
    public void showPointCardPaymentView() throws Exception{
        _saleCheck.setNewSaleACs(_refundSaleACList);

        pointcardPaymentCtrl = (TenderPointCardPaymentRefundController)paymentCtrlFactory.createPaymentController("PY105", "1", TenderPaymentControllerFactory.ACTION_REFUND);
        pointcardPaymentCtrl.setPartialCallback(partialCallback());
        pointcardPaymentCtrl.setFinalizeCallback(finalizeCallback());
        pointcardPaymentCtrl.showPaymentView(_saleCheck);

    }
    
    public void setSelectedPaymentBtn(ToggleButton btn) {
    }
    
    public void setTheme() {
        _commonUtil.setTopTitleThemeExecute(this.tender_topFrm, this.tender_menubtn_label);
        _commonUtil.setListHeaderThemeExecute(this.tender_paymentlist_type, this.tender_paymentlist_payment);
    }

    /**
     * Always ends the Bluetooth MSR session through the app object. It forwards the result only
     * when a card refund controller has been created.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        _defaultApp.setBlueToothMSREnd();
        if(cardPaymentCtrl!=null) {
        	cardPaymentCtrl.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Pairs each header and total view with a numeric text id, which the app resolves into the
     * current language.
     */
    private void initLang(){
        _defaultApp.initViewLang(
                new LangItem(this.tender_paymentlist_type, 1454),   //支付类
                new LangItem(this.tender_paymentlist_payment, 1538),//支付
                new LangItem(this.tender_total_received, 5252),     //总额
                new LangItem(this.tender_balance, 5275),            //余额
                new LangItem(this.tableName, 6072)                  //桌子
        );
    }

	/**
	 * Returns the live static list rather than a copy, so callers see and change the same entries
	 * the adapter shows.
	 */
	public static List<SaleAC> getRefundSaleACList() {
		return _refundSaleACList;
	}
	
	/**
	 * Requires init to have created the list. The entry appears on screen only after
	 * refreshPaymentList runs.
	 */
	public static void addNewRefunsSaleAC(SaleAC entity) {
		_refundSaleACList.add(entity);
	}

	/**
	 * Double-checked locking creates the fragment once through the annotated subclass's builder
	 * and reuses it on every later call. The lock is taken only while no instance exists.
	 */
	public static TenderBaseFragmentWithSaleData getInstance() {
		if (singleton == null) {
            synchronized (TenderBaseFragmentWithSaleData.class) {
                if (singleton == null) {
                	Log.d(TAG, "create new instance");
                	singleton = TenderBaseFragmentWithSaleData_.builder().build();
                }
            }
        }
		
		return singleton;
	}
}
