/*
 * Runs the recall screen, which lists past sale headers and acts on them. Sales are listed either
 * for a date picked in a calendar dialog or for a receipt keyword from a search popup.
 * setSaleHList turns the results into list rows and leaves out any sale that holds the gift card
 * item. Tapping a row loads that sale's items and payments and stores it in _currentSelectedSaleH,
 * which reprint, void and refund then act on. Each of those actions, and last-receipt, first
 * passes a security-code check. _searchMode, _searchDateString and _searchKeyword record the last
 * search, so refreshSaleHList can run it again after a void or refund.
 */
package com.obvitro.upsalon.recall;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.business.us.ItemBL;
import com.obvitro.upsalon.business.us.SaleBL;
import com.obvitro.upsalon.dao.Emp;
import com.obvitro.upsalon.dao.SaleAC;
import com.obvitro.upsalon.dao.SaleH;
import com.obvitro.upsalon.dao.SaleItem;
import com.obvitro.upsalon.tender.dialog.TenderPaymentBaseController;
import com.obvitro.upsalon.tender.dialog.TenderPaymentControllerFactory;
import com.obvitro.upsalon.util.CToast;
import com.obvitro.upsalon.util.CommonUtil;
import com.obvitro.upsalon.util.DeviceController;
import com.obvitro.upsalon.util.ICallback;
import com.obvitro.upsalon.util.LangItem;
import com.obvitro.upsalon.util.PopupSearchByCheckNo;
import com.obvitro.upsalon.util.SaleCheck;
import com.obvitro.upsalon.util.SecurityChecker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.recall_base_fragment)
public class RecallBaseFragment extends Fragment 
{
	private static final String TAG = "RecallBaseFragment";
	
	/**
	 * Volatile so the double-checked creation in getInstance publishes one fully built instance to
	 * every thread.
	 */
	private static volatile RecallBaseFragment singleton;
	
	@App DefaultApp _defaultApp;
	@Bean CommonUtil _commonUtil;
	/**
	 * Shared by the last-receipt, reprint, void and refund buttons. Each handler resets the
	 * employee, replaces the granted callback and then runs the check, so only the callback set by
	 * the latest click is registered.
	 */
	@Bean SecurityChecker securityChkr;
	@Bean TenderPaymentControllerFactory paymentCtrlFactory;
	
	/**
	 * Assigned in init and used only for its XML print service when receipts are reprinted.
	 */
	DeviceController _deviceCtrl;
	
	private RecallSaleHListAdapter _saleHListAdapter;
	private RecallSaleItemListAdapter _saleItemListAdapter;
	private RecallSaleACListAdapter _saleACListAdapter;
	
	private RecallBaseFragmentController _controller;
	
	/**
	 * Set by a row tap and cleared by refreshSaleHList. While it is null, reprint, void and refund
	 * do nothing.
	 */
	private SaleH _currentSelectedSaleH;
	
	private static final Integer SEARCH_BY_DATE = 1; 
	private static final Integer SEARCH_BY_RECEIPT = 2;
	
	/**
	 * Tells refreshSaleHList which query to run again. The button handlers and refresh change it,
	 * and init sets the date mode.
	 */
	private Integer _searchMode;
	/**
	 * Either the yyyyMMdd string built in initWidget or the string returned by the calendar
	 * dialog. A null calendar result reruns the search with this value.
	 */
	private String _searchDateString;
	/**
	 * Keyword from the search popup. searchByReceipt passes it to getSaleHBycheckLink.
	 */
	private String _searchKeyword;
	
	@ViewById View recall_titlebar;
	@ViewById TextView recall_menubtn_label;
	@ViewById TextView recall_title;
	@ViewById TextView recall_search_date;
	@ViewById Button recall_calendar_btn;
	@ViewById Button recall_search_btn;
	
	@ViewById View recall_receiptlist_header;
	@ViewById View recall_saleitmelist_header;
	@ViewById View recall_saleaclist_header;
	
	@ViewById Button lastReceiptBtn;
	@ViewById Button reprintBtn;
	@ViewById Button voidBtn;

	@ViewById Button recall_void_btn;
	@ViewById Button recall_refund_btn;
	@ViewById ListView recall_salehlistview;
	@ViewById ListView recall_saleitemlistview;
	@ViewById ListView recall_saleaclistview;
	
