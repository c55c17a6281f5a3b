/*
 * A cash-out screen where the operator counts drawer cash by denomination or types one lump
 * amount. It also lists the card, check and house-account payments recorded for the employee
 * between the cashier record's open date and now, and then opens a report popup. init, which runs
 * after view binding, and refresh both rebuild the widgets: numbered label buttons and count
 * toggles are looked up by resource name, filled from the cash-unit list in reverse order, and
 * wired to onClick. onClick routes presses by view tag, and each edit rewrites the selected
 * toggle's text and recomputes the cash total. Selecting the free-entry toggle stashes and zeroes
 * the denomination counts; leaving it restores them. onClickOk copies the counts into _unitList,
 * runs end-of-day checks when that toggle is on, and shows the popup.
 */
package com.obvitro.upsalon.cashier;

import android.app.Fragment;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.DORSAZA.ucharge.addin.AuthResponse;
import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.business.us.BasBL;
import com.obvitro.upsalon.business.us.CashierBL;
import com.obvitro.upsalon.business.us.OrderBL;
import com.obvitro.upsalon.business.us.SaleBL;
import com.obvitro.upsalon.dao.BasD;
import com.obvitro.upsalon.dao.CashierBank;
import com.obvitro.upsalon.dao.OrderH;
import com.obvitro.upsalon.dao.SaleAC;
import com.obvitro.upsalon.util.CommonUtil;
import com.obvitro.upsalon.util.DeviceController;
import com.obvitro.upsalon.util.ICallback;
import com.obvitro.upsalon.util.LangItem;
import com.obvitro.upsalon.util.MessageDlgFragment;
import com.obvitro.upsalon.util.MessageDlgFragment_;
import com.obvitro.upsalon.util.MonetaryCalculator;
import com.obvitro.upsalon.util.NumberConvertUtil;

import java.text.DecimalFormat;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.apache.commons.lang.StringUtils;

@EFragment(R.layout.cashier_out_fragment)
public class CashierOutBaseFragment extends Fragment implements View.OnClickListener {
	private final static String TAG = "CashierOutBaseFragment";
	
	//singleton instance
	private static volatile CashierOutBaseFragment singleton = null;
	
	/**
	 * Modes for resetUnitItemList: PUSH_VALUE stashes and zeroes the denomination counts,
	 * POP_VALUE writes the stash back and empties it.
	 */
	private static int PUSH_VALUE = 0;
	private static int POP_VALUE = 1;
	
	/**
	 * Number of denomination slots, addressed by the resource names cashierout_item1..12 and
	 * cashierout_label_btn1..12; cash units beyond this count are never shown.
	 */
	private static int CASHITEMCOUNT = 12;
	
	@App
	DefaultApp _defaultApp;
	
	@Bean
	CommonUtil _commonUtil;
	
	@ViewById TextView open_cash_drawer_title;
	@ViewById View cashierout_title_frm;	
	@ViewById TextView cashierout_cashlist_title;
	@ViewById TextView cashierout_cash_qty;
	@ViewById ToggleButton cashierout_settlement_btn;
	@ViewById ToggleButton cashierout_endofday_btn;
	@ViewById Button cashierout_ok_btn;
	@ViewById TextView cashierout_cash_total;
	@ViewById TextView cashierout_check_total;
	@ViewById TextView cashierout_houseaccount_total;
	@ViewById TextView cashierout_userinput_label;
	@ViewById View cashierout_userinput_underline;
	@ViewById View cashierout_action_label;
	@ViewById TextView cashierout_card_total;
	@ViewById Button cashierout_numpad_clear_btn;
	
	@ViewById TextView cashierout_cardlist_title;
	@ViewById TextView cashierout_checklist_title;
	@ViewById TextView cashierout_houseaccountlist_title;
	
	@ViewById TextView cashierout_cash_total_value;
	@ViewById ToggleButton cashierout_userinput;
	@ViewById TextView cashierout_card_total_value;
	@ViewById TextView cashierout_check_total_value;
	@ViewById TextView cashierout_houseaccount_total_value;
	
	@ViewById ListView cashierout_cardlist;
	@ViewById ListView cashierout_checklist;	
	@ViewById ListView cashierout_houseaccountlist;

	/**
	 * Loaded once in init; its size, capped at CASHITEMCOUNT, decides how many slots are enabled.
	 */
	private List<BasD> _monetaryUnitList = null;
	/**
	 * Holds only the enabled slots; position i holds unit number (size - 1 - i) of
	 * _monetaryUnitList, because initWidget fills the slots in reverse.
	 */
	private List<Button> _itemLabelBtnList = null;
	private List<ToggleButton> _itemToggleBtnList = null;
	/**
	 * Null until initWidget selects slot 1; every numpad edit and every total recomputation
	 * depends on which toggle this is.
	 */
	private ToggleButton _currentSelectedToggleBtn = null;
	/**
	 * Set on every selection so that the first digit typed replaces the existing count instead of
	 * being appended; the first append clears it.
	 */
	private Boolean selectNewToggleBtn = false;
	private List<String> _tempItemToggleBtnListValue = null;
	/**
	 * Remembers the free-entry amount while another toggle is selected, so that reselecting free
	 * entry shows it again.
	 */
	private String _tempUserInputValue = "0.00";	 
	/**
	 * Built by initWidget with 13 entries: index 0 is the free-entry amount and 1..12 are the slot
	 * count texts. makeUnitList overwrites them and the popup receives this list.
	 */
	private List<String> _unitList = null;

