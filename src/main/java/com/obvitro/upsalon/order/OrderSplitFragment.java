/*
 * Lets the user split one order into several new checks. The order's current lines are loaded on a
 * background thread and shown 13 per page in fixed slot views. The new checks live in
 * mSplitNewCheckList and are grouped four to a ViewPager page. Tapping a line moves it, or part of
 * its quantity, to the selected check view, and closing a check merges its lines back. Saving
 * writes the remaining lines to the original order and each non-empty new check as a new
 * OrderCheck, then opens the sales fragment. Any change to mSplitNewCheckList must be followed by
 * clearing mSplitPageViewList and calling reallocNewCheckViews.
 */
package com.obvitro.upsalon.order;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.business.us.OrderBL;
import com.obvitro.upsalon.customcontrol.CustomViewPager;
import com.obvitro.upsalon.dao.OrderItem;
import com.obvitro.upsalon.order.dialog.ChangeQtyDlgFragment;
import com.obvitro.upsalon.order.dialog.ChangeQtyDlgFragment_;
import com.obvitro.upsalon.util.CToast;
import com.obvitro.upsalon.util.CommonUtil;
import com.obvitro.upsalon.util.ICallback;
import com.obvitro.upsalon.util.LangItem;
import com.obvitro.upsalon.util.OrderCheck;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.lang3.StringUtils;

@EFragment(R.layout.split_base_fragment)
public class OrderSplitFragment extends Fragment {
	private final static String TAG = "OrderSplitFragment";
	/**
	 * Number of sp_orderItem_N slot layouts probed at start, and the page size of the main item
	 * list.
	 */
	private final static int CHECK_ITEM_VIEW_COUNT = 13;
	/**
	 * Maximum number of new checks grouped onto one ViewPager page by reallocNewCheckViews.
	 */
	private final static int CHECK_VIEW_COUNT = 4;
	
	/**
	 * Its page count comes from mPageViewSize, not from the page list itself.
	 */
	public NewCheckViewPagerAdapter mCheckViewPageAdapter;
	
	/**
	 * The new checks in display order; each one holds the lines taken off the original order.
	 */
	private ArrayList<NewCheckItem> mSplitNewCheckList;
	/**
	 * Derived from mSplitNewCheckList by reallocNewCheckViews, which only appends, so every caller
	 * clears it first.
	 */
	private ArrayList<OnePage> mSplitPageViewList;
	/**
	 * The lines still on the original check; saveSplitCheckList writes exactly this list back to
	 * the order.
	 */
	private List<OrderItem> mOrderItemList;
	
	/**
	 * Scratch list refilled on each item tap with the lines linked to the tapped line through
	 * sno/cancelSno.
	 */
	ArrayList<OrderItem> findItemList = new ArrayList<OrderItem>();
	Context mContext;
	
	@App
	DefaultApp mDefaultApp;
	@ViewById
	public RelativeLayout progressLayout;
	@FragmentArg
	String busiSection;
	@ViewById
	public TextView tv_split_order_cnt;	// 분할화면_주문상품갯수
	@ViewById
	public TextView tv_split_check_no;	// 분할화면_주문번호
	@ViewById
	public CustomViewPager vpNewCheckPageList;

	@ViewById
	public TextView recall_title;
	@ViewById
	public TextView recall_menubtn_label;
	
	@ViewById
	public Button btnAdd;
	@ViewById
	public Button btnItemSplit;
	@ViewById
	public Button btnOK;
	@ViewById
	public Button btnUndoChanges;
	
	@FragmentArg
	String orderHId;
	@FragmentArg
	String tabCode;
	/**
	 * Pre-built slot views, one per slot layout found; slot i shows item offset * 13 + i of the
	 * current page.
	 */
	private List<OrderSplitOrderItemView> mMainOrderItemViewList;
	
	/**
	 * Zero-based page of the main item list; page 0 covers items 0 to 12.
	 */
	private int mainOrderItemViewListOffset;

	/**
	 * Set only by reallocNewCheckViews and read by the adapter's getCount.
	 */
	public int mPageViewSize;

	private OrderBL mOrderBL;
	/**
	 * Check view that receives moved lines; null means none is selected, and item taps then only
	 * show a message.
	 */
	private OrderSplitNewCheckView mCurrentSelectedCheckView;
	private OrderSplitOrderItemView mCurrentSelectedOrderItemView;
	private OrderCheck mOrderCheck;
	private ChangeQtyDlgFragment changeQtyDlg;
	
	private static volatile OrderSplitFragment singleton;
	/**
	 * Builds the instance lazily with double-checked locking; the volatile field makes other
	 * threads see the finished object.
	 */
	public static OrderSplitFragment getInstance()
	{
		if(singleton ==null)
		{
			synchronized (OrderSplitFragment.class) {
				if(singleton ==null)
				{
					Log.d(TAG,  "create new instance");
					singleton = OrderSplitFragment_.builder().build();
				}
			}
		}		
		return singleton;
	}	
	
