/*
 * Layout wrapper whose NumberPicker is bound from number_picker_view; it sets no range or value
 * itself.
 */
package com.obvitro.upsalon.customcontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.obvitro.upsalon.R;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.number_picker_view)
public class NumberPickerDialogView extends LinearLayout {

	@ViewById NumberPicker numberPicker;
	
	public NumberPickerDialogView(Context context) {
		 super(context);
	}
	
	 public NumberPickerDialogView(Context context, AttributeSet attrs) {
	        super(context, attrs);
	 }
}
