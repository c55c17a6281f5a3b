/*
 * Runs a cash-entry dialog that shows the balance due and a running received amount, which keypad,
 * cash-unit and shortcut buttons change. The received amount is kept only as formatted text in
 * cashboard_received. Each click parses that text back to cents, applies the button, and formats
 * the result again through cultureMng. getInstance builds one shared instance with the balance as
 * a fragment argument, and onDestroy clears it so the next call builds a fresh one.
 */
package com.obvitro.upsalon.cash;

import android.app.DialogFragment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.cashboard_fragment)
public class CashboardFragment extends DialogFragment{
	
	/**
	 * There is one shared dialog instance until it is destroyed. A balance passed to getInstance
	 * takes effect only when a new instance is created.
	 */
	private static volatile CashboardFragment singleton = null;
	
	private static final String TAG = "Cahsboard Dlg";
	
	//Button Group
	@ViewById 
	Button cashboard_skey_balance_value_btn, cashboard_skey_20_btn, cashboard_skey_50_btn, cashboard_skey_100_btn;
	
	@ViewById
	Button cashboard_cashunit_1_btn, cashboard_cashunit_5_btn, cashboard_cashunit_10_btn, cashboard_cashunit_20_btn, cashboard_cashunit_50_btn, cashboard_cashunit_100_btn, cashboard_cashunit_001_btn, cashboard_cashunit_005_btn, cashboard_cashunit_025_btn;
	
	@ViewById
	Button cashboard_numpad_7_btn, cashboard_numpad_8_btn, cashboard_numpad_9_btn, cashboard_numpad_cls_btn, cashboard_numpad_4_btn, cashboard_numpad_5_btn, cashboard_numpad_6_btn, cashboard_numpad_ok_btn, cashboard_numpad_1_btn, cashboard_numpad_2_btn, cashboard_numpad_3_btn, cashboard_numpad_0_btn, cashboard_numpad_00_btn; 
	
	@ViewById
	TextView cashboard_balance, cashboard_received;
	
	@FragmentArg
	String balanceValue;
	
	@App
    DefaultApp defaultApp;
	
	@Override
	public void onResume() {
	    super.onResume();

	    Window window = getDialog().getWindow();
        // The window is sized to 800 by 600 pixels and centred again each time the dialog resumes.
        window.setLayout(800, 600);
        window.setGravity(Gravity.CENTER);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only the instance that is still registered clears the field, so an old instance being
		// destroyed cannot null out a newer one.
		if (singleton == this) {
			singleton = null;
		}
	}
	
	@AfterViews
	public void init(){
		// balanceValue must parse as a double. The no-argument getInstance supplies "0.00".
		cashboard_balance.setText(defaultApp.cultureMng.currencyFormat(Double.parseDouble(balanceValue)));
		cashboard_skey_balance_value_btn.setText(defaultApp.cultureMng.currencyFormat(Double.parseDouble(balanceValue)));
		cashboard_received.setText(defaultApp.cultureMng.currencyFormat(0d));
	}
	
	@Click({R.id.cashboard_numpad_1_btn, R.id.cashboard_numpad_2_btn, R.id.cashboard_numpad_3_btn, R.id.cashboard_numpad_4_btn, R.id.cashboard_numpad_5_btn, R.id.cashboard_numpad_6_btn, R.id.cashboard_numpad_7_btn, R.id.cashboard_numpad_8_btn, R.id.cashboard_numpad_9_btn,
	        R.id.cashboard_numpad_0_btn, R.id.cashboard_numpad_00_btn, R.id.cashboard_numpad_cls_btn, R.id.cashboard_numpad_ok_btn, R.id.cashboard_skey_balance_value_btn, R.id.cashboard_skey_20_btn, R.id.cashboard_skey_50_btn, R.id.cashboard_skey_100_btn, R.id.cashboard_cashunit_001_btn,
	        R.id.cashboard_cashunit_005_btn, R.id.cashboard_cashunit_010_btn, R.id.cashboard_cashunit_025_btn, R.id.cashboard_cashunit_1_btn, R.id.cashboard_cashunit_5_btn, R.id.cashboard_cashunit_10_btn, R.id.cashboard_cashunit_20_btn, R.id.cashboard_cashunit_50_btn, R.id.cashboard_cashunit_100_btn})
	public void cashboardBtnOnClick(View view){
		String buttonTag = (String)view.getTag();
		String buttonValue = ((Button)view).getText().toString();
		String totalReceiveString = currentyFormatToNormalString(cashboard_received.getText().toString());
		// The received text is read back as whole cents and divided by 100, so "$12.34" becomes
		// "1234" and then 12.34.
		double totalReceive = Double.parseDouble(totalReceiveString) / 100;
		
		Log.d(TAG, "ButtonTag = " + buttonTag + " ButtonValue = " + buttonValue + " totalReceiveString = " + totalReceiveString);
		
		// Cash-unit buttons add the face value parsed from their label. For example, 12.34 plus a
		// 0.25 button gives 12.59.
		if(buttonTag.equalsIgnoreCase("cashunit")){
			double cashUnitValue = Double.parseDouble(((Button)view).getText().toString());
			totalReceive += cashUnitValue;
		}
		else if(buttonTag.equalsIgnoreCase("skey")){
			//skeyボタンは受取額を変更しない
		}
		else if(buttonTag.equalsIgnoreCase("numpad")){
			// Digits are appended to the cents string, which shifts the amount left: "1234" with 5
			// gives 12345 cents, or 123.45, and "00" appends two digits. Once the string has 10
			// digits, further presses are ignored.
			if(totalReceiveString.length() >= 10)return;
			totalReceive = Double.parseDouble((totalReceiveString + buttonValue)) / 100;
		}
		else if(buttonTag.equalsIgnoreCase("ok")){
			//OKボタンは受取額を変更しない
		}
		else if(buttonTag.equalsIgnoreCase("cls")){
			totalReceive = 0;
		}
		
		// Every branch ends here, so skey and ok presses only reformat the unchanged amount.
		cashboard_received.setText(defaultApp.cultureMng.currencyFormat(totalReceive));
	}
	
	/**
	 * Drops the first character, taken as the currency sign, and removes every comma and period,
	 * so "$1,234.56" yields "123456". The result reads as cents only when the formatted text has
	 * two decimal places.
	 */
	private String currentyFormatToNormalString(String currentyString){
		String NormalString;
		
		NormalString = currentyString.substring(1);
		NormalString = NormalString.replace(",", "");
		NormalString = NormalString.replace(".", "");
		
		return NormalString;
	}
	
	public static CashboardFragment getInstance() {
        if (singleton == null) {
            synchronized (CashboardFragment.class) {
                if (singleton == null) {
                	Log.d(TAG, "create new instance");
                	// With no argument, the dialog is created with a zero balance and no title
                	// bar.
                	singleton =  CashboardFragment_.builder().balanceValue("0.00").build();
                	singleton.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
                }
            }
        }
        return singleton;
    }
	
	public static CashboardFragment getInstance(String balanceValueArg) {
		if (singleton == null) {
            synchronized (CashboardFragment.class) {
                if (singleton == null) {
                    Log.d(TAG, "create new instance");
                    singleton =  CashboardFragment_.builder().balanceValue(balanceValueArg).build();
                    singleton.setStyle(DialogFragment.STYLE_NO_TITLE, 0);
                }
            }
        }
        return singleton;
    }
}
