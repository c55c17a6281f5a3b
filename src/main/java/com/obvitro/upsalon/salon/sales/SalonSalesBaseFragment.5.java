package com.obvitro.upsalon.salon.sales;
import android.app.Fragment;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.dao.Emp;
import com.obvitro.upsalon.dao.Item;
import com.obvitro.upsalon.dao.MenuGrp;
import com.obvitro.upsalon.dao.MenuItem;
import com.obvitro.upsalon.dao.OrderItem;
import com.obvitro.upsalon.dao.OrderItemCommission;
import com.obvitro.upsalon.dao.Setitem;
import com.obvitro.upsalon.models.modifier.ModifierAddpriceBase;
import com.obvitro.upsalon.models.modifier.ModifierGrpBase;
import com.obvitro.upsalon.order.MenuGrpView;
import com.obvitro.upsalon.order.MenuItemView;
import com.obvitro.upsalon.order.ModifierAddpriceBaseListAdapter;
import com.obvitro.upsalon.order.ModifierGrpBaseListAdapter;
import com.obvitro.upsalon.order.SetmenuGrpListAdapter;
import com.obvitro.upsalon.salon.sales.dialog.SalonOpenPriceDlgFragment;
import com.obvitro.upsalon.salon.sales.dialog.SalonOpenPriceDlgFragment_;
import com.obvitro.upsalon.util.CommonUtil;
import com.obvitro.upsalon.util.ICallback;
import com.obvitro.upsalon.util.OrderCheck;
import java.util.List;
import java.util.Map;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.salon_sales_base_fragment)
public class SalonSalesBaseFragment extends Fragment {

    @Bean
    CommonUtil commonUtil;
    /**
     * menuGrpBtnViewList must hold at least this many views.
     */
    public static int MENU_GRP_PER_PAGE = 5;
    /**
     * empBtnViewList must hold at least this many views.
     */
    public static int EMPLOYEE_PER_PAGE = 9;
    
    @App
    DefaultApp defaultApp;

    @Bean
    SalesListAdapter salesListAdapter;

    @Bean
    ModifierGrpBaseListAdapter modifiermenuListAdapter;

    @Bean
    ModifierAddpriceBaseListAdapter modifieritmAddpriceBaseListAdapter;


    @ViewById LinearLayout menuGrpFrm;
    @ViewById LinearLayout functionLayout;
    @ViewById View topFrm;
    @ViewById View totalDueFrm;

    @ViewById LinearLayout menuLayout;

    @ViewById FrameLayout menuItemLayout;
    @ViewById LinearLayout setMenuLayout;
    @ViewById LinearLayout modifierMenuLayout;

    @ViewById ToggleButton osTipBtn;
    @ViewById ToggleButton osSalesDiscountBtn;

    @ViewById LinearLayout messageLayout;

    @ViewById View salesMemoLbl;

    @ViewById View plusSeatBtn;
    @ViewById View minusSeatBtn;

    List<OrderItem> orderItems;

    private List<Setitem> setitemList;
    private List<ModifierGrpBase> modifieritmList;
    private List<ModifierAddpriceBase> modifierAddpriceBaseList;

    private List<MenuGrp> menuGrpList;
    private List<MenuItem> menuItemList;


    List<MenuGrpView> menuGrpBtnViewList;
    List<List<MenuItemView>> menuItemBtnViewList;
    List<List<View>> menuItemBtnBgViewList;
    List<SalonEmployeeBtnView> empBtnViewList;

    @ViewById View menuItemMvLeftBg;
    @ViewById View menuItemMvRightBg;

    @ViewById View empMvLeftBg;
    @ViewById View empMvRightBg;

    @ViewById LinearLayout customerInfoForm;
    @ViewById TextView customerName;
    @ViewById TextView customerPoint;
    @ViewById View customerPointLbl;
    @ViewById View roomBtn;

    /**
     * Compared against -1 to mean no group button is selected.
     */
    private int lastSelMenuGrpBtnId;

    private int totalSelectedSetitemCnt;
    private String currnMenuGrpCode;

    private int selectedModifierEntityViewId;

    private int selectedModifierAddpriceViewId;

    private int currMenuItemPage;

    private String busiSection;

    private boolean isMeasured;

    private boolean screenLockMode;

    private boolean orderSummaryMode;

    private SetmenuGrpListAdapter setmenuGrpListAdapter;

    private Map<String, Boolean> itemSelectMap;

    /**
     * -1 means no order item is selected. The field is static, so every instance shares it.
     */
    public static int selectedOrderItemPosition = -1;

    private OrderCheck orderCheck;

    private OrderItem lastestOrderItem;

    private Map<Integer, Boolean> modifierEntitySelectedMap;



    @ViewById View salesServiceNameTitle; 
    @ViewById View salesPriceTitle;
    @ViewById View salesFrameLine;
    @ViewById View salesEmployeeTitle;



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


