/*
 * Shows the order screen's right pane as three panels in turn: a paged grid of menu-group toggle
 * buttons above a paged grid of menu-item buttons, a set-item list, and a modifier list with
 * add-price choices. Data comes from ItemBL. Item rows are fetched on a background thread and
 * their buttons built on the UI thread. Tapping an item sends it to the item callback and, by its
 * subprocess type, may swap the menu panel for the set or modifier panel, whose OK and Cancel
 * buttons restore the menu panel and fire the done or cancel callback. init() needs the injected
 * views and beans, and the callbacks must be set before the first click. Grid cell sizes are
 * static, measured once from the first layout pass.
 */
package com.obvitro.upsalon.order;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.business.us.ItemBL;
import com.obvitro.upsalon.dao.Item;
import com.obvitro.upsalon.dao.MenuGrp;
import com.obvitro.upsalon.dao.MenuItem;
import com.obvitro.upsalon.dao.Setitem;
import com.obvitro.upsalon.dao.SetitemMember;
import com.obvitro.upsalon.models.modifier.ModifierAddpriceBase;
import com.obvitro.upsalon.models.modifier.ModifierEntityBase;
import com.obvitro.upsalon.models.modifier.ModifierGrpBase;
import com.obvitro.upsalon.order.dialog.OpenPriceDlgFragment;
import com.obvitro.upsalon.order.dialog.OpenPriceDlgFragment_;
import com.obvitro.upsalon.util.CommonUtil;
import com.obvitro.upsalon.util.ICallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.order_right_contents_menu)
public class MenuLayout extends RelativeLayout {
	final String TAG = "MenuLayout";

	@Bean
	CommonUtil commonUtil;

	@App
	DefaultApp defaultApp;
	
	/**
	 * Used to build child group and item views and cast to DefaultActivity for the open-price
	 * dialog; only the (Context, String) constructor sets it, along with busiSection and itemBL.
	 */
	Context _context;
	private String busiSection;
	
	private ItemBL itemBL;
	
	/**
	 * 상품 메뉴 그룹 버튼   
	 */
	private List<MenuGrp> menuGrpList;
	
	@ViewById
	LinearLayout menuLayout;
	
	@ViewById
	FrameLayout menuGrpLayout;

	@ViewById
	View menuGrpMvLeftBg;
	
	@ViewById
	View menuGrpMvRightBg;
	
	/**
	 * One-based page of menu groups; the left arrow never moves it below 1.
	 */
	private int currMenuGrpPage = 1;
	/**
	 * View id of the checked group button, or -1 when none is checked; it is compared with group
	 * codes parsed to int, so those codes must be numeric.
	 */
	private int lastSelMenuGrpBtnId = -1;
	
	/**
	 * 상품 메뉴 버튼 
	 */
	private List<MenuItem> menuItemList;
	
	@ViewById
	FrameLayout menuItemLayout;
	
	/**
	 * Group whose items are shown; the item paging arrows reload pages of this group.
	 */
	private String currnMenuGrpCode = "";
	/**
	 * Item code to checked state; a missing key counts as unchecked.
	 */
	private Map<String, Boolean> itemSelectMap;
	
	//page
	private int currMenuItemPage = 1;
	
	@ViewById
	View menuItemMvLeftBg;
	
	@ViewById
	View menuItemMvRightBg;

	/**
	 * 구성 상품 -  STRT
	 */
	@ViewById
	LinearLayout setMenuLayout;
	
	@ViewById
	ListView setmenuListView;
	
	private SetmenuGrpListAdapter setmenuGrpListAdapter;

	
	/**
	 * Owned by the set adapter, so it is cleared and refilled in place rather than replaced.
	 */
	private List<Setitem> setitemList;
	
	/**
	 * Running count, +1 per set member chosen and -1 per cancel; reset when the set panel opens
	 * and compared with the set-item count on OK.
	 */
	private int totalSelectedSetitemCnt = 0;
	/**
	 * 구성 상품 - END
	 */
	
