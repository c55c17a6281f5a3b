/*
 * Lists open checks in pages of fourteen tiles, shows the items of the one selected, and hands
 * that check to the tender or order screen. The radio buttons, the my-order box and the two sort
 * toggles each set one piece of a SQL fragment. drawOrderCheckList joins those pieces, reloads
 * _orderHList and fills the tiles for the page in _checkItemViewListOffset. Tapping a tile
 * deselects the previous one, selects it and loads its items into the list view through a new
 * adapter. refresh resets every filter and triggers a redraw, and getInstance keeps a single
 * fragment.
 */
package com.obvitro.upsalon.tender;

import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.business.us.OrderBL;
import com.obvitro.upsalon.dao.OrderH;
import com.obvitro.upsalon.dao.OrderItem;
import com.obvitro.upsalon.util.CommonUtil;
import com.obvitro.upsalon.util.LangItem;
import com.obvitro.upsalon.util.OrderCheck;
import com.obvitro.upsalon.util.PopupSearchByCheckNo;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.tender_checklist_fragment)
public class TenderCheckListFragment extends Fragment{
	
	
	private static final String TAG = "TenderCheckListFragment";
	/**
	 * Both the number of tiles and the page size used by the offset arithmetic.
	 */
	private static final int CHECK_ITEM_VIEW_COUNT = 14;

	
	
	/////main top bar layout /////
    @ViewById
	TextView check_title;
	
	@ViewById
	RadioGroup radio_group;
	@ViewById
	RadioButton radio_searchall;
	@ViewById
	RadioButton radio_dinein;
	@ViewById
	RadioButton radio_quickserve;
	
	@ViewById
	CheckBox check_myorder;
	
	@ViewById
	ToggleButton sortchcekno;
	
	@ViewById
	ToggleButton sorttablecode;
	
	@ViewById
	Button searchbycheckno_btn;
	
	////////////////////////
	
	
	/////sub top bar layout/////
	@ViewById
	TextView chek_QtyTitle;
	
	@ViewById
	TextView check_ItemnameTitle;
	
	@ViewById
	TextView check_PriceTitle;
	/////////////////////////////////
	
	
	/////order item list   layout /////
	@ViewById
	ListView check_orderitem_ListView;
	////////////////////////////////
	
	
	
	
	/////middle part layout//////
	@ViewById
	Button checkitemMvLeft;
	
	@ViewById
	Button checkitemMvRight;
	//////////////////////////////
	
	
	
	///////bottom bar layout////////////////
	@ViewById
	Button checkTenderBtn;
	
	@ViewById
	Button checkOrderBtn;
	/////////////////////////////////////
	
	
	///////////////////
	// other view 													//////
	
	@ViewById
	View menuGrpMvLeftBg;
	@ViewById
	View menuGrpMvRightBg;
	
	@ViewById
	View check_topbar;
	
	//////////////////////////////////////
	
	
	
	private OrderBL _orderBL;
	
	/**
	 * Recreated on each tile selection and kept so clearOrderItemList can empty the list.
	 */
	private TenderCheckOrderItemListAdapter _listAdapter;
	
	
	/**
	 * Column name placed after "order by".
	 */
	private String             _orderCondition;
	
	/**
	 * Business-section OR condition; drawOrderCheckList wraps it in parentheses so the employee
	 * filter applies to the whole group.
	 */
	private String             _whereCondition;
	
	/**
	 * Empty, or an "and SERVING_EMP" clause when my-order is ticked.
	 */
	private String             _myorderCondition;
	
	/**
	 * Every order from the last query or search, not just the visible page.
	 */
	private List<OrderH>      _orderHList;
	
	private List<TenderCheckItemView> _checkItemViewList;
	
	private TenderCheckItemView _currentSelectedCheckItem;
	
	/**
	 * Zero-based page index; page p shows orders p*14 through p*14+13.
	 */
	private int _checkItemViewListOffset;
	
	@Bean 
	CommonUtil _commonUtil;
	
