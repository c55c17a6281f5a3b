/*
 * Lays out one page of split checks. drawCheckViews reads the NewCheckItem list from the bound
 * OnePage and, for each non-null item at index i, adds a new OrderSplitNewCheckView to the
 * container named checkviewStub_i. Both listeners are copied into each check view during
 * drawCheckViews, so they must be set before it runs. Tapping a check view, or drawing one whose
 * item is flagged checked, reports that view through OnCheckViewClickListener.callbackClick.
 */
package com.obvitro.upsalon.order;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.obvitro.upsalon.R;

import java.util.ArrayList;

import org.androidannotations.annotations.EViewGroup;

@EViewGroup(R.layout.split_order_page_view)
public class OrderSplitPageView extends LinearLayout {
    private static final String TAG = "OrderSplitPageView";
    private Context mContext;
    private OrderSplitFragment.OnePage mOnePage;
    private ArrayList<OrderSplitFragment.NewCheckItem> checkItems;
    private OrderSplitNewCheckView.OnOrderItemClickListener orderItemClickListener;
    private OnCheckViewClickListener checkViewClickListener ;
    
    
    public OrderSplitPageView(Context context) {
        super(context);
        // The capacity of 4 matters only at first; drawCheckViews replaces this list with the one
        // from the OnePage.
        checkItems = new ArrayList<OrderSplitFragment.NewCheckItem>(4);
        mContext = context;
    }

    public OrderSplitPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        checkItems = new ArrayList<OrderSplitFragment.NewCheckItem>(4);
    }
    
    public static OrderSplitPageView newInstance(Context act, OrderSplitFragment.OnePage onepage) {
    	OrderSplitPageView newInstance = OrderSplitPageView_.build(act);
    	newInstance.mOnePage = onepage;
    	
    	return newInstance;
    }

    
    public void setNewOrderItemClickListener(OrderSplitNewCheckView.OnOrderItemClickListener listener){
    	this.orderItemClickListener = listener;
    }
    
    public void setCheckViewClickListener(OnCheckViewClickListener listener){
    	this.checkViewClickListener = listener;
    }
    
    public void drawCheckViews(){
    	// mOnePage must have been set through newInstance before this call.
    	checkItems = mOnePage.getCheckItemlist();
    	if(checkItems!=null && checkItems.size() > 0){
		    for (int i=0; i<checkItems.size(); i++) {
		    	OrderSplitFragment.NewCheckItem newCheckItem = checkItems.get(i);		        
		    	if(newCheckItem!=null){
		    		String llID = "checkviewStub_"+i;
					int resourceID = getResources().getIdentifier(llID,"id","com.obvitro.upsalon");
					// The container is found by name through the root view; an item whose index
					// has no container is not shown.
					LinearLayout ll = (LinearLayout) getRootView().findViewById(resourceID);
					Log.d(TAG, "Init() count = "+i+"/"+resourceID);
					if(ll!=null){
						final OrderSplitNewCheckView itemView = OrderSplitNewCheckView.newInstance(mContext,newCheckItem);
						if(newCheckItem.isChecked()){
    						newCheckItem.setChecked(false); // 선택 해제후 -> 임시로 true값을 줬었음. 다시 기본값으로 복원
							//선택된 CheckView 초기화
                            if (checkViewClickListener != null){
                            	// callbackClick runs before drawOrderItems and before the
                            	// listeners are set on itemView, so the listener gets a check view
                            	// that is not yet drawn.
                            	checkViewClickListener.callbackClick(itemView);
                            }
						}
						itemView.drawOrderItems();
						itemView.setNewOrderItemClickListener(orderItemClickListener);
						itemView.setCheckViewClickListener(checkViewClickListener);
						itemView.setOnClickListener(new OnClickListener() {				
								@Override
								public void onClick(View v) {
									if (checkViewClickListener != null){
										checkViewClickListener.callbackClick(itemView);
									}
							}}); 
						
						ll.addView(itemView);
						
						Log.d(TAG, "Init() resourceID found added View "+resourceID);
					}
			} 
		}
    	}
    	
    }
    
    public interface OnCheckViewClickListener {
	    public void callbackClick(OrderSplitNewCheckView child);
	    public void callbackCloseXClick(OrderSplitNewCheckView child);
    }
    
}