	/**
	 * Handed to every page view so its check views can return lines to the main list or ask for a
	 * redraw.
	 */
	OrderSplitNewCheckView.OnOrderItemClickListener newOrderItemClickListener = new OrderSplitNewCheckView.OnOrderItemClickListener() 
	{
		@Override
		public void callbackItemMerge(OrderItem clickItem) 
		{
			if(clickItem != null)
			{
				mergeOrderItem(clickItem);
			}
		}

		
		@Override
		public void callbackItemAdd(ArrayList<OrderItem> addItems) 
		{
			// Appends the lines as they are, without merging by id as mergeOrderItem does.
			if (addItems != null && addItems.size() > 0) 
			{
				mOrderItemList.addAll(addItems);
			}
		}
		
		@Override
		public void callbackRefreshMainListV() 
		{
			// Jumps to the last page of the main list first, so lines that were just appended are
			// visible.
			moveOrderItemListOffset();
			drawMainOrderItemList();
		}
	};
	
	/**
	 * Runs after the views are injected. The adapter is attached before any data exists, and
	 * paging is disabled so pages change only through the move buttons or setCurrentItem.
	 */
	@AfterViews
	public void init() 
	{
		Log.d(TAG,  "@AfterViews init()  " );
		mContext = getActivity().getApplicationContext();
		mOrderBL = OrderBL.getInstance();	

		mMainOrderItemViewList = new ArrayList<OrderSplitOrderItemView>();
		mSplitPageViewList =  new  ArrayList<OnePage>();
		mSplitNewCheckList = new ArrayList<NewCheckItem>();
		mCheckViewPageAdapter = new NewCheckViewPagerAdapter(mContext);
		vpNewCheckPageList.setAdapter(mCheckViewPageAdapter);
		vpNewCheckPageList.setPagingEnabled(false);
		
		// Needs getView(), so it must come after the views exist.
		initialOrderItemViewList();		
		initLang();
	}
	
	
	/* (외부에서 참조를 위해 public)
	 * 
	 * 1. 파라메터로 tabCode, orderHId, busiSection 을 받음.
	 * 2. 1이외에 기타 정보는 db로부터 직접 fetching 함.
	 */
    public void refresh(Bundle bundle) {
    	// busiSection falls back to "BS102" when the bundle lacks it. getOrderItemsData runs in
    	// the background, so initLang runs before the data has loaded.
    	tabCode = bundle.getString("tabCode");
		orderHId = bundle.getString("orderHId");
		busiSection = bundle.getString("busiSection", "BS102");
		
		Log.d(TAG,  "-----------------------------------------------------" );
		Log.d(TAG,  "tabCode ::: " + tabCode	);
		Log.d(TAG,  "orderHId ::: " + orderHId	);
		Log.d(TAG,  "busiSection ::: " + busiSection	);
		Log.d(TAG,  "-----------------------------------------------------" );
		
		getOrderItemsData();
		
		initLang();
    }
	
	
	/**
	 * Sums the line quantities as doubles and shows the integer part; for example 2.0 + 1.5 gives
	 * 3.5, which is shown as 3.
	 */
	@UiThread
	public void setTextOrderInfo()
	{
		if (mOrderCheck != null && mOrderItemList  != null) {
			tv_split_check_no.setText(mOrderCheck.getOrderH().get_id());
			
			Double totalCnt = 0.0;
			for (int j = 0; j < mOrderItemList.size(); j++) 
			{
				OrderItem item = mOrderItemList.get(j);
				totalCnt = totalCnt + item.getQty();
			}
			
			tv_split_order_cnt.setText(mDefaultApp.lang.get(6559) + " : " + totalCnt.intValue());
		}
	}
	
	
	/* (db로 부터 주문 데이터를 fetching 한다.)
	 * 
	 * 1. orderHId 유효성 검사를 수행함.
	 * 2. 주문 목록과 checkview viewpager 를 다시 그림.
	 */	
	@Background
	public void getOrderItemsData() {
		// Paging and selection are reset before reloading, so no stale check view receives lines
		// from the new data.
		mainOrderItemViewListOffset = 0;
		mOrderCheck = null;
		mCurrentSelectedCheckView = null;

		if (!StringUtils.isEmpty(orderHId)) {
			try {
				mOrderCheck = mOrderBL.getOrderByOrderHId(orderHId);
				if (mOrderCheck != null) {
					// The current line list is built first; getCurrentOrderItemList only returns
					// it afterwards.
					mOrderCheck.setCurrentOrderItemList();
					mOrderItemList = mOrderCheck.getCurrentOrderItemList();
					if (mOrderItemList != null) 
					{
						Log.d(TAG,  "getOrderItemsData() mOrderItemList.size  = " +  mOrderItemList.size());
					}	
				}
			} catch (Exception e) 
			{
				e.printStackTrace();				
			}
		}

		// These run on the UI thread. When orderHId is empty or loading fails, mOrderItemList
		// keeps its earlier contents. drawNewOrderCheckViewPager always resets the new checks to
		// one empty check.
		drawMainOrderItemList();
		drawNewOrderCheckViewPager();
		setTextOrderInfo();
	}
		