	@App
	DefaultApp _defaultApp;
	
	
	@Click(R.id.popup_exit)
	public void onClickExit(View v){
		((DefaultActivity)getActivity()).showDashboardFragment(true);
	}
	

	@Click(R.id.searchbycheckno_btn)
	public void onClickSearchByCheckNo(View v){
		
		// The dialog hands the matching orders back through the callback below.
		PopupSearchByCheckNo searchCheckDlg = PopupSearchByCheckNo.getInstance();
		
		searchCheckDlg.setMode(PopupSearchByCheckNo.FINDMODE_ORDER);
		
		PopupSearchByCheckNo.DoCallback callback = new PopupSearchByCheckNo.DoCallback(){
			
			public void callback(List<Object> paramList){
				
				// A non-empty result replaces the loaded orders and fills the first page, an empty
				// one resets the whole screen, and null changes nothing.
				if (paramList != null && paramList.size() > 0)
				{
					if (_currentSelectedCheckItem != null)
					{
						_currentSelectedCheckItem.toggle();
						_currentSelectedCheckItem = null;
					}
					
					clearCheckItemViews();
					clearOrderItemList();
					_orderHList.clear();
					
					for (int i =0; i < paramList.size(); i++)
					{
						OrderH orderH = (OrderH) paramList.get(i); 
						_orderHList.add(orderH);
					}
					
					if (_orderHList != null && _orderHList.size() > 0 && _checkItemViewList != null) {
						
						int checkView_index = 0;					
						// Search results are shown from the first page.
						_checkItemViewListOffset = 0;
						int startItemIndex = _checkItemViewListOffset * CHECK_ITEM_VIEW_COUNT;
						// Clamped below: 20 results give start 0 and end 14, filling every tile,
						// while 5 results fill tiles 0 to 4.
						int endItemIndex = startItemIndex + CHECK_ITEM_VIEW_COUNT;
						
						if (endItemIndex > _orderHList.size()) {
							endItemIndex = _orderHList.size();
						}
						
						Log.d(TAG, "startItemIndex = " + startItemIndex + "endItemIndex" + endItemIndex);
						
						if (startItemIndex < endItemIndex) 
						{
							for (int i = startItemIndex; i < endItemIndex; i++) 
							{
								TenderCheckItemView checkItem = _checkItemViewList.get(checkView_index);
								checkItem.setCheckInfoByOrderH(_orderHList.get(i));
								checkView_index++;
							}
						}
					}	
				}
				else if (paramList != null && paramList.size() == 0)
				{
					refresh();
				}
			}
		};
		
		searchCheckDlg.setCallback(callback);
		searchCheckDlg.show(getFragmentManager(), "SEARCH_CHECK_BY_CHECKNO");
	}
	
	
	@Click(R.id.check_myorder)
	public void onClickCheckMyOrder(View v){
		
		if (check_myorder.isChecked())
        {						
        	// This clause sits inside the outer parentheses built by drawOrderCheckList, so it
        	// narrows every business section at once.
        	_myorderCondition = " and SERVING_EMP = '" + DefaultActivity.EMP_CODE + "' ";
        }else{        	
        	_myorderCondition = "";
        }
		drawOrderCheckList();	
	}
	
 	
	
