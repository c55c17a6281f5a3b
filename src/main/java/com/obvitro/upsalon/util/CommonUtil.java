/*
 * Shared helper bean for the POS screens. It converts dp sizes to pixels, picks theme colours and
 * button drawables from the saved colour name, parses and formats money and quantity text, and
 * builds AuthRequest objects for the ucharge add-in. Most of its length is a family of
 * createBindData methods. Each turns an order, sale, refund, void, tip, timecard, cashier,
 * settlement or reservation record into a map whose "@name" keys hold printable text and whose
 * plain keys ("itemlist", "orderaclist", "daylist" and others) hold lists or objects for a receipt
 * template. Sale-based receipts copy every sale item, modifier, gift card, coupon, commission and
 * payment into new order-side objects, so one order-shaped template layout can print both. The
 * injected DefaultApp supplies store settings, culture formatting and business lookups, and
 * _context must be set through setContext before any method that touches resources, the package
 * manager or the error dialog.
 */
package com.obvitro.upsalon.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.DORSAZA.ucharge.addin.AuthRequest;
import com.DORSAZA.ucharge.addin.AuthResponse;
import com.DORSAZA.ucharge.addin.CCPaymentData;
import com.DORSAZA.ucharge.addin.tender.Enums;
import com.calvilix.library.CalvilixSupport;
import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.MyPrefs_;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.business.us.BasBL;
import com.obvitro.upsalon.business.us.CashierBL;
import com.obvitro.upsalon.business.us.EmployeeBL;
import com.obvitro.upsalon.business.us.OrderACBL;
import com.obvitro.upsalon.business.us.OrderBL;
import com.obvitro.upsalon.business.us.SaleBL;
import com.obvitro.upsalon.dao.BasD;
import com.obvitro.upsalon.dao.CashierBank;
import com.obvitro.upsalon.dao.Emp;
import com.obvitro.upsalon.dao.EmpBreak;
import com.obvitro.upsalon.dao.EmpPolicy;
import com.obvitro.upsalon.dao.EmpWork;
import com.obvitro.upsalon.dao.OrderAC;
import com.obvitro.upsalon.dao.OrderACDetail;
import com.obvitro.upsalon.dao.OrderDiscount;
import com.obvitro.upsalon.dao.OrderFlexgift;
import com.obvitro.upsalon.dao.OrderItem;
import com.obvitro.upsalon.dao.OrderItemCommission;
import com.obvitro.upsalon.dao.OrderModifier;
import com.obvitro.upsalon.dao.OrderPackageCoupon;
import com.obvitro.upsalon.dao.OrderSign;
import com.obvitro.upsalon.dao.Posunit;
import com.obvitro.upsalon.dao.Reservation;
import com.obvitro.upsalon.dao.SaleAC;
import com.obvitro.upsalon.dao.SaleACDetail;
import com.obvitro.upsalon.dao.SaleDiscount;
import com.obvitro.upsalon.dao.SaleFlexgift;
import com.obvitro.upsalon.dao.SaleItem;
import com.obvitro.upsalon.dao.SaleItemCommission;
import com.obvitro.upsalon.dao.SaleModifier;
import com.obvitro.upsalon.dao.SalePackageCoupon;
import com.obvitro.upsalon.dao.SaleSign;
import com.obvitro.upsalon.models.order.SetmenuOrderItem;
import com.obvitro.upsalon.models.report.CashierOutReport;
import com.obvitro.upsalon.models.report.CashierOutReportByActualBalance;
import com.obvitro.upsalon.models.report.CashierOutReportByBalanceDifference;
import com.obvitro.upsalon.models.report.CashierOutReportByBeginBalance;
import com.obvitro.upsalon.models.report.CashierOutReportByCashiersInfo;
import com.obvitro.upsalon.models.report.CashierOutReportByOtherActivity;
import com.obvitro.upsalon.models.report.CashierOutReportByPaymentSection;
import com.obvitro.upsalon.models.sale.SetmenuSaleItem;
import com.obvitro.upsalon.timecard.RowItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.sharedpreferences.Pref;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateFormatUtils;

/**
 * AndroidAnnotations creates one shared instance of this bean for the whole app and injects
 * defaultApp and myPrefs into it. _context is not injected, so whichever screen last called
 * setContext owns the Context that every context-based method uses.
 */
@EBean(scope = EBean.Scope.Singleton)
public class CommonUtil {

	/**
	 * Set only through setContext and null until then. convertDp*ToPixel, isUchargeInstalled and
	 * checkCashierIn all dereference it, and checkCashierIn also casts it to DefaultActivity to
	 * reach a FragmentManager, so a plain Context there throws ClassCastException.
	 */
	private Context _context;

	/**
	 * Injected application object. It provides the table scale ratios, cultureMng for currency and
	 * date text, basBL and cashierBL for lookups, lang for localized strings and the shared
	 * errorDlg.
	 */
	@App
	DefaultApp defaultApp;

	/**
	 * Generated preferences wrapper. This class reads colorName for theming, isEnableSignature for
	 * the sign pad and lastSyncDate for sync scheduling, and changeTheme writes colorName.
	 */
	@Pref
	MyPrefs_ myPrefs;

	public static CalvilixSupport mCalvilixSupport = null;
	public static boolean bLogFlag = false;

	public static boolean bInstallSvkSignApp = false; // default not check

	//CARD TYPE
	public static int RESULT_CARD = 1;
	/**
	 * Result codes RESULT_CARD through RESULT_ETC take the distinct values 1 to 9. They are public
	 * static but not final, so any caller can reassign them for the whole process.
	 */
	public static int RESULT_CARDMULTI = 2;
	public static int RESULT_CHECK = 3;
	public static int RESULT_CHINA = 4;
	public static int RESULT_CASH = 5;
	public static int RESULT_CASHMULTI = 6;
	public static int RESULT_POINT = 7;
	public static int RESULT_MEMBERSHIP = 8;
	public static int RESULT_ETC = 9;

	/*
	 * 더블클릭 방지를 위한 작업
	 */
	public static long PREVIOUS_TIME = 0;
	/**
	 * Minimum gap in milliseconds between two accepted taps. PREVIOUS_TIME and this interval are
	 * static, so one accepted tap anywhere in the app blocks taps on every other control for the
	 * next 1200 ms.
	 */
	public static long INTERVAL_PREVENT_DOUBLE_CLICK = 1200;

	//double click prevent
	public static boolean isDoubleClick(){
		// Returns true when this call comes less than the interval after the last accepted tap.
		// Example: a tap accepted at 10000 ms, then a tap at 10800 gives 800 < 1200 and returns
		// true, and a tap at 11300 gives 1300 and returns false. The first call ever compares
		// against 0, so it always passes.
		long curTime = System.currentTimeMillis();

		if(curTime - PREVIOUS_TIME < INTERVAL_PREVENT_DOUBLE_CLICK){
			return true;
		}
		// Only accepted taps move the reference time. A burst of rejected taps does not extend the
		// blocked window, which is always measured from the last tap that got through.
		PREVIOUS_TIME = curTime;
		return false;
	}
	
	/**
	 * Must run before any dp conversion, the ucharge package check or checkCashierIn. A later call
	 * replaces the context for every user of this singleton.
	 */
	public void setContext(Context context){
		_context = context;
	}
	
	/**
	 * applyDimension multiplies dp by the display density, and the int cast truncates toward zero.
	 * Example: density 1.5 and dp 15 give 22.5, which returns 22.
	 */
	public int convertDpToPixel(int dp){
		return (int)(TypedValue.applyDimension( 
                TypedValue.COMPLEX_UNIT_DIP, dp, 
                _context.getResources().getDisplayMetrics() ));
	}
	
	/**
	 * Converts dp to whole pixels first, then scales by the table X ratio and truncates again, so
	 * the fraction is lost twice. Example: density 2.0 and dp 10 give 20 px, and a ratio of 0.75
	 * turns that into 15.0, which returns 15.
	 */
	public int convertDpXToPixel(int dp){
		int px = (int)(TypedValue.applyDimension( 
                TypedValue.COMPLEX_UNIT_DIP, dp, 
                _context.getResources().getDisplayMetrics() ));
		Log.i("convertDpXToPixel", "mTableRatioX:" + defaultApp.mTableRatioX);
		return (int)(px * defaultApp.mTableRatioX);
	}
	
	/**
	 * Same two-step truncation as the X version but scaled by mTableRatioY. Example: density 1.5
	 * and dp 7 give 10.5, truncated to 10, and a ratio of 1.2 gives 12.0, so 12.
	 */
	public int convertDpYToPixel(int dp){
		int py = (int)(TypedValue.applyDimension( 
                TypedValue.COMPLEX_UNIT_DIP, dp, 
                _context.getResources().getDisplayMetrics() ));
		Log.i("convertDpYToPixel", "mTableRatioY:" + defaultApp.mTableRatioY );
		return (int)(py * defaultApp.mTableRatioY);
	}

	/**
	 * Array order is the cycle order used by changeTheme. Each entry must match exactly one string
	 * compared in the set*ThemeExecute methods, otherwise those methods fall back to their blueExt
	 * defaults.
	 */
	public static final String THEME_LIST[] = { "blueExt", "red", "purple", "green", "yellow", "blue", "gray" };

	public void changeTheme() {

		// indexOf returns -1 for a stored name that is not in the list, and the pre-increment then
		// makes it 0, so an unknown name moves to "blueExt". Example: "gray" at index 6 becomes 7
		// % 7 = 0, back to "blueExt", and "red" at 1 moves to "purple".
		String colorName = myPrefs.colorName().get();
		int idx = Arrays.asList(THEME_LIST).indexOf(colorName);
		idx = (++idx) % (THEME_LIST.length);
		// apply() updates the in-memory preference at once and writes to disk in the background.
		// No view is restyled here, so callers must run the set*ThemeExecute methods again to show
		// the new colour.
		myPrefs.edit().colorName().put(THEME_LIST[idx]).apply();
	}

	/**
	 * rId may be a colour or a drawable resource, since setBackgroundResource accepts both. Every
	 * view in params gets the same background, and a null element throws NullPointerException.
	 */
	public void setThemeExecute(int rId, View... params) {
		for (View v : params) {
			v.setBackgroundResource(rId);
		}
	}

	/**
	 * Chooses the title-bar colour for the saved theme name. The initial value equals the blueExt
	 * branch, so a name outside THEME_LIST keeps the blueExt look.
	 */
	public void setTopTitleThemeExecute(View... params) {
		int resId = R.color.blueExtDark4;
		if (myPrefs.colorName().get().equals("blueExt")) {
			resId = R.color.blueExtDark4;
		} else if (myPrefs.colorName().get().equals("red")) {
			resId = R.color.red;
		} else if (myPrefs.colorName().get().equals("purple")) {
			resId = R.color.purpleDark;
		} else if (myPrefs.colorName().get().equals("green")) {
			resId = R.color.greenDark;
		} else if (myPrefs.colorName().get().equals("yellow")) {
			resId = R.color.yellowDark;
		} else if (myPrefs.colorName().get().equals("blue")) {
			resId = R.color.blueDark;
		} else if (myPrefs.colorName().get().equals("gray")) {
			resId = R.color.grayDark;
		}
		// The same resId goes to every passed view through setThemeExecute.
		setThemeExecute(resId, params);
	}

	/**
	 * List line colour per theme. It differs from the title mapping for red (redDark2) and gray
	 * (plain gray), so the two helpers are not interchangeable.
	 */
	public void setListLineThemeExecute(View... params) {
		int resId = R.color.blueExtDark2;
		if (myPrefs.colorName().get().equals("blueExt")) {
			resId = R.color.blueExtDark2;
		} else if (myPrefs.colorName().get().equals("red")) {
			resId = R.color.redDark2;
		} else if (myPrefs.colorName().get().equals("purple")) {
			resId = R.color.purpleDark;
		} else if (myPrefs.colorName().get().equals("green")) {
			resId = R.color.greenDark;
		} else if (myPrefs.colorName().get().equals("yellow")) {
			resId = R.color.yellowDark;
		} else if (myPrefs.colorName().get().equals("blue")) {
			resId = R.color.blueDark;
		} else if (myPrefs.colorName().get().equals("gray")) {
			resId = R.color.gray;
		}		
		setThemeExecute(resId, params);
	}

	/**
	 * Header background per theme, starting from the blueExt default for unmatched names. Red uses
	 * redDark10 here, while the other themes use their base colour.
	 */
	public void setListHeaderThemeExecute(View... params) {
		int resId = R.color.blueExt;
		if (myPrefs.colorName().get().equals("blueExt")) {
			resId = R.color.blueExt;
		} else if (myPrefs.colorName().get().equals("red")) {
			resId = R.color.redDark10;
		} else if (myPrefs.colorName().get().equals("purple")) {
			resId = R.color.purple;
		} else if (myPrefs.colorName().get().equals("green")) {
			resId = R.color.green;
		} else if (myPrefs.colorName().get().equals("yellow")) {
			resId = R.color.yellow;
		} else if (myPrefs.colorName().get().equals("blue")) {
			resId = R.color.blue;
		} else if (myPrefs.colorName().get().equals("gray")) {
			resId = R.color.gray;
		}
		setThemeExecute(resId, params);
	}

	/**
	 * Uses the same theme-to-colour mapping as setListHeaderThemeExecute, so changing one mapping
	 * does not change the other.
	 */
	public void setViewLightThemeExecute(View... params) {
		int resId = R.color.blueExt;
		if (myPrefs.colorName().get().equals("blueExt")) {
			resId = R.color.blueExt;
		} else if (myPrefs.colorName().get().equals("red")) {
			resId = R.color.redDark10;
		} else if (myPrefs.colorName().get().equals("purple")) {
			resId = R.color.purple;
		} else if (myPrefs.colorName().get().equals("green")) {
			resId = R.color.green;
		} else if (myPrefs.colorName().get().equals("yellow")) {
			resId = R.color.yellow;
		} else if (myPrefs.colorName().get().equals("blue")) {
			resId = R.color.blue;
		} else if (myPrefs.colorName().get().equals("gray")) {
			resId = R.color.gray;
		}
		setThemeExecute(resId, params);
	}

	/**
	 * Darker background per theme. Green, yellow and gray map to their "DarkLine" colours and blue
	 * maps to blueDark6, which is not the title-bar choice.
	 */
	public void setViewDarkThemeExecute(View... params) {
		int resId = R.color.blueExtDark4;
		if (myPrefs.colorName().get().equals("blueExt")) {
			resId = R.color.blueExtDark4;
		} else if (myPrefs.colorName().get().equals("red")) {
			resId = R.color.redDark4;
		} else if (myPrefs.colorName().get().equals("purple")) {
			resId = R.color.purpleDark;
		} else if (myPrefs.colorName().get().equals("green")) {
			resId = R.color.greenDarkLine;
		} else if (myPrefs.colorName().get().equals("yellow")) {
			resId = R.color.yellowDarkLine;
		} else if (myPrefs.colorName().get().equals("blue")) {
			resId = R.color.blueDark6;
		} else if (myPrefs.colorName().get().equals("gray")) {
			resId = R.color.grayDarkLine;
		}
		setThemeExecute(resId, params);
	}

	/**
	 * Picks a state-list drawable per theme instead of a flat colour, so buttons keep their
	 * pressed and normal looks. Each drawable name follows the selector_btn_<theme>_ok pattern.
	 */
	public void setButtonLightThemeExecute(View... params) {
		int resId = R.drawable.selector_btn_blueext_ok;
		if (myPrefs.colorName().get().equals("blueExt")) {
			resId = R.drawable.selector_btn_blueext_ok;
		} else if (myPrefs.colorName().get().equals("red")) {
			resId = R.drawable.selector_btn_red_ok;
		} else if (myPrefs.colorName().get().equals("purple")) {
			resId = R.drawable.selector_btn_purple_ok;
		} else if (myPrefs.colorName().get().equals("green")) {
			resId = R.drawable.selector_btn_green_ok;
		} else if (myPrefs.colorName().get().equals("yellow")) {
			resId = R.drawable.selector_btn_yellow_ok;
		} else if (myPrefs.colorName().get().equals("blue")) {
			resId = R.drawable.selector_btn_blue_ok;
		} else if (myPrefs.colorName().get().equals("gray")) {
			resId = R.drawable.selector_btn_gray_ok;
		}
		setThemeExecute(resId, params);
	}

	/**
	 * Dark variant of the button selectors, following selector_btn_<theme>_dark_ok. The default
	 * again matches the blueExt branch for unknown names.
	 */
	public void setButtonDarkThemeExecute(View... params) {
		int resId = R.drawable.selector_btn_blueext_dark_ok;
		if (myPrefs.colorName().get().equals("blueExt")) {
			resId = R.drawable.selector_btn_blueext_dark_ok;
		} else if (myPrefs.colorName().get().equals("red")) {
			resId = R.drawable.selector_btn_red_dark_ok;
		} else if (myPrefs.colorName().get().equals("purple")) {
			resId = R.drawable.selector_btn_purple_dark_ok;
		} else if (myPrefs.colorName().get().equals("green")) {
			resId = R.drawable.selector_btn_green_dark_ok;
		} else if (myPrefs.colorName().get().equals("yellow")) {
			resId = R.drawable.selector_btn_yellow_dark_ok;
		} else if (myPrefs.colorName().get().equals("blue")) {
			resId = R.drawable.selector_btn_blue_dark_ok;
		} else if (myPrefs.colorName().get().equals("gray")) {
			resId = R.drawable.selector_btn_gray_dark_ok;
		}
		setThemeExecute(resId, params);
	}
	
	/// <summary>
	/// Converts a currency string to a double
	/// </summary>
	/// <param name="currencyString">String in format like '$16.28'</param>
	/// <returns>Double value converted from the string.
	public Double currencyStringToDouble(String currencyString, boolean withoutSymbol)
	{
		// Parses by stripping every separator and reading all digits as one whole number, then
		// dividing by 10^fraction digits when the original text had a '.'. Example: "$16.28" with
		// the symbol gives "1628", then 1628 / 100 = 16.28 for two culture fraction digits. The
		// text must carry exactly that many fraction digits: with two digits, "1.5" gives 15 / 100
		// = 0.15.
		String delta;
		Double retValue;
		// Checked on the original text before any stripping. This flag alone decides whether the
		// division by 10^digits happens later, so "1628" without a dot stays 1628.
		Boolean isDouble = currencyString.contains(".");
		
		if (withoutSymbol)
			delta = currencyString.replace(",", "");
		else
			delta = currencyString.substring(1).replace(",", "");
		delta = delta.replace(".", "");
		
		// Counts leading '0' characters of the original text, up to delta.length() - 1 characters.
		// Example: "0.50" without a symbol gives delta "050", and the scan stops at the '.' with i
		// = 1, so delta becomes "50" and the result is 50 / 100 = 0.5.
		int i;
		for (i = 0; i < delta.length() - 1; i++) {	
			if (currencyString.charAt(i) != '0')
				break;
		}
		
		// With a symbol, one extra character is removed to account for the prefix that the scan
		// indexes in the original string.
		if (i > 0) {
			if (withoutSymbol)
				delta = delta.substring(i);
			else
				delta = delta.substring(i + 1);
		}
		
		// An empty or non-numeric remainder throws NumberFormatException to the caller, since
		// nothing here catches it.
		retValue = Double.valueOf(delta);
		
		if (isDouble)
			retValue = new MonetaryCalculator(retValue).divide(Math.pow(10, defaultApp.cultureMng.getCurrencyFractionDigits())).getValue();

        return retValue;
	}
	
	public String stripStringForNumberString(String numberString)
	{
		// Removes the culture's currency symbol and every comma but keeps the decimal point.
		// Example: with a "$" symbol, "$1,234.50" becomes "1234.50".
		return numberString.replace(defaultApp.cultureMng.getCurrencySymbol() , "").replace(",", "");
	}
	
	public String getDateByFormat(Date date, String formatString)
	{
		// A null date prints as an empty string, not an error.
		if(date == null){
			return "";
		}
		// Builds a new SimpleDateFormat with the default locale on every call. An invalid pattern
		// throws IllegalArgumentException.
		SimpleDateFormat format = new SimpleDateFormat(formatString);
		return format.format(date);
	}
	
