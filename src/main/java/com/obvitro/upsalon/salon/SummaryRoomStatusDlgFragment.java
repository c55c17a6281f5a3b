/*
 * Shows a dialog listing every room (Tab) with how many bookings overlap a chosen start time and
 * when the last matching one ends, built from either that date's appointments or that day's
 * orders. A caller fills the list with one of the two setRoomStatusList methods, may call
 * setDoneButton and setChoiceMode, then shows the dialog. init binds the adapter to the same list
 * object, which the fill methods clear and refill in place. Row taps store the choice in the
 * static selectedPosition, which dismiss and onCancel reset to -1. Done passes the chosen Tab to
 * the callback only when its count is zero, and Cancel passes null.
 */
package com.obvitro.upsalon.salon;

import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obvitro.upsalon.CommonDialogFragment;
import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.business.us.ItemBL;
import com.obvitro.upsalon.business.us.OrderBL;
import com.obvitro.upsalon.business.us.TableBL;
import com.obvitro.upsalon.dao.AppointmentServiceSalon;
import com.obvitro.upsalon.dao.Item;
import com.obvitro.upsalon.dao.OrderH;
import com.obvitro.upsalon.dao.OrderItem;
import com.obvitro.upsalon.dao.Tab;
import com.obvitro.upsalon.util.CToast;
import com.obvitro.upsalon.util.DateUtil;
import com.obvitro.upsalon.util.ICallback;
import com.obvitro.upsalon.util.LangItem;
import com.obvitro.upsalon.util.OrderCheck;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.salon_room_status_fragment)
public class SummaryRoomStatusDlgFragment extends CommonDialogFragment{
	private final String TAG="SummaryRoomStatusDlgFragment Dlg";
	@App
	DefaultApp defaultApp;

	@ViewById
	Button cancelBtn,doneBtn;

	@ViewById
	TextView tvTitle,tvServiceTime;
	
	@ViewById
	ListView lvRoomStatus;
	
	private SummaryRoomStatusAdapter mSummaryRoomStatusAdapter;
	
	/**
	 * Backing list shared with the adapter; it is only cleared and refilled, never reassigned, so
	 * the adapter keeps seeing the same object.
	 */
	private List<RoomStatus> mRoomStatusList = new ArrayList<RoomStatus>();
	
	/**
	 * Both flags are read only in init, so setDoneButton and setChoiceMode must be called before
	 * the views are bound to have any effect.
	 */
	private boolean isShowDoneBtn = false;
	private boolean isChoiceMode = false;

	private ICallback<Tab> callback;
	
	
	private Date selectedTime;

	/**
	 * Index of the highlighted row, -1 for none. Being static, it is shared by all instances, so
	 * it is reset on dismiss and cancel to let the next dialog start with no selection.
	 */
	public static int selectedPosition = -1;

	/**
	 * Lookup tables kept between fill calls: tabMap finds a Tab by code, tabMapCount holds
	 * overlapping bookings per tab, and tabRemainTime holds the formatted end time of the last
	 * booking counted for that tab.
	 */
	HashMap<String, Tab> tabMap = new HashMap<String, Tab>();
	HashMap<Tab, String> tabRemainTime = new HashMap<Tab, String>();
	HashMap<Tab, Integer> tabMapTime = new HashMap<Tab, Integer>();
	HashMap<Tab, Integer> tabMapCount = new HashMap<Tab, Integer>();
	List<Tab> tabList = new ArrayList<Tab>();

