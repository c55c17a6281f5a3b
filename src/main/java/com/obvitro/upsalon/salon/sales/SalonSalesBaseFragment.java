/*
 * Runs the salon point-of-sale sales screen. Menu group and item buttons turn Item objects into
 * order lines through addItem, which hands them to an OrderCheck that owns the lines and totals;
 * orderItems mirrors those lines for the list adapter. The set-menu, modifier, coupon, discount
 * and price-change panels each edit the most recent or the selected line and then call
 * updateOrderTotalInfo, which recalculates the order and redraws totals, the customer box, menu
 * check marks and employee buttons. refresh must run before any other action, because it builds
 * orderCheck from an existing order id or as a new order. Most buttons register a granted callback
 * on the security checker, request a function code, and do their work in that callback after
 * storing the granted employee in the shared static DefaultActivity.EMP_CODE.
 */
package com.obvitro.upsalon.salon.sales;

import android.app.Fragment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.MyPrefs_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.dao.MenuGrp;
import com.obvitro.upsalon.dao.MenuItem;
import com.obvitro.upsalon.dao.OrderDiscount;
import com.obvitro.upsalon.dao.OrderItem;
import com.obvitro.upsalon.dao.Setitem;
import com.obvitro.upsalon.models.modifier.ModifierAddpriceBase;
import com.obvitro.upsalon.models.modifier.ModifierGrpBase;
import com.obvitro.upsalon.order.ManualItemDiscountLayout;
import com.obvitro.upsalon.order.ManualPriceChangeLayout;
import com.obvitro.upsalon.order.MenuGrpView;
import com.obvitro.upsalon.order.MenuItemView;
import com.obvitro.upsalon.order.ModifierAddpriceBaseListAdapter;
import com.obvitro.upsalon.order.ModifierGrpBaseListAdapter;
import com.obvitro.upsalon.order.SetmenuGrpListAdapter;
import com.obvitro.upsalon.order.dialog.DiscountOrderDlgFragment;
import com.obvitro.upsalon.order.dialog.PretipDlgFragment;
import com.obvitro.upsalon.salon.sales.coupon.SalonSalesCouponLayout;
import com.obvitro.upsalon.sync.NetManager;
import com.obvitro.upsalon.tender.dialog.TenderPaymentBaseController;
import com.obvitro.upsalon.tender.dialog.TenderPaymentControllerFactory;
import com.obvitro.upsalon.util.CommonUtil;
import com.obvitro.upsalon.util.DeviceController;
import com.obvitro.upsalon.util.OrderCheck;
import com.obvitro.upsalon.util.SecurityChecker;
import com.obvitro.upsalon.util.ToggleButtonGroupToggler;
import java.util.List;
import java.util.Map;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.androidannotations.annotations.sharedpreferences.Pref;
import android.util.Log;
import android.widget.AdapterView;
import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.dao.Item;
import com.obvitro.upsalon.dao.SetitemMember;
import com.obvitro.upsalon.models.api.BaseCouponSimple;
import com.obvitro.upsalon.models.api.CouponResponse;
import com.obvitro.upsalon.models.api.CouponSaleInfo;
import com.obvitro.upsalon.models.api.CouponSaleRequest;
import com.obvitro.upsalon.models.api.CouponSimple;
import com.obvitro.upsalon.models.api.E_CouponTargetItem;
import com.obvitro.upsalon.models.api.E_CouponType;
import com.obvitro.upsalon.models.api.E_ResponseCode;
import com.obvitro.upsalon.models.api.KeyValue;
import com.obvitro.upsalon.models.api.PackageSimple;
import com.obvitro.upsalon.models.modifier.ModifierEntityBase;
import com.obvitro.upsalon.models.order.OrderItemDiscount;
import com.obvitro.upsalon.order.ModifierAddpriceBaseView;
import com.obvitro.upsalon.order.ModifierEntityBaseView;
import com.obvitro.upsalon.order.ModifierGrpBaseView;
import com.obvitro.upsalon.util.ICallback;
import com.obvitro.upsalon.util.MessageDlgFragment;
import com.obvitro.upsalon.util.MessageDlgFragment_;
import java.util.ArrayList;
import java.util.HashMap;
import org.androidannotations.annotations.AfterViews;
import org.apache.commons.lang3.StringUtils;
import android.os.Bundle;
import com.obvitro.upsalon.dao.AppointmentSalon;
import com.obvitro.upsalon.dao.AppointmentServiceSalon;
import com.obvitro.upsalon.dao.CloudCustomerTemp;
import com.obvitro.upsalon.dao.OrderItemCommission;
import com.obvitro.upsalon.dao.OrderItemPackage;
import com.obvitro.upsalon.models.api.CustomerInfo;
import com.obvitro.upsalon.models.api.CustomerInfoRequest;
import com.obvitro.upsalon.models.api.CustomerInfoResponse;
import com.obvitro.upsalon.order.ManualLayout;
import com.obvitro.upsalon.util.LangItem;
import java.util.Date;
import org.androidannotations.annotations.UiThread;
import android.widget.Toast;
import com.obvitro.upsalon.dao.BasD;
import com.obvitro.upsalon.models.api.E_DiscountType;
import com.obvitro.upsalon.util.CToast;
import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import com.obvitro.upsalon.dao.Emp;
import com.obvitro.upsalon.salon.sales.dialog.SalonOpenPriceDlgFragment;
import com.obvitro.upsalon.salon.sales.dialog.SalonOpenPriceDlgFragment_;
import org.androidannotations.annotations.Background;
import android.app.AlertDialog;
import android.content.DialogInterface;
import com.obvitro.upsalon.dao.BtnLoc;
import com.obvitro.upsalon.order.dialog.DiscountOrderDlgFragment_;
import com.obvitro.upsalon.order.dialog.PretipDlgFragment_;
import org.androidannotations.annotations.Click;
import com.obvitro.upsalon.models.api.CouponListResponse;
import com.obvitro.upsalon.models.api.CouponSaleListRequest;
import com.obvitro.upsalon.util.MonetaryCalculator;
import com.obvitro.upsalon.order.dialog.CustomerSearchDlgFragment;
import android.content.Intent;
import com.obvitro.upsalon.business.us.CashierBL;
import com.obvitro.upsalon.business.us.ItemBL;
import com.obvitro.upsalon.dao.CashierBank;
import com.obvitro.upsalon.dao.OrderH;
import com.obvitro.upsalon.dao.Tab;
import com.obvitro.upsalon.salon.SummaryRoomStatusDlgFragment;
import com.obvitro.upsalon.salon.SummaryRoomStatusDlgFragment_;
import java.util.Calendar;
import org.androidannotations.api.BackgroundExecutor;

/**
 * Sales screen fragment: menu grid, employee and function buttons, order list, set menus,
 * modifiers, item discount or price change, and coupons.
 * This is the salon sales screen. It holds the function buttons, the tip and discount buttons, and
 * the menu and employee paging. Most actions wait for a security check to grant an employee, and
 * that employee's code is then stored in DefaultActivity.EMP_CODE.
 * This fragment hosts the sales screen: the menu, the set-menu and modifier panels, manual price
 * change and item discount, and the void-all and coupon-return requests.
 */
@EFragment(R.layout.salon_sales_base_fragment)
public class SalonSalesBaseFragment extends Fragment{
	private final String TAG = SalonSalesBaseFragment.class.getSimpleName();
	
	/**
	 * Message code that refreshCouponLayoutHandler reacts to. voidLineReq posts it after the
	 * server accepts a coupon return, so the coupon layout is rebuilt through the handler rather
	 * than directly inside the network callback.
	 */
	private static final int MSG_REFRESH_COUPON_LAYOUT = 1;
	
	/**
	 * Page sizes match the button views that init puts into lists: five group buttons, nineteen
	 * item buttons in rows of 5, 5, 5 and 4, nine employee buttons and six function buttons. They
	 * are public and not final; getMenuGrpData, getEmployeeData and getFunctionButtonsData index
	 * their view lists up to these counts, so a larger value needs matching views.
	 */
	public static int MENU_GRP_PER_PAGE = 5;
	public static int MENU_ITEM_PER_PAGE = 19;
	public static int EMPLOYEE_PER_PAGE = 9;
	public static int FUNCTION_BTN_PER_PAGE = 6;
	
	/**
	 * Static, so one value is shared by every instance of this fragment and outlives each
	 * instance. It starts at -1, which is outside any list position.
	 * -1 means no order row is selected; the discount and price callbacks do nothing while it is
	 * -1. It indexes into orderItems, and -1 is refused with a toast by every button handler.
	 */
	public static int selectedOrderItemPosition = -1;
	/**
	 * Count of set-menu member picks since showSetitemList reset it to zero. The set-menu callback
	 * adds one for each pick and subtracts one for each cancel, and onClickOkSetmenuBtn compares
	 * it with the number of set groups.
	 */
	private int totalSelectedSetitemCnt = 0;
	
	/**
	 * Employee code from the refresh arguments. When non-empty it replaces the order's serving
	 * employee, and addItem gives each new line a commission of type "0" for this employee.
	 */
	private String servingEmpCode = "";
	/**
	 * Business section code used to load menu groups, modifier groups and function buttons, and
	 * built into function button view ids by getFunctionViewByFuncCode. Within this class it is
	 * only ever assigned "BS102".
	 */
	private String busiSection = "BS102";
	
	/**
	 * Keys are modifier entity view ids. An entry means that entity has a committed add-price; the
	 * add-price listener puts it and the entity callback removes it on deselection.
	 * onClickOkModifierMenuBtn looks entries up by group code followed by entity code parsed as an
	 * int, so the counts only match when entity view ids are built that way.
	 */
	private Map<Integer, Boolean> modifierEntitySelectedMap;
	/**
	 * View id of the modifier entity tapped last, or -1 when none; showModifieritemList resets it
	 * for each new item, and the add-price listener uses it to find which entity a price row
	 * belongs to.
	 */
	private int selectedModifierEntityViewId = -1;
	/**
	 * View id of the add-price row committed last. The add-price listener compares it with the
	 * tapped row to tell a switch to another price from a second tap on the same price.
	 */
	private int selectedModifierAddpriceViewId = -1;
	/**
	 * One-based employee page. updateOrderTotalInfo puts it back to 1 on every recalculation, so
	 * paging returns to the first employee page after each order change.
	 */
	int currEmployeePage = 1;
	
    /**
     * True while the set-menu panel, the modifier panel or the coupon layout owns the screen.
     * onClickSalesItemManual returns at once, and the exit and mode buttons do nothing, while it
     * is set.
     */
    private boolean screenLockMode = false;
    /**
     * Id of the order being edited. It is empty for a new order until submitOrder saves it and
     * writes the saved id here, which the payment and split screens then receive.
     */
    private String orderHId;
    /**
     * Check number sent with every coupon request, with underscores removed. It is the loaded
     * order's own id, or for a new order an id from getNewHdateMasterIdForCoupon, so coupons can
     * be reserved before the order is ever saved.
     */
    private String reqCouponOrderHId;     
    /**
     * True shows the summary pane, false the order list. onClickTotalDueFrm flips it before
     * applying it, so callers set it to true and then call that method to land on the list.
     */
    private boolean orderSummaryMode = false;
    
	/**
	 * Lines shown in the sales list in display order; selectedOrderItemPosition indexes into it.
	 * refresh fills it from orderCheck, and afterwards the void and quantity actions add or remove
	 * entries here by hand after changing orderCheck, so both must be updated together.
	 */
	List<OrderItem> orderItems;
	/**
	 * Line added or rebuilt most recently. Set members, modifiers, packages and appointment
	 * commissions attach to it, and the set-menu and modifier cancel buttons set its quantity to
	 * zero.
	 */
	private OrderItem lastestOrderItem;
    /**
     * Coupon number and id of each order discount as loaded by refresh. voidReq leaves these
     * coupons alone and returns only discount coupons added after loading.
     */
    List<OrderDiscount> bakupOrderDiscountLists;
    /**
     * Coupon number and id of each line as loaded by refresh. voidReq matches lines against these
     * by id so that coupons already on saved lines are not returned again.
     */
    List<OrderItem> bakupOrderItems;

	/**
	 * Added to empBtnViewList in this order in init, so entry i of an employee page binds to the
	 * i-th button.
	 */
	@ViewById SalonEmployeeBtnView empBtn1, empBtn2, empBtn3, empBtn4, empBtn5, empBtn6, empBtn7,
                                   empBtn8, empBtn9;
	List<SalonEmployeeBtnView> empBtnViewList;
	@ViewById View empMvLeftBg, empMvRightBg;

	@ViewById SalonFunctionBtnView funcBtn1, funcBtn2, funcBtn3, funcBtn4, funcBtn5, funcBtn6;
	List<SalonFunctionBtnView> funcBtnViewList;

	@ViewById Button checkInBtn, checkOutBtn;
	
	@ViewById TextView customerName, customerPoint, lastVisit, nTabInfo, addTitle, balance;
    @ViewById LinearLayout customerPointFrm, customerInfoForm;
	@ViewById View customerPointLbl;

	@ViewById Button voidLineItem, voidAll;
	@ViewById LinearLayout manualLayout;
	/**
	 * The item discount and price change tabs are grouped in init so one is checked at a time;
	 * osSalesDiscountBtn and osTipBtn show whether an order discount and a pre-tip are present.
	 */
	@ViewById ToggleButton itemDiscountBtn, priceChangeBtn, osSalesDiscountBtn, 
						   osTipBtn;
	@ViewById ManualItemDiscountLayout itemDiscountLayout;
	@ViewById ManualPriceChangeLayout priceChangeLayout;

	@ViewById ListView salesListView;
	@Bean SalesListAdapter salesListAdapter;
	@ViewById View minusSeatBtn, plusSeatBtn;
	@ViewById Button mlayoutBackBtn, orderBtn;
	@ViewById LinearLayout rightContentLayout;

	/**
	 * Holds only the item discount and price change tab buttons, keeping exactly one of the two
	 * checked.
	 */
	ToggleButtonGroupToggler menuGrpToggler;
	@Bean CommonUtil commonUtil;
	
	@App DefaultApp defaultApp;
	@Pref MyPrefs_ myPrefs;
	@Bean NetManager netManager;
	private DeviceController _deviceCtrl;
    /**
     * Item codes present on any order line, rebuilt by updateMenuSelect. getMenuItemUI reads it so
     * that buttons of items already on the order appear checked after paging.
     */
    private Map<String, Boolean> itemSelectMap = new HashMap<String, Boolean>();
	/**
	 * Set once measureBtnUnit has sized and placed the item buttons. The first refresh measures
	 * and then loads menu groups; later refreshes load them directly.
	 */
	private boolean isMeasured = false;
	/**
	 * True while the manual panel for item discount and price change replaces the menu and the
	 * function buttons.
	 */
	private boolean manualMode = false;
	
	@ViewById LinearLayout salesListFrm, salesSummaryFrm;
	@ViewById View totalDueFrm, salesEmployeeTitle, salesPriceTitle,
			       salesServiceNameTitle, salesFrameLine, topFrm;
	@ViewById EditText salesMemoText;
	@ViewById View salesMemoLbl;
	@ViewById TextView toggleSalesSummeryBtn;
	
    @ViewById TextView osOrderAmount, osSubTotal, osTax, osDiscount, osBalance, osTip;
	@ViewById TextView osOrderAmountTxt, osSubTotalTxt, osTaxTxt, 
					   osDiscountTxt, osBalanceTxt, osTipTxt;
	@ViewById TextView osTotalAmount, osTotalAmountTxt, osTotalDue, osTotalDueTxt, 
					   osTotalReceived, osTotalReceivedTxt;
	
	
	
	/**
	 * Appointment index from the refresh arguments; -1 means none, and any value above -1 makes
	 * refresh fill the order from that appointment.
	 */
	private int appointmentIdx = -1;
    /**
     * When true and refresh creates a new order, the app's current customer is copied into the
     * order and then cleared in the app.
     */
    private boolean fromCustomer = false;         
	
	
	@ViewById LinearLayout menuLayout;
	@ViewById LinearLayout menuGrpFrm;
	@ViewById MenuGrpView menuGrpBtn1, menuGrpBtn2, menuGrpBtn3, menuGrpBtn4, menuGrpBtn5;
	/**
	 * Index in this list is the locx value of a menu group; getMenuGrpData binds each group to the
	 * button at that index.
	 */
	List<MenuGrpView> menuGrpBtnViewList;
    @ViewById MenuItemView menuItemBtn1, menuItemBtn2, menuItemBtn3, menuItemBtn4, menuItemBtn5,
                           menuItemBtn6, menuItemBtn7, menuItemBtn8, menuItemBtn9, menuItemBtn10;
    @ViewById MenuItemView menuItemBtn11, menuItemBtn12, menuItemBtn13, menuItemBtn14, menuItemBtn15,
                           menuItemBtn16, menuItemBtn17, menuItemBtn18, menuItemBtn19;
	/**
	 * Item buttons indexed by row, then column, matching MenuItem locy and locx. The fourth row
	 * holds four buttons, so valid positions are rows 0 to 3 with columns 0 to 4, except column 4
	 * of row 3.
	 */
	List<List<MenuItemView>> menuItemBtnViewList;
	@ViewById View menuItemBtnBg1, menuItemBtnBg2, menuItemBtnBg3, menuItemBtnBg4, menuItemBtnBg5, 
	               menuItemBtnBg6, menuItemBtnBg7, menuItemBtnBg8, menuItemBtnBg9, menuItemBtnBg10;
	@ViewById View menuItemBtnBg11, menuItemBtnBg12, menuItemBtnBg13, menuItemBtnBg14, menuItemBtnBg15, 
	               menuItemBtnBg16, menuItemBtnBg17, menuItemBtnBg18, menuItemBtnBg19;
	/**
	 * Placeholder views laid out by the XML. measureBtnUnit and clearMenuItemBtnStatus copy their
	 * size onto the item buttons, which are positioned by translation inside menuItemLayout.
	 */
	List<List<View>> menuItemBtnBgViewList;
	@ViewById FrameLayout menuItemLayout;
	@ViewById View menuItemMvLeftBg, menuItemMvRightBg;
	@ViewById View roomBtn;
	/**
	 * One-based page of items in the current group; reset to 1 whenever a group is chosen or
	 * loaded by default.
	 */
	private int currMenuItemPage = 1;
	private List<MenuGrp> menuGrpList;
	/**
	 * Items of the current group page, written by getMenuItemThread in the background and read by
	 * getMenuItemUI and updateMenuSelect on the UI thread.
	 */
	private List<MenuItem> menuItemList;
	
	@ViewById LinearLayout functionLayout, salesFuncBtnsLayout;
	@ViewById LinearLayout setMenuLayout, modifierMenuLayout;
	
	@ViewById ListView setmenuListView;
	/**
	 * Set groups of the item being configured; getSetitemData clears and refills it in place and
	 * then notifies the adapter built on it.
	 */
	private List<Setitem> setitemList;
	private SetmenuGrpListAdapter setmenuGrpListAdapter;
	/**
	 * View id of the checked menu group button, or -1. A default group sets it from its group code
	 * parsed as an int, and the button is found by that id, so group button ids are expected to
	 * equal their group codes.
	 */
	private int lastSelMenuGrpBtnId = -1;
	/**
	 * Group code that the item paging buttons reload from.
	 */
	private String currnMenuGrpCode = "";
	
	@ViewById ListView modifiermenuListView, modifierAddpriceListView;
	private List<ModifierGrpBase> modifieritmList;
	@Bean ModifierGrpBaseListAdapter modifiermenuListAdapter;
	
	private List<ModifierAddpriceBase> modifierAddpriceBaseList;
	@Bean ModifierAddpriceBaseListAdapter modifieritmAddpriceBaseListAdapter;
	
	@ViewById Button cancelModifierMenuBtn, okModifierMenuBtn;
	
	/**
	 * Order model for the current check, replaced in refresh. Adding, voiding, discounting and
	 * recalculating all go through it, and most methods dereference it without a null check, so
	 * refresh must have run first.
	 */
	private OrderCheck orderCheck;
	
	@Bean SecurityChecker securityChkr;
	
	private DiscountOrderDlgFragment discountOrderDlg;
	private PretipDlgFragment pretipDlg;
	
	@Bean TenderPaymentControllerFactory paymentCtrlFactory;
	/**
	 * Kept as a field, unlike the cash controller, so onActivityResult can forward activity
	 * results to the card payment flow.
	 */
	private TenderPaymentBaseController cardPaymentCtrl;
    /**
     * Bundle key. onClickCreditBtn sets it to true so that refresh, after reloading the saved
     * order, opens the card payment dialog.
     */
    private String IS_SHOW_CARDPAYMENT_DIALOG = "IS_SHOW_CARDPAYMENT_DIALOG";

	@ViewById SalonSalesCouponLayout couponLayout;
	@ViewById LinearLayout messageLayout;
	
	@ViewById Button cashBtn;
	@ViewById Button creditBtn;
	
