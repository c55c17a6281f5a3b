/*
 * Adapter that shows one KitchenmemoGrpView per kitchen memo group and hands every row the same
 * ICallback, which the rows pass on to their memo buttons. Rows are recycled through convertView
 * and initialised again on each getView call.
 */
package com.obvitro.upsalon.order;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvitro.upsalon.dao.Kitchenmemo;
import com.obvitro.upsalon.dao.KitchenmemoGrp;
import com.obvitro.upsalon.util.ICallback;

import java.util.ArrayList;
import java.util.List;

public class KitchenmemoGrpListAdapter extends BaseAdapter {
	
	static final String TAG = "KitchenmemoGrpListAdapter";
	
	Context mContext;
	LayoutInflater inflater;
	List<KitchenmemoGrp> kitchenmemoGrpList;
	
	private ICallback<Kitchenmemo> callback;
	
	public KitchenmemoGrpListAdapter(Context context) {
		mContext = context;
	    // The context must be an Activity; any other Context fails this cast with
	    // ClassCastException.
	    inflater = ((Activity)context).getLayoutInflater();
	    kitchenmemoGrpList = new ArrayList<KitchenmemoGrp>();
	}
	
	public KitchenmemoGrpListAdapter(Context context,List<KitchenmemoGrp> kitchenmemoGrps) {
		mContext = context;
	    inflater = ((Activity)context).getLayoutInflater();
	    kitchenmemoGrpList = kitchenmemoGrps;
	}
	
	/**
	 * Only swaps the list reference; the rows change once notifyDataSetChanged is called.
	 */
	public void setItems(List<KitchenmemoGrp> kitchenmemoGrps){
		kitchenmemoGrpList = kitchenmemoGrps;
	}

	public int getCount() {
		return kitchenmemoGrpList.size();
	}

	public KitchenmemoGrp getItem(int idx) {
		return kitchenmemoGrpList.get(idx);
	}

	/**
	 * A row's id is just its position.
	 */
	public long getItemId(int position) {
		return position;
	}



	// Get View Screen to Draw
	public View getView(int position, View convertView, ViewGroup parent) {
		
		KitchenmemoGrpView kitchenmemoGrpView = null;
		if(convertView == null) {
		    kitchenmemoGrpView = KitchenmemoGrpView_.build(mContext);
		} else {
		    kitchenmemoGrpView = (KitchenmemoGrpView) convertView;
		}
		// init rebuilds the row's memo grid with a new adapter, so a recycled row never keeps the
		// previous group's memos. setCallback must come after init, because it forwards the
		// callback to the grid adapter that init creates.
		kitchenmemoGrpView.init(getItem(position));
		kitchenmemoGrpView.setCallback(callback);
		
		return kitchenmemoGrpView;
	}

	public ICallback<Kitchenmemo> getCallback() {
		return callback;
	}

	public void setCallback(ICallback<Kitchenmemo> callback) {
		this.callback = callback;
	}
	
	public List<KitchenmemoGrp> getKitchenmemoGrpList(){
		return kitchenmemoGrpList;
	}
}
