/*
 * Shows one tender payment button and routes its taps to the matching payment view on one of two
 * tender fragments. The string tag given to setBtnTag picks the button's background from a map
 * built at construction and later decides which handler a tap calls: "FL…" tags go to the sale
 * fragment and "refund_…" tags to the refund fragment. Both fragments are taken from the hosting
 * DefaultActivity when the view is constructed. setFuncBtnData must come before setBtnText with an
 * "FL" tag, because that label's language code is read from it.
 */
package com.obvitro.upsalon.tender;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.dao.BasD;
import com.obvitro.upsalon.util.CommonUtil;
import com.obvitro.upsalon.util.LangItem;

import java.util.HashMap;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.tender_payment_togglebtn_view)
public class TenderToggleBtnView extends LinearLayout {
	/**
	 * Injected application object; setBtnText uses it to apply the localized label.
	 */
	@App
	DefaultApp _defaultApp;
	/**
	 * Maps each known tag to its background drawable; it is filled once in the constructor and
	 * read by setBtnTag.
	 */
	private HashMap<String, Drawable> _buttonBgMap;
	/**
	 * Target for "FL" tags; obtained from the activity at construction, so it reflects the
	 * fragment the activity returned at that moment.
	 */
	private TenderBaseFragment _tenderBaseFragment;
	/**
	 * Target for "refund_" tags; captured at construction like the sale fragment.
	 */
	private TenderBaseFragmentWithSaleData _tenderBaseFragmentWithSaleData;
	@ViewById
	ToggleButton tender_payment_togglebtn;

	/**
	 * Function-button data; setBtnText reads its language code for "FL" tags.
	 */
	private BasD funcBtnData;

	@Click(R.id.tender_payment_togglebtn)
	public void onClickPayType(View v) {
		try {
			ToggleButton toggleBtn = (ToggleButton) v;
			String tag = toggleBtn.getTag().toString();
			// Clears the check the tap just toggled on, so the tap alone never leaves the button
			// checked; any checked state afterwards comes from later calls.
			toggleBtn.setChecked(false);

			// When CommonUtil.isDoubleClick returns true the tap is ignored, though the check has
			// already been cleared.
			if (!CommonUtil.isDoubleClick()) {
				// Tags are matched case-insensitively; a tag matching no branch does nothing.
				if (tag.equalsIgnoreCase("FL150")) { // 현금
					_tenderBaseFragment.showCashPaymentView();
					_tenderBaseFragment.setSelectedPaymentBtn(toggleBtn);
				} else if (tag.equalsIgnoreCase("FL151")) { // 카드
					_tenderBaseFragment.showCreditCardPaymentView();
					_tenderBaseFragment.setSelectedPaymentBtn(toggleBtn);
				} else if (tag.equalsIgnoreCase("FL152")) { // 체크
					_tenderBaseFragment.showCheckPaymentView();
					_tenderBaseFragment.setSelectedPaymentBtn(toggleBtn);
				} else if (tag.equalsIgnoreCase("FL153")) { // 기프트
					_tenderBaseFragment.showGiftcardPaymentView();
					_tenderBaseFragment.setSelectedPaymentBtn(toggleBtn);
				} else if (tag.equalsIgnoreCase("FL154")) { // house account
					_tenderBaseFragment.showHouseaccountPaymentView();
					_tenderBaseFragment.setSelectedPaymentBtn(toggleBtn);
				} else if (tag.equalsIgnoreCase("FL155")) { // 포인트
					_tenderBaseFragment.showPointPaymentView();
					_tenderBaseFragment.setSelectedPaymentBtn(toggleBtn);
				} else if (tag.equalsIgnoreCase("FL160")) { // offlineCC
					_tenderBaseFragment.showOfflineCCPaymentView();
					_tenderBaseFragment.setSelectedPaymentBtn(toggleBtn);
				} else if (tag.equalsIgnoreCase("FL170")) { // package Coupon
					_tenderBaseFragment.showPackageCouponPaymentView();
					_tenderBaseFragment.setSelectedPaymentBtn(toggleBtn);
				} else if (tag.equalsIgnoreCase("refund_cash")) { // 현금

					_tenderBaseFragmentWithSaleData.showCashPaymentView();
					_tenderBaseFragmentWithSaleData.setSelectedPaymentBtn(toggleBtn);

				} else if (tag.equalsIgnoreCase("refund_card")) { // 카드
					_tenderBaseFragmentWithSaleData.showCreditCardPaymentView();
					_tenderBaseFragmentWithSaleData.setSelectedPaymentBtn(toggleBtn);

				} else if (tag.equalsIgnoreCase("refund_f_gift")) { // gift

					_tenderBaseFragmentWithSaleData.showGiftCardPaymentView();
					_tenderBaseFragmentWithSaleData.setSelectedPaymentBtn(toggleBtn);

				} else if (tag.equalsIgnoreCase("refund_f_point")) { // point

					_tenderBaseFragmentWithSaleData.showPointCardPaymentView();
					_tenderBaseFragmentWithSaleData.setSelectedPaymentBtn(toggleBtn);
				}

			}
		} catch (Exception e) {
			// A missing tag (NullPointerException from toString) or a null fragment lands here and
			// is only printed.
			e.printStackTrace();
		}

	}