	@ViewById Button qtyChange;
	
	// Rebuilds the coupon layout when a MSG_REFRESH_COUPON_LAYOUT message arrives
	private Handler refreshCouponLayoutHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_REFRESH_COUPON_LAYOUT) {
				// Handler() binds to the looper of the thread that constructs the fragment, so the
				// layout is rebuilt on that thread instead of inside the network callback. Other
				// message codes are ignored.
				updateOrderItemPackageToCouponLayout();
			}
		}
	};
	
	/**
	 * Set just before switching to the customer screen. While set, onHiddenChanged leaves the
	 * Bluetooth card reader running; refresh clears it.
	 */
	private boolean isShowingSalonCustomer = false;
	/**
	 * Discount whose coupon voidReq is returning. It stays on the order until the server accepts
	 * the return, and the success branch then removes it and clears both fields.
	 */
	OrderDiscount voidOrderDiscount = null;
	boolean isVoidOrderDiscount = false;
		
    /**
     * Builds through the generated SalonSalesBaseFragment_ subclass, which carries the injected
     * views and beans that the annotations on this class declare.
     */
    public static SalonSalesBaseFragment newInstance() {
    	return SalonSalesBaseFragment_.builder().build();
    }

    public SalonSalesBaseFragment() {
    }

	/**
	 * Runs after view injection. It gathers the injected buttons into lists indexed the way data
	 * positions refer to them, binds orderItems to the sales list, and wires the callbacks of the
	 * set-menu, modifier, discount, price-change and coupon panels. It creates orderItems and the
	 * backup lists but not orderCheck, so refresh must run before any of these callbacks fires. An
	 * exception is printed and the remaining wiring is skipped.
	 */
	@AfterViews
	public void init(){

		try {

			_deviceCtrl = DeviceController.getInstance();

			// メニューグループ ボタンViewリスト設定
			menuGrpBtnViewList = new ArrayList<MenuGrpView>();
			menuGrpBtnViewList.add(menuGrpBtn1);
			menuGrpBtnViewList.add(menuGrpBtn2);
			menuGrpBtnViewList.add(menuGrpBtn3);
			menuGrpBtnViewList.add(menuGrpBtn4);
			menuGrpBtnViewList.add(menuGrpBtn5);

			// メニューアイテム 背景ボタンViewリスト設定
			menuItemBtnBgViewList = new ArrayList<List<View>>();
			// Rows of five, five, five and four placeholders. measureBtnUnit relies on this shape
			// when it looks one column right and one row down to measure double-size buttons.
			List<View> _1stBgRow = new ArrayList<View>();
			_1stBgRow.add(menuItemBtnBg1);
			_1stBgRow.add(menuItemBtnBg2);
			_1stBgRow.add(menuItemBtnBg3);
			_1stBgRow.add(menuItemBtnBg4);
			_1stBgRow.add(menuItemBtnBg5);
			menuItemBtnBgViewList.add(_1stBgRow);
			List<View> _2ndBgRow = new ArrayList<View>();
			_2ndBgRow.add(menuItemBtnBg6);
			_2ndBgRow.add(menuItemBtnBg7);
			_2ndBgRow.add(menuItemBtnBg8);
			_2ndBgRow.add(menuItemBtnBg9);
			_2ndBgRow.add(menuItemBtnBg10);
			menuItemBtnBgViewList.add(_2ndBgRow);
			List<View> _3rdBgRow = new ArrayList<View>();
			_3rdBgRow.add(menuItemBtnBg11);
			_3rdBgRow.add(menuItemBtnBg12);
			_3rdBgRow.add(menuItemBtnBg13);
			_3rdBgRow.add(menuItemBtnBg14);
			_3rdBgRow.add(menuItemBtnBg15);
			menuItemBtnBgViewList.add(_3rdBgRow);
			List<View> _4thBgRow = new ArrayList<View>();
			_4thBgRow.add(menuItemBtnBg16);
			_4thBgRow.add(menuItemBtnBg17);
			_4thBgRow.add(menuItemBtnBg18);
			_4thBgRow.add(menuItemBtnBg19);
			menuItemBtnBgViewList.add(_4thBgRow);

			// メニューアイテムボタン Viewリスト設定
			menuItemBtnViewList = new ArrayList<List<MenuItemView>>();
			List<MenuItemView> _1stRow = new ArrayList<MenuItemView>();
			_1stRow.add(menuItemBtn1);
			_1stRow.add(menuItemBtn2);
			_1stRow.add(menuItemBtn3);
			_1stRow.add(menuItemBtn4);
			_1stRow.add(menuItemBtn5);
			menuItemBtnViewList.add(_1stRow);
			List<MenuItemView> _2ndRow = new ArrayList<MenuItemView>();
			_2ndRow.add(menuItemBtn6);
			_2ndRow.add(menuItemBtn7);
			_2ndRow.add(menuItemBtn8);
			_2ndRow.add(menuItemBtn9);
			_2ndRow.add(menuItemBtn10);
			menuItemBtnViewList.add(_2ndRow);
			List<MenuItemView> _3rdRow = new ArrayList<MenuItemView>();
			_3rdRow.add(menuItemBtn11);
			_3rdRow.add(menuItemBtn12);
			_3rdRow.add(menuItemBtn13);
			_3rdRow.add(menuItemBtn14);
			_3rdRow.add(menuItemBtn15);
			menuItemBtnViewList.add(_3rdRow);
			List<MenuItemView> _4thRow = new ArrayList<MenuItemView>();
			_4thRow.add(menuItemBtn16);
			_4thRow.add(menuItemBtn17);
			_4thRow.add(menuItemBtn18);
			_4thRow.add(menuItemBtn19);
			menuItemBtnViewList.add(_4thRow);

			// 従業員ボタン Viewリスト設定
			empBtnViewList = new ArrayList<SalonEmployeeBtnView>();
			// Entry i receives the i-th employee of the current page in getEmployeeData; buttons
			// past the page are cleared there.
			empBtnViewList.add(empBtn1);
			empBtnViewList.add(empBtn2);
			empBtnViewList.add(empBtn3);
			empBtnViewList.add(empBtn4);
			empBtnViewList.add(empBtn5);
			empBtnViewList.add(empBtn6);
			empBtnViewList.add(empBtn7);
			empBtnViewList.add(empBtn8);
			empBtnViewList.add(empBtn9);

			// 機能ボタン Viewリスト設定
			funcBtnViewList = new ArrayList<SalonFunctionBtnView>();
			funcBtnViewList.add(funcBtn1);
			funcBtnViewList.add(funcBtn2);
			funcBtnViewList.add(funcBtn3);
			funcBtnViewList.add(funcBtn4);
			funcBtnViewList.add(funcBtn5);
			funcBtnViewList.add(funcBtn6);

			// refresh clears and refills this same list instead of assigning a new one, so the
			// adapter set here keeps showing the current order.
			orderItems = new ArrayList<OrderItem>();
			bakupOrderItems = new ArrayList<OrderItem>();
			bakupOrderDiscountLists = new ArrayList<OrderDiscount>();
			salesListAdapter.setItems(orderItems);
			salesListView.setAdapter(salesListAdapter);
			// Tapping the selected row again clears the selection to -1 and empties the manual
			// panels; tapping any other row selects it and loads it into the discount and price
			// panels. The adapter is invalidated so row highlighting follows the new position.
			salesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> adaptor, View view, int position,
						long id) {

					if (selectedOrderItemPosition == position) {
						selectedOrderItemPosition = -1;

						setOrderItemForManual(null);

					} else {
						selectedOrderItemPosition = position;

						setOrderItemForManual(orderItems.get(selectedOrderItemPosition));
					}

					salesListAdapter.notifyDataSetInvalidated();
					// Besides totals, this redraws the employee buttons, which then show the
					// commissions of the newly selected line.
					updateOrderTotalInfo();
				}
			});

			/// --- セットメニュー
			totalSelectedSetitemCnt = 0;
			setitemList = new ArrayList<Setitem>();
			setmenuGrpListAdapter = new SetmenuGrpListAdapter(getActivity(), setitemList);
			// Each pick or cancel of a set member goes through addSetitemToOrderItem on the latest
			// line, and the returned line is kept as the latest so later picks attach to it.
			setmenuGrpListAdapter.setCallback(new ICallback<SetitemMember>() {

				@Override
				public void call(SetitemMember _setitemMember) throws Exception {

					OrderItem _orderItem = orderCheck.addSetitemToOrderItem(lastestOrderItem,
							_setitemMember);
					lastestOrderItem = _orderItem;

					salesListAdapter.notifyDataSetChanged();

					updateOrderTotalInfo();

					// セットアイテムの選択数を増減する
					if (_setitemMember.isCanceled()) {
						// Example: picking three members and cancelling one leaves the count at 2,
						// which closes the panel only when there are at most two set groups.
						totalSelectedSetitemCnt = totalSelectedSetitemCnt - 1;
					} else {
						totalSelectedSetitemCnt = totalSelectedSetitemCnt + 1;
					}
				}
			});
			setmenuListView.setAdapter(setmenuGrpListAdapter);

			/// --- 修飾子
			selectedModifierEntityViewId = -1;
			modifierEntitySelectedMap = new HashMap<Integer, Boolean>();
			modifieritmList = new ArrayList<ModifierGrpBase>();
			modifiermenuListAdapter.setModifierGrpBaseList(modifieritmList);
			// Runs when a modifier entity is tapped. An entity with a committed price is
			// cancelled: a cancel record goes to the order and its group's selection count drops
			// by one. For a new entity, the previous entity is unchecked only if it had nothing
			// committed. In both cases the add-price list is then reloaded with the tapped
			// entity's prices if its button is still checked, or left empty.
			modifiermenuListAdapter.setCallback(new ICallback<ModifierEntityBaseView>() {

				@Override
				public void call(ModifierEntityBaseView result) throws Exception {
					if (result != null) {

						// A missing entry counts as not selected.
						Boolean isSelected = modifierEntitySelectedMap.get(result.getId());
						isSelected = isSelected == null ? false : isSelected;

						// 修飾子アイテム情報を取得
						ModifierEntityBase modifierEntityBase = result.getModifierEntityBase();

						// 既に選択されていた場合
						if (isSelected) {

							// 選択をキャンセルする情報を作成
							ModifierAddpriceBase modifierAddpriceBase = new ModifierAddpriceBase();
							modifierAddpriceBase
									.setModifierGrpCode(modifierEntityBase.getModifierGrpCode());
							modifierAddpriceBase
									.setModifierEntityCode(modifierEntityBase
											.getModifierEntityCode());
							modifierAddpriceBase.setCanceled(true);

							// Removing the entry lets the entity be chosen again and keeps
							// onClickOkModifierMenuBtn from counting it.
							modifierEntitySelectedMap.remove(result.getId());

							// 修飾子グループの選択数を1つ減らす
							ModifierGrpBaseView _modifieritmGrpView = (ModifierGrpBaseView) modifiermenuListView
									.findViewById(Integer.parseInt(result
											.getModifierEntityBase().getModifierGrpCode()));
							_modifieritmGrpView.modSelectedCount(-1);

							updateModifieritemOrderInfo(modifierAddpriceBase);
						} else {
							// 前のエンティティViewのボタンを初期状態に変更
							if (selectedModifierEntityViewId > -1) {

								ModifierEntityBaseView beforeView = (ModifierEntityBaseView) modifiermenuListView
										.findViewById(selectedModifierEntityViewId);
								if (beforeView != null) {

									Boolean isBeforeViewSelected = modifierEntitySelectedMap
											.get(beforeView.getId());
									isBeforeViewSelected = isBeforeViewSelected == null ? false
											: isBeforeViewSelected;

									// 前と違うViewを選択した場合
									if (selectedModifierEntityViewId != result.getId()
											&& isBeforeViewSelected == false) {

										beforeView.setBtnChecked(false);
									}
								}
							}
						}
						// Stored after both branches so the add-price listener knows which entity
						// its rows belong to.
						selectedModifierEntityViewId = result.getId();

						Log.d("SalonSalesBaseFragment", "entity clicked!!" + result.getId());

						// Cleared and refilled in place, then the adapter is notified; when the
						// tapped entity ended unchecked, the price list stays empty.
						modifierAddpriceBaseList.clear();
						if (result.isBtnChecked()) {

							modifierAddpriceBaseList.addAll(modifierEntityBase
									.getModifierAddpriceBaseList());
						}
						modifieritmAddpriceBaseListAdapter.notifyDataSetChanged();

					}
				}
			});
			modifiermenuListView.setAdapter(modifiermenuListAdapter);
			selectedModifierAddpriceViewId = -1;
			modifierAddpriceBaseList = new ArrayList<ModifierAddpriceBase>();
			modifieritmAddpriceBaseListAdapter
					.setModifierAddpriceBaseList(modifierAddpriceBaseList);
			modifierAddpriceListView.setAdapter(modifieritmAddpriceBaseListAdapter);

			// Runs when an add-price row is tapped. If the current entity has no committed price,
			// the group count is raised by one; when modSelectedCount accepts it the entity is
			// marked committed and the price goes to the order, otherwise the entity is unchecked
			// and nothing is sent. If the entity is already committed, another row replaces the
			// price on the order, and the same row again only unchecks the entity view.
			modifierAddpriceListView
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position,
								final long id) {

							try {
								ModifierAddpriceBaseView addpriceView = (ModifierAddpriceBaseView) view;

								// 修飾子グループViewを取得
								ModifierGrpBaseView _modifieritmGrpView = (ModifierGrpBaseView) modifiermenuListView
										.findViewById(Integer.parseInt(addpriceView
												.getModifierAddpriceBase().getModifierGrpCode()));

								if (modifierEntitySelectedMap
										.get(selectedModifierEntityViewId) == null) {

									if (_modifieritmGrpView.modSelectedCount(+1)) {

										// 修飾子グループが選択項目の限界内の場合
										// 選択Viewを保存する。
										selectedModifierAddpriceViewId = addpriceView.getId();
										modifierEntitySelectedMap.put(
												selectedModifierEntityViewId, true);

										// 修飾子の値段と名前が決まった場合
										// 左のオーダーチェックに情報を送ることになる。
										updateModifieritemOrderInfo(addpriceView
												.getModifierAddpriceBase());
									} else {

										// 修飾子グループが選択項目の限界を超えた場合
										// 前の選択を無くす。
										ModifierEntityBaseView beforeView = (ModifierEntityBaseView) modifiermenuListView
												.findViewById(selectedModifierEntityViewId);
										if (beforeView != null) {

											Boolean isBeforeViewSelected = modifierEntitySelectedMap
													.get(beforeView.getId());
											isBeforeViewSelected = isBeforeViewSelected == null ? false
													: isBeforeViewSelected;

											beforeView.setBtnChecked(false);
										}
									}
								} else {

									if (selectedModifierEntityViewId > -1) {

										if (selectedModifierAddpriceViewId != addpriceView.getId()) {

											selectedModifierAddpriceViewId = addpriceView.getId();

											updateModifieritemOrderInfo(addpriceView
													.getModifierAddpriceBase());

										} else {

											ModifierEntityBaseView beforeView = (ModifierEntityBaseView) modifiermenuListView
													.findViewById(selectedModifierEntityViewId);
											if (beforeView != null) {

												Boolean isBeforeViewSelected = modifierEntitySelectedMap
														.get(beforeView.getId());
												isBeforeViewSelected = isBeforeViewSelected == null ? false
														: isBeforeViewSelected;

												beforeView.setBtnChecked(false);
											}
										}
									}

								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});

			// 割引 or 値段変更
			menuGrpToggler = new ToggleButtonGroupToggler();
			menuGrpToggler.addGroup(itemDiscountBtn.getId(), itemDiscountBtn);
			menuGrpToggler.addGroup(priceChangeBtn.getId(), priceChangeBtn);
			// The item discount tab starts checked.
			menuGrpToggler.changeToggle(itemDiscountBtn.getId());

			// Applies the discount picked in the item discount panel to the selected line by
			// copying its name, section and type and letting updateOrderItem recalculate the line.
			// A null result or no selected line changes nothing.
			itemDiscountLayout.setCallback(new ICallback<OrderItemDiscount>() {

				@Override
				public void call(OrderItemDiscount result) throws Exception {

					if (result != null && selectedOrderItemPosition != -1) {
						OrderItem _orderItem = orderItems.get(selectedOrderItemPosition);
						_orderItem.setDcName(result.getName());
						_orderItem.setDiscountSection(result.getDiscountSection());
						_orderItem.setDiscountType(result.getDiscountType());

						orderCheck.updateOrderItem(_orderItem);

						salesListAdapter.notifyDataSetChanged();

						updateOrderTotalInfo();
					}

				}
			});

			// Copies the new price and set-menu lines onto the selected line. Unlike the discount
			// callback, the line returned by updateOrderItem becomes lastestOrderItem, so later
			// set or modifier picks attach to the repriced line.
			priceChangeLayout.setCallback(new ICallback<OrderItem>() {

				@Override
				public void call(OrderItem result) throws Exception {

					if (result != null && selectedOrderItemPosition != -1) {

						OrderItem _orderItem = orderItems.get(selectedOrderItemPosition);
						_orderItem.setPrice(result.getPrice());
						_orderItem.setSetmenuOrderItemList(result.getSetmenuOrderItemList());

						lastestOrderItem = orderCheck.updateOrderItem(_orderItem);

						salesListAdapter.notifyDataSetChanged();

						updateOrderTotalInfo();
					}

				}
			});

			// Runs when a coupon or package is picked in the coupon layout. A package adds its
			// item as a new line, adds the item's set members when its subprocess type is "E", and
			// then records the package on that new line. Any other coupon goes to
			// addCouponToOrder, which reserves it on the server before touching the order.
			couponLayout.setSelectItemClickCallback(new ICallback<BaseCouponSimple>() {

				@Override
				public void call(BaseCouponSimple couponSimple) throws Exception {

					if (couponSimple instanceof PackageSimple) {
						PackageSimple simple = (PackageSimple) couponSimple;

						Item item = defaultApp.itemBL.getItemByCode(simple.getItemCode());

						addItem(item);

						if (item.getSubprocessType().equals("E")) {
							addPackageSetMenuItem(item.getItemCode());
						}

						// クーポン情報を設定
						addOrderItemPackage(simple);
					} else {
						CouponSimple simple = (CouponSimple) couponSimple;
						addCouponToOrder(simple);
					}

				}
			});

			// Runs when a coupon or package is cancelled in the coupon layout. A package is
			// cancelled by selecting the first line with the package's sno and running the
			// void-line flow, which asks for its own security grant. Any other coupon is returned
			// to the server first, and the order is changed only in cancelCouponCallback after
			// success.
			couponLayout.setCancelCallback(new ICallback<BaseCouponSimple>() {

				@Override
				public void call(BaseCouponSimple couponSimple) throws Exception {

					if (couponSimple instanceof PackageSimple) {
						PackageSimple simple = (PackageSimple) couponSimple;

						// パッケージのオーダー行を選択して取り消す
						int idx = 0;
						for (OrderItem orderItem : orderItems) {
							if (orderItem.getSno() == simple.getSno()) {
								selectedOrderItemPosition = idx;
								break;
							}
							++idx;
						}
						onClickVoidLine();

					} else {
						CouponSimple simple = (CouponSimple) couponSimple;

						// useCount is sent with the cancel request. A Discount coupon sends -1. A
						// PackageItem coupon sends minus one for each order row whose item matches a
						// target and carries a coupon number; two such rows give -2. Any other
						// type sends 0.
						int useCount = 0;

						try {
							E_CouponType couponType = E_CouponType.getFromInteger(simple.getType());
							switch (couponType) {
							case Discount:
								useCount = -1;
								break;
							case PackageItem:
								E_CouponTargetItem targetItem = E_CouponTargetItem
										.getFromInteger(simple.getTargetItem());
								switch (targetItem) {
								case ItemGroup:
									// Each target group is expanded to its menu items, so a line
									// counts once for every group entry that lists its item code
									// and carries a coupon.
									for (OrderItem orderItem : orderItems) {
										for (KeyValue keyValue : simple.getTargetItemCodeList()) {
											for (MenuItem menuItem : defaultApp.itemBL
													.getMenuItemListByItemGrpCode(keyValue.getKey())) {
												if (orderItem.getItemCode().equals(
														menuItem.getItemCode())
														&& !StringUtils.isEmpty(orderItem
																.getCouponNo())) {
													--useCount;
												}
											}
										}
									}
									break;
								case Item:
									for (OrderItem orderItem : orderItems) {
										for (KeyValue keyValue : simple.getTargetItemCodeList()) {
											if (orderItem.getItemCode().equals(keyValue.getKey())
													&& !StringUtils.isEmpty(orderItem.getCouponNo())) {
												--useCount;
											}
										}
									}
									break;
								default:
									break;
								}
								break;
							default:
								break;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

						// The negative useCount travels through reqCouponAdd; the local lines or
						// discount are cleared only in cancelCouponCallback after a success
						// response.
						CouponSaleInfo coupon = new CouponSaleInfo();
						coupon.setCouponNo(simple.getCouponNo());
						// Every coupon request in this class sends the check number with
						// underscores removed.
						coupon.setCheckNo(reqCouponOrderHId.replace("_", ""));
						coupon.setUseCount(useCount);
						coupon.setEmployeeCode(DefaultActivity.EMP_CODE);

						CouponSaleRequest req = new CouponSaleRequest();
						req.setStoreCode(DefaultActivity.storeCode);
						req.setPosID(DefaultActivity.POS_CODE);
						req.setCoupon(coupon);

						netManager.reqCouponAdd(getActivity(), req,
								new ICallback<CouponResponse>() {

									@Override
									public void call(CouponResponse result) throws Exception {

										// A null response gets a fixed language message; a
										// non-success response shows the server's own message.
										if (result == null) {

											final MessageDlgFragment msgDialog = MessageDlgFragment_
													.builder().build();
											msgDialog
													.setMsgTxt(defaultApp.lang
															.get(6585));
											msgDialog.setCallbackOk(new ICallback<Void>() {

												@Override
												public void call(Void result)
														throws Exception {
													msgDialog.dismiss();
												}
											});
											msgDialog.show(getFragmentManager(), "MSG_DIALOG");

										} else {

											E_ResponseCode responseCode = E_ResponseCode
													.getFromInteger(result.getResponseCode());
											if (responseCode == E_ResponseCode.Success) {

												cancelCouponCallback(simple);

											} else {

												final MessageDlgFragment msgDialog = MessageDlgFragment_
														.builder().build();
												msgDialog.setMsgTxt(result.getMessage());
												msgDialog.setCallbackOk(new ICallback<Void>() {

													@Override
													public void call(Void result) throws Exception {
														msgDialog.dismiss();
													}
												});
												msgDialog.show(getFragmentManager(),
														"MSG_DIALOG");
											}
										}
									}
								});
					}

				}
			});

			// Closes the coupon layout that the screen lock function opens, restores the right
			// content and function buttons, and clears screenLockMode.
			couponLayout.setBackClickCallBack(new ICallback<Void>() {

				@Override
				public void call(Void result) throws Exception {
					rightContentLayout.setVisibility(View.VISIBLE);
					manualLayout.setVisibility(View.GONE);
					couponLayout.setVisibility(View.GONE);
					functionLayout.setVisibility(View.VISIBLE);
					messageLayout.setVisibility(View.GONE);
					screenLockMode = false;

				}
			});

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

    /**
     * Binds language entries to labels and buttons by numeric id. refresh calls it each time, so
     * texts follow the current language setting.
     */
    private void initLang() {
        defaultApp.initViewLang(
                new LangItem(nTabInfo, 6802),
                new LangItem(salesServiceNameTitle, 6803),

                new LangItem(creditBtn, 5768),
                new LangItem(salesPriceTitle, 1218),
                new LangItem(salesEmployeeTitle, 1009),
                new LangItem(voidAll, 6459),
                new LangItem(toggleSalesSummeryBtn, 5275),
                new LangItem(salesMemoLbl, 1146),
                new LangItem(voidLineItem, 5816),

                new LangItem(roomBtn, 6804),
                new LangItem(cashBtn, 1584),
                new LangItem(checkInBtn, 1742),
                new LangItem(checkOutBtn, 6801),
                new LangItem(mlayoutBackBtn, 6485),
                new LangItem(itemDiscountBtn, 1612),
                new LangItem(priceChangeBtn, 1697),
                new LangItem(addTitle, 1138),
                new LangItem(cancelModifierMenuBtn, 1254),
                new LangItem(okModifierMenuBtn, 5110)
        );
    }


    /**
     * Resets the sales screen and loads the order described by the given arguments,
     * or a new order when no arguments are given.
     *
     * @param args
     */

    @UiThread
    public void refresh(Bundle args) {
        // Through @UiThread the body runs on the UI thread, posted there when called from another
        // thread. The lock and customer flags are cleared first so that the manual panel toggle
        // below is not skipped.
        isShowingSalonCustomer = false;
        screenLockMode = false;
        Log.d("SalonSalesBaseFragment", "refresh() --");
        try {
            // Missing keys fall back to empty strings, false and -1, so a Bundle holding only
            // orderHId loads that order with no serving employee override and no appointment.
            if (args != null) {
                orderHId = args.getString("orderHId", "");
                servingEmpCode = args.getString("servingEmpCode", "");
                fromCustomer = args.getBoolean("fromCustomer", false);
                appointmentIdx = args.getInt("appointmentIdx", -1);

                Log.d("SalonSalesBaseFragment", "-----------------------------------------------------");
                Log.d("SalonSalesBaseFragment", "orderHId ::: " + orderHId);
                Log.d("SalonSalesBaseFragment", "servingEmpCode ::: " + servingEmpCode);
                Log.d("SalonSalesBaseFragment", "fromCustomer ::: " + fromCustomer);
                Log.d("SalonSalesBaseFragment", "appointmentIdx ::: " + appointmentIdx);
                Log.d("SalonSalesBaseFragment", "-----------------------------------------------------");
            } else {
                // Without arguments every input resets, including busiSection, which gives a new
                // empty order.
                orderHId = "";
                busiSection = "BS102";
                servingEmpCode = "";
                appointmentIdx = -1;
                fromCustomer = false;
            }

            // The payment factory is bound to this fragment before any payment controller is
            // created from it.
            paymentCtrlFactory.init(this);
            setTheme();
            initLang();

            // Setting manualMode to true before the toggle makes it land on false, which closes
            // the manual panel and restores the menu; setting orderSummaryMode to true before
            // onClickTotalDueFrm likewise lands on the order list.
            manualMode = true;
            onClickSalesItemManual();
            orderSummaryMode = true;
            onClickTotalDueFrm();


            // The displayed lines, selection and previous order are dropped before the next order
            // loads.
            orderItems.clear();
            selectedOrderItemPosition = -1;
            orderCheck = null;
            customerName.setText(defaultApp.lang.get(5745));
            lastVisit.setText("");
            customerPoint.setText("");
            // An existing order is loaded by id and its own id becomes the coupon check number; a
            // new order gets a fresh coupon id from the order logic.
            if (!StringUtils.isEmpty(orderHId)) {
                orderCheck = defaultApp.orderBL.getOrderByOrderHId(orderHId);
                reqCouponOrderHId = orderCheck.getOrderH().get_id();
            } else {
                reqCouponOrderHId = defaultApp.orderBL.getNewHdateMasterIdForCoupon();
            }
            // A new order created from the customer screen takes the app's current customer, which
            // is then cleared so a later new order does not reuse it.
            if (orderCheck == null) {
                orderCheck = defaultApp.orderBL.createNewOrderCheck(null, busiSection);
                if (fromCustomer) {
                    orderCheck.getOrderH().setSelectedOrderCustomer(defaultApp.orderBL.customerInfoToOrderCustomer(defaultApp.getCurrCustomerInfo()));
                    defaultApp.setCurrCustomerInfo(null);
                }
            }
            // Saved lines are shown and their coupon state backed up; an order with no saved lines
            // shows its new lines and empties both backups.
            if(orderCheck.getCurrentOrderItemList().size()> 0) {
                orderItems.addAll(orderCheck.getCurrentOrderItemList());
                // keep the coupon numbers and ids of the loaded items
                bakupOrderItems.clear();
                for (int i = 0; i < orderItems.size(); i++) {
                    // Only the coupon number and id are copied; voidReq later matches lines by id
                    // and discounts by coupon number.
                    OrderItem tempOrderItem = new OrderItem();
                    tempOrderItem.setCouponNo(orderItems.get(i).getCouponNo());
                    tempOrderItem.set_id(orderItems.get(i).get_id());
                    bakupOrderItems.add(tempOrderItem);
                }
                // keep the coupon numbers and ids of the loaded discounts
                bakupOrderDiscountLists.clear();
                // Discount backups are taken only when the order has saved lines, so an order
                // without saved lines keeps empty backups and voidReq treats all its coupon
                // discounts as added in this session.
                for (int i = 0; i < orderCheck.getOrderH().getOrderDiscounts().size(); i++) {
                    OrderDiscount temp = orderCheck.getOrderH().getOrderDiscounts().get(i);
                    OrderDiscount tempOrderDiscount = new OrderDiscount();
                    tempOrderDiscount.setCouponNo(temp.getCouponNo());
                    tempOrderDiscount.set_id(temp.get_id());
                    bakupOrderDiscountLists.add(tempOrderDiscount);
                }
            }else{
                bakupOrderItems.clear();
                bakupOrderDiscountLists.clear();
                orderItems.addAll(orderCheck.getNewOrderItemList());
            }

            salesListAdapter.notifyDataSetChanged();

            // The stored serving employee is kept when present; otherwise the argument is used, or
            // the granted employee when the argument is empty. A non-empty argument then overrides
            // any stored value. Example: stored null, argument empty, EMP_CODE "E1" gives "E1".
            String empCode = orderCheck.getOrderH().getServingEmp();
            if (empCode == null) {
                if (servingEmpCode.equals("")) {
                    empCode = DefaultActivity.EMP_CODE;
                } else {
                    empCode = servingEmpCode;
                }
                orderCheck.getOrderH().setServingEmp(empCode);
            }

            if (!StringUtils.isEmpty(servingEmpCode)) {
                orderCheck.getOrderH().setServingEmp(servingEmpCode);
            }

            String memo = orderCheck.getOrderH().getMemo();
            if (!StringUtils.isEmpty(memo)) {
                salesMemoText.setText(memo);
            } else {
                salesMemoText.setText("");
            }
            // A null no-tax flag counts as off; toggleNoTax syncs the FL137 button with it and
            // recalculates totals.
            Boolean isNoTax = orderCheck.getOrderH().getNotaxFlag() == null ? false : orderCheck.getOrderH().getNotaxFlag();
            toggleNoTax(isNoTax);

            // An appointment adds its services as lines and may request the customer from the
            // server asynchronously.
            if (appointmentIdx > -1) {
                createOrderFromAppointment();
            }
            updateOrderTotalInfo();

            // The first refresh waits for layout so the item buttons can be measured, and
            // measureBtnUnit then loads menu groups; later refreshes load them at once.
            if (!isMeasured) {
                measureBtnUnit();
            } else {
                getMenuGrpData(1);
            }
            currEmployeePage = 1;
            getEmployeeData(1);
            getFunctionButtonsData();

            // ManualLayout receives the order through a static setter, so the item discount and
            // price change panels act on this order.
            ManualLayout.setOrderCheck(orderCheck);


            // The tabs go back to item discount and the manual panels are emptied of any line from
            // the previous order.
            menuGrpToggler.uncheckedAll();
            menuGrpToggler.changeToggle(itemDiscountBtn.getId());
            setOrderItemForManual(null);
            updateOrderItemPackageToCouponLayout();
            updateSaleDiscount();
            itemDiscountLayout.init();

            // Set by onClickCreditBtn after the save, so the card dialog opens on the freshly
            // reloaded order.
            if(args != null && args.getBoolean(IS_SHOW_CARDPAYMENT_DIALOG, false)){
                showCradPaymentDialog();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Checks both discount buttons when the first order discount has a non-zero amount, and
     * unchecks them otherwise; only the first entry of getOrderDiscounts is looked at, as
     * everywhere else in this class.
     */
    private void updateSaleDiscount() {
        OrderDiscount saleDiscount = orderCheck.getOrderDiscounts().size() == 0  ? null : orderCheck.getOrderDiscounts().get(0);
        if (saleDiscount != null && !saleDiscount.getAmt().equals(0d)) {
            toggleDiscount(true);
        } else {
            toggleDiscount(false);
        }
    }

    /**
     * Copies the customer onto the order header as object, code and card number and shows name,
     * last visit and points; null clears all three fields and shows the default name. The coupon
     * layout receives the same code and card number, or nulls.
     */
    @UiThread
    public void refreshCustomerLayout(CloudCustomerTemp selectedCustomer) {
        if (selectedCustomer != null) {
            orderCheck.getOrderH().setSelectedOrderCustomer(selectedCustomer);
            orderCheck.getOrderH().setCustomerCode(selectedCustomer.getCustomerCode());
            orderCheck.getOrderH().setCustomerCardnum(selectedCustomer.getCardNo());
            customerName.setText(selectedCustomer.getCustomerName());

            Date dateLastVisit = selectedCustomer.getLastVisit();
            if (dateLastVisit != null) {
                // Last visit is shown as a language label, " : ", and the date formatted
                // yyyy/MM/dd.
                lastVisit.setText(defaultApp.lang.get(6641).concat(" : ").concat(commonUtil.getDateByFormat(dateLastVisit, "yyyy/MM/dd")));
            } else {
                lastVisit.setText("");
            }
            // Missing points show as 0.0 through Double.toString.
            Double point = 0.0;
            if (selectedCustomer.getPoint() != null)
                point = selectedCustomer.getPoint();

            customerPoint.setText(point.toString());

            customerPointFrm.setVisibility(View.VISIBLE);
            couponLayout.setCustomer(selectedCustomer.getCustomerCode(), selectedCustomer.getCardNo());
        } else {
            orderCheck.getOrderH().setSelectedOrderCustomer(null);
            orderCheck.getOrderH().setCustomerCode(null);
            orderCheck.getOrderH().setCustomerCardnum(null);
            customerPointFrm.setVisibility(View.GONE);
            couponLayout.setCustomer(null, null);

            customerName.setText(defaultApp.lang.get(5745));
            lastVisit.setText("");
            customerPoint.setText("");
        }
    }

    /**
     * Fills a new order from the appointment at appointmentIdx: links it, makes its employee the
     * server, attaches a customer and adds each booked service as a line. With a card number the
     * customer comes from an asynchronous server request and is shown when it returns; without
     * one, a customer is built from the appointment's names and phone number. Open-price services
     * carry their booked name and price, and each line gets a commission of type "0" for the
     * appointment's employee when that code is non-empty.
     */
    public void createOrderFromAppointment() throws Exception {
        AppointmentSalon appointment = defaultApp.appointmentBL.getAppointmentByIdx(appointmentIdx);
        orderCheck.setAppointmentIdx(appointmentIdx);

        orderCheck.getOrderH().setServingEmp(appointment.getEmpCode());

        if (!StringUtils.isEmpty(appointment.getCardNo())) {
            CustomerInfoRequest req = new CustomerInfoRequest();
            req.setCustomerType(DefaultActivity.customerType);
            req.setStoreCode(DefaultActivity.storeCode);
            req.setPosID(DefaultActivity.POS_CODE);
            req.setCustomerCode(appointment.getCustomerCode());
            req.setCardNo(appointment.getCardNo());
            ICallback<CustomerInfoResponse> callback = new ICallback<CustomerInfoResponse>() {
                @Override
                public void call(CustomerInfoResponse res) throws Exception {
                    E_ResponseCode code = E_ResponseCode.getFromInteger(res.getResponseCode());
                    Log.d("SalonSalesBaseFragment", code + "[" + code.getCode() + "] : " + code.name());
                    Log.d("SalonSalesBaseFragment", res.toString());
                    if (code.equals(E_ResponseCode.Success)) {
                        CustomerInfo customerInfo = res.getCustomerInfo();
                        CloudCustomerTemp customer = new CloudCustomerTemp();
                        customer.setFirstName(customerInfo.getFirstName());
                        customer.setLastName(customerInfo.getLastName());
                        customer.setMobileNum(customerInfo.getMobile());
                        // The display name is first name followed directly by last name with no
                        // separator; a null last name adds nothing.
                        customer.setCustomerName(customerInfo.getFirstName().concat(customerInfo.getLastName() == null ? "" : customerInfo.getLastName()));
                        customer.setCardNo(customerInfo.getCardNo());
                        customer.setLastVisit(customerInfo.getLastVisit());
                        customer.setPoint(customerInfo.getPoint());
                        customer.setEmail(customerInfo.getEmail());
                        orderCheck.getOrderH().setSelectedOrderCustomer(customer);

                        refreshCustomerLayout(orderCheck.getOrderH().getSelectedOrderCustomer());
                    }
                }
            };
            netManager.reqCustomerInfoNoPrgoress(getActivity(), req, callback);
        } else {
            CloudCustomerTemp customer = new CloudCustomerTemp();
            customer.setFirstName(appointment.getName0());
            customer.setLastName(appointment.getName2());
            customer.setMobileNum(appointment.getCallnum());
            customer.setCustomerName(appointment.getName0().concat(appointment.getName2() == null ? "" : appointment.getName2()));
            orderCheck.getOrderH().setSelectedOrderCustomer(customer);
        }
        appointment.resetAppointmentServiceSalons();
        List<AppointmentServiceSalon> appointmentServices = appointment.getAppointmentServiceSalons();
        for (AppointmentServiceSalon appointmentService : appointmentServices) {

            Item selectedItem = defaultApp.itemBL.getItemByCode(appointmentService.getItemCode());

            if (appointmentService.getOpenItemPrice() != null) {
                selectedItem.setOpenPriceItemName(appointmentService.getOpenItemName());
                selectedItem.setPrice(appointmentService.getOpenItemPrice());
            }

            // addItem makes the new line lastestOrderItem, which the commission below is attached
            // to.
            addItem(selectedItem);
            selectedItem.refresh();
            if(!appointment.getEmpCode().equals("")) {
                OrderItemCommission orderItemCommission = new OrderItemCommission();
                orderItemCommission.setEmpCode(appointment.getEmpCode());
                orderItemCommission.setCommissionType("0");
                lastestOrderItem.addOrderItemCommission(orderItemCommission);
            }
        }

    }

    /**
     * Adds one line for the item through orderCheck.addOrderItem, treating a missing quantity as
     * 1. A created line becomes lastestOrderItem, is added to the adapter, is printed through the
     * device controller's CDP service, and gets a commission of type "0" for servingEmpCode when
     * that is set. The selection then moves to the last adapter row, which is the new line
     * whenever one was created.
     */
    public void addItem(Item _item) {
        try {
            if (_item.getQty() == null) {
                _item.setQty(1d);
            }
            OrderItem newOrderItem = orderCheck.addOrderItem(_item);
            if (newOrderItem != null) {
                lastestOrderItem = newOrderItem;
                salesListAdapter.addItem(newOrderItem);
                DeviceController.getInstance().getCDPService().printCDPOrderItem(newOrderItem);
            }

            salesListAdapter.notifyDataSetChanged();
            if(!servingEmpCode.equals("") && newOrderItem != null) {
                OrderItemCommission orderItemCommission = new OrderItemCommission();
                orderItemCommission.setEmpCode(servingEmpCode);
                orderItemCommission.setCommissionType("0");
                newOrderItem.addOrderItemCommission(orderItemCommission);
            }
            selectedOrderItemPosition = salesListAdapter.getCount()-1;

            updateOrderTotalInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds every set member of the item to lastestOrderItem without showing the set-menu panel;
     * used for items of subprocess type "E" and for packages.
     */
    public void addPackageSetMenuItem(String itemCode) {
        try {
            List<SetitemMember> setitemMembers = defaultApp.itemBL.getsetitemMemberListByItemCode(itemCode);

            for (SetitemMember setitemMember: setitemMembers) {
                orderCheck.addSetitemToOrderItem(lastestOrderItem, setitemMember);
            }

            updateOrderTotalInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the package details into a new OrderItemPackage tied to the latest line by its sno
     * and attaches it, so it must run right after addItem created that line. The coupon layout is
     * then rebuilt from the order.
     */
    public void addOrderItemPackage(PackageSimple packageSimple) {
        try {
            OrderItemPackage orderItemPackage = new OrderItemPackage();

            orderItemPackage.setSno(lastestOrderItem.getSno());
            orderItemPackage.setPackageNo(packageSimple.getPackageNo());
            orderItemPackage.setStatus(packageSimple.getStatus());
            orderItemPackage.setItemCode(packageSimple.getItemCode());
            orderItemPackage.setItemName(packageSimple.getItemName());
            orderItemPackage.setTotalCount(packageSimple.getTotalCount());
            orderItemPackage.setUseCount(packageSimple.getUseCount());
            orderItemPackage.setBalanceCount(packageSimple.getBalanceCount());
            orderItemPackage.setCustomerCode(packageSimple.getCustomerCode());
            orderItemPackage.setCustomerName(packageSimple.getCustomerName());
            orderItemPackage.setExpireDate(packageSimple.getExpireDate());
            orderItemPackage.setNote(packageSimple.getNote());
            orderItemPackage.setIssueDate(packageSimple.getIssueDate());

            orderCheck.addOrderItemPackageToOrderItem(lastestOrderItem, orderItemPackage);
            updateOrderItemPackageToCouponLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the coupon layout from the current orderCheck; every coupon, package and void
     * change ends here.
     */
    private void updateOrderItemPackageToCouponLayout() {
        couponLayout.refresh(orderCheck);
    }

    /**
     * Reserves a coupon on the server before applying it; with no lines it only shows a message. A
     * Discount coupon is refused when the order already holds a manual discount or a coupon
     * discount, and then falls through to the target check shared with PackageItem coupons.
     * useCount becomes the number of matching lines that can still be cancelled, capped by the
     * remaining uses, and is sent through reqCouponSale. On success the coupon's use count is
     * updated from the returned balance and addCouponToOrderCallback applies it.
     */
    private void addCouponToOrder(final CouponSimple simple) throws Exception {
        if (orderItems.size() == 0) {
            CToast.show(getActivity(), defaultApp.lang.get(6468), Toast.LENGTH_SHORT);
        } else {


            // Starts at 1, which is what is sent for coupon types other than PackageItem and
            // Discount and for a target type that neither branch below handles.
            int useCount = 1;

            E_CouponType couponType = E_CouponType.getFromInteger(simple.getType());
            switch (couponType) {
                case Discount:
                    OrderDiscount orderDiscount;
                    if (orderCheck.getOrderDiscounts().size() == 0)
                        orderDiscount = new OrderDiscount();
                    else
                        orderDiscount = orderCheck.getOrderDiscounts().get(0);


                    // A positive amount without a coupon number means a manual order discount is
                    // in place; a coupon number means a coupon discount is already applied.
                    if (orderDiscount.getAmt() != null && orderDiscount.getAmt() > 0 && StringUtils.isEmpty(orderDiscount.getCouponNo())) {
                        CToast.show(getActivity(), defaultApp.lang.get(6642), Toast.LENGTH_SHORT);
                        return;
                    }

                    if (!StringUtils.isEmpty(orderDiscount.getCouponNo())) {
                        CToast.show(getActivity(), defaultApp.lang.get(6643), Toast.LENGTH_SHORT);
                        return;
                    }
                    // a discount coupon also goes through the target item check below
                case PackageItem:
                    E_CouponTargetItem targetItem = E_CouponTargetItem.getFromInteger(simple.getTargetItem());
                    switch (targetItem) {
                        case ItemGroup:
                            useCount = 0;

                            // Example: lines A, B and C with A and B in a target group and C
                            // already carrying a coupon give useCount 2; a line whose cancellable
                            // quantity is 0 is not counted.
                            for (OrderItem orderItem : orderItems)
                                if (getCancelableQty(orderItem) > 0) {
                                    for (KeyValue keyValue : simple.getTargetItemCodeList()) {
                                        List<MenuItem> menuItemList = defaultApp.itemBL.getMenuItemListByItemGrpCode(keyValue.getKey());
                                        for (MenuItem menuItem : menuItemList) {
                                            if (orderItem.getItemCode().equals(menuItem.getItemCode()) && StringUtils.isEmpty(orderItem.getCouponNo()))
                                                useCount++;
                                        }
                                    }
                                }

                            if (useCount == 0) {
                                CToast.show(getActivity(), defaultApp.lang.get(6644), Toast.LENGTH_SHORT);
                                return;
                            }
                            break;
                        case Item:
                            useCount = 0;
                            for (OrderItem orderItem : orderItems)
                                if (getCancelableQty(orderItem) > 0) {
                                    for (KeyValue keyValue : simple.getTargetItemCodeList())
                                        if (orderItem.getItemCode().equals(keyValue.getKey()))
                                            useCount++;
                                }

                            if (useCount == 0) {
                                CToast.show(getActivity(), defaultApp.lang.get(6644), Toast.LENGTH_SHORT);
                                return;
                            }
                            break;
                    }
                    break;
                default:
                    break;
            }

            // Example: total 5, used 4 and three matching lines give remainCount 1, so one use is
            // requested and the callback marks only one line.
            int remainCount = simple.getTotalCount() - simple.getUseCount();

            if (remainCount < useCount)
                useCount = remainCount;

            // reqUseCount rides on the coupon object into the success callback, which marks at
            // most that many lines.
            simple.setReqUseCount(useCount);

            CouponSaleInfo coupon = new CouponSaleInfo();
            coupon.setCouponNo(simple.getCouponNo());
            coupon.setCheckNo(reqCouponOrderHId.replace("_", ""));
            coupon.setUseCount(useCount);
            coupon.setEmployeeCode(DefaultActivity.EMP_CODE);

            final CouponSaleRequest req = new CouponSaleRequest();
            req.setStoreCode(DefaultActivity.storeCode);
            req.setPosID(DefaultActivity.POS_CODE);
            req.setCoupon(coupon);

            netManager.reqCouponSale(getActivity(), req, new ICallback<CouponResponse>() {
                @Override
                public void call(CouponResponse result) throws Exception {
                    if (result == null) {
                        final MessageDlgFragment msgDialog = MessageDlgFragment_.builder().build();
                        msgDialog.setMsgTxt(defaultApp.lang.get(6585));
                        msgDialog.setCallbackOk(new ICallback<Void>() {
                            @Override
                            public void call(Void result) throws Exception {
                                msgDialog.dismiss();
                            }
                        });
                        msgDialog.show(getFragmentManager(), "MSG_DIALOG");
                    } else {
                        E_ResponseCode responseCode = E_ResponseCode.getFromInteger(result.getResponseCode());
                        if (responseCode == E_ResponseCode.Success) {

                            // The server balance sets the local use count: total 5 with balance 2
                            // gives 3.
                            int useCount = simple.getTotalCount() - result.getCoupon().getBalanceCount();
                            simple.setUseCount(useCount);

                            addCouponToOrderCallback(simple);
                        } else {
                            final MessageDlgFragment msgDialog = MessageDlgFragment_.builder().build();
                            msgDialog.setMsgTxt(result.getMessage());
                            msgDialog.setCallbackOk(new ICallback<Void>() {
                                @Override
                                public void call(Void result) throws Exception {
                                    msgDialog.dismiss();
                                }
                            });
                            msgDialog.show(getFragmentManager(), "MSG_DIALOG");
                        }
                    }
                }
            });
        }
    }

    /**
     * Applies a coupon after the server accepted its reservation, on the UI thread, first storing
     * it with insertCloudCouponTemp. A PackageItem coupon marks up to reqUseCount matching,
     * still-cancellable lines that have no coupon, giving each the coupon number, the discount
     * name and section from the coupon's discount code, and discount type "0"; when that code's
     * data3 is empty no line is marked. A Discount coupon sets a new order discount with the
     * coupon's rate or amount.
     */
    @UiThread
    public void addCouponToOrderCallback(CouponSimple simple) {
        try {
            defaultApp.itemBL.insertCloudCouponTemp(simple);

            int reqUseCount = simple.getReqUseCount();

            E_CouponType couponType = E_CouponType.getFromInteger(simple.getType());
            switch (couponType) {
                case PackageItem:
                    E_CouponTargetItem targetItem = E_CouponTargetItem.getFromInteger(simple.getTargetItem());
                    switch (targetItem) {
                        case ItemGroup:
                            for (OrderItem orderItem : orderItems) {

                                Double cancelableQty = getCancelableQty(orderItem);

                                if (cancelableQty > 0) {
                                    List<KeyValue> targetItemCodeList = simple.getTargetItemCodeList();
                                    for (KeyValue keyValue : targetItemCodeList) {
                                        List<MenuItem> menuItemList = defaultApp.itemBL.getMenuItemListByItemGrpCode(keyValue.getKey());
                                        for (MenuItem menuItem : menuItemList) {
                                            // Once the reserved number of lines is marked, each
                                            // inner loop breaks at its first step, so the
                                            // remaining lines are visited but none is changed.
                                            if (reqUseCount == 0)
                                                break;

                                            if (orderItem.getItemCode().equals(menuItem.getItemCode()) && StringUtils.isEmpty(orderItem.getCouponNo())) {
                                                BasD dcUnit = defaultApp.basBL.getBasDByBasId(simple.getDiscountCode());
                                                String dcType = dcUnit.getData3();

                                                if (!StringUtils.isEmpty(dcType) && orderItem != null) {
                                                    orderItem.setCouponNo(simple.getCouponNo());
                                                    orderItem.setDcName(dcUnit.getName());
                                                    orderItem.setDiscountType("0");
                                                    orderItem.setDiscountSection(simple.getDiscountCode());

                                                    orderCheck.updateOrderItem(orderItem);
                                                    salesListAdapter.notifyDataSetChanged();
                                                    updateOrderItemPackageToCouponLayout();
                                                    updateOrderTotalInfo();

                                                    reqUseCount -= 1;
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            break;
                        case Item:
                            for (OrderItem orderItem : orderItems) {

                                Double cancelableQty = getCancelableQty(orderItem);

                                if (cancelableQty > 0) {
                                    List<KeyValue> targetItemCodeList = simple.getTargetItemCodeList();
                                    for (KeyValue keyValue : targetItemCodeList) {

                                        if (reqUseCount == 0)
                                            break;

                                        if (orderItem.getItemCode().equals(keyValue.getKey()) && StringUtils.isEmpty(orderItem.getCouponNo())) {
                                            BasD dcUnit = defaultApp.basBL.getBasDByBasId(simple.getDiscountCode());
                                            String dcType = dcUnit.getData3();

                                            if (!StringUtils.isEmpty(dcType) && orderItem != null) {
                                                orderItem.setCouponNo(simple.getCouponNo());
                                                orderItem.setDcName(dcUnit.getName());
                                                orderItem.setDiscountType("0");
                                                orderItem.setDiscountSection(simple.getDiscountCode());

                                                orderCheck.updateOrderItem(orderItem);
                                                salesListAdapter.notifyDataSetChanged();
                                                updateOrderItemPackageToCouponLayout();
                                                updateOrderTotalInfo();

                                                reqUseCount -= 1;
                                            }
                                        }
                                    }
                                }
                            }


                            break;
                    }
                    break;
                case Discount:

                    OrderDiscount discount = null;
                    if (orderCheck.getOrderDiscounts().size() == 0) {
                        discount = new OrderDiscount();
                    } else
                        discount = orderCheck.getOrderDiscounts().get(0);

                    OrderDiscount orderDiscount = new OrderDiscount();

                    orderDiscount.setCouponNo(simple.getCouponNo());
                    orderDiscount.setDiscountSection(simple.getDiscountCode());

                    // A rate coupon sets only the rate; an amount coupon sets rate 0 and the
                    // amount. Any other discount type leaves both unset.
                    if (simple.getDiscountType() == E_DiscountType.Rate.getCode()) {
                        orderDiscount.setDiscountRate(simple.getDiscountValue());
                    } else if (simple.getDiscountType() == E_DiscountType.Amount.getCode()) {
                        orderDiscount.setDiscountRate(0d);
                        orderDiscount.setAmt(simple.getDiscountValue());
                    }

                    orderCheck.setOrderDiscount(orderDiscount);

                    updateOrderItemPackageToCouponLayout();
                    updateOrderTotalInfo();
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Undoes a coupon after the server accepted its return, on the UI thread. PackageItem lines
     * that match a target and carry this coupon number lose the coupon and all its discount
     * fields, each followed by updateOrderItem and a redraw. A Discount coupon removes the first
     * order discount when its coupon number matches.
     */
    @UiThread
    public void cancelCouponCallback(CouponSimple simple) {
        try {
            E_CouponType couponType = E_CouponType.getFromInteger(simple.getType());
            switch (couponType) {
                case PackageItem:
                    E_CouponTargetItem targetItem = E_CouponTargetItem.getFromInteger(simple.getTargetItem());
                    switch (targetItem) {
                        case ItemGroup:
                            for (OrderItem orderItem : orderItems) {
                                List<KeyValue> targetItemCodeList = simple.getTargetItemCodeList();
                                for (KeyValue keyValue : targetItemCodeList) {
                                    List<MenuItem> menuItemList = defaultApp.itemBL.getMenuItemListByItemGrpCode(keyValue.getKey());
                                    for (MenuItem menuItem : menuItemList) {
                                        if (orderItem.getItemCode().equals(menuItem.getItemCode())
                                                && simple.getCouponNo().equals(orderItem.getCouponNo())) {
                                            orderItem.setCouponNo(null);
                                            orderItem.setDcName(null);
                                            orderItem.setDiscountType(null);
                                            orderItem.setDiscountSection(null);

                                            orderCheck.updateOrderItem(orderItem);
                                            salesListAdapter.notifyDataSetChanged();
                                            updateOrderItemPackageToCouponLayout();
                                            updateOrderTotalInfo();
                                        }
                                    }
                                }
                            }
                            break;
                        case Item:
                            for (OrderItem orderItem : orderItems) {
                                List<KeyValue> targetItemCodeList = simple.getTargetItemCodeList();
                                for (KeyValue keyValue : targetItemCodeList) {
                                    if (orderItem.getItemCode().equals(keyValue.getKey())
                                            && simple.getCouponNo().equals(orderItem.getCouponNo())) {
                                        orderItem.setCouponNo(null);
                                        orderItem.setDcName(null);
                                        orderItem.setDiscountType(null);
                                        orderItem.setDiscountSection(null);

                                        orderCheck.updateOrderItem(orderItem);
                                        salesListAdapter.notifyDataSetChanged();
                                        updateOrderItemPackageToCouponLayout();
                                        updateOrderTotalInfo();
                                    }
                                }
                            }
                            break;
                    }
                    break;
                case Discount:
                    OrderDiscount discount = null;
                    if (orderCheck.getOrderDiscounts().size() == 0) {
                        discount = new OrderDiscount();
                    } else
                        discount = orderCheck.getOrderDiscounts().get(0);

                    // With no discounts, the fresh OrderDiscount has no coupon number and fails
                    // this test, so nothing is removed.
                    if (!StringUtils.isEmpty(discount.getCouponNo())
                            && simple.getCouponNo().equals(discount.getCouponNo())) {

                        orderCheck.removeOrderDiscount(discount);
                        updateOrderItemPackageToCouponLayout();
                        updateOrderTotalInfo();
                    }

                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves the order when the list has at least one line, stores the saved id in orderHId, and
     * returns true. The memo is written only when it has non-blank text, so clearing the field
     * leaves an earlier memo on the order. An empty list shows a message and returns false; an
     * exception is printed and also returns false.
     */
    private boolean submitOrder() {

        boolean result = false;
        try {
            if (salesListAdapter.getCount() > 0) {
                if (!salesMemoText.getText().toString().trim().equals(""))
                    orderCheck.getOrderH().setMemo(salesMemoText.getText().toString());

                OrderCheck _orderCheck = defaultApp.orderBL.saveOrder(orderCheck, false);

                orderHId = _orderCheck.getOrderH().get_id();

                if (orderCheck.getNewOrderItemList().size() > 0) {
                }
                result = true;
            } else {
                String msg = defaultApp.lang.get(5485);
                CToast.show(getActivity(), msg, Toast.LENGTH_SHORT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Rebuilds the set of item codes on the order and checks the buttons of the current menu page
     * whose items appear in it, unchecking the rest.
     */
    private void updateMenuSelect() {
        itemSelectMap = new HashMap<String, Boolean>();
        for (OrderItem _orderItem : orderItems) {
            if (itemSelectMap.get(_orderItem.getItemCode()) == null) {
                itemSelectMap.put(_orderItem.getItemCode(), true);
            }
        }

        if (menuItemList != null) {
            for (MenuItem _menuItem : menuItemList) {
                MenuItemView menuItemView = menuItemBtnViewList.get(_menuItem.getLocy()).get(_menuItem.getLocx());

                if (menuItemView != null && menuItemView.getMenuItem() != null) {
                    String itemCode = menuItemView.getMenuItem().getItemCode();
                    if (itemSelectMap.get(itemCode) != null && itemSelectMap.get(itemCode)) {
                        menuItemView.setChecked(true);
                    } else {
                        menuItemView.setChecked(false);
                    }
                }
            }
        }
    }

    /**
     * Redraw used after every order change, run on the UI thread. It recalculates the order, then
     * redraws the balance, customer box, every summary amount, the menu check marks and the first
     * employee page, and scrolls the list to the selected line. With no customer, points show
     * "0.00" and the coupon layout loses its customer.
     */
    @UiThread
    public void updateOrderTotalInfo() {
        try {
            orderCheck.recalcOrder();
            balance.setText(defaultApp.cultureMng.currencyFormat(orderCheck.getBalance()));

            if (orderCheck.getOrderH().getSelectedOrderCustomer() == null) {
                customerName.setText(defaultApp.lang.get(5745));
                customerPoint.setText("0.00");
                lastVisit.setText("");
                customerPointFrm.setVisibility(View.GONE);

                couponLayout.setCustomer(null, null);
            } else {
                refreshCustomerLayout(orderCheck.getOrderH().getSelectedOrderCustomer());
            }

            osOrderAmount.setText(defaultApp.cultureMng.currencyFormat(orderCheck.getOrderAmount()));
            osDiscount.setText(defaultApp.cultureMng.currencyFormat(orderCheck.getTotalDiscount()));
            osSubTotal.setText(defaultApp.cultureMng.currencyFormat(orderCheck.getSubTotal()));
            osTax.setText(defaultApp.cultureMng.currencyFormat(orderCheck.getTotalTax()));
            osTotalAmount.setText(defaultApp.cultureMng.currencyFormat(orderCheck.getTotalAmount()));
            osTip.setText(defaultApp.cultureMng.currencyFormat(orderCheck.getPretip()));
            osTotalDue.setText(defaultApp.cultureMng.currencyFormat(orderCheck.getTotalDue()));
            osTotalReceived.setText(defaultApp.cultureMng.currencyFormat(orderCheck.getTotalReceived()));
            osBalance.setText(defaultApp.cultureMng.currencyFormat(orderCheck.getBalance()));

            updateMenuSelect();

            // Resetting to page 1 also redraws the commission checks for the currently selected
            // line.
            currEmployeePage = 1;
            getEmployeeData(1);

            salesListView.setSelection(selectedOrderItemPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Applies the current theme to the title bar, list lines and header, light views and buttons,
     * and the dark total-due frame; onClickHomeBtn calls it again after switching theme.
     */
    public void setTheme(){
        try{
            commonUtil.setTopTitleThemeExecute(topFrm,salesMemoLbl);
            commonUtil.setListLineThemeExecute(salesFrameLine);
            commonUtil.setListHeaderThemeExecute(salesServiceNameTitle, salesPriceTitle,salesEmployeeTitle);
            commonUtil.setViewLightThemeExecute(customerName,customerInfoForm,customerPoint,customerPointLbl,roomBtn);

            commonUtil.setButtonLightThemeExecute(osSalesDiscountBtn,plusSeatBtn,minusSeatBtn,menuItemMvLeftBg,menuItemMvRightBg,empMvLeftBg, empMvRightBg,osTipBtn);

            commonUtil.setButtonDarkThemeExecute(totalDueFrm);

        }catch(Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Loads one page of menu groups for busiSection, clears all five group buttons, and binds each
     * group to the button at its locx. A group flagged as default is selected and its items
     * loaded. If no default exists and nothing was selected before, button 0 is checked and its
     * group loaded; otherwise the earlier selection is checked again. Each button ignores a tap on
     * the selected group and otherwise loads page 1 of the tapped group in the background.
     */
    private void getMenuGrpData(final int page) throws  Exception{
        menuGrpList = defaultApp.itemBL.getMenuGrpList(this.busiSection,page);
        int menuGrpListSize = menuGrpList.size();

        // At most five groups are bound even when the page returns more.
        if(menuGrpListSize > MENU_GRP_PER_PAGE){
            menuGrpListSize = MENU_GRP_PER_PAGE;
        }


        for(int j = 0; j < MENU_GRP_PER_PAGE;j++){
            menuGrpBtnViewList.get(j).clearBtnState();
        }

        boolean defaultSelect = false;

        for(int i = 0; i < menuGrpListSize; i++){
            final MenuGrp _menuGrp = menuGrpList.get(i);

            MenuGrpView _menuGrpView = menuGrpBtnViewList.get(_menuGrp.getLocx());
            _menuGrpView.initSalon(_menuGrp);
            _menuGrpView.setOnToggleButtonListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.d("SalonSalesBaseFragment", "menuGrp ::: " + view.getId());

                    try {
                        int currentViewId = view.getId();

                        if (lastSelMenuGrpBtnId > -1) {
                            ToggleButton _lastSelItemGrpBtn = (ToggleButton) menuGrpFrm.findViewById(lastSelMenuGrpBtnId);
                            // Tapping the selected group keeps it checked and does not reload its
                            // items.
                            if (currentViewId == lastSelMenuGrpBtnId) {
                                _lastSelItemGrpBtn.setChecked(true);
                                return;
                            }
                            _lastSelItemGrpBtn.setChecked(false);
                        }

                        lastSelMenuGrpBtnId = currentViewId;

                        currnMenuGrpCode = _menuGrp.getMenuGrpCode();
                        currMenuItemPage = 1;

                        getMenuItemThread(currnMenuGrpCode,1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // With several default groups each starts a load, and the last one processed leaves
            // its code in lastSelMenuGrpBtnId and currnMenuGrpCode.
            if(_menuGrp.getDefaultchkFlag() != null && _menuGrp.getDefaultchkFlag()){
                lastSelMenuGrpBtnId = Integer.parseInt(_menuGrp.getMenuGrpCode());
                currnMenuGrpCode = _menuGrp.getMenuGrpCode();
                currMenuItemPage = 1;
                getMenuItemThread(currnMenuGrpCode, 1);

                defaultSelect = true;
            }
        }

        // The first button is the fallback only when no group was ever selected; after that the
        // earlier selection is kept.
        if (!defaultSelect && lastSelMenuGrpBtnId == -1) {
            menuGrpBtnViewList.get(0).setChecked(true);

            currnMenuGrpCode = menuGrpBtnViewList.get(0).getMenuGrp().getMenuGrpCode();
            currMenuItemPage = 1;
            getMenuItemThread(currnMenuGrpCode, 1);
        } else if (lastSelMenuGrpBtnId != -1) {
            ToggleButton _lastSelItemGrpBtn = (ToggleButton) menuGrpFrm.findViewById(lastSelMenuGrpBtnId);
            _lastSelItemGrpBtn.setChecked(true);
        }
    }



    /**
     * Waits for the first global layout and removes its listener so it runs once. Each item button
     * then takes its placeholder's single-cell size and is moved onto it, and also stores a double
     * size that reaches to the far edge of the placeholder to its right and the one below. When
     * done it sets isMeasured and loads menu groups, so items are drawn only once button geometry
     * is known.
     */
    private void measureBtnUnit(){
        menuItemLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                menuItemLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                try {
                    int[] layoutLocation = new int[2];
                    menuItemLayout.getLocationOnScreen(layoutLocation);

                    int i = 0;
                    for (List<View> viewRow : menuItemBtnBgViewList) {
                        int j = 0;
                        for (View menuItem : viewRow) {
                            Rect viewRect = new Rect();
                            menuItem.getGlobalVisibleRect(viewRect);
                            MenuItemView _menuItemView = menuItemBtnViewList.get(i).get(j);
                            if (_menuItemView != null) {
                                int width2X = menuItem.getWidth();
                                int height2X = menuItem.getHeight();

                                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(menuItem.getWidth(), menuItem.getHeight());

                                // Example: placeholders at left 0 and 110, each 100 wide, give
                                // width2X 210, spanning both cells and the gap between; the last
                                // column keeps its own width.
                                if (j + 1 <= viewRow.size() - 1) {
                                    Rect forWidthViewRect = new Rect();
                                    menuItemBtnBgViewList.get(i).get(j + 1).getGlobalVisibleRect(forWidthViewRect);
                                    width2X = (forWidthViewRect.right - viewRect.left);
                                }
                                if (i + 1 <= menuItemBtnBgViewList.size() - 1) {
                                    // Row 3 has only four placeholders, so column 4 of row 2 has
                                    // nothing below it and keeps its own height.
                                    if (!(i + 1 == 3 && j == 4)) {
                                        Rect forHeightViewRect = new Rect();
                                        menuItemBtnBgViewList.get(i + 1).get(j).getGlobalVisibleRect(forHeightViewRect);
                                        height2X = (forHeightViewRect.bottom - viewRect.top);
                                    }
                                }

                                _menuItemView.setStoredWidth(menuItem.getWidth());
                                _menuItemView.setStoredHeight(menuItem.getHeight());
                                _menuItemView.setWidth2X(width2X);
                                _menuItemView.setHeight2X(height2X);

                                _menuItemView.setLayoutParams(params);

                                // Translation is measured from menuItemLayout's screen position,
                                // which places the button exactly over its placeholder.
                                _menuItemView.setTranslationX(viewRect.left - layoutLocation[0]);
                                _menuItemView.setTranslationY(viewRect.top - layoutLocation[1]);
                            }
                            j++;
                        }
                        i++;
                    }

                    isMeasured = true;

                    getMenuGrpData(1);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Loads one page of items off the UI thread. Tasks share the id "menuLayout_getMenuItem",
     * which onHiddenChanged uses to cancel them. getMenuItemUI is called after the try whether or
     * not loading succeeded; on failure the previous menuItemList is drawn again.
     */
    @Background(id = "menuLayout_getMenuItem")
    protected void getMenuItemThread(String menuGrpCode, int page){
        try{
            menuItemList = defaultApp.itemBL.getMenuItemListByItemGrpCodeAndPage(menuGrpCode, page);
        }catch(Exception e){
            e.printStackTrace();
        }
        getMenuItemUI();
    }

    /**
     * ENQUEUE posts to the UI thread even when already on it. All item buttons are cleared, then
     * each item is bound to the button at its locy row and locx column and checked if it is
     * already on the order. A tap adds the item with quantity 1, asking for a price first when it
     * is open-priced, and then opens the set-menu panel for subprocess type "S", the modifier
     * panel for "M", or adds the package members for "E".
     */
    @UiThread(propagation = UiThread.Propagation.ENQUEUE)
    protected void getMenuItemUI(){
        try{

            clearMenuItemBtnStatus();

            for (MenuItem _menuItem: menuItemList){
                _menuItem.refresh();
                final MenuItemView menuItemView =  menuItemBtnViewList.get(_menuItem.getLocy()).get(_menuItem.getLocx());

                menuItemView.initSalon(_menuItem);

                boolean isSelectedItem = itemSelectMap.get(_menuItem.getItemCode()) == null ? false: itemSelectMap.get(_menuItem.getItemCode());
                if(isSelectedItem){
                    menuItemView.setChecked(true);
                }else{
                    menuItemView.setChecked(false);
                }



                menuItemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {

                            MenuItemView _menuItemView = (MenuItemView) view;
                            Log.d("SalonSalesBaseFragment", "menuItem :::  " + _menuItemView.getId());

                            final Item item = _menuItemView.getItem();
                            // Each tap orders one unit, whatever quantity the item held before.
                            item.setQty(1d);



                            if(item.getOpenPriceFlag()){

                                SalonOpenPriceDlgFragment openPrice = SalonOpenPriceDlgFragment_.builder().build();
                                openPrice.setCallback(new ICallback<Item>() {
                                    @Override
                                    public void call(Item itemInfo) throws Exception {
                                        // Cancelling the price dialog redraws the page instead of
                                        // adding anything.
                                        if(itemInfo == null){
                                            getMenuItemUI();
                                        }else{
                                            item.setOpenPriceItemName(itemInfo.getOpenPriceItemName());
                                            item.setPrice(itemInfo.getPrice());

                                            addItem(item);

                                            if (item.getSubprocessType().equals("S")) {
                                                showSetitemList(item.getItemCode());
                                            } else if (item.getSubprocessType().equals("M")) {
                                                showModifieritemList(item.getItemCode());
                                            } else if(item.getSubprocessType().equals("E")){
                                                addPackageSetMenuItem(item.getItemCode());
                                            }
                                        }

                                    }
                                });
                                openPrice.show(getFragmentManager(),"OPEN_PRICE_DLG");

                            }else{

                                addItem(item);

                                if (item.getSubprocessType().equals("S")) {
                                    showSetitemList(item.getItemCode());
                                } else if (item.getSubprocessType().equals("M")) {
                                    showModifieritemList(item.getItemCode());
                                } else if(item.getSubprocessType().equals("E")){
                                    addPackageSetMenuItem(item.getItemCode());
                                }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }



    /**
     * Replaces the menu with the set-menu panel using slide animations, loads the item's set
     * groups, shows the order list, and locks the screen with the function buttons hidden until
     * the panel's OK or cancel closes it. The pick counter starts at zero for each item.
     */
    public void showSetitemList(String itemCode) throws Exception {
        this.totalSelectedSetitemCnt = 0;

        Animation outAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.ani_order_right_out);
        menuLayout.startAnimation(outAnimation);
        menuLayout.setVisibility(View.GONE);

        Animation inAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.ani_order_left_in);
        setMenuLayout.startAnimation(inAnimation);
        setMenuLayout.setVisibility(View.VISIBLE);


        getSetitemData(itemCode);
        orderSummaryMode = true;
        onClickTotalDueFrm();

        screenLockMode = true;   //화면을 잠근다.
        functionLayout.setVisibility(View.GONE);
        messageLayout.setVisibility(View.VISIBLE);


    }


    /**
     * Same swap for the modifier panel. The entity and add-price selections are reset and the
     * price list emptied before the item's modifier groups load, so nothing from the previous item
     * stays selected.
     */
    public void showModifieritemList(String itemCode) throws Exception {

        this.selectedModifierEntityViewId = -1;
        this.selectedModifierAddpriceViewId =-1;

        modifierAddpriceBaseList.clear();
        modifieritmAddpriceBaseListAdapter.notifyDataSetChanged();

        Animation outAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.ani_order_right_out);
        menuLayout.startAnimation(outAnimation);
        menuLayout.setVisibility(View.GONE);

        Animation inAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.ani_order_left_in);
        modifierMenuLayout.startAnimation(inAnimation);
        modifierMenuLayout.setVisibility(View.VISIBLE);

        getModifierGrpData(itemCode);

        orderSummaryMode = true;
        onClickTotalDueFrm();

        screenLockMode = true;
        functionLayout.setVisibility(View.GONE);
        messageLayout.setVisibility(View.VISIBLE);


    }


    /**
     * Replaces the set groups with those of the given item and notifies the set-menu adapter.
     */
    private void getSetitemData(String itemCode) throws Exception {
        setitemList.clear();
        setitemList.addAll(defaultApp.itemBL.getSetitemListByItemCode(itemCode));
        setmenuGrpListAdapter.notifyDataSetChanged();
    }

    /**
     * Clearing the selection map here makes the minimum-count check in onClickOkModifierMenuBtn
     * start from zero for this item.
     */
    private void getModifierGrpData(String itemCode) throws  Exception{
        modifieritmList.clear();
        modifierEntitySelectedMap.clear();

        modifieritmList.addAll(defaultApp.itemBL.getModifierGrpBaseListByItemCode(this.busiSection, itemCode));

        modifiermenuListAdapter.notifyDataSetChanged();
    }



    /**
     * Sends the chosen add-price, or a cancel record, to addModifierItemToOrderItem for
     * lastestOrderItem and keeps the returned line as the new latest, then redraws the list and
     * totals.
     */
    private void updateModifieritemOrderInfo(ModifierAddpriceBase modifierAddpriceBase) throws Exception {

        OrderItem item = orderItems.get(SalonSalesBaseFragment.selectedOrderItemPosition);
        OrderItem _orderItem =orderCheck.addModifierItemToOrderItem(lastestOrderItem, modifierAddpriceBase);

        lastestOrderItem = _orderItem;

        salesListAdapter.notifyDataSetChanged();
        updateOrderTotalInfo();

    }

    /**
     * Sets each item button back to its placeholder's single-cell size and clears its content, so
     * on a page with fewer items the remaining buttons are blank.
     */
    private void clearMenuItemBtnStatus() throws  Exception{
        int i = 0;
        for (List<View> viewRow : menuItemBtnBgViewList) {
            int j = 0;
            for (View menuItem : viewRow) {
                Rect viewRect = new Rect();
                menuItem.getGlobalVisibleRect(viewRect);

                MenuItemView _menuItemView = menuItemBtnViewList.get(i).get(j);
                if (_menuItemView != null) {

                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(menuItem.getWidth(), menuItem.getHeight());
                    
                    _menuItemView.setLayoutParams(params);
                    _menuItemView.clearBtnState();
                }
                j++;
            }
            i++;
        }
    }



    /**
     * Binds one page of up to nine employees to the buttons. While a line is selected, turning an
     * employee on adds a commission of type "0" to that line and turning it off removes that
     * employee's commission; with no selection the tap is undone. Employees already in the
     * selected line's commissions start checked, and buttons past the page are cleared and lose
     * their listener.
     */
    private void getEmployeeData(int page) throws Exception{
        List<Emp> empList = defaultApp.employeeBL.salonGetEmpList(page, EMPLOYEE_PER_PAGE);

        int empListSize = empList.size();

        int i =0;
        for (i = 0; i < empListSize; i++) {
            final Emp _emp = empList.get(i);

            empBtnViewList.get(i).bind(_emp);
            empBtnViewList.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ToggleButton empBtn = (ToggleButton) view;
                    if (selectedOrderItemPosition != -1) {
                        OrderItem orderItem = orderItems.get(selectedOrderItemPosition);
                        if (empBtn.isChecked()) {
                            OrderItemCommission orderItemCommission = new OrderItemCommission();
                            orderItemCommission.setEmpCode(_emp.getEmpCode());
                            orderItemCommission.setCommissionType("0");
                            orderItem.addOrderItemCommission(orderItemCommission);

                        } else {
                            orderItem.removeOrderItemCommission(_emp.getEmpCode());
                        }
                    } else {
                        empBtn.setChecked(false);
                    }
                    salesListAdapter.notifyDataSetChanged();
                }
            });

            if (selectedOrderItemPosition != -1) {
                List<OrderItemCommission> orderItemCommissionList = orderItems.get(selectedOrderItemPosition).getOrderItemCommissionList();

                for (OrderItemCommission orderItemCommission : orderItemCommissionList) {
                    if (orderItemCommission.getEmpCode().equals(_emp.getEmpCode())) {
                        empBtnViewList.get(i).setChecked(true);
                    }
                }
            }
        }

        for(int j = i;j < EMPLOYEE_PER_PAGE;j++ ){
            empBtnViewList.get(j).clearBtn();
            empBtnViewList.get(j).setOnClickListener(null);
        }
    }


    /*============================================
     * Function Button Area
     *============================================*/

    /**
     * 기능 버튼 데이터를 수신한다
     */
    private void getFunctionButtonsData() throws Exception {
        // Binds the function buttons of form type "FO" for busiSection to the six views in order.
        // A click passes the button's function code, its checked state and its language label to
        // setActionFunctionBtn; views past the list are cleared.
        List<BtnLoc> functionBtnList = defaultApp.basBL.getBtnLocByFormType("FO", busiSection);

        int funcBtnListSize = functionBtnList.size();
        int i=0;
        for(; i<funcBtnListSize; i++){
            BtnLoc _btnLoc = functionBtnList.get(i);

            final SalonFunctionBtnView funcBtnView = funcBtnViewList.get(i);
            funcBtnView.init(_btnLoc);

            funcBtnView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isChecked = false;
                    if(v instanceof ToggleButton){
                        ToggleButton _funcToggleBtn = (ToggleButton)v;
                        isChecked = _funcToggleBtn.isChecked();

                        // toggle 버튼이 아니면 toggle을 허용하지 않는다
                        if(!funcBtnView.isToggleButton()) _funcToggleBtn.setChecked(false);
                    }

                    // The label comes from the button's language code when one is set and is empty
                    // otherwise; FL134 uses it as its dialog title.
                    BasD _basD = funcBtnView.getBtnLoc().getBasD();
                    String btnText = StringUtils.EMPTY;
                    if ( !StringUtils.isEmpty(_basD.getLangCode())) {
                        Integer langCode = Integer.parseInt(_basD.getLangCode());
                        btnText = defaultApp.lang.get(langCode);
                    }

                    setActionFunctionBtn(funcBtnView.getBtnLoc().getFuncCode(), isChecked, btnText);
                }
            });
        }

        for(int j=i; j < FUNCTION_BTN_PER_PAGE; j++) {
            funcBtnViewList.get(j).clearBtnState();
        }
    }

    /**
     * Sets the FL137 button check when that button is on screen and the order's no-tax flag, then
     * recalculates. Off stores null instead of false, which refresh reads back as off.
     */
    public void toggleNoTax(boolean isChecked) {
        SalonFunctionBtnView funcBtn = getFunctionViewByFuncCode("FL137");
        if(funcBtn != null){
            funcBtn.setChecked(isChecked);
        }
        else{
            Log.d("SalonSalesBaseFragment","funcBtn is null");
        }

        if(isChecked) {
            orderCheck.getOrderH().setNotaxFlag(true);
        } else {
            orderCheck.getOrderH().setNotaxFlag(null);
        }
        updateOrderTotalInfo();
    }

    /**
     * 주문서 아래 tip 버튼을 클릭 했을 때 처리
     */
    @Click(R.id.osTipBtn)
    public void onClickOsTipBtn() {

        // Requires a grant for FL161, after which the pre-tip dialog opens on this order. A
        // returned tip is stored and the tip button checked unless it is 0.0; a null result
        // re-syncs the button from the order's current pre-tip. Totals are redrawn either way.
        securityChkr.resetEmp();
        try {
            securityChkr.setGrantedCallback(new ICallback<Emp>() {
                @Override
                public void call(Emp result) throws Exception {
                    DefaultActivity.EMP_CODE = result.getEmpCode();
                    pretipDlg = PretipDlgFragment_.builder().build();
                    pretipDlg.setOrderCheck(orderCheck);
                    pretipDlg.show(getFragmentManager(), "PRETIP_TAG");

                    pretipDlg.setCallback(new ICallback<Double>() {
                        @Override
                        public void call(Double pretip) throws Exception {
                            if (pretip != null) {
                                orderCheck.setPretip(pretip);

                                // pretip value가 0인 경우에는 pretip 버튼을 누른 상태가 아니다.
                                if (pretip.equals(0.0)) osTipBtn.setChecked(false);
                                else osTipBtn.setChecked(true);
                            }
                            else{
                                if(orderCheck.getPretip() > 0d) {
                                    osTipBtn.setChecked(true);
                                }
                                else {
                                    osTipBtn.setChecked(false);
                                }
                            }

                            updateOrderTotalInfo();
                        }
                    });
                }
            });
            securityChkr.checkSecurityCode("FL161");
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Keeps the FL130 function button, when present, and the summary discount button in the same
     * checked state.
     */
    public void toggleDiscount(boolean isChecked) {
        SalonFunctionBtnView funcBtn = getFunctionViewByFuncCode("FL130");
        if(funcBtn != null) funcBtn.setChecked(isChecked);

        osSalesDiscountBtn.setChecked(isChecked);
    }

    /**
     * null empties both manual panels.
     */
    public void setOrderItemForManual(OrderItem orderItem){
        itemDiscountLayout.setOrderItem(orderItem);
        priceChangeLayout.setOrderItem(orderItem);
    }

    /**
     * Opens the order discount dialog with the amount the discount applies to and the current
     * first discount, unless that discount came from a coupon, which only shows a message. A
     * returned discount replaces the current one and the buttons show whether its amount is
     * non-zero; a null result re-syncs the buttons from the order.
     */
    public void showOrderDiscount() {
        try {
            Double orderHAmt = orderCheck.calcOrderAmountForOrderDiscount();

            OrderDiscount orderDiscount;
            if(orderCheck.getOrderDiscounts().size() == 0) orderDiscount = null;
            else orderDiscount = orderCheck.getOrderDiscounts().get(0);

            // 쿠폰으로 할인이 적용되어 있으면 할인 적용할 수 없다는 메시지를 보여준다
            if(orderDiscount != null && !StringUtils.isEmpty(orderDiscount.getCouponNo())){
                CToast.show(getActivity(), defaultApp.lang.get(6645), Toast.LENGTH_SHORT);
            }
            else{
                discountOrderDlg = DiscountOrderDlgFragment_.builder().build();
                discountOrderDlg.setDCInfo(orderHAmt, orderDiscount);
                discountOrderDlg.show(getFragmentManager(), "DISCOUNT_TAG");

                discountOrderDlg.setCallback(new ICallback<OrderDiscount>() {
                    @Override
                    public void call(OrderDiscount result) throws Exception {
                        if(result != null) {
                            orderCheck.setOrderDiscount(result);
                            updateOrderTotalInfo();

                            if(result.getAmt().equals(0d)) toggleDiscount(false);
                            else toggleDiscount(true);
                        }
                        else{
                            OrderDiscount orderDiscount;
                            if(orderCheck.getOrderDiscounts().size() == 0) orderDiscount = null;
                            else orderDiscount = orderCheck.getOrderDiscounts().get(0);

                            if(orderDiscount != null && orderDiscount.getAmt() != null && !orderDiscount.getAmt().equals(0d)) toggleDiscount(true);
                            else toggleDiscount(false);
                        }

                    }
                });
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Rebuilds a function button's view id from its code: the part after "FL", then POS_CODE, then
     * busiSection with "BS" removed, parsed as an int. Example: "FL137" with POS code "01" and
     * "BS102" gives 13701102. findViewById returns null when no such button is on screen.
     */
    public SalonFunctionBtnView getFunctionViewByFuncCode(String funcCode){
        String _id = funcCode.replace("FL", "").concat(DefaultActivity.POS_CODE).concat(busiSection).replace("BS", "");
        return (SalonFunctionBtnView)salesFuncBtnsLayout.findViewById(Integer.parseInt(_id));
    }


    /**
     * Dispatches a function button by code. Each handled code resets the security checker,
     * registers a granted callback that stores the employee in DefaultActivity.EMP_CODE, and
     * requests that same code. FL134 confirms, saves and opens a new order; FL137 sets no-tax to
     * the button's checked state; FL165 locks the screen behind the coupon layout; FL128 and FL129
     * save and pass orderHId and busiSection to the split or combine screen; FL130 opens the order
     * discount dialog. Other codes do nothing.
     */
    public void setActionFunctionBtn(final String funcCode, final boolean isChecked, final String btnText){
        try{
            if(funcCode.equals("FL134")){
                securityChkr.resetEmp();
                try{
                    securityChkr.setGrantedCallback(new ICallback<Emp>() {
                        @Override
                        public void call(Emp result) throws Exception {
                            DefaultActivity.EMP_CODE = result.getEmpCode();
                            String message = defaultApp.lang.get(6646);
                            new android.app.AlertDialog.Builder(getActivity())
                                    .setTitle(btnText)
                                    .setMessage(message)
                                    .setPositiveButton(defaultApp.lang.get(5108), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {

                                            dialog.dismiss();

                                            // After a successful save, refresh with an empty id
                                            // starts a new empty order.
                                            if (submitOrder()) {

                                                final Bundle args = new Bundle();

                                                args.putString("orderHId", "");

                                                refresh(args);
                                            }

                                        }
                                    })
                                    .setNegativeButton(defaultApp.lang.get(5109), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).show();
                        }
                    });
                    securityChkr.checkSecurityCode("FL134");
                }
                catch(Exception e){
                    e.printStackTrace();
                }
            }
            else if (funcCode.equals("FL137")) {
                securityChkr.resetEmp();
                try{
                    securityChkr.setGrantedCallback(new ICallback<Emp>() {
                        @Override
                        public void call(Emp result) throws Exception {
                            DefaultActivity.EMP_CODE = result.getEmpCode();

                            toggleNoTax( isChecked );
                        }
                    });
                    securityChkr.checkSecurityCode("FL137");
                }
                catch(Exception e){
                    e.printStackTrace();
                }
            }
            else if (funcCode.equals("FL165")) {

                /*
                 Screen lock 기능 버튼을 누른 경우
                 manualMode를 판단하지 않고 screen lock을 처리한다
                 */
                securityChkr.resetEmp();
                try{
                    securityChkr.setGrantedCallback(new ICallback<Emp>() {
                        @Override
                        public void call(Emp result) throws Exception {
                            DefaultActivity.EMP_CODE = result.getEmpCode();

                            try{
                            // The coupon layout replaces the right content and stays until its
                            // back callback clears screenLockMode.
                            screenLockMode = true;

                            rightContentLayout.setVisibility(View.GONE);
                            manualLayout.setVisibility(View.GONE);
                            couponLayout.setVisibility(View.VISIBLE);
                            functionLayout.setVisibility(View.GONE);
                            messageLayout.setVisibility(View.VISIBLE);
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                        }
                    });
                    securityChkr.checkSecurityCode("FL165");
                }
                catch(Exception e){
                    e.printStackTrace();
                }

                Log.d("FL128", "funcCode.equals(FL128)");
            }

            else if(funcCode.equals("FL128")){
                securityChkr.resetEmp();
                try{
                    securityChkr.setGrantedCallback(new ICallback<Emp>() {
                        @Override
                        public void call(Emp result) throws Exception {
                            DefaultActivity.EMP_CODE = result.getEmpCode();

                            if(submitOrder()){
                                Bundle args = new Bundle();
                                args.putString("orderHId", orderHId);
                                args.putString("busiSection", busiSection);
                                ((DefaultActivity)getActivity()).showOrderSplitFragment(args);
                            }
                        }
                    });
                    securityChkr.checkSecurityCode("FL128");
                }
                catch(Exception e){
                    e.printStackTrace();
                }

                Log.d("FL128", "funcCode.equals(FL128)");
            }
            else if(funcCode.equals("FL129")){
                Log.d("FL129", "funcCode.equals(FL129)");
                securityChkr.resetEmp();
                try{
                    securityChkr.setGrantedCallback(new ICallback<Emp>() {
                        @Override
                        public void call(Emp result) throws Exception {
                            DefaultActivity.EMP_CODE = result.getEmpCode();

                            if(submitOrder()){
                                Bundle args = new Bundle();
                                args.putString("orderHId", orderHId);
                                args.putString("busiSection", busiSection);
                                ((DefaultActivity)getActivity()).showCombineFragment(args);
                            }
                        }
                    });
                    securityChkr.checkSecurityCode("FL129");
                }
                catch(Exception e){
                    e.printStackTrace();
                }
            }


            else if(funcCode.equals("FL130")){
                securityChkr.resetEmp();
                try{
                    securityChkr.setGrantedCallback(new ICallback<Emp>() {
                        @Override
                        public void call(Emp result) throws Exception {
                            DefaultActivity.EMP_CODE = result.getEmpCode();
                            showOrderDiscount();
                        }
                    });
                    securityChkr.checkSecurityCode("FL130");
                }
                catch(Exception e){
                    e.printStackTrace();
                }
            }


        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches the app theme and reapplies it to this screen.
     */
    @Click(R.id.homeBtn)
    public void onClickHomeBtn(){
        commonUtil.changeTheme();
        setTheme();
    }




    /**
     * Ignored while the manual panel or a lock is active. Otherwise coupons added since loading
     * are returned and the screen goes to the salon summary when that was the previous fragment,
     * clearing the tag, or else to the dashboard. The coupon return is asynchronous, so navigation
     * does not wait for it.
     */
    @Click(R.id.exitBtn)
    public void onClickExitBtn(){

        if(this.manualMode==true||this.screenLockMode==true){

        }else{

            voidReq();


            // Salon Summary에서 위임되었는지 검사하여 Activity를 전환할 수 있도록 한다
            if(defaultApp.getBeforeFragmentTag().equals("SalonSummaryFragment")) {
                ((DefaultActivity)getActivity()).showSalonSummaryFragment(false);
                defaultApp.setBeforeFragmentTag("");
            }

            else {
                ((DefaultActivity)getActivity()).showDashboardFragment(true);
            }
        }

    }

    /**
     * Same guard as exit. After an FL166 grant, coupons added since loading are returned and the
     * salon summary opens.
     */
    @Click(R.id.btnSummaryMode)
    public void onClickSummaryModeBtn() {
        if(this.manualMode==true||this.screenLockMode==true){

        } else {

            securityChkr.resetEmp();
            try {
                securityChkr.setGrantedCallback(new ICallback<Emp>() {
                    @Override
                    public void call(Emp result) throws Exception {
                        DefaultActivity.EMP_CODE = result.getEmpCode();
                        voidReq();
                        ((DefaultActivity) getActivity()).showSalonSummaryFragment(true);
                    }
                });
                securityChkr.checkSecurityCode("FL166");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same guard as exit. After an FL167 grant, coupons added since loading are returned and the
     * appointment screen opens with IS_INIT true.
     */
    @Click(R.id.btnAppointmentMode)
    public void onClickAppintmentModeBtn() {
        if(this.manualMode==true||this.screenLockMode==true){
        }else {
            securityChkr.resetEmp();
            try {
                securityChkr.setGrantedCallback(new ICallback<Emp>() {
                    @Override
                    public void call(Emp result) throws Exception {
                        DefaultActivity.EMP_CODE = result.getEmpCode();
                        voidReq();
                        Bundle data = new Bundle();
                        data.putBoolean("IS_INIT", true);
                        ((DefaultActivity) getActivity()).showSalonAppointmentFragment(data);
                    }
                });
                securityChkr.checkSecurityCode("FL167");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same guard as exit. After an FL169 grant, coupons added since loading are returned and the
     * customer screen opens; the flag set first keeps the card reader running while this fragment
     * is hidden.
     */
    @Click(R.id.btnCustomerMode)
    public void onClickCustomerModeBtn() {
        if(this.manualMode==true||this.screenLockMode==true){
        }else {
            securityChkr.resetEmp();
            try {
                securityChkr.setGrantedCallback(new ICallback<Emp>() {
                    @Override
                    public void call(Emp result) throws Exception {
                        DefaultActivity.EMP_CODE = result.getEmpCode();
                        voidReq();
                        isShowingSalonCustomer=true;
                        ((DefaultActivity) getActivity()).showSalonCustomerFragment();
                    }
                });
                securityChkr.checkSecurityCode("FL169");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Pages back only while above page 1.
     */
    @Click(R.id.mvLeft)
    public void onClickItemMvLeft(){
        try{
            if(currMenuItemPage-1 > 0){
                currMenuItemPage--;
                getMenuItemThread(currnMenuGrpCode, currMenuItemPage);
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Pages forward only when the next page has items; that page is queried here on the UI thread
     * and then loaded again in the background.
     */
    @Click(R.id.mvRight)
    public void onClickItemMvRight(){
        try{
            if(defaultApp.itemBL.getMenuItemListByItemGrpCodeAndPage(currnMenuGrpCode, currMenuItemPage + 1).size() > 0){
                currMenuItemPage++;
                getMenuItemThread(currnMenuGrpCode, currMenuItemPage);
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Only logs the employee's name and checked state.
     */
    @Click({R.id.employee1, R.id.employee2, R.id.employee3,
            R.id.employee4, R.id.employee5, R.id.employee6,
            R.id.employee7, R.id.employee8, R.id.employee9})
    public void onClickEmpBtn(View  v){
        SalonEmployeeBtnView empBtnView = (SalonEmployeeBtnView)v;
        Log.d("SalonSalesBaseFragment", "empBtnView.getEmpInfo().getName0() ::: " + empBtnView.getEmpInfo().getName0());
        Log.d("SalonSalesBaseFragment", "checked ::: " + empBtnView.isChecked());
    }

    /**
     * Pages employees back only while above page 1.
     */
    @Click(R.id.empMvLeft)
    public void onClickEmpMvLeft(){
        try{
            if(currEmployeePage - 1 > 0){
                currEmployeePage--;
                getEmployeeData(currEmployeePage);
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Pages employees forward only when the next page returns someone.
     */
    @Click(R.id.empMvRight)
    public void onClickEmpMvRight(){
        try{
            if(defaultApp.employeeBL.salonGetEmpList(currEmployeePage + 1, EMPLOYEE_PER_PAGE).size() > 0){
                currEmployeePage++;
                getEmployeeData(currEmployeePage);
            }
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

	/**
	 * Closes the set-menu panel and unlocks the screen, then sets the latest line's quantity to 0;
	 * when changeQtyOrderItem returns null the line leaves the list and both the selection and
	 * lastestOrderItem are cleared.
	 */
	@Click(R.id.cancelSetmenuBtn)
	public void onClickCancelSetmenuBtn(){
		Log.d("SalonSalesBaseFragment", "onClickCancelSetmenuBtn() :::");
		try {

			Animation outAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.ani_order_left_out);
			setMenuLayout.startAnimation(outAnimation);
			setMenuLayout.setVisibility(View.GONE);
			Animation inAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.ani_order_right_in);
			menuLayout.startAnimation(inAnimation);
			menuLayout.setVisibility(View.VISIBLE);

			screenLockMode=false;

			functionLayout.setVisibility(View.VISIBLE);
			messageLayout.setVisibility(View.GONE);

			if(orderCheck.changeQtyOrderItem(lastestOrderItem, 0d) == null){
				orderItems.remove(lastestOrderItem);
				salesListAdapter.notifyDataSetChanged();
				selectedOrderItemPosition = -1;
				lastestOrderItem = null;
				updateOrderTotalInfo();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes only when there is at least one set group and the picks reach the number of groups;
	 * otherwise the tap is ignored. Example: three groups with two picks keeps the panel open.
	 */
	@Click(R.id.okSetmenuBtn)
	public void onClickOkSetmenuBtn(){
		try {

			int setitemCnt = setmenuGrpListAdapter.getSetitemList().size();
			if(totalSelectedSetitemCnt >= setitemCnt){

				if(setitemCnt > 0){
					Animation outAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.ani_order_left_out);
					setMenuLayout.startAnimation(outAnimation);
					setMenuLayout.setVisibility(View.GONE);
					Animation inAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.ani_order_right_in);
					menuLayout.startAnimation(inAnimation);
					menuLayout.setVisibility(View.VISIBLE);
					screenLockMode=false;

					functionLayout.setVisibility(View.VISIBLE);
					messageLayout.setVisibility(View.GONE);
					updateOrderTotalInfo();

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same as the set-menu cancel: closes the modifier panel, unlocks the screen, and drops the
	 * latest line when changeQtyOrderItem returns null for quantity 0.
	 */
	@Click(R.id.cancelModifierMenuBtn)
	public void onClickCancelModifierMenuBtn(){
		try {

			Animation outAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.ani_order_left_out);
			modifierMenuLayout.startAnimation(outAnimation);
			modifierMenuLayout.setVisibility(View.GONE);
			Animation inAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.ani_order_right_in);
			menuLayout.startAnimation(inAnimation);
			menuLayout.setVisibility(View.VISIBLE);
			screenLockMode=false;

			functionLayout.setVisibility(View.VISIBLE);
			messageLayout.setVisibility(View.GONE);

			if(orderCheck.changeQtyOrderItem(lastestOrderItem, 0d) == null){
				orderItems.remove(lastestOrderItem);
				salesListAdapter.notifyDataSetChanged();
				selectedOrderItemPosition = -1;
				lastestOrderItem = null;

				updateOrderTotalInfo();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the modifier panel only when every modifier group of the item meets its minimum
	 * number of committed entities.
	 */
	@Click(R.id.okModifierMenuBtn)
	public void onClickOkModifierMenuBtn(){

		try {

			boolean isMinimumSelected = false;
			// Every group of the item is checked, also those scrolled off the list (which have no
			// view), by counting its entities with a committed add-price. With no groups,
			// isMinimumSelected stays false and the panel stays open. The loop stops at the first
			// group whose minimum is not met.
			int modifiermenuCnt = modifieritmList.size();
			Log.d("SalonSalesBaseFragment", "modifieritmList.size() ::: "+modifiermenuCnt);

			for(int i=0;i<modifiermenuCnt;i++){
				ModifierGrpBase _modifierGrpBase = modifieritmList.get(i);
				int selectedCnt = 0;
				for(ModifierEntityBase _modifierEntityBase : _modifierGrpBase.getModifierEntityBaseList()){
					// Example: group "12" and entity "3" look up key 123, which matches only when
					// that entity's view id was built the same way.
					if(modifierEntitySelectedMap.get(Integer.parseInt(_modifierEntityBase.getModifierGrpCode().concat(_modifierEntityBase.getModifierEntityCode()))) != null) selectedCnt++;
				}

				// Example: a minimum of 1 with no committed entity makes the check false, so the
				// panel stays open.
				isMinimumSelected = _modifierGrpBase.getMinvalue() <= selectedCnt;
				if(!isMinimumSelected)break;
			}

			if(isMinimumSelected){

				Animation outAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.ani_order_left_out);
				modifierMenuLayout.startAnimation(outAnimation);
				modifierMenuLayout.setVisibility(View.GONE);
				Animation inAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.ani_order_right_in);
				menuLayout.startAnimation(inAnimation);
				menuLayout.setVisibility(View.VISIBLE);
				screenLockMode=false;

				functionLayout.setVisibility(View.VISIBLE);
				messageLayout.setVisibility(View.GONE);

				updateOrderTotalInfo();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The toggle moves to the tapped tab at once. The item discount panel opens directly, while
	 * the price change panel opens only after an FL131 grant.
	 */
	@Click({R.id.itemDiscountBtn, R.id.priceChangeBtn})
	public void onClickTabChange(View _view){
		menuGrpToggler.changeToggle(_view.getId());

		switch (_view.getId()) {
		case R.id.itemDiscountBtn:

			itemDiscountLayout.init();
			itemDiscountLayout.setVisibility(View.VISIBLE);
			priceChangeLayout.setVisibility(View.GONE);

			break;

		case R.id.priceChangeBtn:

			securityChkr.resetEmp();

			try {
				securityChkr.setGrantedCallback(new ICallback<Emp>() {

					@Override
					public void call(Emp result) throws Exception {

						DefaultActivity.EMP_CODE = result.getEmpCode();

						priceChangeLayout.init();

						itemDiscountLayout.setVisibility(View.GONE);
						priceChangeLayout.setVisibility(View.VISIBLE);

					}
				});

				securityChkr.checkSecurityCode("FL131");
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;

		default:
			break;
		}

	}

	/**
	 * Opens the order discount dialog without a security check, whereas the FL130 function button
	 * requires a grant first.
	 */
	@Click(R.id.osSalesDiscountBtn)
	public void onClickOsSalesDiscountBtn(){
		showOrderDiscount();
	}

	/**
	 * Flips between the order list and the summary pane. A call that CommonUtil.isDoubleClick
	 * reports as a double click is ignored, whether it comes from a tap or from code.
	 */
	@Click(R.id.totalDueFrm)
	public void onClickTotalDueFrm(){
		if(!CommonUtil.isDoubleClick()){
			try {
				orderSummaryMode = !orderSummaryMode?true:false;
				if(orderSummaryMode){
					salesListFrm.setVisibility(View.GONE);
					salesSummaryFrm.setVisibility(View.VISIBLE);
				}else{
					salesListFrm.setVisibility(View.VISIBLE);
					salesSummaryFrm.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * get cancelable qty
	 * @param orderItem
	 * @return
	 * @throws Exception
	 */
	public Double getCancelableQty(OrderItem orderItem) throws Exception{
		// A line not yet ordered returns its own quantity. An ordered line returns its quantity
		// plus the quantities of the lines here that cancel it, matched by hdate, hno and
		// cancelSno equal to its sno. With cancel lines holding negative quantities, 3 ordered and
		// one -1 cancel give 2, and a fully cancelled line gives 0.
		Double cancelableQty = -1d;

		if(!orderItem.isOrderedItem()){
			cancelableQty = orderItem.getQty();
		}else{
			cancelableQty = orderItem.getQty();
			for(OrderItem _orderItem : orderItems){
				// cancel items that refer to this item
				if(_orderItem.getHdate().equals(orderItem.getHdate())
						&& _orderItem.getHno().equals(orderItem.getHno())
						&& _orderItem.getCancelSno()!=null
						&& _orderItem.getCancelSno().equals(orderItem.getSno())){
					cancelableQty = new MonetaryCalculator(cancelableQty).add(_orderItem.getQty()).getValue();
				}
			}
		}
		return cancelableQty;
	}

	/**
	 * Ignores double clicks; after an FL126 grant doVoidAll decides how to void the order.
	 */
	@Click(R.id.voidAll)
	public void onClickVoidAll(){
		if(!CommonUtil.isDoubleClick()){

			securityChkr.resetEmp();

			try {
				securityChkr.setGrantedCallback(new ICallback<Emp>() {

					@Override
					public void call(Emp result) throws Exception {

						DefaultActivity.EMP_CODE = result.getEmpCode();

						doVoidAll();

					}
				});

				securityChkr.checkSecurityCode("FL126");
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	/**
	 * Does nothing when the list is empty. An order with payments cannot be voided and shows an
	 * error. An order with saved lines asks for confirmation and then runs voidAllReq; an order
	 * with only new lines returns this session's coupons with voidReq and starts a new order
	 * without asking.
	 */
	private void doVoidAll() {

		try {
			if(orderItems.size() > 0){
				if(orderCheck.hasPayments()){
					// payment 할부분에취소 불가능
					String title = defaultApp.lang.get(1309);
					String msg = defaultApp.lang.get(1544);
					defaultApp.errorDlg.setTitleName(title);
					defaultApp.errorDlg.setMsgTxt(msg);
					defaultApp.errorDlg.setCallbackOk(new ICallback<Void>() {
						@Override
						public void call(Void result) throws Exception {
							defaultApp.errorDlg.dismiss();
						}
					});

					defaultApp.errorDlg.show(getFragmentManager(), "EXIST_PARTIAL_DLG");

				}else{
					if(orderCheck.getCurrentOrderItemList().size()>0){

						String msg = defaultApp.lang.get(1312);

						final MessageDlgFragment dialog = new MessageDlgFragment_();
						String title = defaultApp.lang.get(6463);
						dialog.setTitleName(title);
						dialog.setMsgTxt(msg);
						dialog.setCancelBtnVisibility(View.VISIBLE);
						dialog.setCallbackCancel(new ICallback<Void>() {

							@Override
							public void call(Void result) throws Exception {
								dialog.dismiss();

							}
						});

						dialog.setCallbackOk(new ICallback<Void>() {

							@Override
							public void call(Void result) throws Exception {
								voidAllReq();
								dialog.dismiss();
							}
						});

						dialog.show(getFragmentManager(), "voidAll");

					}else{

						voidReq();
						Bundle args = new Bundle();
						args.putString("orderHId","");

						refresh(args);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * void all: returns used coupons, then voids the order
	 */
	public void voidAllReq(){
		// Builds one return entry with use count -1 for each coupon discount, and one entry per
		// coupon number on the saved and new lines with -1 for each line using it. Unlike voidReq,
		// coupons loaded with the order are returned too. Without coupons the order is voided at
		// once; with coupons it is voided only after the server accepts the return, and otherwise
		// a message is shown and the order stays.
		CouponSaleListRequest req = new CouponSaleListRequest();
		req.setStoreCode(DefaultActivity.storeCode);
		req.setPosID(DefaultActivity.POS_CODE);

		List<CouponSaleInfo> couponList = new ArrayList<CouponSaleInfo>();
		// discount 의 쿠폰 정보가 있다면
		List<OrderDiscount> orderDiscountList = orderCheck.getOrderDiscounts();
		for(OrderDiscount orderDiscount : orderDiscountList){
			if(!StringUtils.isEmpty(orderDiscount.getCouponNo())){
				CouponSaleInfo coupon = new CouponSaleInfo();
				coupon.setCouponNo(orderDiscount.getCouponNo());
				coupon.setCheckNo(reqCouponOrderHId.replace("_", ""));
				coupon.setUseCount(-1);
				coupon.setEmployeeCode(DefaultActivity.EMP_CODE);
				couponList.add(coupon);
			}
		}

		Map<String, CouponSaleInfo> couponNoMap = new HashMap<String, CouponSaleInfo>();
		List<OrderItem> orderItemList = new ArrayList<OrderItem>();
		orderItemList.addAll(orderCheck.getCurrentOrderItemList());
		orderItemList.addAll(orderCheck.getNewOrderItemList());

		String couponNo = null;
		for(OrderItem orderItem: orderItemList){

			 couponNo = orderItem.getCouponNo();

	    	if(!StringUtils.isEmpty(couponNo)){

				if(couponNoMap.get(couponNo) == null){

					CouponSaleInfo coupon = new CouponSaleInfo();
					coupon.setCouponNo(couponNo);
					coupon.setCheckNo(reqCouponOrderHId.replace("_", ""));
					coupon.setUseCount(-1);
					coupon.setEmployeeCode(DefaultActivity.EMP_CODE);
					couponNoMap.put(couponNo, coupon);

				}else{

					CouponSaleInfo coupon = couponNoMap.get(couponNo);
					// Example: two lines with coupon C give a single entry for C with use count
					// -2.
					coupon.setUseCount(coupon.getUseCount() - 1);

		    		couponNoMap.put(couponNo, coupon);
				}
	    	}
		}

		for(String couponNum : couponNoMap.keySet()){
			couponList.add(couponNoMap.get(couponNum));
		}

		req.setCouponList(couponList);

		if(couponList.size() == 0){
			try {
				defaultApp.orderBL.voidOrderAll(orderCheck.getOrderH().get_id());

			} catch (Exception e) {
				e.printStackTrace();
			}

			Bundle args = new Bundle();
			args.putString("orderHId","");

			refresh(args);

		}else{
			netManager.reqCouponListAdd(getActivity(),req,  new ICallback<CouponListResponse>() {

				@Override
				public void call(CouponListResponse result) throws Exception {

					if(result == null){

						final MessageDlgFragment msgDialog =MessageDlgFragment_.builder().build();

						String msg = defaultApp.lang.get(6585);

						msgDialog.setMsgTxt(msg);
						msgDialog.setCallbackOk(new ICallback<Void>() {

							@Override
							public void call(Void result) throws Exception {
								msgDialog.dismiss();

							}
						});

						msgDialog.show(getFragmentManager(), "MSG_DIALOG");

					}else{
						E_ResponseCode responseCode = E_ResponseCode.getFromInteger(result.getResponseCode());

						if(responseCode == E_ResponseCode.Success){

							defaultApp.orderBL.voidOrderAll(orderCheck.getOrderH().get_id());

							Bundle args = new Bundle();
							args.putString("orderHId","");
							refresh(args);

						}else{
							final MessageDlgFragment msgDialog =MessageDlgFragment_.builder().build();

							msgDialog.setMsgTxt(result.getMessage());
							msgDialog.setCallbackOk(new ICallback<Void>() {

								@Override
								public void call(Void result) throws Exception {
									msgDialog.dismiss();

								}
							});

							msgDialog.show(getFragmentManager(), "MSG_DIALOG");
						}
					}
				}
			});
		}
	}

	// returns the coupon used by a voided line
	public void voidLineReq(OrderItem orderItem){
		// Sends a return of -1 for the line's coupon number when it has one; the map holds at most
		// that one entry. No local line is changed here, and success refreshes the coupon layout
		// through the handler.
		CouponSaleListRequest req = new CouponSaleListRequest();
		req.setStoreCode(DefaultActivity.storeCode);
		req.setPosID(DefaultActivity.POS_CODE);

		List<CouponSaleInfo> couponList = new ArrayList<CouponSaleInfo>();

		Map<String, CouponSaleInfo> couponNoMap = new HashMap<String, CouponSaleInfo>();

		String couponNo = orderItem.getCouponNo();
		if(!StringUtils.isEmpty(couponNo)){

			if(couponNoMap.get(couponNo) == null){

				CouponSaleInfo coupon = new CouponSaleInfo();
				coupon.setCouponNo(couponNo);
				coupon.setCheckNo(reqCouponOrderHId.replace("_", ""));
				coupon.setUseCount(-1);
				coupon.setEmployeeCode(DefaultActivity.EMP_CODE);
				couponNoMap.put(couponNo, coupon);

			}else{
				CouponSaleInfo coupon = couponNoMap.get(couponNo);
				coupon.setUseCount(coupon.getUseCount() - 1);
				couponNoMap.put(couponNo, coupon);

			}
    	}

		for(String couponNum : couponNoMap.keySet()){
			couponList.add(couponNoMap.get(couponNum));
		}

		req.setCouponList(couponList);

		if(couponList.size() != 0){
			netManager.reqCouponListAdd(getActivity(),req,  new ICallback<CouponListResponse>() {

				@Override
				public void call(CouponListResponse result) throws Exception {

					if(result == null){

						final MessageDlgFragment msgDialog = MessageDlgFragment_.builder().build();

						String msg = defaultApp.lang.get(6585);

						msgDialog.setMsgTxt(msg);
						msgDialog.setCallbackOk(new ICallback<Void>() {

							@Override
							public void call(Void result) throws Exception {
								msgDialog.dismiss();

							}
						});

						msgDialog.show(getFragmentManager(), "MSG_DIALOG");

					}else{
						E_ResponseCode responseCode = E_ResponseCode.getFromInteger(result.getResponseCode());

						if(responseCode == E_ResponseCode.Success){

							// On success the coupon layout refresh goes through
							// refreshCouponLayoutHandler with what = MSG_REFRESH_COUPON_LAYOUT.
							Message msg = Message.obtain();
							msg.what = MSG_REFRESH_COUPON_LAYOUT;
							refreshCouponLayoutHandler.sendMessage(msg);
						}else{
							final MessageDlgFragment msgDialog = MessageDlgFragment_.builder().build();
							msgDialog.setMsgTxt(result.getMessage());
							msgDialog.setCallbackOk(new ICallback<Void>() {

								@Override
								public void call(Void result) throws Exception {
									msgDialog.dismiss();

								}
							});

							msgDialog.show(getFragmentManager(), "MSG_DIALOG");
						}
					}
				}
			});
		}
	}

    /**
     * Returns coupons used since the order was loaded. A discount coupon is returned when its
     * number is not among the backed-up discount coupons; a line coupon is returned when the line
     * does not match a backed-up line that had a coupon, grouped by coupon number with -1 per
     * line. The returned discount is removed from the order only after a success response, and
     * nothing is sent when no such coupon exists.
     */
    public void voidReq() {
        CouponSaleListRequest req = new CouponSaleListRequest();
        req.setStoreCode(DefaultActivity.storeCode);
        req.setPosID(DefaultActivity.POS_CODE);
        List<CouponSaleInfo> couponList = new ArrayList<>();

        List<OrderDiscount> orderDiscountList = orderCheck.getOrderDiscounts();
        for(OrderDiscount orderDiscount : orderDiscountList){
            if(!StringUtils.isEmpty(orderDiscount.getCouponNo())){
                boolean isExist = false;
                for(OrderDiscount bakupOrderDiscount : this.bakupOrderDiscountLists){
                    String bakupOrderDiscountCouponNo = bakupOrderDiscount.getCouponNo();
                    if(orderDiscount.getCouponNo().equals(bakupOrderDiscountCouponNo)){
                        isExist = true;
                    }
                }
                if(!isExist){
                    CouponSaleInfo coupon = new CouponSaleInfo();
                    coupon.setCouponNo(orderDiscount.getCouponNo());
                    coupon.setCheckNo(this.reqCouponOrderHId.replace("_",""));
                    coupon.setUseCount(-1);
                    coupon.setEmployeeCode(DefaultActivity.EMP_CODE);
                    couponList.add(coupon);
                    voidOrderDiscount = orderDiscount;
                    isVoidOrderDiscount = true;
                }
            }
        }

        List<OrderItem> allOrderItemList = new ArrayList<>();
        allOrderItemList.addAll(orderCheck.getCurrentOrderItemList());
        allOrderItemList.addAll(orderCheck.getNewOrderItemList());
        Map<String, CouponSaleInfo> couponNoMap = new HashMap<>();
        for(OrderItem orderItem : allOrderItemList){
            String orderItemCouponNo = orderItem.getCouponNo();
            if(!StringUtils.isEmpty(orderItemCouponNo)){
                boolean isExist = false;
                for(OrderItem bakupOrderItem : this.bakupOrderItems){
                    String bakupOrderItemCouponNo = bakupOrderItem.getCouponNo();
                    // A line matches its backup only by a non-null id and only when the backup had
                    // a coupon, so a new line without an id is returned whenever it carries a
                    // coupon.
                    if(!StringUtils.isEmpty(bakupOrderItemCouponNo)
                            && orderItem.get_id() != null
                            && orderItem.get_id().equals(bakupOrderItem.get_id())){
                        isExist = true;
                    }
                }
                if(!isExist){
                    if (couponNoMap.get(orderItemCouponNo) == null) {
                        CouponSaleInfo coupon = new CouponSaleInfo();
                        coupon.setCouponNo(orderItemCouponNo);
                        coupon.setCheckNo(this.reqCouponOrderHId.replace("_",""));
                        coupon.setUseCount(-1);
                        coupon.setEmployeeCode(DefaultActivity.EMP_CODE);
                        couponNoMap.put(orderItemCouponNo,coupon);
                    }else{
                        CouponSaleInfo coupon = couponNoMap.get(orderItemCouponNo);
                        coupon.setUseCount(coupon.getUseCount()-1);
                        couponNoMap.put(orderItemCouponNo,coupon);
                    }
                }
            }
        }

        for(String couponNo : couponNoMap.keySet()){
            couponList.add(couponNoMap.get(couponNo));
        }

        req.setCouponList(couponList);
        if(couponList.size() != 0) {
            netManager.reqCouponListAdd(getActivity(), req, new ICallback<CouponListResponse>() {
                @Override
                public void call(CouponListResponse result) throws Exception {
                    if (result == null) {
                        final MessageDlgFragment msgDialog = MessageDlgFragment_.builder().build();
                        msgDialog.setMsgTxt(defaultApp.lang.get(6585));
                        msgDialog.setCallbackOk(new ICallback<Void>() {
                            @Override
                            public void call(Void result) throws Exception {
                                msgDialog.dismiss();
                            }
                        });
                        msgDialog.show(getFragmentManager(), "MSG_DIALOG");
                    } else {
                        E_ResponseCode responseCode = E_ResponseCode.getFromInteger(result.getResponseCode());
                        if (responseCode != E_ResponseCode.Success) {
                            final MessageDlgFragment msgDialog = MessageDlgFragment_.builder().build();
                            msgDialog.setMsgTxt(result.getMessage());
                            msgDialog.setCallbackOk(new ICallback<Void>() {
                                @Override
                                public void call(Void result) throws Exception {
                                    msgDialog.dismiss();
                                }
                            });
                            msgDialog.show(getFragmentManager(), "MSG_DIALOG");
                        }else if(isVoidOrderDiscount){
                            orderCheck.removeOrderDiscount(voidOrderDiscount);
                            voidOrderDiscount = null;
                            isVoidOrderDiscount = false;
                        }
                    }
                }
            });
        }
    }

    /**********************************************************************
     * VOID LINE btn event
     ***********************************************************************/
    @Click(R.id.SLAM_MAIN_btnVoidLine1)
    public void onClickVoidLine() {

        // Ignores double clicks, then runs voidLine after an FL126 grant; the package cancel
        // callback also calls this after choosing the line.
        if(CommonUtil.isDoubleClick()) return;
        securityChkr.resetEmp();

        try
        {
            securityChkr.setGrantedCallback(new ICallback<Emp>() {
                @Override
                public void call(Emp result) throws Exception {
                    DefaultActivity.EMP_CODE = result.getEmpCode();
                    voidLine();
                }
            });
            securityChkr.checkSecurityCode("FL126");
        }catch (Exception e){ e.printStackTrace(); }
    }
    /**
     * Voids the selected line. An ordered line with nothing cancelled yet gets a cancel line for
     * its whole quantity through a negative change, refused when the order has payments, and the
     * selection is cleared. Other lines with something left, and unordered lines, are set to
     * quantity 0 and removed when that returns null, selecting the last line. A used package on
     * the line is marked deleted, and a line coupon is returned to the server.
     */
    private void voidLine() {
        try
        {
            if(selectedOrderItemPosition<0) {
                CToast.show(getActivity(), defaultApp.lang.get(6468), Toast.LENGTH_SHORT);
                return;
            }

            OrderItem orderItem = orderItems.get(selectedOrderItemPosition);

            Double cancelableQty = getCancelableQty(orderItem);

            if(cancelableQty > 0) {
                // cancelableQty equal to the quantity means no part of this saved line was
                // cancelled before. Example: quantity 2 sends -2.
                if(orderItem.isOrderedItem() && cancelableQty.equals(orderItem.getQty())) {
                    if(orderCheck.hasPayments()) {
                        String title = defaultApp.lang.get(1309);
                        String msg  = defaultApp.lang.get(1544);
                        defaultApp.errorDlg.setTitleName(title);
                        defaultApp.errorDlg.setMsgTxt(msg);
                        defaultApp.errorDlg.setCallbackOk(new ICallback<Void>() {
                            @Override
                            public void call(Void result) throws Exception
                            {
                                defaultApp.errorDlg.dismiss();
                            }
                        });
                        defaultApp.errorDlg.show(getFragmentManager(), "EXIST_PARTIAL_DLG");
                        return;
                    }

                    Double qty = new MonetaryCalculator(cancelableQty).multiply(-1.0).getValue();
                    OrderItem newOrderItem = orderCheck.changeQtyOrderItem(orderItem, qty);
                    if(newOrderItem != null) {
                        orderItems.add(newOrderItem);
                        salesListView.clearChoices();
                        selectedOrderItemPosition = -1;
                    }
                } else {
                    Double qty=0.0;
                    OrderItem newOrderItem = orderCheck.changeQtyOrderItem(orderItem, qty);
                    // qty is always 0 here, so only the null result decides removal.
                    if(newOrderItem == null && qty==0) {
                        orderItems.remove(orderItem);
                        salesListView.clearChoices();
                        selectedOrderItemPosition = orderItems.size()-1;
                    }
                }

                OrderItemPackage orderItemPackage = orderItem.getUsedOrderItemPackage();

                if(orderItemPackage != null){
                    orderItemPackage.setIsDelete(true);
                    orderItem.setUsedOrderItemPackage(orderItemPackage);
                    updateOrderItemPackageToCouponLayout();
                }

            } else {
                // A line with nothing left to cancel is removed only when it was never ordered.
                if(!orderItem.isOrderedItem()) {
                    Double qty=0.0;
                    OrderItem newOrderItem = orderCheck.changeQtyOrderItem(orderItem, qty);
                    if(newOrderItem == null && qty == 0) {
                        orderItems.remove(orderItem);
                        salesListView.clearChoices();
                        selectedOrderItemPosition = orderItems.size()-1;
                    }
                }
            }

            if(orderItem.getCouponNo() != null && !StringUtils.isEmpty(orderItem.getCouponNo())){
                voidLineReq(orderItem);
            }
            salesListAdapter.notifyDataSetChanged();
            updateOrderTotalInfo();
        } catch(Exception e) { e.printStackTrace(); }
    }
    /**********************************************************************
     * ADD QTY btn event
     ***********************************************************************/
    @Click(R.id.SLAM_MAIN_btnAddQty1)
    public void onClickAddQty() {
        // Adds one unit to the selected line when its quantity is positive, appending any extra
        // line that changeQtyOrderItem returns. For an ordered line, when isItemDiscountable
        // rejects a copy with quantity 1, an error dialog appears and the unit is added only from
        // its OK button. The selection then moves to the last line.
        try {
            if(selectedOrderItemPosition<0) {
                CToast.show(getActivity(), defaultApp.lang.get(6468), Toast.LENGTH_SHORT);
                return;
            }

            final OrderItem orderItem = orderItems.get(selectedOrderItemPosition);
            if(orderItem.getQty() > 0) {
                if(orderItem.isOrderedItem()) {
                    final Double qty = 1.0;
                    OrderItem _tmpOrderItem = orderItem.clone();
                    _tmpOrderItem.setQty(qty);
                    if(!orderCheck.isItemDiscountable(_tmpOrderItem)) {
                        String msg = defaultApp.lang.get(6449);
                        String title = defaultApp.lang.get(6463);
                        defaultApp.errorDlg.setTitleName(title);
                        defaultApp.errorDlg.setMsgTxt(msg);
                        defaultApp.errorDlg.setCallbackOk(new ICallback<Void>() {
                            @Override
                            public void call(Void result) throws Exception
                            {
                                OrderItem newOrderItem = orderCheck.changeQtyOrderItem(orderItem, qty);
                                if(newOrderItem != null) orderItems.add(newOrderItem);
                                salesListAdapter.notifyDataSetChanged();
                                updateOrderTotalInfo();
                                defaultApp.errorDlg.dismiss();
                            }
                        });
                        defaultApp.errorDlg.show(getFragmentManager(), "EXCEED_LIMIT_ALERT_DLG");
                    } else {
                        OrderItem newOrderItem = orderCheck.changeQtyOrderItem(orderItem, qty);
                        if(newOrderItem != null) orderItems.add(newOrderItem);
                    }
                } else {
                    Double qty = 1.0;
                    OrderItem newOrderItem = orderCheck.changeQtyOrderItem(orderItem, qty);
                    if(newOrderItem != null) orderItems.add(newOrderItem);
                }

                // This runs right after the dialog is shown, before its OK has added anything.
                selectedOrderItemPosition = orderItems.size() - 1;
                salesListAdapter.notifyDataSetChanged();
                updateOrderTotalInfo();
            }

        } catch(Exception e) { e.printStackTrace();}
    }

    /**********************************************************************
     * SUBTRACT QTY btn event
     ***********************************************************************/
    @Click(R.id.SLAM_MAIN_btnSubQty1)
    public void onClickSubtractQty() {

        // Removes one unit from the selected line. An ordered line whose discount type is not "1"
        // is refused when the order has payments, and is cancelled by a -1 cancel line only when
        // exactly one unit is cancellable; with more, nothing happens. An ordered line of discount
        // type "1" shows an error. An unordered line drops by one, after confirming removal of its
        // discount when the copy at the new quantity is not discountable; reaching 0 removes it
        // and returns its coupon.
        try {
            if(selectedOrderItemPosition<0) {
                CToast.show(getActivity(), defaultApp.lang.get(6468), Toast.LENGTH_SHORT);
                return;
            }
            final OrderItem orderItem = orderItems.get(selectedOrderItemPosition);

            Double cancelableQty = getCancelableQty(orderItem);

            if(cancelableQty > 0) {
                if(orderItem.isOrderedItem()) {
                    if(orderItem.getDiscountType() == null || !orderItem.getDiscountType().equals("1")){
                        if(orderCheck.hasPayments()) {
                            String title = defaultApp.lang.get(1309);
                            String msg  = defaultApp.lang.get(1544);
                            defaultApp.errorDlg.setTitleName(title);
                            defaultApp.errorDlg.setMsgTxt(msg);
                            defaultApp.errorDlg.setCallbackOk(new ICallback<Void>() {
                                @Override
                                public void call(Void result) throws Exception
                                {
                                    defaultApp.errorDlg.dismiss();
                                }
                            });
                            defaultApp.errorDlg.show(getFragmentManager(), "EXIST_PARTIAL_DLG");
                            return;
                        }
                        // cancelableQty is a Double compared with a double, so it is unboxed and
                        // compared by value.
                        if(cancelableQty == 1.0) {
                            Double qty = new MonetaryCalculator(cancelableQty).multiply(-1.0).getValue();
                            OrderItem newOrderItem = orderCheck.changeQtyOrderItem(orderItem, qty);
                            if(newOrderItem != null) {
                                orderItems.add(newOrderItem);
                                salesListView.clearChoices();
                                selectedOrderItemPosition = -1;
                            }
                            salesListAdapter.notifyDataSetChanged();
                            updateOrderTotalInfo();

                            OrderItemPackage orderItemPackage = orderItem.getUsedOrderItemPackage();

                            if(orderItemPackage != null){
                                orderItemPackage.setIsDelete(true);
                                orderItem.setUsedOrderItemPackage(orderItemPackage);
                            }

                            updateOrderItemPackageToCouponLayout();
                        }
                        return;
                    }
                    String msg = defaultApp.lang.get(6451);
                    String title = defaultApp.lang.get(6463);
                    defaultApp.errorDlg.setTitleName(title);
                    defaultApp.errorDlg.setMsgTxt(msg);
                    defaultApp.errorDlg.setCallbackOk(new ICallback<Void>() {
                        @Override
                        public void call(Void result) throws Exception
                        {
                            defaultApp.errorDlg.dismiss();
                        }
                    });
                    defaultApp.errorDlg.show(getFragmentManager(), "EXCEED_LIMIT_ALERT_DLG");
                } else {
                    // Example: quantity 3 gives 2; quantity 1 gives 0, which removes the line when
                    // changeQtyOrderItem returns null.
                    final Double qty = new MonetaryCalculator(cancelableQty).subtract(1.0).getValue();

                    OrderItem _tmpOrderItem = orderItem.clone();
                    _tmpOrderItem.setQty(qty);
                    if(!orderCheck.isItemDiscountable(_tmpOrderItem)) {
                        String msg = defaultApp.lang.get(6450);
                        final MessageDlgFragment msgDlg = MessageDlgFragment_.builder().build();
                        msgDlg.setTitleName(defaultApp.lang.get(1125));
                        msgDlg.setMsgTxt(msg);
                        msgDlg.setCallbackOk(new ICallback<Void>() {
                            @Override
                            public void call(Void result) throws Exception
                            {
                                orderItem.setDiscountAmt(0.0);
                                orderItem.setDcName("");
                                orderItem.setDiscountType(null);
                                orderItem.setDiscountSection(null);
                                OrderItem newOrderItem = orderCheck.changeQtyOrderItem(orderItem, qty);
                                if(newOrderItem == null && qty == 0) {
                                    orderItems.remove(orderItem);
                                    salesListView.clearChoices();
                                    selectedOrderItemPosition = -1;
                                }
                                if(orderItem.getCouponNo() != null && !StringUtils.isEmpty(orderItem.getCouponNo())){
                                    voidLineReq(orderItem);
                                }
                                salesListAdapter.notifyDataSetChanged();
                                updateOrderTotalInfo();
                                msgDlg.dismiss();
                            }
                        });
                        msgDlg.setCancelBtnVisibility(View.VISIBLE);
                        msgDlg.setCallbackCancel(new ICallback<Void>() {
                            @Override
                            public void call(Void result) throws Exception {
                                msgDlg.dismiss();
                            }
                        });
                        msgDlg.show(getFragmentManager(), "EXCEED_LIMIT_ALERT_DLG");
                    } else {
                        OrderItem newOrderItem = orderCheck.changeQtyOrderItem(orderItem, qty);
                        if(newOrderItem == null && qty == 0) {
                            orderItems.remove(orderItem);
                            salesListView.clearChoices();
                            selectedOrderItemPosition = -1;

                            if(orderItem.getCouponNo() != null && !StringUtils.isEmpty(orderItem.getCouponNo())){
                                voidLineReq(orderItem);
                            }
                        }
                    }
                    updateOrderItemPackageToCouponLayout();
                }

                salesListAdapter.notifyDataSetChanged();
                updateOrderTotalInfo();
            }

        } catch(Exception e) { e.printStackTrace();}
    }

    /**********************************************************************
     * CUSTOMER btn event
     ***********************************************************************/
    @Click({R.id.SLAM_MAIN_vgCustomer, R.id.textViewCustomerName, R.id.SLAM_MAIN_LEFT_btnSearch})
    public void onClickCustomerLayout() {
        // After an FL163 grant, opens the customer search. A picked customer is converted into an
        // order customer and shown; a null result removes the customer from the order.
        securityChkr.resetEmp();

        try {
            securityChkr.setGrantedCallback(new ICallback<Emp>() {
                @Override
                public void call(Emp result) throws Exception {
                    DefaultActivity.EMP_CODE = result.getEmpCode();
                    final CustomerSearchDlgFragment customerSearchDlg = CustomerSearchDlgFragment.newInstance();
                    customerSearchDlg.setCallback(new ICallback<CustomerInfo>() {

                        @Override
                        public void call(CustomerInfo selectedCustomer) throws Exception {
                            if (selectedCustomer != null ) {
                                refreshCustomerLayout(defaultApp.orderBL.customerInfoToOrderCustomer(selectedCustomer));
                            }else {
                                refreshCustomerLayout(null);
                            }
                        }
                    });
                    customerSearchDlg.show(getFragmentManager(), "CustomerSearchDlgFragment");
                }
            });

            securityChkr.checkSecurityCode("FL163");
        } catch(Exception e){ e.printStackTrace(); }
    }

	/**
	 * Needs a selected line. Opens the room status dialog for the line's item from the current
	 * time in choice mode; a chosen tab sets the line's tab code and name and stamps its service
	 * start time. Toast length 0 equals Toast.LENGTH_SHORT.
	 */
	@Click(R.id.roomStatusBtn)
	public void onClickRoomBtn() {

		if (CommonUtil.isDoubleClick()) {
			return;
		}

		try {
			if (selectedOrderItemPosition < 0) {
				CToast.show(getActivity(), defaultApp.lang.get(6468), 0);
				return;
			}

			final OrderItem orderItem = orderItems.get(selectedOrderItemPosition);
			Item item = ItemBL.getInstance().getItemByCode(orderItem.getItemCode());
			Calendar cal = Calendar.getInstance();
			Date fromDate = cal.getTime();
			SummaryRoomStatusDlgFragment summaryRoomStatusDlgFragment = SummaryRoomStatusDlgFragment_.builder().build();
			summaryRoomStatusDlgFragment.setRoomStatusListByTodayOrders(fromDate, item);
			summaryRoomStatusDlgFragment.setDoneButton();
			summaryRoomStatusDlgFragment.setChoiceMode();
			summaryRoomStatusDlgFragment.setCallback(new ICallback<Tab>() {

				@Override
				public void call(Tab result) throws Exception {

					if (result != null) {
						orderItem.setTabCode(result.getTabCode());
						orderItem.setTabName(result.getName());
						orderItem.setServiceStartTime(new Date());
					}
					salesListAdapter.notifyDataSetChanged();
					updateOrderTotalInfo();

				}
			});
			summaryRoomStatusDlgFragment.show(getFragmentManager(),
					"summaryRoomStatusDlgFragment");

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Toggles manual mode, doing nothing while the screen is locked. Entering hides the menu
	 * content and coupons, loads the selected line into the panels, shows the order list and hides
	 * the function buttons. Leaving closes the set and modifier panels and restores the menu,
	 * right content and function buttons.
	 */
	@Click(R.id.salesItemManual_Btn)
	public void onClickSalesItemManual() {

		try {
			if (screenLockMode) {
				return;
			}
			manualMode = !manualMode;

			if (manualMode) {
				rightContentLayout.setVisibility(View.GONE);
				couponLayout.setVisibility(View.GONE);

				if (selectedOrderItemPosition != -1) {
					setOrderItemForManual(orderItems.get(selectedOrderItemPosition));
				}

				manualLayout.setVisibility(View.VISIBLE);
				orderSummaryMode = true;
				onClickTotalDueFrm();
				functionLayout.setVisibility(View.GONE);
				messageLayout.setVisibility(View.VISIBLE);

			}

			else {

				setMenuLayout.setVisibility(View.GONE);
				modifierMenuLayout.setVisibility(View.GONE);
				menuLayout.setVisibility(View.VISIBLE);

				rightContentLayout.setVisibility(View.VISIBLE);
				couponLayout.setVisibility(View.GONE);
				manualLayout.setVisibility(View.GONE);
				functionLayout.setVisibility(View.VISIBLE);
				messageLayout.setVisibility(View.GONE);

			}

		}

		catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Sets manualMode to true so the toggle always lands on closing the manual panel.
	 */
	@Click(R.id.mLayoutBackBtn)
	public void onClickMLayoutBackBtn() {

		try {
			manualMode = true;
			onClickSalesItemManual();
		}

		catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * True only when the granted employee has a cashier bank on this POS whose employee has the
	 * staff bank flag set to true.
	 */
	public boolean checkStaffBankerIn() {
		CashierBank cashierBank = defaultApp.cashierBL.getCashierIn(DefaultActivity.POS_CODE, DefaultActivity.EMP_CODE);
		if (cashierBank != null && Boolean.TRUE.equals(cashierBank.getEmp().getStaffBankFlag())) {
			return true;
		}
		return false;
	}

	/**
	 * Decides whether this employee may take payment. An order without saved lines may. A
	 * staff-bank order that already has AC entries and was ordered by someone else may not. With a
	 * cashier bank whose type differs from CASHIER_TYPE_CASHIER, a non-staff-bank order with AC
	 * entries may not either. Each refusal shows an error dialog and returns false; any other case
	 * returns true.
	 */
	public boolean checkIsCheckOutable() {

		CashierBank cashierBank = defaultApp.cashierBL.getCashierIn(DefaultActivity.POS_CODE, DefaultActivity.EMP_CODE);
		OrderH orderH = (orderCheck.getOrderH() == null ? null : orderCheck.getOrderH());
		boolean checkIsCheckOutable = false;

		if (orderCheck.getCurrentOrderItemList() == null || orderCheck.getCurrentOrderItemList().size() == 0) {
			checkIsCheckOutable = true;
		} else if (cashierBank != null) {
			boolean isBothCashierType = !cashierBank.getCashierType().equals(CashierBL.CASHIER_TYPE_CASHIER);
			if (orderH != null && orderH.getStaffBankFlag() != null && orderH.getStaffBankFlag() && orderH.getOrderACs().size() > 0
					&& !DefaultActivity.EMP_CODE.equals(orderH.getOrderEmp())) {
				checkIsCheckOutable = false;
				String msgTxt = "This is the order that other Booth Rental have been settled.";
				defaultApp.errorDlg.setMsgTxt(msgTxt);
				defaultApp.errorDlg.setCallbackOk(new ICallback<Void>() {

					@Override
					public void call(Void result) throws Exception {
						defaultApp.errorDlg.dismiss();
					}
				});
				defaultApp.errorDlg.show(getActivity().getFragmentManager(), "ACCESS_DENIED_DLG");
				return checkIsCheckOutable;
			} else if (orderH != null && (orderH.getStaffBankFlag() == null || !orderH.getStaffBankFlag()) && orderH.getOrderACs().size() > 0
					&& isBothCashierType) {
				checkIsCheckOutable = false;
				String msgTxt = "This is the order that other Cashier have been settled.";
				defaultApp.errorDlg.setMsgTxt(msgTxt);
				defaultApp.errorDlg.setCallbackOk(new ICallback<Void>() {

					@Override
					public void call(Void result) throws Exception {
						defaultApp.errorDlg.dismiss();
					}
				});
				defaultApp.errorDlg.show(getActivity().getFragmentManager(), "ACCESS_DENIED_DLG");
				return checkIsCheckOutable;
			} else {
				checkIsCheckOutable = true;
			}

		} else if (orderH != null && orderH.getStaffBankFlag() != null && orderH.getStaffBankFlag() && orderH.getOrderACs().size() > 0
				&& !DefaultActivity.EMP_CODE.equals(orderH.getOrderEmp())) {
			checkIsCheckOutable = false;
			String msgTxt = "This is the order that other Booth Rental have been settled.";
			defaultApp.errorDlg.setMsgTxt(msgTxt);
			defaultApp.errorDlg.setCallbackOk(new ICallback<Void>() {

				@Override
				public void call(Void result) throws Exception {
					defaultApp.errorDlg.dismiss();
				}
			});
			defaultApp.errorDlg.show(getActivity().getFragmentManager(), "ACCESS_DENIED_DLG");
			return checkIsCheckOutable;
		} else {
			checkIsCheckOutable = true;
		}
		return checkIsCheckOutable;
	}

	/**
	 * Ignores double clicks; after an FL150 grant, doClickCashBtn runs.
	 */
	@Click(R.id.cashBtn)
	public void onClickCashBtn()

	{

		if (CommonUtil.isDoubleClick()) {
			return;
		}
		securityChkr.resetEmp();
		try {
			securityChkr.setGrantedCallback(new ICallback<Emp>() {

				@Override
				public void call(Emp result) throws Exception {
					DefaultActivity.EMP_CODE = result.getEmpCode();
					doClickCashBtn();
				}
			});
			securityChkr.checkSecurityCode("FL150");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Requires a checkout-allowed order and either a staff bank or a cashier sign-in. It saves the
	 * order, reloads it through refresh, and opens the cash payment view from the controller for
	 * "PY100" and "3". Finishing returns to the salon summary or starts a new order, or for
	 * busiSection "BS101" runs the exit flow; a partial payment reloads the same order.
	 */
	private void doClickCashBtn() {
		try {

			if (checkIsCheckOutable() && (checkStaffBankerIn() || commonUtil.checkCashierIn())) {

				if (submitOrder()) {

					Bundle args = new Bundle();
					args.putString("orderHId", orderHId);
					refresh(args);

					if (orderCheck != null) {
						TenderPaymentBaseController cashPaymentCtrl = paymentCtrlFactory.createPaymentController("PY100", "3", TenderPaymentControllerFactory.ACTION_SALE);
						cashPaymentCtrl.showPaymentView(orderCheck);

						if (!busiSection.equals("BS101")) {
							cashPaymentCtrl.setFinalizeCallback(new ICallback<Void>() {

								@Override
								public void call(Void result) throws Exception {

									if (defaultApp.getBeforeFragmentTag().equals("SalonSummaryFragment"))
									{
										((DefaultActivity) getActivity()).showSalonSummaryFragment(false);
										defaultApp.setBeforeFragmentTag("");
									} else {
										Bundle args = new Bundle();
										args.putString("orderHId", "");
										refresh(args);
									}
								}
							});
						} else {
							// for BS101, exit the POS.
							cashPaymentCtrl.setFinalizeCallback(new ICallback<Void>() {

								@Override
								public void call(Void result) throws Exception {

									onClickExitBtn();
								}
							});
						}

						cashPaymentCtrl.setPartialCallback(new ICallback<Void>() {

							@Override
							public void call(Void result) throws Exception {
								Bundle args = new Bundle();
								args.putString("orderHId", orderHId);
								refresh(args);
							}
						});

					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Ignores double clicks. After an FL151 grant and the same checks as cash, it saves the order
	 * and reloads it with the card flag, so refresh opens the card dialog on the reloaded order.
	 */
	@Click(R.id.creditBtn)
	public void onClickCreditBtn() {

		if (CommonUtil.isDoubleClick()) {
			return;
		}
		securityChkr.resetEmp();
		try {
			securityChkr.setGrantedCallback(new ICallback<Emp>() {

				@Override
				public void call(Emp result) throws Exception {
					DefaultActivity.EMP_CODE = result.getEmpCode();
					try {
						if (checkIsCheckOutable() && (checkStaffBankerIn() || commonUtil.checkCashierIn())) {

							if (submitOrder()) {

								Bundle args = new Bundle();
								args.putString("orderHId", orderHId);
								args.putBoolean(IS_SHOW_CARDPAYMENT_DIALOG, true);
								refresh(args);
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			securityChkr.checkSecurityCode("FL151");
		}

		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Opens the card payment view from the controller for "PY101" and "1" with the same finalize
	 * and partial callbacks as the cash flow; the controller stays in cardPaymentCtrl so activity
	 * results reach it.
	 */
	private void showCradPaymentDialog() {

		if (orderCheck != null) {
			cardPaymentCtrl = paymentCtrlFactory.createPaymentController("PY101", "1", TenderPaymentControllerFactory.ACTION_SALE);
			cardPaymentCtrl.showPaymentView(orderCheck);

			if (!busiSection.equals("BS101")) {

				cardPaymentCtrl.setFinalizeCallback(new ICallback<Void>() {

					@Override
					public void call(Void result) throws Exception {

						if (defaultApp.getBeforeFragmentTag().equals("SalonSummaryFragment"))
						{
							((DefaultActivity) getActivity()).showSalonSummaryFragment(false);
							defaultApp.setBeforeFragmentTag("");
						} else {

							Bundle args = new Bundle();
							args.putString("orderHId", "");
							refresh(args);
						}
					}
				});
			} else {
				// for BS101, exit the POS.
				cardPaymentCtrl.setFinalizeCallback(new ICallback<Void>() {

					@Override
					public void call(Void result) throws Exception {

						onClickExitBtn();
					}
				});
			}

			cardPaymentCtrl.setPartialCallback(new ICallback<Void>() {

				@Override
				public void call(Void result) throws Exception {
					Bundle args = new Bundle();
					args.putString("orderHId", orderHId);
					refresh(args);
				}
			});

		}
	}

	/**
	 * Ignores double clicks. After an FL168 grant, saves the order and goes to the salon summary,
	 * clearing the previous fragment tag.
	 */
	@Click(R.id.checkInBtn)
	public void onClickCheckInBtn() {
		if (CommonUtil.isDoubleClick()) {
			return;
		}
		securityChkr.resetEmp();
		try {
			securityChkr.setGrantedCallback(new ICallback<Emp>() {

				@Override
				public void call(Emp result) throws Exception {
					DefaultActivity.EMP_CODE = result.getEmpCode();
					try {
						if (submitOrder()) {

							((DefaultActivity) getActivity()).showSalonSummaryFragment(false);
							defaultApp.setBeforeFragmentTag("");

						}
					}

					catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			securityChkr.checkSecurityCode("FL168");
		}

		catch (Exception e) {
			e.printStackTrace();
		}

	}

	// Submits the order and opens the tender screen with a copy of its header.
	@Click(R.id.checkOutBtn)
	public void onClickCheckOutBtn() {
		if (CommonUtil.isDoubleClick()) {
			return;
		}
		try {
			if (checkIsCheckOutable() && (checkStaffBankerIn() || commonUtil.checkCashierIn())) {
				if (submitOrder()) {
					OrderH oOrderH = orderCheck.getOrderH();

					// The tender screen gets only these identifying and customer fields, not the
					// lines of the saved order.
					OrderH reqOrderH = new OrderH();
					reqOrderH.set_id(oOrderH.get_id());
					reqOrderH.setHdate(oOrderH.getHdate());
					reqOrderH.setHno(oOrderH.getHno());
					reqOrderH.setTabCode(oOrderH.getTabCode());
					reqOrderH.setBusiSection(oOrderH.getBusiSection());
					reqOrderH.setCustomerCode(oOrderH.getCustomerCode());
					reqOrderH.setSelectedOrderCustomer(oOrderH.getSelectedOrderCustomer());

					((DefaultActivity) getActivity()).showTenderBaseFragment(reqOrderH);

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Scrolls to the row before the first visible one, staying at 0 at the top.
	 */
	@Click(R.id.prevSalesItemBtn)
	public void OnClickPrevSalesItem() {
		int pos = salesListView.getFirstVisiblePosition();
		pos = pos != 0 ? pos - 1 : pos;
		salesListView.smoothScrollToPosition(pos);
	}

	/**
	 * Scrolls to the row after the first visible one.
	 */
	@Click(R.id.nextSalesItemBtn)
	public void OnClickNextSalesItem() {

		int pos = salesListView.getFirstVisiblePosition();
		pos = pos + 1;
		salesListView.smoothScrollToPosition(pos);

	}

	/**
	 * Forwards the result to the card payment controller when one exists, then ends the Bluetooth
	 * card reader session.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (cardPaymentCtrl != null) {
			cardPaymentCtrl.onActivityResult(requestCode, resultCode, data);
		}

		defaultApp.setBlueToothMSREnd();
		if (couponLayout.getVisibility() == View.VISIBLE) {
			couponLayout.setVisibility(View.VISIBLE);
		}

	}

	/** MENU LAYOUT LOGIC **/

	@Override
	public void onHiddenChanged(boolean hidden) {

		// When hidden, reloads menu group page 1 and ends the Bluetooth reader unless the customer
		// screen was opened from here. In both directions, pending and running item loads with id
		// "menuLayout_getMenuItem" are cancelled, running ones with interruption.
		Log.d(SalonSalesBaseFragment.class.getSimpleName(), "onHiddenChanged() ----" + hidden);

		if (hidden) {

			try {

				if (defaultApp != null) {

					getMenuGrpData(1);

					if (!isShowingSalonCustomer) {

						defaultApp.setBlueToothMSREnd();
					}
				}

			}

			catch (Exception e) {
				e.printStackTrace();
			}
		}

		BackgroundExecutor.cancelAll("menuLayout_getMenuItem", true);

		super.onHiddenChanged(hidden);
	}
}
