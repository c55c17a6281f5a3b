/*
 * An adapter over the setitems of a set menu that shows each as a SetmenuGrpView. Every group
 * receives the same member callback, so all selections reach one listener. The list is held by
 * reference, and getSetitemList returns that same list.
 */
package com.obvitro.upsalon.order;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvitro.upsalon.dao.Setitem;
import com.obvitro.upsalon.dao.SetitemMember;
import com.obvitro.upsalon.util.ICallback;

import java.util.ArrayList;
import java.util.List;

/*
 *	Setmenu SetitemGroup Adapter 
 */
public class SetmenuGrpListAdapter extends BaseAdapter {
	private static final String TAG = "SetmenuGrpListAdapter";

	LayoutInflater inflater;
	Context mContext;

	List<Setitem> setitemList;
	
	public SetmenuGrpListAdapter(Context context) {
		mContext = context;
		inflater = ((Activity) context).getLayoutInflater();
		setitemList = new ArrayList<Setitem>();
	}

	/**
	 * The context must be an Activity, because it is cast to one for the inflater.
	 */
	public SetmenuGrpListAdapter(Context context, List<Setitem> orderItems) {
		mContext = context;
		inflater = ((Activity) context).getLayoutInflater();
		setitemList = orderItems;
	}

	public void setItems(List<Setitem> orderItems) {
		setitemList = orderItems;
	}
	
	@Override
	public int getCount() {
		return setitemList.size();
	}

	@Override
	public Setitem getItem(int idx) {
		return setitemList.get(idx);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private ICallback<SetitemMember> callback;
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SetmenuGrpView setmenuGrpView;
		// A recycled group view is rebound below exactly like a new one.
		if (convertView == null) {
			setmenuGrpView = SetmenuGrpView_.build(mContext);
		} else {
			setmenuGrpView = (SetmenuGrpView) convertView;
		}
		
		// init must come before setCallback, because init creates the group's member adapter and
		// setCallback hands its wrapper to that adapter. Reversing them would give the callback to
		// the previous adapter, or to none on a new view.
		setmenuGrpView.init(getItem(position));
		setmenuGrpView.setCallback(callback);
		
		return setmenuGrpView;
	}

	public ICallback<SetitemMember> getCallback() {
		return callback;
	}

	public void setCallback(ICallback<SetitemMember> callback) {
		this.callback = callback;
	}

	public List<Setitem> getSetitemList() {
		return setitemList;
	}
}
