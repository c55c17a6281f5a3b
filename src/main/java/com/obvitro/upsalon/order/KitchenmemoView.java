/*
 * Shows one memo in the grid as a toggle button labelled with the memo name. init gives the button
 * a numeric id built from the group and memo codes. It also installs a click listener that marks
 * the memo canceled or not from the checked state and passes it to the callback.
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
import com.obvitro.upsalon.dao.Kitchenmemo;
import com.obvitro.upsalon.util.ICallback;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.setitem_member_view)
public class KitchenmemoView extends RelativeLayout{
	
	static final String TAG = "KitchenmemoView";
	
	@App
	DefaultApp defaultApp;
	
	@ViewById
	ToggleButton setitemMemberTglBtn;
	
	// type
	@ViewById
	TextView itemType;
	
	private Kitchenmemo kitchenmemo;
	
	private ICallback<Kitchenmemo> callback;
	
	public KitchenmemoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public KitchenmemoView(Context context) {
		super(context);
	}
	
	public void init(final Kitchenmemo _kitchenmemo){
		
		kitchenmemo = _kitchenmemo;
		String name = _kitchenmemo.getName();
		// The prefixes are dropped and the remaining digits joined, so group KG01 and memo KM003
		// give "01003", which parses to 1003. Any other non-digit text makes parseInt throw
		// NumberFormatException.
		final int viewId = Integer.parseInt(_kitchenmemo.getKitchenmemoGrpCode().replace("KG", "") + _kitchenmemo.getKitchenmemoCode().replace("KM", "") );
		
		setitemMemberTglBtn.setId(viewId);
		setitemMemberTglBtn.setText(name);
		setitemMemberTglBtn.setTextOff(name);
		setitemMemberTglBtn.setTextOn(name);

		
		// The listener is replaced on each init, so a recycled view reports its current memo.
		setitemMemberTglBtn.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 선택처리
						try {
							ToggleButton _tb = (ToggleButton)v;
							
							Kitchenmemo _km = _kitchenmemo;
							
							// Checked means selected, so canceled is false; unchecking sets
							// canceled to true. The same memo object is updated and passed on each
							// time.
							if(_tb.isChecked()){
								_km.setCanceled(false);
							}else{
								_km.setCanceled(true);
							}
							
							// The callback field is read at click time, so a callback set after
							// init still applies. Any exception here, including one from a null
							// callback, is only printed.
							callback.call(_km);
							
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
		);
		
		
	}

	public Kitchenmemo getKitchenmemo() {
		return kitchenmemo;
	}

	public void setKitchenmemo(Kitchenmemo _kitchenmemo) {
		this.kitchenmemo = _kitchenmemo;
	}

	public ICallback<Kitchenmemo> getCallback() {
		return callback;
	}

	public void setCallback(ICallback<Kitchenmemo> callback) {
		this.callback = callback;
	}
}
