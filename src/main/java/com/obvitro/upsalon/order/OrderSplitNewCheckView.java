/*
 * Shows one split check's order items seven at a time in slot views that initialOrderItemViewList
 * places, after inflation, into containers whose id names run from sp_orderItem_0 to
 * sp_orderItem_6. newInstance binds a NewCheckItem and the list its getItem() returns.
 * drawOrderItems then fills the slots for the page held in mCheckItemViewListOffset, which the
 * arrow buttons and moveOrderItemListOffset change. Tapping a slot removes that item and its
 * related cancel items from this check, passes them to OnOrderItemClickListener and redraws. The
 * mergeOrderItem overloads take items back in, adding qty where get_id() matches, and toggle flips
 * the title colours.
 */
package com.obvitro.upsalon.order;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvitro.upsalon.R;
import com.obvitro.upsalon.dao.OrderItem;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.split_new_check_view)
public class OrderSplitNewCheckView extends LinearLayout {
    private static final String TAG = "OrderSplitNewCheckView";
    /**
     * Page size: the number of slots per page, and the upper bound of the slot ids looked up, so
     * page p covers list indices p*7 to p*7+6.
     */
    private static final int ORDER_ITEM_VIEW_COUNT = 7;

	private OrderSplitFragment.NewCheckItem mNewCheckItem;
	/**
	 * Zero-based page index into mOrderItemList; it stays 0 until the arrow buttons or
	 * moveOrderItemListOffset change it.
	 */
	private int mCheckItemViewListOffset;
	private List<OrderItem> mOrderItemList;
	/**
	 * Slot views in slot order; a slot is added only when its container is found, so this list can
	 * hold fewer than seven views.
	 */
	private List<OrderSplitOrderItemView> mOrderItemViewList;
	
	private boolean mChecked;
	private Context mContext;
	@ViewById
	RelativeLayout tv_split_new_title_bg;
	@ViewById
	TextView tv_split_new_title;
	
	ArrayList<OrderItem> findItemList; //parent or child cancel items related to the clicked item.
    private OrderSplitPageView.OnCheckViewClickListener checkViewClickListener;
    private OnOrderItemClickListener orderItemClickListener;
	
	public OrderSplitNewCheckView(Context context)
	{
		super(context);

		mNewCheckItem = new OrderSplitFragment.NewCheckItem();
		mOrderItemViewList = new ArrayList<OrderSplitOrderItemView>();
		mOrderItemList = new ArrayList<OrderItem>();
	    findItemList = new ArrayList<OrderItem>();		
	    mContext = context;
	}
	
