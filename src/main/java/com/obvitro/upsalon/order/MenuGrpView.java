/*
 * Shows one menu group as a coloured toggle button inside a RelativeLayout, with the button and
 * its background container bound from the menu_group_view layout. init sizes the view and places
 * it on a grid, using the group's locx/locy and the unit and correction constants from MenuLayout.
 * initSalon applies only the label and colours, and leaves the button enabled and unchecked.
 * clearBtnState blanks and disables the button. The other methods expose the group and pass check
 * state and click listeners on to the button.
 */
package com.obvitro.upsalon.order;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ToggleButton;

import com.obvitro.upsalon.R;
import com.obvitro.upsalon.dao.MenuGrp;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.menu_group_view)
public class MenuGrpView extends RelativeLayout {
	
	final String TAG = MenuGrpView.class.getSimpleName();
	
	private MenuGrp menuGrp;
	
	@ViewById
	ToggleButton menuGrpBtn;
	
	@ViewById
	LinearLayout menuGrpBtnBg;
	
	public MenuGrpView(Context context) {
		super(context);
	}

	public MenuGrpView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MenuGrp getItemGrp() {
		return menuGrp;
	}

	public void init(MenuGrp _menuGrp) {
		
		if(_menuGrp != null) {
			// The group id becomes the button's view id, so it must parse as an int; otherwise
			// Integer.parseInt throws NumberFormatException.
			menuGrpBtn.setId(Integer.parseInt(_menuGrp.get_id()));
		}

		this.menuGrp = _menuGrp;

		int width = MenuLayout.MENU_GRP_WIDTH_UNIT * 1;
		int height = MenuLayout.MENU_GRP_HEIGHT_UNIT * 1;

		int correctionLeft = 0;
		int correctionTop = 0;

		// the last column / row gets the remaining pixels
		if(menuGrp.getLocx().intValue() == MenuLayout.MENU_GRP_COLS - 1) {
			correctionLeft = MenuLayout.MENU_GRP_CORRECTION_X;
		}

		if(menuGrp.getLocy().intValue() == MenuLayout.MENU_GRP_ROWS - 1) {
			correctionTop = MenuLayout.MENU_GRP_CORRECTION_Y;
		}

		// Offsets are whole grid cells: with a width unit of 100, locx 3 gives a left offset of
		// 300.
		int leftMargin = MenuLayout.MENU_GRP_WIDTH_UNIT * menuGrp.getLocx().intValue();
		int topMargin = MenuLayout.MENU_GRP_HEIGHT_UNIT * menuGrp.getLocy().intValue();

		if(correctionLeft > 0) {
			// In the last column, the offset also grows by how far locx lies past COLS minus
			// CORRECTION_X. With 6 columns and a correction of 2, locx 5 exceeds 4, so the offset
			// gains 1.
			if(menuGrp.getLocx().intValue() > MenuLayout.MENU_GRP_COLS - MenuLayout.MENU_GRP_CORRECTION_X) {
				leftMargin += menuGrp.getLocx().intValue() - (MenuLayout.MENU_GRP_COLS - MenuLayout.MENU_GRP_CORRECTION_X);
			}
		}

		if(correctionTop > 0) {
			if(menuGrp.getLocy().intValue() > MenuLayout.MENU_GRP_ROWS - MenuLayout.MENU_GRP_CORRECTION_Y) {
				topMargin += menuGrp.getLocy().intValue() - (MenuLayout.MENU_GRP_ROWS - MenuLayout.MENU_GRP_CORRECTION_Y);
			}
		}


		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width + correctionLeft, height + correctionTop);

		this.setLayoutParams(params);

		// Placement uses translation rather than layout margins, so the view is drawn shifted from
		// its layout position by the computed offsets.
		this.setTranslationX(leftMargin);
		this.setTranslationY(topMargin);

		menuGrpBtn.setText(menuGrp.getName0());
		menuGrpBtn.setTextOn(menuGrp.getName0());
		menuGrpBtn.setTextOff(menuGrp.getName0());

		// The stored colours are hex digits without the leading hash; Color.parseColor throws
		// IllegalArgumentException unless they form a 6- or 8-digit value.
		menuGrpBtn.setTextColor(Color.parseColor("#" + menuGrp.getFontColor()));
		menuGrpBtnBg.setBackgroundColor(Color.parseColor("#" + menuGrp.getColor()));

	}

	public void initSalon(MenuGrp _menuGrp) {

		if(_menuGrp != null) {
			menuGrpBtn.setId(Integer.parseInt(_menuGrp.get_id()));
		}

		this.menuGrp = _menuGrp;

		menuGrpBtn.setText(menuGrp.getName0());
		menuGrpBtn.setTextOn(menuGrp.getName0());
		menuGrpBtn.setTextOff(menuGrp.getName0());
		// Size and position are left untouched here, and the button is re-enabled and unchecked,
		// which reverses the state set by clearBtnState.
		menuGrpBtn.setEnabled(true);
		menuGrpBtn.setChecked(false);

		menuGrpBtn.setTextColor(Color.parseColor("#" + menuGrp.getFontColor()));
		menuGrpBtnBg.setBackgroundColor(Color.parseColor("#" + menuGrp.getColor()));

	}

	public void clearBtnState(){
		menuGrpBtn.setText("");
		menuGrpBtn.setTextOn("");
		menuGrpBtn.setTextOff("");
		menuGrpBtn.setEnabled(false);
		menuGrpBtn.setChecked(false);
		
		// The colour resource replaces the group colour while the button is blank, but the menuGrp
		// field keeps its previous value.
		menuGrpBtnBg.setBackgroundColor(getResources().getColor(R.color.orderRightBtn));
	}

	public MenuGrp getMenuGrp() {
		return this.menuGrp;
	}
	
	public void setChecked(boolean checkState){
		menuGrpBtn.setChecked(checkState);
	}
	
	public void setOnToggleButtonListener(View.OnClickListener listner){
		menuGrpBtn.setOnClickListener(listner);
	}
	
}
