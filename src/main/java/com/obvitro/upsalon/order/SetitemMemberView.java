/*
 * A grid cell that shows one set-item member as a toggle button. init binds the member and
 * installs a click handler that allows a new pick only while the owning SetmenuGrpView is below
 * its limit. A pick past the limit is undone at once; otherwise the member's canceled flag follows
 * the new state and the member goes to the callback. The group and the callback are fields read at
 * click time, so they may be set before or after init.
 */
package com.obvitro.upsalon.order;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.dao.SetitemMember;
import com.obvitro.upsalon.util.ICallback;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.setitem_member_view)
public class SetitemMemberView extends RelativeLayout {
	private final String TAG = "OrderItemView";

	@App
	DefaultApp defaultApp;

	@ViewById
	ToggleButton setitemMemberTglBtn;

	@ViewById
	TextView itemType;

	private SetitemMember setitemMember;

	private ICallback<SetitemMember> callback;

	private SetmenuGrpView setmenuGrpView ;

	public SetitemMemberView(Context context) {
		super(context);
	}

	public SetitemMemberView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The name goes into the plain text and into both the on and off texts, since a ToggleButton
	 * switches to its on or off text whenever its state changes.
	 */
	public void init(SetitemMember _setitemMember) {
		this.setitemMember = _setitemMember;
		String name = _setitemMember.getItem().getName0();
		setitemMemberTglBtn.setText(name);
		setitemMemberTglBtn.setTextOff(name);
		setitemMemberTglBtn.setTextOn(name);

		setitemMemberTglBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// ToggleButton flips its checked state before the listener runs, so isChecked
				// already shows the state the user just chose.
				try {
					ToggleButton _tb = (ToggleButton) v;
					SetitemMember _sm = _setitemMember ;
					
					// a new selection is undone once the group's limit is reached
					if(setmenuGrpView.isExceedSelectLimit() && _tb.isChecked()) {
						_tb.setChecked(false);
					} else {
						// Unchecking passes even at the limit, so the count can fall. For example,
						// with a limit of one and one pick made, unchecking marks the member
						// canceled and the group count returns to zero.
						if(!_tb.isChecked()) {
							_sm.setCanceled(true);
						} else {
							_sm.setCanceled(false);
						}
						callback.call(_sm);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	public SetitemMember getSetitemMember() {
		return setitemMember;
	}

	public void setSetitemMember(SetitemMember setitemMember) {
		this.setitemMember = setitemMember;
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