	private CashierOutCreditCardListAdapter _cardListAdpter;
	private CashierOutCheckListAdapter _checkListAdapter;
	private CashierOutHouseAccountListAdapter _houseaccountListAdapter;
	
	private CashierBL _cashierBL;
	private SaleBL _saleBL;
	private DefaultActivity _defaultActivity;
	
	/**
	 * Mirrors of the two toggles; onClickOk re-reads both toggles, so the popup gets their state
	 * at the moment OK is pressed.
	 */
	private boolean isSettlement = false;
	private boolean isEndOfDay = false;
	
	/**
	 * These fields are filled by onClickOk so that the dialog's OK callback can still pass them to
	 * the popup after onClickOk has returned.
	 */
	String cashdrawSection;
	String inputType;
	Double totalUnitamt;
	String rema;
	String accountCode;
	String posCode;
	
	@Override
	public void onClick(View v) {		
		// Every view registered with this listener is a Button or a ToggleButton (a Button
		// subclass), so the cast holds.
		Button btn = (Button) v;		
		String tag = btn.getTag().toString();
		
		// "numpad", "numpadclear" and "numpadenter" all contain "numpad". Label buttons carry
		// their unit's data1 value as tag, so they fall through to the last branch.
		if(tag.contains("numpad")){
			numpadClickProcess(btn);
		}
		else if(tag.equalsIgnoreCase("cashieroutitem")){
			setCurrentSelectedToggleBtn((ToggleButton) v);
		}
		else if(tag.equalsIgnoreCase("userinput")){
			setCurrentSelectedToggleBtn((ToggleButton) v);
		}
		else{
			cashierinLableBtnClickProcess(btn);
		}
	
	}	
	
	@Click(R.id.cashierout_settlement_btn)
	public void onClickSettlement(){
		// Only records the state; onClickOk reads the toggle again anyway.
		isSettlement = cashierout_settlement_btn.isChecked();
	}
	
	@Click(R.id.cashierout_endofday_btn)
	public void onClickEndOfDay(){
		isEndOfDay = cashierout_endofday_btn.isChecked();
	}
	
	/**
	 * 選中的INPUT BOX PRESS 'NUMPAD' BTN 實際運用流程
	 * @param numpadBtn
	 */
	private void numpadClickProcess(Button numpadBtn){		
		// itemString stays "0" for the clear key, so clear zeroes a count or the free-entry amount
		// alike.
		String tag = numpadBtn.getTag().toString();
		String itemString = "0";
		//若是有選中的INPUT BOX 則依據鍵盤內容將其值顯示做調整		
		if(_currentSelectedToggleBtn != null){
			//若是ENTER 則將當下選取的input box,更新為下一個input box
			//若是非enter則  將number 顯示在 當下input box		
			if (tag.equalsIgnoreCase("numpadenter")) {
				setNextItemBtnSelect();				
			} else {
				if (!tag.equalsIgnoreCase("numpadenter")) {
					if (tag.equalsIgnoreCase("numpadclear")) {
						itemString = "0";
					} else {
						if (_currentSelectedToggleBtn == cashierout_userinput) {
							String userInputString = cashierout_userinput.getText().toString().replace(",", "");
							// Input stops once the amount reaches 10 characters, not counting
							// commas.
							if (userInputString.length() >= 10) {
								return;
							}
							
							//若點選此區塊,此區塊預設將值auto設為0.00
							//故第一次直接append number.若是數值大於0,則繼續加
							String totalReceiveString = "";
							// Digits enter from the right, like a cash register. From "0.00",
							// pressing 7 gives "0.007", then "0007", then 7 / 100 = 0.07. From
							// "12.34", pressing 5 gives "12.345", then 12345 / 100 = 123.45.
							if (Double.valueOf(userInputString) <= 0) {
								totalReceiveString = "0.00";
							} else {
								totalReceiveString = userInputString;
							}
							Double value = Double.valueOf((totalReceiveString + numpadBtn.getText().toString()).replace(".", ""));
							Double item = value / 100;
							Format formatter = new DecimalFormat("0.00");
							itemString = formatter.format(item);
						} else {
							itemString = _currentSelectedToggleBtn.getText().toString();
							// A placeholder "-" or "0" is dropped so that the digit does not build
							// a leading zero. Example: the count "3" is freshly selected and 5 is
							// pressed, giving "5"; pressing 2 next gives "52".
							if (itemString.equalsIgnoreCase("-") || itemString.equalsIgnoreCase("0")) {
								itemString = "";
							}

							if (!selectNewToggleBtn) {
								itemString += numpadBtn.getText().toString();
							} else {
								itemString = numpadBtn.getText().toString();
								selectNewToggleBtn = false;
							}
						} 
					}
				}
				// All three toggle texts are set because a ToggleButton shows textOn or textOff
				// whenever its checked state changes; setting only the text would revert on the
				// next toggle.
				setCurrentSelectedToggleBtnText(itemString); //change toggle string to  numpad string
				setCashTotalValue();	//recount total	
			}			
		}
	}
	
