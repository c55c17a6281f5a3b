/*
 * Row view for one kitchen memo group: it shows the group name and a grid of that group's memos,
 * loaded through BasBL by group code. init must run before setCallback, because setCallback
 * forwards the callback to the grid adapter that init creates; called first, it throws
 * NullPointerException. Through KitchenmemoListAdapter the callback reaches each memo's toggle
 * button.
 */
package com.obvitro.upsalon.order;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvitro.upsalon.R;
import com.obvitro.upsalon.business.us.BasBL;
import com.obvitro.upsalon.dao.Kitchenmemo;
import com.obvitro.upsalon.dao.KitchenmemoGrp;
import com.obvitro.upsalon.util.CommonUtil;
import com.obvitro.upsalon.util.ICallback;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.setmenu_group_view)
public class KitchenmemoGrpView extends RelativeLayout{
	final String TAG = "KitchenmemoGrpView";
	private KitchenmemoGrp kitchenmemoGrp;
	
	@Bean
	CommonUtil commonUtil;
	
	@ViewById
	TextView  totalSelectableCount;
	
	@ViewById
	TextView  currentSelectedCount;
	
	@ViewById
	GridView  gridSetMember;
	
	@ViewById
	TextView  setLevelName;
	
	@ViewById
	TextView  selectionDivider;

	// grid adapter
	private KitchenmemoListAdapter kitchenmemoListAdapter = null;
	
	private List<Kitchenmemo> kitchenmemoList = null;
	
	private ICallback<Kitchenmemo> callback;
	
	public KitchenmemoGrpView(Context context) {
		super(context);
	}
	
	public KitchenmemoGrpView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void init(KitchenmemoGrp _kitchenmemoGrp){
		
		this.kitchenmemoGrp = _kitchenmemoGrp;
		
		// The selection count labels and divider in this layout are hidden; a memo group shows
		// only its name and grid.
		currentSelectedCount.setVisibility(View.INVISIBLE);
		selectionDivider.setVisibility(View.INVISIBLE);
		totalSelectableCount.setVisibility(View.INVISIBLE);
		
		setLevelName.setText(_kitchenmemoGrp.getName());
    	try {
    		BasBL basBL = BasBL.getInstance();
			// The memos are fetched on the calling thread every time init runs.
			kitchenmemoList =  basBL.getKitchenmemoList( _kitchenmemoGrp.getKitchenmemoGrpCode() );
			
			kitchenmemoListAdapter = new KitchenmemoListAdapter( getContext(), kitchenmemoList );
			// At this point callback holds whatever was set before. With the list adapter's
			// init-then-setCallback order, that is null for a new row or the old value for a
			// recycled one. setCallback replaces it right after.
			kitchenmemoListAdapter.setCallback(callback);
			
			gridSetMember.setAdapter( kitchenmemoListAdapter );
		} catch (Exception e) {
			// On any failure the error is printed and the grid gets an empty adapter.
			e.printStackTrace();
			kitchenmemoList = new ArrayList<Kitchenmemo>();
			kitchenmemoListAdapter = new KitchenmemoListAdapter( getContext(), kitchenmemoList );
			kitchenmemoListAdapter.setCallback(callback);
			gridSetMember.setAdapter( kitchenmemoListAdapter );
		}
	}

	public KitchenmemoGrp getKitchenmemoGrp() {
		return kitchenmemoGrp;
	}

	/**
	 * Replaces the stored group only; the name and grid keep showing the group passed to init.
	 */
	public void setKitchenmemoGrp(KitchenmemoGrp kitchenmemoGrp) {
		this.kitchenmemoGrp = kitchenmemoGrp;
	}

	public ICallback<Kitchenmemo> getCallback() {
		return callback;
	}

	public void setCallback(ICallback<Kitchenmemo> callback) {
		this.callback = callback;
		
		// Keeps the existing grid adapter in step; before init this field is null.
		this.kitchenmemoListAdapter.setCallback(this.callback);
	}
}