	/**
	 *  모디파이어 메뉴 - STRT
	 */
	@Bean
	ModifierGrpBaseListAdapter modifiermenuListAdapter;
	
	@ViewById
	LinearLayout modifierMenuLayout;
	
	@ViewById
	ListView modifiermenuListView;
	
	private List<ModifierGrpBase> modifierGrpBaseList;
	
	/**
	 * View id of the entity button tapped last, or -1; used to find that button again and as the
	 * key into modifierEntitySelectedMap.
	 */
	private int selectedModifierEntityViewId = -1;
	private int selectedModifierAddpriceViewId = -1;
	
	@ViewById
	ListView modifierAddpriceListView;

	/**
	 * Keyed by entity view id; an entry exists only after an add-price for that entity was
	 * accepted, and is removed when the entity is deselected.
	 */
	private Map<Integer, Boolean> modifierEntitySelectedMap;
	
	@Bean
	ModifierAddpriceBaseListAdapter modifierAddpriceBaseListAdapter;
	
	/**
	 * Add-prices of the entity currently checked; shared with its adapter and refilled in place.
	 */
	private List<ModifierAddpriceBase> modifierAddpriceBaseList;
	/**
	 *  모디파이어 메뉴 - END
	 */

	public MenuLayout(Context context, String busiSection) {
		super(context);
		this._context = context;
		this.busiSection = busiSection;
		itemBL = ItemBL.getInstance();
	}
	