	private void openCashDrawer() {
		try{			
			// Any failure of the print service is only logged, so refresh still completes.
			DeviceController.getInstance().getXmlPrintService().openCashDrawer();
		}catch (Exception e) {
			e.printStackTrace();
		}		
	}

	/**
	 * PRESS 'OK' BTN EVENT.執該區塊資cash log list.
	 */
	@Click(R.id.cashierout_ok_btn)
	public void onClickOk(){
		try {
			//check cashbox is employee
			CashierBank _cashierBank;
			// Re-reads the cashier record on every OK press to get the current cash drawer
			// section.
			_cashierBank = _cashierBL.getCashierIn(DefaultActivity.POS_CODE, DefaultActivity.EMP_CODE);
			cashdrawSection = _cashierBank.getCashdrawSection();
			inputType = "1";
			// The amount shown may carry group commas from the culture formatter; they are removed
			// before parsing.
			totalUnitamt = Double.valueOf(cashierout_cash_total_value.getText().toString().replace(",", ""));
			rema = "";
			accountCode = "";
			posCode = DefaultActivity.POS_CODE;
			isSettlement = cashierout_settlement_btn.isChecked();
			isEndOfDay = cashierout_endofday_btn.isChecked();

			// The counts are captured before any dialog opens, so the popup gets the values
			// present at the OK press.
			makeUnitList();
			
			// 當按下現金歸帳時執行下面的程式
			if (isEndOfDay) {
				// End of day is refused while getCashierInListForEOD returns any record for this
				// POS; the message lists each record's POS name and employee name.
				final List<CashierBank> cashierBankList = _cashierBL.getCashierInListForEOD(DefaultActivity.POS_CODE);
				String tempString = "";
				if (cashierBankList.size() > 0) {
					String title =_defaultApp.lang.get(5218); 
					tempString = _defaultApp.lang.get(2443);
					tempString = tempString + "\n";
					tempString = tempString + _defaultApp.lang.get(5375);
					tempString = tempString + ": ";
					
					for (CashierBank cashierBank : cashierBankList) {
						tempString += cashierBank.getPos().getName() + " ";
						tempString += cashierBank.getEmp().getName0() + "\n";
					}
					_defaultApp.errorDlg.setTitleName(title);
					_defaultApp.errorDlg.setMsgTxt(tempString);
					_defaultApp.errorDlg.show(CashierOutBaseFragment.this.getFragmentManager(), "EOD_CHK_DLG");
					return;
				}
				// 判斷當前POS，是否有登記未付出員工款項找錢記錄。有，不允許進行現金歸帳操作。
				List<CashierBank> staffBankerList = _cashierBL
						.getStaffBankerInList(DefaultActivity.POS_CODE);
				if (staffBankerList.size() > 0) {
					String title = _defaultApp.lang.get(5020);
					tempString = _defaultApp.lang.get(6703);

					_defaultApp.errorDlg.setTitleName(title);
					_defaultApp.errorDlg.setMsgTxt(tempString);
					_defaultApp.errorDlg.show(CashierOutBaseFragment.this.getFragmentManager(), "EOD_CHK_DLG");
					return;
				}

				// Today's date as yyyyMMdd selects the orders to check. If any exist, the operator
				// must confirm before the popup opens; Cancel only closes the dialog.
				Date now = Calendar.getInstance().getTime();
				SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
				String hdate = dateFormat.format(now);
				
				List<OrderH> orderList = OrderBL.getInstance().salonGetOrderH(hdate);
				if (orderList != null && orderList.size() > 0) {
					final MessageDlgFragment msgDlg = MessageDlgFragment_.builder().build();
					msgDlg.setTitleName(_defaultApp.lang.get(5218)); // 系統消息
					msgDlg.setContnetsView(makeContentsView());
					msgDlg.setCancelBtnVisibility(View.VISIBLE);
					msgDlg.setOkBtnTxt(_defaultApp.lang.get(5108)); // 確認
					msgDlg.setCancelBtnTxt(_defaultApp.lang.get(5109)); // 取消
					msgDlg.show(getFragmentManager(), "MSG_DLG_TAG");
					msgDlg.setCallbackOk(new ICallback<Void>() {		 			
						@Override
						public void call(Void result) throws Exception {
							msgDlg.dismiss();
							showCashierOutReportPopupFragment(cashdrawSection, inputType, 
									totalUnitamt, rema, accountCode, posCode, null);
						}
					});
					msgDlg.setCallbackCancel(new ICallback<Void>() {		 			
						@Override
						public void call(Void result) throws Exception {
							msgDlg.dismiss();
						}
					});
				} else {
					showCashierOutReportPopupFragment(cashdrawSection, inputType, 
							totalUnitamt, rema, accountCode, posCode, null);
				}
			} else {
				showCashierOutReportPopupFragment(cashdrawSection, inputType, 
						totalUnitamt, rema, accountCode, posCode, null);
			}
		} catch (Exception ex) {
			// Any exception in this flow is shown to the operator as its toString text in the
			// shared error dialog.
			ex.printStackTrace();
			_defaultApp.errorDlg.setTitleName(_defaultApp.lang.get(5218));
			_defaultApp.errorDlg.setMsgTxt(ex.toString());
			_defaultApp.errorDlg.show(CashierOutBaseFragment.this.getFragmentManager(), "EOD_CHK_DLG");
		}
	}
	
