/*
 * Fills one row of a tip-adjustment list from a SaleAC record and keeps a checked flag for that
 * row. bind writes the row number, a receipt number built from the sale header's check link, the
 * payment type and card detail text. It also writes the base, pre-tip, tip and total amounts, then
 * picks a background and remembers it. setChecked stores the flag and redraws through
 * toggleLayout, which paints a fixed orange when checked and puts back the remembered background
 * when unchecked, so bind must run before the first unchecked redraw.
 */
package com.obvitro.upsalon.tipadjustments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.dao.BasD;
import com.obvitro.upsalon.dao.Emp;
import com.obvitro.upsalon.dao.SaleAC;
import com.obvitro.upsalon.dao.SaleACDetail;
import com.obvitro.upsalon.dao.SaleTip;
import com.obvitro.upsalon.util.MonetaryCalculator;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.tipadjustments_list_item_view)
public class TipadjustmentListItemView extends LinearLayout implements Checkable {

	private final String TAG = TipadjustmentListItemView.class.getSimpleName();

	@App
	DefaultApp _defaultApp;

	@ViewById
	LinearLayout tipad_bg_layout;
	@ViewById
	TextView tipad_receipt_num;
	@ViewById
	TextView tipad_date_time;
	@ViewById
	TextView tipad_gratuity_emp;
	@ViewById
	TextView tipad_base_amt;
	@ViewById
	TextView tipad_pre_gratuity;
	@ViewById
	TextView tipad_payment_type;
	@ViewById
	TextView tipad_gratuity;
	@ViewById
	TextView tipad_trout;
	@ViewById
	TextView tipad_total;
	@ViewById
	TextView tipad_no;

	private boolean _checked = false;
	/**
	 * Null until bind runs, so an unchecked redraw before bind clears the background.
	 */
	private Drawable _baseBackground = null;

	public TipadjustmentListItemView(Context context) {
		super(context);
	}

	public TipadjustmentListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void bind(int position, SaleAC saleAc, MonetaryCalculator monCalc) {

		tipad_no.setText(Integer.toString(position + 1));

		
		// The check link is split after its eighth character: a 12-character link shows as its
		// first 8 characters, an underscore, then its last 4. A link shorter than 8 characters
		// makes substring throw.
		String hdate = saleAc.getSaleH().getCheckLink().substring(0, 8);
		String hno = saleAc.getSaleH().getCheckLink().substring(8);
		String receiptNumber = hdate +"_"+hno;
		tipad_receipt_num.setText(receiptNumber);

		if (saleAc.getModDate() != null) {
			tipad_date_time.setText(DateFormat.format("MM/dd/yyyy", saleAc.getModDate()));
		} else {
			tipad_date_time.setText("");
		}

		BasD basd = saleAc.getPaymentSectionInfo();
		basd.refresh();
		String paymentName = saleAc.getPaymentSectionInfo().getName();

		// Check offline credit card or not
		if (saleAc.getPaymentSection().equals("PY101") && saleAc.getAppType().equals("3")) {
			// Only payment section PY101 is renamed, and only for app type "3" or "1"; any other
			// type keeps the name from the payment record. equals is called on both getters, so a
			// null section or app type throws.
			paymentName = "Offline C.C.";
		} else if (saleAc.getPaymentSection().equals("PY101") && saleAc.getAppType().equals("1")) {
			paymentName = "Credit Card";
		}
		tipad_payment_type.setText(paymentName);

		SaleACDetail detail = saleAc.getSaleACDetailInfo();

		if (detail != null && "PY101".equalsIgnoreCase(saleAc.getPaymentSection())) {
			// The card detail text puts data1 before data0; here PY101 is matched ignoring case,
			// unlike the exact match above.
			tipad_trout.setText(detail.getData1() + detail.getData0());
		} else {
			tipad_trout.setText("");
		}

		// Tip amount
		SaleTip saleTip = saleAc.getSaleTip();

		Double tipAmt = 0.0;

		// A missing tip counts as 0.0, which then feeds the gratuity text, the total and the
		// background choice.
		tipAmt = (saleTip != null) ? saleTip.getPayamt().doubleValue() : 0.0;

		// The tip employee is looked up only for a positive tip, so a zero or negative tip shows
		// an empty name.
		Emp emp = (saleTip != null && tipAmt > 0.0) ? saleTip.getTipEmpInfo() : null;

		tipad_gratuity_emp.setText((emp == null) ? "" : emp.getName0());
		tipad_base_amt.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(saleAc.getPayamt()));
		tipad_pre_gratuity.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(saleAc.getPretip()));
		tipad_gratuity.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(tipAmt));
		// The shared calculator is given the base with setValue before the tip is added, so a base
		// of 20.00 and a tip of 3.50 show 23.50.
		tipad_total.setText(_defaultApp.cultureMng
				.currencyFormatWithoutSymbol(monCalc.setValue(saleAc.getPayamt()).add(tipAmt).getValue()));

		// Set BG color: settled/closed, tip adjusted, or base
		if ((saleAc.getSettleEnd() != null && saleAc.getSettleEnd())
				|| (saleAc.getSaleH() != null && "1".equals(saleAc.getSaleH().getEndcloseType()))) {
			// A settled sale, or a header with end-close type "1", turns grey whatever the tip,
			// because this test comes first.
			tipad_bg_layout.setBackgroundColor(getResources().getColor(R.color.grey6));
		}else if((tipAmt != null && tipAmt != 0)){
			tipad_bg_layout.setBackgroundResource(R.drawable.selector_tipadjustments_item_bg_adjust_tip);
		} else {
			tipad_bg_layout.setBackgroundResource(R.drawable.selector_tipadjustments_item_bg_base);
		}
		// Read after the branch so it holds the exact drawable that toggleLayout puts back on
		// uncheck.
		_baseBackground = tipad_bg_layout.getBackground();

		
		
	}

	public void setBGColorSelected() {
		tipad_bg_layout.setBackgroundColor(Color.rgb(255, 159, 81));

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
		// Flips only the flag; the background changes only through setChecked or toggleLayout.
		_checked = !_checked;
	}

	public void toggleLayout() {

		// Unchecking restores the background that bind chose.
		if (_checked) {
			// A new drawable, as setBackgroundColor would recolour bind's ColorDrawable in place.
			tipad_bg_layout.setBackgroundDrawable(new ColorDrawable(Color.rgb(255, 159, 81)));
		} else {
			tipad_bg_layout.setBackgroundDrawable(_baseBackground);
		}
	}

}