	public MenuLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Resets every panel and selection, rebuilds the set adapter and rewires both modifier lists,
	 * then loads the group grid. Safe to call again to start a fresh order.
	 */
	public void init() throws Exception {
		Log.d(TAG, "----init()");
		menuLayout.setVisibility(View.VISIBLE);
		
		setMenuLayout.setVisibility(View.GONE);
		modifierMenuLayout.setVisibility(View.GONE);
		currMenuGrpPage = 1;
		lastSelMenuGrpBtnId = -1;
		
		itemSelectMap = new HashMap<String, Boolean>();
		
		currnMenuGrpCode = "";
		currMenuItemPage = 1;
		
		totalSelectedSetitemCnt = 0;
		setitemList = new ArrayList<Setitem>(); 
		setmenuGrpListAdapter = new SetmenuGrpListAdapter(getContext(), setitemList);
		setmenuGrpListAdapter.setCallback(new ICallback<SetitemMember>() {
			@Override
			public void call(SetitemMember result) throws Exception {
				// Forwards first; if the callback throws, the count is left unchanged. Example:
				// two members chosen and one canceled leaves the count at 1.
				setitemCallback.call(result);
				
				if(result.isCanceled()){
					totalSelectedSetitemCnt = totalSelectedSetitemCnt -1;
				}
				else {
					totalSelectedSetitemCnt = totalSelectedSetitemCnt +1;
				}
			}
		});
		setmenuListView.setAdapter(setmenuGrpListAdapter);
		
		selectedModifierEntityViewId = -1;
		modifierEntitySelectedMap = new  HashMap<Integer, Boolean>(); 
		
		modifierGrpBaseList = new ArrayList<ModifierGrpBase>();
		modifiermenuListAdapter.setModifierGrpBaseList(modifierGrpBaseList);
		modifiermenuListAdapter.setCallback(new ICallback<ModifierEntityBaseView>() {

			@Override
			public void call(ModifierEntityBaseView result) throws Exception {
				if(result != null){
					// A missing entry is read as not selected.
					Boolean isSelected = modifierEntitySelectedMap.get(result.getId());
					isSelected = isSelected == null ? false : isSelected;
					ModifierEntityBase modifierEntityBase = result.getModifierEntityBase();
					
					// The entity already had an accepted add-price: a canceled add-price carrying
					// its group and entity codes is sent, the entry removed and the group view
					// (whose id is the group code) decremented by one.
					if (isSelected) {
						ModifierAddpriceBase modifierAddpriceBase = new ModifierAddpriceBase();
						modifierAddpriceBase.setModifierGrpCode(modifierEntityBase.getModifierGrpCode());
						modifierAddpriceBase.setModifierEntityCode(modifierEntityBase.getModifierEntityCode());
						modifierAddpriceBase.setCanceled(true);
						
						modifierEntitySelectedMap.remove(result.getId());
						ModifierGrpBaseView _modifieritmGrpView = (ModifierGrpBaseView)modifiermenuListView.findViewById(Integer.parseInt(result.getModifierEntityBase().getModifierGrpCode()));
						_modifieritmGrpView.modSelectedCount(-1);
						
						modifieritemCallback.call(modifierAddpriceBase);
						
					}
					else {
						// Otherwise the previously tapped entity button is unchecked, unless it is
						// the same button or has an accepted add-price, so at most one uncommitted
						// entity shows as checked.
						if(selectedModifierEntityViewId > -1){
							ModifierEntityBaseView beforeView = (ModifierEntityBaseView)modifiermenuListView.findViewById(selectedModifierEntityViewId);
							if(beforeView != null){
								Boolean isBeforeViewSelected = modifierEntitySelectedMap.get(beforeView.getId());
								isBeforeViewSelected	= isBeforeViewSelected == null ? false : isBeforeViewSelected;
								
								if ((selectedModifierEntityViewId != result.getId()) && !isBeforeViewSelected ) {
									beforeView.setBtnChecked(false);
								}			
							}
						}	
					}
					
					// Recorded in every case; the add-price list is filled only when the tapped
					// button ended up checked, so an unchecked tap empties it.
					selectedModifierEntityViewId = result.getId();
					Log.d(TAG, "entity clicked!!"+result.getId());
					modifierAddpriceBaseList.clear();
					if(result.isBtnChecked()) {
						modifierAddpriceBaseList.addAll(modifierEntityBase.getModifierAddpriceBaseList());
					}
					
					modifierAddpriceBaseListAdapter.notifyDataSetChanged();
				}
			}
		});
		modifiermenuListView.setAdapter(modifiermenuListAdapter);
			
		selectedModifierAddpriceViewId = -1;
		
		modifierAddpriceBaseList = new ArrayList<ModifierAddpriceBase>();
		modifierAddpriceBaseListAdapter.setModifierAddpriceBaseList(modifierAddpriceBaseList);
		modifierAddpriceListView.setAdapter(modifierAddpriceBaseListAdapter);
		modifierAddpriceListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try{
					ModifierAddpriceBaseView addpriceView = (ModifierAddpriceBaseView)view;
					ModifierGrpBaseView _modifierGrpBaseView = (ModifierGrpBaseView)modifiermenuListView.findViewById(Integer.parseInt(addpriceView.getModifierAddpriceBase().getModifierGrpCode()));
					
					Log.d(TAG, "selectedModifierEntityViewId ::: "+selectedModifierEntityViewId);
					Log.d(TAG, "modifierEntitySelectedMap.get(selectedModifierEntityViewId) ::: "+ modifierEntitySelectedMap.get(selectedModifierEntityViewId));
					Log.d(TAG, "selectedModifierAddpriceViewId ::: addpriceView.getId() --- "+selectedModifierAddpriceViewId+" ::: "+addpriceView.getId());
					Log.d(TAG, "--------------------------------");
				
					// No add-price accepted yet for the current entity: it is sent only if the
					// group view accepts the +1 (returns true), otherwise the entity button is
					// unchecked.
					if(modifierEntitySelectedMap.get(selectedModifierEntityViewId) == null){
						if (_modifierGrpBaseView.modSelectedCount(1)) {
							selectedModifierAddpriceViewId = addpriceView.getId();

							modifierEntitySelectedMap.put(selectedModifierEntityViewId, true);
							
							modifieritemCallback.call(addpriceView.getModifierAddpriceBase());
						}
						else {
							ModifierEntityBaseView beforeView = (ModifierEntityBaseView)modifiermenuListView.findViewById(selectedModifierEntityViewId);
							if(beforeView != null){
								Boolean isBeforeViewSelected = modifierEntitySelectedMap.get(beforeView.getId());
								isBeforeViewSelected	= isBeforeViewSelected == null ? false : isBeforeViewSelected;
								
								beforeView.setBtnChecked(false);
							}
						}			
					}
					else{
						// An add-price is already accepted: a different one replaces it and is
						// sent; tapping the same one again only unchecks the entity button,
						// leaving the map entry and group count as they are.
						if(selectedModifierEntityViewId > -1){
							if (selectedModifierAddpriceViewId != addpriceView.getId()){
								selectedModifierAddpriceViewId = addpriceView.getId(); 
								modifieritemCallback.call(addpriceView.getModifierAddpriceBase());
							}
							else {
								ModifierEntityBaseView beforeView = (ModifierEntityBaseView)modifiermenuListView.findViewById(selectedModifierEntityViewId);
								if(beforeView != null){
									Boolean isBeforeViewSelected = modifierEntitySelectedMap.get(beforeView.getId());
									isBeforeViewSelected	= isBeforeViewSelected == null ? false : isBeforeViewSelected;
									
									beforeView.setBtnChecked(false);
								}
							}			
						}	
					}
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		});
		/**
		 *  모디파이어 메뉴 - END
		 */

		
		if(MENU_GRP_WIDTH_UNIT == -1 && MENU_GRP_HEIGHT_UNIT == -1){
			measureButtonUNIT();
		}
		else {
			getMenuGrpData(currMenuGrpPage);
			clearMenuItemBtnStatus();
		}
	}
	
	/**
	 * None of these is null-checked; a click before its setter runs throws inside a try block and
	 * only prints the stack trace.
	 */
	private ICallback<Item> itemCallback;
	private ICallback<SetitemMember> setitemCallback;
	private ICallback<ModifierAddpriceBase> modifieritemCallback;
	private ICallback<Void> orderDoneCallback; //주문 완료 버튼 클릭
	private ICallback<Void> orderCancelCallback; //주문 취소 버튼 클릭
	
	public void setItemCallback(ICallback<Item> _itemCallback) {
		itemCallback = _itemCallback;
	}
	
	public void setSetitemCallback(ICallback<SetitemMember> _setitemCallback) {
		setitemCallback = _setitemCallback;
	}
	
	public void setModifieritemCallback(ICallback<ModifierAddpriceBase> _modifieritemCallback) {
		modifieritemCallback = _modifieritemCallback;
	}
	
	public void setOrderDoneCallback(ICallback<Void> _orderDoneCallback) {
		orderDoneCallback = _orderDoneCallback;
	}
	public void setOrderCancelCallback(ICallback<Void> _orderCancelCallback) {
		orderCancelCallback = _orderCancelCallback;
	}
	
	/**
	 * Cell sizes in pixels, -1 until measured, shared by every instance.
	 */
	public static int MENU_GRP_WIDTH_UNIT = -1;
	public static int MENU_GRP_HEIGHT_UNIT = -1;
	public static int MENU_GRP_COLS = 5;
	public static int MENU_GRP_ROWS = 2;
	
	/**
	 * Pixels left over from integer division, e.g. a width of 1003 over 5 columns gives a unit of
	 * 200 and a correction of 3.
	 */
	public static int MENU_GRP_CORRECTION_X;
	public static int MENU_GRP_CORRECTION_Y;
	public static int MENU_ITEM_WIDTH_UNIT = -1;
	public static int MENU_ITEM_HEIGHT_UNIT = -1;
	public static int MENU_ITEM_COLS = 5;
	public static int MENU_ITEM_ROWS = 5;

	public static int MENU_ITEM_CORRECTION_X;
	public static int MENU_ITEM_CORRECTION_Y;
	
	/**
	 * Waits for the group grid's first layout, sizes its cells, loads the groups, then sizes the
	 * item grid on its own next layout. The item units stay -1 until that second pass.
	 */
	private void measureButtonUNIT() throws Exception {
		menuGrpLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Removed first so the sizes are computed only once per call.
				menuGrpLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
				MENU_GRP_WIDTH_UNIT = menuGrpLayout.getMeasuredWidth()/MENU_GRP_COLS;
				MENU_GRP_HEIGHT_UNIT = menuGrpLayout.getMeasuredHeight()/MENU_GRP_ROWS;
				
				MENU_GRP_CORRECTION_X = menuGrpLayout.getMeasuredWidth() - (MENU_GRP_WIDTH_UNIT*MENU_GRP_COLS);
				MENU_GRP_CORRECTION_Y = menuGrpLayout.getMeasuredHeight() - (MENU_GRP_HEIGHT_UNIT*MENU_GRP_ROWS);
				
				try {
					getMenuGrpData(currMenuGrpPage);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				menuItemLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						menuItemLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
						MENU_ITEM_WIDTH_UNIT = menuItemLayout.getMeasuredWidth()/MENU_ITEM_COLS;
						MENU_ITEM_HEIGHT_UNIT = menuItemLayout.getMeasuredHeight()/MENU_ITEM_ROWS;
						
						MENU_ITEM_CORRECTION_X = menuItemLayout.getMeasuredWidth() - (MENU_ITEM_WIDTH_UNIT*MENU_ITEM_COLS);
						MENU_ITEM_CORRECTION_Y = menuItemLayout.getMeasuredHeight() - (MENU_ITEM_HEIGHT_UNIT*MENU_ITEM_ROWS);
					}
				});
			}
		});
	}
	
	/**
	 *  메뉴 그룹 조회 
	 */
	private void getMenuGrpData(int page) throws Exception {
		// Replaces the whole group grid with one toggle view per group on the given page.
		menuGrpList = itemBL.getMenuGrpList(busiSection, page);
		clearMenuGroupBtnStatus();
		
		for(final MenuGrp _menuGrp : menuGrpList){
			final MenuGrpView menuGrpView = MenuGrpView_.build(_context);
			menuGrpView.init(_menuGrp);
			menuGrpView.setOnToggleButtonListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Log.d(TAG, "menuGrp ::: "+v.getId());
					
					try {
						int currentViewId = v.getId();
						// Tapping the checked group keeps it checked and returns without
						// reloading; otherwise the old button is unchecked, if still present,
						// before switching.
						if(lastSelMenuGrpBtnId > -1){
							ToggleButton _lastSelItemGrpBtn = (ToggleButton)findViewById(lastSelMenuGrpBtnId);
							if( currentViewId == lastSelMenuGrpBtnId){
								_lastSelItemGrpBtn.setChecked(true);
								return ;
							}
							if(_lastSelItemGrpBtn != null) _lastSelItemGrpBtn.setChecked(false);
						}
						
						lastSelMenuGrpBtnId = currentViewId;
					
						// The assignments inside the call also set the current group and reset
						// item paging to page 1.
						getMenuItemThread(currnMenuGrpCode = _menuGrp.getMenuGrpCode(), currMenuItemPage = 1);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
			
			// With nothing selected, the first group in list order that either has the default
			// flag or sits at location (0, 0) is selected and its items loaded; a flagged group
			// later in the list does not replace an earlier (0, 0) group.
			if(lastSelMenuGrpBtnId == -1 && _menuGrp.getDefaultchkFlag() != null && _menuGrp.getDefaultchkFlag()){
				lastSelMenuGrpBtnId = Integer.parseInt(_menuGrp.getMenuGrpCode());
				getMenuItemThread(currnMenuGrpCode = _menuGrp.getMenuGrpCode(), currMenuItemPage = 1);
			}
			else if(lastSelMenuGrpBtnId == -1 && _menuGrp.getLocx() == 0 && _menuGrp.getLocy() == 0){
				lastSelMenuGrpBtnId = Integer.parseInt(_menuGrp.getMenuGrpCode()); 
				getMenuItemThread(currnMenuGrpCode = _menuGrp.getMenuGrpCode(), currMenuItemPage = 1);
			}
			
			// Checks the button whose _id parses to the selected id.
			if (lastSelMenuGrpBtnId == Integer.parseInt(_menuGrp.get_id())) {
				menuGrpView.setChecked(true);
			}
			
			menuGrpLayout.addView(menuGrpView);
		}
	}
	
	/**
	 * Runs on an AndroidAnnotations background thread; if the query throws, menuItemList keeps its
	 * previous value and the grid is rebuilt from that.
	 */
	@Background(id="menuLayout_getMenuItem")
	protected void getMenuItemThread(String menuGrpCode, int page){
		try{
			menuItemList = itemBL.getMenuItemListByItemGrpCodeAndPage(menuGrpCode, page);
		} catch(Exception e){
			e.printStackTrace();
		}
		
		getMenuItemUI();
	}
	
	/**
	 * ENQUEUE posts to the UI thread even when called from it, so the open-price dialog's null
	 * result rebuilds the grid after the callback returns.
	 */
	@UiThread(propagation=UiThread.Propagation.ENQUEUE)
	protected void getMenuItemUI(){
		try{
            clearMenuItemBtnStatus();

            for (MenuItem _menuItem : menuItemList) {
            	_menuItem.refresh();
            	
                final MenuItemView menuItemView = MenuItemView_.build(_context);

                menuItemView.init(_menuItem);
                
                boolean isSelectedItem = false;
                // Items absent from the map are shown unchecked.
                if(itemSelectMap.get(_menuItem.getItemCode()) == null){
                	isSelectedItem = false;	
                }
                else {
                	isSelectedItem = itemSelectMap.get(_menuItem.getItemCode());	
                }
                
                if(isSelectedItem) menuItemView.setChecked(true);
                else menuItemView.setChecked(false);
                
                menuItemView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							MenuItemView _menuItemView = (MenuItemView)v;
							Log.d(TAG, "menuItem :::  "+_menuItemView.getId());
							
							final Item item = _menuItemView.getItem();
							// Quantity is reset to 1 on every tap.
							item.setQty(1.0);
							
							// Open-price items ask for a price first; a null result rebuilds the
							// grid to drop the tap, any other result supplies the price and then
							// proceeds as for a fixed-price item.
							if(item.getOpenPriceFlag()) {
								OpenPriceDlgFragment openPrice = OpenPriceDlgFragment_.builder().build();
								openPrice.setCallback(new ICallback<Item>() {
									@Override
									public void call(Item itemInfo) throws Exception {
										if(itemInfo == null) getMenuItemUI();
										else {
											item.setPrice(itemInfo.getPrice());
											itemCallback.call(item);
											
											// Subprocess type "S" opens the set panel and "M" the
											// modifier panel; any other value leaves the menu
											// panel showing.
											if(item.getSubprocessType().equals("S")) showSetitemList(item.getItemCode());
											else if(item.getSubprocessType().equals("M")) showModifieritemList(item.getItemCode());
										}
									}
								});
								// Requires the context to be a DefaultActivity.
								openPrice.show(((DefaultActivity)_context).getFragmentManager(), "OPEN_PRICE_DLG");
							} else {
								itemCallback.call(item);
								
								if(item.getSubprocessType().equals("S")) showSetitemList(item.getItemCode());
								else if(item.getSubprocessType().equals("M")) showModifieritemList(item.getItemCode());
							}
						} catch(Exception e) {
							e.printStackTrace();
						}
					}
                });
                
                menuItemLayout.addView(menuItemView);
            }
		} catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Resets the set selection count before showing the new set.
	 */
	public void showSetitemList(String itemCode) throws Exception {
		totalSelectedSetitemCnt = 0;
		menuLayout.setVisibility(View.GONE);
		setMenuLayout.setVisibility(View.VISIBLE);
		
		getSetitemData(itemCode);
	}
	
	/**
	 * Clears all modifier selection state so choices from the previous item do not carry over.
	 */
	public void showModifieritemList(String itemCode) throws Exception {
		selectedModifierEntityViewId = -1;
		selectedModifierAddpriceViewId = -1;
		modifierEntitySelectedMap.clear();
		menuLayout.setVisibility(View.GONE);
		modifierMenuLayout.setVisibility(View.VISIBLE);

		getModifierGrpData(itemCode);
	}
	
	private void getSetitemData(String itemCode) throws Exception{
		setitemList.clear();
		setitemList.addAll(itemBL.getSetitemListByItemCode(itemCode));
		
		setmenuGrpListAdapter.notifyDataSetChanged();
	}
	
	private void getModifierGrpData(String itemCode) throws Exception{
		// Codes "BS103" and "BS104" look up modifiers under "BS102"; every other section is used
		// as given.
		String tmpBusiSection = busiSection;
		
		if(busiSection.equals("BS103") || busiSection.equals("BS104")){
			tmpBusiSection = "BS102";
		}
		
		modifierGrpBaseList.clear();
		modifierGrpBaseList.addAll(itemBL.getModifierGrpBaseListByItemCode(tmpBusiSection, itemCode));
		
		modifiermenuListAdapter.notifyDataSetChanged();
	}

	private void clearMenuGroupBtnStatus() throws Exception{
		menuGrpLayout.removeAllViews();
	}
	
	private void clearMenuItemBtnStatus() throws Exception{
		menuItemLayout.removeAllViews();
	}
	
	public void setTheme() {
		commonUtil.setViewLightThemeExecute(menuGrpMvLeftBg, menuGrpMvRightBg, menuItemMvLeftBg, menuItemMvRightBg);
	}

	/**
	 * On page 1 this does nothing.
	 */
	@Click(R.id.menuGrpMvLeftBg)
	public void onClickItemGrpMvLeft() {
		try{
			if((currMenuGrpPage - 1 )> 0){
				currMenuGrpPage = currMenuGrpPage - 1;
				getMenuGrpData(currMenuGrpPage);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Fetches the next page first and moves only if it has groups, so the page never passes the
	 * last one; that page is then fetched again by getMenuGrpData.
	 */
	@Click(R.id.menuGrpMvRightBg)
	public void onClickItemGrpMvRight() {
		try{
			List<MenuGrp> tmp = itemBL.getMenuGrpList(busiSection, currMenuGrpPage+1);
			if(tmp.size() > 0){
				currMenuGrpPage = currMenuGrpPage + 1;
				getMenuGrpData(currMenuGrpPage);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * On page 1 this does nothing.
	 */
	@Click(R.id.menuItemMvLeftBg)
	public void onClickItemMvLeft() {
		try{
			if((currMenuItemPage - 1 )> 0){
				currMenuItemPage = currMenuItemPage - 1;
				getMenuItemThread(currnMenuGrpCode, currMenuItemPage);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The look-ahead query runs on the calling thread; the page is then fetched again in the
	 * background.
	 */
	@Click(R.id.menuItemMvRightBg)
	public void onClickItemMvRight() {
		try{
			List<MenuItem> tmp = itemBL.getMenuItemListByItemGrpCodeAndPage(currnMenuGrpCode, currMenuItemPage+1);
			if(tmp.size() > 0){
				currMenuItemPage = currMenuItemPage + 1;
				getMenuItemThread(currnMenuGrpCode, currMenuItemPage);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns to the menu panel without checking the selections.
	 */
	@Click(R.id.cancelSetmenuBtn)
	public void onClickCancelSetmenuBtn() {
		Log.d(TAG, "onClickCancelSetmenuBtn() :::");
		try{
			setMenuLayout.setVisibility(View.GONE);
			menuLayout.setVisibility(View.VISIBLE);
			orderCancelCallback.call(null);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * OK is ignored until the selection count reaches the number of set items, e.g. 3 set items
	 * with 2 chosen keeps the panel open, and always ignored for an empty set.
	 */
	@Click(R.id.okSetmenuBtn)
	public void onClickOkSetmenuBtn() {
		Log.d(TAG, "onClickOkSetmenuBtn() :::");
		try{
			int setitemCnt = setmenuGrpListAdapter.getSetitemList().size();
			
			if(totalSelectedSetitemCnt >= setitemCnt && setitemCnt > 0){
				setMenuLayout.setVisibility(View.GONE);
				menuLayout.setVisibility(View.VISIBLE);
				orderDoneCallback.call(null);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	@Click(R.id.cancelModifierMenuBtn)
	public void onClickCancelModifierMenuBtn() {
		try{
			modifierMenuLayout.setVisibility(View.GONE);
			menuLayout.setVisibility(View.VISIBLE);
			orderCancelCallback.call(null);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	@Click(R.id.okModifierMenuBtn)
	public void onClickOkModifierMenuBtn() {
		try{
			// Every group of the item is checked, also those scrolled off the list (which have no
			// view), by counting its entities with a committed add-price.
			int modifiermenuCnt = modifierGrpBaseList.size();
			Log.d(TAG, "modifierGrpBaseList.size() ::: "+modifiermenuCnt);
			// With no groups this stays false, so OK does nothing.
			boolean isMinimumSelected = false;
			
			ModifierGrpBase _modifierGrpBase;
			for(int i=0; i< modifiermenuCnt; i++){
				_modifierGrpBase = modifierGrpBaseList.get(i);
				int selectedCnt = 0;
				for(ModifierEntityBase _modifierEntityBase : _modifierGrpBase.getModifierEntityBaseList()){
					// The key is the group code joined with the entity code and parsed as int,
					// e.g. group "12" and entity "3" give 123, and is expected to equal the
					// entity's view id.
					if(modifierEntitySelectedMap.get(Integer.parseInt(_modifierEntityBase.getModifierGrpCode().concat(_modifierEntityBase.getModifierEntityCode()))) != null) selectedCnt++;
				}
				// Each group is compared with its own minimum, and the loop stops at the first
				// group short of it, e.g. a minimum of 1 with nothing chosen blocks OK.
				isMinimumSelected = _modifierGrpBase.getMinvalue() <= selectedCnt;
				
				if(!isMinimumSelected) break;
			}
			
			if(isMinimumSelected){
				modifierMenuLayout.setVisibility(View.GONE);
				menuLayout.setVisibility(View.VISIBLE);
				orderDoneCallback.call(null);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 *  setter & getter
	 */
	public void setBusiSection(String busiSection) {
		// Takes effect on the next group or modifier load; the grid already shown is not rebuilt.
		this.busiSection = busiSection;
	}
	
	/**
	 * Returns the live map, not a copy.
	 */
	public Map<String, Boolean> getItemSelectMap() {
		return this.itemSelectMap;
	}
	
	/**
	 * Replaces the map and reapplies check states to the item buttons now shown; every child of
	 * the item grid is expected to be a MenuItemView, and the map must not be null since
	 * getMenuItemUI reads it.
	 */
	public void setItemSelectMap(Map<String, Boolean> itemSelectMap) {
		this.itemSelectMap = itemSelectMap;
		
		int menuItemBtnCnt = menuItemLayout.getChildCount();
		MenuItemView _menuItemView;
		for (int i = 0; i < menuItemBtnCnt; i++) {
			_menuItemView = (MenuItemView)menuItemLayout.getChildAt(i);
			String itemCode = _menuItemView.getMenuItem().getItemCode();
			
			if(itemSelectMap.get(itemCode) != null && itemSelectMap.get(itemCode)) _menuItemView.setChecked(true);
			else  _menuItemView.setChecked(false);
		}
	}

}