	public void setCallback(ICallback<Tab> callback){
        this.callback = callback;
    }
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The no-title feature has to be requested before the dialog content is set.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setCancelable(true);
        getDialog().setCanceledOnTouchOutside(false);
		// Returning null leaves inflating the layout named in @EFragment to the AndroidAnnotations
		// subclass.
		return null;
	}
	
	@AfterViews
	public void  init(){
		initLang();
		// The adapter wraps mRoomStatusList itself, so rows filled before this point appear at
		// once.
		mSummaryRoomStatusAdapter = new SummaryRoomStatusAdapter(getActivity(), mRoomStatusList);
		lvRoomStatus.setAdapter(mSummaryRoomStatusAdapter);
		if(isShowDoneBtn){		
			doneBtn.setVisibility(View.VISIBLE);
		}
		if(isChoiceMode){
			setLvChoiceMode();
		}
	
	}
	
	@Override
	public void onResume() {
		super.onResume();
        DisplayMetrics metrics= new DisplayMetrics();  
        // The host must be a DefaultActivity or this cast throws; the dialog is then centred on
        // screen.
        DefaultActivity mainActivity = (DefaultActivity)getActivity();
        mainActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        getDialog().getWindow().setGravity(Gravity.CENTER);
	}
	@Override
	public void show(FragmentManager manager, String tag) {
	    super.show(manager, tag);
	}
	
	 @Click(R.id.cancelBtn)
	 public void onClickCancel() {
	     try{
	    	 // Passing null tells the caller no room was chosen; an exception from the callback is
	    	 // only printed, and the dialog still closes.
	    	 if(callback!=null){
	 			callback.call(null);
	    	 }
	     }catch(Exception ex){
	    	 ex.printStackTrace();
	     }
	     dismiss();
	 }
	 
	 @Override
	public void dismiss() {
		selectedPosition = -1;
		super.dismiss();
	}

	 @Override
	public void onCancel(DialogInterface dialog) {
		selectedPosition = -1;
		super.onCancel(dialog);
	}
	 
	 @Click(R.id.doneBtn)
	 public void onClickDone() {
	     try{
	    	if(callback!=null){
    			// With no row selected, a localized message (key 6470) is shown and the dialog
    			// stays open. Without a callback, Done does nothing at all.
    			if(selectedPosition==-1){
    				 CToast.show(getActivity(), defaultApp.lang.get(6470), Toast.LENGTH_SHORT);
    				 return;
    			}
   				RoomStatus room = mSummaryRoomStatusAdapter.getItem(selectedPosition);
   				
   				// The selected row is matched to its Tab by TabCode. A tab with at least one
   				// overlapping booking is refused with a toast, while a free one is passed to the
   				// callback and the dialog closes.
   				for (Tab tab : tabList) {
   					if(tab.getTabCode().equals(room.TabCode)){
   						if(tabMapCount.get(tab)>0){
   							CToast.show(getActivity(), room.roomName+" is  Occupied"
								, Toast.LENGTH_SHORT);
   						}
   						else{
							callback.call(tab);
				 			dismiss();
   						}
   					}
				}

    	 	}
	     }catch(Exception ex){
	    	 ex.printStackTrace();
	     }
	 }
	public void initLang(){
		defaultApp.initViewLang(new LangItem(tvTitle, 6800));
	}

	public void setDoneButton() {
		this.isShowDoneBtn = true;
	}

	public void setChoiceMode(){
		this.isChoiceMode = true;
	}
	
	public void setLvChoiceMode(){
		lvRoomStatus.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Tapping the already selected row again clears the selection.
				if(selectedPosition == position)
					selectedPosition = -1;
				else
					selectedPosition = position;
				// Redraws the rows after the selection changes.
				mSummaryRoomStatusAdapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Orders rows by String.compareTo on roomName, so the ordering is case-sensitive.
	 */
	public class NameAscCompare implements Comparator<RoomStatus> {
	    /**
	     * 오름차순(ASC)
	     */
	    @Override
	    public int compare(RoomStatus lhs, RoomStatus rhs) {
	         return lhs.roomName.compareTo(rhs.roomName);
	    }
	}
	
	/**
	 * Counts, per tab, the appointments on the date of selectStartTime that overlap the requested
	 * slot. The slot starts at selectStartTime and lasts for the item's service time, or 15
	 * minutes when the item, its policy or that time is missing or zero.
	 */
	public void setRoomStatusListByAppointment(Date selectStartTime,Item item){
		
		try{
			this.selectedTime = selectStartTime;
			Integer selectServiceTime = null;
		
			if(item!=null){
				if(item.getItemPolicyInfo()!=null)
					selectServiceTime = item.getItemPolicyInfo().getServiceTime();
			}
			
			Date selectServiceEndTime = null;
			Calendar cal1 = Calendar.getInstance();
			cal1.setTime(selectStartTime);
			// For example, a 10:00 start with a 30-minute service gives a slot ending at 10:30.
			cal1.add(Calendar.MINUTE,(selectServiceTime!=null && selectServiceTime!=0)?selectServiceTime:15);
			selectServiceEndTime = cal1.getTime();
			Log.d(TAG, "selectTime = "+selectStartTime.toString()+" / selectServiceTime "+selectServiceTime);
			
			tabList = TableBL.getInstance().getAllTabList();
			
			// Every tab starts at count 0, so free rooms still appear in the list.
			for (Tab tab : tabList) {
				tabMap.put(tab.getTabCode(), tab);
				tabMapCount.put(tab, 0);
				tabMapTime.put(tab, 0);
			}
			
			List<AppointmentServiceSalon> list = AppointmentBL.getInstance().getAppointmentserviceSalonByDate(selectStartTime);
			for (AppointmentServiceSalon appointmentServiceSalon : list) {
				
				if(appointmentServiceSalon.getServiceStartTime()!=null){

					Date serviceEndTime;
					
					Calendar cal = Calendar.getInstance();
					cal.setTime(appointmentServiceSalon.getServiceStartTime());
					// A zero service time is treated as 15 minutes, the same default as the
					// requested slot.
					cal.add(Calendar.MINUTE,appointmentServiceSalon.getServiceTime() == 0?15:appointmentServiceSalon.getServiceTime());
					serviceEndTime = cal.getTime();
					
					Log.d(TAG, "Tab:"+appointmentServiceSalon.getTabCode() +" "+appointmentServiceSalon.getItemInfo().getName0()+" serviceItem Start Time = "+appointmentServiceSalon.getServiceStartTime().toString());
					Log.d(TAG, "Tab:"+appointmentServiceSalon.getTabCode() +" "+appointmentServiceSalon.getItemInfo().getName0()+" serviceItem End Time = "+serviceEndTime.toString());
					
					String tabCode = appointmentServiceSalon.getTabCode();
					
					if(tabCode != null && tabCode.length() != 0){
						// First test: the booking is already running at the requested start (same
						// start, or strictly between its start and end). A 9:50 booking of 15
						// minutes ends at 10:05, so a 10:00 request counts it.
						if(selectStartTime.compareTo(appointmentServiceSalon.getServiceStartTime()) ==0 || 
								((selectStartTime.after(appointmentServiceSalon.getServiceStartTime()) && selectStartTime.before(serviceEndTime)))){
							Tab tab = tabMap.get(tabCode);
							int tabCount = (tabMapCount.get(tab)+1);
							tabMapCount.put(tab, tabCount);
							String endTime =  DateUtil.convertStringToDate(serviceEndTime, "h:mm:ss a");
							// remainTime keeps the end of the last matched booking in list order,
							// which is not necessarily the latest end.
							tabRemainTime.put(tab, endTime);
						}
						
						
						// Second test: the booking starts strictly after the requested start but
						// before the slot ends, such as a 10:20 booking inside a 10:00–10:30 slot;
						// one starting exactly at 10:30 is not counted. The two tests cannot both
						// hold, so each booking adds at most one to its tab.
						if(((selectStartTime.before(appointmentServiceSalon.getServiceStartTime()) && (selectServiceEndTime.after(appointmentServiceSalon.getServiceStartTime()) ) ))) {
							Tab tab = tabMap.get(tabCode);
							int tabCount = (tabMapCount.get(tab)+1);
							tabMapCount.put(tab, tabCount);
							String endTime = DateUtil.convertStringToDate(serviceEndTime, "h:mm:ss a");
							tabRemainTime.put(tab, endTime);
						}
					}
				
				}
			}

			if(this.mRoomStatusList!=null){
				this.mRoomStatusList.clear();
			}
		     // tabMap iteration order is unspecified, hence the sort by name afterwards.
		     for(Iterator<Tab> iter = tabMap.values().iterator(); iter.hasNext();){
		    	 Tab key = iter.next();
		    	 RoomStatus roomStatus = new RoomStatus();
		    	 roomStatus.roomName = key.getName();
		    	 roomStatus.useCount = tabMapCount.get(key);
		    	 roomStatus.remainTime = tabRemainTime.get(key);
		    	 roomStatus.TabCode = key.getTabCode();
		    	 this.mRoomStatusList.add(roomStatus);
		     }
			
	   		Collections.sort(this.mRoomStatusList, new NameAscCompare());

		}catch(Exception ex){
			ex.printStackTrace();
		}
		
	}
	/**
	 * Applies the same two overlap tests as the appointment version, but to the valid order items
	 * of the orders for the day of selectStartTime (formatted yyyyMMdd).
	 */
	public void setRoomStatusListByTodayOrders(Date selectStartTime,Item item){
		
		try{
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
			String hdate = dateFormat.format(selectStartTime);

			
			this.selectedTime = selectStartTime;

			
			Integer selectServiceTime = null;
			Date selectServiceEndTime = null;
			if(item!=null){
				// The item is reloaded by its code to read its current policy. If that lookup
				// returns null, the slot still gets the 15-minute default.
				item = ItemBL.getInstance().getItemByCode(item.getItemCode());
				if(item!=null){
					if(item.getItemPolicyInfo()!=null)
						selectServiceTime = item.getItemPolicyInfo().getServiceTime();
				}
			
				Calendar cal1 = Calendar.getInstance();
				cal1.setTime(selectStartTime);
				cal1.add(Calendar.MINUTE,(selectServiceTime!=null && selectServiceTime!=0)?selectServiceTime:15);
				selectServiceEndTime = cal1.getTime();
				Log.d(TAG, "selectTime = "+selectedTime.toString()+" / selectServiceTime "+selectServiceTime);
				
			}
			tabList = TableBL.getInstance().getAllTabList();
			
			for (Tab tab : tabList) {
				tabMap.put(tab.getTabCode(), tab);
				tabMapCount.put(tab, 0);
				tabMapTime.put(tab, 0);
			}
			
			List<OrderH> orderHList = OrderBL.getInstance().salonGetOrderH(hdate);
			if(orderHList!=null){
				for (OrderH orderH : orderHList) {
					OrderCheck orderCheck = new OrderCheck(orderH);
					orderCheck.setCurrentOrderItemList();
					List<OrderItem> orderCheckItemList = orderCheck.getCurrentOrderItemList();
					List<OrderItem> validOrderItemList = orderCheck.getValidOrderItemList(orderCheckItemList);
					
					for (OrderItem orderItem : validOrderItemList) {
						String tabCode = orderItem.getTabCode();
						
						// Items without a room or a start time cannot occupy a room, so they are
						// skipped.
						if(tabCode == null || tabCode.length() == 0 || orderItem.getServiceStartTime()==null){
							continue;
						}

						Date serviceEndTime;
						
						Calendar cal = Calendar.getInstance();
						cal.setTime(orderItem.getServiceStartTime());
						// Duration comes from the order item's own item policy, again 15 minutes
						// when that time is absent or zero.
						Integer time = orderItem.getItem().getItemPolicyInfo()!=null ? orderItem.getItem().getItemPolicyInfo().getServiceTime() : null;
						cal.add(Calendar.MINUTE,(time!=null&&time!=0)?time:15);
						serviceEndTime = cal.getTime();
						
						Log.d(TAG, "Tab:"+orderItem.getTabCode() +" "+orderItem.getItem().getName0()+" serviceItem Start Time = "+orderItem.getServiceStartTime().toString());
						Log.d(TAG, "Tab:"+orderItem.getTabCode() +" "+orderItem.getItem().getName0()+" serviceItem End Time = "+serviceEndTime.toString());
						
						if(selectStartTime.compareTo(orderItem.getServiceStartTime()) ==0 || 
								((selectStartTime.after(orderItem.getServiceStartTime()) && selectStartTime.before(serviceEndTime)))){
							Tab tab = tabMap.get(tabCode);
							int tabCount = (tabMapCount.get(tab)+1);
							tabMapCount.put(tab, tabCount);
							String endTime =  DateUtil.convertStringToDate(serviceEndTime, "h:mm:ss a");
							tabRemainTime.put(tab, endTime);
						}
						
						if(selectServiceEndTime!=null){
							if(((selectedTime.before(orderItem.getServiceStartTime()) && (selectServiceEndTime.after(orderItem.getServiceStartTime()) ) ))) {
								Tab tab = tabMap.get(tabCode);
								int tabCount = (tabMapCount.get(tab)+1);
								tabMapCount.put(tab, tabCount);
								String endTime = DateUtil.convertStringToDate(serviceEndTime, "h:mm:ss a");
								tabRemainTime.put(tab, endTime);
							}
						}
					}
				}

			}
			if(this.mRoomStatusList!=null){
				this.mRoomStatusList.clear();
			}
		     
		     // Rows are built from tabMapCount's keys, whose order is unspecified until the sort
		     // below.
		     for(Iterator<Tab> iter = tabMapCount.keySet().iterator(); iter.hasNext();){
		    	 Tab key = iter.next();
		    	 int value = tabMapCount.get(key);
		    	 RoomStatus roomStatus = new RoomStatus();
		    	 roomStatus.roomName = key.getName();
		    	 roomStatus.useCount = value;
		    	 roomStatus.remainTime = tabRemainTime.get(key);
		    	 roomStatus.TabCode = key.getTabCode();
		    	 this.mRoomStatusList.add(roomStatus);
		     }
			
	   		Collections.sort(this.mRoomStatusList, new NameAscCompare());

		}catch(Exception ex){
			ex.printStackTrace();
		}
		
	}
}