	@Click(R.id.sortchcekno)
	public void onClickSortCheckNo(View v){
		
		// Both toggles are set by hand so exactly one sort stays lit, and paging restarts at the
		// first page for the new order.
		_orderCondition = "_ID";					
		sortchcekno.setChecked(true);
		sorttablecode.setChecked(false);
		_checkItemViewListOffset = 0;		
		drawOrderCheckList();
	}
	
	
	@Click(R.id.sorttablecode)
	public void onClickSortTabCode(View v){
		
		_orderCondition = "TAB_CODE";
		sortchcekno.setChecked(false);
		sorttablecode.setChecked(true);
		_checkItemViewListOffset = 0;		
		drawOrderCheckList();
		
	}
	
	
	@Click(R.id.checkitemMvLeft)
	public void onClickMvLeft(View v){
		
		if (_checkItemViewListOffset > 0) {
			_checkItemViewListOffset -= 1;
			drawOrderCheckList();
		}
		
	}
	
	
	@Click(R.id.checkitemMvRight)
	public void onClickMvRight(View v){
		
		if (_orderHList != null) {
			// Moves on only if the next page holds at least one order. With 30 orders, page 1 may
			// advance (28 < 30), but page 2 stays (42 is not below 30).
			if ((_checkItemViewListOffset + 1) * CHECK_ITEM_VIEW_COUNT < _orderHList.size()) {
				_checkItemViewListOffset += 1;
				drawOrderCheckList();
			}
		}
		
		if (_currentSelectedCheckItem != null)
		{
			_currentSelectedCheckItem.toggle();
			_currentSelectedCheckItem = null;
		}
		clearOrderItemList();
	}
	
	@Click(R.id.checkTenderBtn)
	public void onClickTenderBtn(View v){
		
		if (_currentSelectedCheckItem != null)
		{
			OrderH orderH = _currentSelectedCheckItem.getOrderH();
			
			if (orderH != null)
			{	
				// Records this list as the fragment to return to, then opens the tender screen for
				// the selected check.
				_defaultApp.setBeforeFragmentTag("tenderCheckListFragment");
				((DefaultActivity)getActivity()).showTenderBaseFragment(orderH);
			}
		}
	}
	
	@Click(R.id.checkOrderBtn)
	public void onClickOrderBtn(View v){
		
		if (_currentSelectedCheckItem != null)
		{
			OrderH orderH = _currentSelectedCheckItem.getOrderH();
			
			if (orderH != null)
			{	
				_defaultApp.setBeforeFragmentTag("tenderCheckListFragment");
				Bundle args = new Bundle();
				args.putString("tabCode", orderH.getTabCode());
				args.putString("orderHId", orderH.get_id());
				// The sales screen receives the table code, the order id and section BS102.
				args.putString("busiSection", "BS102");
				
				((DefaultActivity)getActivity()).showSalonSalesFragment(true, args);
			}
		}	
	}
	
	
	
	/**
	 * Runs once the views are bound: builds the tiles, applies texts and theme, and installs the
	 * filter listener, whose selection changes draw the list.
	 */
	@AfterViews
	public void init()
	{
		_orderBL = OrderBL.getInstance();
		
		_checkItemViewList = new ArrayList<TenderCheckItemView>();
		
		for (int i = 0 ; i < CHECK_ITEM_VIEW_COUNT ; i++)
		{
			// Containers checkinfo_0 to checkinfo_13 are looked up by name in the activity's
			// layout; a missing one is skipped, so fewer tiles may exist.
			String llID = "checkinfo_" + i;//linearlayout id
	        int resourceID=getResources().getIdentifier(llID , "id", "com.obvitro.upsalon");
	        LinearLayout ll = (LinearLayout) getActivity().findViewById(resourceID);
	         
	        if (ll != null)
	        {
	        	// Built through the subclass so its child views are bound before toggleLayout
	        	// paints it unselected.
	        	final TenderCheckItemView itemView = TenderCheckItemView_.build(getActivity());  
	        	itemView.toggleLayout();
				
	        	itemView.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
	                    // Tapping the selected tile again deselects it here and reselects it
	                    // below, so it stays selected. An empty tile becomes current, but toggle
	                    // leaves it unhighlighted and it shows no items.
	                    if (_currentSelectedCheckItem != null)
	                    {
	                        _currentSelectedCheckItem.toggle();
	                        clearOrderItemList();
	                    }
	                    
	                    _currentSelectedCheckItem = itemView;
	                    itemView.toggle();
	                    setOrderItemList();
	                }
	            });
	        	