	/* (초기에 한번 sp_orderItem 레이아웃마다 주문상품 view 를 미리 채움)
	 */	
	private void initialOrderItemViewList() 
	{
		// Slot ids are looked up by name; a slot missing from the layout is skipped, so the slot
		// list can end up shorter than 13.
		for (int cellCount = 0; cellCount < CHECK_ITEM_VIEW_COUNT; cellCount++) 
		{
			String llID = "sp_orderItem_" + cellCount;
			int resourceID = getResources().getIdentifier(llID, "id", "com.obvitro.upsalon");
			LinearLayout ll = (LinearLayout) getView().findViewById(resourceID);

			Log.d(TAG,  "Init() count = " + cellCount  + "/" + resourceID);

			if (ll != null) {
				Log.d(TAG,  "Init() resourceID found = " + resourceID  );

				OrderSplitOrderItemView orderItemView = OrderSplitOrderItemView_.build(getActivity());
				orderItemView.toggleLayout();
				ll.addView(orderItemView);
				mMainOrderItemViewList.add(orderItemView);
			}
		}
	}

	@UiThread
	public void drawMainOrderItemList()
	{
		// Empties every slot first, so slots past the end of a shorter page show nothing and
		// cannot be clicked.
		clearMainOrderItemViews();
		
		if (mOrderItemList != null && mOrderItemList.size() > 0) 
		{
			Log.d(TAG,  "drawMainOrderItemList mOrderItemList size = " + mOrderItemList.size());
			
			if (mMainOrderItemViewList != null) 
			{
				// Example: page 1 of 20 lines gives start 13 and end min(26, 20) = 20, so slots 0
				// to 6 are filled.
				int startItemIndex = mainOrderItemViewListOffset * CHECK_ITEM_VIEW_COUNT;
				int endItemIndex = 0;
				if (startItemIndex + CHECK_ITEM_VIEW_COUNT > mOrderItemList.size()) 
				{
					endItemIndex = mOrderItemList.size();
				} else {
					endItemIndex =  startItemIndex + CHECK_ITEM_VIEW_COUNT;
				}
				Log.d(TAG,  "startItemIndex = " + startItemIndex + "endItemIndex" + endItemIndex);

				int idx = 0, i = 0;
				OrderSplitOrderItemView itemView;
				if (startItemIndex < endItemIndex) {
					for (idx = startItemIndex, i = 0; idx < endItemIndex; idx++, i++) {
						itemView = mMainOrderItemViewList.get(i);
						itemView.setCheckInfoByOrderItem(mOrderItemList.get(idx));
						
						// tempIdx is the item's absolute index at draw time. Every change to the
						// list is followed by a redraw, which keeps the index in step with the
						// list.
						final OrderSplitOrderItemView tempItem = itemView;
						final int tempIdx = idx;
						itemView.setOnClickListener(new View.OnClickListener() 
						{
							@Override
							public void onClick(View v) 
							{
								// The last remaining line cannot be moved, so the original check
								// never ends up empty by tapping.
								if (mOrderItemList.size() == 1) {
									return;
								}
								
								if (tempIdx < mOrderItemList.size()) 
								{
									Log.d(TAG,  "OrderSplitOrderItemView onClick() ");
									if (mCurrentSelectedCheckView != null) 
									{
										boolean isCanceld  = false;
										int cntOtherItem = 0;
										OrderItem clickItem = mOrderItemList.get(tempIdx);
										findItemList.clear();
										
										int size = mOrderItemList.size();
										//취소 안된 아이템인 경우
										if(clickItem.getCancelSno() == null)
										{
											for(int i = 0; i < size; i++)
											{
												OrderItem item = mOrderItemList.get(i);
									    	    if(!clickItem.get_id().equals(item.get_id()))
									    	    {	  
									    	    	if(item.getCancelSno() != null && item.getCancelSno().equals(clickItem.getSno()))
									    	    	{
									    	    		//연관된 아이템을 여기서 저장한다.
									    	    		isCanceld = true;
									    	    		findItemList.add(item);
									    	    	}else{
									    	    		cntOtherItem++;
									    	    	}
									    	    }
									    	    
											}
										}
										else //취소 된 아이템 인경우
										{
											// For a cancel line, the related lines are the
											// original (whose sno equals its cancelSno) and other
											// cancel lines of that same original.
											for(int i = 0; i < size; i++)
											{
												OrderItem item = mOrderItemList.get(i);
												if(!clickItem.get_id().equals(item.get_id()))
									    	    {
									    	    	if(clickItem.getCancelSno().equals(item.getSno()) || (item.getCancelSno() != null && clickItem.getCancelSno().equals(item.getCancelSno())))
									    	    	{
									    	    		findItemList.add(item);
									    	    	}else{
									    	    		cntOtherItem++;
									    	    	}
									    	    }
											}
										}
										
										//나를 제외한 다른 아이템이 있고 연관된 아이템이 없는 경우
										if(cntOtherItem != 0 && findItemList.size() <= 0)
										{
											//연관된 아이템도 없는 경우
											if(findItemList.size() == 0)
											{
												//나를 제외한 아이템의 수량 합이 0이면 return
												Double cnt = 0.0;
												// If the other lines net to zero, for example +1 and
												// -1, the tap is ignored, so the original keeps a
												// positive line.
												for(int i = 0; i < mOrderItemList.size(); i++)
												{
													OrderItem item = mOrderItemList.get(i);
													if(!clickItem.get_id().equals(item.get_id()))
													{
														cnt = cnt + item.getQty();
													}
												}
												if(cnt == 0.0)
												{
													return;
												}
											}
											//취소된 아이템이 아닌경우는 QTY가 1보다 클때 Qty 수정 팝업이 나온다
											double itemQty = tempItem.getmOrderItem().getQty();
											if (itemQty > 1 && !isCanceld) 
											{
												// A quantity above 1 asks how much to move, capped
												// at the line's quantity. Example: with 5 on the
												// line, choosing 2 leaves 3 here and moves a clone
												// holding 2; choosing 5 moves the whole line.
												changeQtyDlg = ChangeQtyDlgFragment_.builder().build();
												changeQtyDlg.show(getFragmentManager(), "CHANGE_QTY_TAG");
												changeQtyDlg.setMaxQty(itemQty);
												changeQtyDlg.setCallback(new ICallback<Double>() 
												{
													@Override
													public void call(Double qty) throws Exception 
													{
														// A quantity of zero or less does nothing and leaves
														// the dialog open.
														if (qty > 0) 
														{
															mCurrentSelectedOrderItemView = tempItem;
															if (itemQty > qty) 
															{
																OrderItem oriItem =	mOrderItemList.get(tempIdx);
																OrderItem newItem = oriItem.clone();
																oriItem.setQty(itemQty - qty);
																newItem.setQty(qty);
																// The main list is redrawn first. The check view
																// then moves to its last page and redraws itself.
																drawMainOrderItemList();
																
																mCurrentSelectedCheckView.mergeOrderItem(newItem);
																mCurrentSelectedCheckView.moveOrderItemListOffset();
																mCurrentSelectedCheckView.drawOrderItems();
																
															} else if (itemQty == qty) 
															{
																OrderItem oriItem =	mOrderItemList.remove(tempIdx);
																drawMainOrderItemList();
																
																mCurrentSelectedCheckView.mergeOrderItem(oriItem);
																mCurrentSelectedCheckView.moveOrderItemListOffset();
																mCurrentSelectedCheckView.drawOrderItems();																
															}
															changeQtyDlg.dismiss();
														}
													}
												});
												
											}else 
											{
												// A positive quantity is removed by index; any other
												// line is removed by object after being merged.
												if(clickItem.getQty() > 0)
												{
													mCurrentSelectedCheckView.mergeOrderItem(mOrderItemList.remove(tempIdx));
												}else{
													mCurrentSelectedCheckView.mergeOrderItem(clickItem);
													mOrderItemList.remove(clickItem);
													
												}
												
												drawMainOrderItemList();
												
												mCurrentSelectedCheckView.moveOrderItemListOffset();
												mCurrentSelectedCheckView.drawOrderItems();
											}
											
										}
									} 
									else 
									{
										// No check is selected, so the message for text key 6462
										// is shown instead.
										String msg = mDefaultApp.lang.get(6462);
										CToast.show(getActivity().getApplicationContext(), msg, CToast.SHORT);
									}
								}
							}
						});
						
					}
				}
			}
		}
				
		Log.d(TAG,  "drawMainOrderItemList Finished ");
	}

