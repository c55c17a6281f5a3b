/*
 * A checkable list row for one sale header. bind copies the display strings prepared by
 * RecallSaleHListItemInfo into the row's text views, formats the date, turns the status code into
 * a localized label and hides the table and party size columns. The checked flag lives in
 * _checked: setChecked repaints the background through toggleLayout, but toggle only flips the
 * flag. The text view fields are looked up by name in the row layout, so bind works only after the
 * layout is inflated and wired, which RecallSaleHItemView_.build does first.
 */
package com.obvitro.upsalon.recall;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.util.DateUtil;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.recall_salehlist_item)
public class RecallSaleHItemView extends LinearLayout implements Checkable{
	@App
	DefaultApp _defaultApp;
	@ViewById
	TextView recall_orderhlist_receiptnumber;
	@ViewById
	TextView recall_orderhlist_tablename;
	@ViewById
	TextView recall_orderhlist_status;
	@ViewById
	TextView recall_orderhlist_amount;
	@ViewById
	TextView recall_orderhlist_no;
	@ViewById
	TextView recall_orderhlist_employeename;
	@ViewById
	TextView recall_orderhlist_discount;
	@ViewById
	TextView recall_orderhlist_datetime;
	@ViewById
	TextView recall_orderhlist_partysize;
	private boolean _checked = false;
	
	public RecallSaleHItemView(Context context) {
		super(context);
	}

	@Override
	public boolean isChecked() {
		return _checked;
	}

	@Override
	public void setChecked(boolean checked) {
		_checked = checked;
		toggleLayout();
	}

	@Override
	public void toggle() {
		_checked = !_checked;
	}
	
	/**
	 * A checked row gets an orange background; an unchecked row gets color 0, which is fully
	 * transparent.
	 */
	public void toggleLayout(){
		int backColor = 0;
		if(_checked){
			backColor = Color.rgb(255, 159, 81);
		}else{
			backColor = 0;
		}
		this.setBackgroundColor(backColor);
	}

	public void bind(RecallSaleHListItemInfo saleItem) {		
		
		this.recall_orderhlist_no.setText(saleItem.getRowNo());
		this.recall_orderhlist_receiptnumber.setText(saleItem.getReceiptNumber());
		this.recall_orderhlist_employeename.setText(saleItem.getEmployeeName());
		// The sale Date is shown with the pattern "dd/MM/yy hh:mm a": two-digit day, month and
		// year, then 12-hour time with an AM/PM marker.
		this.recall_orderhlist_datetime.setText(DateUtil.convertStringToDate(saleItem.getDateTime(),"dd/MM/yy hh:mm a"));
		this.recall_orderhlist_tablename.setText(saleItem.getTableName());
		this.recall_orderhlist_partysize.setText(saleItem.getTablePartySize());
		this.recall_orderhlist_discount.setText(saleItem.getDiscount());
		this.recall_orderhlist_amount.setText(saleItem.getAmount());	
		
		// The status code is compared ignoring case, so "V" or "v" and "R" or "r" each pick a text
		// from the app's language table. Any other code, including the empty string used when the
		// sale has no cancel type, clears the field.
		if (saleItem.getStatus().equalsIgnoreCase("V"))
			this.recall_orderhlist_status.setText(_defaultApp.lang.get(5373));
		else if (saleItem.getStatus().equalsIgnoreCase("R"))
			this.recall_orderhlist_status.setText(_defaultApp.lang.get(6072));
		else
			this.recall_orderhlist_status.setText("");
		
		// These two columns are hidden on every bind, even though their text was set just above.
		recall_orderhlist_tablename.setVisibility(View.GONE);
		recall_orderhlist_partysize.setVisibility(View.GONE);
	
	}
	
}