				ll.addView(itemView);
				_checkItemViewList.add(itemView);
	        }
		}
		
		
		initLang();
		setTheme();	
		
		radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.radio_searchall:
					// Each branch sets the business-section filter; any other id, such as the 0
					// used by refresh, returns without drawing.
					_whereCondition = "BUSI_SECTION = 'BS101' OR BUSI_SECTION = 'BS102' OR  BUSI_SECTION = 'BS103' OR BUSI_SECTION = 'BS104' ";
					break;
				case R.id.radio_dinein:
					_whereCondition = "BUSI_SECTION = 'BS101' ";
					break;
				case R.id.radio_quickserve:
					_whereCondition = "BUSI_SECTION = 'BS102' OR  BUSI_SECTION = 'BS103' OR BUSI_SECTION = 'BS104' ";
					break;
				default:
					return;
				}
				
				drawOrderCheckList();
			}
		});
	}
	
	

	/**
	 * Resets the filters before touching the radio group, because checking the all-orders button
	 * fires the listener, which draws with whatever values are set.
	 */
	public void refresh(){
		
		initLang();
		setTheme();	
		
		clearCheckItemViews();
		clearOrderItemList();
		
		
		_checkItemViewListOffset = 0;
		_myorderCondition = "";
		_orderCondition   = "_ID";
		
		check_myorder.setChecked(false);
		sortchcekno.setChecked(true);
		sorttablecode.setChecked(false);
		// Moving the selection to id 0 first makes the next check a change even when all-orders is
		// already selected, so the listener always redraws.
		radio_group.check(0);
        radio_group.check(R.id.radio_searchall);
        _whereCondition = "BUSI_SECTION = 'BS101' OR BUSI_SECTION = 'BS102' OR  BUSI_SECTION = 'BS103' OR BUSI_SECTION = 'BS104' ";
	}
	
	
	/**
	 * Builds the selected check's item list through OrderCheck and shows it with a fresh adapter;
	 * with no selection it empties the list instead. Errors are only printed.
	 */
	private void setOrderItemList()
    {
        try 
        {
        	if (_currentSelectedCheckItem != null)
        	{
        		OrderH orderH = _currentSelectedCheckItem.getOrderH();
				
				if (orderH != null)
				{
					// 帳單明細集合
					OrderCheck orderCheck = new OrderCheck(orderH);
					orderCheck.setCurrentOrderItemList();
					
					List<OrderItem> orderItemList = new ArrayList<OrderItem>();
					orderItemList.addAll(orderCheck.getCurrentOrderItemList());
					
					if (orderItemList != null) 
					{	
						 _listAdapter = new TenderCheckOrderItemListAdapter(getActivity());						 
						 _listAdapter.setItems(orderItemList);						 
						 check_orderitem_ListView.setAdapter(_listAdapter);				
						 _listAdapter.notifyDataSetChanged();								 
					} 
				}
        	}
        	else{
        		clearOrderItemList();
        	}
		}			
		catch (Exception ex){
		     ex.printStackTrace();
		}
	}
	
	
	/**
	 * Deselects and blanks every tile, queries orders with the combined filters and fills the
	 * tiles for the current page. If the offset is past the last order, every tile stays empty.
	 */
	private void drawOrderCheckList(){
		
		try{
				// For example, dine-in with my-order and _ID gives "and ((BUSI_SECTION = 'BS101' )
				// and SERVING_EMP = '...' ) order by _ID".
				String whereCondition = "and (("+_whereCondition+")" + _myorderCondition+") order by " + _orderCondition;
				
				if (_currentSelectedCheckItem != null)
				{
					_currentSelectedCheckItem.toggle();
					_currentSelectedCheckItem = null;
				}
				
				clearCheckItemViews();
				clearOrderItemList();
				
				//取得帳單的集合
				_orderHList = _orderBL.getOrderListByConditions(whereCondition);				
				
				if (_orderHList != null && _orderHList.size() > 0 && _checkItemViewList != null) {
					
					int checkView_index = 0;					
					int startItemIndex = _checkItemViewListOffset * CHECK_ITEM_VIEW_COUNT;
					int endItemIndex = startItemIndex + CHECK_ITEM_VIEW_COUNT;
					
					if (endItemIndex > _orderHList.size()) {
						endItemIndex = _orderHList.size();
					}
					
					Log.d(TAG, "startItemIndex = " + startItemIndex + "endItemIndex" + endItemIndex);
					
					if (startItemIndex < endItemIndex) 
					{
						for (int i = startItemIndex; i < endItemIndex; i++) 
						{
							TenderCheckItemView checkItem = _checkItemViewList.get(checkView_index);
							checkItem.setCheckInfoByOrderH(_orderHList.get(i));
							checkView_index++;
						}
					}
				}	
			}
		catch (Exception ex){
		     ex.printStackTrace();
		}
	}
	
	
	/**
	 * Shows a single order in the first tile after blanking the rest.
	 */
	private void setCheckItemView(OrderH orderH)
	{
		if (_currentSelectedCheckItem != null)
        {
            _currentSelectedCheckItem.toggle();
            _currentSelectedCheckItem = null;
        }
		
		clearCheckItemViews();
		clearOrderItemList();
		
		if (_checkItemViewList != null)
		{
			TenderCheckItemView checkItem = _checkItemViewList.get(0);
			checkItem.setCheckInfoByOrderH(orderH);
		}
		
		
	}
	
	
	
	/**
	 * Keeps the adapter but gives it a null list, which its getCount turns into zero rows.
	 */
	private void clearOrderItemList() {

		if (_listAdapter != null) {
			_listAdapter.setItems(null);		
			_listAdapter.notifyDataSetChanged();
		}		
	}
	
	
	/**
	 * Drops the selection reference as well as its colours; setCheckInfoByOrderH(null) then blanks
	 * each tile and leaves it unselected.
	 */
	private void clearCheckItemViews() {			
		if (_currentSelectedCheckItem != null)
        {
            _currentSelectedCheckItem.toggle();
            _currentSelectedCheckItem = null;
        }
		
		
		if (_checkItemViewList != null)
		{
			for (TenderCheckItemView checkItem : _checkItemViewList)
	        {
				checkItem.setCheckInfoByOrderH(null);
	        }
		}
		
	}
	
	
	
	

	 /**
	  * Applies the shared theme to the title bar, the three list headers and both paging
	  * backgrounds.
	  */
	 public void setTheme() {			
		 _commonUtil.setTopTitleThemeExecute(check_topbar);
		 
		 _commonUtil.setListHeaderThemeExecute(chek_QtyTitle, check_ItemnameTitle, check_PriceTitle);
		 
		 _commonUtil.setViewDarkThemeExecute(menuGrpMvLeftBg,menuGrpMvRightBg);		 
	 }


	/**
	 * Pairs each label view with a number that DefaultApp.initViewLang uses for that view.
	 */
	private void initLang() {
		_defaultApp.initViewLang ( 
              new LangItem(check_title, 1599),             
              new LangItem(radio_searchall, 1613),
              new LangItem(radio_dinein, 1134),
              new LangItem(radio_quickserve, 1135),		
              new LangItem(check_myorder, 1557),
              new LangItem(sortchcekno, 1550),
              new LangItem(sorttablecode, 1551),
              new LangItem(searchbycheckno_btn, 1776),
              new LangItem(chek_QtyTitle, 1344),
              new LangItem(check_ItemnameTitle, 1700),
              new LangItem(check_PriceTitle, 1218),
              new LangItem(checkTenderBtn, 1598),
              new LangItem(checkOrderBtn, 1740)
          );	
		
	}
	
	

	
	// TenderCheckListFragment
	private static volatile TenderCheckListFragment singleton;
	 
    /**
     * Double-checked locking: the volatile field lets other threads see the fully built fragment,
     * and the lock stops two callers from building two instances.
     */
    public static TenderCheckListFragment getInstance() {
        if (singleton == null) {
            synchronized (TenderCheckListFragment.class) {
                if (singleton == null) {
                	Log.d(TAG, "create new instance");
                	singleton = TenderCheckListFragment_.builder().build();
                }
            }
        }
        
        return singleton;
    }
}