	/**
	 * Applies the label for the given tag through _defaultApp.initViewLang, which receives this
	 * button and a language code.
	 */
	public void setBtnText(String tag) {

		int langCode = 0;

		if (tag.startsWith("FL")) {
			// Requires funcBtnData to be set and its language code to be an integer string;
			// otherwise this throws, and nothing here catches it.
			langCode = Integer.parseInt(funcBtnData.getLangCode());
		} else if (tag.equalsIgnoreCase("refund_cash")) { // 현금
			langCode = 1584;
		} else if (tag.equalsIgnoreCase("refund_card")) { // 카드
			langCode = 5768;
		} else if (tag.equalsIgnoreCase("refund_f_gift")) { // gift
			langCode = 1735;
		} else if (tag.equalsIgnoreCase("refund_f_point")) { // point
			langCode = 5308;
		}

		// An unrecognized tag reaches this with code 0.
		_defaultApp.initViewLang(new LangItem(tender_payment_togglebtn, langCode));
	}

	/**
	 * The tag must be a key of the background map; any other tag sets a null background, and a tap
	 * on it then does nothing.
	 */
	public void setBtnTag(String tag) {
		Drawable bg = _buttonBgMap.get(tag);

		tender_payment_togglebtn.setBackgroundDrawable(bg);
		tender_payment_togglebtn.setTag(tag);
		int bottoPadding = tender_payment_togglebtn.getPaddingBottom();
		// Sets the top padding to 0 and adds 20 to the bottom each call, so repeated calls keep
		// growing it: bottom 10 becomes 30, then 50.
		tender_payment_togglebtn.setPadding(tender_payment_togglebtn.getPaddingLeft(), 0,
				tender_payment_togglebtn.getPaddingRight(), bottoPadding + 20);
	}

	public void setChecked(boolean isCheck) {
		tender_payment_togglebtn.setChecked(isCheck);
	}

	public boolean isChecked() {
		return tender_payment_togglebtn.isChecked();
	}

	/**
	 * Refund tags reuse the sale selectors, but each key gets its own getDrawable result; these
	 * keys must match the tags tested in onClickPayType and setBtnText.
	 */
	private void initBackground() {
		_buttonBgMap = new HashMap<String, Drawable>();
		Drawable bg = getResources().getDrawable(R.drawable.selector_tender_menubtn_cash);

		_buttonBgMap.put("FL150", bg);

		bg = getResources().getDrawable(R.drawable.selector_tender_menubtn_card);
		_buttonBgMap.put("FL151", bg);

		bg = getResources().getDrawable(R.drawable.selector_tender_menubtn_check);
		_buttonBgMap.put("FL152", bg);

		bg = getResources().getDrawable(R.drawable.selector_tender_menubtn_gift);
		_buttonBgMap.put("FL153", bg);

		bg = getResources().getDrawable(R.drawable.selector_tender_menubtn_houseaccount);
		_buttonBgMap.put("FL154", bg);

		bg = getResources().getDrawable(R.drawable.selector_tender_menubtn_point);
		_buttonBgMap.put("FL155", bg);

		bg = getResources().getDrawable(R.drawable.selector_tender_menubtn_offlinecc);
		_buttonBgMap.put("FL160", bg);

		bg = getResources().getDrawable(R.drawable.selector_tender_menubtn_package);
		_buttonBgMap.put("FL170", bg);

		bg = getResources().getDrawable(R.drawable.selector_tender_menubtn_cash);
		_buttonBgMap.put("refund_cash", bg);

		bg = getResources().getDrawable(R.drawable.selector_tender_menubtn_card);
		_buttonBgMap.put("refund_card", bg);

		bg = getResources().getDrawable(R.drawable.selector_tender_menubtn_gift);
		_buttonBgMap.put("refund_f_gift", bg);

		bg = getResources().getDrawable(R.drawable.selector_tender_menubtn_point);
		_buttonBgMap.put("refund_f_point", bg);

	}

	public TenderToggleBtnView(Context context) {
		super(context);
		// The context must be a DefaultActivity, or the cast throws ClassCastException.
		_tenderBaseFragment = ((DefaultActivity) context).getTenderBaseFragment();
		_tenderBaseFragmentWithSaleData = ((DefaultActivity) context).getTenderBaseFragmentWithSaleData();
		initBackground();
	}

	public TenderToggleBtnView(Context context, AttributeSet attrs) {
		super(context, attrs);
		_tenderBaseFragment = ((DefaultActivity) context).getTenderBaseFragment();
		_tenderBaseFragmentWithSaleData = ((DefaultActivity) context).getTenderBaseFragmentWithSaleData();
		initBackground();
	}

	public BasD getFuncBtnData() {
		return funcBtnData;
	}

	public void setFuncBtnData(BasD funcBtnData) {
		this.funcBtnData = funcBtnData;
	}

}