	// 연관된 아이템들을 함께 선택된 checkview 로 옮김
	private void moveItemWithRelatedItem(ArrayList<OrderItem> findItem)
	{
		if (findItem != null) {
			mOrderItemList.removeAll(findItem);
			mCurrentSelectedCheckView.mergeOrderItem(findItem);
		}
	}

	@UiThread
	public void drawNewOrderCheckViewPager()
	{
		// Resets the new checks to exactly one empty, selected check; the loop below runs once.
		mSplitNewCheckList.clear();
		mSplitPageViewList.clear();
		
		for(int i = 0 ;  i < 1; i++)
		{
			NewCheckItem item = new NewCheckItem();
			item.setChecked(true);
			mSplitNewCheckList.add(item);
		}
		
		reallocNewCheckViews();
	}
	
	/**
	 * Puts the checks onto pages of CHECK_VIEW_COUNT and sets each check's index to its list
	 * position. Example: 9 checks give pages of 4, 4 and 1; the first page is stored when i
	 * reaches 4 and the last when i reaches 8. An empty list gives no pages and a count of 0.
	 */
	public void reallocNewCheckViews()
	{
		if (mSplitNewCheckList != null) 
		{
			int newCheckSize = mSplitNewCheckList.size();
			OnePage pageV = null;
			NewCheckItem chekItem = null;

			int i, j;
			for (i = 0, j = 0; i < newCheckSize; i++, j++) {
				if (j >= CHECK_VIEW_COUNT) {
					mSplitPageViewList.add(pageV);
					pageV = null;
					j = 0;
				}

				if (pageV == null) {
					pageV = new OnePage();
				}
				chekItem = mSplitNewCheckList.get(i);
				chekItem.setCheckIndex(i);
				pageV.addData(chekItem);

				if (i == newCheckSize - 1) {
					mSplitPageViewList.add(pageV);
				}
			}
			mPageViewSize = mSplitPageViewList.size();
		}

		Log.d(TAG,  "mSplitPageViewList size = " + mSplitPageViewList.size());
		// getItemPosition returns POSITION_NONE, so this recreates every page view.
		mCheckViewPageAdapter.notifyDataSetChanged();
	}
	
