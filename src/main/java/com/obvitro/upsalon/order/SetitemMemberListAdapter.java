/*
 * An adapter that turns a list of set-item members into SetitemMemberView cells. It holds one
 * callback and one owning SetmenuGrpView, both set from outside, and gives them to every cell it
 * returns before binding that cell's member, so a toggle in any cell reports through the group.
 * The list is held by reference, and callers can swap it or append to it.
 */
package com.obvitro.upsalon.order;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.obvitro.upsalon.dao.SetitemMember;
import com.obvitro.upsalon.util.ICallback;

import java.util.ArrayList;
import java.util.List;

public class SetitemMemberListAdapter extends BaseAdapter {
	private static final String TAG = "SetitemMemberListAdapter";

	LayoutInflater inflater;
	Context mContext;
	List<SetitemMember> setitemMemberList;

	/**
	 * The context must be an Activity, because it is cast to one to obtain the inflater; any other
	 * context throws ClassCastException.
	 */
	public SetitemMemberListAdapter(Context context) {
		mContext = context;
		inflater = ((Activity) context).getLayoutInflater();
		setitemMemberList = new ArrayList<SetitemMember>();
	}

	public SetitemMemberListAdapter(Context context,
			List<SetitemMember> orderItems) {
		mContext = context;
		inflater = ((Activity) context).getLayoutInflater();
		setitemMemberList = orderItems;
	}

	/**
	 * Only the reference is replaced, and the adapter does not ask the grid to redraw here.
	 */
	public void setItems(List<SetitemMember> orderItems) {
		setitemMemberList = orderItems;
	}

	public void addItem(SetitemMember orderItem) {
		setitemMemberList.add(orderItem);
	}

	@Override
	public int getCount() {
		return setitemMemberList.size();
	}

	@Override
	public SetitemMember getItem(int idx) {
		return setitemMemberList.get(idx);
	}

	@Override
	public long getItemId(int position) {
		// Rows have no ids of their own, so the position serves as the id.
		return position;
	}

	private ICallback<SetitemMember> callback;
	
	private SetmenuGrpView setmenuGrpView;	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		SetitemMemberView setitemMemberView;
		// A recycled cell may still hold another member, so both branches set the callback, the
		// group and the member again. The cell's click listener reads the group and the callback
		// when it runs, so both must be set before the user taps.
		if (convertView == null) {
			setitemMemberView = SetitemMemberView_.build(mContext);
			setitemMemberView.setCallback(callback);
			setitemMemberView.setSetmenuGrpView(setmenuGrpView);
			setitemMemberView.init(getItem(position));
		} else {
			setitemMemberView = (SetitemMemberView) convertView;
			setitemMemberView.setCallback(callback);
			setitemMemberView.setSetmenuGrpView(setmenuGrpView);			
			setitemMemberView.init(getItem(position));
		}

		return setitemMemberView;
	}

	public ICallback<SetitemMember> getCallback() {
		return callback;
	}

	public void setCallback(ICallback<SetitemMember> callback) {
		this.callback = callback;
	}

	public SetmenuGrpView getSetmenuGrpView() {
		return setmenuGrpView;
	}

	public void setSetmenuGrpView(SetmenuGrpView setmenuGrpView) {
		this.setmenuGrpView = setmenuGrpView;
	}

}