	@ViewById TextView recall_listheader_no;
	@ViewById TextView recall_listheader_receiptnumber;
	@ViewById TextView recall_listheader_emploayeename;
	@ViewById TextView recall_listheader_datetime;
	@ViewById TextView recall_listheader_tablename;
	@ViewById TextView recall_listheader_partysize;
	@ViewById TextView recall_listheader_discount;
	@ViewById TextView recall_listheader_acmount;
	@ViewById TextView recall_listheader_status;
	@ViewById TextView recall_listheader_productname;
	@ViewById TextView recall_listheader_qty;
	@ViewById TextView recall_listheader_salesprice;
	@ViewById TextView recall_listheader_paymentmethod;
	@ViewById TextView recall_listheader_paymentamount;
	
	@AfterViews
	public void init()
	{
		// The factory gets this fragment before any payment controller is created for a void.
		paymentCtrlFactory.init(this);
		
		_deviceCtrl = DeviceController.getInstance();
		
		_controller = RecallBaseFragmentController.getInstance(getActivity());		
		
		initlistViews();
		
		// Starts in date mode, but _searchDateString is only filled once refresh calls initWidget.
		_searchMode = SEARCH_BY_DATE;
		_searchKeyword = "";
	}
	
	@Click({R.id.recall_calendar_btn })
	public void onClickCalendarBtn()
	{
		CalendarDlgFragment calendarDlg = CalendarDlgFragment.getInstance(getActivity());
		
		CalendarDlgFragment.DoCallback callback = new CalendarDlgFragment.DoCallback()
		{
			@Override
			public void callback(List<Object> calendarResult) {
				
				// Only a non-empty dialog result starts a search, so closing the dialog without a
				// choice leaves the list as it is.
				if(calendarResult != null && calendarResult.size() > 0)
				{
					searchByDate(calendarResult);
				}
			}
		};	
	
		calendarDlg.setCallback(callback);
		calendarDlg.show(getFragmentManager(), "CALENDAR");
		
	}
	@Click({R.id.lastReceiptBtn })
	public void onClickLastReceiptBtn()
	{
		// Calls must run in this order: reset, register the callback, then check. The callback
		// receives the granted Emp.
		securityChkr.resetEmp();
		try
		{
			securityChkr.setGrantedCallback(new ICallback<Emp>()
			{
				@Override
				public void call(Emp result) throws Exception {
					// The granted employee's code goes into the static DefaultActivity.EMP_CODE
					// before anything is printed.
					DefaultActivity.EMP_CODE = result.getEmpCode();
					doClickLastReceipt();
				}				
			});
			securityChkr.checkSecurityCode("FL135");
		}
		catch(Exception e)
		{
			// Failures from the security check are only logged, and nothing is printed.
			e.printStackTrace();
		}
		
		
	}
	/**
	 * Prints a duplicate of the most recent sale. The customer form depends on the sale's cancel
	 * state, and a merchant copy follows for each qualifying payment. All exceptions are logged
	 * and swallowed.
	 */
	private void doClickLastReceipt()
	{
		try
		{
			SaleBL saleBL = SaleBL.getInstance();

			SaleCheck saleCheck= saleBL.getLastSaleCheck();

			if(saleCheck != null)
			{

				
				// The duplicate flag is set before the bind data is built, so the maps are built
				// from the marked check.
				saleCheck.setDuplicate(true);
				Map<String, Object> bindDataMap = _commonUtil.createBindData(saleCheck);
				
				String formName;
				Map<String, Object> DataMap;
				
				List<SaleAC> saleAcList = new ArrayList<SaleAC>();

				saleAcList = SaleBL.getInstance().getSaleACList(saleCheck.getSaleH());
				// A cancelled sale with no cancel link counts as a cancellation record. Cancel
				// type "V" prints one void form that covers every payment. Any other cancel type
				// prints one refund form per payment, so a refund paid two ways prints two refund
				// slips.
				if(saleCheck.getSaleH().getCancelType() != null && saleCheck.getSaleH().getCancelLink()==null)
				{
					if("V".equals(saleCheck.getSaleH().getCancelType()))
					{
						formName = "finaltender_void";
						DataMap = _commonUtil.createBindDataForVoid(saleCheck,saleAcList);
						_deviceCtrl.getXmlPrintService().executePrint(formName, DataMap);
					}
					else
					{
						formName = "refund";
						for(SaleAC saleAc : saleAcList)
						{
							DataMap = _commonUtil.createBindData(saleCheck, saleAc);
							_deviceCtrl.getXmlPrintService().executePrint(formName, DataMap);
						}
					}
				}
				else
				{
					// This branch runs for sales that were never cancelled, or that are cancelled
					// and carry a cancel link. It is the only use of bindDataMap.
					formName= "finaltender_customer";
					_deviceCtrl.getXmlPrintService().executePrint(formName, bindDataMap);
				}


				// merchant copies for the payment sections that need one
				for(SaleAC saleAc : saleAcList)
				{
					// PY101 payments get a merchant copy only when their app type is "1", while
					// PY103 and PY105 payments always get one. Calling equalsIgnoreCase on the
					// literal means a null section or app type simply fails the test.
					if( ("PY101".equalsIgnoreCase(saleAc.getPaymentSection()) && "1".equalsIgnoreCase(saleAc.getAppType())) ||
							("PY103".equalsIgnoreCase(saleAc.getPaymentSection())) ||
							("PY105".equalsIgnoreCase(saleAc.getPaymentSection())) )
					{
						Map<String, Object> dataMap;

						dataMap = _commonUtil.createBindData(saleCheck, saleAc);

						if("PY101".equalsIgnoreCase(saleAc.getPaymentSection()))
						{
							// A missing data12 option counts as "0". Only "1" adds the
							// @showsaletip entry.
							String data12= _defaultApp.basBL.getPrintReceiptOption().getData12() ;
							if(data12== null)
								data12= "0";

							if(data12.equals("1"))
							{
								dataMap.put("@showsaletip", "show");
							}
						}


						// The same cancel rule picks the merchant form. The void branch replaces
						// dataMap with a map built from this one payment, so the @showsaletip
						// entry put above does not reach the void merchant copy.
						if(saleCheck.getSaleH().getCancelType() != null && saleCheck.getSaleH().getCancelLink()==null)
						{
							if("V".equals(saleCheck.getSaleH().getCancelType()))
							{
								formName = "finaltender_void_merchant";
								List<SaleAC> saleAclist = new ArrayList<SaleAC>();
								saleAclist.add(saleAc);
								dataMap = _commonUtil.createBindDataForVoid(saleCheck, saleAclist);
							}
							else
								formName = "refund_merchant";
						}
						else
							formName = "eachtender_merchant";

						_deviceCtrl.getXmlPrintService().executePrint(formName, dataMap);
					}

				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}	
	}
	@Click({R.id.reprintBtn })
	public void onClickReprintBtn()
	{
		securityChkr.resetEmp();
		try
		{
			securityChkr.setGrantedCallback(new ICallback<Emp>()
			{
				@Override
				public void call(Emp result) throws Exception {
					DefaultActivity.EMP_CODE = result.getEmpCode();
					doReprint();
				}				
			});
			securityChkr.checkSecurityCode("FL121");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}		
		
	}
	/**
	 * Does the same printing as doClickLastReceipt, but for the selected sale. Every map sent to
	 * the printer also gets saleHStaffBankFlag and receiptEmpCode from the sale header.
	 */
	private void doReprint()
	{
		try
		{
			// With no row selected, nothing is printed.
			if(_currentSelectedSaleH != null)
			{


				SaleCheck saleCheck = SaleBL.getInstance().getSaleCheckBySaleH(_currentSelectedSaleH);

				if(saleCheck != null)
				{
					// sales with both a cancel type and a cancel link are not reprinted
					if(saleCheck.getSaleH().getCancelType() != null && saleCheck.getSaleH().getCancelLink()!=null)
						return;

					saleCheck.setDuplicate(true);
					Map<String, Object> bindDataMap = _commonUtil.createBindData(saleCheck);
					String formName;
					Map<String, Object> DataMap;
					List<SaleAC> saleAcList = new ArrayList<SaleAC>();
					saleAcList = SaleBL.getInstance().getSaleACList(saleCheck.getSaleH());
					if(saleCheck.getSaleH().getCancelType() != null && saleCheck.getSaleH().getCancelLink()==null)
					{
						if("V".equals(saleCheck.getSaleH().getCancelType()))
						{
							formName = "finaltender_void";
							DataMap = _commonUtil.createBindDataForVoid(saleCheck,saleAcList);
							// Added after the void map is built, because createBindDataForVoid
							// returns a new map.
							DataMap.put("saleHStaffBankFlag",saleCheck.getSaleH().getStaffBankFlag());
							DataMap.put("receiptEmpCode",saleCheck.getSaleH().getOrderEmp());
							_deviceCtrl.getXmlPrintService().executePrint(formName, DataMap);
						}
						else
						{
							formName = "refund";
							for(SaleAC saleAc : saleAcList)
							{
								DataMap = _commonUtil.createBindData(saleCheck, saleAc);
								DataMap.put("saleHStaffBankFlag",saleCheck.getSaleH().getStaffBankFlag());
								DataMap.put("receiptEmpCode",saleCheck.getSaleH().getOrderEmp());
								_deviceCtrl.getXmlPrintService().executePrint(formName, DataMap);
							}
						}
					}
					else
					{
						formName= "finaltender_customer";
						// The map is rebuilt here and the two header keys are added just before
						// printing.
						bindDataMap = _commonUtil.createBindData(saleCheck);
						bindDataMap.put("saleHStaffBankFlag",saleCheck.getSaleH().getStaffBankFlag());
						bindDataMap.put("receiptEmpCode",saleCheck.getSaleH().getOrderEmp());
						_deviceCtrl.getXmlPrintService().executePrint(formName, bindDataMap);
					}

					// merchant copies for the payment sections that need one
					for(SaleAC saleAc : saleAcList)
					{
						if( ("PY101".equalsIgnoreCase(saleAc.getPaymentSection()) && "1".equalsIgnoreCase(saleAc.getAppType())) ||
								("PY103".equalsIgnoreCase(saleAc.getPaymentSection())) ||
								("PY105".equalsIgnoreCase(saleAc.getPaymentSection())) )
						{
							Map<String, Object> dataMap;

							dataMap = _commonUtil.createBindData(saleCheck, saleAc);
							if("PY101".equalsIgnoreCase(saleAc.getPaymentSection()))
							{

								String data12= _defaultApp.basBL.getPrintReceiptOption().getData12() ;
								if(data12== null)
									data12= "0";

								if(data12.equals("1"))
								{
									dataMap.put("@showsaletip", "show");
								}
							}


							if(saleCheck.getSaleH().getCancelType() != null && saleCheck.getSaleH().getCancelLink()==null)
							{
								if("V".equals(saleCheck.getSaleH().getCancelType()))
								{
									formName = "finaltender_void_merchant";
									List<SaleAC> saleAclist = new ArrayList<SaleAC>();
									saleAclist.add(saleAc);
									dataMap = _commonUtil.createBindDataForVoid(saleCheck, saleAclist);
								}
								else
									formName = "refund_merchant";
							}
							else
								formName = "eachtender_merchant";
							// These keys are added after the form is chosen, so every merchant
							// variant carries them, including the void map rebuilt above.
							dataMap.put("saleHStaffBankFlag",saleCheck.getSaleH().getStaffBankFlag());
							dataMap.put("receiptEmpCode",saleCheck.getSaleH().getOrderEmp());
							_deviceCtrl.getXmlPrintService().executePrint(formName, dataMap);
						}

					}


				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}		
		
	}
	
	/**
	 * Opens the check-number popup in sale mode. Its result has the keyword string first and SaleH
	 * entries after it. Switching to receipt mode makes later refreshes rerun searchByReceipt with
	 * that keyword.
	 */
	@Click({R.id.recall_search_btn })
	public void onClickSearchBtn()
	{
		PopupSearchByCheckNo searchCheckDlg = PopupSearchByCheckNo.getInstance();
		searchCheckDlg.setMode(PopupSearchByCheckNo.FINDMODE_SALE);
		
		PopupSearchByCheckNo.DoCallback callback = new PopupSearchByCheckNo.DoCallback()
		{
			@Override
			public void callback(List<Object> searchResult) 
			{
				if(searchResult != null && searchResult.size() > 0)
				{
					List<SaleH> entityList = new ArrayList<SaleH>();
					_searchKeyword = (String)searchResult.get(0);
					_searchMode = SEARCH_BY_RECEIPT;
					
					// The loop starts at 1 to skip the keyword. A result of ["123", h1, h2] gives
					// two headers.
					for(int i = 1; i < searchResult.size(); i++)
					{
						SaleH saleH = ((SaleH)searchResult.get(i));
						entityList.add(saleH);
					}
						
					setSaleHList(entityList);			
				}				
			}
		};
		
		searchCheckDlg.setCallback(callback);
		searchCheckDlg.show(getFragmentManager(), "SEARCH_CHECK_BY_CHECKNO");		
	}
	/**
	 * Voids the selected sale after the FL126 check, and only when the sale has no cancel type
	 * yet. The list is refreshed only when the payment controller calls its finalize callback.
	 */
	@Click({R.id.recall_void_btn })
	public void onClickVoidBtn()
	{
		securityChkr.resetEmp();
		try
		{
			securityChkr.setGrantedCallback(new ICallback<Emp>()
			{
				@Override
				public void call(Emp result) throws Exception {
					DefaultActivity.EMP_CODE = result.getEmpCode();
			
					if(_currentSelectedSaleH != null)
					{
						if(_currentSelectedSaleH.getCancelType() == null)
						{
							TenderPaymentBaseController cancelPaymentCtrl = paymentCtrlFactory.
									createPaymentController(null, null, TenderPaymentControllerFactory.ACTION_VOID);
							cancelPaymentCtrl.setFinalizeCallback(new ICallback<Void>()
							{
								@Override
								public void call(Void result) throws Exception {
									refreshSaleHList();
								}					
							});
							
							cancelPaymentCtrl.doVoid(_currentSelectedSaleH);
						}
					}
				}				
			});
			securityChkr.checkSecurityCode("FL126");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}		
		
	}
	
	/**
	 * Refunds the selected sale after the FL118 check, and only when it has no cancel type yet.
	 * Unlike void, the list refreshes as soon as cancelSale returns.
	 */
	@Click({R.id.recall_refund_btn })
	public void onClickRefuntBtn()
	{

		securityChkr.resetEmp();
		try
		{
			securityChkr.setGrantedCallback(new ICallback<Emp>()
			{
				@Override
				public void call(Emp result) throws Exception {
					DefaultActivity.EMP_CODE = result.getEmpCode();

					if(_currentSelectedSaleH != null)
					{
						if(_currentSelectedSaleH.getCancelType() == null)
						{
							_controller.cancelSale(RecallBaseFragmentController.REFUND, _currentSelectedSaleH);
							refreshSaleHList();
						}
					}
				}				
			});
			securityChkr.checkSecurityCode("FL118");
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}		
	}	
	
	/**
	 * Assumes the host activity is a DefaultActivity.
	 */
	@Click(R.id.recall_menubtn_label)
	public void onClickExitBtn()
	{
		((DefaultActivity)getActivity()).showDashboardFragment(true);
	}
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@UiThread
	public void refresh(boolean isRefresh)
	{
		recall_salehlistview.setAdapter(null);
		recall_saleitemlistview.setAdapter(null);
		recall_saleaclistview.setAdapter(null);
		
		initWidget(true);

		initLang();
		// A new visit drops the last receipt keyword; refreshes after a void or refund keep it.
		_searchKeyword = "";
		_searchMode = SEARCH_BY_DATE;
		refreshSaleHList();
	}

	/**
	 * Clears all three lists and the selection, then reruns whichever search the current mode
	 * records. After a void or refund this brings back the same date or keyword.
	 */
	@UiThread
	public void refreshSaleHList()
	{
		recall_salehlistview.setAdapter(null);
		recall_saleitemlistview.setAdapter(null);
		recall_saleaclistview.setAdapter(null);

		_currentSelectedSaleH = null;

		if(_searchMode == SEARCH_BY_DATE)
			searchByDate(null);
		else if(_searchMode == SEARCH_BY_RECEIPT)
			searchByReceipt();
	}
	
	/**
	 * A null argument reruns the query for the stored date string. A calendar result switches to
	 * date mode before the query runs. The stored date string and the date label change only when
	 * rows are found, so a date with no sales keeps the previous date. An empty result shows a
	 * "Receipt not found!" alert instead.
	 */
	private void searchByDate(List<Object> calendarResult)
	{
		try
		{

			String searchDateStringTmp = _searchDateString;
			
			// calendarResult from the calendar dialog: [0] Date, [1] date string
			if(calendarResult != null && calendarResult.size() > 0)
			{
				searchDateStringTmp = (String)calendarResult.get(1);
				
				_searchMode = SEARCH_BY_DATE;
			}
				
			
			List<SaleH> entityList = _controller.getSaleHListWithDate(searchDateStringTmp);
			
			if(entityList != null && entityList.size() > 0)
			{
				if(calendarResult != null && calendarResult.size() > 0)
				{
					Date searchDate = (Date)calendarResult.get(0);
					_searchDateString = searchDateStringTmp;
					
					setSearchDate(searchDate);
					
				}
				
				setSaleHList(entityList);			
		
			}
			else
			{
				// The alert title and button text come from the language table. The button only
				// closes the dialog.
				AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
				alert.setTitle(_defaultApp.lang.get(1651))
					.setMessage("Receipt not found!")
					.setNeutralButton(_defaultApp.lang.get(1154), new DialogInterface.OnClickListener() {public void onClick(DialogInterface dialog, int whichButton) {}});
				alert.show();			
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Reruns the receipt-keyword query. An empty result leaves the cleared lists empty and shows
	 * no message.
	 */
	private void searchByReceipt()
	{
		try
		{
			SaleBL saleBL = SaleBL.getInstance();


			List<SaleH> saleHList = saleBL.getSaleHBycheckLink(_searchKeyword);
			
			if(saleHList != null && saleHList.size() > 0)
			{
				setSaleHList(saleHList);
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * Registers the row listener and empties all three lists. setSaleHList also calls it to clear
	 * the screen when a search returns nothing.
	 */
	private void initlistViews()
	{
		recall_salehlistview.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> adaptor, View view, int row,
					long id) 
			{
				// The row index points into the adapter, which holds only the sales that passed
				// the gift card filter, not the full search result.
				RecallSaleHListItemInfo itemInfo = _saleHListAdapter.getItem(row);
				
				SaleH saleH = itemInfo.getSaleH();
				

				// Items and payments load before the selection is stored. If loading fails, the
				// exception is logged and the tapped sale is still selected.
				updateSaleItemListView(saleH);
				updateSaleACListView(saleH);
			
				_currentSelectedSaleH = saleH;
			}
		});
			
		recall_salehlistview.setAdapter(null);
		recall_saleitemlistview.setAdapter(null);
		recall_saleaclistview.setAdapter(null);
		
	}
	/**
	 * With isRefresh set, stores today's date as yyyyMMdd and shows it in the label.
	 * Calendar.MONTH counts from 0, so March (2) becomes "03", and %02d pads day 7 to "07". The
	 * theme is applied in both cases.
	 */
	private void initWidget(Boolean isRefresh)
	{
		if(isRefresh)
		{ 
			Calendar now = Calendar.getInstance();
		
			int year = now.get(Calendar.YEAR);
			int month = now.get(Calendar.MONTH);
			int day = now.get(Calendar.DATE);

			_searchDateString = String.format("%04d%02d%02d", year, month + 1, day);
			
			setSearchDate(new Date(now.getTimeInMillis()));
		}		
		
		setTheme();
	}	
	/**
	 * Builds one row per sale and passes the sale's position in the unfiltered list to the
	 * controller. Sales that contain the gift card item are left out, and a new adapter replaces
	 * the old one. A null or empty list clears the lists and shows a toast. If every sale is
	 * filtered out, the list is empty and no toast appears.
	 */
	public void setSaleHList(List<SaleH> entityList)
	{
		try
		{
			if(entityList != null && entityList.size() > 0)
			{
				List<RecallSaleHListItemInfo> itemInfoList = new ArrayList<RecallSaleHListItemInfo>();
				RecallBaseFragmentController fragmentCtrl = RecallBaseFragmentController.getInstance(getActivity());
				
				for(int i = 0; i < entityList.size(); i++)
				{
					SaleH saleH = entityList.get(i);
					
					RecallSaleHListItemInfo listItemInfo = fragmentCtrl.getSaleHListItemInfo(saleH, i);

					// sales containing the gift card item (code 100000) are not listed
					List<SaleItem> saleItemList= _controller.getSaleItemList(saleH);
					boolean hasGiftCardItem= false;
					if(saleItemList != null)
					{
						for(int ii=0;ii<saleItemList.size();ii++)
						{
							if(ItemBL.GIFT_CARD_ITEM_CODE.equals(saleItemList.get(ii).getItemCode()))
							{
								hasGiftCardItem= true;
								break;
							}
						}
					}

					if(!hasGiftCardItem)
						itemInfoList.add(listItemInfo);
				}
				
				
				_saleHListAdapter = new RecallSaleHListAdapter(getActivity(), itemInfoList);
				
				
				recall_salehlistview.setAdapter(_saleHListAdapter);
				
				_saleHListAdapter.notifyDataSetChanged();	
			}
			else
			{
				initlistViews();

				CToast.show(getActivity(), _defaultApp.lang.get(6469), Toast.LENGTH_SHORT);
			}
		}
		catch(Exception e)
		{	
			e.printStackTrace();
		}
	}
	/**
	 * Replaces the adapter only for a non-empty list. updateSaleItemListView clears the view
	 * first, so a sale without items shows a blank list.
	 */
	public void setSaleItemList(List<SaleItem> entityList)
	{
		if(entityList != null && entityList.size() > 0)
		{
			_saleItemListAdapter = new RecallSaleItemListAdapter(getActivity(), entityList);
			
			recall_saleitemlistview.setAdapter(_saleItemListAdapter);
		}	
	}
	/**
	 * Same rule as setSaleItemList, for the payment list.
	 */
	public void setSaleACList(List<SaleAC> entityList)
	{
		if(entityList != null && entityList.size() > 0)
		{
			_saleACListAdapter = new RecallSaleACListAdapter(getActivity(), entityList);
			
			recall_saleaclistview.setAdapter(_saleACListAdapter);
		}	
	}
	private void updateSaleItemListView(SaleH saleH)
	{
		if(saleH != null)
		{
			try
			{
				recall_saleitemlistview.setAdapter(null);

				List<SaleItem> entityList = _controller.getSaleItemList(saleH);
				
				setSaleItemList(entityList);
			}
			catch(Exception e)
			{	
				e.printStackTrace();
			}
		}
	}		
	

	/**
	 * Loads the payments of the tapped sale through the controller. A null sale leaves the payment
	 * list as it is.
	 */
	private void updateSaleACListView(SaleH saleH)
	{
		if(saleH != null)
		{
			try
			{
				recall_saleaclistview.setAdapter(null);

				List<SaleAC> entityList = _controller.getSaleACList(saleH);
				
				setSaleACList(entityList);
			}
			catch(Exception e)
			{	
				e.printStackTrace();
			}
		}
	}		
	

	/**
	 * Shows the date in the app's locale format. A null date leaves the label unchanged.
	 */
	public void setSearchDate(Date searchDate)
	{
		if(searchDate != null)
		{
			String dateString = _defaultApp.cultureMng.dateToLocaleFormatString(searchDate);

			recall_search_date.setText(dateString);
		}	
	}		
	public void setTheme()
	{
		_commonUtil.setTopTitleThemeExecute(recall_titlebar, recall_menubtn_label);
		_commonUtil.setListHeaderThemeExecute(recall_receiptlist_header);
	}
	
	/**
	 * Sets each label from its language text id. The table name and party size headers are hidden
	 * after the texts are applied.
	 */
	private void initLang()
	{
		_defaultApp.initViewLang(
				new LangItem(recall_title, 5129),
				new LangItem(recall_search_btn, 1776),
				
				new LangItem(lastReceiptBtn, 5463),
				new LangItem(reprintBtn, 5309),
				new LangItem(recall_void_btn, 5373),
				new LangItem(recall_refund_btn, 1766),
				
				
				new LangItem(recall_listheader_no, 1229),
				new LangItem(recall_listheader_receiptnumber, 1719),	
				new LangItem(recall_listheader_emploayeename, 1837),	
				new LangItem(recall_listheader_datetime, 1654),	
				new LangItem(recall_listheader_tablename, 1167),	
				new LangItem(recall_listheader_partysize, 1288),	
				new LangItem(recall_listheader_discount, 1612),	
				new LangItem(recall_listheader_acmount, 1523),	
				new LangItem(recall_listheader_status, 1663),	
				new LangItem(recall_listheader_productname, 1700),	
				new LangItem(recall_listheader_qty, 1344),	
				new LangItem(recall_listheader_salesprice, 5104),	
				new LangItem(recall_listheader_paymentmethod, 5339),	
				new LangItem(recall_listheader_paymentamount, 5340),	
				new LangItem(recall_menubtn_label, 6844)				
				);			
		recall_listheader_tablename.setVisibility(View.GONE);
		recall_listheader_partysize.setVisibility(View.GONE);
	}	

	/**
	 * Creates the fragment lazily with double-checked locking, so all callers share one instance
	 * built through the generated builder.
	 */
	public static RecallBaseFragment getInstance()
	{
		if(singleton == null) {
			synchronized (RecallBaseFragment.class) {
				if(singleton == null) {
					Log.d(TAG, "create new instance");
					singleton = RecallBaseFragment_.builder().build();
				}
			}
		}
		return singleton;
	}	

}