    private void getMenuGrpData(final int page) throws  Exception{
        menuGrpList = defaultApp.itemBL.getMenuGrpList(this.busiSection,page);
        int menuGrpListSize = menuGrpList.size();

        if(menuGrpListSize > MENU_GRP_PER_PAGE){
            menuGrpListSize = MENU_GRP_PER_PAGE;
        }


        // All slots are cleared first so that no group from an earlier page stays on a button this
        // page leaves empty.
        for(int j = 0; j < MENU_GRP_PER_PAGE;j++){
            menuGrpBtnViewList.get(j).clearBtnState();
        }

        boolean defaultSelect = false;

        for(int i = 0; i < menuGrpListSize; i++){
            final MenuGrp _menuGrp = menuGrpList.get(i);

            // The slot comes from the group's locx, not its list position, so locx must be 0 to
            // MENU_GRP_PER_PAGE - 1.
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
                            // Tapping the selected group again would uncheck the toggle. It is
                            // re-checked instead, and nothing reloads.
                            if (currentViewId == lastSelMenuGrpBtnId) {
                                _lastSelItemGrpBtn.setChecked(true);
                                return;
                            }
                            _lastSelItemGrpBtn.setChecked(false);
                        }

                        lastSelMenuGrpBtnId = currentViewId;

                        SalonSalesBaseFragment salesFragment = SalonSalesBaseFragment.this;
                        currnMenuGrpCode = _menuGrp.getMenuGrpCode();
                        currMenuItemPage = 1;

                        salesFragment.getMenuItemThread(currnMenuGrpCode,1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            if(_menuGrp.getDefaultchkFlag() != null && _menuGrp.getDefaultchkFlag()){
                // This only works if the group code is numeric and equals the id the button is
                // found by in menuGrpFrm. A non-numeric code throws NumberFormatException, which
                // ends the loop for the remaining groups. With several default groups, each one
                // starts a load and the last one stays selected.
                lastSelMenuGrpBtnId = Integer.parseInt(_menuGrp.getMenuGrpCode());
                currnMenuGrpCode = _menuGrp.getMenuGrpCode();
                currMenuItemPage = 1;
                getMenuItemThread(currnMenuGrpCode, 1);

                defaultSelect = true;
            }
        }

        // The first slot is chosen only when no group is flagged as default and none was selected
        // before. Otherwise the earlier selection is checked again.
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



    private void measureBtnUnit(){
        menuItemLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so measuring runs once, after the first
                // layout pass, when the sizes are known.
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

                                if (j + 1 <= viewRow.size() - 1) {
                                    Rect forWidthViewRect = new Rect();
                                    menuItemBtnBgViewList.get(i).get(j + 1).getGlobalVisibleRect(forWidthViewRect);
                                    // Double width runs from this cell's left edge to the next
                                    // cell's right edge, e.g. left 100 and next right 330 give
                                    // 230, which includes the gap between them. The last column
                                    // keeps its own width.
                                    width2X = (forWidthViewRect.right - viewRect.left);
                                }
                                if (i + 1 <= menuItemBtnBgViewList.size() - 1) {
                                    // The cell at row 3, column 4 is never read when measuring the
                                    // cell above it, so that cell's height2X stays its own height.
                                    if (!(i + 1 == 3 && j == 4)) {
                                        Rect forHeightViewRect = new Rect();
                                        menuItemBtnBgViewList.get(i + 1).get(j).getGlobalVisibleRect(forHeightViewRect);
                                        // Double height likewise runs from this cell's top to the
                                        // bottom of the cell below. The last row keeps its own
                                        // height.
                                        height2X = (forHeightViewRect.bottom - viewRect.top);
                                    }
                                }

                                _menuItemView.setStoredWidth(menuItem.getWidth());
                                _menuItemView.setStoredHeight(menuItem.getHeight());
                                _menuItemView.setWidth2X(width2X);
                                _menuItemView.setHeight2X(height2X);

                                _menuItemView.setLayoutParams(params);

                                // Each button is moved over its background cell by offsetting from
                                // the grid's own screen position, e.g. a cell at left 340 in a
                                // grid at 40 gets translationX 300.
                                _menuItemView.setTranslationX(viewRect.left - layoutLocation[0]);
                                _menuItemView.setTranslationY(viewRect.top - layoutLocation[1]);
                            }
                            j++;
                        }
                        i++;
                    }

                    isMeasured = true;

                    // Menu groups load only after measuring, because the item grid they fill needs
                    // the stored sizes.
                    getMenuGrpData(1);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * If the query fails, menuItemList keeps its previous contents, and the UI step redraws those.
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
     * ENQUEUE always posts to the main thread, even when the caller is already on it.
     */
    @UiThread(propagation = UiThread.Propagation.ENQUEUE)
    protected void getMenuItemUI(){
        try{

            clearMenuItemBtnStatus();

            for (MenuItem _menuItem: menuItemList){
                _menuItem.refresh();
                // Items are placed by locy (row) and locx (column), and must fall inside the
                // button grid.
                final MenuItemView menuItemView =  menuItemBtnViewList.get(_menuItem.getLocy()).get(_menuItem.getLocx());

                menuItemView.initSalon(_menuItem);

                // An item missing from itemSelectMap counts as unselected.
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
                            // Quantity is reset to 1 on every tap.
                            item.setQty(1d);



                            if(item.getOpenPriceFlag()){

                                SalonOpenPriceDlgFragment openPrice = SalonOpenPriceDlgFragment_.builder().build();
                                openPrice.setCallback(new ICallback<Item>() {
                                    @Override
                                    public void call(Item itemInfo) throws Exception {
                                        if(itemInfo == null){
                                            // A null result means the price dialog was cancelled.
                                            // Redrawing the grid resets the toggle state of the
                                            // tapped button.
                                            getMenuItemUI();
                                        }else{
                                            item.setOpenPriceItemName(itemInfo.getOpenPriceItemName());
                                            item.setPrice(itemInfo.getPrice());

                                            // The item is added before a set, modifier or package
                                            // panel opens, so the panel works on the item just
                                            // added. A null subprocess type throws here and is
                                            // caught below.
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



    public void showSetitemList(String itemCode) throws Exception {
        // The set count starts from zero for each item opened.
        this.totalSelectedSetitemCnt = 0;

        Animation outAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.ani_order_right_out);
        menuLayout.startAnimation(outAnimation);
        menuLayout.setVisibility(View.GONE);

        Animation inAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.ani_order_left_in);
        setMenuLayout.startAnimation(inAnimation);
        setMenuLayout.setVisibility(View.VISIBLE);


        getSetitemData(itemCode);
        // Set before onClickTotalDueFrm so that call sees summary mode.
        orderSummaryMode = true;
        onClickTotalDueFrm();

        screenLockMode = true;   //화면을 잠근다.
        functionLayout.setVisibility(View.GONE);
        messageLayout.setVisibility(View.VISIBLE);


    }


    public void showModifieritemList(String itemCode) throws Exception {

        // -1 means no modifier entity or add-price option is selected.
        this.selectedModifierEntityViewId = -1;
        this.selectedModifierAddpriceViewId =-1;

        // Clears the add-price options left from the previous item.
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


    private void getSetitemData(String itemCode) throws Exception {
        setitemList.clear();
        setitemList.addAll(defaultApp.itemBL.getSetitemListByItemCode(itemCode));
        setmenuGrpListAdapter.notifyDataSetChanged();
    }

    private void getModifierGrpData(String itemCode) throws  Exception{
        modifieritmList.clear();
        // Selections are cleared with the list so they do not carry over to the new item's groups.
        modifierEntitySelectedMap.clear();

        modifieritmList.addAll(defaultApp.itemBL.getModifierGrpBaseListByItemCode(this.busiSection, itemCode));

        modifiermenuListAdapter.notifyDataSetChanged();
    }



    /**
     * selectedOrderItemPosition must index orderItems, or get throws. The modifier is applied to
     * lastestOrderItem, and the returned item takes its place.
     */
    private void updateModifieritemOrderInfo(ModifierAddpriceBase modifierAddpriceBae) throws Exception {

        OrderItem item = orderItems.get(SalonSalesBaseFragment.selectedOrderItemPosition);
        OrderItem _orderItem =orderCheck.addModifierItemToOrderItem(lastestOrderItem, modifierAddpriceBae);

        lastestOrderItem = _orderItem;

        salesListAdapter.notifyDataSetChanged();
        updateOrderTotalInfo();

    }

    /**
     * Restores every button to its cell size, undoing any double-size layout, and clears its
     * state. Empty slots are skipped.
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



    private void getEmployeeData(int page) throws Exception{
        // The page must return at most EMPLOYEE_PER_PAGE employees, or empBtnViewList.get(i)
        // throws.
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
                    // With no order item selected, the button is unchecked at once, so no
                    // commission is recorded.
                    if (selectedOrderItemPosition != -1) {
                        OrderItem orderItem = orderItems.get(selectedOrderItemPosition);
                        if (empBtn.isChecked()) {
                            // Checking adds a commission of type "0" for this employee. Unchecking
                            // removes it by employee code.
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

            // Buttons for employees already on the selected item's commission list are shown
            // checked.
            if (selectedOrderItemPosition != -1) {
                List<OrderItemCommission> orderItemCommissionList = orderItems.get(selectedOrderItemPosition).getOrderItemCommissionList();

                for (OrderItemCommission orderItemCommission : orderItemCommissionList) {
                    if (orderItemCommission.getEmpCode().equals(_emp.getEmpCode())) {
                        empBtnViewList.get(i).setChecked(true);
                    }
                }
            }
        }

        // Slots past the last employee are cleared and lose their listener, so stale employees
        // cannot be tapped.
        for(int j = i;j < EMPLOYEE_PER_PAGE;j++ ){
            empBtnViewList.get(j).clearBtn();
            empBtnViewList.get(j).setOnClickListener(null);
        }
    }




}