	public void clearMainOrderItemViews()
	{
		if (mMainOrderItemViewList != null) {
			for (OrderSplitOrderItemView view : mMainOrderItemViewList) {
				// The listener is removed as well, so a slot with no item cannot act on an old
				// index.
				view.setCheckInfoByOrderItem(null);
				view.setOnClickListener(null);
			}			
		}
	}

	@Background
	public void addNewCheckEmptyItem()
	{
		// This method runs on a background thread. The list changes, the selection change and the
		// pager update are posted to the view so they run on the main thread.
		tv_split_check_no.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// Cleared because reallocNewCheckViews rebuilds the pages by appending.
				mSplitPageViewList.clear();
				NewCheckItem item  = new NewCheckItem();
				item.setChecked(true);
				mSplitNewCheckList.add(item);
				
				if(mCurrentSelectedCheckView != null){
					mCurrentSelectedCheckView.toggle();
					mCurrentSelectedCheckView = null;
				}

				reallocNewCheckViews();
				// ViewPager clamps an index past the end to the last page, which is the page
				// holding the new check.
				vpNewCheckPageList.setCurrentItem(mSplitPageViewList.size(), false);
			}
		}, 10);
	}


	@Click(value ={ R.id.checkitemMvLeft, R.id.checkitemMvRight})
	public void onClickItemListButtons(View v)
	{
		int id = v.getId();
		switch (id) 
		{
			case R.id.checkitemMvLeft:
				// Left stops at page 0. Right is allowed only while the next page has a line; with
				// 26 lines on page 1, (1 + 1) * 13 = 26 is not less than 26, so it stays.
				if(mainOrderItemViewListOffset > 0)
				{
					mainOrderItemViewListOffset --;
					drawMainOrderItemList();
				}
				break;
	
			case R.id.checkitemMvRight:
				 
				if(mOrderItemList != null && (mainOrderItemViewListOffset + 1) * CHECK_ITEM_VIEW_COUNT < mOrderItemList.size())
				{
					mainOrderItemViewListOffset++;
					drawMainOrderItemList();
				}
				break;

			default:
				break;
		}
	}
	
	
	@Click(value ={ R.id.btnAdd, R.id.btnOK, R.id.btnItemSplit, R.id.btnUndoChanges, R.id.btnMoveLeft, R.id.btnMoveRight, R.id.split_exitBtn})
	public void onClickRightButtons(View v)
	{
		// Ignores a tap that follows the previous one too closely, so a quick double tap cannot
		// run an action twice.
		if(CommonUtil.isDoubleClick())
			return;
		
		int id = v.getId();
		switch (id) {
			case R.id.btnAdd:
				showProgress();
				addNewCheckEmptyItem();
				hideProgress();
				break;
	
			case R.id.btnItemSplit:
				showProgress();
				doItemSplit();
				break;
	
			case R.id.btnUndoChanges:
				showProgress();
				// Reloads from the database, which discards unsaved moves and new checks.
				getOrderItemsData();
				hideProgress();
				break;
	
			case R.id.btnOK:
				// Saves only when at least one new check holds a line.
				boolean haveItem  = false;
				for(int i = 0; i < mSplitNewCheckList.size(); i++)
				{
					if(mSplitNewCheckList.get(i).getItem().size() > 0)
					{
						haveItem = true;
						break;
					}
				}
				if(haveItem)
				{
					showProgress();
					saveSplitCheckList();
				}
				break;
	
			case R.id.split_exitBtn:
				// Leaves without saving anything.
				moveOrderFragmentWithCheckInfo();
				break;
	
			case R.id.btnMoveLeft:
				moveCheckViewPage(id);
				break;
	
			case R.id.btnMoveRight:
				moveCheckViewPage(id);
				break;
	
			default:
				break;
		}
	}
	
	@Background
	public void moveCheckViewPage(int resId)
	{
		// Steps one page, bounded by 0 and the number of pages.
		vpNewCheckPageList.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				int itemNum = 0;
				if(resId == R.id.btnMoveLeft){
					itemNum = vpNewCheckPageList.getCurrentItem() - 1;
					if(itemNum >= 0)
					vpNewCheckPageList.setCurrentItem(itemNum, false);
				}else if(resId == R.id.btnMoveRight){
					itemNum = vpNewCheckPageList.getCurrentItem() + 1;
					if(itemNum < mSplitPageViewList.size())
					vpNewCheckPageList.setCurrentItem(itemNum, false);
				}
				
				
			}
		}, 30);
	}
	
	
	@Background
	public void saveSplitCheckList() {
		if (mOrderCheck != null && mOrderItemList != null) {
			try {
				// The lines left here become the original order's lines. If the order has
				// discounts, the first one is zeroed and the order is recalculated before saving.
				mOrderCheck.setCurrentOrderItem(mOrderItemList);
				if(mOrderCheck.getOrderH().getOrderDiscounts() != null && mOrderCheck.getOrderH().getOrderDiscounts().size() > 0)
				{
					mOrderCheck.getOrderH().getOrderDiscounts().get(0).setDiscountRate(0.0);
					mOrderCheck.getOrderH().getOrderDiscounts().get(0).setAmt(0.0);
					mOrderCheck.recalcOrder(); // 강제 recalc
				}	 
					
				// The original and the new checks are saved in one transaction, so a failed new
				// check leaves the moved lines on the original.
				mOrderBL.daoSession.callInTx(new Callable<String>() {
					@Override
					public String call() throws Exception {
						mOrderBL.saveOrder(mOrderCheck, false);
				
						List<OrderCheck> orderCheckList = new ArrayList<OrderCheck>();
						OrderCheck odrCheck;
						for (int i = 0; i < mSplitNewCheckList.size(); i++) {
							List<OrderItem> newOrderItems = mSplitNewCheckList.get(i).getItem();
							if(newOrderItems.size() > 0){
								for (OrderItem item : newOrderItems)
								{
									// Moved lines are marked as not ordered before being attached
									// to a new OrderCheck that shares the original's OrderH.
									item.setOrderedItem(false);
								}
								odrCheck = new OrderCheck(mOrderCheck.getOrderH());
								odrCheck.setNewOrderItem(newOrderItems);
						
								orderCheckList.add(odrCheck);
							}
					
						}
						if (orderCheckList.size() > 0) {
							mOrderBL.saveOrderByOrderCheckList(orderCheckList);
						}
						return null;
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						CToast.show(getActivity().getApplicationContext(), mDefaultApp.lang.get(5020), CToast.SHORT);
					}
				});
				hideProgress();
				return;
			}

			moveOrderFragmentWithCheckInfo();
		}

	}
	
	@UiThread
	public void moveOrderFragmentWithCheckInfo()
	{
		// Passes the order id, its serving employee (null when no order is loaded) and
		// fromCustomer false, then resets this screen's slots and checks.
		Bundle args2 = new Bundle( ); 
		args2.putString("orderHId", orderHId);
		args2.putString("servingEmpCode", mOrderCheck != null ? mOrderCheck.getOrderH().getServingEmp() : null);
		args2.putBoolean("fromCustomer",false);
		((DefaultActivity)getActivity()).showSalonSalesFragment( true, args2);
		hideProgress();
		clearMainOrderItemViews();
		drawNewOrderCheckViewPager();
	}
	
	/**
	 * Loads the order the same way as getOrderItemsData. It splits only when there is more than
	 * one line; otherwise nothing is redrawn.
	 */
	@Background
	public void doItemSplit() 
	{
		mainOrderItemViewListOffset = 0;
		mOrderCheck = null;
		mCurrentSelectedCheckView = null;

		if (!StringUtils.isEmpty(orderHId)) {
			try {
				mOrderCheck = mOrderBL.getOrderByOrderHId(orderHId);
				if (mOrderCheck != null) {
					mOrderCheck.setCurrentOrderItemList();
					mOrderItemList = mOrderCheck.getCurrentOrderItemList();
					if (mOrderItemList != null) 
					{
						Log.d(TAG,  "getOrderItemsData() mOrderItemList.size  = " +  mOrderItemList.size());
					}	
				}
			} catch (Exception e) 
			{
				e.printStackTrace();				
			}
		}


		if (mOrderItemList != null && mOrderItemList.size() > 1) {
			drawItemSplitEachCheckList();
		}

		hideProgress();
	}
	
	/**
	 * Groups each live line (positive quantity, no cancelSno) with the cancel lines that point to
	 * its sno. A group with a positive net quantity becomes its own check; a group netting zero or
	 * less stays on the original. Example: a line of 3 with a cancel of -1 nets 2 and moves as a
	 * pair, while a line of 2 with a cancel of -2 stays.
	 */
	@UiThread
	public void drawItemSplitEachCheckList()
	{
		mSplitNewCheckList.clear();
		mSplitPageViewList.clear();
		
		HashMap<Integer, ArrayList<OrderItem>> hmItemGroups = new HashMap<Integer, ArrayList<OrderItem>>();
		ArrayList<OrderItem> canceledItemList = new ArrayList<OrderItem>();
		if(mOrderItemList != null && mOrderItemList.size() > 1)
		{
		    for(int i=0; i<mOrderItemList.size(); i++)
		    {
		    	OrderItem orderItem = mOrderItemList.get(i);
		    	//아이템과 연관된 취소 아이템을 함께 모으는 목록
		    	ArrayList<OrderItem> tempList = new ArrayList<OrderItem>();	
		    	tempList.add(orderItem);
		    	//취소된 아이템은 제외시킴. 
		    	if(orderItem.getQty() <= 0 || orderItem.getCancelSno() != null)
		    	{
		    		continue;
		    	}
		    	
		    	//1. 특정 아이템과 연관이 있는 취소된 아이템 걸러냄.
		    	for(int j=0; j<mOrderItemList.size(); j++)
		    	{
		    		if(mOrderItemList.get(j).getCancelSno() != null	&& orderItem.getSno() == mOrderItemList.get(j).getCancelSno()) 
		    		{
		    			tempList.add(mOrderItemList.get(j));
		    		}
		    	}
		    	//2. 취소가 된 아이템이면서 리스트가존재.
		    	if(tempList.size() > 1)
		    	{ 
		    		double qty = 0;
		    		for(int k = 0; k < tempList.size(); k++)
		    		{
		    			OrderItem item = tempList.get(k);
		    			qty += item.getQty();
		    		}
			    			
		    		if(qty > 0)
		    		{
		    			// Keyed by sno, so a later group with the same sno replaces an earlier
		    			// one. The order of the checks follows HashMap iteration, not list order.
		    			hmItemGroups.put(orderItem.getSno(), tempList);
		    		}
		    		else
		    		{
		    			//정상취소건
		    			canceledItemList.addAll(tempList);
		    		}
		    	}else
		    	{
		    		//취소안된 아이템 그자체.. 
		    		hmItemGroups.put(orderItem.getSno(), tempList);
		    	}
		    }
		    
		    Iterator<Integer> keys = hmItemGroups.keySet().iterator();
		    while(keys.hasNext())
		    {
		        Integer key = keys.next();
		        NewCheckItem item = new NewCheckItem();
		        item.orderItems.addAll(hmItemGroups.get(key));
		        mSplitNewCheckList.add(item);
		        
		        Log.d(TAG, String.format("키 : %s, 값 : %s", key, hmItemGroups.get(key)));
		    }
		}
		
	    // With several groups, the first one goes back to the original and the rest stay as
	    // checks. With one group, its lines return and the check is left empty. With none, one
	    // empty check is added. Zero-net groups are appended last.
	    mOrderItemList.clear();
	    if(mSplitNewCheckList.size() > 1){
	    	NewCheckItem item = mSplitNewCheckList.remove(0);		 
	    	if(item != null){
	    		item.setChecked(true);
	    		mOrderItemList.addAll(item.orderItems);
	    	}
	    	
	    }else{
	    	if(mSplitNewCheckList.size() == 1){
	    		mOrderItemList.addAll(0, mSplitNewCheckList.get(0).orderItems);
	    		mSplitNewCheckList.get(0).orderItems.clear();
	    	}else if(mSplitNewCheckList.size() == 0){
	    		NewCheckItem item = new NewCheckItem();
	    		item.setChecked(true);
	    		mSplitNewCheckList.add(item);
	    	}
	    }
		mOrderItemList.addAll(canceledItemList);
	    drawMainOrderItemList();
		reallocNewCheckViews();
	}
	 
	/**
	 * Builds one page view per OnePage; the page count comes from mPageViewSize.
	 */
	private class NewCheckViewPagerAdapter extends PagerAdapter 
	{
		private Context mContext;
		private LayoutInflater mInflater;
		
		public NewCheckViewPagerAdapter(Context context) {
			mContext = context;
			mInflater = LayoutInflater.from(context);
		}
		
		@Override
		public int getCount() 
		{
			return mPageViewSize;
		}
		
		@Override
		public boolean isViewFromObject(View view, Object object) {			
			return view == object;
		}
		
		@Override
		public void finishUpdate(View container) {
			
		}
		
		@Override
		public int getItemPosition(Object object) {
			
			return POSITION_NONE;
		}
		
		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
			
		}
		
		@Override
		public Parcelable saveState() {
			return null;
		}
		
		@Override
		public void startUpdate(View container) {
			
		}
		
		@Override
		public Object instantiateItem(View view, int position) 
		{	
			OrderSplitPageView pageView = null;
			if (mSplitPageViewList != null) {
				OnePage onepage = mSplitPageViewList.get(position);
				pageView = OrderSplitPageView.newInstance(getActivity(),onepage);				
				pageView.setCheckViewClickListener(new OrderSplitPageView.OnCheckViewClickListener() 
				{
					@Override
					public void callbackClick(OrderSplitNewCheckView touchedCheckView) 
					{
						// Keeps at most one check view selected by toggling the previous one off
						// before selecting the new one.
						if(mCurrentSelectedCheckView != null)
						{
							mCurrentSelectedCheckView.toggle();
							mCurrentSelectedCheckView = null;
						}
						
						mCurrentSelectedCheckView = touchedCheckView;
						mCurrentSelectedCheckView.toggle();						
						Log.d(TAG,  "callbackTouch invked : checkview index = " + touchedCheckView.getmNewCheckItem().index);
					}
					
					@Override
					public void callbackCloseXClick(OrderSplitNewCheckView clickCheckView) 
					{
						// A check can be closed only while more than one exists. Its lines are
						// merged back into the main list by id before the pages are rebuilt.
						if(mSplitNewCheckList.size() > 1)
						{
							if(mCurrentSelectedCheckView != null)
							{
								mCurrentSelectedCheckView.toggle();
								mCurrentSelectedCheckView = null;
							}
							//remove checkview context
							ArrayList<OrderItem> orderitems = clickCheckView.getmNewCheckItem().getItem();
							if(orderitems != null && orderitems.size() > 0)
							{
								int size = orderitems.size();
								for(int i = 0; i< size; i++)
								{
									mergeOrderItem(orderitems.get(i));
								}
							}
							
							mSplitPageViewList.clear();
							mSplitNewCheckList.remove(clickCheckView.getmNewCheckItem());
							reallocNewCheckViews();
							drawMainOrderItemList();
						}
					}
				});
	
				pageView.setNewOrderItemClickListener(newOrderItemClickListener);
				pageView.drawCheckViews();
				((ViewPager) view).addView(pageView, 0);
			}
			
			Log.d(TAG,  "instantiateItem() position = " + position);
			
			return pageView;
		}
		
		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView((View) object);
		}
	}
	
    /**
     * Holds the checks shown together on one pager page; the constructor argument is only an
     * initial capacity.
     */
    public static class OnePage {
        public void addData(NewCheckItem item)
        {
            checkItems.add(item);
        }
 
        public NewCheckItem get(int idx)
        {
            return checkItems.get(idx);
        }
 
        public int size()
        {
            return checkItems.size();
        }
 
        private ArrayList<NewCheckItem> checkItems = new ArrayList<NewCheckItem>(CHECK_VIEW_COUNT);
 
        public ArrayList<NewCheckItem> getCheckItemlist()
        {
            return checkItems;
        }
    }

    /**
     * One new check: its lines, its selected flag and the position index set by
     * reallocNewCheckViews.
     */
    public static class NewCheckItem
    {
        public ArrayList<OrderItem> getItem()
        {
            return orderItems;
        }
        
        public void addItem(OrderItem item)
        {
        	orderItems.add(item);
        }
 
        private boolean mChecked;
        private ArrayList<OrderItem> orderItems = new ArrayList<OrderItem>();
		private int index;
 
        public int getCheckIndex()
        {
        	return index;
        }
        
		public void setCheckIndex(int checkIndex)
		{
			index = checkIndex;
		}
        
        public boolean isChecked() 
        {
			return mChecked;
		}

		public void setChecked(boolean mChecked) 
		{
			this.mChecked = mChecked;
		}
	}	
	
	/**
	 * Matches by _id. A match gets the returned quantity added, for example 3 + 2 = 5; otherwise
	 * the line is appended.
	 */
	private void mergeOrderItem(OrderItem addItem)
	{	
		int size = mOrderItemList.size();
		int findPos = -1;	
		OrderItem tempItem = null;
		for(int i = 0; i < size; i++)
		{
			tempItem = mOrderItemList.get(i);
			if(tempItem.get_id().equals(addItem.get_id()))
			{
				findPos = i;
				break;
			}
		}
		
		if(findPos != -1)
		{
			tempItem.setQty(tempItem.getQty() + addItem.getQty());
		}else{
			mOrderItemList.add(addItem);
		}
	}
	
	
	/**
	 * Moves to the last page of the main list. Example: 26 lines give portion 2 and remainder 0,
	 * so the offset is 1; 27 lines give 2; 5 lines give 0.
	 */
	public void moveOrderItemListOffset()
	{
		if (mOrderItemList != null) 
		{
			int size = mOrderItemList.size();
			int portion = size / CHECK_ITEM_VIEW_COUNT;
			int remainder = size % CHECK_ITEM_VIEW_COUNT;

			if (portion >= 1) {
				if (remainder == 0) {
					mainOrderItemViewListOffset = portion - 1;
				} else {
					mainOrderItemViewListOffset = portion;
				}
			} else {
				mainOrderItemViewListOffset = 0;
			}
		}
	}
	private void showProgress() {
	}

	private void hideProgress() {
	}
	
	private void initLang() {
		// Sets the label texts from text keys; both recall labels use key 1583.
		mDefaultApp.initViewLang(new LangItem(recall_title, 1583), new LangItem(recall_menubtn_label, 1583),
				new LangItem(btnAdd, 1138), new LangItem(btnItemSplit, 6457),
				new LangItem(btnOK, 5110), new LangItem(btnUndoChanges, 1749));
	}
}