	public boolean isUchargeInstalled()
	{
		// getPackageInfo throws NameNotFoundException when the package is absent, and that
		// exception is the only signal used. The GET_ACTIVITIES flag only adds detail to a result
		// that is thrown away.
		int flags = PackageManager.GET_ACTIVITIES;
		try
		{
			_context.getPackageManager().getPackageInfo("com.DORSAZA.ucharge", flags); // 설치 유무 체크
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
			return false; // not installed
		}
		return true; // installed
	}

	public AuthRequest makeUChargeCreditRequest(Bundle param, Enums.TransactionType transactionType, boolean isPosId) {
		// Builds the card request from the bundle. "order_balance" is read as a double (0.0 if the
		// key is absent, per Bundle.getDouble) and narrowed to float for both the tender and
		// remaining amounts. "checknum" becomes the ticket number. The method returns null when no
		// credentials can be found.
		AuthRequest request = new AuthRequest();

		CCPaymentData newCCPaymentData = new CCPaymentData();
		newCCPaymentData.setTransactionType(transactionType);
		newCCPaymentData.setTenderAmount((float) param.getDouble("order_balance"));
		newCCPaymentData.setPreApprovalCode(null);

		request.setPosTicketNumber(param.getString("checknum"));
		request.setTotalRemainingAmount((float) param.getDouble("order_balance"));
		request.setPaymentData(newCCPaymentData);
		// The amount may be changed on the card side, so tender and remaining totals are only
		// starting values.
		request.setIsAllowingAmountChange(true);

		Boolean isSignatureEnabled = myPrefs.isEnableSignature().get();
		Boolean bIncludeSignatureLine = false;
		Double signatureAmountMinimum = 0.0;
		// Reads the CF120 settings row: data8 equal to "1" sets bIncludeSignatureLine and data7 is
		// parsed into signatureAmountMinimum. A failed lookup is only printed and leaves those
		// locals at false and 0.0.
		try {
			BasD resultCF120 = defaultApp.basBL.getBasDByBasCode("CF", "120");
			if (resultCF120 != null) {
				if (resultCF120.getData8() != null) {
					if (resultCF120.getData8().equals("1")) {
						bIncludeSignatureLine = true;
					}
				}
				if (resultCF120.getData7() != null) {
					signatureAmountMinimum = NumberConvertUtil.convertStringToDouble(resultCF120.getData7());
				}
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		// The sign pad follows the isEnableSignature preference. Unboxing that Boolean requires
		// the preference to return a non-null value.
		if (isSignatureEnabled) {
			request.setUsingSignPad(true);
		} else {
			request.setUsingSignPad(false);
		}
		try {
			// When isPosId is true, credentials come from the Posunit for this POS (str4 as id,
			// str5 as password). Otherwise they come from the policy of the employee who is
			// cashier-in on this POS.
			if (isPosId) {
				Posunit posUnit = defaultApp.basBL.getUChargeAccountByPosCode(DefaultActivity.POS_CODE);
				request.setUCId(posUnit.getStr4());
				request.setUCPassword(posUnit.getStr5());
			} else {
				CashierBank cashierBank = defaultApp.cashierBL.getCashierIn(DefaultActivity.POS_CODE, DefaultActivity.EMP_CODE);
				Emp emp = cashierBank.getEmp();
				EmpPolicy empPolicy = emp.getEmpPolicy();
				// StringUtils.isEmpty treats both null and "" as empty, so a missing id or
				// password returns null instead of a half-filled request.
				if (StringUtils.isEmpty(empPolicy.getUchargeId()) || StringUtils.isEmpty(empPolicy.getUchargePwd()))
				{
					request = null;
				}
				else
				{
					request.setUCId(empPolicy.getUchargeId());
					request.setUCPassword(empPolicy.getUchargePwd());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			request = null;
		}

		return request;
	}

	public boolean checkCashierIn() throws Exception
	{
		// Passes when any cashier is signed in on this POS, whoever that is. Exceptions from the
		// query propagate, since the method declares throws Exception.
		CashierBL _cashierBL = CashierBL.getInstance();
		//내 포스의 캐시어인 여부
		boolean ret = _cashierBL.getCashierInList(DefaultActivity.POS_CODE).size() > 0;
		// With no cashier, shows the shared error dialog with lang text 5245, whose OK callback
		// only dismisses it, and still returns false at once. The caller must stop its own flow on
		// false, because the dialog does not block.
		if (!ret) {
			String msg = defaultApp.lang.get(5245);

			defaultApp.errorDlg.setMsgTxt(msg);
			defaultApp.errorDlg.setCallbackOk(new ICallback<Void>() {
				@Override
				public void call(Void result) throws Exception {
					defaultApp.errorDlg.dismiss();
				}
			});
			// Needs _context to be a DefaultActivity for its FragmentManager. The
			// "ACCESS_DENIED_DLG" tag identifies this dialog in that manager.
			defaultApp.errorDlg.show(((DefaultActivity) _context).getFragmentManager(), "ACCESS_DENIED_DLG");
		}
		return ret;
	}

	public Map<String, Object> createBindData(OrderCheck orderCheck) throws Exception {
		// Order receipt map. Keys starting with "@" are printable strings, while "itemlist",
		// "orderaclist", "isNewOrder" and "printHoldTimeItem" carry objects for the template. When
		// the check is voided, this method also changes orderCheck itself: it empties the new
		// items and negates current quantities.
		Map<String, Object> bindData = new HashMap<>();
		BasBL _basBL = BasBL.getInstance();

		bindData.put("printHoldTimeItem", orderCheck.isPrinHoldItem());
		bindData.put("@kitchenname", "KITCHEN1");
		// An empty string makes the rush line print blank instead of dropping the key.
		bindData.put("@rushorder", orderCheck.isRushOrder() ? "Rush  Order" : "" );

		// CF100 is the store row. data1 is the company name and data4, data11, data12, data5,
		// data6 and data8 form the address below. If the lookup returns null, the next line
		// throws.
		BasD storeInfo = _basBL.getBasDByBasId("CF100");
		bindData.put("@companyname", storeInfo.getData1());

		bindData.put("@duplicate", orderCheck.isDuplicate() ? "Duplicate" : "" );

		//주소생산
		String state1 = storeInfo.getData4();
		// String.format writes the word "null" for null arguments, and the replace below removes
		// it. Example: "Austin", null, "78701" gives "Austin null 78701", then "Austin  78701"
		// with two spaces. All three null leave "  ", which is not empty for StringUtils.isEmpty.
		String state2 = String.format("%s %s %s",
				storeInfo.getData11(),
				storeInfo.getData12(),
				storeInfo.getData5());
		String state3 = storeInfo.getData6();
		String state4 = storeInfo.getData8();
		if( StringUtils.isEmpty( state1 ) ){
			state1 = "";
		}
		state2 = state2.replace("null", "");
		if( StringUtils.isEmpty( state2 ) ){
			state2 = "";
		}

		if( StringUtils.isEmpty( state3 ) ){
			state3 = "";
		}

		if( StringUtils.isEmpty( state4 ) ){
			state4 = "";
		}

		// The address is always four lines joined by "\n", and empty parts still leave their line
		// break, so a store with only data4 prints that line followed by three blank lines.
		String companyaddress = state1.concat("\n")
				.concat(state2).concat("\n")
				.concat(state3).concat("\n")
				.concat(state4);
		bindData.put("@companyaddress", companyaddress);

		// Receipt and check numbers are both hdate + "_" + hno. Example: hdate "ABCDEFGH" and hno
		// "0042" give "ABCDEFGH_0042".
		String receiptNumber = new StringBuilder(String.valueOf(orderCheck.getOrderH().getHdate())).append("_").append(orderCheck.getOrderH().getHno()).toString();
		bindData.put("@receiptnumber", receiptNumber);
		String stationid = DefaultActivity.POS_CODE;
		bindData.put("@stationid", stationid);
		bindData.put("@checknumber", receiptNumber);
		bindData.put("@receiptname", "Sale");
		String tablename = "Service";
		// BS102 and BS103 print "Service" and BS104 prints "Eat in". Any other section prints the
		// tab name if a tab is attached, or keeps "Service". A null busi section throws
		// NullPointerException.
		if (orderCheck.getBusiSection().equals("BS102") ||
				orderCheck.getBusiSection().equals("BS103")) {
			tablename = "Service";
		} else if (orderCheck.getBusiSection().equals("BS104")) {
			tablename = "Eat in";
		} else {
			if (orderCheck.getOrderH().getTab() != null) {
				tablename = orderCheck.getOrderH().getTab().getName();
			}
		}
		bindData.put("@tablename", tablename);
		// Unlike @employeename further down, this reads the serving employee without checking the
		// code first, so the header must have serving-employee info.
		bindData.put("@servername", orderCheck.getOrderH().getServingEmpInfo().getName0());

		List<OrderItem> orderItemList = new ArrayList<>();
		// True when the check has no current (already stored) items, which is what the template
		// uses to treat the whole print as a new order.
		Boolean isNewOrder = !(orderCheck.getCurrentOrderItemList().size() != 0);

		// A voided check prints every current item as a cancellation. Clearing the new-item list
		// keeps unsent items out of the print, and it also removes them from orderCheck for the
		// rest of the flow.
		if (orderCheck.isVoided())
		{
			orderCheck.setNewOrderItem(new ArrayList<OrderItem>());
			orderItemList = orderCheck.getCurrentOrderItemList();
			for (OrderItem orderItem : orderItemList) {
				orderItem.setOrderedItem(false);	//전체주문취소이므로 임의로 false 설정
				// Only positive quantities are negated, so running this twice on the same check
				// does not flip them back. Example: qty 2 becomes -2 on the first call and stays
				// -2 on the second. The items are the check's own objects, so the change is
				// visible to its other users.
				if (orderItem.getQty() > 0) {
					orderItem.setQty(new MonetaryCalculator(orderItem.getQty()).multiply(-1.0).getValue());
				}
			}
		}
		else
		{
			// For a normal print, current items come first and new items after, which is the order
			// the template receives them in.
			orderItemList.addAll(orderCheck.getCurrentOrderItemList());
			orderItemList.addAll(orderCheck.getNewOrderItemList());
		}
		bindData.put("isNewOrder", isNewOrder);
		bindData.put("itemlist", orderItemList);

		// Resets the header's payment list before the fresh OrderBL query by hdate and hno, so the
		// payment list reflects stored data, not what the header held before.
		orderCheck.getOrderH().resetOrderACs();
		List<OrderAC> orderACList = OrderBL.getInstance().getOrderACList(orderCheck.getOrderH().getHdate(), orderCheck.getOrderH().getHno());
		bindData.put("orderaclist", orderACList);
		// @orderamount uses totalDue, @subtotal uses orderAmount and @amountdue uses totalAmount.
		// Each key reads a different total from orderCheck.
		bindData.put("@orderamount", defaultApp.cultureMng.currencyFormatWithoutSymbol(orderCheck.getTotalDue()));
		bindData.put("@subtotal", defaultApp.cultureMng.currencyFormatWithoutSymbol(orderCheck.getOrderAmount()));
		bindData.put("@tax", defaultApp.cultureMng.currencyFormatWithoutSymbol(orderCheck.getTotalTax()));
		// A stored pretip of exactly 0.0 is treated like null, so the "@pretip" key is left out of
		// the map instead of printing a zero line.
		Double lastPretip = orderCheck.getOrderH().getPretip();
		if (lastPretip != null && lastPretip.compareTo(0.0) == 0){
			lastPretip = null;
		}
		if (lastPretip != null){
			bindData.put("@pretip", defaultApp.cultureMng.currencyFormatWithoutSymbol(lastPretip));
		}
		// @tip comes from the check's current pretip and is always present, unlike @pretip above,
		// which comes from the header and is optional.
		bindData.put("@tip", defaultApp.cultureMng.currencyFormatWithoutSymbol(orderCheck.getPretip()));
		bindData.put("@amountdue", defaultApp.cultureMng.currencyFormatWithoutSymbol(orderCheck.getTotalAmount()));
		// The discount lines appear only for a positive total. @dcamt is the same amount negated
		// for display, e.g. 5.0 becomes -5.0 before formatting.
		if (orderCheck.getTotalDiscount() > 0){
			bindData.put("@totaldiscount", defaultApp.cultureMng.currencyFormatWithoutSymbol(orderCheck.getTotalDiscount()));
			bindData.put("@dcamt", defaultApp.cultureMng.currencyFormatWithoutSymbol(new MonetaryCalculator(orderCheck.getTotalDiscount()).multiply(-1.0).getValue()));
			List<OrderDiscount> orDiscounList = orderCheck.getOrderH().getOrderDiscounts();

			// The label comes from the first header discount only. A positive total discount with
			// an empty discount list throws IndexOutOfBoundsException.
			String discountSect = orDiscounList.get(0).getDiscountSection();
			Double  discountRate = orDiscounList.get(0).getDiscountRate();

			bindData.put("@dctype", makeDCType(discountSect,discountRate));
		}
		// @charge is null when nothing is due (totalDue <= 0), which lets the template skip the
		// line. HashMap stores null values without complaint.
		String charge = null;
		charge = defaultApp.cultureMng.currencyFormatWithoutSymbol(orderCheck.getTotalDue());
		if (orderCheck.getTotalDue() <= 0) charge = null;
		bindData.put("@charge", charge);
		// Stored raw, not formatted with cultureMng like the other amounts.
		bindData.put("@remainingbalance", orderCheck.getBalance());
		// @ordertime is the header's registration time, while @paymenttime and @firetime below use
		// the current clock.
		String formatNormalDate = defaultApp.cultureMng.datetimeToLocaleFormatString(orderCheck.getOrderH().getRegDate(), DateFormat.MEDIUM, DateFormat.MEDIUM);
		bindData.put("@ordertime", formatNormalDate);

		formatNormalDate = defaultApp.cultureMng.datetimeToLocaleFormatString(new Date(), DateFormat.MEDIUM, DateFormat.MEDIUM);
		bindData.put("@paymenttime", formatNormalDate);

		String serveEmpName = null;
		// StringUtils.isEmpty covers a null or "" serving code. Without one, the name falls back
		// to "" rather than null.
		if(!StringUtils.isEmpty( orderCheck.getOrderH().getServingEmp() )){
			serveEmpName = orderCheck.getOrderH().getServingEmpInfo().getName0();
		}
		if (serveEmpName == null) serveEmpName = "";
		bindData.put("@employeename", serveEmpName );

		formatNormalDate = defaultApp.cultureMng.datetimeToLocaleFormatString(new Date(), DateFormat.MEDIUM, DateFormat.MEDIUM);
		bindData.put("@firetime", formatNormalDate);
		
		// A blank customer name is stored as "" so the placeholder prints blank.
		String customername = orderCheck.getOrderH().getCustomerName();
		
		if(StringUtils.isEmpty(customername))
		{
			customername = "";
		}
		
		bindData.put("@customername", customername);

		// CF121 data20 supplies the footer text. A missing CF121 row throws NullPointerException
		// here.
		String footer = _basBL.getBasDByBasId("CF121").getData20();

		// Fixed English agreement line, printed under the card payment on every order receipt.
		String agreementText = "I agree to pay above total amount according to card issuer agreement (Merchant agreement if credit voucher)";
		bindData.put("@agreementtext", agreementText);
		bindData.put("@footer", footer);

		return  bindData;
	}

	public Map<String, Object> createBindData(SaleCheck saleCheck) throws Exception {
		// Sale receipt map. Every stored sale item and payment is copied into new OrderItem and
		// OrderAC objects, so the order templates can print a completed sale. Unlike the order
		// version, there is no "isNewOrder", no "@tip" and no "@ordertime", and the sale itself is
		// not modified apart from the payment list reset.
		Map<String, Object> bindData = new HashMap<>();
		BasBL _basBL = BasBL.getInstance();

		// Same CF100 store lookup and four-line address assembly as the order receipt.
		BasD storeInfo = _basBL.getBasDByBasId("CF100");
		bindData.put("@companyname", storeInfo.getData1());

		bindData.put("@duplicate", saleCheck.isDuplicate() ? "Duplicate" : "" );

		//주소생산
		String state1 = storeInfo.getData4();
		String state2 = String.format("%s %s %s",
				storeInfo.getData11(),
				storeInfo.getData12(),
				storeInfo.getData5());
		String state3 = storeInfo.getData6();
		String state4 = storeInfo.getData8();
		if( StringUtils.isEmpty( state1 ) ){
			state1 = "";
		}
		state2 = state2.replace("null", "");
		if( StringUtils.isEmpty( state2 ) ){
			state2 = "";
		}

		if( StringUtils.isEmpty( state3 ) ){
			state3 = "";
		}

		if( StringUtils.isEmpty( state4 ) ){
			state4 = "";
		}

		String companyaddress = state1.concat("\n")
				.concat(state2).concat("\n")
				.concat(state3).concat("\n")
				.concat(state4);
		bindData.put("@companyaddress", companyaddress);

		// checkLink is split at position 8: the first eight characters are hdate and the rest is
		// hno. A checkLink shorter than 8 characters throws, and a null checkLink throws
		// NullPointerException.
		String hdate = saleCheck.getSaleH().getCheckLink().substring(0, 8);
		String hno = saleCheck.getSaleH().getCheckLink().substring(8);
		String receiptNumber = new StringBuilder(String.valueOf(hdate)).append("_").append(hno).toString();
		bindData.put("@receiptnumber", receiptNumber);

		String stationid = DefaultActivity.POS_CODE;
		bindData.put("@stationid", stationid);
		bindData.put("@checknumber", receiptNumber);
		bindData.put("@receiptname", "Sale");
		// Same section rule as the order receipt: BS102/BS103 give "Service", BS104 gives "Eat
		// in", and anything else gives the tab name when a tab is set.
		String tablename = "Service";
		if (saleCheck.getBusiSection().equals("BS102") ||
				saleCheck.getBusiSection().equals("BS103")) {
			tablename = "Service";
		} else if (saleCheck.getBusiSection().equals("BS104")) {
			tablename = "Eat in";
		} else {
			if (saleCheck.getSaleH().getTab() != null) {
				tablename = saleCheck.getSaleH().getTab().getName();
			}
		}
		bindData.put("@tablename", tablename);
		bindData.put("@servername", saleCheck.getSaleH().getServingEmpInfo().getName0());

		List<OrderItem> orderItemList = new ArrayList<>();
		List<SaleItem> saleItemList = saleCheck.getCurrentSaleItemList();

		// Each sale item is copied field by field into a fresh OrderItem that is never stored.
		// hdate and hno come from checkLink, not from the sale item, so they match the printed
		// receipt number.
		for (SaleItem saleItem : saleItemList) {

			OrderItem orderItem = new OrderItem();
			orderItem.setHdate(hdate);
			orderItem.setHno(hno);
			orderItem.setPosCode(saleItem.getPosCode());
			orderItem.setSno(saleItem.getSno());
			orderItem.setSetitemSno(saleItem.getSetitemSno());
			orderItem.setItemCode(saleItem.getItemCode());

			orderItem.setItemName(saleItem.getItemName());
			orderItem.setSetitemcode(saleItem.getSetItemCode());
			orderItem.setQty(saleItem.getQty());
			orderItem.setPrice(saleItem.getPrice());
			orderItem.setSetitemAddPrice(saleItem.getSetItemAddPrice());
			orderItem.setModifierAddPrice(saleItem.getModifierAddPrice());
			orderItem.setAmt(saleItem.getAmt());
			orderItem.setTax0(saleItem.getTax0());
			orderItem.setTax1(saleItem.getTax1());
			orderItem.setTax2(saleItem.getTax2());

			orderItem.setDcName(saleItem.getDcName());
			orderItem.setDiscountSection(saleItem.getDiscountSection());
			orderItem.setDiscountType(saleItem.getDiscountType());
			orderItem.setDiscountAmt(saleItem.getDiscountAmt());
			orderItem.setOrderDiscount(saleItem.getOrderDiscount());

			orderItem.setSprice(saleItem.getSprice());
			orderItem.setCancelSno(saleItem.getCancelSno());
			orderItem.setCancelReason(saleItem.getCancelReason());
			orderItem.setCancelEmp(saleItem.getCancelEmp());
			orderItem.setModDate(saleItem.getModDate());
			orderItem.setModEmp(saleItem.getModEmp());

			// Set-menu children are copied with the same keys and amounts, without dcName, sprice
			// or mod fields. A null child list would throw in the for-each.
			List<SetmenuSaleItem> setmenuSaleItemList = saleItem.getSetmenuSaleItemList();
			for (SetmenuSaleItem setmenuSaleItem : setmenuSaleItemList) {
				SetmenuOrderItem setmenuOrderItem = new SetmenuOrderItem();
				setmenuOrderItem.setHdate(hdate);
				setmenuOrderItem.setHno(hno);
				setmenuOrderItem.setSno(setmenuSaleItem.getSno());
				setmenuOrderItem.setSetitemSno(setmenuSaleItem.getSetitemSno());
				setmenuOrderItem.setPosCode(setmenuSaleItem.getPosCode());
				setmenuOrderItem.setItemCode(setmenuSaleItem.getItemCode());

				setmenuOrderItem.setItemName(setmenuSaleItem.getItemName());
				setmenuOrderItem.setSetitemcode(setmenuSaleItem.getSetItemCode());
				setmenuOrderItem.setQty(setmenuSaleItem.getQty());
				setmenuOrderItem.setPrice(setmenuSaleItem.getPrice());
				setmenuOrderItem.setSetitemAddPrice(setmenuSaleItem.getSetItemAddPrice());
				setmenuOrderItem.setModifierAddPrice(setmenuSaleItem.getModifierAddPrice());
				setmenuOrderItem.setAmt(setmenuSaleItem.getAmt());
				setmenuOrderItem.setTax0(setmenuSaleItem.getTax0());
				setmenuOrderItem.setTax1(setmenuSaleItem.getTax1());
				setmenuOrderItem.setTax2(setmenuSaleItem.getTax2());

				setmenuOrderItem.setDiscountSection(setmenuSaleItem.getDiscountSection());
				setmenuOrderItem.setDiscountType(setmenuSaleItem.getDiscountType());
				setmenuOrderItem.setDiscountAmt(setmenuSaleItem.getDiscountAmt());
				setmenuOrderItem.setOrderDiscount(setmenuSaleItem.getOrderDiscount());

				setmenuOrderItem.setCancelSno(setmenuSaleItem.getCancelSno());
				setmenuOrderItem.setCancelReason(setmenuSaleItem.getCancelReason());
				setmenuOrderItem.setCancelEmp(setmenuSaleItem.getCancelEmp());

				orderItem.addSetmenuOrderItem(setmenuOrderItem);
			}

			List<SaleModifier> saleModifierList = saleItem.getSaleModifiers();
			// Each modifier copy gets the DAO session attached, so lazy getters on OrderModifier
			// can reach the database. hdate is taken from the sale modifier while hno comes from
			// checkLink.
			for (SaleModifier saleModifier : saleModifierList) {
				OrderModifier orderModifier = new OrderModifier();
				orderModifier.__setDaoSession(_basBL.daoSession);
				orderModifier.setHdate(saleModifier.getHdate());
				orderModifier.setHno(hno);
				orderModifier.setSno( saleModifier.getSno());
				orderModifier.setSetitemSno( saleModifier.getSetitemSno());
				orderModifier.setTno( saleModifier.getTno());
				orderModifier.setName( saleModifier.getName());
				orderModifier.setModifierGrpCode( saleModifier.getModifierGrpCode());
				orderModifier.setModifierEntityCode( saleModifier.getModifierEntityCode());
				orderModifier.setAddSection( saleModifier.getAddSection());
				orderModifier.setAddPrice( saleModifier.getAddPrice());

				orderItem.addModifiermenuOrderItem(orderModifier);
			}

			SaleFlexgift saleFlexgift = saleItem.getSaleFlexgiftInfo();

			// Gift card info is copied only when the sale item has one. Balances, approval number,
			// reference and status are carried over for the receipt lines.
			if(saleFlexgift != null)
			{
				OrderFlexgift orderFlexgift = new OrderFlexgift();
				orderFlexgift.setHdate(saleFlexgift.getHdate());
				orderFlexgift.setHno(hno);
				orderFlexgift.setSno(saleFlexgift.getSno());
				orderFlexgift.setSetitemSno(saleFlexgift.getSetitemSno());
				orderFlexgift.setCardnum(saleFlexgift.getCardnum());
				orderFlexgift.setAmountBalance(saleFlexgift.getAmountBalance());
				orderFlexgift.setAppno(saleFlexgift.getAppno());
				orderFlexgift.setExtData(saleFlexgift.getExtData());
				orderFlexgift.setPointBalance(saleFlexgift.getPointBalance()); // point balance
				orderFlexgift.setChangePoint(saleFlexgift.getChangePoint());
				orderFlexgift.setRefNo(saleFlexgift.getRefNo()); // ref
				orderFlexgift.setAccessCode(saleFlexgift.getAccessCode());
				orderFlexgift.setStatus(saleFlexgift.getStatus());

				orderItem.setOrderFlexgiftInfo(orderFlexgift);
			}

			SalePackageCoupon salePackageCoupon = saleItem.getSalePackageCouponInfo();
			// A package coupon is copied only when present, with the coupon number and package
			// item code.
			if(salePackageCoupon != null)
			{
				OrderPackageCoupon orderPackageCoupon = new OrderPackageCoupon();
				orderPackageCoupon.setHdate(salePackageCoupon.getHdate());
				orderPackageCoupon.setHno(hno);
				orderPackageCoupon.setSno(salePackageCoupon.getSno());
				orderPackageCoupon.setSetitemSno(salePackageCoupon.getSetitemSno());
				orderPackageCoupon.setCouponNo(salePackageCoupon.getCouponNo());
				orderPackageCoupon.setPackageItemCode(salePackageCoupon.getPackageItemCode());

				orderItem.setOrderPackageCouponInfo(orderPackageCoupon);
			}

			//커미션
			List<SaleItemCommission> salecommissionList = saleItem.getSaleItemCommissions();
			List<OrderItemCommission> ordercommissionList = new ArrayList<>();
			// The commission list is attached only when the sale item has one. With null, the
			// OrderItem keeps whatever commission list it starts with.
			if(salecommissionList != null)
			{
				for(SaleItemCommission salecommission : salecommissionList)
				{
					OrderItemCommission orderitemcomission = new OrderItemCommission();

					orderitemcomission.setHdate(salecommission.getHdate());
					orderitemcomission.setSno(salecommission.getSno());
					orderitemcomission.setCommissionAmount(salecommission.getCommissionAmount());
					orderitemcomission.setCommissionChargeAmount(salecommission.getCommissionChargeAmount());
					orderitemcomission.setCommissionRate(salecommission.getCommissionRate());
					orderitemcomission.setCommissionType(salecommission.getCommissionType());
					orderitemcomission.setEmpCode(salecommission.getEmpCode());
					orderitemcomission.setEmpInfo(salecommission.getEmp());
					orderitemcomission.setSeq(salecommission.getSeq());
					orderitemcomission.setEmpInfo(salecommission.getEmp());
					orderitemcomission.setSetitemSno(salecommission.getSetitemSno());

					ordercommissionList.add(orderitemcomission);
				}

				orderItem.setOrderItemCommissionList(ordercommissionList);
			}

			orderItemList.add(orderItem);
		}

		bindData.put("itemlist", orderItemList);

		// Resets the header's payment list so the following getSaleACs rebuilds it from stored
		// data rather than an earlier copy.
		saleCheck.getSaleH().resetSaleACs();
		List<OrderAC> orderACList = new ArrayList<>();
		List<SaleAC> saleACList = saleCheck.getSaleH().getSaleACs();
		// Each stored payment becomes an OrderAC with hno from checkLink, so the payment lines
		// carry the same check number as the items.
		for (SaleAC saleAC : saleACList) {
			OrderAC orderAC = new OrderAC();
			orderAC.setHdate( saleAC.getHdate());
			orderAC.setHno( hno );
			orderAC.setSno(saleAC.getSno());
			orderAC.setPosCode(saleAC.getPosCode());

			orderAC.setCashdrawSection( saleAC.getCashdrawSection());
			orderAC.setPaymentSection( saleAC.getPaymentSection());
			orderAC.setIdtype( saleAC.getIdtype());
			orderAC.setIdstr( saleAC.getIdstr());
			orderAC.setAppType( saleAC.getAppType());

			orderAC.setAppNum( saleAC.getAppNum() );
			orderAC.setAppDate( saleAC.getAppDate());
			orderAC.setPayamt( saleAC.getPayamt());
			orderAC.setExpdate( saleAC.getExpdate());
			orderAC.setInmm( saleAC.getInmm());

			orderAC.setCardname( saleAC.getCardname());
			orderAC.setCardCompanySection( saleAC.getCardCompanySection());
			orderAC.setCardCompanyName( saleAC.getCardCompanyName());
			orderAC.setCardCompanyNo( saleAC.getCardCompanyNo());
			orderAC.setInCode( saleAC.getInCode());

			orderAC.setInName( saleAC.getInName());
			orderAC.setCardswip( saleAC.getCardswip());
			orderAC.setPretip( saleAC.getPretip());
			orderAC.setCancelSno( saleAC.getCancelSno());
			orderAC.setCancelEmp( saleAC.getCancelEmp());

			orderAC.setModDate( saleAC.getModDate());
			orderAC.setModEmp( saleAC.getModEmp());

			// Payment detail is copied only when the stored detail exists. The four key fields are
			// set before createId is called.
			if (saleAC.getSaleACDetailInfo() != null) {
				SaleACDetail saleACDetail = saleAC.getSaleACDetailInfo();

				OrderACDetail orderACDetail = new OrderACDetail();
				orderACDetail.setHdate(orderAC.getHdate());
				orderACDetail.setHno(orderAC.getHno());
				orderACDetail.setPosCode(orderAC.getPosCode());
				orderACDetail.setSno(orderAC.getSno());
				orderACDetail.createId();

				//아이템 디테일 값 설정
				orderACDetail.setData0(saleACDetail.getData0());
				orderACDetail.setData1(saleACDetail.getData1());
				orderACDetail.setData2(saleACDetail.getData2());
				orderACDetail.setData3(saleACDetail.getData3());
				orderACDetail.setData4(saleACDetail.getData4());
				orderACDetail.setData5(saleACDetail.getData5());
				orderACDetail.setData6(saleACDetail.getData6());
				orderACDetail.setData7(saleACDetail.getData7());
				orderACDetail.setData8(saleACDetail.getData8());
				orderACDetail.setData9(saleACDetail.getData9());

				orderAC.setOrderACDetailInfo(orderACDetail);
			}
			orderACList.add(orderAC);

		}
		bindData.put("orderaclist", orderACList);

		// Here @orderamount and @amountdue both come from totalDue, unlike the order receipt,
		// where @amountdue uses totalAmount.
		bindData.put("@orderamount", defaultApp.cultureMng.currencyFormatWithoutSymbol(saleCheck.getTotalDue()));
		bindData.put("@subtotal", defaultApp.cultureMng.currencyFormatWithoutSymbol(saleCheck.getSaleAmount()));

		// Zero and null pretips both leave "@pretip" out of the map.
		Double lastPretip = saleCheck.getSaleH().getPretip();
		if (lastPretip != null && lastPretip.compareTo(0.0) == 0){
			lastPretip = null;
		}
		if (lastPretip != null){
			bindData.put("@pretip", defaultApp.cultureMng.currencyFormatWithoutSymbol(lastPretip));
		}

		bindData.put("@tax", defaultApp.cultureMng.currencyFormatWithoutSymbol(saleCheck.getTotalTax()));
		bindData.put("@amountdue", defaultApp.cultureMng.currencyFormatWithoutSymbol(saleCheck.getTotalDue()));
		// Same discount rule as the order receipt: only a positive total adds lines, and the first
		// header discount names the type.
		if (saleCheck.getTotalDiscount() > 0){
			bindData.put("@totaldiscount", defaultApp.cultureMng.currencyFormatWithoutSymbol(saleCheck.getTotalDiscount()));
			bindData.put("@dcamt", defaultApp.cultureMng.currencyFormatWithoutSymbol(new MonetaryCalculator(saleCheck.getTotalDiscount()).multiply(-1.0).getValue()));

			List<SaleDiscount> orDiscounList = saleCheck.getSaleH().getSaleDiscounts();

			String discountSect = orDiscounList.get(0).getDiscountSection();
			Double  discountRate = orDiscounList.get(0).getDiscountRate();

			bindData.put("@dctype", makeDCType(discountSect,discountRate));
		}

		// @charge is null when nothing is due, so the template can hide it.
		String charge = null;
		charge = defaultApp.cultureMng.currencyFormatWithoutSymbol(saleCheck.getTotalDue());
		if (saleCheck.getTotalDue() <= 0) charge = null;
		bindData.put("@charge", charge);
		bindData.put("@remainingbalance", saleCheck.getBalance());

		// @paymenttime and @datetime both come from the sale header's registration time, not from
		// the current clock.
		String formatNormalDate = defaultApp.cultureMng.datetimeToLocaleFormatString(saleCheck.getSaleH().getRegDate(), DateFormat.MEDIUM, DateFormat.MEDIUM);
		bindData.put("@paymenttime", formatNormalDate);
		formatNormalDate = defaultApp.cultureMng.datetimeToLocaleFormatString(saleCheck.getSaleH().getRegDate(), DateFormat.MEDIUM, DateFormat.MEDIUM);
		bindData.put("@datetime", formatNormalDate);

		// "@customername" is put as "" only when a customer code exists. Otherwise the key is
		// absent from the map.
		if(!StringUtils.isEmpty(saleCheck.getSaleH().getCustomerCode())){
			bindData.put("@customername", "");
		}

		// Footer text from CF121 data20.
		String footer = _basBL.getBasDByBasId("CF121").getData20();

		bindData.put("@footer", footer);

		return  bindData;
	}

	/*
	 * 단일 결제 수단(saleAc)에 대한 영수증 데이터
	 */
	public Map<String, Object> createBindData(SaleCheck saleCheck , SaleAC saleAc) throws Exception {
		// Receipt for one payment of a sale. Items are copied as in the full sale receipt, but
		// "orderaclist" holds only the given payment, and the receipt name comes from lang text
		// 6072.
		Map<String, Object> bindData = new HashMap<>();
		BasBL _basBL = BasBL.getInstance();

		// Same CF100 store lookup and four-line address assembly as the other receipts.
		BasD storeInfo = _basBL.getBasDByBasId("CF100");
		bindData.put("@companyname", storeInfo.getData1());

		bindData.put("@duplicate", saleCheck.isDuplicate() ? "Duplicate" : "" );

		//주소생산
		String state1 = storeInfo.getData4();
		String state2 = String.format("%s %s %s",
				storeInfo.getData11(),
				storeInfo.getData12(),
				storeInfo.getData5());
		String state3 = storeInfo.getData6();
		String state4 = storeInfo.getData8();
		if( StringUtils.isEmpty( state1 ) ){
			state1 = "";
		}
		state2 = state2.replace("null", "");
		if( StringUtils.isEmpty( state2 ) ){
			state2 = "";
		}

		if( StringUtils.isEmpty( state3 ) ){
			state3 = "";
		}

		if( StringUtils.isEmpty( state4 ) ){
			state4 = "";
		}

		String companyaddress = state1.concat("\n")
				.concat(state2).concat("\n")
				.concat(state3).concat("\n")
				.concat(state4);
		bindData.put("@companyaddress", companyaddress);

		// Splits checkLink at position 8 into hdate and hno, as in the full sale receipt, and
		// throws if it is shorter.
		String hdate = saleCheck.getSaleH().getCheckLink().substring(0, 8);
		String hno = saleCheck.getSaleH().getCheckLink().substring(8);
		String receiptNumber = new StringBuilder(String.valueOf(hdate)).append("_").append(hno).toString();

		bindData.put("@receiptnumber", receiptNumber);

		// For payment sections PY103 and PY105 only, the CF130 row adds "@corporateid" (data11)
		// and "@branchid" (data12). Other payments leave both keys out.
		if("PY103".equals( saleAc.getPaymentSection() ) || "PY105".equals( saleAc.getPaymentSection() ) ){
			BasD basD = defaultApp.basBL.getBasDByBasId("CF130");

			String corporateid = basD.getData11();
			String branchid = basD.getData12();

			bindData.put("@corporateid", corporateid);
			bindData.put("@branchid", branchid);
		}

		String stationid = DefaultActivity.POS_CODE;
		bindData.put("@stationid", stationid);
		bindData.put("@checknumber", receiptNumber);
		// The receipt name is localized here, while the other receipts use fixed English words.
		bindData.put("@receiptname", defaultApp.lang.get(6072) );
		String tablename = "Service";
		if (saleCheck.getBusiSection().equals("BS102") ||
				saleCheck.getBusiSection().equals("BS103")) {
			tablename = "Service";
		} else if (saleCheck.getBusiSection().equals("BS104")) {
			tablename = "Eat in";
		} else {
			if (saleCheck.getSaleH().getTab() != null) {
				tablename = saleCheck.getSaleH().getTab().getName();
			}
		}
		bindData.put("@tablename", tablename);
		bindData.put("@servername", saleCheck.getSaleH().getServingEmpInfo().getName0());

		List<OrderItem> orderItemList = new ArrayList<>();
		List<SaleItem> saleItemList = saleCheck.getCurrentSaleItemList();

		// Item copying matches the full sale receipt: fresh OrderItems carry the checkLink hdate
		// and hno along with their set-menu children, modifiers, gift card, coupon and
		// commissions.
		for (SaleItem saleItem : saleItemList) {

			OrderItem orderItem = new OrderItem();
			orderItem.setHdate(hdate);
			orderItem.setHno(hno);
			orderItem.setPosCode(saleItem.getPosCode());
			orderItem.setSno(saleItem.getSno());
			orderItem.setSetitemSno(saleItem.getSetitemSno());
			orderItem.setItemCode(saleItem.getItemCode());

			orderItem.setItemName(saleItem.getItemName());
			orderItem.setSetitemcode(saleItem.getSetItemCode());
			orderItem.setQty(saleItem.getQty());
			orderItem.setPrice(saleItem.getPrice());
			orderItem.setSetitemAddPrice(saleItem.getSetItemAddPrice());
			orderItem.setModifierAddPrice(saleItem.getModifierAddPrice());
			orderItem.setAmt(saleItem.getAmt());
			orderItem.setTax0(saleItem.getTax0());
			orderItem.setTax1(saleItem.getTax1());
			orderItem.setTax2(saleItem.getTax2());

			orderItem.setDcName(saleItem.getDcName());
			orderItem.setDiscountSection(saleItem.getDiscountSection());
			orderItem.setDiscountType(saleItem.getDiscountType());
			orderItem.setDiscountAmt(saleItem.getDiscountAmt());
			orderItem.setOrderDiscount(saleItem.getOrderDiscount());

			orderItem.setSprice(saleItem.getSprice());
			orderItem.setCancelSno(saleItem.getCancelSno());
			orderItem.setCancelReason(saleItem.getCancelReason());
			orderItem.setCancelEmp(saleItem.getCancelEmp());
			orderItem.setModDate(saleItem.getModDate());
			orderItem.setModEmp(saleItem.getModEmp());

			List<SetmenuSaleItem> setmenuSaleItemList = saleItem.getSetmenuSaleItemList();
			for (SetmenuSaleItem setmenuSaleItem : setmenuSaleItemList) {
				SetmenuOrderItem setmenuOrderItem = new SetmenuOrderItem();
				setmenuOrderItem.setHdate(hdate);
				setmenuOrderItem.setHno(hno);
				setmenuOrderItem.setSno(setmenuSaleItem.getSno());
				setmenuOrderItem.setSetitemSno(setmenuSaleItem.getSetitemSno());
				setmenuOrderItem.setPosCode(setmenuSaleItem.getPosCode());
				setmenuOrderItem.setItemCode(setmenuSaleItem.getItemCode());

				setmenuOrderItem.setItemName(setmenuSaleItem.getItemName());
				setmenuOrderItem.setSetitemcode(setmenuSaleItem.getSetItemCode());
				setmenuOrderItem.setQty(setmenuSaleItem.getQty());
				setmenuOrderItem.setPrice(setmenuSaleItem.getPrice());
				setmenuOrderItem.setSetitemAddPrice(setmenuSaleItem.getSetItemAddPrice());
				setmenuOrderItem.setModifierAddPrice(setmenuSaleItem.getModifierAddPrice());
				setmenuOrderItem.setAmt(setmenuSaleItem.getAmt());
				setmenuOrderItem.setTax0(setmenuSaleItem.getTax0());
				setmenuOrderItem.setTax1(setmenuSaleItem.getTax1());
				setmenuOrderItem.setTax2(setmenuSaleItem.getTax2());

				setmenuOrderItem.setDiscountSection(setmenuSaleItem.getDiscountSection());
				setmenuOrderItem.setDiscountType(setmenuSaleItem.getDiscountType());
				setmenuOrderItem.setDiscountAmt(setmenuSaleItem.getDiscountAmt());
				setmenuOrderItem.setOrderDiscount(setmenuSaleItem.getOrderDiscount());

				setmenuOrderItem.setCancelSno(setmenuSaleItem.getCancelSno());
				setmenuOrderItem.setCancelReason(setmenuSaleItem.getCancelReason());
				setmenuOrderItem.setCancelEmp(setmenuSaleItem.getCancelEmp());

				orderItem.addSetmenuOrderItem(setmenuOrderItem);
			}

			// Modifier copies get the DAO session so their lazy lookups work outside a stored
			// order.
			List<SaleModifier> saleModifierList = saleItem.getSaleModifiers();
			for (SaleModifier saleModifier : saleModifierList) {
				OrderModifier orderModifier = new OrderModifier();
				orderModifier.__setDaoSession(_basBL.daoSession);
				orderModifier.setHdate(saleModifier.getHdate());
				orderModifier.setHno(hno);
				orderModifier.setSno( saleModifier.getSno());
				orderModifier.setSetitemSno( saleModifier.getSetitemSno());
				orderModifier.setTno( saleModifier.getTno());
				orderModifier.setName( saleModifier.getName());
				orderModifier.setModifierGrpCode( saleModifier.getModifierGrpCode());
				orderModifier.setModifierEntityCode( saleModifier.getModifierEntityCode());
				orderModifier.setAddSection( saleModifier.getAddSection());
				orderModifier.setAddPrice( saleModifier.getAddPrice());

				orderItem.addModifiermenuOrderItem(orderModifier);
			}

			SaleFlexgift saleFlexgift = saleItem.getSaleFlexgiftInfo();

			if(saleFlexgift != null)
			{
				OrderFlexgift orderFlexgift = new OrderFlexgift();
				orderFlexgift.setHdate(saleFlexgift.getHdate());
				orderFlexgift.setHno(hno);
				orderFlexgift.setSno(saleFlexgift.getSno());
				orderFlexgift.setSetitemSno(saleFlexgift.getSetitemSno());
				orderFlexgift.setCardnum(saleFlexgift.getCardnum());
				orderFlexgift.setAmountBalance(saleFlexgift.getAmountBalance());
				orderFlexgift.setAppno(saleFlexgift.getAppno());
				orderFlexgift.setExtData(saleFlexgift.getExtData());
				orderFlexgift.setPointBalance(saleFlexgift.getPointBalance()); // point balance
				orderFlexgift.setChangePoint(saleFlexgift.getChangePoint());
				orderFlexgift.setRefNo(saleFlexgift.getRefNo()); // ref
				orderFlexgift.setAccessCode(saleFlexgift.getAccessCode());
				orderFlexgift.setStatus(saleFlexgift.getStatus());

				orderItem.setOrderFlexgiftInfo(orderFlexgift);
			}

			SalePackageCoupon salePackageCoupon = saleItem.getSalePackageCouponInfo();
			if(salePackageCoupon != null)
			{
				OrderPackageCoupon orderPackageCoupon = new OrderPackageCoupon();
				orderPackageCoupon.setHdate(salePackageCoupon.getHdate());
				orderPackageCoupon.setHno(hno);
				orderPackageCoupon.setSno(salePackageCoupon.getSno());
				orderPackageCoupon.setSetitemSno(salePackageCoupon.getSetitemSno());
				orderPackageCoupon.setCouponNo(salePackageCoupon.getCouponNo());
				orderPackageCoupon.setPackageItemCode(salePackageCoupon.getPackageItemCode());

				orderItem.setOrderPackageCouponInfo(orderPackageCoupon);
			}

			//커미션
			List<SaleItemCommission> salecommissionList = saleItem.getSaleItemCommissions();
			List<OrderItemCommission> ordercommissionList = new ArrayList<>();
			if(salecommissionList != null)
			{
				for(SaleItemCommission salecommission : salecommissionList)
				{
					OrderItemCommission orderitemcomission = new OrderItemCommission();

					orderitemcomission.setHdate(salecommission.getHdate());
					orderitemcomission.setSno(salecommission.getSno());
					orderitemcomission.setCommissionAmount(salecommission.getCommissionAmount());
					orderitemcomission.setCommissionChargeAmount(salecommission.getCommissionChargeAmount());
					orderitemcomission.setCommissionRate(salecommission.getCommissionRate());
					orderitemcomission.setCommissionType(salecommission.getCommissionType());
					orderitemcomission.setEmpCode(salecommission.getEmpCode());
					orderitemcomission.setEmpInfo(salecommission.getEmp());
					orderitemcomission.setSeq(salecommission.getSeq());
					orderitemcomission.setEmpInfo(salecommission.getEmp());
					orderitemcomission.setSetitemSno(salecommission.getSetitemSno());

					ordercommissionList.add(orderitemcomission);
				}

				orderItem.setOrderItemCommissionList(ordercommissionList);
			}

			orderItemList.add(orderItem);
		}

		bindData.put("itemlist", orderItemList);

		// Only the single given payment is mapped below; the header's payment list is reset here
		// as in the full sale receipt.
		saleCheck.getSaleH().resetSaleACs();
		List<OrderAC> orderACList = new ArrayList<>();

		// A one-element list keeps the copy loop identical to the multi-payment version.
		List<SaleAC> saleACList = new ArrayList<>();
		saleACList.add( saleAc );

		for (SaleAC saleAC : saleACList) {
			OrderAC orderAC = new OrderAC();
			orderAC.setHdate( saleAC.getHdate());
			orderAC.setHno( hno );
			orderAC.setSno(saleAC.getSno());
			orderAC.setPosCode(saleAC.getPosCode());

			orderAC.setCashdrawSection( saleAC.getCashdrawSection());
			orderAC.setPaymentSection( saleAC.getPaymentSection());
			orderAC.setIdtype( saleAC.getIdtype());
			orderAC.setIdstr( saleAC.getIdstr());
			orderAC.setAppType( saleAC.getAppType());

			orderAC.setAppNum( saleAC.getAppNum() );
			orderAC.setAppDate( saleAC.getAppDate());
			orderAC.setPayamt( saleAC.getPayamt());
			orderAC.setExpdate( saleAC.getExpdate());
			orderAC.setInmm( saleAC.getInmm());

			orderAC.setCardname( saleAC.getCardname());
			orderAC.setCardCompanySection( saleAC.getCardCompanySection());
			orderAC.setCardCompanyName( saleAC.getCardCompanyName());
			orderAC.setCardCompanyNo( saleAC.getCardCompanyNo());
			orderAC.setInCode( saleAC.getInCode());

			orderAC.setInName( saleAC.getInName());
			orderAC.setCardswip( saleAC.getCardswip());
			orderAC.setPretip( saleAC.getPretip());
			orderAC.setCancelSno( saleAC.getCancelSno());
			orderAC.setCancelEmp( saleAC.getCancelEmp());

			orderAC.setModDate( saleAC.getModDate());
			orderAC.setModEmp( saleAC.getModEmp());

			// Detail is taken from the stored SaleACDetailInfo only. The key fields are filled
			// before createId.
			if (saleAC.getSaleACDetailInfo() != null) {
				SaleACDetail saleACDetail = saleAC.getSaleACDetailInfo();

				OrderACDetail orderACDetail = new OrderACDetail();
				orderACDetail.setHdate(orderAC.getHdate());
				orderACDetail.setHno(orderAC.getHno());
				orderACDetail.setPosCode(orderAC.getPosCode());
				orderACDetail.setSno(orderAC.getSno());
				orderACDetail.createId();

				//아이템 디테일 값 설정
				orderACDetail.setData0(saleACDetail.getData0());
				orderACDetail.setData1(saleACDetail.getData1());
				orderACDetail.setData2(saleACDetail.getData2());
				orderACDetail.setData3(saleACDetail.getData3());
				orderACDetail.setData4(saleACDetail.getData4());
				orderACDetail.setData5(saleACDetail.getData5());
				orderACDetail.setData6(saleACDetail.getData6());
				orderACDetail.setData7(saleACDetail.getData7());
				orderACDetail.setData8(saleACDetail.getData8());
				orderACDetail.setData9(saleACDetail.getData9());
				orderAC.setOrderACDetailInfo(orderACDetail);
			}
			orderACList.add(orderAC);
		}
		bindData.put("orderaclist", orderACList);

		// Totals cover the whole sale, not just this payment: @orderamount and @amountdue are both
		// totalDue.
		bindData.put("@orderamount", defaultApp.cultureMng.currencyFormatWithoutSymbol(saleCheck.getTotalDue()));
		bindData.put("@subtotal", defaultApp.cultureMng.currencyFormatWithoutSymbol(saleCheck.getSaleAmount()));

		Double lastPretip = saleCheck.getSaleH().getPretip();
		if (lastPretip != null && lastPretip.compareTo(0.0) == 0){
			lastPretip = null;
		}
		if (lastPretip != null){
			bindData.put("@pretip", defaultApp.cultureMng.currencyFormatWithoutSymbol(lastPretip));
		}

		bindData.put("@tax", defaultApp.cultureMng.currencyFormatWithoutSymbol(saleCheck.getTotalTax()));
		bindData.put("@amountdue", defaultApp.cultureMng.currencyFormatWithoutSymbol(saleCheck.getTotalDue()));

		// Discount lines appear only for a positive total, labelled from the first header
		// discount.
		if (saleCheck.getTotalDiscount() > 0){
			bindData.put("@totaldiscount", defaultApp.cultureMng.currencyFormatWithoutSymbol(saleCheck.getTotalDiscount()));
			bindData.put("@dcamt", defaultApp.cultureMng.currencyFormatWithoutSymbol(new MonetaryCalculator(saleCheck.getTotalDiscount()).multiply(-1.0).getValue()));

			List<SaleDiscount> orDiscounList = saleCheck.getSaleH().getSaleDiscounts();

			String discountSect = orDiscounList.get(0).getDiscountSection();
			Double  discountRate = orDiscounList.get(0).getDiscountRate();

			bindData.put("@dctype", makeDCType(discountSect,discountRate));
		}

		// @charge is null when totalDue is zero or below.
		String charge = null;
		charge = defaultApp.cultureMng.currencyFormatWithoutSymbol(saleCheck.getTotalDue());
		if (saleCheck.getTotalDue() <= 0) charge = null;
		bindData.put("@charge", charge);
		bindData.put("@remainingbalance", saleCheck.getBalance());

		String formatNormalDate = defaultApp.cultureMng.datetimeToLocaleFormatString(saleCheck.getSaleH().getRegDate(), DateFormat.MEDIUM, DateFormat.MEDIUM);
		bindData.put("@paymenttime", formatNormalDate);
		formatNormalDate = defaultApp.cultureMng.datetimeToLocaleFormatString(saleCheck.getSaleH().getRegDate(), DateFormat.MEDIUM, DateFormat.MEDIUM);
		bindData.put("@datetime", formatNormalDate);

		// As in the full sale receipt, "@customername" is put as "" only when a customer code is
		// set.
		if(!StringUtils.isEmpty(saleCheck.getSaleH().getCustomerCode())){
			bindData.put("@customername", "");
		}

		String footer = _basBL.getBasDByBasId("CF121").getData20();

		// This variant adds the fixed agreement line, which the full sale receipt does not.
		String agreementText = "I agree to pay above total amount according to card issuer agreement (Merchant agreement if credit voucher)";
		bindData.put("@agreementtext", agreementText);
		bindData.put("@footer", footer);
		return  bindData;
	}

	public Map<String, Object> createBindDataForRefund(SaleCheck saleCheck) throws Exception {
		// Refund receipt map. Item money fields and totals are negated for printing, and payments
		// come from the sale's new (not yet stored) payment list. There is no "@charge",
		// "@paymenttime" or "@remainingbalance".
		Map<String, Object> bindData = new HashMap<>();
		BasBL _basBL = BasBL.getInstance();

		// Same CF100 store lookup and four-line address assembly.
		BasD storeInfo = _basBL.getBasDByBasId("CF100");
		bindData.put("@companyname", storeInfo.getData1());

		bindData.put("@duplicate", saleCheck.isDuplicate() ? "Duplicate" : "" );

		//주소생산
		String state1 = storeInfo.getData4();
		String state2 = String.format("%s %s %s",
				storeInfo.getData11(),
				storeInfo.getData12(),
				storeInfo.getData5());
		String state3 = storeInfo.getData6();
		String state4 = storeInfo.getData8();
		if( StringUtils.isEmpty( state1 ) ){
			state1 = "";
		}
		state2 = state2.replace("null", "");
		if( StringUtils.isEmpty( state2 ) ){
			state2 = "";
		}

		if( StringUtils.isEmpty( state3 ) ){
			state3 = "";
		}

		if( StringUtils.isEmpty( state4 ) ){
			state4 = "";
		}

		String companyaddress = state1.concat("\n")
				.concat(state2).concat("\n")
				.concat(state3).concat("\n")
				.concat(state4);
		bindData.put("@companyaddress", companyaddress);

		bindData.put("@receiptname", "Refund");

		String hdate = "";
		String hno = "";
		String receiptNumber = "";
		// A refund may have no checkLink. Then hdate, hno and the receipt number stay "" instead
		// of throwing, unlike the other sale receipts.
		if (saleCheck.getSaleH().getCheckLink() != null){
			hdate = saleCheck.getSaleH().getCheckLink().substring(0, 8);
			hno = saleCheck.getSaleH().getCheckLink().substring(8);
			receiptNumber = new StringBuilder(String.valueOf(hdate)).append("_").append(hno).toString();
		}
		bindData.put("@receiptnumber", receiptNumber);
		bindData.put("@checknumber", receiptNumber);
		String stationid = DefaultActivity.POS_CODE;
		bindData.put("@stationid",stationid);
		// Same BS102/BS103 to "Service", BS104 to "Eat in", otherwise tab-name rule.
		String tablename = "Service";
		if (saleCheck.getBusiSection().equals("BS102") ||
				saleCheck.getBusiSection().equals("BS103")) {
			tablename = "Service";
		} else if (saleCheck.getBusiSection().equals("BS104")) {
			tablename = "Eat in";
		} else {
			if (saleCheck.getSaleH().getTab() != null) {
				tablename = saleCheck.getSaleH().getTab().getName();
			}
		}
		bindData.put("@tablename", tablename);
		bindData.put("@servername", saleCheck.getSaleH().getServingEmpInfo().getName0());

		List<OrderItem> orderItemList = new ArrayList<>();
		List<SaleItem> saleItemList = saleCheck.getCurrentSaleItemList();

		for (SaleItem saleItem : saleItemList) {

			OrderItem orderItem = new OrderItem();
			orderItem.setHdate(hdate);
			orderItem.setHno(hno);
			orderItem.setPosCode(saleItem.getPosCode());
			orderItem.setSno(saleItem.getSno());
			orderItem.setSetitemSno(saleItem.getSetitemSno());
			orderItem.setItemCode(saleItem.getItemCode());

			orderItem.setItemName(saleItem.getItemName());
			orderItem.setSetitemcode(saleItem.getSetItemCode());
			// qty, price, amt, the three taxes, discountAmt and sprice are negated. Example: qty 1
			// and price 20.0 print as -1 and -20.0. Set-item and modifier add prices keep their
			// sign.
			orderItem.setQty(saleItem.getQty() * -1);
			orderItem.setPrice(saleItem.getPrice() * -1);
			orderItem.setSetitemAddPrice(saleItem.getSetItemAddPrice());
			orderItem.setModifierAddPrice(saleItem.getModifierAddPrice());
			orderItem.setAmt(saleItem.getAmt() * -1);
			orderItem.setTax0(saleItem.getTax0() * -1);
			orderItem.setTax1(saleItem.getTax1() * -1);
			orderItem.setTax2(saleItem.getTax2() * -1);

			orderItem.setDcName(saleItem.getDcName());
			orderItem.setDiscountSection(saleItem.getDiscountSection());
			orderItem.setDiscountType(saleItem.getDiscountType());
			orderItem.setDiscountAmt(saleItem.getDiscountAmt() * -1);
			orderItem.setOrderDiscount(saleItem.getOrderDiscount());

			orderItem.setSprice(saleItem.getSprice() * -1);
			orderItem.setCancelSno(saleItem.getCancelSno());
			orderItem.setCancelReason(saleItem.getCancelReason());
			orderItem.setCancelEmp(saleItem.getCancelEmp());
			orderItem.setModDate(saleItem.getModDate());
			orderItem.setModEmp(saleItem.getModEmp());

			// Set-menu children are copied without negation, so only the parent lines show refund
			// signs.
			List<SetmenuSaleItem> setmenuSaleItemList = saleItem.getSetmenuSaleItemList();
			for (SetmenuSaleItem setmenuSaleItem : setmenuSaleItemList) {
				SetmenuOrderItem setmenuOrderItem = new SetmenuOrderItem();
				setmenuOrderItem.setHdate(hdate);
				setmenuOrderItem.setHno(hno);
				setmenuOrderItem.setSno(setmenuSaleItem.getSno());
				setmenuOrderItem.setSetitemSno(setmenuSaleItem.getSetitemSno());
				setmenuOrderItem.setPosCode(setmenuSaleItem.getPosCode());
				setmenuOrderItem.setItemCode(setmenuSaleItem.getItemCode());

				setmenuOrderItem.setItemName(setmenuSaleItem.getItemName());
				setmenuOrderItem.setSetitemcode(setmenuSaleItem.getSetItemCode());
				setmenuOrderItem.setQty(setmenuSaleItem.getQty());
				setmenuOrderItem.setPrice(setmenuSaleItem.getPrice());
				setmenuOrderItem.setSetitemAddPrice(setmenuSaleItem.getSetItemAddPrice());
				setmenuOrderItem.setModifierAddPrice(setmenuSaleItem.getModifierAddPrice());
				setmenuOrderItem.setAmt(setmenuSaleItem.getAmt());
				setmenuOrderItem.setTax0(setmenuSaleItem.getTax0());
				setmenuOrderItem.setTax1(setmenuSaleItem.getTax1());
				setmenuOrderItem.setTax2(setmenuSaleItem.getTax2());

				setmenuOrderItem.setDiscountSection(setmenuSaleItem.getDiscountSection());
				setmenuOrderItem.setDiscountType(setmenuSaleItem.getDiscountType());
				setmenuOrderItem.setDiscountAmt(setmenuSaleItem.getDiscountAmt());
				setmenuOrderItem.setOrderDiscount(setmenuSaleItem.getOrderDiscount());

				setmenuOrderItem.setCancelSno(setmenuSaleItem.getCancelSno());
				setmenuOrderItem.setCancelReason(setmenuSaleItem.getCancelReason());
				setmenuOrderItem.setCancelEmp(setmenuSaleItem.getCancelEmp());

				orderItem.addSetmenuOrderItem(setmenuOrderItem);
			}

			// Modifiers are copied with their original add prices and the DAO session attached.
			List<SaleModifier> saleModifierList = saleItem.getSaleModifiers();
			for (SaleModifier saleModifier : saleModifierList) {
				OrderModifier orderModifier = new OrderModifier();
				orderModifier.__setDaoSession(_basBL.daoSession);
				orderModifier.setHdate(saleModifier.getHdate());
				orderModifier.setHno(hno);
				orderModifier.setSno( saleModifier.getSno());
				orderModifier.setSetitemSno( saleModifier.getSetitemSno());
				orderModifier.setTno( saleModifier.getTno());
				orderModifier.setName( saleModifier.getName());
				orderModifier.setModifierGrpCode( saleModifier.getModifierGrpCode());
				orderModifier.setModifierEntityCode( saleModifier.getModifierEntityCode());
				orderModifier.setAddSection( saleModifier.getAddSection());
				orderModifier.setAddPrice( saleModifier.getAddPrice());

				orderItem.addModifiermenuOrderItem(orderModifier);
			}

			// Gift card and coupon info are copied unchanged when present.
			SaleFlexgift saleFlexgift = saleItem.getSaleFlexgiftInfo();
			if(saleFlexgift != null)
			{
				OrderFlexgift orderFlexgift = new OrderFlexgift();
				orderFlexgift.setHdate(saleFlexgift.getHdate());
				orderFlexgift.setHno(hno);
				orderFlexgift.setSno(saleFlexgift.getSno());
				orderFlexgift.setSetitemSno(saleFlexgift.getSetitemSno());
				orderFlexgift.setCardnum(saleFlexgift.getCardnum());
				orderFlexgift.setAmountBalance(saleFlexgift.getAmountBalance());
				orderFlexgift.setAppno(saleFlexgift.getAppno());
				orderFlexgift.setExtData(saleFlexgift.getExtData());
				orderFlexgift.setPointBalance(saleFlexgift.getPointBalance()); // point balance
				orderFlexgift.setChangePoint(saleFlexgift.getChangePoint());
				orderFlexgift.setRefNo(saleFlexgift.getRefNo()); // ref
				orderFlexgift.setAccessCode(saleFlexgift.getAccessCode());
				orderFlexgift.setStatus(saleFlexgift.getStatus());

				orderItem.setOrderFlexgiftInfo(orderFlexgift);

			}

			SalePackageCoupon salePackageCoupon = saleItem.getSalePackageCouponInfo();
			if(salePackageCoupon != null)
			{
				OrderPackageCoupon orderPackageCoupon = new OrderPackageCoupon();
				orderPackageCoupon.setHdate(salePackageCoupon.getHdate());
				orderPackageCoupon.setHno(hno);
				orderPackageCoupon.setSno(salePackageCoupon.getSno());
				orderPackageCoupon.setSetitemSno(salePackageCoupon.getSetitemSno());
				orderPackageCoupon.setCouponNo(salePackageCoupon.getCouponNo());
				orderPackageCoupon.setPackageItemCode(salePackageCoupon.getPackageItemCode());

				orderItem.setOrderPackageCouponInfo(orderPackageCoupon);
			}


			//커미션
			List<SaleItemCommission> salecommissionList = saleItem.getSaleItemCommissions();
			List<OrderItemCommission> ordercommissionList = new ArrayList<>();
			if(salecommissionList != null)
			{
				for(SaleItemCommission salecommission : salecommissionList)
				{
					OrderItemCommission orderitemcomission = new OrderItemCommission();

					orderitemcomission.setHdate(salecommission.getHdate());
					orderitemcomission.setSno(salecommission.getSno());
					orderitemcomission.setCommissionAmount(salecommission.getCommissionAmount());
					orderitemcomission.setCommissionChargeAmount(salecommission.getCommissionChargeAmount());
					orderitemcomission.setCommissionRate(salecommission.getCommissionRate());
					orderitemcomission.setCommissionType(salecommission.getCommissionType());
					orderitemcomission.setEmpCode(salecommission.getEmpCode());
					orderitemcomission.setEmpInfo(salecommission.getEmp());
					orderitemcomission.setSeq(salecommission.getSeq());
					orderitemcomission.setEmpInfo(salecommission.getEmp());
					orderitemcomission.setSetitemSno(salecommission.getSetitemSno());

					ordercommissionList.add(orderitemcomission);
				}

				orderItem.setOrderItemCommissionList(ordercommissionList);
			}

			orderItemList.add(orderItem);
		}

		bindData.put("itemlist", orderItemList);

		List<OrderAC> orderACList = new ArrayList<>();
		// Payments come from getNewSaleACs, the refund tenders built in this flow, so their detail
		// is read through getSaleACDetailNonDB.
		List<SaleAC> saleACList = saleCheck.getNewSaleACs();
		for (SaleAC saleAC : saleACList) {
			OrderAC orderAC = new OrderAC();
			orderAC.setHdate( saleAC.getHdate());
			orderAC.setHno( hno );
			orderAC.setSno(saleAC.getSno());
			orderAC.setPosCode(saleAC.getPosCode());

			orderAC.setCashdrawSection( saleAC.getCashdrawSection());
			orderAC.setPaymentSection( saleAC.getPaymentSection());
			orderAC.setIdtype( saleAC.getIdtype());
			orderAC.setIdstr( saleAC.getIdstr());
			orderAC.setAppType( saleAC.getAppType());

			orderAC.setAppNum( saleAC.getAppNum() );
			orderAC.setAppDate( saleAC.getAppDate());
			orderAC.setPayamt( saleAC.getPayamt());
			orderAC.setExpdate( saleAC.getExpdate());
			orderAC.setInmm( saleAC.getInmm());

			orderAC.setCardname( saleAC.getCardname());
			orderAC.setCardCompanySection( saleAC.getCardCompanySection());
			orderAC.setCardCompanyName( saleAC.getCardCompanyName());
			orderAC.setCardCompanyNo( saleAC.getCardCompanyNo());
			orderAC.setInCode( saleAC.getInCode());

			orderAC.setInName( saleAC.getInName());
			orderAC.setCardswip( saleAC.getCardswip());
			orderAC.setPretip( saleAC.getPretip());
			orderAC.setCancelSno( saleAC.getCancelSno());
			orderAC.setCancelEmp( saleAC.getCancelEmp());

			orderAC.setModDate( saleAC.getModDate());
			orderAC.setModEmp( saleAC.getModEmp());

			// Only the non-stored detail object is consulted here. A payment whose detail exists
			// only in the database prints without it.
			if (saleAC.getSaleACDetailNonDB() != null) {
				SaleACDetail saleACDetail = saleAC.getSaleACDetailNonDB();

				OrderACDetail orderACDetail = new OrderACDetail();
				orderACDetail.setHdate(orderAC.getHdate());
				orderACDetail.setHno(orderAC.getHno());
				orderACDetail.setPosCode(orderAC.getPosCode());
				orderACDetail.setSno(orderAC.getSno());
				orderACDetail.createId();

				//아이템 디테일 값 설정
				orderACDetail.setData0(saleACDetail.getData0());
				orderACDetail.setData1(saleACDetail.getData1());
				orderACDetail.setData2(saleACDetail.getData2());
				orderACDetail.setData3(saleACDetail.getData3());
				orderACDetail.setData4(saleACDetail.getData4());
				orderACDetail.setData5(saleACDetail.getData5());
				orderACDetail.setData6(saleACDetail.getData6());
				orderACDetail.setData7(saleACDetail.getData7());
				orderACDetail.setData8(saleACDetail.getData8());
				orderACDetail.setData9(saleACDetail.getData9());
				orderAC.setOrderACDetailInfo(orderACDetail);
			}
			orderACList.add(orderAC);
		}
		bindData.put("orderaclist", orderACList);

		// Signs are the reverse of the sale receipt: a discount of 5.0 gives "@totaldiscount" from
		// -5.0 and "@dcamt" from 5.0.
		if (saleCheck.getTotalDiscount() > 0){
			bindData.put("@totaldiscount", defaultApp.cultureMng.currencyFormatWithoutSymbol(saleCheck.getTotalDiscount() * -1));
			bindData.put("@dcamt", defaultApp.cultureMng.currencyFormatWithoutSymbol(saleCheck.getTotalDiscount()));

			List<SaleDiscount> orDiscounList = saleCheck.getSaleH().getSaleDiscounts();

			String discountSect = orDiscounList.get(0).getDiscountSection();
			Double  discountRate = orDiscounList.get(0).getDiscountRate();

			bindData.put("@dctype", makeDCType(discountSect,discountRate));
		}

		// Subtotal, tax and amount due are negated, so a sale total of 50.0 prints from -50.0.
		bindData.put("@subtotal", defaultApp.cultureMng.currencyFormatWithoutSymbol(saleCheck.getSaleAmount() * -1));
		bindData.put("@tax", defaultApp.cultureMng.currencyFormatWithoutSymbol(saleCheck.getTotalTax() * -1));
		bindData.put("@amountdue", defaultApp.cultureMng.currencyFormatWithoutSymbol(saleCheck.getTotalDue() * -1));

		// The time is the sale header's registration time, not the time of the refund.
		String formatNormalDate = defaultApp.cultureMng.datetimeToLocaleFormatString(saleCheck.getSaleH().getRegDate(), DateFormat.MEDIUM, DateFormat.MEDIUM);
		bindData.put("@datetime", formatNormalDate);

		String footer = _basBL.getBasDByBasId("CF121").getData20();
		// Agreement text and footer are the same as on sale receipts.
		String agreementText = "I agree to pay above total amount according to card issuer agreement (Merchant agreement if credit voucher)";
		bindData.put("@agreementtext", agreementText);
		bindData.put("@footer", footer);
		return  bindData;
	}

	public Map<String, Object> createBindDataForVoid(SaleCheck saleCheck, List<SaleAC> newSaleACList) throws Exception {
		// Void receipt map for a sale. Items are copied with their stored signs, and the payments
		// come from the caller's newSaleACList. Detail and signature prefer the unsaved copies and
		// fall back to the stored ones.
		Map<String, Object> bindData = new HashMap<>();
		BasBL _basBL = BasBL.getInstance();

		// Same CF100 store lookup and four-line address assembly.
		BasD storeInfo = _basBL.getBasDByBasId("CF100");
		bindData.put("@companyname", storeInfo.getData1());

		bindData.put("@duplicate", saleCheck.isDuplicate() ? "Duplicate" : "" );

		//주소생산
		String state1 = storeInfo.getData4();
		String state2 = String.format("%s %s %s",
				storeInfo.getData11(),
				storeInfo.getData12(),
				storeInfo.getData5());
		String state3 = storeInfo.getData6();
		String state4 = storeInfo.getData8();
		if( StringUtils.isEmpty( state1 ) ){
			state1 = "";
		}
		state2 = state2.replace("null", "");
		if( StringUtils.isEmpty( state2 ) ){
			state2 = "";
		}

		if( StringUtils.isEmpty( state3 ) ){
			state3 = "";
		}

		if( StringUtils.isEmpty( state4 ) ){
			state4 = "";
		}

		String companyaddress = state1.concat("\n")
				.concat(state2).concat("\n")
				.concat(state3).concat("\n")
				.concat(state4);
		bindData.put("@companyaddress", companyaddress);

		bindData.put("@receiptname", "Void");

		// Requires a checkLink of at least eight characters, split into hdate and hno.
		String hdate = saleCheck.getSaleH().getCheckLink().substring(0, 8);
		String hno = saleCheck.getSaleH().getCheckLink().substring(8);
		String receiptNumber = new StringBuilder(String.valueOf(hdate)).append("_").append(hno).toString();
		bindData.put("@receiptnumber", receiptNumber);
		String stationid = DefaultActivity.POS_CODE;
		bindData.put("@stationid",stationid);
		bindData.put("@checknumber", receiptNumber);
		// Same section-to-table-name rule as the other receipts.
		String tablename = "Service";
		if (saleCheck.getBusiSection().equals("BS102") ||
				saleCheck.getBusiSection().equals("BS103")) {
			tablename = "Service";
		} else if (saleCheck.getBusiSection().equals("BS104")) {
			tablename = "Eat in";
		} else {
			if (saleCheck.getSaleH().getTab() != null) {
				tablename = saleCheck.getSaleH().getTab().getName();
			}
		}
		bindData.put("@tablename", tablename);
		bindData.put("@servername", saleCheck.getSaleH().getServingEmpInfo().getName0());

		List<OrderItem> orderItemList = new ArrayList<>();
		List<SaleItem> saleItemList = saleCheck.getCurrentSaleItemList();

		// Items are copied without negation, as stored on the sale.
		for (SaleItem saleItem : saleItemList) {

			OrderItem orderItem = new OrderItem();
			orderItem.setHdate(hdate);
			orderItem.setHno(hno);
			orderItem.setPosCode(saleItem.getPosCode());
			orderItem.setSno(saleItem.getSno());
			orderItem.setSetitemSno(saleItem.getSetitemSno());
			orderItem.setItemCode(saleItem.getItemCode());

			orderItem.setItemName(saleItem.getItemName());
			orderItem.setSetitemcode(saleItem.getSetItemCode());
			orderItem.setQty(saleItem.getQty());
			orderItem.setPrice(saleItem.getPrice());
			orderItem.setSetitemAddPrice(saleItem.getSetItemAddPrice());
			orderItem.setModifierAddPrice(saleItem.getModifierAddPrice());
			orderItem.setAmt(saleItem.getAmt());
			orderItem.setTax0(saleItem.getTax0());
			orderItem.setTax1(saleItem.getTax1());
			orderItem.setTax2(saleItem.getTax2());

			orderItem.setDcName(saleItem.getDcName());
			orderItem.setDiscountSection(saleItem.getDiscountSection());
			orderItem.setDiscountType(saleItem.getDiscountType());
			orderItem.setDiscountAmt(saleItem.getDiscountAmt());
			orderItem.setOrderDiscount(saleItem.getOrderDiscount());

			orderItem.setSprice(saleItem.getSprice());
			orderItem.setCancelSno(saleItem.getCancelSno());
			orderItem.setCancelReason(saleItem.getCancelReason());
			orderItem.setCancelEmp(saleItem.getCancelEmp());
			orderItem.setModDate(saleItem.getModDate());
			orderItem.setModEmp(saleItem.getModEmp());

			List<SetmenuSaleItem> setmenuSaleItemList = saleItem.getSetmenuSaleItemList();
			for (SetmenuSaleItem setmenuSaleItem : setmenuSaleItemList) {
				SetmenuOrderItem setmenuOrderItem = new SetmenuOrderItem();
				setmenuOrderItem.setHdate(hdate);
				setmenuOrderItem.setHno(hno);
				setmenuOrderItem.setSno(setmenuSaleItem.getSno());
				setmenuOrderItem.setSetitemSno(setmenuSaleItem.getSetitemSno());
				setmenuOrderItem.setPosCode(setmenuSaleItem.getPosCode());
				setmenuOrderItem.setItemCode(setmenuSaleItem.getItemCode());

				setmenuOrderItem.setItemName(setmenuSaleItem.getItemName());
				setmenuOrderItem.setSetitemcode(setmenuSaleItem.getSetItemCode());
				setmenuOrderItem.setQty(setmenuSaleItem.getQty());
				setmenuOrderItem.setPrice(setmenuSaleItem.getPrice());
				setmenuOrderItem.setSetitemAddPrice(setmenuSaleItem.getSetItemAddPrice());
				setmenuOrderItem.setModifierAddPrice(setmenuSaleItem.getModifierAddPrice());
				setmenuOrderItem.setAmt(setmenuSaleItem.getAmt());
				setmenuOrderItem.setTax0(setmenuSaleItem.getTax0());
				setmenuOrderItem.setTax1(setmenuSaleItem.getTax1());
				setmenuOrderItem.setTax2(setmenuSaleItem.getTax2());

				setmenuOrderItem.setDiscountSection(setmenuSaleItem.getDiscountSection());
				setmenuOrderItem.setDiscountType(setmenuSaleItem.getDiscountType());
				setmenuOrderItem.setDiscountAmt(setmenuSaleItem.getDiscountAmt());
				setmenuOrderItem.setOrderDiscount(setmenuSaleItem.getOrderDiscount());

				setmenuOrderItem.setCancelSno(setmenuSaleItem.getCancelSno());
				setmenuOrderItem.setCancelReason(setmenuSaleItem.getCancelReason());
				setmenuOrderItem.setCancelEmp(setmenuSaleItem.getCancelEmp());

				orderItem.addSetmenuOrderItem(setmenuOrderItem);
			}

			// Modifiers are read straight from getSaleModifiers and given the DAO session.
			for (SaleModifier saleModifier : saleItem.getSaleModifiers()) {
				OrderModifier orderModifier = new OrderModifier();
				orderModifier.__setDaoSession(_basBL.daoSession);
				orderModifier.setHdate(saleModifier.getHdate());
				orderModifier.setHno(hno);
				orderModifier.setSno( saleModifier.getSno());
				orderModifier.setSetitemSno( saleModifier.getSetitemSno());
				orderModifier.setTno( saleModifier.getTno());
				orderModifier.setName( saleModifier.getName());
				orderModifier.setModifierGrpCode( saleModifier.getModifierGrpCode());
				orderModifier.setModifierEntityCode( saleModifier.getModifierEntityCode());
				orderModifier.setAddSection( saleModifier.getAddSection());
				orderModifier.setAddPrice( saleModifier.getAddPrice());

				orderItem.addModifiermenuOrderItem(orderModifier);
			}
			SaleFlexgift saleFlexgift = saleItem.getSaleFlexgiftInfo();

			if(saleFlexgift != null)
			{
				OrderFlexgift orderFlexgift = new OrderFlexgift();
				orderFlexgift.setHdate(saleFlexgift.getHdate());
				orderFlexgift.setHno(hno);
				orderFlexgift.setSno(saleFlexgift.getSno());
				orderFlexgift.setSetitemSno(saleFlexgift.getSetitemSno());
				orderFlexgift.setCardnum(saleFlexgift.getCardnum());
				orderFlexgift.setAmountBalance(saleFlexgift.getAmountBalance());
				orderFlexgift.setAppno(saleFlexgift.getAppno());
				orderFlexgift.setExtData(saleFlexgift.getExtData());
				orderFlexgift.setPointBalance(saleFlexgift.getPointBalance()); // point balance
				orderFlexgift.setChangePoint(saleFlexgift.getChangePoint());
				orderFlexgift.setRefNo(saleFlexgift.getRefNo()); // ref
				orderFlexgift.setAccessCode(saleFlexgift.getAccessCode());
				orderFlexgift.setStatus(saleFlexgift.getStatus());

				orderItem.setOrderFlexgiftInfo(orderFlexgift);
			}

			SalePackageCoupon salePackageCoupon = saleItem.getSalePackageCouponInfo();
			if(salePackageCoupon != null)
			{
				OrderPackageCoupon orderPackageCoupon = new OrderPackageCoupon();
				orderPackageCoupon.setHdate(salePackageCoupon.getHdate());
				orderPackageCoupon.setHno(hno);
				orderPackageCoupon.setSno(salePackageCoupon.getSno());
				orderPackageCoupon.setSetitemSno(salePackageCoupon.getSetitemSno());
				orderPackageCoupon.setCouponNo(salePackageCoupon.getCouponNo());
				orderPackageCoupon.setPackageItemCode(salePackageCoupon.getPackageItemCode());

				orderItem.setOrderPackageCouponInfo(orderPackageCoupon);
			}

			//커미션
			List<SaleItemCommission> salecommissionList = saleItem.getSaleItemCommissions();
			List<OrderItemCommission> ordercommissionList = new ArrayList<>();
			if(salecommissionList != null)
			{
				for(SaleItemCommission salecommission : salecommissionList)
				{
					OrderItemCommission orderitemcomission = new OrderItemCommission();

					orderitemcomission.setHdate(salecommission.getHdate());
					orderitemcomission.setSno(salecommission.getSno());
					orderitemcomission.setCommissionAmount(salecommission.getCommissionAmount());
					orderitemcomission.setCommissionChargeAmount(salecommission.getCommissionChargeAmount());
					orderitemcomission.setCommissionRate(salecommission.getCommissionRate());
					orderitemcomission.setCommissionType(salecommission.getCommissionType());
					orderitemcomission.setEmpCode(salecommission.getEmpCode());
					orderitemcomission.setEmpInfo(salecommission.getEmp());
					orderitemcomission.setSeq(salecommission.getSeq());
					orderitemcomission.setEmpInfo(salecommission.getEmp());
					orderitemcomission.setSetitemSno(salecommission.getSetitemSno());

					ordercommissionList.add(orderitemcomission);
				}

				orderItem.setOrderItemCommissionList(ordercommissionList);
			}

			orderItemList.add(orderItem);
		}

		bindData.put("itemlist", orderItemList);

		List<OrderAC> orderACList = new ArrayList<>();
		// The payment lines are the voiding tenders passed in, not the sale header's stored
		// payments.
		List<SaleAC> saleACList = newSaleACList;
		for (SaleAC saleAC : saleACList) {
			OrderAC orderAC = new OrderAC();
			orderAC.setHdate( saleAC.getHdate());
			orderAC.setHno( hno );
			orderAC.setSno(saleAC.getSno());
			orderAC.setPosCode(saleAC.getPosCode());

			orderAC.setCashdrawSection( saleAC.getCashdrawSection());
			orderAC.setPaymentSection( saleAC.getPaymentSection());
			orderAC.setIdtype( saleAC.getIdtype());
			orderAC.setIdstr( saleAC.getIdstr());
			orderAC.setAppType( saleAC.getAppType());

			orderAC.setAppNum( saleAC.getAppNum() );
			orderAC.setAppDate( saleAC.getAppDate());
			orderAC.setPayamt( saleAC.getPayamt());
			orderAC.setExpdate( saleAC.getExpdate());
			orderAC.setInmm( saleAC.getInmm());

			orderAC.setCardname( saleAC.getCardname());
			orderAC.setCardCompanySection( saleAC.getCardCompanySection());
			orderAC.setCardCompanyName( saleAC.getCardCompanyName());
			orderAC.setCardCompanyNo( saleAC.getCardCompanyNo());
			orderAC.setInCode( saleAC.getInCode());

			orderAC.setInName( saleAC.getInName());
			orderAC.setCardswip( saleAC.getCardswip());
			orderAC.setPretip( saleAC.getPretip());
			orderAC.setCancelSno( saleAC.getCancelSno());
			orderAC.setCancelEmp( saleAC.getCancelEmp());

			orderAC.setModDate( saleAC.getModDate());
			orderAC.setModEmp( saleAC.getModEmp());

			// The unsaved detail wins. When it is null, the stored detail is used, so both
			// in-progress and saved voids print card details.
			SaleACDetail saleACDetail = saleAC.getSaleACDetailNonDB();
			if (saleACDetail == null) saleACDetail = saleAC.getSaleACDetailInfo();
			if (saleACDetail != null) {
				OrderACDetail orderACDetail = new OrderACDetail();
				orderACDetail.setHdate(orderAC.getHdate());
				orderACDetail.setHno(orderAC.getHno());
				orderACDetail.setPosCode(orderAC.getPosCode());
				orderACDetail.setSno(orderAC.getSno());
				orderACDetail.createId();

				//아이템 디테일 값 설정
				orderACDetail.setData0(saleACDetail.getData0());
				orderACDetail.setData1(saleACDetail.getData1());
				orderACDetail.setData2(saleACDetail.getData2());
				orderACDetail.setData3(saleACDetail.getData3());
				orderACDetail.setData4(saleACDetail.getData4());
				orderACDetail.setData5(saleACDetail.getData5());
				orderACDetail.setData6(saleACDetail.getData6());
				orderACDetail.setData7(saleACDetail.getData7());
				orderACDetail.setData8(saleACDetail.getData8());
				orderACDetail.setData9(saleACDetail.getData9());
				orderAC.setOrderACDetailInfo(orderACDetail);
			}

			// Signature follows the same rule, unsaved first and then stored, and is copied with a
			// fresh id built from the payment keys.
			SaleSign saleSign = saleAC.getSaleSignNonDB();
			if (saleSign == null) saleSign = saleAC.getSaleSignInfo();
			if (saleSign != null) {
				OrderSign orderSign = new OrderSign();
				orderSign.setHdate(orderAC.getHdate());
				orderSign.setHno(orderAC.getHno());
				orderSign.setPosCode(orderAC.getPosCode());
				orderSign.setSno(orderAC.getSno());
				orderSign.createId();

				orderSign.setSign(saleSign.getSign());
				orderSign.setSignImage(saleSign.getSignImage());
				orderAC.setOrderSignInfo(orderSign);
			}

			orderACList.add(orderAC);
		}

		// last payment in cash: received amount for the change line
		if (orderACList.size() > 0 && orderACList.get(orderACList.size()-1).getPaymentSection().equals("PY100")) {
			// Raw payamt, unformatted, of the last payment in the list.
			bindData.put("receivedPayAmt", orderACList.get(orderACList.size()-1).getPayamt());
		}
		bindData.put("orderaclist", orderACList);

		// The discount is printed as an absolute value: -5.0 and 5.0 both give 5.0 for
		// "@totaldiscount" and "@dcamt". A null or zero total adds no discount keys.
		Double lastDisAmt = saleCheck.getTotalDiscount();
		if (lastDisAmt != null && lastDisAmt != 0){
			if(lastDisAmt < 0){
				lastDisAmt = saleCheck.getTotalDiscount() * -1;
			}else{
				lastDisAmt = saleCheck.getTotalDiscount();
			}
			bindData.put("@totaldiscount", defaultApp.cultureMng.currencyFormatWithoutSymbol(lastDisAmt));
			bindData.put("@dcamt", defaultApp.cultureMng.currencyFormatWithoutSymbol(new MonetaryCalculator(lastDisAmt).getValue()));

			List<SaleDiscount> orDiscounList = saleCheck.getSaleH().getSaleDiscounts();

			String discountSect = orDiscounList.get(0).getDiscountSection();
			Double  discountRate = orDiscounList.get(0).getDiscountRate();

			bindData.put("@dctype", makeDCType(discountSect,discountRate));
		}

		// Subtotal, tax and due keep the sale's signs, unlike the refund receipt.
		bindData.put("@subtotal", defaultApp.cultureMng.currencyFormatWithoutSymbol(saleCheck.getSaleAmount()));
		bindData.put("@tax", defaultApp.cultureMng.currencyFormatWithoutSymbol(saleCheck.getTotalTax()));
		bindData.put("@amountdue", defaultApp.cultureMng.currencyFormatWithoutSymbol(saleCheck.getTotalDue()));

		// Time is the sale header's registration time.
		String formatNormalDate = defaultApp.cultureMng.datetimeToLocaleFormatString(saleCheck.getSaleH().getRegDate(), DateFormat.MEDIUM, DateFormat.MEDIUM);
		bindData.put("@datetime", formatNormalDate);

		String agreementText = "I agree to pay above total amount according to card issuer agreement (Merchant agreement if credit voucher)";
		bindData.put("@agreementtext", agreementText);
		String footer = _basBL.getBasDByBasId("CF121").getData20();
		bindData.put("@footer", footer);

		return  bindData;
	}
	/**
	 * make discount name
	 * @param discSection discount section code
	 * @param discountRate discount rate
	 * @return discountname
	 */
	private String makeDCType(String discSection, Double discountRate) throws Exception {

		// Builds the discount label printed before the amount. It needs a row for discSection,
		// since a null row or null name throws NullPointerException.
		BasD basd = BasBL.getInstance().getBasDByBasId(discSection);

		// Only the first space-separated word of the row name is kept. Example: a name "15% Off"
		// gives "15%".
		String dctype = basd.getName().split(" ")[0];
		String result = "";
		// For DT100, a positive rate is printed with at most two decimals, e.g. 12.5 gives
		// "D/C(12.5%) :" and 10.0 gives "D/C(10%) :". A null or zero rate gives "Cash Discount :".
		if("DT100".equals(discSection)){
			if(discountRate != null && discountRate > 0) {
				DecimalFormat df = new DecimalFormat("#####0.##");
				String number = df.format(discountRate);
				result = "D/C(".concat(number).concat("%) :");
			}else{
				result = "Cash Discount :";
			}
		} else if( dctype.contains("%") ){
			result = "D/C(".concat(dctype).concat(") :");
		} else {
			result = "Cash Discount :";
		}

		return result;
	}

	public Map<String, Object> createBindDataForVoid(OrderCheck orderCheck, OrderAC orderAC) throws Exception {
		// Void receipt for an order. Like the voided branch of the order receipt, it changes
		// orderCheck itself, clearing new items and negating current lines, and it prints one
		// cancel payment looked up from OrderACBL.
		Map<String, Object> bindData = new HashMap<>();
		BasBL _basBL = BasBL.getInstance();

		// Same CF100 lookup and address assembly. This map has no "@duplicate" and no
		// "@checknumber".
		BasD storeInfo = _basBL.getBasDByBasId("CF100");
		bindData.put("@companyname", storeInfo.getData1());

		//주소생산
		String state1 = storeInfo.getData4();
		String state2 = String.format("%s %s %s",
				storeInfo.getData11(),
				storeInfo.getData12(),
				storeInfo.getData5());
		String state3 = storeInfo.getData6();
		String state4 = storeInfo.getData8();
		if( StringUtils.isEmpty( state1 ) ){
			state1 = "";
		}
		state2 = state2.replace("null", "");
		if( StringUtils.isEmpty( state2 ) ){
			state2 = "";
		}

		if( StringUtils.isEmpty( state3 ) ){
			state3 = "";
		}

		if( StringUtils.isEmpty( state4 ) ){
			state4 = "";
		}

		String companyaddress = state1.concat("\n")
				.concat(state2).concat("\n")
				.concat(state3).concat("\n")
				.concat(state4);
		bindData.put("@companyaddress", companyaddress);

		// hdate and hno come straight from the order header, with no checkLink split.
		String hdate = orderCheck.getOrderH().getHdate();
		String hno = orderCheck.getOrderH().getHno();
		String receiptNumber = new StringBuilder(String.valueOf(hdate)).append("_").append(hno).toString();
		bindData.put("@receiptnumber", receiptNumber);
		String stationid = DefaultActivity.POS_CODE;
		bindData.put("@stationid",stationid);

		bindData.put("@receiptname", "Void");
		// Same section-to-table-name rule as the other receipts.
		String tablename = "Service";
		if (orderCheck.getBusiSection().equals("BS102") ||
				orderCheck.getBusiSection().equals("BS103")) {
			tablename = "Service";
		} else if (orderCheck.getBusiSection().equals("BS104")) {
			tablename = "Eat in";
		} else {
			if (orderCheck.getOrderH().getTab() != null) {
				tablename = orderCheck.getOrderH().getTab().getName();
			}
		}
		bindData.put("@tablename", tablename);
		bindData.put("@servername", orderCheck.getOrderH().getServingEmpInfo().getName0());

		List<OrderItem> orderItemList = new ArrayList<>();
		// Drops unsent items from the check and prints the current ones as cancelled.
		orderCheck.setNewOrderItem(new ArrayList<OrderItem>());
		orderItemList = orderCheck.getCurrentOrderItemList();
		for (OrderItem orderItem : orderItemList) {
			orderItem.setOrderedItem(false);	//전체주문취소이므로 임의로 false 설정
			// Only lines with positive qty are flipped, and both qty and amt change together.
			// Example: qty 2, amt 30.0 become -2 and -30.0. A line already at -2 keeps its amount,
			// so a second call leaves the values as they are.
			if (orderItem.getQty() > 0){
				orderItem.setQty(new MonetaryCalculator(orderItem.getQty()).multiply(-1.0).getValue());
				orderItem.setAmt(orderItem.getAmt() * -1);
			}
		}

		bindData.put("itemlist", orderItemList);

		List<OrderAC> cancelAcList = new ArrayList<>();
		// The list always holds exactly one element, the cancel payment for orderAC. A null result
		// still goes into the list, and only the cash check below guards against it.
		OrderAC cancelAc = OrderACBL.getInstance().getCancelAC(orderAC);
		cancelAcList.add(cancelAc);

		// cash payment: received amount for the change line
		if (cancelAc != null && cancelAc.getPaymentSection().equals("PY100")) {
			// Raw payamt for the change line when the cancel payment is cash (PY100).
			bindData.put("receivedPayAmt", cancelAc.getPayamt());
		}
		bindData.put("orderaclist", cancelAcList);

		// Totals are negated for the void, e.g. an order amount of 40.0 prints from -40.0.
		bindData.put("@subtotal", defaultApp.cultureMng.currencyFormatWithoutSymbol(orderCheck.getOrderAmount() * -1));
		bindData.put("@tax", defaultApp.cultureMng.currencyFormatWithoutSymbol(orderCheck.getTotalTax() * -1));
		bindData.put("@amountdue", defaultApp.cultureMng.currencyFormatWithoutSymbol(orderCheck.getTotalDue() * -1));

		// Unlike the sale void, the time printed is the current clock.
		String formatNormalDate = defaultApp.cultureMng.datetimeToLocaleFormatString(new Date(), DateFormat.MEDIUM, DateFormat.MEDIUM);
		bindData.put("@datetime", formatNormalDate);

		String agreementText = "I agree to pay above total amount according to card issuer agreement (Merchant agreement if credit voucher)";
		bindData.put("@agreementtext", agreementText);
		String footer = _basBL.getBasDByBasId("CF121").getData20();
		bindData.put("@footer", footer);

		return  bindData;
	}
	
	public Map<String, Object> createBindData(EmpWork empWork, boolean isClockIn) throws Exception {
		// Clock-in or clock-out slip. Only the event type, the employee name and the matching time
		// (work start or work end) go into the map.
		Map<String, Object> bindData = new HashMap<>();

		if(  isClockIn ) {
			bindData.put("@timetype", "Clock In" );
			bindData.put("@employeename", empWork.getEmp().getName0() );//작업자명
			// Uses the recorded start time of the work period, not the current clock.
			bindData.put("@timedate", defaultApp.cultureMng.datetimeToLocaleFormatString(empWork.getRWorkStart(), DateFormat.MEDIUM, DateFormat.MEDIUM) );//시간
		}else{
			bindData.put("@timetype", "Clock Out" );
			bindData.put("@employeename", empWork.getEmp().getName0() );//작업자명
			// Clock-out prints the recorded end time, so the EmpWork must already hold it.
			bindData.put("@timedate", defaultApp.cultureMng.datetimeToLocaleFormatString(empWork.getRWorkEnd(), DateFormat.MEDIUM, DateFormat.MEDIUM));//시간
		}
		
		return bindData;
	}

	public Map<String, Object> createBindData(EmpWork currentEmpWork, EmpBreak empBreak, boolean isBreakIn) throws Exception {

		Map<String, Object> bindData = new HashMap<>();
				
		if(  isBreakIn ) {
			bindData.put("@timetype", "BreakIn" );
			bindData.put("@employeename", currentEmpWork.getEmp().getName0() );//작업자명
			bindData.put("@timedate", defaultApp.cultureMng.datetimeToLocaleFormatString(empBreak.getRBreakStart(), DateFormat.MEDIUM, DateFormat.MEDIUM));//시간
		}else{
			bindData.put("@timetype", "BreakOut" );
			bindData.put("@employeename", currentEmpWork.getEmp().getName0() );//작업자명
			bindData.put("@timedate", defaultApp.cultureMng.datetimeToLocaleFormatString(empBreak.getRBreakEnd(), DateFormat.MEDIUM, DateFormat.MEDIUM));//시간
		}
			
		return bindData;
	}

	public Map<String, Object> createBindData(boolean isEmpSchhedule, Emp emp, List<RowItem> rowItemData, int tempWorkTime, int tempBreakTime, String startDate, String endDate) throws Exception {

		Map<String, Object> bindData = new HashMap<>();

		bindData.put("@employeename", emp.getName0());//작업자명
		// The employee must have a job group, or this throws NullPointerException.
		bindData.put("@jobgroup", emp.getEmpGrp().getName());//직무그룹명

		if (isEmpSchhedule) {
			bindData.put("@receiptname", "Employee Schedule");
		} else {
			bindData.put("@receiptname", "Working Hours");
		}

		// A schedule print sets both date keys to null so the template can skip the range line.
		bindData.put("@startingdate", (isEmpSchhedule) ? null : startDate);
		bindData.put("@endingdate", (isEmpSchhedule) ? null : endDate);

		// "daylist" is left out entirely when no rows are given.
		if (rowItemData != null) {
			bindData.put("daylist", rowItemData);
		}
		bindData.put("@normalhours", DateUtil.convertFromMinsToTimeType(tempWorkTime));
		bindData.put("@breakhours", DateUtil.convertFromMinsToTimeType(tempBreakTime));
		// Overtime and double-time are always null in this map.
		bindData.put("@overtimehours", null);
		bindData.put("@doubletimehours", null);
		bindData.put("@total", DateUtil.convertFromMinsToTimeType(tempWorkTime - tempBreakTime));

		// The printed time is the moment of printing.
		bindData.put("@datetime", defaultApp.cultureMng.datetimeToLocaleFormatString(new Date(), DateFormat.MEDIUM, DateFormat.MEDIUM));
		bindData.put("@footer", BasBL.getInstance().getBasDByBasId("CF121").getData20());
		return bindData;
	}
	
	public Map<String, Object> createBindData(Emp emp, List<RowItem> rowItemData, int tempWorkTime, int tempBreakTime, String startDate, String endDate) throws Exception {

		Map<String, Object> bindData = new HashMap<>();

		bindData.put("@employeename", emp.getName0());//작업자명
		bindData.put("@jobgroup", emp.getEmpGrp().getName());//직무그룹명

		bindData.put("@receiptname", "Appointment Schedule");

		bindData.put("@startingdate", startDate);
		bindData.put("@endingdate", endDate);

		if (rowItemData != null) {
			bindData.put("appointmentlist", rowItemData);
		}
		bindData.put("@normalhours", null);
		bindData.put("@breakhours", null);
		bindData.put("@overtimehours", null);
		bindData.put("@doubletimehours", null);
		// Unlike the timecard report, this total is not converted to a time format.
		bindData.put("@total", String.valueOf(tempWorkTime));

		bindData.put("@datetime", defaultApp.cultureMng.datetimeToLocaleFormatString(new Date(), DateFormat.MEDIUM, DateFormat.MEDIUM));
		bindData.put("@footer", BasBL.getInstance().getBasDByBasId("CF121").getData20());
		return bindData;
	}

	public Map<String, Object> createBindData(List<String> unitList, Double totalamt) throws Exception {

		Map<String, Object> bindData = new HashMap<>();

		EmployeeBL employeeBl = EmployeeBL.getInstance();
		// Employee name and cash drawer name are joined as "name / drawer" for "@cashierinfo".
		String empName = employeeBl.getEmpByEmpCode(DefaultActivity.EMP_CODE).getName0();

		BasBL basBL = BasBL.getInstance();
		String cashdraw = basBL.getBasDByBasId( DefaultActivity.CASHDRAW_SECTION ).getName();
		bindData.put("@cashierinfo", new StringBuilder(String.valueOf(empName)).append(" / ").append(cashdraw).toString() );

		CashierBank cashierBank = defaultApp.cashierBL.getCashierIn(  DefaultActivity.POS_CODE, DefaultActivity.EMP_CODE );
		// Any cashier type other than CASHIER_TYPE_CASHIER prints the "BR-" title. A missing
		// cashier-in record throws here.
		if (!cashierBank.getCashierType().equals( CashierBL.CASHIER_TYPE_CASHIER)) {
			bindData.put("@cashierInTitle", "BR-Cashier In Report");
		} else {
			bindData.put("@cashierInTitle", "Cashier In Report");
		}
		bindData.put("@time", defaultApp.cultureMng.datetimeToLocaleFormatString(new Date(), DateFormat.MEDIUM, DateFormat.MEDIUM));

		// 입력금액기록...
		String userInput = unitList.remove(0);
		bindData.put("userInput", userInput);
		bindData.put("unitlist", unitList);

		BasBL _basBL = BasBL.getInstance();
		List<BasD> cashUnitList = _basBL.getCashUnitList();
		// Reverses the list returned by getCashUnitList in place before it is stored.
		Collections.reverse(cashUnitList);
		bindData.put("cashUnitList", cashUnitList);

		// The passed total is formatted, while the unit strings go in as given.
		bindData.put("@totalamount", defaultApp.cultureMng.currencyFormatWithoutSymbol(totalamt) );
		
		return bindData;
	}

	public Map<String, Object> createBindData(CashierOutReport cashieroutReportData, boolean isEndOfDay, boolean isStaffBankFlag) throws Exception {

		Map<String, Object> bindData = new HashMap<>();

		List<CashierOutReportByCashiersInfo> cashierInfoList = cashieroutReportData.getCashierOutReportByCashiersInfoList() ;

		CashierOutReportByPaymentSection paymentSection = cashieroutReportData.getCashierOutReportByPaymentSection();

		CashierOutReportByOtherActivity otherActivity = cashieroutReportData.getCashierOutReportByOtherActivity();

		CashierOutReportByBeginBalance beginBalance = cashieroutReportData.getCashierOutReportByBeginBalance();

		CashierOutReportByActualBalance actualBalance = cashieroutReportData.getCashierOutReportByActualBalance();

		CashierOutReportByBalanceDifference balanceDifference = cashieroutReportData.getCashierOutReportByBalanceDifference();

		// End-of-day takes priority over the staff-bank title when both flags are true.
		if (isEndOfDay ){
			bindData.put("@cashierOutTitle", "DailyCashierOut Report");
		} else if (isStaffBankFlag) {
			bindData.put("@cashierOutTitle", "BR-Cashier Out Report");
		} else {
			bindData.put("@cashierOutTitle", "Cashier Out Report");
		}
		
		bindData.put("cashierinfolist", cashierInfoList);
		// "@tenderedfromsales" and "@payunittotal" both show the same _Asum value.
		bindData.put("@tenderedfromsales", defaultApp.cultureMng.currencyFormatWithoutSymbol(paymentSection.get_Asum()));
		bindData.put("@abctotal", defaultApp.cultureMng.currencyFormatWithoutSymbol(paymentSection.get_Aabc_total()));
		bindData.put("@cashunit", "a. ".concat("Cash"));
		// Counts are boxed values printed with toString, so a null count throws
		// NullPointerException.
		bindData.put("@cashcnt", paymentSection.get_Aa_cash_cnt().toString());
		bindData.put("@cash_amount", defaultApp.cultureMng.currencyFormatWithoutSymbol(paymentSection.get_Aa_cash()));
		bindData.put("@checkunit", "b. ".concat("Check"));
		bindData.put("@checkcnt", paymentSection.get_Ab_check_cnt().toString());
		bindData.put("@check_amount", defaultApp.cultureMng.currencyFormatWithoutSymbol(paymentSection.get_Ab_check()));
		//c.
		bindData.put("@cardunit", "c. ".concat("Credit Card"));
		bindData.put("@cardcnt", paymentSection.get_Ac_card_cnt().toString());
		// Template keys are used exactly as spelled here, e.g. "@card_amouont", and must stay in
		// step with the receipt layout.
		bindData.put("@card_amouont", defaultApp.cultureMng.currencyFormatWithoutSymbol(paymentSection.get_Ac_card()));
		
		//c-1.
		bindData.put("@credit_cardunit", "  c-1. ".concat("Credit Card"));
		bindData.put("@credit_cardcnt", paymentSection.get_Aca_card_cnt().toString());
		bindData.put("@credit_card_amouont", defaultApp.cultureMng.currencyFormatWithoutSymbol(paymentSection.get_Aca_card()));
		
		//c-2.
		bindData.put("@offline_cardunit", "  c-2. ".concat("Offline C.C."));
		bindData.put("@offline_cardcnt", paymentSection.get_Acb_offline_card_cnt().toString());
		bindData.put("@offline_card_amouont", defaultApp.cultureMng.currencyFormatWithoutSymbol(paymentSection.get_Acb_offline_card()));
		
		//d. 
		bindData.put("@giftunit", "d. ".concat("Gift Card"));
		bindData.put("@giftcnt", paymentSection.get_Ad_giftcard_cnt().toString());
		bindData.put("@gift_amount", defaultApp.cultureMng.currencyFormatWithoutSymbol(paymentSection.get_Ad_giftcard()));
		
		//e. 
		bindData.put("@houseunit", "e. ".concat("House Account"));
		bindData.put("@housecnt", paymentSection.get_Ae_houseaccount_cnt().toString());
		bindData.put("@house_amount", defaultApp.cultureMng.currencyFormatWithoutSymbol(paymentSection.get_Ae_houseaccount()));


		bindData.put("@pointunit", "f. ".concat("Point"));
		bindData.put("@pointcnt", paymentSection.get_Af_point_cnt().toString());
		bindData.put("@point_amount", defaultApp.cultureMng.currencyFormatWithoutSymbol(paymentSection.get_Af_point()));

		// Same sum as "@tenderedfromsales", repeated for the total line under the payment units.
		bindData.put("@payunittotal", defaultApp.cultureMng.currencyFormatWithoutSymbol(paymentSection.get_Asum()));
		
		bindData.put("@itemsalesamount", defaultApp.cultureMng.currencyFormatWithoutSymbol(paymentSection.get_A_itemSalesAmount()));
		bindData.put("@itemdiscount", defaultApp.cultureMng.currencyFormatWithoutSymbol(paymentSection.get_A_itemDiscount()));

		bindData.put("@tax1", defaultApp.cultureMng.currencyFormatWithoutSymbol(paymentSection.get_A_tax1()));
		bindData.put("@tax2", defaultApp.cultureMng.currencyFormatWithoutSymbol(paymentSection.get_A_tax2()));
		bindData.put("@tax3", defaultApp.cultureMng.currencyFormatWithoutSymbol(paymentSection.get_A_tax3()));

		bindData.put("@discount", defaultApp.cultureMng.currencyFormatWithoutSymbol(paymentSection.get_A_discount()));
		bindData.put("@gratuity", defaultApp.cultureMng.currencyFormatWithoutSymbol(paymentSection.get_A_gratuity()));
		bindData.put("@tiptax", defaultApp.cultureMng.currencyFormatWithoutSymbol(paymentSection.get_A_tiptax()));

		// Empty text acts as a heading line before the other-activity amounts.
		bindData.put("@otheractivity", "");
		//cashin
		bindData.put("@cashin", defaultApp.cultureMng.currencyFormatWithoutSymbol(otherActivity.get_B_cashInSum()));
		
		//Cash Out
		bindData.put("@cashout",  defaultApp.cultureMng.currencyFormatWithoutSymbol(otherActivity.get_B_cashOutSum()));
		
		// Refunds are split into cash, card and gift card lines.
		bindData.put("@refundcash", defaultApp.cultureMng.currencyFormatWithoutSymbol(otherActivity.get_B_refundCashSum()));

		bindData.put("@refundcreditcard", defaultApp.cultureMng.currencyFormatWithoutSymbol(otherActivity.get_B_refundCardSum()));
		

		bindData.put("@refundgiftcard", defaultApp.cultureMng.currencyFormatWithoutSymbol(otherActivity.get_B_refundFlexGiftCardSum()));


		//House Account to- Cash
		bindData.put("@housecash", defaultApp.cultureMng.currencyFormatWithoutSymbol(otherActivity.get_B_houseAccountCashSum()));
		//House Account to- Check
		bindData.put("@housecheck", defaultApp.cultureMng.currencyFormatWithoutSymbol(otherActivity.get_B_houseAccountCheckSum()));
		//House Account to- Card
		bindData.put("@housecard", defaultApp.cultureMng.currencyFormatWithoutSymbol(otherActivity.get_B_houseAccountCardSum()));
		
		//Other Cash In
		bindData.put("@othercash", defaultApp.cultureMng.currencyFormatWithoutSymbol(otherActivity.get_Ba_cashSum()));
		//Other Check In
		bindData.put("@othercheck", defaultApp.cultureMng.currencyFormatWithoutSymbol(otherActivity.get_Bb_checkSum()));
		//Other Credit Card In
		bindData.put("@othercreditcard", defaultApp.cultureMng.currencyFormatWithoutSymbol(otherActivity.get_Bc_cardSum()));
		//other activity total
		bindData.put("@othertotal", defaultApp.cultureMng.currencyFormatWithoutSymbol(otherActivity.get_B_total()));

		// beginning balance
		bindData.put("@beginningbalance", defaultApp.cultureMng.currencyFormatWithoutSymbol(beginBalance.get_C_beginningBalance()));
		// Estimated Amount In Register
		bindData.put("@estimatedamount", defaultApp.cultureMng.currencyFormatWithoutSymbol(beginBalance.get_D_EstimatedAmountInRegister()));
		// Estimated balance split into cash, check and card, followed by the d1 to d3 lines.
		bindData.put("@estimatedbalancecash", defaultApp.cultureMng.currencyFormatWithoutSymbol(beginBalance.get_Da_cash()));
		bindData.put("@estimatedbalancecheck", defaultApp.cultureMng.currencyFormatWithoutSymbol(beginBalance.get_Db_check()));
		bindData.put("@estimatedbalancecard", defaultApp.cultureMng.currencyFormatWithoutSymbol(beginBalance.get_Dc_card()));

		bindData.put("@d1cash", defaultApp.cultureMng.currencyFormatWithoutSymbol(beginBalance.get_Dd1_cash()));
		bindData.put("@d2check", defaultApp.cultureMng.currencyFormatWithoutSymbol(beginBalance.get_Dd2_check()));
		bindData.put("@d3card", defaultApp.cultureMng.currencyFormatWithoutSymbol(beginBalance.get_Dd3_card()));


		//Estimated Balance Total
		bindData.put("@estimatedbalancetotal", defaultApp.cultureMng.currencyFormatWithoutSymbol(beginBalance.get_D_total()));

		//Actual Amount In Register
		bindData.put("@actualamount", defaultApp.cultureMng.currencyFormatWithoutSymbol(actualBalance.get_E_actualAmountInRegister()));

		// The counted-unit rows pass through unformatted for the template's table.
		bindData.put("unitrowlist", actualBalance.getCashierOutUnitRowList()) ;

		//Total Cash
		bindData.put("@actualtotalcash", defaultApp.cultureMng.currencyFormatWithoutSymbol(actualBalance.get_Ea_totalCash()));
		//Total Check
		bindData.put("@actualtotalcheck", defaultApp.cultureMng.currencyFormatWithoutSymbol(actualBalance.get_Eb_totalCheck()));
		//Total Card
		bindData.put("@actualtotalcard", defaultApp.cultureMng.currencyFormatWithoutSymbol(actualBalance.get_Ec_totalCard()));
		//Subtotal
		bindData.put("@actualtotal", defaultApp.cultureMng.currencyFormatWithoutSymbol(actualBalance.get_E_total()));

		//Balance Difference
		bindData.put("@balancediffrence", defaultApp.cultureMng.currencyFormatWithoutSymbol(balanceDifference.get_F_balanceDifference()));
		// Per-tender differences follow the overall "@balancediffrence" value, and "@result"
		// prints the total difference.
		bindData.put("@balancedifferencecash", defaultApp.cultureMng.currencyFormatWithoutSymbol(balanceDifference.get_Fa_cashDifference()));
		bindData.put("@balancedifferencecheck", defaultApp.cultureMng.currencyFormatWithoutSymbol(balanceDifference.get_Fb_checkDifference()));
		bindData.put("@balancedifferencecard", defaultApp.cultureMng.currencyFormatWithoutSymbol(balanceDifference.get_Fc_cardDifference()));

		bindData.put("@result", defaultApp.cultureMng.currencyFormatWithoutSymbol(balanceDifference.get_F_total()));

		return bindData;
	}

	public Map<String, Object> createBindData(AuthResponse response) throws Exception {

		Map<String, Object> bindData = new HashMap<>();

		if (response != null) {
			bindData.put("@receiptname", "Settlement Information");
			// A null batch number prints as "".
			bindData.put("@batchnumber", response.getBatchControlNumber() == null ? "" : response.getBatchControlNumber());
			bindData.put("@returnmessage", response.getResponseMessage());
			// sales = credit + debit purchases
			String confBatchCreditSale = String.valueOf(response.getCreditCardPurchasesAmount() + response.getDebitCardPurchasesAmount());
			// The summed value goes through String.valueOf and back to Double before cultureMng
			// formats it.
			bindData.put("@sales", defaultApp.cultureMng.currencyFormatWithoutSymbol(Double.valueOf(confBatchCreditSale)));
			// refund = credit + debit returns
			String confBatchCreditRefund = String.valueOf(response.getCreditCardReturnsAmount() + response.getDebitCardReturnsAmount());
			bindData.put("@refund", defaultApp.cultureMng.currencyFormatWithoutSymbol(Double.valueOf(confBatchCreditRefund)));

			// "@balance" is the batch amount as reported by the response.
			String balanceAmount = String.valueOf(response.getBatchAmount());
			bindData.put("@balance", defaultApp.cultureMng.currencyFormatWithoutSymbol(Double.valueOf(balanceAmount)) );
			
			 // The printed time is the moment of printing, not the batch time.
			 bindData.put("@datetime", defaultApp.cultureMng.datetimeToLocaleFormatString(new Date(), DateFormat.MEDIUM, DateFormat.MEDIUM));
		}
		return bindData;
	}

	public Map<String, Object> createBindData(String payMode, String pagDlgSelectedItemName, String amount, String memo) throws Exception {

		Map<String, Object> bindData = new HashMap<>();
		EmployeeBL employeeBl = EmployeeBL.getInstance();
		// The employee is the one currently logged in (EMP_CODE), looked up by code.
		String empName = employeeBl.getEmpByEmpCode( DefaultActivity.EMP_CODE).getName0();
		bindData.put("@paytype", payMode);
		bindData.put("@employeename", empName);
		bindData.put("@paytypename", pagDlgSelectedItemName);
		bindData.put("@currencyvalue", amount);
		

		bindData.put("@date", defaultApp.cultureMng.datetimeToLocaleFormatString(new Date(), DateFormat.MEDIUM, DateFormat.MEDIUM));
		
		bindData.put("@memo", memo);
				
		return bindData;
	}

	public Map<String, Object> createBindData(Reservation reservation) throws Exception {

		Map<String, Object> bindData = new HashMap<>();

		// Same CF100 store lookup and four-line address assembly as the receipts.
		BasD storeInfo = BasBL.getInstance().getBasDByBasId("CF100");
		bindData.put("@companyname", storeInfo.getData1());

		//주소생산
		String state1 = storeInfo.getData4();
		String state2 = String.format("%s %s %s",
				storeInfo.getData11(),
				storeInfo.getData12(),
				storeInfo.getData5());
		String state3 = storeInfo.getData6();
		String state4 = storeInfo.getData8();
		if( StringUtils.isEmpty( state1 ) ){
			state1 = "";
		}
		state2 = state2.replace("null", "");
		if( StringUtils.isEmpty( state2 ) ){
			state2 = "";
		}

		if( StringUtils.isEmpty( state3 ) ){
			state3 = "";
		}

		if( StringUtils.isEmpty( state4 ) ){
			state4 = "";
		}

		String companyaddress = state1.concat("\n")
				.concat(state2).concat("\n")
				.concat(state3).concat("\n")
				.concat(state4);
		bindData.put("@companyaddress", companyaddress);
		
		bindData.put("@waitno", reservation.getHno());
		bindData.put("@waitmemo", reservation.getMemo());
		bindData.put("@person", reservation.getCustomerName());
		// The modification date goes in as the raw value, leaving formatting to the template.
		bindData.put("@waitdate", reservation.getModDate());

		return bindData;
	}

	public Map<String, Object> createBindDataForTip(SaleCheck saleCheck, SaleAC saleac, String gratuityType, Double gratuity) throws Exception {
		// Tip-adjust receipt. It refreshes the sale's current items, copies them with set-menu
		// children and modifiers only, and adds the stored non-cancelled payments under
		// "saleACList". The amount due includes the header tip.
		Map<String, Object> bindData = new HashMap<>();
		BasBL _basBL = BasBL.getInstance();

		// Same CF100 store lookup and four-line address assembly.
		BasD storeInfo = _basBL.getBasDByBasId("CF100");
		bindData.put("@companyname", storeInfo.getData1());

		//주소생산
		String state1 = storeInfo.getData4();
		String state2 = String.format("%s %s %s",
				storeInfo.getData11(),
				storeInfo.getData12(),
				storeInfo.getData5());
		String state3 = storeInfo.getData6();
		String state4 = storeInfo.getData8();
		if( StringUtils.isEmpty( state1 ) ){
			state1 = "";
		}
		state2 = state2.replace("null", "");
		if( StringUtils.isEmpty( state2 ) ){
			state2 = "";
		}

		if( StringUtils.isEmpty( state3 ) ){
			state3 = "";
		}

		if( StringUtils.isEmpty( state4 ) ){
			state4 = "";
		}

		String companyaddress = state1.concat("\n")
				.concat(state2).concat("\n")
				.concat(state3).concat("\n")
				.concat(state4);
		bindData.put("@companyaddress", companyaddress);


		// Requires a checkLink of at least eight characters, split into hdate and hno.
		String hdate = saleCheck.getSaleH().getCheckLink().substring(0, 8);
		String hno = saleCheck.getSaleH().getCheckLink().substring(8);
		String receiptNumber = new StringBuilder(String.valueOf(hdate)).append("_").append(hno).toString();
		bindData.put("@receiptnumber", receiptNumber);
		String stationid = DefaultActivity.POS_CODE;
		bindData.put("@stationid",stationid);

		// PY103 and PY105 payments add the CF130 corporate and branch ids, as on the
		// single-payment receipt.
		if("PY103".equals( saleac.getPaymentSection() ) || "PY105".equals( saleac.getPaymentSection() ) ){
			BasD basD = defaultApp.basBL.getBasDByBasId("CF130");

			String corporateid = basD.getData11();
			String branchid = basD.getData12();

			bindData.put("@corporateid", corporateid);
			bindData.put("@branchid", branchid);
		}

		bindData.put("@checknumber", receiptNumber);
		bindData.put("@receiptname", "Tip Adjust");
		// Same section-to-table-name rule as the other receipts.
		String tablename = "Service";
		if (saleCheck.getBusiSection().equals("BS102") ||
				saleCheck.getBusiSection().equals("BS103")) {
			tablename = "Service";
		} else if (saleCheck.getBusiSection().equals("BS104")) {
			tablename = "Eat in";
		} else {
			if (saleCheck.getSaleH().getTab() != null) {
				tablename = saleCheck.getSaleH().getTab().getName();
			}
		}
		bindData.put("@tablename", tablename);
		bindData.put("@servername", saleCheck.getSaleH().getServingEmpInfo().getName0());

		List<OrderItem> orderItemList = new ArrayList<>();

		// Rebuilds the current item list before reading it, so the print reflects the sale's
		// latest items.
		saleCheck.setCurrentSaleItemList();

		List<SaleItem> saleItemList = saleCheck.getCurrentSaleItemList();

		// Items are copied without gift card, coupon or commission data.
		for( SaleItem saleItem : saleItemList ){

			OrderItem orderItem = new OrderItem();
			orderItem.setHdate( hdate );
			orderItem.setHno(hno);
			orderItem.setPosCode( saleItem.getPosCode() );
			orderItem.setSno( saleItem.getSno() );
			orderItem.setSetitemSno(saleItem.getSetitemSno());
			orderItem.setItemCode( saleItem.getItemCode() );

			orderItem.setItemName( saleItem.getItemName() );
			orderItem.setSetitemcode( saleItem.getSetItemCode() );
			orderItem.setQty( saleItem.getQty() );

			orderItem.setPrice( saleItem.getPrice() );
			orderItem.setSetitemAddPrice(saleItem.getSetItemAddPrice());
			orderItem.setModifierAddPrice(saleItem.getModifierAddPrice());

			orderItem.setAmt( saleItem.getAmt() );

			orderItem.setTax0( saleItem.getTax0());

			orderItem.setTax1( saleItem.getTax1() );

			orderItem.setTax2( saleItem.getTax2() );

			orderItem.setDcName( saleItem.getDcName() );

			orderItem.setDiscountSection( saleItem.getDiscountSection() );

			orderItem.setDiscountType( saleItem.getDiscountType() );

			orderItem.setDiscountAmt( saleItem.getDiscountAmt() );

			orderItem.setOrderDiscount( saleItem.getOrderDiscount());

			orderItem.setSprice( saleItem.getSprice() );

			orderItem.setCancelSno( saleItem.getCancelSno() );

			orderItem.setCancelReason( saleItem.getCancelReason() );

			orderItem.setCancelEmp( saleItem.getCancelEmp() );

			orderItem.setModDate( saleItem.getModDate() );

			orderItem.setModEmp( saleItem.getModEmp() );

			List<SetmenuSaleItem> setmenuSaleItemList = saleItem.getSetmenuSaleItemList();

			for (SetmenuSaleItem setmenuSaleItem : setmenuSaleItemList) {

				SetmenuOrderItem setmenuOrderItem = new SetmenuOrderItem();
				setmenuOrderItem.setHdate(hdate);
				setmenuOrderItem.setHno(hno);
				setmenuOrderItem.setSno(setmenuSaleItem.getSno());
				setmenuOrderItem.setSetitemSno(setmenuSaleItem.getSetitemSno());
				setmenuOrderItem.setPosCode(setmenuSaleItem.getPosCode());
				setmenuOrderItem.setItemCode(setmenuSaleItem.getItemCode());

				setmenuOrderItem.setItemName(setmenuSaleItem.getItemName());
				setmenuOrderItem.setSetitemcode(setmenuSaleItem.getSetItemCode());
				setmenuOrderItem.setQty(setmenuSaleItem.getQty());
				setmenuOrderItem.setPrice(setmenuSaleItem.getPrice());
				setmenuOrderItem.setSetitemAddPrice(setmenuSaleItem.getSetItemAddPrice());
				setmenuOrderItem.setModifierAddPrice(setmenuSaleItem.getModifierAddPrice());
				setmenuOrderItem.setAmt(setmenuSaleItem.getAmt());
				setmenuOrderItem.setTax0(setmenuSaleItem.getTax0());
				setmenuOrderItem.setTax1(setmenuSaleItem.getTax1());
				setmenuOrderItem.setTax2(setmenuSaleItem.getTax2());

				setmenuOrderItem.setDiscountSection(setmenuSaleItem.getDiscountSection());
				setmenuOrderItem.setDiscountType(setmenuSaleItem.getDiscountType());
				setmenuOrderItem.setDiscountAmt(setmenuSaleItem.getDiscountAmt());
				setmenuOrderItem.setOrderDiscount(setmenuSaleItem.getOrderDiscount());

				setmenuOrderItem.setCancelSno(setmenuSaleItem.getCancelSno());
				setmenuOrderItem.setCancelReason(setmenuSaleItem.getCancelReason());
				setmenuOrderItem.setCancelEmp(setmenuSaleItem.getCancelEmp());

				orderItem.addSetmenuOrderItem( setmenuOrderItem );
			}

			// Modifier copies get the DAO session attached.
			List<SaleModifier> saleModifierList = saleItem.getSaleModifiers();
			for( SaleModifier saleModifier : saleModifierList ){
				OrderModifier orderModifier = new OrderModifier();
				orderModifier.__setDaoSession( _basBL.daoSession);
				orderModifier.setHdate( saleModifier.getHdate() );
				orderModifier.setHno( hno );
				orderModifier.setSno( saleModifier.getSno() );
				orderModifier.setSetitemSno( saleModifier.getSetitemSno() );
				orderModifier.setTno( saleModifier.getTno() );
				orderModifier.setName( saleModifier.getName() );
				orderModifier.setModifierGrpCode( saleModifier.getModifierGrpCode() );
				orderModifier.setModifierEntityCode( saleModifier.getModifierEntityCode());
				orderModifier.setAddSection( saleModifier.getAddSection() );
				orderModifier.setAddPrice( saleModifier.getAddPrice() );

				orderItem.addModifiermenuOrderItem(orderModifier);
			}

			orderItemList.add(orderItem);
		}

		bindData.put("itemlist", orderItemList);

		// Declared at 0.00; the tip shown comes from the header's tip total further down.
		Double TipAmt = 0.00;

		saleCheck.getSaleH().resetSaleACs();
		List<OrderAC> orderACList = new ArrayList<>();
		List<SaleAC> saleACList = new ArrayList<>();

		// Payments are loaded fresh from SaleBL for this hdate and salenum, with cancelled ones
		// left out.
		saleACList.addAll( SaleBL.getInstance().getSaleACListWithoutCanceled( saleCheck.getSaleH().getHdate(), saleCheck.getSaleH().getSalenum() ));
		for (SaleAC saleAC : saleACList) {
			OrderAC orderAC = new OrderAC();
			orderAC.setHdate( saleAC.getHdate());
			orderAC.setHno( hno );
			orderAC.setSno(saleAC.getSno());
			orderAC.setPosCode(saleAC.getPosCode());

			orderAC.setCashdrawSection( saleAC.getCashdrawSection());
			orderAC.setPaymentSection( saleAC.getPaymentSection());
			orderAC.setIdtype( saleAC.getIdtype());
			orderAC.setIdstr( saleAC.getIdstr());
			orderAC.setAppType( saleAC.getAppType());

			orderAC.setAppNum( saleAC.getAppNum() );
			orderAC.setAppDate( saleAC.getAppDate());
			orderAC.setPayamt( saleAC.getPayamt());
			orderAC.setExpdate( saleAC.getExpdate());
			orderAC.setInmm( saleAC.getInmm());

			orderAC.setCardname( saleAC.getCardname());
			orderAC.setCardCompanySection( saleAC.getCardCompanySection());
			orderAC.setCardCompanyName( saleAC.getCardCompanyName());
			orderAC.setCardCompanyNo( saleAC.getCardCompanyNo());
			orderAC.setInCode( saleAC.getInCode());

			orderAC.setInName( saleAC.getInName());
			orderAC.setCardswip( saleAC.getCardswip());
			orderAC.setPretip( saleAC.getPretip());
			orderAC.setCancelSno( saleAC.getCancelSno());
			orderAC.setCancelEmp( saleAC.getCancelEmp());

			orderAC.setModDate( saleAC.getModDate());
			orderAC.setModEmp( saleAC.getModEmp());

			if (saleAC.getSaleACDetailInfo() != null) {
				SaleACDetail saleACDetail = saleAC.getSaleACDetailInfo();

				OrderACDetail orderACDetail = new OrderACDetail();
				orderACDetail.setHdate(orderAC.getHdate());
				orderACDetail.setHno(orderAC.getHno());
				orderACDetail.setPosCode(orderAC.getPosCode());
				orderACDetail.setSno(orderAC.getSno());
				orderACDetail.createId();

				//아이템 디테일 값 설정
				orderACDetail.setData0(saleACDetail.getData0());
				orderACDetail.setData1(saleACDetail.getData1());
				orderACDetail.setData2(saleACDetail.getData2());
				orderACDetail.setData3(saleACDetail.getData3());
				orderACDetail.setData4(saleACDetail.getData4());
				orderACDetail.setData5(saleACDetail.getData5());
				orderACDetail.setData6(saleACDetail.getData6());
				orderACDetail.setData7(saleACDetail.getData7());
				orderACDetail.setData8(saleACDetail.getData8());
				orderACDetail.setData9(saleACDetail.getData9());
				orderAC.setOrderACDetailInfo(orderACDetail);
			}
			orderACList.add(orderAC);
		}
		// The map gets the raw SaleAC list under "saleACList", not the OrderAC copies built above.
		bindData.put("saleACList", saleACList);

		bindData.put("@subtotal", defaultApp.cultureMng.currencyFormatWithoutSymbol(saleCheck.getSaleAmount()));

		// Discount lines appear only for a positive total, labelled from the first sale discount.
		if (saleCheck.getTotalDiscount() > 0){
			bindData.put("@totaldiscount", defaultApp.cultureMng.currencyFormatWithoutSymbol(saleCheck.getTotalDiscount()));
			bindData.put("@dcamt", defaultApp.cultureMng.currencyFormatWithoutSymbol(new MonetaryCalculator(saleCheck.getTotalDiscount()).multiply(-1.0).getValue()));

			List<SaleDiscount> slDiscounList = saleCheck.getSaleH().getSaleDiscounts();

			String discountSect = slDiscounList.get(0).getDiscountSection();
			Double discountRate = slDiscounList.get(0).getDiscountRate();

			bindData.put("@dctype", makeDCType(discountSect, discountRate));
		}

		bindData.put("@tax", defaultApp.cultureMng.currencyFormatWithoutSymbol(saleCheck.getTotalTax()));

		// Appends ") :" to the given type text, e.g. "Tip (18%" becomes "Tip (18%) :". A null type
		// prints as "null) :" because of String.valueOf.
		bindData.put("@gratuitytype", new StringBuilder(String.valueOf(gratuityType)).append(") :").toString() );
		bindData.put("@gratuity", defaultApp.cultureMng.currencyFormatWithoutSymbol(saleCheck.getSaleH().getTipTamt()));

		// A null header tip counts as 0.0, so the amount due is at least totalAmount. Example:
		// totalAmount 50.0 and tip 9.0 give 59.0.
		Double calAmt = 0.0;

		if (saleCheck.getSaleH().getTipTamt() != null) {
			calAmt = saleCheck.getSaleH().getTipTamt();
		}

		bindData.put("@amountdue", defaultApp.cultureMng.currencyFormatWithoutSymbol(saleCheck.getTotalAmount() + calAmt));
		bindData.put("@totalamount", defaultApp.cultureMng.currencyFormatWithoutSymbol(saleCheck.getTotalAmount()));


		// Payment time is the sale header's registration time.
		String formatNormalDate = defaultApp.cultureMng.datetimeToLocaleFormatString(saleCheck.getSaleH().getRegDate(), DateFormat.MEDIUM, DateFormat.MEDIUM);
		bindData.put("@paymenttime", formatNormalDate);

		String footer = _basBL.getBasDByBasId("CF121").getData20();

		bindData.put("@footer", footer);

		return  bindData;
	}

	/**
	 * unique number
	 */
	static public Double getUniqueNum() {
		// The pattern "kkmmss" gives hour 1-24, minutes and seconds, e.g. 13:05:09 becomes
		// 130509.0, and midnight hours print as 24. Values repeat every day and within a second.
		// The log line and the return value read the clock separately, so they can differ.
		Log.i("DEBUG", "getUniqueNum" + DateFormatUtils.format(Calendar.getInstance(), "kkmmss"));
		return Double.valueOf(DateFormatUtils.format(Calendar.getInstance(), "kkmmss"));
	}

	/**
	 * Left-justifies item to len bytes, padded with fillItem
	 */
	static public String LeftJustify(String item, int len, byte fillItem) 
	{
		// Pads with fillItem or truncates to exactly len characters. Example: ("AB", 5, (byte) '
		// ') gives "AB   ". The length check counts characters, while the copy uses bytes from the
		// default charset, so the padding assumes one byte per character. A negative len throws
		// NegativeArraySizeException.
		int mylen = item.length();
		byte[] bRet = new byte[len];

		if (mylen < len) {
			byte[] bItem = item.getBytes();

			for (int i = 0; i < len; i++) {
				if (i < mylen)
					bRet[i] = bItem[i];
				else
					bRet[i] = fillItem;
			}
			// The result is decoded with the default charset.
			return new String(bRet, 0, len);
		} else
			return item.substring(0, len);
	}
	
	/**
	 * Network 상태 체크
	 */
	static public int checkNetworkSystem(Activity context) {
		// Returns -2 when a lookup throws. getNetworkInfo gives null for a network type the device
		// lacks, and that type then counts as disconnected. Returns -1 when ethernet, Wi-Fi and
		// mobile are all disconnected, and 0 when any one is connected.
		int retNetwork = -2;
		try {			
			ConnectivityManager objConnectivityManager = (ConnectivityManager) 
					
					context.getSystemService(Context.CONNECTIVITY_SERVICE);
			boolean IsEthernetAvailable = objConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET) != null
					&& objConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_ETHERNET).isConnected();
			boolean IsWifiAvailable = objConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI) != null
					&& objConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected();
			boolean IsMobileAvailable = objConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null
					&& objConnectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnected();

			if(!IsEthernetAvailable && !IsWifiAvailable && !IsMobileAvailable)
			{
				retNetwork = -1;
			}
			else 
			{
				retNetwork = 0;
			}
		} catch (Exception e) {
			
		}
		
		return retNetwork;
	}
	
	/*
	 * Data 연결 check
	 */
	static public boolean checkNetwork(Context act) 
	{
		// True whenever NetworkCheck reports the device online, on Wi-Fi or not. The non-Wi-Fi
		// case only adds a log line.
		boolean ret = false;

		if ( NetworkCheck.isOnline(act) ) {
			if( !NetworkCheck.wifiAvail(act) ){
				Log.d("CommonUtil", "3G연결");
			}
			ret = true;
		} else {
			Log.d("CommonUtil", "checkNetwork Fail , can not connected internet... " );
			ret = false;
		}
		
		return ret;
	}
	
	static public String GetWcc(String _track){
		
        String wcc;
        // Looks at the text after the first '='. More than four characters there give "A". Four or
        // fewer, no '=', or '=' at the very start give "@". Example: "1234=56789" gives "A" and
        // "1234=5678" gives "@". A null track throws NullPointerException.
        int nFind = _track.indexOf('=');
        if( nFind > 0 ) {
        	CharSequence tmp = _track.subSequence(nFind + 1, _track.length());
        	if(tmp.length() > 4) {
	        	wcc = "A";
        	}
        	else {
        		wcc = "@";
        	}
        }
        else {
        	wcc = "@";
        }
		
        return wcc;
        
	}	
	
	
	static public boolean stringIsNullOrEmpty(String str) {
        
        boolean bReturn = true;
        
        try {
            // Whitespace-only text counts as empty, e.g. "   " returns true.
            if (str == null || str.trim().equals("")) {
                bReturn = true;
            } else {
                bReturn = false;
            }
        } catch (Exception ex) {
            bReturn = false;
            ex.printStackTrace();
        }
        
        return bReturn;
    }
	
	/**
	 * @description 마지막 동기화 날짜를 기준으로 다음 동기화 날짜를 판단한다.
	 * @return
	 */
	public Date getLastSyncDate()
	{
		// Gives the date to sync from. A stored -1 means no sync yet (see below). Otherwise the
		// result is one day before the stored timestamp with the same clock time.
		Date lastSyncDate = null;
		SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");

		try {
			long lastSyncLong = myPrefs.lastSyncDate().get();
			if(lastSyncLong == -1) //한번도 동기화 하지 않았으면...
			{
				// The parsed midnight is replaced at once by setTime(1000), so a device that never
				// synced gets one second past the epoch, which makes the next sync start from the
				// earliest possible date.
				lastSyncDate = sf.parse(sf.format(new Date()));
				lastSyncDate.setTime(1000);
			}
			else
			{
				Date lastSyncDateDB = new Date(lastSyncLong);
				Calendar cal = Calendar.getInstance();
				cal.setTime(lastSyncDateDB);

				// 하루를 빼준다
				cal.add(Calendar.DATE, -1);

				lastSyncDate = cal.getTime();
			}
		} catch (ParseException e) {
			// On a parse failure the fallback is the same epoch-plus-one-second date as the
			// never-synced case.
			lastSyncDate = new Date();
			lastSyncDate.setTime(1000);
			e.printStackTrace();
		}
		return lastSyncDate;
	}
	
	/**
	 * WIFI MAC ADDRESS
	 * @param context
	 * @return 맥주소값
	 */
	static public String getMacAddress(Context context) {
		// Switches Wi-Fi on when it is off, reads the address and switches it back off, so the
		// user's Wi-Fi state is restored. The calls need the app's Wi-Fi permissions.
		boolean bIsWifiOff = false;
	    // Wifi mac주소 얻기
		WifiManager wfManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		
		if (wfManager.isWifiEnabled() != true)
		{
			wfManager.setWifiEnabled(true);
			bIsWifiOff = true;
		}
		
	    WifiInfo wfInfo = wfManager.getConnectionInfo();
	    String macAddress = wfInfo.getMacAddress();
	    
	    if( bIsWifiOff )
	    	wfManager.setWifiEnabled(false);
	    
	    Log.d("CommonUtil", "WifiManager : getMacAddress = " + macAddress);
	    return macAddress;
	}	
		
	public static String convertStreamToStr( InputStream in ) throws IOException {

		// Reads with the default charset and ends every line, the last one included, with the
		// system line separator, so "\r\n" input comes out with that separator. The stream is not
		// closed here.
		BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		StringBuilder out = new StringBuilder();
		String newLine = System.getProperty("line.separator");
		String line;
		while ((line = reader.readLine()) != null) {
			out.append(line);
			out.append(newLine);
		}

		return out.toString();
	}

	/**
	 * Replaces characters at 1-based positions startDigit through lastDigit, inclusive, with 'X'.
	 * Example: ("4111222233334444", 7, 12) masks indexes 6 to 11 and gives "411122XXXXXX4444".
	 * Positions past the end are ignored, and null input returns "".
	 */
	public String maskingEachDigitString(String targetStr, int startDigit, int lastDigit){
		String maskedStr = "";

		if(targetStr != null) {
			int firstIndex = startDigit - 1;
			int lastIndex = lastDigit - 1;


			for (int index = 0; index < targetStr.length(); index++) {
				Character digitText = targetStr.charAt(index);

				if( (firstIndex <= index) && (index <= lastIndex) ){
					maskedStr = maskedStr.concat("X");
				}else{
					maskedStr = maskedStr.concat(digitText.toString());
				}
			}
		}

		return maskedStr;
	}

	/**
	 * qty 타입에 맞게 포멧팅 하는 부분....
	 * @param qty quantity
	 * @return String
	 *
	 * 	// 표시형식
		#,###	                  3자리 마다 콤마 표시.
		#.##	                  소수 셋째 자리에서 반올림(둘째 자리까지 표시)
	 */
	static public String makeQtyType(Double qty) {

		String result = "";
		// A null quantity prints as "0".
		if( qty == null ) return "0";

		String qtyString = qty.toString();
		// Up to two decimals with grouping and locale symbols, e.g. 1234.5 gives "1,234.5" and 2.0
		// gives "2". DecimalFormat rounds half-even by default, so 0.125 gives "0.12".
		String format = "###,##0.##";
		DecimalFormat df = new DecimalFormat(format);
		DecimalFormatSymbols dfs = new DecimalFormatSymbols();
		result = df.format(Double.parseDouble(qtyString));

		return result;
	}

	/**
	 * money 타입에 맞게 포멧팅 하는 부분....
	 * - 19,631.00
	 * #,###	                  3자리 마다 콤마 표시.
		#.00	                  소수 둘째 자리까지 표시
	 * @param amount amount
	 * @return String
	 */
	static public String makeMoneyType(Double amount) {

		String result = "";
		// A null amount prints as "0.00".
		if( amount == null ) return "0.00";

		String moneyString = amount.toString();
		// Always two decimals, e.g. 19631.0 gives "19,631.00" and -5.0 gives "-5.00".
		String format = "###,##0.00";
		DecimalFormat df = new DecimalFormat(format);
		// Only the grouping separator is forced to ','; the decimal separator still comes from the
		// default locale's symbols.
		DecimalFormatSymbols dfs = new DecimalFormatSymbols();
		dfs.setGroupingSeparator(',');
		df.setGroupingSize(3);
		df.setDecimalFormatSymbols(dfs);
		result = df.format(Double.parseDouble(moneyString));

		return result;
	}

}
