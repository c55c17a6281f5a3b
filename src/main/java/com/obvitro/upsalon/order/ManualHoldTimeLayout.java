/*
 * Panel for setting a hold time on one order item. A numeric pad and twelve minute toggle buttons
 * feed a minute count, and confirming it stores on the item a time that many minutes after the
 * moment the panel was set up. init wires the pad's input and OK callbacks, registers the buttons
 * in a ToggleButtonGroupToggler by view id, and records that current time. setOrderItem picks the
 * target item and refreshes its name and existing hold time. okCallBack applies the minutes
 * through setHoldTimeToOrderItem, which then runs the optional external callback.
 */
package com.obvitro.upsalon.order;

import android.app.Activity;
import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.dao.OrderItem;
import com.obvitro.upsalon.util.CToast;
import com.obvitro.upsalon.util.CommonUtil;
import com.obvitro.upsalon.util.ICallback;
import com.obvitro.upsalon.util.LangItem;
import com.obvitro.upsalon.util.MessageDlgFragment;
import com.obvitro.upsalon.util.MessageDlgFragment_;
import com.obvitro.upsalon.util.NumPadLayout;
import com.obvitro.upsalon.util.ToggleButtonGroupToggler;

import java.util.Calendar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.order_right_contents_hold_time)
public class ManualHoldTimeLayout extends LinearLayout{
	
	private final String TAG = "ManualHoldTimeLayout";
	@App
	DefaultApp mDefaultApp;
	@Bean
	CommonUtil commonUtil;
	
	@ViewById
	TextView hold_item_name;
	@ViewById
	TextView hold_time;
	@ViewById
	TextView hold_current_time;
	@ViewById
	TextView hold_minute;
	@ViewById
	TextView hold_item_name_label;
	@ViewById
	TextView hold_current_time_label;
	@ViewById
	TextView hold_time_label;
	@ViewById
	TextView hold_minute_label;
	@ViewById
	ToggleButton min_5_btn; 
	@ViewById
	ToggleButton min_10_btn; 
	@ViewById
	ToggleButton min_15_btn; 
	@ViewById
	ToggleButton min_20_btn; 
	@ViewById
	ToggleButton min_25_btn; 
	@ViewById
	ToggleButton min_30_btn; 
	@ViewById
	ToggleButton min_35_btn; 
	@ViewById
	ToggleButton min_40_btn; 
	@ViewById
	ToggleButton min_45_btn; 
	@ViewById
	ToggleButton min_50_btn; 
	@ViewById
	ToggleButton min_55_btn; 
	@ViewById
	ToggleButton min_60_btn;
	@ViewById
	NumPadLayout numPadLayout;
	
	private ToggleButtonGroupToggler minTglBtnGrpToggler;
	ToggleButton[] minTglBtnArray;
	Context mContext;
	/**
	 * Captured once in init. Every hold time is an offset from this instant, not from when OK is
	 * pressed, and setHoldTimeToOrderItem clones it so it never moves.
	 */
	private Calendar currentTime;
	private OrderItem orderItem;
	/**
	 * Optional listener run after a hold time is stored or cleared on an item that is not yet
	 * ordered; when null, nothing is notified.
	 */
	private ICallback<Void> callback;
	
    public ManualHoldTimeLayout(Context context) {
        super(context);
        mContext = context;
    }

    public ManualHoldTimeLayout(Context context, AttributeSet attrs) {
        super(context,attrs);
        mContext = context;
    }
    @AfterViews
    public void init(){
    	Log.d(TAG, "----init()");
    	
    	numPadLayout.setShowMsgLayout(false);
    	// Three digits caps manual entry at 999 minutes.
    	numPadLayout.setInputMaxLength(3);
    	numPadLayout.setCurrencyMode(false);
    	numPadLayout.setOkCallback(okCallBack);
    	numPadLayout.setInputCallback(inputCallBack);
    	numPadLayout.setTargetView(hold_minute);
    	
    	minTglBtnGrpToggler = new ToggleButtonGroupToggler();
    	minTglBtnArray = new ToggleButton[] { min_5_btn, min_10_btn,min_15_btn, 
    			min_20_btn, min_25_btn, min_30_btn, min_35_btn, min_40_btn, min_45_btn,
    			min_50_btn, min_55_btn, min_60_btn};
    	
    	
    	// The buttons must be registered in the toggler before setTargetHoldItemName runs, because
    	// it unchecks the whole group.
    	initDefaultMinutesTglBtns();
    	setTargetHoldItemName();
    	currentTime = Calendar.getInstance();
    	hold_current_time.setText(getTimefromCalendar(currentTime));
    	initLang();
    }
    