	/**
	 * Builds the confirmation body; the language text holds literal backslash-n pairs, which are
	 * turned into real line breaks.
	 */
	public TextView makeContentsView() {
		TextView txt = new TextView(_defaultApp.getApplicationContext());
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		txt.setLayoutParams(params);
		txt.setGravity(Gravity.CENTER);
		txt.setTextColor(getResources().getColor(R.color.black));
		txt.setTextSize(32);
		txt.setText(_defaultApp.lang.get(6704).replace("\\n", "\n"));
		
		return txt;
	}
		
	@Click(R.id.cashierout_exit_ll_2)
	public void onClickExit(){
		// Goes back to the screen recorded as the previous fragment tag and then clears the tag;
		// any other tag leads to the dashboard. The report callback routes the same way.
		if (_defaultApp.getBeforeFragmentTag().equals("SalonSummaryFragment")) {
			((DefaultActivity) getActivity()).showSalonSummaryFragment(false);
			_defaultApp.setBeforeFragmentTag("");
		} else if (_defaultApp.getBeforeFragmentTag().equals("SalonAppointmentFragment")) {
			Bundle data = new Bundle();
			data.putBoolean("IS_INIT", false);
			((DefaultActivity) getActivity()).showSalonAppointmentFragment(data);
			_defaultApp.setBeforeFragmentTag("");
		} else {
			((DefaultActivity) getActivity()).showDashboardFragment(true);
		}
	}

	
	@AfterViews
	public void init(){
	
		// Order matters: the business objects and the unit list must exist before initWidget reads
		// them. A failure is only logged, which can leave the screen half built.
		try {
			_saleBL = SaleBL.getInstance();
			_cashierBL = CashierBL.getInstance();
			_monetaryUnitList =	getMonetaryUnitList();
			_defaultActivity = (DefaultActivity) getActivity();
			initLang();
			initWidget();
			
			setTheme();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void refresh() {
		
		// The end-of-day toggle is hidden for a cashier record whose type is not
		// CASHIER_TYPE_CASHIER, and shown when there is no record.
		CashierBank cashierBank = _defaultApp.cashierBL.getCashierIn(DefaultActivity.POS_CODE, DefaultActivity.EMP_CODE);
		if (cashierBank != null && !cashierBank.getCashierType().equals(CashierBL.CASHIER_TYPE_CASHIER)) {
			cashierout_endofday_btn.setVisibility(View.INVISIBLE);
		} else {
			cashierout_endofday_btn.setVisibility(View.VISIBLE);
		}
		
		initLang();
		initWidget();
		setTheme();
		
		// The drawer opens on every refresh, after the widgets are rebuilt.
		openCashDrawer(); // 更新界面时，调用打开钱箱程序
		
	}
	
	
	/**
	 * 取得貨幣單元列表.
	 * @return
	 * @throws Exception
	 */
	private List<BasD> getMonetaryUnitList() throws Exception{
		BasBL basBL = BasBL.getInstance();
		return basBL.getCashUnitList();		
	}
	
	/**
	 * Precondition: initWidget has sized _unitList to 13 entries, or set throws. Only one mode
	 * holds real values at a time: while free entry is selected the slots show pushed zeros,
	 * otherwise free entry shows "0.00".
	 */
	private void makeUnitList() {
		View view = getView();
		
		_unitList.set(0, cashierout_userinput.getText().toString().replace(",", ""));
		
		// Copies the raw toggle texts, so disabled slots contribute the "" set by initWidget.
		for(int index=1; index<=CASHITEMCOUNT; index++){
			String itemBtnID = "cashierout_item" + index;
			int resourceID = getResources().getIdentifier(itemBtnID, "id", "com.obvitro.upsalon");
			ToggleButton toggleBtn = (ToggleButton) view.findViewById(resourceID);
			String unitCountValue = toggleBtn.getText().toString();
			_unitList.set(index, unitCountValue);
		}		
	}

	/**
	 * 選中的INPUT BOX PRESS 'LABEL'BTN 實際運用流程.將其值對應上升
	 * @param labelBtn
	 */
	private void cashierinLableBtnClickProcess(Button labelBtn){
		
		// The label's resource name is turned into its toggle's name by text replacement, which
		// pairs label N with toggle N.
		String itemBtnId = this.getResources().getResourceName(labelBtn.getId()).replace("cashierout_label_btn", "cashierout_item");		
		
		View view = this.getView();
		int resourceID = this.getResources().getIdentifier(itemBtnId, "id", "com.obvitro.upsalon");
		ToggleButton toggleBtn = (ToggleButton) view.findViewById(resourceID);
		
	
		if(toggleBtn != null){			
			// Selecting first also sets selectNewToggleBtn, so a digit typed after a tap replaces
			// the count.
			setCurrentSelectedToggleBtn(toggleBtn);
			String itemString = _currentSelectedToggleBtn.getText().toString();
			
			if(itemString.equalsIgnoreCase("-")){
				itemString = "0";
			}
			
			// A tap adds one: "-" becomes 1 and "4" becomes 5.
			int count = Integer.parseInt(itemString) + 1;
			itemString = Integer.toString(count);
			setCurrentSelectedToggleBtnText(itemString); //change toggle string tto label value
			setCashTotalValue(); //RESULT THE TOTAL
		}		
		
	}	
		
	private void setCashTotalValue(){
		View view = this.getView();
		Double totalValue = 0.00;
		// With free entry selected, the total is just that amount; otherwise it is the sum of each
		// label's tag value times its count.
		if(_currentSelectedToggleBtn == cashierout_userinput){
			totalValue = Double.parseDouble(cashierout_userinput.getText().toString().replace(",", ""));
		}else{
			// Slots 1..n are exactly the enabled ones, because initWidget fills them from slot 1
			// upward. Example: tags 20 and 5 with counts 3 and 2 give 70; a "-" count counts as 0.
			for(int index=1; index <= _itemLabelBtnList.size(); index++){
				String labelBtnID = "cashierout_label_btn" + index;
				int resourceID = this.getResources().getIdentifier(labelBtnID, "id", "com.obvitro.upsalon");
				Button btn = (Button) view.findViewById(resourceID);
				Double value = Double.parseDouble(btn.getTag().toString());
				
				String itemBtnID = "cashierout_item" + index;
				resourceID = this.getResources().getIdentifier(itemBtnID, "id", "com.obvitro.upsalon");
				ToggleButton toggleBtn = (ToggleButton) view.findViewById(resourceID);
				
				Double count = 0.00;
				if(!toggleBtn.getText().toString().equalsIgnoreCase("-")){
					count = Double.parseDouble(toggleBtn.getText().toString());
				}				
				totalValue += value * count;
			}
		}		
		cashierout_cash_total_value.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(new MonetaryCalculator(totalValue).getValue()));
	}
	
	private void setCurrentSelectedToggleBtn(ToggleButton toggleBtn){		
		// The previous toggle is unselected first, so a POP restores the counts before any PUSH
		// can stash them again; the stash never holds two sets.
		if(_currentSelectedToggleBtn != null){
			_currentSelectedToggleBtn.setChecked(false);
			if(_currentSelectedToggleBtn == cashierout_userinput){
				setLabelUnderLineColor(cashierout_userinput_underline, false);
				resetUnitItemList(POP_VALUE);
				// The amount is saved in culture format and the box is reset to 0.00 so that it
				// adds nothing while the slots are in use.
				_tempUserInputValue = _defaultApp.cultureMng.currencyFormatWithoutSymbol(NumberConvertUtil.convertStringToDouble(cashierout_userinput.getText().toString().replace(",", "")));
				cashierout_userinput.setText("0.00");
				cashierout_userinput.setTextOn("0.00");
				cashierout_userinput.setTextOff("0.00");
			}			
		}
		_currentSelectedToggleBtn = toggleBtn;
		_currentSelectedToggleBtn.setChecked(true);
		if(_currentSelectedToggleBtn == cashierout_userinput){
			setLabelUnderLineColor(cashierout_userinput_underline, true);
			// Entering free entry zeroes the slots and shows the remembered amount, so only the
			// lump amount counts toward the total.
			resetUnitItemList(PUSH_VALUE);
			cashierout_userinput.setText(_tempUserInputValue);
			cashierout_userinput.setTextOn(_tempUserInputValue);
			cashierout_userinput.setTextOff(_tempUserInputValue);
		}
		selectNewToggleBtn = true;
		setCashTotalValue();
	}
	
	private void setCurrentSelectedToggleBtnText(String text){		
		// Does nothing when no toggle is selected.
		if(_currentSelectedToggleBtn != null){
			_currentSelectedToggleBtn.setText(text);
			_currentSelectedToggleBtn.setTextOff(text);
			_currentSelectedToggleBtn.setTextOn(text);
		}		
	}

	/**
	 * set next number btn
	 */
	private void setNextItemBtnSelect(){
		// Enter moves cyclically through the enabled slots: with 8 slots, index 7 wraps to 0. Free
		// entry is not in the list, so Enter does nothing while it is selected.
		if(_currentSelectedToggleBtn != null){
			//if have next btn
			//選中下一個ToggleBtn
			for(int index=0; index<_itemToggleBtnList.size(); index++){
				ToggleButton btn = _itemToggleBtnList.get(index);
				if(btn.equals(_currentSelectedToggleBtn)){
					int nextcount = (index+1)%_itemToggleBtnList.size();
					ToggleButton btn1 = _itemToggleBtnList.get(nextcount);
					setCurrentSelectedToggleBtn(btn1);
					break;
				}
			}	
		}		
	}	

	/**
	 * Adds the payamt values through MonetaryCalculator; an empty list gives a formatted zero.
	 */
	private String getTotalValue(List<SaleAC> saleACList){
		Double totalValue = 0.00;
		for(SaleAC entity : saleACList){
			totalValue = new MonetaryCalculator(totalValue).add(entity.getPayamt()).getValue();
		}
		return _defaultApp.cultureMng.currencyFormatWithoutSymbol(totalValue);
	}	
	
	private void setTheme(){
		//subtitle align
		_commonUtil.setTopTitleThemeExecute(cashierout_title_frm, cashierout_action_label);
		
		_commonUtil.setListHeaderThemeExecute(cashierout_cashlist_title, 
				cashierout_cardlist_title, 
				cashierout_checklist_title,
				cashierout_houseaccountlist_title);
	}
	
	private void resetUnitItemList(int type){
		View view = this.getView();
		int resourceID = 0;
		ToggleButton toggleBtn;
		String itemBtnID;
		String value;
		
		if(type == PUSH_VALUE){
			// The slot count is min(unit count, CASHITEMCOUNT), the same bound initWidget uses, so
			// the stash lines up with the enabled slots.
			if(_monetaryUnitList != null && _monetaryUnitList.size() > 0){
				int monetaryUnitSize = 0;
				if(_monetaryUnitList.size() < CASHITEMCOUNT){
					monetaryUnitSize = _monetaryUnitList.size();
				}else{
					monetaryUnitSize = CASHITEMCOUNT;
				}
				
				for(int index = 1; index <= monetaryUnitSize; index++){
					itemBtnID = "cashierout_item" + index;
					resourceID = this.getResources().getIdentifier(itemBtnID, "id", "com.obvitro.upsalon");
					toggleBtn = (ToggleButton) view.findViewById(resourceID);
					
					if(toggleBtn != null){
						value = toggleBtn.getText().toString();
						_tempItemToggleBtnListValue.add(value);
						
						toggleBtn.setText("0");
						toggleBtn.setTextOn("0");
						toggleBtn.setTextOff("0");
					}
				}				
			}			
		}else if(type == POP_VALUE){
			if(_monetaryUnitList != null && _monetaryUnitList.size() > 0){
				int monetaryUnitSize = 0;
				if(_monetaryUnitList.size() < CASHITEMCOUNT){
					monetaryUnitSize = _monetaryUnitList.size();
				}else{
					monetaryUnitSize = CASHITEMCOUNT;
				}
				
				for(int index = 1; index <= monetaryUnitSize; index++){
					itemBtnID = "cashierout_item" + index;
					resourceID = this.getResources().getIdentifier(itemBtnID, "id", "com.obvitro.upsalon");
					toggleBtn = (ToggleButton) view.findViewById(resourceID);
					
					if(toggleBtn != null){						
						// Relies on a preceding PUSH having stored one value per slot, in slot
						// order.
						value = _tempItemToggleBtnListValue.get(index - 1);
						
						toggleBtn.setText(value);
						toggleBtn.setTextOn(value);
						toggleBtn.setTextOff(value);
					}
				}
			}			
			_tempItemToggleBtnListValue.clear();
		}
	}
	
	private void initLang(){
		// Fills the fixed labels from language ids; refresh runs it again.
		_defaultApp.initViewLang(new LangItem(open_cash_drawer_title, 1348), 
				new LangItem(cashierout_cashlist_title, 1584), 
				new LangItem(cashierout_cash_qty, 1344),
				new LangItem(cashierout_settlement_btn, 1063),
				new LangItem(cashierout_endofday_btn, 5319),
				new LangItem(cashierout_ok_btn, 5110),
				new LangItem(cashierout_cash_total, 1585),
				new LangItem(cashierout_check_total, 1585),
				new LangItem(cashierout_houseaccount_total, 1585),
				new LangItem(cashierout_userinput_label, 6478),
				new LangItem(cashierout_card_total, 1585),
				new LangItem(cashierout_numpad_clear_btn, 5845));
	}		

	private void initWidget(){
		try {
			// Fresh lists drop every reference from the previous build, including any stashed
			// counts.
			_itemLabelBtnList = new ArrayList<Button>();
			_itemToggleBtnList = new ArrayList<ToggleButton>();
			_tempItemToggleBtnListValue = new ArrayList<String>();
			_unitList = new ArrayList<String>();
			_unitList.add("0.00");
			
			// The old selection is cleared directly, without going through
			// setCurrentSelectedToggleBtn, so no POP runs against the fresh, empty stash.
			if(_currentSelectedToggleBtn != null){
				_currentSelectedToggleBtn.setText("");
				_currentSelectedToggleBtn.setChecked(false);
				_currentSelectedToggleBtn = null;
			}			
			
			List<Button> tempLableBtnList = new ArrayList<Button>();
			List<ToggleButton> tempItemToggleBtnList = new ArrayList<ToggleButton>();
			cashierout_settlement_btn.setChecked(false);
			cashierout_endofday_btn.setChecked(false);
			
			// All 12 slots are first blanked and disabled. _unitList gets a "0" per slot, which
			// with the leading "0.00" makes 13 entries.
			for (int index = 1; index <= CASHITEMCOUNT; index++) {
				// 這裡btn的設定號碼是從上至下,故在設定btn時,數值會與金額數值不符合
				// 故這裡設定時,要將資料在反序加入一次
				String labelBtnID = "cashierout_label_btn" + index;
				int resourceID = this.getResources().getIdentifier(labelBtnID, "id", "com.obvitro.upsalon");
				Button btn = (Button) getActivity().findViewById(resourceID);
				if (btn != null) {
					btn.setText("");
					btn.setEnabled(false);
					tempLableBtnList.add(btn);
				}
				
				String itemBtnID = "cashierout_item" + index;
				resourceID = this.getResources().getIdentifier(itemBtnID, "id", "com.obvitro.upsalon");
				ToggleButton toggleBtn = (ToggleButton) getActivity().findViewById(resourceID);
				if(toggleBtn != null){
					toggleBtn.setTag("cashieroutitem");	
					toggleBtn.setText("");	
					toggleBtn.setTextOn("");
					toggleBtn.setTextOff("");
					toggleBtn.setEnabled(false);
					tempItemToggleBtnList.add(toggleBtn);
				}	
				_unitList.add("0");
			}
			
			if(_monetaryUnitList != null && _monetaryUnitList.size() > 0){
				int monetaryUnitSize = 0;
				if(_monetaryUnitList.size() < CASHITEMCOUNT){
					monetaryUnitSize = _monetaryUnitList.size();
				}else{
					monetaryUnitSize = CASHITEMCOUNT;
				}
				
				// Reverse fill: with units [a, b, c], slot 1 gets c, slot 2 gets b and slot 3 gets
				// a.
				for (int index = 0 ; index < monetaryUnitSize; index++) {
					BasD data = _monetaryUnitList.get(monetaryUnitSize - index - 1);
					
					Button btn = tempLableBtnList.get(index);
					// The tag holds data1, which setCashTotalValue parses as the unit's face
					// value.
					btn.setTag(data.getData1());
					btn.setText(data.getName());
					btn.setEnabled(true);
					btn.setOnClickListener(this);
					_itemLabelBtnList.add(btn);
					
					ToggleButton toggleBtn = tempItemToggleBtnList.get(index);
					toggleBtn.setText("0");	
					toggleBtn.setTextOn("0");
					toggleBtn.setTextOff("0");
					toggleBtn.setEnabled(true);
					toggleBtn.setOnClickListener(this);
					_itemToggleBtnList.add(toggleBtn);
				}
			}
			
			// The ten digit keys 0..9 are wired here; they insert their own label text.
			for(int index=0; index < 10; index++){
				String numpadBtn = "cashierout_numpad_" + index + "_btn";
				int resourceID = getResources().getIdentifier(numpadBtn, "id", "com.obvitro.upsalon");
				Button btn = (Button) getActivity().findViewById(resourceID);
				btn.setTag("numpad");
				btn.setOnClickListener(this);
			}
			
			Button clearBtn = (Button) getActivity().findViewById(R.id.cashierout_numpad_clear_btn);
			clearBtn.setTag("numpadclear");
			clearBtn.setOnClickListener(this);

			Button delBtn = (Button) getActivity().findViewById(R.id.cashierout_numpad_enter_btn);
			delBtn.setText(_defaultApp.lang.get(1349));
			delBtn.setTag("numpadenter");
			delBtn.setOnClickListener(this);
			
			List<SaleAC> cardSaleACList = new ArrayList<SaleAC>();
			List<SaleAC> checkSaleACList = new ArrayList<SaleAC>();
			List<SaleAC> houseaccountSaleACList = new ArrayList<SaleAC>();

			CashierBank _cashierBank = null;
			// The cashier record is fetched only when both codes are set. Without a record, the
			// lists, totals, free entry and initial selection are all left untouched.
			if (DefaultActivity.POS_CODE != null && DefaultActivity.EMP_CODE != null) {
				_cashierBank = _cashierBL.getCashierIn(DefaultActivity.POS_CODE, DefaultActivity.EMP_CODE);
			}
			
			if(_cashierBank != null){
				Date openDate = _cashierBank.getOpenDate();
				Date closeDate = new Date();
				List<SaleAC> saleACList = _saleBL.getEmpSaleACListBetweenDate(openDate, closeDate, DefaultActivity.EMP_CODE);
				
				// Payments are split by payment section code; any other code is not shown.
				for (SaleAC saleAC : saleACList) {
					if(saleAC.getPaymentSection().equals("PY101")){
						cardSaleACList.add(saleAC);
					}else if(saleAC.getPaymentSection().equals("PY102")){
						checkSaleACList.add(saleAC);
					}else if(saleAC.getPaymentSection().equals("PY104")){
						houseaccountSaleACList.add(saleAC);
					}
				}
				
				_cardListAdpter = new CashierOutCreditCardListAdapter(getActivity(), cardSaleACList);
				cashierout_cardlist_title.setText(_defaultApp.lang.get(1460) + "(" + cardSaleACList.size() + ")");
				cashierout_card_total_value.setText(getTotalValue(cardSaleACList));
				
				_checkListAdapter = new CashierOutCheckListAdapter(getActivity(), checkSaleACList);
				cashierout_checklist_title.setText(_defaultApp.lang.get(1586) + "(" + checkSaleACList.size() + ")");
				cashierout_check_total_value.setText(getTotalValue(checkSaleACList));
				
				_houseaccountListAdapter = new CashierOutHouseAccountListAdapter(getActivity(), houseaccountSaleACList);
				cashierout_houseaccountlist_title.setText(_defaultApp.lang.get(1644) + "(" + houseaccountSaleACList.size() + ")");
				cashierout_houseaccount_total_value.setText(getTotalValue(houseaccountSaleACList));
				
				cashierout_cardlist.setAdapter(_cardListAdpter);
				cashierout_checklist.setAdapter(_checkListAdapter);
				cashierout_houseaccountlist.setAdapter(_houseaccountListAdapter);
				
				cashierout_cash_total_value.setText(_defaultApp.cultureMng.currencyFormatWithoutSymbol(new MonetaryCalculator(0.00).getValue()));
				
				cashierout_userinput.setText("0.00");
				setLabelUnderLineColor(cashierout_userinput_underline, false);
				cashierout_userinput.setEnabled(true);
				cashierout_userinput.setOnClickListener(this);

				// 這裡,後續可能會有問題.如果人員設定的型號與第一次進來的型號不符合時,此處會出問題
				String itemBtnID = "cashierout_item" + 1;
				int resourceID = this.getResources().getIdentifier(itemBtnID, "id", "com.obvitro.upsalon");
				ToggleButton toggleBtn = (ToggleButton) getActivity().findViewById(resourceID);
				if(toggleBtn != null){
					// Selects slot 1 as the starting point, which holds the last unit in
					// _monetaryUnitList.
					setCurrentSelectedToggleBtn(toggleBtn);
				}
				
				//setting employee name
				String empName = "";
				if (_cashierBank.getEmp() != null) {
					if (!StringUtils.isEmpty(_cashierBank.getEmp().getName0())) {
						empName += _cashierBank.getEmp().getName0();
					}

					if (!StringUtils.isEmpty(_cashierBank.getEmp().getName1())) {
						if (!empName.equals("")) {
							empName += " ";
						}
						empName += _cashierBank.getEmp().getName1();
					}

					if (!StringUtils.isEmpty(_cashierBank.getEmp().getName2())) {
						if (!empName.equals("")) {
							empName += " ";
						}
						empName += _cashierBank.getEmp().getName2();
					}
				}
				
				((TextView)cashierout_action_label).setText(empName);
			} 
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Highlights the free-entry underline when it is selected and restores the normal one
	 * otherwise.
	 */
	private void setLabelUnderLineColor(View view, boolean isChecked){
		if(isChecked){
			view.setBackgroundResource(R.drawable.popup_textview_underline_selected);
		}else{
			view.setBackgroundResource(R.drawable.popup_textview_underline_normal);
		}
	}
	
	// cashierout report popup dialog
	private void showCashierOutReportPopupFragment(String cashdrawSection, String inputType, 
			Double totalUnitamt, String rema, String accountCode, String posCode, AuthResponse response) {
		try {

			// Runs when the popup invokes its callback and navigates with the same rules as
			// onClickExit.
			CashierOutReportPopupFragment.DoCallback callback = new CashierOutReportPopupFragment.DoCallback() {			
				@Override
				public void callback() {
					if (_defaultApp.getBeforeFragmentTag().equals("SalonSummaryFragment")) {
						((DefaultActivity) getActivity()).showSalonSummaryFragment(false);
						_defaultApp.setBeforeFragmentTag("");
					} else if (_defaultApp.getBeforeFragmentTag().equals("SalonAppointmentFragment")) {
						Bundle data = new Bundle();
						data.putBoolean("IS_INIT", false);
						((DefaultActivity) getActivity()).showSalonAppointmentFragment(data);
						_defaultApp.setBeforeFragmentTag("");
					} else {
						_defaultActivity.showDashboardFragment(true);
					}
				}
			};

			CashierOutReportPopupFragment dlg = CashierOutReportPopupFragment.getInstance(_defaultActivity);
			dlg.setCallback(callback);
			// Passes the _unitList reference and the settlement and end-of-day flags as they stand
			// now; every caller shown passes a null response.
			dlg.setCashierOutParam(cashdrawSection, _unitList, inputType, totalUnitamt, rema, accountCode, posCode, isSettlement, isEndOfDay, response);
			dlg.show(getFragmentManager(), "CASHIER_OUT_REPORT1");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public static CashierOutBaseFragment getInstance() {
		// Double-checked locking on the volatile field builds the generated subclass once, and
		// every caller then reuses that one fragment.
		if (singleton == null) {
			synchronized (CashierOutBaseFragment.class) {
				if (singleton == null) {
					Log.d(TAG, "create new instance");
					singleton = CashierOutBaseFragment_.builder().build();
				}
			}
		}
		
		return singleton;
	}
	
}
