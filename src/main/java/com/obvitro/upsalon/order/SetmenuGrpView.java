/*
 * One level of a set menu: a header with the level name and a selected/allowed counter, over a
 * grid of member toggles fed by a new SetitemMemberListAdapter on every init. setCallback wraps
 * the caller's callback so that each member toggle first moves the selected count.
 * SetitemMemberView checks isExceedSelectLimit to refuse new picks once that count reaches the
 * allowed total. init must run before setCallback, since the wrapper is handed to the adapter that
 * init builds.
 */
package com.obvitro.upsalon.order;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.dao.Setitem;
import com.obvitro.upsalon.dao.SetitemMember;
import com.obvitro.upsalon.util.CommonUtil;
import com.obvitro.upsalon.util.ICallback;

import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.setmenu_group_view)
public class SetmenuGrpView extends RelativeLayout {

	final String TAG = "SetmenuGrpView";

	@ViewById
	GridView gridSetMember;
	
	SetitemMemberListAdapter setitemMemberAdapter;
	
	@App
	DefaultApp defaultApp;

	@ViewById
	TextView setLevelName;

	@ViewById
	TextView currentSelectedCount;// 선택된개수

	@ViewById
	TextView totalSelectableCount;// 선택할수있는개수
	

	private Setitem setitem;
	private ICallback<SetitemMember> callback;
	
	/**
	 * Selections made so far in this group; init resets it to zero, and each toggle that reaches
	 * the wrapper moves it by one.
	 */
	private Integer currSelCnt = 0 ; 
	/**
	 * Allowed selections for the group; no code here changes it from one.
	 */
	private Integer totSelCnt = 1 ; 
	
	@Bean
	CommonUtil commonUtil ;

	public SetmenuGrpView(Context context) {
		super(context);
	}

	public SetmenuGrpView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void init(Setitem _setitem) {
		this.setitem = _setitem;
		currSelCnt = 0 ;
		
		// The stored level counts from zero and is shown from one, so setlevel 0 displays "1"
		// between the language text and " : " plus the setitem name.
		Integer level = _setitem.getSetlevel() + 1;
		setLevelName.setText(
				  defaultApp.lang.get(Integer.valueOf(1682)).concat(level.toString())
				  .concat(" : ")
				  .concat(_setitem.getName())
				);
		
		currentSelectedCount.setText(currSelCnt.toString());
		totalSelectableCount.setText(totSelCnt.toString());
		
		
		List<SetitemMember> setitemMemberList = setitem.getSetitemMembers(); 
		// The member list is shared with the setitem, so the canceled flags that the cells set
		// land on the setitem's own members.
		setitemMemberAdapter = new SetitemMemberListAdapter(getContext(), setitemMemberList) ;
		setitemMemberAdapter.setSetmenuGrpView(this);
		gridSetMember.setAdapter(setitemMemberAdapter);
	}

	public ICallback<SetitemMember> getCallback() {
		return callback;
	}

	public void setCallback(ICallback<SetitemMember> callback) {
		this.callback = callback;
		
		// wraps the given callback to keep the selected count up to date
		this.callback = new ICallback<SetitemMember>() {

			@Override
			public void call(SetitemMember result) throws Exception {
				

				if(result.isCanceled() == false) {
					currSelCnt++;
				} else {
					currSelCnt--;
				}
				
				// With a total of one, a first pick raises the count from 0 to 1, shows 1 and is
				// forwarded; a later unpick lowers it to 0 and is also forwarded.
				if(currSelCnt <= totSelCnt) {
					currentSelectedCount.setText(currSelCnt.toString());
					callback.call(result);
				}

			}
		};
		setitemMemberAdapter.setCallback(this.callback);
	}
	
	/**
	 * True once the count reaches the total, for example 1 of 1, which makes SetitemMemberView
	 * undo any further pick in this group.
	 */
	public boolean isExceedSelectLimit() {
		return currSelCnt >= totSelCnt ;
	}


}
