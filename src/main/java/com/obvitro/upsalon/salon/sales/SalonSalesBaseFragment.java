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

@EFragment(R.layout.salon_sales_base_fragment)
public class SalonSalesBaseFragment extends Fragment{
	private final String TAG = SalonSalesBaseFragment.class.getSimpleName();
	
	private static final int MSG_REFRESH_COUPON_LAYOUT = 1;
	
	/**
	 * Each per-page count matches the number of view fields declared for it: 5 menuGrpBtn, 19
	 * menuItemBtn, 9 empBtn and 6 funcBtn. These counts are public, static and not final, so any
	 * code can reassign them. Changing a count without changing its views puts the two out of
	 * step.
	 */
	public static int MENU_GRP_PER_PAGE = 5;
	public static int MENU_ITEM_PER_PAGE = 19;
	public static int EMPLOYEE_PER_PAGE = 9;
	public static int FUNCTION_BTN_PER_PAGE = 6;
	
	/**
	 * Static, so one value is shared by every instance of this fragment and outlives each
	 * instance. It starts at -1, which is outside any list position.
	 */
	public static int selectedOrderItemPosition = -1;
	private int totalSelectedSetitemCnt = 0;
	
	private String servingEmpCode = "";
	private String busiSection = "BS102";
	
	private Map<Integer, Boolean> modifierEntitySelectedMap;
	/**
	 * -1 equals View.NO_ID, so it never matches an assigned view id.
	 */
	private int selectedModifierEntityViewId = -1;
	private int selectedModifierAddpriceViewId = -1;
	/**
	 * Paging counts from 1, not 0.
	 */
	int currEmployeePage = 1;
	
    private boolean screenLockMode = false;
    private String orderHId;
    private String reqCouponOrderHId;     
    private boolean orderSummaryMode = false;
    
	List<OrderItem> orderItems;
	private OrderItem lastestOrderItem;
    List<OrderDiscount> bakupOrderDiscountLists;
    List<OrderItem> bakupOrderItems;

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
	@ViewById ToggleButton itemDiscountBtn, priceChangeBtn, osSalesDiscountBtn, 
						   osTipBtn;
	@ViewById ManualItemDiscountLayout itemDiscountLayout;
	@ViewById ManualPriceChangeLayout priceChangeLayout;

	@ViewById ListView salesListView;
	@Bean SalesListAdapter salesListAdapter;
	@ViewById View minusSeatBtn, plusSeatBtn;
	@ViewById Button mlayoutBackBtn, orderBtn;
	@ViewById LinearLayout rightContentLayout;

	ToggleButtonGroupToggler menuGrpToggler;
	@Bean CommonUtil commonUtil;
	
	@App DefaultApp defaultApp;
	@Pref MyPrefs_ myPrefs;
	@Bean NetManager netManager;
	private DeviceController _deviceCtrl;
    private Map<String, Boolean> itemSelectMap;
	private boolean isMeasured = false;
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
	 * Starts at -1, outside any list index.
	 */
	private int appointmentIdx = -1;
    private boolean fromCustomer = false;         
	
	
	@ViewById LinearLayout menuLayout;
	@ViewById LinearLayout menuGrpFrm;
	@ViewById MenuGrpView menuGrpBtn1, menuGrpBtn2, menuGrpBtn3, menuGrpBtn4, menuGrpBtn5;
	List<MenuGrpView> menuGrpBtnViewList;
    @ViewById MenuItemView menuItemBtn1, menuItemBtn2, menuItemBtn3, menuItemBtn4, menuItemBtn5,
                           menuItemBtn6, menuItemBtn7, menuItemBtn8, menuItemBtn9, menuItemBtn10;
    @ViewById MenuItemView menuItemBtn11, menuItemBtn12, menuItemBtn13, menuItemBtn14, menuItemBtn15,
                           menuItemBtn16, menuItemBtn17, menuItemBtn18, menuItemBtn19;
	List<List<MenuItemView>> menuItemBtnViewList;
	@ViewById View menuItemBtnBg1, menuItemBtnBg2, menuItemBtnBg3, menuItemBtnBg4, menuItemBtnBg5, 
	               menuItemBtnBg6, menuItemBtnBg7, menuItemBtnBg8, menuItemBtnBg9, menuItemBtnBg10;
	@ViewById View menuItemBtnBg11, menuItemBtnBg12, menuItemBtnBg13, menuItemBtnBg14, menuItemBtnBg15, 
	               menuItemBtnBg16, menuItemBtnBg17, menuItemBtnBg18, menuItemBtnBg19;
	List<List<View>> menuItemBtnBgViewList;
	@ViewById FrameLayout menuItemLayout;
	@ViewById View menuItemMvLeftBg, menuItemMvRightBg;
	@ViewById View roomBtn;
	/**
	 * Counts from 1, like currEmployeePage.
	 */
	private int currMenuItemPage = 1;
	private List<MenuGrp> menuGrpList;
	private List<MenuItem> menuItemList;
	
	@ViewById LinearLayout functionLayout, salesFuncBtnsLayout;
	@ViewById LinearLayout setMenuLayout, modifierMenuLayout;
	
	@ViewById ListView setmenuListView;
	private List<Setitem> setitemList;
	private SetmenuGrpListAdapter setmenuGrpListAdapter;
	/**
	 * Uses the same -1 view-id convention as selectedModifierEntityViewId.
	 */
	private int lastSelMenuGrpBtnId = -1;
	private String currnMenuGrpCode = "";
	
	@ViewById ListView modifiermenuListView, modifierAddpriceListView;
	private List<ModifierGrpBase> modifieritmList;
	@Bean ModifierGrpBaseListAdapter modifiermenuListAdapter;
	
	private List<ModifierAddpriceBase> modifierAddpriceBaseList;
	@Bean ModifierAddpriceBaseListAdapter modifieritmAddpriceBaseListAdapter;
	
	@ViewById Button cancelModifierMenuBtn, okModifierMenuBtn;
	
	private OrderCheck orderCheck;
	
	@Bean SecurityChecker securityChkr;
	
	private DiscountOrderDlgFragment discountOrderDlg;
	private PretipDlgFragment pretipDlg;
	
	@Bean TenderPaymentControllerFactory paymentCtrlFactory;
	private TenderPaymentBaseController cardPaymentCtrl;
    /**
     * This key's value is the same text as its own name.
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
			// Messages with any other what value are ignored.
			if (msg.what == MSG_REFRESH_COUPON_LAYOUT) {
				updateOrderItemPackageToCouponLayout();
			}
		}
	};
	
	private boolean isShowingSalonCustomer = false;
	/**
	 * Stays null until a discount is chosen for voiding, and it is paired with
	 * isVoidOrderDiscount.
	 */
	OrderDiscount voidOrderDiscount = null;
	boolean isVoidOrderDiscount = false;
		
    public static SalonSalesBaseFragment newInstance() {
    	// Build through the generated subclass so AndroidAnnotations injects the @ViewById, @Bean,
    	// @App and @Pref fields. An instance made with the plain constructor gets none of that
    	// injection.
    	SalonSalesBaseFragment f = SalonSalesBaseFragment_.builder().build();
    	return f;
    }

    /**
     * Android recreates fragments through a public no-argument constructor, so this constructor
     * must stay.
     */
    public SalonSalesBaseFragment() {
    }
}