    public void initDefaultMinutesTglBtns(){
    	
    	// Clearing the group first lets this method be called again without registering the same
    	// buttons twice.
    	minTglBtnGrpToggler.clearGroup();
    	
    	for(ToggleButton tglBtn:minTglBtnArray){
    		tglBtn.setChecked(false);
    		
    		tglBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// With no item selected a preset cannot apply, so the button's own check is
					// undone by unchecking the group, and a message is shown instead.
					if(orderItem != null){
						minTglBtnGrpToggler.changeToggle(v.getId());
						// The button's label text becomes the pad value, so pressing OK afterwards
						// uses that number as the minutes.
						numPadLayout.setNumPadValue(((ToggleButton)v).getText().toString());
						Log.d(TAG, "orderItem is = "+orderItem);
					}else{
						minTglBtnGrpToggler.uncheckedAll();
						CToast.show(mContext, mDefaultApp.lang.get(6464), Toast.LENGTH_SHORT);
					}
				}
			});
    		
    		minTglBtnGrpToggler.addGroup(tglBtn.getId(),tglBtn);
    	}
    	
    	minTglBtnGrpToggler.uncheckedAll();
    }
    
    private void setTargetHoldItemName(){
    	minTglBtnGrpToggler.uncheckedAll();
    	String holdTime = "";
    	
    	// A null item blanks the name. An item with no hold time leaves holdTime empty, so the
    	// hold time field is cleared.
    	if(orderItem != null){
    		hold_item_name.setText(orderItem.getItemName());
    		if(orderItem.getHoldtime() != null){
    			Calendar cal = Calendar.getInstance();
    			cal.setTime(orderItem.getHoldtime());
    			holdTime = getTimefromCalendar(cal);
    		}
    	}else{
    		hold_item_name.setText("");
    	}
    	
    	hold_time.setText(holdTime);
    	// Clearing the pad stops a value typed for the previous item from carrying over to the new
    	// one.
    	numPadLayout.setNumPadValue("");
    }
    
    private void setHoldTimeToOrderItem(Double minutes){
    	if(orderItem != null){
        	
    		// Items already ordered keep their hold time unchanged; only a message dialog is
    		// shown, and the external callback is not run.
    		if(!orderItem.isOrderedItem()){
    			// intValue truncates, so 12.7 becomes 12 minutes.
    			int min = minutes.intValue();
        		
        		// Example: with currentTime at 10:50 AM and 15 minutes, temCal becomes 11:05 AM,
        		// which is stored and shown. Zero or a negative value clears the hold time
        		// instead.
        		if(min > 0){
        			Calendar temCal = (Calendar)currentTime.clone();
        			
        			temCal.add(Calendar.MINUTE, min);
        			orderItem.setHoldtime(temCal.getTime());
        			
        			hold_time.setText(getTimefromCalendar(temCal));
        			
        			CToast.show(mContext, mDefaultApp.lang.get(5444), Toast.LENGTH_SHORT);
        		}else{
        			
        			orderItem.setHoldtime(null);
        			hold_time.setText("");
        			
        			CToast.show(mContext, mDefaultApp.lang.get(6435), Toast.LENGTH_SHORT);
        		}
        		
        		if(callback != null){
        			// An exception from the callback is printed and swallowed, so the numpad reset
        			// below still happens.
        			try {
						callback.call(null);
					} catch (Exception e) {
						e.printStackTrace();
					}
        		}
    		}else{
    			
    			MessageDlgFragment dialog = new MessageDlgFragment_();
    			String title = mDefaultApp.lang.get(6463);
    			String msg = mDefaultApp.lang.get(6465);
    			
    			dialog.setTitleName(title);
    			dialog.setMsgTxt(msg);
    			dialog.setCallbackOk(new ICallback<Void>(){
    				@Override
    				public void call(Void result) throws Exception {
    					dialog.dismiss();
    				}
    			});
    			
    			// The cast requires the panel's Context to be an Activity.
    			dialog.show(((Activity)mContext).getFragmentManager(), "holdCant");
    		}
    		
    		// Runs for both ordered and unordered items whenever an item is set.
    		numPadLayout.setNumPadValue("");
    	}else{
    		CToast.show(mContext, mDefaultApp.lang.get(6464), Toast.LENGTH_SHORT);
    	}
    }
    
    private void initLang(){
    	mDefaultApp.initViewLang(
    			new LangItem(hold_item_name_label,1700),
    			new LangItem(hold_current_time_label,5445),
    			new LangItem(hold_time_label,5281),
    			new LangItem(hold_minute_label,2174)
    	);
    }
    
    public OrderItem getOrderItem() {
		return orderItem;
	}

	/**
	 * This uses the views and the toggler set up in init, so it should be called only after the
	 * views are bound.
	 */
	public void setOrderItem(OrderItem orderItem) {
		this.orderItem = orderItem;
		setTargetHoldItemName();
	}

    private static String getTimefromCalendar(Calendar calendar){
		// Produces month/day/year, then an AM/PM marker, then a 12-hour hour and minute, each two
		// digits except the year.
		String strDate = (String)DateFormat.format("MM/dd/yyyy a hh:mm",calendar);
		return strDate;
	}
    
    /*********************************
	 * 콜백
	 *********************************/
    ICallback<Double> inputCallBack = new ICallback<Double>(){
		@Override
		public void call(Double result) throws Exception {
			// Typing by hand unchecks any preset button, so the pad and the buttons do not show
			// different values.
			minTglBtnGrpToggler.uncheckedAll();
			String min = String.valueOf(result.intValue());
			// A value of 0 is shown as an empty pad rather than "0"; for example, 7.0 shows as
			// "7".
			numPadLayout.setNumPadValue(("0".equals(min) ? "" : min) );
		}
    };
    
    ICallback<Double> okCallBack = new ICallback<Double>(){
		@Override
		public void call(Double result) throws Exception {
			// The pad's OK value is applied first, then the preset buttons are reset.
			setHoldTimeToOrderItem(result);
			minTglBtnGrpToggler.uncheckedAll();
		}
    };

	public ICallback<Void> getCallback() {
		return callback;
	}

	public void setCallback(ICallback<Void> callback) {
		this.callback = callback;
	}

}
