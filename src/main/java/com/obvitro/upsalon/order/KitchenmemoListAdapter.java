/*
 * Adapter for the grid of memos inside one group; it builds a KitchenmemoView per memo and gives
 * each one the shared callback. After init, each view's toggle state is restored from
 * ManualKitchenMemoLayout.selKitchenmemoMap. The map is keyed by the toggle button id that init
 * derives from the group and memo codes, so selections survive scrolling and row recycling.
 */
package com.obvitro.upsalon.order;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvitro.upsalon.dao.Kitchenmemo;
import com.obvitro.upsalon.util.ICallback;

import java.util.ArrayList;
import java.util.List;

public class KitchenmemoListAdapter extends BaseAdapter {
	
	static final String TAG = "KitchenmemoListAdapter";
	
	Context mContext;
	LayoutInflater inflater;
	List<Kitchenmemo> kitchenmemoList;
	
	private ICallback<Kitchenmemo> callback;
	
	public KitchenmemoListAdapter(Context context) {
		mContext = context;
	    // The context must be an Activity, or this cast throws ClassCastException.
	    inflater = ((Activity)context).getLayoutInflater();
	    kitchenmemoList = new ArrayList<Kitchenmemo>();
	}
	
	public KitchenmemoListAdapter(Context context,List<Kitchenmemo> kitchenmemos) {
		mContext = context;
	    inflater = ((Activity)context).getLayoutInflater();
	    kitchenmemoList = kitchenmemos;
	}
	
	public void setItems(List<Kitchenmemo> kitchenmemos){
		kitchenmemoList = kitchenmemos;
	}
	
	/**
	 * Adds to whatever list the adapter holds, which can be the caller's own list passed to the
	 * constructor; that list must support add.
	 */
	public void addItem(Kitchenmemo kitchenmemo){
		kitchenmemoList.add(kitchenmemo);
	}

	public int getCount() {
		return kitchenmemoList.size();
	}

	public Kitchenmemo getItem(int idx) {
		return kitchenmemoList.get(idx);
	}

	public long getItemId(int position) {
		return position;
	}



	// Get View Screen to Draw
	public View getView(int position, View convertView, ViewGroup parent) {
		
		KitchenmemoView kitchenmemoView = null;
		if(convertView == null) {
		    kitchenmemoView = KitchenmemoView_.build(mContext);
		    // Both branches set the callback and run init again; recycling only saves inflating
		    // the layout.
		    kitchenmemoView.setCallback(callback);
		    kitchenmemoView.init(getItem(position));
		} else {
		    kitchenmemoView = (KitchenmemoView) convertView;
		    kitchenmemoView.setCallback(callback);
		    kitchenmemoView.init(getItem(position));
		   
		}
		
		// A memo with no entry in the map shows unchecked. This step must follow init, which
		// assigns the button id used as the key.
		kitchenmemoView.setitemMemberTglBtn.setChecked(ManualKitchenMemoLayout.selKitchenmemoMap.get(kitchenmemoView.setitemMemberTglBtn.getId()) == null ? false 
				: ManualKitchenMemoLayout.selKitchenmemoMap.get(kitchenmemoView.setitemMemberTglBtn.getId()));
		
		return kitchenmemoView;
	}

	public ICallback<Kitchenmemo> getCallback() {
		return callback;
	}

	public void setCallback(ICallback<Kitchenmemo> callback) {
		this.callback = callback;
	}

}