	public OrderSplitNewCheckView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		mNewCheckItem = new OrderSplitFragment.NewCheckItem();
		mOrderItemViewList = new ArrayList<OrderSplitOrderItemView>();
		mOrderItemList = new ArrayList<OrderItem>();
	    findItemList = new ArrayList<OrderItem>();
	}

	public static OrderSplitNewCheckView newInstance(Context act, OrderSplitFragment.NewCheckItem newCheckItem) {
		// build creates the annotated subclass, which inflates the layout; mOrderItemList is then
		// set to whatever the NewCheckItem's getItem() returns.
		OrderSplitNewCheckView newInstance = OrderSplitNewCheckView_.build(act);
		newInstance.mNewCheckItem = newCheckItem; // also update this component variable
		newInstance.mOrderItemList = newCheckItem.getItem();
		
		return newInstance;
	}
	 
	@AfterViews
	public void initialOrderItemViewList() {
	    // Slot containers are looked up by name through the root view, so they must already be in
	    // the hierarchy this view sits in; any container that is not found is skipped.
	    for (int i=0; i<ORDER_ITEM_VIEW_COUNT; i++) {
			String llID = "sp_orderItem_"+i;
			int resourceID = getResources().getIdentifier(llID,"id","com.obvitro.upsalon");
			LinearLayout ll = (LinearLayout) getRootView().findViewById(resourceID);
			Log.d(TAG, "Init() count = "+i+"/"+resourceID);
			if(ll!=null){
				OrderSplitOrderItemView itemView = OrderSplitOrderItemView_.build(mContext);
				// isChecked starts false, so this paints the unchecked colours before the slot has
				// an item.
				itemView.toggleLayout();
			    ll.addView(itemView);
				mOrderItemViewList.add(itemView);
				Log.d(TAG, "Init() resourceID found added View "+resourceID);
			}
		}
		Log.d(TAG, "initialOrderItemViewList Finished ");
	}
	
	public void drawOrderItems(){
		//Set Title
		tv_split_new_title.setText("New "+(mNewCheckItem.getCheckIndex()+1));
		// All slots are blanked first, so on a short page the slots past the last item stay empty
		// and have no tap listener.
		clearCheckItem();
		if(mOrderItemList!=null){
			Log.d(TAG, "drawOrderItems mOrderItemList size = "+mOrderItemList.size());
			if(mOrderItemViewList!=null){
				// The start index is page*7 and the end is capped at the list size, e.g. 16 items
				// on page 2 give start 14 and end 16, so slots 0 and 1 show items 14 and 15.
				int orderItem_i = mCheckItemViewListOffset* ORDER_ITEM_VIEW_COUNT;
				int orderItem_i_max = 0;
				if((orderItem_i + ORDER_ITEM_VIEW_COUNT) > mOrderItemList.size() ){
					orderItem_i_max = mOrderItemList.size();
				}else{
					orderItem_i_max = orderItem_i + ORDER_ITEM_VIEW_COUNT;
				}
				Log.d(TAG, "startItemIndex = "+orderItem_i+"endItemIndex"+orderItem_i_max);
				// When the offset points at or past the end of the list, nothing is drawn and
				// every slot stays blank.
				if(orderItem_i < orderItem_i_max) {
					for (int i = 0 ; orderItem_i < orderItem_i_max; orderItem_i++, i++) {
						OrderSplitOrderItemView itemView = mOrderItemViewList.get(i);
						// idx is the absolute list index captured for this slot; the tap checks it
						// again against the current size, since the list can shrink after drawing.
						final int idx = orderItem_i;
						OrderItem item = mOrderItemList.get(idx);
						itemView.setCheckInfoByOrderItem(item);
						itemView.setOnClickListener(new OnClickListener() {
							
							@Override
							public void onClick(View v) {
								if(idx < mOrderItemList.size()){
									Log.d(TAG, "OrderSplitOrderItemView onClick() ");
									
									if(orderItemClickListener!=null){
							    		findItemList.clear();
							    		OrderItem clickedItem = mOrderItemList.get(idx);
							    		int size = mOrderItemList.size();
																				
							    		if(clickedItem.getCancelSno() == null){
						                    //Selected item is parent item(Normal or cancel)
						                    //Get its child cancel item
						                    for (int i=0; i< size; i++){
						                    	OrderItem orderItem = mOrderItemList.get(i);
						                        if(orderItem.getCancelSno() != null){
						                            if(orderItem.getCancelSno().equals(clickedItem.getSno())){
						                                findItemList.add(orderItem);
						                            }
						                        }
						                    }
						                }else{
						                    //Selected item is child cancel item
						                    //Get its parent item or other sibling child cancel item
						                    for (int i=0; i< size; i++){
						                    	OrderItem orderItem = mOrderItemList.get(i);
						                        // For a child, the related items are the parent,
						                        // whose getSno equals the clicked getCancelSno, and
						                        // siblings that share that getCancelSno; the clicked
						                        // item itself is excluded by get_id().
						                        if(!clickedItem.get_id().equals(orderItem.get_id()))
						                        {
						                            if((clickedItem.getCancelSno().equals(orderItem.getSno())) || ((orderItem.getCancelSno() != null) && (clickedItem.getCancelSno().equals(orderItem.getCancelSno()))))
						                            {
						                            	findItemList.add(orderItem);
						                            }
						                        }
						                    }
						                }
									    // The qty sign picks the callback order: a positive-qty
									    // item is merged before its related items are added,
									    // otherwise the related items are added first. The item is
									    // removed by index here, before removeAll, so idx still
									    // points at the clicked item.
									    if(mOrderItemList.get(idx).getQty()>0){
									    	//Remove item from Check and Merge into main orderitem list.
								    		orderItemClickListener.callbackItemMerge(mOrderItemList.remove(idx));
								    		orderItemClickListener.callbackItemAdd(findItemList);
									    }else{
								    		orderItemClickListener.callbackItemAdd(findItemList);
								    		orderItemClickListener.callbackItemMerge(mOrderItemList.remove(idx));
									    }
										orderItemClickListener.callbackRefreshMainListV();
										// The related items leave this check only after both
										// callbacks have run, so the listeners receive
										// findItemList while those items are still in this list.
										mOrderItemList.removeAll(findItemList);
										drawOrderItems();//redraw this check's order items.
										}
									}
								}
				});
					}
				}
			}
		}
		Log.d(TAG, "drawMainOrderItemList Finished ");
	}

	@Click({R.id.orderitemMvLeft, R.id.orderitemMvRight}) 
	public void onClickItemListButtons(View v){
		switch (v.getId()) {
		case R.id.orderitemMvLeft:
			if(mCheckItemViewListOffset > 0){
				mCheckItemViewListOffset--;
				drawOrderItems();
			}
			break;
		case R.id.orderitemMvRight:
			// Moves right only when the next page holds at least one item: with 14 items, page 0
			// passes because (0+1)*7=7<14, but page 1 stops because 14<14 is false.
			if(mOrderItemList!=null && ((mCheckItemViewListOffset + 1) * ORDER_ITEM_VIEW_COUNT) < mOrderItemList.size()){
				mCheckItemViewListOffset++;
				drawOrderItems();
			}
			break;
		default:
			break;
		}
	}
	@Click(R.id.splitCloseX) 
	public void onClickSplitCloseX(View v){
		if(checkViewClickListener!=null){
			// The listener receives this check view; the view does nothing itself when no listener
			// is set.
			checkViewClickListener.callbackCloseXClick(this);
		}
	}
	
	/**
	 * Sets the offset to the last page that holds items and does not redraw. 14 items give 14/7=2
	 * with remainder 0, so page 1; 15 items give page 2; fewer than 7 items, including none, give
	 * page 0.
	 */
	public void moveOrderItemListOffset(){
		if(mOrderItemList!=null){
			int orderItemListSize = mOrderItemList.size();
			int totalOffset = orderItemListSize/ORDER_ITEM_VIEW_COUNT;
			int lastPageView = orderItemListSize % ORDER_ITEM_VIEW_COUNT;
			if(totalOffset >= 1){
				if(lastPageView==0)
					mCheckItemViewListOffset = totalOffset - 1;
				else
					mCheckItemViewListOffset = totalOffset;
			}else{
				mCheckItemViewListOffset = 0;
			}
		}
	}
	public void toggle()
	{
		// The checked state flips only while a NewCheckItem is bound; toggleLayout then repaints
		// the title.
		if(mNewCheckItem != null){
			mChecked = !mChecked;
			toggleLayout();
		}
	}
	
	public void toggleLayout()
	{
		int bColor = 0;
		int tColor = 0;
		
		// Checked shows white text on a dark teal title bar; unchecked shows dark grey text on
		// light grey.
		if(mChecked == true)
		{
			bColor =  Color.rgb(25,90,90);
			tColor =  Color.rgb(255,255,255);
		}
		else
		{
			bColor =  Color.rgb(170,170,170);
			tColor =  Color.rgb(52,52,52);
		}
		
		tv_split_new_title_bg.setBackgroundColor(bColor);
		tv_split_new_title.setTextColor(tColor);
	}
	
	public void clearCheckItem()
	{
		// Each slot is emptied through setCheckInfoByOrderItem(null) and loses its tap listener,
		// so a slot without an item does nothing when tapped.
		if(mOrderItemViewList != null)
		{
			for(OrderSplitOrderItemView view : mOrderItemViewList)
			{
				view.setCheckInfoByOrderItem(null);
				view.setOnClickListener(null);
			}
		}
	}
	
	public List<OrderSplitOrderItemView> getmOrderItemViewList() {
		return mOrderItemViewList;
	}
	
	public void setmOrderItemViewList(List<OrderSplitOrderItemView> mOrderItemViewList) {
		this.mOrderItemViewList = mOrderItemViewList;
	}
	
	public OrderSplitFragment.NewCheckItem getmNewCheckItem() {
		return mNewCheckItem;
	}
	
	public void setmNewCheckItem(OrderSplitFragment.NewCheckItem mNewCheckItem) {
		this.mNewCheckItem = mNewCheckItem;
	}

	public List<OrderItem> getmOrderItemList() {
		return mOrderItemList;
	}
	
	/**
	 * For each incoming item, an item already present whose get_id() is equal gets the
	 * incoming qty added; otherwise the incoming item is appended. The size is read once, so items
	 * appended during this call are not searched again.
	 */
	public void mergeOrderItem(ArrayList<OrderItem> addItem) {
		int size = mOrderItemList.size();
		for(int j = 0; j < addItem.size(); j++){
			OrderItem tempItem = null;
			int findPos = -1;
			OrderItem targetItem = addItem.get(j);
			for(int i = 0; i < size; i++){
				tempItem = mOrderItemList.get(i);
				// Ids are compared null-safely, so two null ids count as a match.
				if(tempItem.get_id() == null ? targetItem.get_id() == null : tempItem.get_id().equals(targetItem.get_id())){
					findPos = i;
					break;	
				}
			}
			if(findPos != -1){
				// A matched incoming item is not added; only its qty is added to the existing one,
				// e.g. 2 plus 1 gives 3.
				tempItem.setQty(tempItem.getQty() + targetItem.getQty());
			}else{
				mOrderItemList.add(targetItem);
			}
		}
	}
	
	/**
	 * Single-item form of the merge above: qty is added to an item with an equal get_id(), or the
	 * item is appended.
	 */
	public void mergeOrderItem(OrderItem addItem) {
		int size = mOrderItemList.size();
		int findPos = -1;
		OrderItem tempItem = null;
			for(int i = 0; i < size; i++){
				tempItem = mOrderItemList.get(i);
				if(tempItem.get_id() == null ? addItem.get_id() == null : tempItem.get_id().equals(addItem.get_id())){
					findPos = i;
					break;	
				}
			}
			// tempItem is the matched item only because the loop breaks on a match; when nothing
			// matches, its value is not used.
			if(findPos != -1){
				tempItem.setQty(tempItem.getQty() + addItem.getQty());
			}else{
				mOrderItemList.add(addItem);
			}
	}
	
	public void setmOrderItemList(List<OrderItem> mOrderItemList) {
		this.mOrderItemList = mOrderItemList;
	}
	
	public OnOrderItemClickListener getOrderItemClickListener() {
		return orderItemClickListener;
	}
	
	public void setNewOrderItemClickListener(OnOrderItemClickListener orderItemClickListener) {
		this.orderItemClickListener = orderItemClickListener;
	}
	
	public void setCheckViewClickListener(OrderSplitPageView.OnCheckViewClickListener listener) {
		this.checkViewClickListener = listener;
	}
	
	/**
	 * On a slot tap, callbackItemMerge gets the removed item, callbackItemAdd gets its related
	 * cancel items, and callbackRefreshMainListV runs after both.
	 */
	public interface OnOrderItemClickListener {
	    public void callbackItemAdd(ArrayList<OrderItem> addItem);
	    public void callbackItemMerge(OrderItem removeItem);
	    public void callbackRefreshMainListV();
	}
	
}
