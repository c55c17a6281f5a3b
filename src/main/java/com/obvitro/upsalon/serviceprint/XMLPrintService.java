/*
 * Builds receipt, kitchen, order-check, timecard and cashier-report printouts from XML layouts and
 * sends the bytes to whichever printer the settings name for that kind of form. loadXMLData must
 * run first: it parses a command table, which maps names to byte sequences, and a form table,
 * which maps names to lists of row nodes. executePrint stores the caller's bind map in a field,
 * walks the form's nodes and hands list and payment nodes to helpers. Those helpers build a small
 * map per row and call addRowData, which writes style commands through parseCommand and lays the
 * text out in 42 columns through bindTextValue. The finished buffer then goes to execute, which
 * runs in the background and picks IP, Bluetooth, USB or serial output.
 */
package com.obvitro.upsalon.serviceprint;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.util.Log;

import android_serialport_api.SerialPort;

import com.hoho.android.usbserial.driver.UsbSerialDriver;
import com.hoho.android.usbserial.driver.UsbSerialPort;
import com.hoho.android.usbserial.driver.UsbSerialProber;
import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.business.us.BasBL;
import com.obvitro.upsalon.business.us.CashierBL;
import com.obvitro.upsalon.business.us.EmployeeBL;
import com.obvitro.upsalon.business.us.OperationBL;
import com.obvitro.upsalon.dao.BasD;
import com.obvitro.upsalon.dao.CashierBank;
import com.obvitro.upsalon.dao.Emp;
import com.obvitro.upsalon.dao.OrderAC;
import com.obvitro.upsalon.dao.OrderACDetail;
import com.obvitro.upsalon.dao.OrderFlexgift;
import com.obvitro.upsalon.dao.OrderItem;
import com.obvitro.upsalon.dao.OrderItemCommission;
import com.obvitro.upsalon.dao.OrderKitchenmemo;
import com.obvitro.upsalon.dao.OrderModifier;
import com.obvitro.upsalon.dao.OrderPackageCoupon;
import com.obvitro.upsalon.dao.SaleAC;
import com.obvitro.upsalon.dao.SaleACDetail;
import com.obvitro.upsalon.dao.SaleItem;
import com.obvitro.upsalon.dao.SaleTip;
import com.obvitro.upsalon.models.order.SetmenuOrderItem;
import com.obvitro.upsalon.models.report.CashUnitRow;
import com.obvitro.upsalon.models.report.CashierOutReportByCashiersInfo;
import com.obvitro.upsalon.serviceprint.node.CommandUnitNode;
import com.obvitro.upsalon.serviceprint.node.DataNode;
import com.obvitro.upsalon.serviceprint.node.IDataNode;
import com.obvitro.upsalon.serviceprint.node.PaymentNode;
import com.obvitro.upsalon.serviceprint.node.PrintFormatNode;
import com.obvitro.upsalon.timecard.RowItem;
import com.obvitro.upsalon.util.BitConverver;
import com.obvitro.upsalon.util.CommonUtil;
import com.obvitro.upsalon.util.DeviceController;
import com.obvitro.upsalon.util.MonetaryCalculator;
import com.woosim.printer.WoosimCmd;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.Socket;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.api.BackgroundExecutor;
import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;
import org.xmlpull.v1.XmlPullParserException;

/**
 * An AndroidAnnotations singleton bean, so every injection point shares this one instance, its
 * parsed maps and the bindData of whichever job ran last.
 */
@EBean(scope = EBean.Scope.Singleton)
public class XMLPrintService {
	static final String TAG = "PrintService";
	/**
	 * Printable columns for normal-size text. addRowData halves this to 21 for horizontal or
	 * double size, and addBarcode centres the barcode against it.
	 */
	private static final int MAX_CHARACTER_PER_ROW = 42;
	@RootContext
	Context _context;
    @App DefaultApp defaultApp;
	@Bean
	CommonUtil commonUtil;
	/**
	 * Both file names are resolved under the printForms/ asset folder by loadXml and parsed only
	 * once, by loadXMLData.
	 */
	static final String PRINT_FORMAT_FILE_NAME = "PrintUnitList.xml";
	static final String PRINT_COMMAND_FILE_NAME = "PrintCommand.xml";
	private PrintFormXmlParser xmlParser = new PrintFormXmlParser();
	/**
	 * Maps a command name to its byte template and value table. It is filled by loadXMLData and
	 * read by parseCommand, which fails with a NullPointerException for any name the command file
	 * does not define.
	 */
	private Map<String, CommandUnitNode> printCommandMap;
	/**
	 * Maps a form name to its parsed layout. executePrint looks forms up here and only logs an
	 * error when a name is absent.
	 */
	private Map<String, PrintFormatNode> printFormatMap;
	/**
	 * Set by executeBTPrinter to the Bluetooth service whose device address equals the configured
	 * address, or left null when none matches.
	 */
	private BluetoothPrintService currentPrintService;
	private Map<String, Object> bindData;
	OperationBL operationBL = OperationBL.getInstance();

    @SystemService
    UsbManager usbManager;

    private Socket socket;

	/**
	 * Renders one named form into a byte buffer and queues it for printing. A null map is replaced
	 * by an empty one, and the caller's own map gains a _formName entry. When the form is unknown,
	 * nothing is printed and no exception is raised.
	 */
	public void executePrint(String formName, Map<String, Object> bindData) throws Exception {
		if(bindData == null) {
			bindData = new HashMap<String, Object>();
		}
		// _formName lets addItemListRowData read the current form from the shared map without
		// taking an extra parameter.
		bindData.put("_formName", formName);
		this.bindData = bindData;
		// printFormatMap must already be loaded by loadXMLData; if it is still null, this lookup
		// throws a NullPointerException.
		PrintFormatNode form = printFormatMap.get(formName);
		if(form != null) {
			Log.d(TAG,"===============================================");
			Log.d(TAG,"<"+formName+">");
			Log.d(TAG,"===============================================");
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Nodes are written in the order the form lists them, so the byte stream follows the
			// layout from top to bottom.
			for(IDataNode dataNode : form.getDataList()) {
				if(dataNode instanceof DataNode) { // Normal Print Command like <row> tag
					DataNode rowData = (DataNode)dataNode;
					if(rowData.getName().equals("itemlist")) { // Custom binding for itemlist 
						addItemListRowData(out, rowData);
					} else if(rowData.getName().equals("unitlist")) { // unitlist 
						addUnitListRowData(out, rowData);
					} else if(rowData.getName().equals("unitrowlist")) { // unitrowlist 
						addUnitRowListRowData(out, rowData);
					} else if(rowData.getName().equals("cashierinfolist")) { // cashierinfolist
						addCashierInfoListData(out, rowData);
					} else if(rowData.getName().equals("daylist")) { // Custom binding for daylist
						addDayListData(out, rowData);
					} else if(rowData.getName().equals("appointmentlist")) { // Custom binding for appointmentlist
						addAppointmentListData(out, rowData);
					} else { // Custom binding for default data map 
						// Any other row name binds straight against bindData, because passing null
						// as the custom map makes addRowData and bindTextValue fall back to the
						// shared map.
						addRowData(out, rowData, null);
					}
				} else if(dataNode instanceof PaymentNode) { // Custom Print Command for payment info
					PaymentNode rowData = (PaymentNode)dataNode;
					// Payment nodes are routed by the form name's prefix. Tip-adjustment forms
					// show each sale payment with its tip. The final-tender, void and refund forms
					// list every order payment in full. All other forms detail only the latest
					// payment, followed by a balance line.
					if(formName.startsWith("tipadjustment")){
						addTipAdjustRowData(out, rowData);
					} else if(formName.startsWith("finaltender_customer") || formName.startsWith("finaltender_void") || formName.startsWith("finaltender_void_merchant") || formName.startsWith("refund") || formName.startsWith("refund_merchant") || formName.startsWith("eachtender_void_merchant") ){
						addFinalPaymentRowData(out, rowData);
					} else {
						addPaymentRowData(out, rowData);
					}
                }
			}
			// Data End
			out.write(parseCommand("linefeed", null));
			out.write(parseCommand("linefeed", null));
			out.write(parseCommand("linefeed", null));
			// Paper Cut
			out.write(parseCommand("cutpaper", null));
			out.write(parseCommand("linefeed", null));
			// Excute Print
			execute(formName, out.toByteArray());
		} else {
			Log.d(TAG, "===============================================");
			Log.e(TAG,"<"+formName+" format don't exist >");
			Log.d(TAG, "===============================================");
		}
		
	}

	private void addDayListData(ByteArrayOutputStream out, DataNode rowData) throws Exception {
		List<RowItem> rowItemData = (List<RowItem>) bindData.get(rowData.getName());
		if(rowItemData == null) {
			addRowData(out, rowData, null);
		} else {
			for(RowItem item : rowItemData) {
				// A fresh map per item keeps one day's values from leaking into the next. Each
				// value must be a String or null, because bindTextValue casts every lookup to
				// String.
				Map<String, Object> customBindData = new HashMap<String, Object>();
				customBindData.put("@day", item.getDay());
				customBindData.put("@type", item.getType());
				customBindData.put("@in", item.getIn());
				customBindData.put("@out", item.getOut());
				customBindData.put("@hour", item.getHour());
				addRowData(out, rowData, customBindData);
			}
		}
	}

	/**
	 * Prints one appointment line per RowItem, binding day, customer, a shortened service text,
	 * the total service and the service time. When the list is absent, the template is printed
	 * once against bindData.
	 */
	private void addAppointmentListData(ByteArrayOutputStream out, DataNode rowData) throws Exception {
		List<RowItem> rowItemData = (List<RowItem>) bindData.get(rowData.getName());
		if(rowItemData == null) {
			addRowData(out, rowData, null);
		} else {
			for(RowItem item : rowItemData) {
				Map<String, Object> customBindData = new HashMap<String, Object>();
				customBindData.put("@day", item.getDay());
				customBindData.put("@customer", item.getCustormer());
				String services="";
				if(item.getService()!=null){
					// Service text longer than 10 characters is cut with substring(0, 11) and then
					// suffixed, so a 15-character service prints as its first 11 characters
					// followed by "...". A null service prints as an empty string.
					if(item.getService().length()>10){
						services = item.getService().substring(0,11)+"...";
					}else{
						services = item.getService();
					}
				}
				customBindData.put("@service", services);
				customBindData.put("@totalservice", item.getTotalservice());
				customBindData.put("@servicetime", item.getServiceTime());
				addRowData(out, rowData, customBindData);
			}
		}
	}

	@SuppressWarnings("unchecked")
	public void addPaymentRowData(ByteArrayOutputStream out, PaymentNode rowData) throws Exception {
		List<OrderAC> orderACList = (List<OrderAC>) bindData.get("orderaclist");
		// A missing finalize flag counts as false, so cash rows show only the paid amount.
		Boolean finalize = (Boolean) bindData.get("finalize");
		if(finalize == null){
			finalize = false;
		}
		if(orderACList != null ) {
			// The list must not be empty, since get(size() - 1) would throw an
			// IndexOutOfBoundsException. Only this last payment gets a full section.
			OrderAC lastOrderAC = orderACList.get(orderACList.size() -1);
			String paymentSection = lastOrderAC.getPaymentSection();
			String appType = lastOrderAC.getAppType();
			// Sections are matched by code. Card and offline payments share PY101 and are told
			// apart by appType "1" or "3". A code or appType not listed prints no detail section
			// for the last payment.
			if(paymentSection.equals("PY100")) { // Cash 
				List<IDataNode> dataNodeList = (List<IDataNode>) rowData.getPaymenttypeMap().get("cash");
				Map<String, Object> customBindData = new HashMap<String, Object>();
				// When finalizing, the charge is the payment amount, the paid amount is
				// receivedPayAmt and the change is the change entry from bindData; for example
				// 18.50, 20.00 and 1.50. Otherwise charge and change are null, so rows whose hide
				// key names them are dropped by addRowData.
				if(finalize && (orderACList.size() - 1 == orderACList.indexOf(lastOrderAC))){
					customBindData.put("@charge", defaultApp.cultureMng.currencyFormatWithoutSymbol(lastOrderAC.getPayamt()));
					customBindData.put("@paidamount", defaultApp.cultureMng.currencyFormatWithoutSymbol((Double)bindData.get("receivedPayAmt")));
					customBindData.put("@change", defaultApp.cultureMng.currencyFormatWithoutSymbol((Double)bindData.get("change")));
				} else {
					customBindData.put("@charge", null);
					customBindData.put("@paidamount", defaultApp.cultureMng.currencyFormatWithoutSymbol(lastOrderAC.getPayamt()));
					customBindData.put("@change", null);
				}
				// dataNodeList is null when the format has no section for this tender, and the
				// loop would then throw. Every payment format must therefore define each section
				// its tenders can reach.
				for(IDataNode idataNode : dataNodeList) {
					DataNode dataNode = (DataNode) idataNode;
					addRowData(out, dataNode, customBindData);
				}
			} else if(paymentSection.equals("PY101") && appType.equals("1")){ // Card 
				List<IDataNode> dataNodeList = (List<IDataNode>) rowData.getPaymenttypeMap().get("credit");
				Map<String, Object> customBindData = new HashMap<String, Object>();
				String entermethod = "Key-in";
				// getCardswip must be non-null on this path. "S" prints Swiped and every other
				// value prints Key-in.
				if(lastOrderAC.getCardswip().equals("S")) {
					entermethod = "Swiped";
				}
				customBindData.put("@entrymethod", entermethod);
				BasD basD = defaultApp.basBL.getBasDByBasCode("CF", "116");
				// The merchant id comes from the signed-in employee's policy when a cashier bank
				// is open with a type other than CASHIER_TYPE_CASHIER, and a null id prints as an
				// empty string. With no open bank, or a cashier-type bank, it is the data7 value
				// of the BasD record fetched above.
				CashierBank cashierBank = defaultApp.cashierBL.getCashierIn(DefaultActivity.POS_CODE, DefaultActivity.EMP_CODE);
				if(cashierBank != null && !cashierBank.getCashierType().equals(CashierBL.CASHIER_TYPE_CASHIER)){
					String mID = cashierBank.getEmp().getEmpPolicy().getMerchantId();
					if(mID == null) mID = "";
					customBindData.put("@merchantid", mID);
				} else if(cashierBank == null || cashierBank.getCashierType().equals(CashierBL.CASHIER_TYPE_CASHIER)){
					customBindData.put("@merchantid", basD.getData7());
				}
				customBindData.put("@accountno", lastOrderAC.getIdstr());
				// The expiry string goes through the masking helper with the range 1 to 10 before
				// it is bound.
				customBindData.put("@expirationdate", commonUtil.maskingEachDigitString(lastOrderAC.getExpdate(), 1, 10));
				customBindData.put("@cardbrand", lastOrderAC.getCardCompanyName());
				customBindData.put("@approvalno", lastOrderAC.getAppNum());
				OrderACDetail detail = lastOrderAC.getOrderACDetailInfo();
				// The reference value is data1 of the payment detail followed by data0, joined as
				// text.
				customBindData.put("@troutdno", String.valueOf(detail.getData1()) + detail.getData0());
				customBindData.put("@authamount", defaultApp.cultureMng.currencyFormatWithoutSymbol(lastOrderAC.getPayamt()));
				for(IDataNode idataNode : dataNodeList) {
					DataNode dataNode = (DataNode) idataNode;
					addRowData(out, dataNode, customBindData);
				}
			} else if(paymentSection.equals("PY102")){ // Check 
				List<IDataNode> dataNodeList = (List<IDataNode>) rowData.getPaymenttypeMap().get("check");
				Map<String, Object> customBindData = new HashMap<String, Object>();
				// The check charge is copied unformatted from bindData, so the caller must supply
				// it as a String or leave it null.
				customBindData.put("@charge", bindData.get("@charge"));
				customBindData.put("@paidamount", defaultApp.cultureMng.currencyFormatWithoutSymbol(lastOrderAC.getPayamt()));
				for(IDataNode idataNode : dataNodeList) {
					DataNode dataNode = (DataNode) idataNode;
					addRowData(out, dataNode, customBindData);
				}
			} else if(paymentSection.equals("PY101") && appType.equals("3")){ // Offline 
				List<IDataNode> dataNodeList = (List<IDataNode>) rowData.getPaymenttypeMap().get("offline");
				Map<String, Object> customBindData = new HashMap<String, Object>();
				customBindData.put("@entrymethod", "Offline");
				BasD basD = defaultApp.basBL.getBasDByBasCode("CF", "116");
				CashierBank cashierBank = defaultApp.cashierBL.getCashierIn(DefaultActivity.POS_CODE, DefaultActivity.EMP_CODE);
				if(cashierBank != null && !cashierBank.getCashierType().equals(CashierBL.CASHIER_TYPE_CASHIER)){
					String mID = cashierBank.getEmp().getEmpPolicy().getMerchantId();
					if(mID == null) mID = "";
					customBindData.put("@merchantid", mID);
				} else if(cashierBank == null || cashierBank.getCashierType().equals(CashierBL.CASHIER_TYPE_CASHIER)){
					customBindData.put("@merchantid", basD.getData7());
				}
				customBindData.put("@cardbrand", lastOrderAC.getCardCompanyName());
				customBindData.put("@authamount", defaultApp.cultureMng.currencyFormatWithoutSymbol(lastOrderAC.getPayamt()));
				for(IDataNode idataNode : dataNodeList) {
					DataNode dataNode = (DataNode) idataNode;
					addRowData(out, dataNode, customBindData);
				}
			} else if(paymentSection.equals("PY103")){ // FlexGift 
				List<IDataNode> dataNodeList = (List<IDataNode>) rowData.getPaymenttypeMap().get("flexgift");
				Map<String, Object> customBindData = new HashMap<String, Object>();
				// Both balances are parsed with Double.parseDouble from the detail's data0 and
				// data1. Those fields must hold numeric text; null or non-numeric text throws and
				// aborts the whole print job.
				customBindData.put("@flexgiftbalance", defaultApp.cultureMng.currencyFormatWithoutSymbol(Double.parseDouble(lastOrderAC.getOrderACDetailInfo().getData0())));
				customBindData.put("@pointbalance", defaultApp.cultureMng.currencyFormatWithoutSymbol(Double.parseDouble(lastOrderAC.getOrderACDetailInfo().getData1())));
				String entryMethod = "Key-in";
				// Only "S" prints Swipe. "M", null and every other value print Key-in.
				if(lastOrderAC.getCardswip() != null && lastOrderAC.getCardswip().equals("S")) {
					entryMethod = "Swipe";
				}else if(lastOrderAC.getCardswip() != null && lastOrderAC.getCardswip().equals("M")) {
					entryMethod = "Key-in";
				}
				customBindData.put("@entrymethod", entryMethod);
				String stracNo = "";
				if(lastOrderAC.getIdstr() != null)
					stracNo = commonUtil.maskingEachDigitString(lastOrderAC.getIdstr(), 1, (lastOrderAC.getIdstr().length() - 4));
				customBindData.put("@accountno", stracNo);
				customBindData.put("@approvalno", lastOrderAC.getAppNum());
				customBindData.put("@authorizedamount", defaultApp.cultureMng.currencyFormatWithoutSymbol(lastOrderAC.getPayamt()));
				for(IDataNode idataNode : dataNodeList) {
					DataNode dataNode = (DataNode) idataNode;
					addRowData(out, dataNode, customBindData);
				}
			}else if(paymentSection.equals("PY105")){ // FlexPoint
				List<IDataNode> dataNodeList = (List<IDataNode>) rowData.getPaymenttypeMap().get("flexpoint");
				Map<String, Object> customBindData = new HashMap<String, Object>();
				customBindData.put("@flexgiftbalance", defaultApp.cultureMng.currencyFormatWithoutSymbol(Double.parseDouble(lastOrderAC.getOrderACDetailInfo().getData0())));
				customBindData.put("@pointbalance", defaultApp.cultureMng.currencyFormatWithoutSymbol(Double.parseDouble(lastOrderAC.getOrderACDetailInfo().getData1())));
				String entryMethod = "Key-in";
				if(lastOrderAC.getCardswip() != null && lastOrderAC.getCardswip().equals("S")) {
					entryMethod = "Swipe";
				}else if(lastOrderAC.getCardswip() != null && lastOrderAC.getCardswip().equals("M")) {
					entryMethod = "Key-in";
				}
				customBindData.put("@entrymethod", entryMethod);
				String stracNo = "";
				if(lastOrderAC.getIdstr() != null)
					stracNo = commonUtil.maskingEachDigitString(lastOrderAC.getIdstr(), 1, (lastOrderAC.getIdstr().length() - 4));
				customBindData.put("@accountno", stracNo);
				customBindData.put("@approvalno", lastOrderAC.getAppNum());
				customBindData.put("@authorizedamount", defaultApp.cultureMng.currencyFormatWithoutSymbol(lastOrderAC.getPayamt()));
				for(IDataNode idataNode : dataNodeList) {
					DataNode dataNode = (DataNode) idataNode;
					addRowData(out, dataNode, customBindData);
				}
			}else if(paymentSection.equals("PY104")){ // HouseAccount
				List<IDataNode> dataNodeList = (List<IDataNode>) rowData.getPaymenttypeMap().get("houseaccount");
				Map<String, Object> customBindData = new HashMap<String, Object>();
				// In this section the card number, added points and remaining points are constant
				// strings. Only the customer name and the paid amount come from the order data.
				customBindData.put("@customercard", "112341242342");
				customBindData.put("@customername", bindData.get("@customername"));
				customBindData.put("@addedpoint", "12.55");
				customBindData.put("@remainingpoint", "100.00");
				customBindData.put("@paidamount", defaultApp.cultureMng.currencyFormatWithoutSymbol(lastOrderAC.getPayamt()));
				for(IDataNode idataNode : dataNodeList) {
					DataNode dataNode = (DataNode) idataNode;
					addRowData(out, dataNode, customBindData);
				}
			}else if(paymentSection.equals("PY113")){ // PackageCoupon
				List<IDataNode> dataNodeList = (List<IDataNode>) rowData.getPaymenttypeMap().get("packagecoupon");
				Map<String, Object> customBindData = new HashMap<String, Object>();
				customBindData.put("@paidamount", defaultApp.cultureMng.currencyFormatWithoutSymbol(lastOrderAC.getPayamt()));
				// The package coupon number is printed exactly as stored, without masking.
				customBindData.put("@packagecouponno", lastOrderAC.getIdstr());
				for(IDataNode idataNode : dataNodeList) {
					DataNode dataNode = (DataNode) idataNode;
					addRowData(out, dataNode, customBindData);
				}
			}


			// 일부 지불 정보를 프린트한다
			for (int i = 0; i < orderACList.size() -1; i++) {
				OrderAC orderAC = orderACList.get(i);
				paymentSection = orderAC.getPaymentSection();
				appType = orderAC.getAppType();
				Map<String, Object> customBindData = new HashMap<String, Object>();
				customBindData.put("@paidamount",
						defaultApp.cultureMng.currencyFormatWithoutSymbol(orderAC.getPayamt()));

				// partialpayment holds one child node per tender, named cash, card, check,
				// offlinecc, gift, point, house and packagecoupon. The first child whose name
				// matches the payment's section is printed, and the other children are ignored.
				List<IDataNode> partialDataNodeList = (List<IDataNode>) rowData.getPaymenttypeMap().get("partialpayment");
				// Without a partialpayment section this earlier payment is skipped; the
				// remaining-balance and paid-full rows below are still printed.
				if (partialDataNodeList == null) continue;
				if (paymentSection.equals("PY100")) {
					for (IDataNode idataNode : partialDataNodeList) {
						DataNode dataNode = (DataNode) idataNode;
						if (dataNode.getName().equals("cash")) {
							addRowData(out, dataNode, customBindData);
							break;
						}
					}
				} else if (paymentSection.equals("PY101") && appType.equals("1")) { // Card
					for (IDataNode idataNode : partialDataNodeList) {
						DataNode dataNode = (DataNode) idataNode;
						if (dataNode.getName().equals("card")) {
							addRowData(out, dataNode, customBindData);
							break;
						}
					}
				} else if (paymentSection.equals("PY102")) { // Check
					for (IDataNode idataNode : partialDataNodeList) {
						DataNode dataNode = (DataNode) idataNode;
						if (dataNode.getName().equals("check")) {
							addRowData(out, dataNode, customBindData);
							break;
						}
					}
				} else if (paymentSection.equals("PY101") && appType.equals("3")) { // Offline
					for (IDataNode idataNode : partialDataNodeList) {
						DataNode dataNode = (DataNode) idataNode;
						if (dataNode.getName().equals("offlinecc")) {
							addRowData(out, dataNode, customBindData);
							break;
						}
					}
				} else if (paymentSection.equals("PY103")) {
					for (IDataNode idataNode : partialDataNodeList) {
						DataNode dataNode = (DataNode) idataNode;
						if (dataNode.getName().equals("gift")) {
							addRowData(out, dataNode, customBindData);
							break;
						}
					}
				} else if (paymentSection.equals("PY105")) {
					for (IDataNode idataNode : partialDataNodeList) {
						DataNode dataNode = (DataNode) idataNode;
						if (dataNode.getName().equals("point")) {
							addRowData(out, dataNode, customBindData);
							break;
						}
					}
				} else if (paymentSection.equals("PY104")) {
					for (IDataNode idataNode : partialDataNodeList) {
						DataNode dataNode = (DataNode) idataNode;
						if (dataNode.getName().equals("house")) {
							addRowData(out, dataNode, customBindData);
							break;
						}
					}
				} else if (paymentSection.equals("PY113")) { // PackageCoupon
					for (IDataNode idataNode : partialDataNodeList) {
						DataNode dataNode = (DataNode) idataNode;
						if (dataNode.getName().equals("packagecoupon")) {
							addRowData(out, dataNode, customBindData);
							break;
						}
					}
				}
			}

			// 잔여금이 0보다 클때와 작을때를 나누어서 Format를 출력한다.
			// 0보다 클 경우는, 잔여금이 존재한다는 의미이다.
			// 그렇지 않을 경우는, 잔여금이 0 이라는 의미이다.
			Double remainingBalance = (Double) bindData.get("@remainingbalance");

			// A missing balance counts as zero and therefore selects the paid-in-full section.
			if (remainingBalance == null) {
				remainingBalance = 0.0;
			}
			Map<String, Object> customBindData = new HashMap<String, Object>();
			customBindData.put("@remainingbalance", defaultApp.cultureMng.currencyFormatWithoutSymbol(remainingBalance));
			// For example, 12.00 still owed prints the remainingbalance rows with
			// @remainingbalance set to 12.00. A balance of 0.00 or below prints paidfull, which
			// receives the same formatted value.
			if (remainingBalance > 0) {
				// 잔여금의 포맷을 가져온다.
				List<IDataNode> remainingbalanceDataNodeList = (List<IDataNode>) rowData.getPaymenttypeMap().get("remainingbalance");
				if (remainingbalanceDataNodeList != null) {
					for (IDataNode idataNode : remainingbalanceDataNodeList) {
						DataNode dataNode = (DataNode) idataNode;
						addRowData(out, dataNode, customBindData);
					}
				}
			} else {
				// 완불의 포맷을 가져온다.
				List<IDataNode> paidfullDataNodeList = (List<IDataNode>) rowData.getPaymenttypeMap().get("paidfull");
				if (paidfullDataNodeList != null) {
					for (IDataNode idataNode : paidfullDataNodeList) {
						DataNode dataNode = (DataNode) idataNode;
						addRowData(out, dataNode, customBindData);
					}
				}
			}
		}
	}
	
	@SuppressWarnings("unchecked")
	public void addFinalPaymentRowData(ByteArrayOutputStream out, PaymentNode rowData) throws Exception {
		List<OrderAC> orderACList = (List<OrderAC>) bindData.get("orderaclist");
		Boolean finalize = (Boolean) bindData.get("finalize");
		if(finalize == null){
			finalize = false;
		}
		if(orderACList != null ) {
			for(OrderAC orderAC : orderACList){
				String paymentSection = orderAC.getPaymentSection();
				String appType = orderAC.getAppType();
				if(paymentSection.equals("PY100")) { // Cash 
					List<IDataNode> dataNodeList = (List<IDataNode>) rowData.getPaymenttypeMap().get("cash");
					Map<String, Object> customBindData = new HashMap<String, Object>();
					// Only the entry at the last index shows charge, received amount and change.
					// Cash entries earlier in the list show just their own amount, and their
					// charge and change rows are hidden.
					if(finalize && (orderACList.size() - 1 == orderACList.indexOf(orderAC))){
						customBindData.put("@charge", defaultApp.cultureMng.currencyFormatWithoutSymbol(orderAC.getPayamt()));
						customBindData.put("@paidamount", defaultApp.cultureMng.currencyFormatWithoutSymbol((Double)bindData.get("receivedPayAmt")));
						customBindData.put("@change", defaultApp.cultureMng.currencyFormatWithoutSymbol((Double)bindData.get("change")));
					} else {
						customBindData.put("@charge", null);
						customBindData.put("@paidamount", defaultApp.cultureMng.currencyFormatWithoutSymbol(orderAC.getPayamt()));
						customBindData.put("@change", null);
					}
					for(IDataNode idataNode : dataNodeList) {
						DataNode dataNode = (DataNode) idataNode;
						addRowData(out, dataNode, customBindData);
					}
				} else if(paymentSection.equals("PY101") && appType.equals("1")){ // Card 
					List<IDataNode> dataNodeList = (List<IDataNode>) rowData.getPaymenttypeMap().get("credit");
					Map<String, Object> customBindData = new HashMap<String, Object>();
					String entermethod = "Key-in";
					if(orderAC.getCardswip().equals("S")) {
						entermethod = "Swiped";
					}
					customBindData.put("@entrymethod", entermethod);
					BasD basD = defaultApp.basBL.getBasDByBasCode("CF", "116");
					// When saleHStaffBankFlag is true, the merchant id comes from the policy of
					// the employee named by receiptEmpCode, so that code must match an existing
					// employee. Otherwise it is the BasD data7 value.
					Boolean isStaffBankFlag = false;
					if (bindData.get("saleHStaffBankFlag") != null) {
						isStaffBankFlag = (Boolean) bindData.get("saleHStaffBankFlag");
					}
					if (isStaffBankFlag) {
						String empCode = (String) bindData.get("receiptEmpCode");
						String mID = defaultApp.employeeBL.getEmpByEmpCode(empCode).getEmpPolicy().getMerchantId();
						if (mID == null)
							mID = "";
						customBindData.put("@merchantid", mID);
					} else {
						customBindData.put("@merchantid", basD.getData7());
					}
					customBindData.put("@accountno", orderAC.getIdstr());
					customBindData.put("@expirationdate", commonUtil.maskingEachDigitString(orderAC.getExpdate(), 1, 10));
					customBindData.put("@cardbrand", orderAC.getCardCompanyName());
					customBindData.put("@approvalno", orderAC.getAppNum());
					// This method reads the detail through getOrderACDetailINonDB, while
					// addPaymentRowData reads it through getOrderACDetailInfo.
					OrderACDetail detail = orderAC.getOrderACDetailINonDB();
					customBindData.put("@troutdno", String.valueOf(detail.getData1()) + detail.getData0());
					customBindData.put("@authamount", defaultApp.cultureMng.currencyFormatWithoutSymbol(orderAC.getPayamt()));
					for(IDataNode idataNode : dataNodeList) {
						DataNode dataNode = (DataNode) idataNode;
						addRowData(out, dataNode, customBindData);
					}
				} else if(paymentSection.equals("PY102")){ // Check 
					List<IDataNode> dataNodeList = (List<IDataNode>) rowData.getPaymenttypeMap().get("check");
					Map<String, Object> customBindData = new HashMap<String, Object>();
					customBindData.put("@charge", bindData.get("@charge"));
					customBindData.put("@paidamount", defaultApp.cultureMng.currencyFormatWithoutSymbol(orderAC.getPayamt()));
					for(IDataNode idataNode : dataNodeList) {
						DataNode dataNode = (DataNode) idataNode;
						addRowData(out, dataNode, customBindData);
					}
				} else if(paymentSection.equals("PY101") && appType.equals("3")){ // Offline 
					List<IDataNode> dataNodeList = (List<IDataNode>) rowData.getPaymenttypeMap().get("offline");
					Map<String, Object> customBindData = new HashMap<String, Object>();
					customBindData.put("@entrymethod", "Offline");
					BasD basD = defaultApp.basBL.getBasDByBasCode("CF", "116");
					Boolean isStaffBankFlag = false;
					if (bindData.get("saleHStaffBankFlag") != null) {
						isStaffBankFlag = (Boolean) bindData.get("saleHStaffBankFlag");
					}
					if (isStaffBankFlag) {
						String empCode = (String) bindData.get("receiptEmpCode");
						String mID = defaultApp.employeeBL.getEmpByEmpCode(empCode).getEmpPolicy().getMerchantId();
						if (mID == null)
							mID = "";
						customBindData.put("@merchantid", mID);
					} else {
						customBindData.put("@merchantid", basD.getData7());
					}
					customBindData.put("@cardbrand", orderAC.getCardCompanyName());
					customBindData.put("@authamount", defaultApp.cultureMng.currencyFormatWithoutSymbol(orderAC.getPayamt()));
					for(IDataNode idataNode : dataNodeList) {
						DataNode dataNode = (DataNode) idataNode;
						addRowData(out, dataNode, customBindData);
					}
				} else if(paymentSection.equals("PY103")){ // FlexGift 
					List<IDataNode> dataNodeList = (List<IDataNode>) rowData.getPaymenttypeMap().get("flexgift");
					Map<String, Object> customBindData = new HashMap<String, Object>();
					// The balances are parsed from data0 and data1 of the detail, which must hold
					// numeric text or the job fails.
					OrderACDetail detail = orderAC.getOrderACDetailINonDB();
					customBindData.put("@flexgiftbalance", defaultApp.cultureMng.currencyFormatWithoutSymbol(Double.parseDouble(detail.getData0())));
					customBindData.put("@pointbalance", defaultApp.cultureMng.currencyFormatWithoutSymbol(Double.parseDouble(detail.getData1())));
					String entryMethod = "Key-in";
					if(orderAC.getCardswip() != null && orderAC.getCardswip().equals("S")) {
						entryMethod = "Swipe";
					}else if(orderAC.getCardswip() != null && orderAC.getCardswip().equals("M")) {
						entryMethod = "Key-in";
					}
					customBindData.put("@entrymethod", entryMethod);
					String stracNo = "";
					if(orderAC.getIdstr() != null)
						stracNo = commonUtil.maskingEachDigitString(orderAC.getIdstr(), 1, (orderAC.getIdstr().length() - 4));
					customBindData.put("@accountno", stracNo);
					customBindData.put("@approvalno", orderAC.getAppNum());
					customBindData.put("@authorizedamount", defaultApp.cultureMng.currencyFormatWithoutSymbol(orderAC.getPayamt()));
					for(IDataNode idataNode : dataNodeList) {
						DataNode dataNode = (DataNode) idataNode;
						addRowData(out, dataNode, customBindData);
					}
				}else if(paymentSection.equals("PY105")){ // FlexPoint
					List<IDataNode> dataNodeList = (List<IDataNode>) rowData.getPaymenttypeMap().get("flexpoint");
					Map<String, Object> customBindData = new HashMap<String, Object>();
					OrderACDetail detail = orderAC.getOrderACDetailINonDB();
					customBindData.put("@flexgiftbalance", defaultApp.cultureMng.currencyFormatWithoutSymbol(Double.parseDouble(detail.getData0())));
					customBindData.put("@pointbalance", defaultApp.cultureMng.currencyFormatWithoutSymbol(Double.parseDouble(detail.getData1())));
					String entryMethod = "Key-in";
					if(orderAC.getCardswip() != null && orderAC.getCardswip().equals("S")) {
						entryMethod = "Swipe";
					}else if(orderAC.getCardswip() != null && orderAC.getCardswip().equals("M")) {
						entryMethod = "Key-in";
					}
					customBindData.put("@entrymethod", entryMethod);
					String stracNo = "";
					if(orderAC.getIdstr() != null)
						stracNo = commonUtil.maskingEachDigitString(orderAC.getIdstr(), 1, (orderAC.getIdstr().length() - 4));
					customBindData.put("@accountno", stracNo);
					customBindData.put("@approvalno", orderAC.getAppNum());
					customBindData.put("@authorizedamount", defaultApp.cultureMng.currencyFormatWithoutSymbol(orderAC.getPayamt()));
					for(IDataNode idataNode : dataNodeList) {
						DataNode dataNode = (DataNode) idataNode;
						addRowData(out, dataNode, customBindData);
					}
				}else if(paymentSection.equals("PY104")){ // HouseAccount
					List<IDataNode> dataNodeList = (List<IDataNode>) rowData.getPaymenttypeMap().get("houseaccount");
					Map<String, Object> customBindData = new HashMap<String, Object>();
					customBindData.put("@customercard", "112341242342");
					customBindData.put("@customername", bindData.get("@customername"));
					customBindData.put("@addedpoint", "12.55");
					customBindData.put("@remainingpoint", "100.00");
					customBindData.put("@paidamount", defaultApp.cultureMng.currencyFormatWithoutSymbol(orderAC.getPayamt()));
					for(IDataNode idataNode : dataNodeList) {
						DataNode dataNode = (DataNode) idataNode;
						addRowData(out, dataNode, customBindData);
					}
				}else if(paymentSection.equals("PY113")){ // PackageCoupon
					List<IDataNode> dataNodeList = (List<IDataNode>) rowData.getPaymenttypeMap().get("packagecoupon");
					Map<String, Object> customBindData = new HashMap<String, Object>();
					customBindData.put("@paidamount", defaultApp.cultureMng.currencyFormatWithoutSymbol(orderAC.getPayamt()));
					customBindData.put("@packagecouponno", orderAC.getIdstr());
					for(IDataNode idataNode : dataNodeList) {
						DataNode dataNode = (DataNode) idataNode;
						addRowData(out, dataNode, customBindData);
					}
				}
			}

			Double remainingBalance = (Double) bindData.get("@remainingbalance");

			if (remainingBalance == null) {
				remainingBalance = 0.0;
			}
			Map<String, Object> customBindData = new HashMap<String, Object>();
			customBindData.put("@remainingbalance", defaultApp.cultureMng.currencyFormatWithoutSymbol(remainingBalance));
		}
	}

	
	@SuppressWarnings("unchecked")
	public void addTipAdjustRowData(ByteArrayOutputStream out, PaymentNode rowData) throws Exception {
		List<SaleAC> saleACList = (List<SaleAC>) bindData.get("saleACList");
		if(saleACList != null ) {
			for(SaleAC saleAC : saleACList){
				String paymentSection = saleAC.getPaymentSection();
				String appType = saleAC.getAppType();
				// refresh runs after the section and appType have been read. The branch is
				// therefore chosen from the values held before refresh, while the amounts and tip
				// below are read after it.
				saleAC.refresh();
				if(paymentSection.equals("PY100")) { // Cash 
					List<IDataNode> dataNodeList = (List<IDataNode>) rowData.getPaymenttypeMap().get("cash");
					Map<String, Object> customBindData = new HashMap<String, Object>();
					SaleTip saleTip = saleAC.getSaleTip();
					MonetaryCalculator payMonetaryCalculator = new MonetaryCalculator(saleAC.getPayamt());
					// The payment amount plus the tip, summed through MonetaryCalculator, with no
					// tip counting as 0.0. For example, 40.00 paid with a 6.00 tip prints 46.00.
					Double amountWithTip = payMonetaryCalculator.add((saleTip == null ? 0.0 : saleTip.getPayamt().doubleValue())).getValue();
					customBindData.put("@paidamount", defaultApp.cultureMng.currencyFormatWithoutSymbol(amountWithTip));
					for(IDataNode idataNode : dataNodeList) {
						DataNode dataNode = (DataNode) idataNode;
						addRowData(out, dataNode, customBindData);
					}
				} else if(paymentSection.equals("PY101") && appType.equals("1")){ // Card 
					List<IDataNode> dataNodeList = (List<IDataNode>) rowData.getPaymenttypeMap().get("credit");
					Map<String, Object> customBindData = new HashMap<String, Object>();
					String entermethod = "Key-in";
					if(saleAC.getCardswip().equals("S")) {
						entermethod = "Swiped";
					}
					customBindData.put("@entrymethod", entermethod);
					BasD basD = defaultApp.basBL.getBasDByBasCode("CF", "116");
					CashierBank cashierBank = defaultApp.cashierBL.getCashierIn(DefaultActivity.POS_CODE, DefaultActivity.EMP_CODE);
					if(cashierBank != null && !cashierBank.getCashierType().equals(CashierBL.CASHIER_TYPE_CASHIER)){
						String mID = cashierBank.getEmp().getEmpPolicy().getMerchantId();
						if(mID == null) mID = "";
						customBindData.put("@merchantid", mID);
					} else if(cashierBank == null || cashierBank.getCashierType().equals(CashierBL.CASHIER_TYPE_CASHIER)){
						customBindData.put("@merchantid", basD.getData7());
					}
					customBindData.put("@accountno", saleAC.getIdstr());
					customBindData.put("@expirationdate", commonUtil.maskingEachDigitString(saleAC.getExpdate(),1,10));
					customBindData.put("@cardbrand", saleAC.getCardCompanyName());
					customBindData.put("@approvalno", saleAC.getAppNum());
					SaleACDetail detail = saleAC.getSaleACDetailInfo();
					customBindData.put("@troutd", String.valueOf(detail.getData1()) + detail.getData0());
					customBindData.put("@authamount", defaultApp.cultureMng.currencyFormatWithoutSymbol(saleAC.getPayamt()));
					SaleTip saleTip = saleAC.getSaleTip();
					// The tip tender label carries only a closing parenthesis: "Card)" or
					// "Offline)" for PY101 depending on appType, "Cash)" for PY100. It stays empty
					// when there is no tip.
					String type = "";
					if(saleTip != null){
						BasD basd = BasBL.getInstance().getBasDByBasId(saleTip.getPaymentSection());
						if("PY101".equals(saleTip.getPaymentSection())) {
							if("1".equals(saleTip.getAppType())) {
								type = "Card)";
							} else {
								type = "Offline)";
							}
						} else if("PY100".equals(saleTip.getPaymentSection())) {
							type = "Cash)";
						} else {
							// Any other tip tender is labelled with the name of the BasD record
							// found by the tip's section id, so that record must exist.
							type = basd.getName() + ")";
						}
					}
					customBindData.put("@gratuitytype", type);
					// The gratuity line shows 0 when the payment has no tip, and @totalamount then
					// equals the authorized amount.
					customBindData.put("@gratuity", defaultApp.cultureMng.currencyFormatWithoutSymbol((saleTip == null ? 0.0 : saleTip.getPayamt().doubleValue())));
					MonetaryCalculator payMonetaryCalculator = new MonetaryCalculator(saleAC.getPayamt());
					Double amountWithTip = payMonetaryCalculator.add((saleTip == null ? 0.0 : saleTip.getPayamt().doubleValue())).getValue();
					customBindData.put("@totalamount",defaultApp.cultureMng.currencyFormatWithoutSymbol(amountWithTip));
					for(IDataNode idataNode : dataNodeList) {
						DataNode dataNode = (DataNode) idataNode;
						addRowData(out, dataNode, customBindData);
					}
				} else if(paymentSection.equals("PY102")){ // Check 
					List<IDataNode> dataNodeList = (List<IDataNode>) rowData.getPaymenttypeMap().get("check");
					Map<String, Object> customBindData = new HashMap<String, Object>();
					SaleTip saleTip = saleAC.getSaleTip();
					MonetaryCalculator payMonetaryCalculator = new MonetaryCalculator(saleAC.getPayamt());
					Double amountWithTip = payMonetaryCalculator.add((saleTip == null ? 0.0 : saleTip.getPayamt().doubleValue())).getValue();
					customBindData.put("@paidamount", defaultApp.cultureMng.currencyFormatWithoutSymbol(amountWithTip));
					for(IDataNode idataNode : dataNodeList) {
						DataNode dataNode = (DataNode) idataNode;
						addRowData(out, dataNode, customBindData);
					}
				} else if(paymentSection.equals("PY101") && appType.equals("3")){ // Offline 
					List<IDataNode> dataNodeList = (List<IDataNode>) rowData.getPaymenttypeMap().get("offline");
					Map<String, Object> customBindData = new HashMap<String, Object>();
					customBindData.put("@entrymethod", "Offline");
					BasD basD = defaultApp.basBL.getBasDByBasCode("CF", "116");
					CashierBank cashierBank = defaultApp.cashierBL.getCashierIn(DefaultActivity.POS_CODE, DefaultActivity.EMP_CODE);
					if(cashierBank != null && !cashierBank.getCashierType().equals(CashierBL.CASHIER_TYPE_CASHIER)){
						String mID = cashierBank.getEmp().getEmpPolicy().getMerchantId();
						if(mID == null) mID = "";
						customBindData.put("@merchantid", mID);
					} else if(cashierBank == null || cashierBank.getCashierType().equals(CashierBL.CASHIER_TYPE_CASHIER)){
						customBindData.put("@merchantid", basD.getData7());
					}
					customBindData.put("@cardbrand", saleAC.getCardCompanyName());
					SaleTip saleTip = saleAC.getSaleTip();
					MonetaryCalculator payMonetaryCalculator = new MonetaryCalculator(saleAC.getPayamt());
					Double amountWithTip = payMonetaryCalculator.add((saleTip == null ? 0.0 : saleTip.getPayamt().doubleValue())).getValue();
					customBindData.put("@paidamount", defaultApp.cultureMng.currencyFormatWithoutSymbol(amountWithTip));
					for(IDataNode idataNode : dataNodeList) {
						DataNode dataNode = (DataNode) idataNode;
						addRowData(out, dataNode, customBindData);
					}
				} else if(paymentSection.equals("PY103")){ // FlexGift
					List<IDataNode> dataNodeList = (List<IDataNode>) rowData.getPaymenttypeMap().get("flexgift");
					Map<String, Object> customBindData = new HashMap<String, Object>();
					customBindData.put("@flexgiftbalance", defaultApp.cultureMng.currencyFormatWithoutSymbol(Double.parseDouble(saleAC.getSaleACDetailInfo().getData0())));
					customBindData.put("@pointbalance", defaultApp.cultureMng.currencyFormatWithoutSymbol(Double.parseDouble(saleAC.getSaleACDetailInfo().getData1())));
					String entryMethod = "Key-in";
					if(saleAC.getCardswip() != null && saleAC.getCardswip().equals("S")) {
						entryMethod = "Swipe";
					}else if(saleAC.getCardswip() != null && saleAC.getCardswip().equals("M")) {
						entryMethod = "Key-in";
					}
					customBindData.put("@entrymethod", entryMethod);
					String stracNo = "";
					if(saleAC.getIdstr() != null)
						stracNo = commonUtil.maskingEachDigitString(saleAC.getIdstr(), 1, (saleAC.getIdstr().length() - 4));
					customBindData.put("@accountno", stracNo);
					customBindData.put("@approvalno", saleAC.getAppNum());
					SaleTip saleTip = saleAC.getSaleTip();
					MonetaryCalculator payMonetaryCalculator = new MonetaryCalculator(saleAC.getPayamt());
					Double amountWithTip = payMonetaryCalculator.add((saleTip == null ? 0.0 : saleTip.getPayamt().doubleValue())).getValue();
					customBindData.put("@authorizedamount", defaultApp.cultureMng.currencyFormatWithoutSymbol(amountWithTip));
					for(IDataNode idataNode : dataNodeList) {
						DataNode dataNode = (DataNode) idataNode;
						addRowData(out, dataNode, customBindData);
					}
				}else if(paymentSection.equals("PY105")){ // FlexPoint
					List<IDataNode> dataNodeList = (List<IDataNode>) rowData.getPaymenttypeMap().get("flexpoint");
					Map<String, Object> customBindData = new HashMap<String, Object>();
					customBindData.put("@flexgiftbalance", defaultApp.cultureMng.currencyFormatWithoutSymbol(Double.parseDouble(saleAC.getSaleACDetailInfo().getData0())));
					customBindData.put("@pointbalance", defaultApp.cultureMng.currencyFormatWithoutSymbol(Double.parseDouble(saleAC.getSaleACDetailInfo().getData1())));
					String entryMethod = "Key-in";
					if(saleAC.getCardswip() != null && saleAC.getCardswip().equals("S")) {
						entryMethod = "Swipe";
					}else if(saleAC.getCardswip() != null && saleAC.getCardswip().equals("M")) {
						entryMethod = "Key-in";
					}
					customBindData.put("@entrymethod", entryMethod);
					String stracNo = "";
					if(saleAC.getIdstr() != null)
						stracNo = commonUtil.maskingEachDigitString(saleAC.getIdstr(), 1, (saleAC.getIdstr().length() - 4));
					customBindData.put("@accountno", stracNo);
					customBindData.put("@approvalno", saleAC.getAppNum());
					SaleTip saleTip = saleAC.getSaleTip();
					MonetaryCalculator payMonetaryCalculator = new MonetaryCalculator(saleAC.getPayamt());
					Double amountWithTip = payMonetaryCalculator.add((saleTip == null ? 0.0 : saleTip.getPayamt().doubleValue())).getValue();
					customBindData.put("@authorizedamount", defaultApp.cultureMng.currencyFormatWithoutSymbol(amountWithTip));
					for(IDataNode idataNode : dataNodeList) {
						DataNode dataNode = (DataNode) idataNode;
						addRowData(out, dataNode, customBindData);
					}
				}
			}
		}
	}
	
	/**
	 * Prints one line per order item, followed by the item's child rows: seat, set-menu items,
	 * modifiers, discount, kitchen memo, staff names, gift card and package coupon. The hold-time
	 * flag and the form name decide which items print and which prefix they carry. When the list
	 * is absent, the template is printed once against bindData.
	 */
	public void addItemListRowData(ByteArrayOutputStream out, DataNode rowData) throws Exception {
		List<OrderItem> orderItemList = (List<OrderItem>) bindData.get(rowData.getName());
		if(orderItemList == null) {
			addRowData(out, rowData, null);
		} else {
			Boolean isNewOrder = (Boolean) bindData.get("isNewOrder");
			for(OrderItem orderItem : orderItemList) {
				// Print either only hold-time items or only items without hold time
				Boolean isHoldTimeItem = (Boolean)bindData.get("printHoldTimeItem");
				// null prints every item. true skips items without a hold time. false skips items
				// that have one.
				if(isHoldTimeItem != null){
					if(isHoldTimeItem ? orderItem.getHoldtime() == null : orderItem.getHoldtime() != null) {
						continue;
					}
				}
				// This relies on executePrint having stored _formName; without it, the equals call
				// below throws.
				String formName = (String) bindData.get("_formName");
				String newItemFlag = "  ";
				// Kitchen and void-kitchen tickets omit items that were already ordered and print
				// names without a prefix.
				if(formName.equals("Kitchen") || formName.equals("VoidKitchen")) {
					newItemFlag = "";
					if(orderItem.isOrderedItem()) {
						continue;
					}
				} else if(formName.equals("OrderCheck")) {
					// For OrderCheck on a new order, names have no prefix. On an existing order,
					// already-ordered items get two spaces and newly added items get "* ".
					// isNewOrder must be present for OrderCheck, because a null value is unboxed
					// here. Other forms keep the two-space prefix.
					if(orderItem.isOrderedItem() || isNewOrder) {
						if(isNewOrder) {
							newItemFlag = "";
						}
					} else {
						newItemFlag = "* ";
					}
				}
				List<SetmenuOrderItem> setMenuOrderItemList = orderItem.getSetmenuOrderItemList();
				List<OrderModifier> orderModifierList = orderItem.getModifiermenuOrderItemList();
				List<OrderKitchenmemo> orderKitchenmemoList = orderItem.getOrderKitchenmemoList();
				List<OrderItemCommission> orderItemCommissionList = orderItem.getOrderItemCommissionList();
				OrderFlexgift orderFlexgift = orderItem.getOrderFlexgift();
				// Gift-card items append the card number, so "Gift Card" with card 1234 and the
				// default prefix prints as "  Gift Card(1234)".
				String orderItemName = newItemFlag.concat(orderItem.getItemName());
				if(orderFlexgift != null)
					orderItemName = String.format("%s%s(%s)",newItemFlag, orderItem.getItemName(),orderFlexgift.getCardnum());

				Map<String, Object> customBindData = new HashMap<String, Object>();
				// intValue truncates, so a quantity of 1.5 prints as 1.
				customBindData.put("@qty", String.valueOf(orderItem.getQty().intValue()));
				customBindData.put("@itemname", orderItemName);
				customBindData.put("@itemprice", defaultApp.cultureMng.currencyFormatWithoutSymbol(orderItem.getAmt()));
				addRowData(out, rowData, customBindData);
				// Every child node is tested against every row type below, so each item repeats
				// the whole child layout in the child list's order.
				List<IDataNode> dataNodeList = rowData.getChildDataNodeList();
				for(IDataNode idataNode : dataNodeList) {
					DataNode dataNode = (DataNode) idataNode;
					if(dataNode.getName().equals("seatnumber")) {
						if(orderItem.getSeatNo() != null){
							Map<String, Object> seatNumberBindData = new HashMap<String, Object>();
							// For example, seat 4 prints as "   Seat: #4". The row is skipped when
							// the item has no seat.
							seatNumberBindData.put("@seatnumber", "   Seat: #".concat(orderItem.getSeatNo().toString()));
							addRowData(out, dataNode, seatNumberBindData);
						}
					} else if(dataNode.getName().equals("subitemlist")) {
						// The set-menu, modifier and kitchen-memo lists are iterated without null
						// checks, so items must supply empty lists when they have none.
						for(SetmenuOrderItem setmenuOrderItem : setMenuOrderItemList) {
							Map<String, Object> setmenuBindData = new HashMap<String, Object>();
							setmenuBindData.put("@itemname", setmenuOrderItem.getItemName());
							addRowData(out, dataNode, setmenuBindData);
						}
					} else if(dataNode.getName().equals("modifierlist")) {
						for(OrderModifier orderModifier : orderModifierList) {
							Map<String, Object> modifierBindData = new HashMap<String, Object>();
							// Each modifier prints as section, name and formatted add price; for
							// example "Size - Large  2.00".
							String modifierName = String.format("%s - %s  %s", orderModifier.getAddSectionInfo().getName(), orderModifier.getName(),defaultApp.cultureMng.currencyFormatWithoutSymbol(orderModifier.getAddPrice()) );
							modifierBindData.put("@modifiername", modifierName);
							addRowData(out, dataNode, modifierBindData);
						}
					} else if(dataNode.getName().equals("itemdiscount")) {
						if(!StringUtils.isEmpty(orderItem.getDiscountSection())){
							Map<String, Object> discountBindData = new HashMap<String, Object>();
							String discountName = orderItem.getDcName();
							// The discount amount is negated before formatting, so a 5.00 discount
							// prints as the formatted value of -5.00. The row prints only when a
							// discount section is set.
							String discountValue = defaultApp.cultureMng.currencyFormatWithoutSymbol(-orderItem.getDiscountAmt());
							if			(discountName == null) discountName = "";
							discountBindData.put("@discountname", discountName);
							discountBindData.put("@discountvalue", discountValue);
							addRowData(out, dataNode, discountBindData);
						}
					} else if(dataNode.getName().equals("kitchenmemo")) {
						for(OrderKitchenmemo orderKitchenmemo : orderKitchenmemoList) {
							Map<String, Object> modifierBindData = new HashMap<String, Object>();
							modifierBindData.put("@kitchenmemo", orderKitchenmemo.getNote());
							addRowData(out, dataNode, modifierBindData);
						}
					} else if(dataNode.getName().equals("employeenames")) {
						if(orderItemCommissionList != null){
							for(OrderItemCommission itemCommission : orderItemCommissionList) {
								// Commission employees that cannot be found are skipped, so only
								// staff that resolve to an Emp get a name row.
								Emp emp = EmployeeBL.getInstance().getEmpByEmpCode(itemCommission.getEmpCode());
								if(emp != null) {
									Map<String, Object> modifierBindData = new HashMap<String, Object>();
									modifierBindData.put("@employeename", emp.getName0());
									addRowData(out, dataNode, modifierBindData);
								}
							}
						}
					}
					// Besides the access-code row, the card number is stored as @barcode in the
					// shared bindData, where a later barcode row in the form picks it up.
					if(dataNode.getName().equals("flexgift") && orderFlexgift != null){
						Map<String, Object> flexgiftBindData = new HashMap<String, Object>();
						flexgiftBindData.put("@giftcardAccessCode", "Access Code: ".concat(orderFlexgift.getAccessCode()));
						addRowData(out, dataNode, flexgiftBindData);
						bindData.put("@barcode", orderFlexgift.getCardnum());
					}
					if(dataNode.getName().equals("flexgiftItemBalance") && orderFlexgift != null){
						Map<String, Object> flexgiftBindData = new HashMap<String, Object>();
						flexgiftBindData.put("@giftcardBalance", defaultApp.cultureMng.currencyFormatWithoutSymbol(orderFlexgift.getAmountBalance()));
						addRowData(out, dataNode, flexgiftBindData);
					}

					// The match runs on orderItemName, which includes the prefix and any card
					// suffix. Items whose name contains "Package Item" must carry an
					// OrderPackageCoupon.
					if(dataNode.getName().equals("packagecouponno") && orderItemName.contains("Package Item")){
						OrderPackageCoupon orderPackageCoupon = orderItem.getOrderPackageCoupon();
						Map<String, Object> packageItemBindData = new HashMap<String, Object>();
						packageItemBindData.put("@packagecouponno", "Package Coupon No : ".concat(orderPackageCoupon.getCouponNo()));
						addRowData(out, dataNode, packageItemBindData);
					}

				}
			}
		}
	}
	
	/**
	 * Prints sale items with quantity and amount sign-flipped, so a quantity of -2 and an amount
	 * of -30.00 print as 2 and the formatted 30.00. When the list is absent, the template is
	 * printed once against bindData.
	 */
	public void addSaleItemListRowData(ByteArrayOutputStream out, DataNode rowData) throws Exception {
		List<SaleItem> saleItemList = (List<SaleItem>) bindData.get(rowData.getName());
		if(saleItemList == null) {
			addRowData(out, rowData, null);
		} else {
			for(SaleItem saleItem : saleItemList) {
				String s = (String) bindData.get("_formName");
				Map<String, Object> customBindData = new HashMap<String, Object>();
				customBindData.put("@qty", String.valueOf(saleItem.getQty().intValue() * -1));
				customBindData.put("@itemname", saleItem.getItemName());
				customBindData.put("@itemprice", defaultApp.cultureMng.currencyFormatWithoutSymbol(saleItem.getAmt() * -1));
				addRowData(out, rowData, customBindData);
			}
		}
	}
	
	@SuppressWarnings("unchecked")
	public void addUnitListRowData(ByteArrayOutputStream out, DataNode rowData) throws Exception {
		List<String> unitList = (List<String>) bindData.get(rowData.getName()); 
		List<BasD> cashUnitList = (List<BasD>) bindData.get("cashUnitList");
		String userInput=(String) bindData.get("userInput"); 
		
		// One map is reused for all rows. Every row overwrites the same three keys before it is
		// printed, so no stale value is carried forward.
		Map<String, Object> customBindData = new HashMap<String, Object>();
		// The row count comes from cashUnitList, so the count list must be at least as long and
		// cashUnitList must be present.
		int size = cashUnitList.size();
        for(int i = 0; i < size; i++) {
			customBindData.put("@unit", cashUnitList.get(i).getName());
			customBindData.put("@count", unitList.get(i));
			Double amount = 0.0;
	    	try{
	    		// The unit value comes from data1 of the denomination. For example, data1 "5" with
	    		// a count of "3" gives 15.00, and either text failing to parse leaves the amount
	    		// at 0.0.
	    		double cashUnit = Double.parseDouble(cashUnitList.get(i).getData1());
	    		amount = cashUnit * Double.parseDouble(unitList.get(i));
	    	}catch(NumberFormatException e){}
			customBindData.put("@amount", defaultApp.cultureMng.currencyFormatWithoutSymbol(amount));
			addRowData(out, rowData, customBindData);
       }
       
       // 화면에서 사용자가 입력한 금액(userInput)을 프린트한다.
       customBindData.put("@unit", "Cash");
       customBindData.put("@count", "");
       // userInput must be numeric text; a null or non-numeric value throws here, after all
       // denomination rows have already been written to the buffer.
       Double input = Double.parseDouble(userInput);
       customBindData.put("@amount", defaultApp.cultureMng.currencyFormatWithoutSymbol(input));
       addRowData(out, rowData, customBindData);
	}
	
	/**
	 * Prints CashUnitRow entries, moving the first entry to the end. A list A, B, C prints B, C,
	 * A. The list must be present under the row's name.
	 */
	public void addUnitRowListRowData(ByteArrayOutputStream out, DataNode rowData) throws Exception {
		List<CashUnitRow> unitList = (List<CashUnitRow>) bindData.get(rowData.getName()); 
		
		Map<String, Object> customBindData = new HashMap<String, Object>();
		Map<String, Object> customBindUserInputData = new HashMap<String, Object>();
		int size = unitList.size();
        for(int i = 0; i < size ; i++) {
           if(i> 0) {
    			customBindData.put("@unit", unitList.get(i).getUnitName());
    			customBindData.put("@count", unitList.get(i).getCount());
    			customBindData.put("@amount", unitList.get(i).getAmount());
    			addRowData(out, rowData, customBindData);
           } else {
        	    // 첫 번째 줄은 마지막에 출력한다
			   customBindUserInputData.put("@unit", unitList.get(i).getUnitName());
			   customBindUserInputData.put("@count", unitList.get(i).getCount());
			   customBindUserInputData.put("@amount", unitList.get(i).getAmount());
           }
       }
        // With an empty list the loop is skipped and the template prints once with an empty map.
        // Each placeholder then shows its own key text, and rows with a hide key are dropped.
        addRowData(out, rowData, customBindUserInputData);
	}
	
	/**
	 * For each cashier, walks the row's child nodes and binds name, POS and tray, and sign-in and
	 * sign-out times formatted in the locale's medium date and time style. The list must be
	 * present under the row's name.
	 */
	public void addCashierInfoListData(ByteArrayOutputStream out, DataNode rowData) throws Exception {
		List<CashierOutReportByCashiersInfo> cashierInfoList = (List<CashierOutReportByCashiersInfo>) bindData.get(rowData.getName());	
		for(CashierOutReportByCashiersInfo cashierInfo : cashierInfoList) {
			List<IDataNode> dataNodeList = rowData.getChildDataNodeList();
			for(IDataNode idataNode : dataNodeList) {				
				DataNode dataNode = (DataNode) idataNode;
				Map<String, Object> customBindData = new HashMap<String, Object>();
				if(dataNode.getName().equals("employeename")) {
					customBindData.put("@employeename", cashierInfo.getCashierName());
					addRowData(out, dataNode, customBindData);
				} else if(dataNode.getName().equals("posidtray")) {
					customBindData.put("@posidtray", cashierInfo.getPosIDnTray());
					addRowData(out, dataNode, customBindData);
				}else if(dataNode.getName().equals("signintime")) {
					customBindData.put("@signintime", defaultApp.cultureMng.datetimeToLocaleFormatString(cashierInfo.getSignInTime(), DateFormat.MEDIUM, DateFormat.MEDIUM));
					addRowData(out, dataNode, customBindData);
				}else if(dataNode.getName().equals("signouttime")) {
					customBindData.put("@signouttime",  defaultApp.cultureMng.datetimeToLocaleFormatString(cashierInfo.getSignOutTime(), DateFormat.MEDIUM, DateFormat.MEDIUM));
					addRowData(out, dataNode, customBindData);
				} else {
					// Unrecognised child nodes get an empty map. Their literal text prints,
					// placeholders print as their key names, and rows with a hide key are skipped.
					addRowData(out, dataNode, customBindData);
				}
			}
		}
	}

	
	/**
	 * Writes one row. First it checks the hide rule, then writes the style commands, then either
	 * an image, a barcode or text, and always a trailing newline. Values come from customBindData
	 * when it is given and from bindData otherwise. Neither map is merged with the other.
	 */
	public void addRowData(ByteArrayOutputStream out, DataNode rowData, Map<String, Object> customBindData) throws Exception {
		// When the node names a hide key and that key is null in the active map, the whole row,
		// style commands included, is omitted. With both maps null, the row prints regardless.
		String hideValueEmpty = rowData.getHideValueNull();
		if(hideValueEmpty != null ) {
			if(customBindData != null ) {
				if(customBindData.get(hideValueEmpty) == null) {
					return;
				}
			} else if(bindData != null){
				if(bindData.get(hideValueEmpty) == null) {
					return;
				}
			}
		}
		// Rows printed at horizontal or double size fit 21 characters instead of 42.
		int widthMax = MAX_CHARACTER_PER_ROW;
		if(rowData.getSize() != null && (rowData.getSize().equals("horizontal") || rowData.getSize().equals("double"))) {
			 widthMax = widthMax / 2;
		}
		// Each attribute is turned into a command through parseCommand. A null attribute selects
		// that command's default value, so every row resets alignment, bold, underline, size and
		// invert.
		out.write(parseCommand("align", rowData.getAlign()));
		out.write(parseCommand("bold", rowData.getBold()));
		out.write(parseCommand("underline", rowData.getUnderline()));
		out.write(parseCommand("size", rowData.getSize()));
		out.write(parseCommand("invert", rowData.getInvert()));
		// Special tokens are tested in order: logo, signature image, barcode. A row containing
		// @logo writes only its style commands and the newline.
		if(rowData.getTextvalue().indexOf("@logo") > -1) {
		} else if(rowData.getTextvalue().indexOf("@signimage") > -1) {
			Bitmap signImage = null;
			if(customBindData != null) {
				signImage = (Bitmap) customBindData.get("@signimage");
			} else if(bindData != null) {
				signImage = (Bitmap) bindData.get("@signimage");
			}
			// The signature must be a non-null Bitmap, since addBitImage reads its size before
			// anything else.
			addBitImage(out,signImage);
		} else if(rowData.getTextvalue().indexOf("@barcode") > -1) {
			String barcode = null;
			if(customBindData != null) {
				barcode = (String) customBindData.get("@barcode");
			} else if(bindData != null) {
				barcode = (String) bindData.get("@barcode");
			}
			addBarcode(out,barcode);
		} else {
			// Placeholders are resolved and padded piece by piece. The pieces are joined for the
			// byte-length test, and grouped into a left and a right part for two-sided layout.
			List<String> textvalueArr = bindTextValue(rowData.getTextvalue(),customBindData);
			String _parsedTextvalue = StringUtils.join(textvalueArr, "");

			// Rows flagged to ignore format print the joined text exactly as bound, with no column
			// fitting.
			if(rowData.getIgnoreformat()) {
				_parsedTextvalue = StringUtils.join(textvalueArr, "");
				out.write(_parsedTextvalue.getBytes(OperationBL.getEncoding()));
			} else {
				String leftText = "";
				String rightText = "";
				// Widths are measured in bytes of OperationBL.getEncoding(), so a character that
				// encodes to two bytes takes two columns in the fit test.
				int reqStrLength = _parsedTextvalue.getBytes(OperationBL.getEncoding()).length;
				// Pieces are grouped as follows. 2 pieces become left and right. 3 become two left
				// and one right. 4 become two and two. 5 become three and two. One piece, no
				// pieces or six or more leave both parts empty and print the text as joined.
				switch(textvalueArr.size()){
				case 1:
					_parsedTextvalue = textvalueArr.get(0);
					break;
				case 2:
					leftText = textvalueArr.get(0);
					rightText = textvalueArr.get(1);
					break;
				case 3:
					leftText = textvalueArr.get(0).concat(textvalueArr.get(1));
					rightText = textvalueArr.get(2);
					break;
				case 4:
					leftText = textvalueArr.get(0).concat(textvalueArr.get(1));
					rightText = textvalueArr.get(2).concat(textvalueArr.get(3));
					break;
				case 5:
					leftText = textvalueArr.get(0).concat(textvalueArr.get(1)).concat(textvalueArr.get(2));
					rightText = textvalueArr.get(3).concat(textvalueArr.get(4));
					break;
				default:
					break;
				}
				// For example, at width 42 with left "2 Haircut" (9 bytes) and right "25.00", the
				// total of 14 fits. The right part is padded to 33 characters, which fills the row
				// to 42.
				if(!leftText.equals("") && !rightText.equals("")){
					if(widthMax > reqStrLength) {
						_parsedTextvalue = leftText.concat(StringUtils.leftPad(rightText, widthMax - leftText.getBytes(OperationBL.getEncoding()).length , " "));
						out.write(_parsedTextvalue.getBytes(OperationBL.getEncoding()));
					} else {
						out.write(parseCommand("align", "left"));
						out.write(leftText.concat("\n").getBytes(OperationBL.getEncoding()));
						out.write(StringUtils.leftPad(rightText, widthMax, " ").getBytes(OperationBL.getEncoding()));
						out.write(parseCommand("align", "left"));
					}
				} else {
					out.write(_parsedTextvalue.getBytes(OperationBL.getEncoding()));
				}
			}
		}
		out.write("\n".getBytes(OperationBL.getEncoding()));
	}
	
	private static final  String DELIMITER = "[\\}{\\{\\}]" ;
	
	/**
	 * Splits a row template on braces and returns the pieces in order. Literal pieces are kept as
	 * they are. A piece containing @ is looked up as a key and optionally padded. A key with no
	 * value prints as the key text itself, so a missing binding shows up on paper rather than
	 * failing.
	 */
	private List<String> bindTextValue(String textvalue, Map<String, Object> customBindData) {
		List<String> textvalueList = new ArrayList<String>();
		String[] tmpArr = textvalue.split(DELIMITER);
		for(String txt : tmpArr) {
			if(!txt.equals("")) {
				String _parsedTextvalue = txt;
				String _padValue = "";
				if(txt.indexOf("@") > -1 ) {
					// Text after ':' is a width. A value with 'n' is relative to the value's
					// length, and its sign picks the padding side.
					if(txt.indexOf(":") > -1) {
						String[] textPadArr = txt.split(":");
						txt = textPadArr[0];
						_padValue = textPadArr[1];
					}
					// The custom map wins outright. When it is given, bindData is never consulted,
					// even for keys the custom map lacks. Lookups are cast to String, so other
					// value types throw a ClassCastException.
					if(customBindData != null) {
						_parsedTextvalue = (String) customBindData.get(txt);
						if(_parsedTextvalue == null) {
							_parsedTextvalue =  txt;
						}
					} else if(bindData != null){
						_parsedTextvalue = (String) bindData.get(txt);
						if(_parsedTextvalue == null) {
							_parsedTextvalue =  txt;
						}
					}
					if(!_padValue.equals("")) {
						// Examples: ":4" on "2" gives "2   ". ":-8" on "12.50" gives "   12.50".
						// ":n2" on "ab" becomes 4 and gives "ab  ". ":n-2" on "ab" becomes -4 and
						// gives "  ab". A width that is not an integer throws a
						// NumberFormatException.
						Integer intPadValue = Integer.parseInt(_padValue.replace("n", ""));
						Log.d(TAG,"intPadValue :: " + intPadValue);
						Log.d(TAG,"_parsedTextvalue.length() :: " + _parsedTextvalue.length());
						if(_padValue.indexOf("n") > -1){
							if(intPadValue >= 0){
								intPadValue = intPadValue + _parsedTextvalue.length();
							} else {
								intPadValue = intPadValue - _parsedTextvalue.length();
							}
						}
						Log.d(TAG,"intPadValue :: " + intPadValue);
						// Zero or a positive width pads on the right, making the value
						// left-aligned. A negative width pads on the left to its absolute value.
						// Values already longer than the width are left unchanged.
						if(intPadValue >= 0 ) {
							_parsedTextvalue = StringUtils.rightPad(_parsedTextvalue, intPadValue, " ");
						} else {
							_parsedTextvalue = StringUtils.leftPad(_parsedTextvalue, (intPadValue * (-1)), " ");
						}
						
					}
				}
				Log.d(TAG,"[[[["+_parsedTextvalue+"]]]]");
				textvalueList.add(_parsedTextvalue);
			} 
		}
		return textvalueList;
	}
	
	/**
	 * Sends only the drawer-kick command. The job name is neither an order nor a kitchen form, so
	 * execute sends it to the receipt printer.
	 */
	public void openCashDrawer() throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(parseCommand("drawerkick", null));
		execute("open_cashdrawer", out.toByteArray());
	}
	

	/**
	 * Writes the signature as column bit-image stripes 320 dots wide and 150 high. The line
	 * spacing is set to 24 and the left margin to 96 for the duration, then restored to a spacing
	 * of 30 and a margin of 0. The bitmap is sampled into a BitSet by BitmapData.getBitmapDots
	 * before printing.
	 */
	public void addBitImage(ByteArrayOutputStream out,Bitmap bitmap) throws Exception {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();

		// The signature image is always printed with a fixed size
		width = 320;
		height = 150;
		// The first two bytes of the width's byte form are sent after every stripe command as its
		// width parameter.
		byte[] widthBytes = BitConverver.getBytes(width);
		Log.d(TAG,"bitmap.getWidth() :: " +width);
		Log.d(TAG,"bitmap.getHeight() :: " +height);
		Log.d(TAG,"widthBytes.size() ::: " + widthBytes.length);
		for (byte wByte : widthBytes) {
			Log.d(TAG, "---byte :: " + wByte);
		}

		int nMargin = 192 / 2;
		byte[] leftMarginBytes = BitConverver.getBytes(nMargin);

		// The spacing value 24 follows the command and matches the stripe height, so consecutive
		// stripes print without gaps.
		out.write(parseCommand("linespacing", null));

		out.write(24);

		// The first two bytes of the margin value follow this command, the same way the width
		// bytes follow each stripe command.
		out.write(parseCommand("leftmargin", null));
		out.write(leftMarginBytes[0]);
		out.write(leftMarginBytes[1]);

		BitmapData signData = new BitmapData();
		signData.setWidth(width);
		signData.setHeight(height);
		signData.setDots(BitmapData.getBitmapDots(width, height, bitmap));

		BitSet dots = signData.getDots();

		// The image is sent in stripes of 24 dots height, 3 bytes per column
		int offset = 0;
		// Offsets 0, 24, ... 144 give 7 stripes covering 168 rows. The rows past 150 index beyond
		// the image, and those indexes read as set bits.
		while (offset < height) {
			out.write(parseCommand("bitimage", null));

			out.write(widthBytes[0]);
			out.write(widthBytes[1]);

			// Each column sends 3 bytes, so a stripe is 960 data bytes after its command and width
			// bytes.
			for (int x = 0; x < width; ++x) {
				for (int k = 0; k < 3; ++k) {
					byte slice = 0;
					for (int b = 0; b < 8; ++b) {
						// Because offset is a multiple of 24, this equals offset + 8k + b. For
						// example, offset 24, k 1 and b 2 give row 34, and bit i is row 34 times
						// 320 plus x.
						int y = (((offset / 8) + k) * 8) + b;
						int i = (y * width) + x;
						boolean v = true;
						// Indexes at or beyond dots.length(), which also covers bits past the
						// highest set bit, are treated as set and so print as 0 bits.
						if (i < dots.length()) {
							v = dots.get(i);
						}
						// The bit is inverted: a set dot writes 0 and a clear dot writes 1. The
						// top row of each byte goes into bit 7.
						slice |= (byte) (((v ? 0 : 1) & 0x1) << (7 - b));
					}
					out.write(slice);
				}
			}
			offset += 24;

			// The line feed (10) ends the stripe and advances paper by the 24-dot spacing set
			// above.
			out.write(10);
		}
		// The left margin is restored to 0, so text rows after the image start at the edge again.
		out.write(parseCommand("leftmargin", null));
		out.write(0);
		out.write(0);

		// Need to chaged line space since linesapce have changed for image printing
		out.write(parseCommand("linespacing", null));  // Line Space Width default 30
		out.write(30);
	}
	
	/**
	 * Centres a barcode by padding with spaces, then writes the barcode command, a length byte and
	 * the raw bytes. The barcode must be non-null, because its bytes and length are read first.
	 */
	public void addBarcode(ByteArrayOutputStream out, String barcode) throws Exception {
		byte[] barcodeBytes = barcode.getBytes();
		// Four extra columns are reserved. A 12-character code gives (42 - 16) / 2 = 13 leading
		// spaces, and codes of 38 characters or more give none.
		int left_space = (MAX_CHARACTER_PER_ROW - (barcode.length() + 4)) / 2;
		out.write(WoosimCmd.setTextAlign(0));
		for(int i= 0 ; i < left_space; i++){
			out.write(" ".getBytes());
		}
		out.write(parseCommand("barcode", null));
		// out.write(int) keeps only the low 8 bits, so the length byte describes codes up to 255
		// characters.
		out.write(barcode.length());
		out.write(barcodeBytes);
	}

	@Background(id="excutePrint")
	public void execute(String formName, byte[] data) {
		String kitchenPrintModel = operationBL.getKitchenPrinterModel();
		String orderPrintModel = operationBL.getOrderPrinterModel();
		String receiptPrintModel = operationBL.getReceiptPrinterModel();
		Log.d(TAG, "kitchenPrintModel ::: " + kitchenPrintModel);
		Log.d(TAG, "orderPrintModel ::: " + orderPrintModel);
		Log.d(TAG, "receiptPrintModel ::: " + receiptPrintModel);
		Log.d(TAG, "----------------------------------------------");

		Log.d(TAG, "formName ::: " + formName);
		if(formName.equals("OrderCheck")) {
			if(orderPrintModel.equalsIgnoreCase("IP_PRINTER")) {
				executeIPPrinter(DeviceController.PRINTER_BILL_UNIT_TYPE, data);
			} else if(orderPrintModel.equalsIgnoreCase("BT_PRINTER")) {
				executeBTPrinter(DeviceController.PRINTER_BILL_UNIT_TYPE, data);
			} else if(orderPrintModel.equalsIgnoreCase("USB_PRINTER")) {
				executeUSBPrinter(DeviceController.PRINTER_BILL_UNIT_TYPE, data);
			} else if(!orderPrintModel.equalsIgnoreCase("NONE") && !orderPrintModel.equalsIgnoreCase("") ) {
				executeSerial(DeviceController.PRINTER_BILL_UNIT_TYPE, data);
			}
		} else if(formName.equals("Kitchen") || formName.equals("VoidKitchen") || formName.equals("Fire")) {
			if(kitchenPrintModel.equalsIgnoreCase("IP_PRINTER")) {
				executeIPPrinter(DeviceController.PRINTER_KITCHEN1_UNIT_TYPE, data);
			} else if(kitchenPrintModel.equalsIgnoreCase("BT_PRINTER")) {
				executeBTPrinter(DeviceController.PRINTER_KITCHEN1_UNIT_TYPE, data);
			} else if(kitchenPrintModel.equalsIgnoreCase("USB_PRINTER")) {
				executeUSBPrinter(DeviceController.PRINTER_KITCHEN1_UNIT_TYPE, data);
			} else if(!kitchenPrintModel.equalsIgnoreCase("NONE") && !kitchenPrintModel.equalsIgnoreCase("") ) {
				executeSerial(DeviceController.PRINTER_KITCHEN1_UNIT_TYPE, data);
			}
		} else {
			if(receiptPrintModel.equalsIgnoreCase("IP_PRINTER")) {
				executeIPPrinter(DeviceController.PRINTER_RECEIPT_UNIT_TYPE, data);
			} else if(receiptPrintModel.equalsIgnoreCase("BT_PRINTER")) {
				executeBTPrinter(DeviceController.PRINTER_RECEIPT_UNIT_TYPE, data);
			} else if(receiptPrintModel.equalsIgnoreCase("USB_PRINTER")) {
				executeUSBPrinter(DeviceController.PRINTER_RECEIPT_UNIT_TYPE, data);
			} else if(!receiptPrintModel.equalsIgnoreCase("NONE") && !receiptPrintModel.equalsIgnoreCase("")) {
				executeSerial(DeviceController.PRINTER_RECEIPT_UNIT_TYPE, data);
			}
		}
	}

    /**
     * Opens a socket to the host and port configured for this printer type, writes the whole
     * buffer and closes. A non-numeric port or any connect or write error is caught and logged,
     * and every queued excutePrint task is cancelled. An unrecognised type leaves the host empty
     * and the port at 0.
     */
    private void executeIPPrinter(String printerType, byte[] data) {
        Socket socket = null;
        try {
            String ip = "";
			int port = 0;
			if (printerType.equalsIgnoreCase(DeviceController.PRINTER_KITCHEN1_UNIT_TYPE)) {
				ip = operationBL.getKitchenPrinterIPIp();
				port = Integer.parseInt(operationBL.getKitchenPrinterIPPort());
			} else if (printerType.equalsIgnoreCase(DeviceController.PRINTER_BILL_UNIT_TYPE)) {
				ip = operationBL.getOrderPrinterIPIp();
				port = Integer.parseInt(operationBL.getOrderPrinterIPPort());
			} else if (printerType.equalsIgnoreCase(DeviceController.PRINTER_RECEIPT_UNIT_TYPE)) {
				ip = operationBL.getReceiptPrinterIPIp();
				port = Integer.parseInt(operationBL.getReceiptPrinterIPPort());
			}

			// The Socket constructor connects before returning, so the isConnected check only
			// fails in unusual cases. An unreachable printer throws here and goes to the catch
			// block.
			socket = new Socket(ip, port);
			if (socket.isConnected()) {
				OutputStream os = socket.getOutputStream();
				BufferedOutputStream bos = new BufferedOutputStream(os);
				bos.write(data);
				bos.flush();
				bos.close();
				Log.i(TAG, "Print success");
			}

			socket.close();
		} catch(Exception e) {
			if (socket != null) {
				try {
					socket.close();
				} catch (IOException e2) {
					// Ignore.
				}
			}
			// Cancelling by id also drops print jobs still waiting in the background queue, so one
			// unreachable printer discards the jobs queued behind it.
			BackgroundExecutor.cancelAll("excutePrint", true);
			Log.e(TAG, e.getMessage());
		}
	}



	/**
	 * Synchronized so that two background jobs cannot open the same USB serial device at once. The
	 * vendor id, product id and baud rate are parsed from settings for the printer type. An
	 * unrecognised type leaves vid and pid at -1 and the baud rate at 9600.
	 */
	public synchronized void executeUSBPrinter(String printerType, byte[] data) {
		try {
			int vid = -1;
			int pid = -1;
			int baudRate = 9600;
			if(printerType.equalsIgnoreCase(DeviceController.PRINTER_KITCHEN1_UNIT_TYPE)) {
				vid = Integer.parseInt(operationBL.getKitchenPrinterUSBVId());
				pid = Integer.parseInt(operationBL.getKitchenPrinterUSBPId());
				baudRate = Integer.parseInt(operationBL.getKitchenPrinterUSBVBaudRate());
			} else if(printerType.equalsIgnoreCase(DeviceController.PRINTER_BILL_UNIT_TYPE)) {
				vid = Integer.parseInt(operationBL.getOrderPrinterUSBVId());
				pid = Integer.parseInt(operationBL.getOrderPrinterUSBPId());
				baudRate = Integer.parseInt(operationBL.getOrderPrinterUSBVBaudRate());
			} else if(printerType.equalsIgnoreCase(DeviceController.PRINTER_RECEIPT_UNIT_TYPE)) {
				vid = Integer.parseInt(operationBL.getReceiptPrinterUSBVId());
				pid = Integer.parseInt(operationBL.getReceiptPrinterUSBPId());
				baudRate = Integer.parseInt(operationBL.getReceiptPrinterUSBVBaudRate());
			}

			for (UsbDevice usbDevice : usbManager.getDeviceList().values()) {
				// Every attached device with the configured vendor and product id is tried in
				// turn. Devices with no matching driver, or with a driver that has no ports, are
				// skipped.
				if (vid == usbDevice.getVendorId() && pid == usbDevice.getProductId()) {
					UsbSerialDriver driver = UsbSerialProber.getDefaultProber().probeDevice(usbDevice);
					if(driver==null) continue;

					List<UsbSerialPort> ports = driver.getPorts();
					Iterator<UsbSerialPort> iterator = ports.iterator();
					if(!iterator.hasNext()) continue;

					// Only the first port of the device is used
					UsbSerialPort usbPort = iterator.next();
					// openDevice returns null when the app has no access to the device. That case,
					// like a failed setup, returns at once without trying any further matching
					// device.
					UsbDeviceConnection connection = usbManager.openDevice(usbPort.getDriver().getDevice());

					if(connection != null){
						try {
							usbPort.open(connection);
							// The port is set to the configured baud rate, 8 data bits, 1 stop bit
							// and no parity.
							usbPort.setParameters(baudRate, 8, 1, 0);
						} catch (IOException e) {
							Log.e(TAG, "Error setting up device: " + e.getMessage(), e);
							try {
								usbPort.close();
							} catch (IOException e2) {
								// Ignore.
							}
							connection.close();
							return;
						}
					} else {
						return;
					}
					// After a write the loop continues, so a second matching device would also
					// receive the same data.
					if(usbPort != null) {
						try {
							Log.e(TAG, " " + data.length + " bytes");
							// The whole buffer is written with a 10000 ms timeout. Write errors
							// are printed, and the port and connection are still closed in the
							// finally block.
							usbPort.write(data, 10000);
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						} finally {
							try {
								usbPort.close();
							} catch (IOException e) {
								// Ignore.
							}
							connection.close();
						}
					}
				}
			}
		}catch(Exception e) {
			BackgroundExecutor.cancelAll("excutePrint", true);
			Log.e(TAG, e.getMessage());
		}
	}

	/**
	 * Writes the buffer to the serial port DeviceController holds for this printer type. A missing
	 * port only logs a per-type failure message, and write errors are logged without cancelling
	 * queued jobs.
	 */
	private void executeSerial(String printerType, byte[] data) {
		try {
			DeviceController deviceCtrl = DeviceController.getInstance();
			SerialPort serialPort = deviceCtrl.getSerialPort(printerType);
			if(serialPort != null) {
				int nPrintCnt = 1;
				Log.d(TAG,"시리얼포트 쓰기 시작 ===================>");
				for(int i=0; i < nPrintCnt; i++) {
					serialPort.getOutputStream().write(data);
				}
				Log.d(TAG,"시리얼포트 쓰기 완료 ===================>");
			} else {
				if(printerType.equals(DeviceController.PRINTER_RECEIPT_UNIT_TYPE)) {
					Log.d(TAG,"영수증 출력 실패.영수증 프린터 연결을 확인해주세요...");
				} else if(printerType.equals(DeviceController.PRINTER_BILL_UNIT_TYPE)) {
					Log.d(TAG,"주문서 출력 실패.주문서 프린터 연결을 확인해주세요...");
				} else if(printerType.equals(DeviceController.PRINTER_KITCHEN1_UNIT_TYPE)) {
					Log.d(TAG,"주방(주문서) 출력 실패.주방 프린터 연결을 확인해주세요...");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "Error = "+e.getMessage(), e);
		}
	}

	/**
	 * Synchronized so that concurrent jobs do not overwrite currentPrintService while it is in
	 * use. The configured address is matched against the Bluetooth services registered on
	 * DefaultApp, and the data is written through the first match. When no service matches,
	 * nothing happens and nothing is logged.
	 */
	public synchronized void executeBTPrinter(String printerType, byte[] data) {

		String deviceStr = "";
		currentPrintService = null;

		if(printerType.equalsIgnoreCase(DeviceController.PRINTER_KITCHEN1_UNIT_TYPE))
			deviceStr = operationBL.getKitchenPrinterBluetooth();
		else if(printerType.equalsIgnoreCase(DeviceController.PRINTER_BILL_UNIT_TYPE))
			deviceStr = operationBL.getOrderPrinterBluetooth();
		else if(printerType.equalsIgnoreCase(DeviceController.PRINTER_RECEIPT_UNIT_TYPE))
			deviceStr = operationBL.getReceiptPrinterBluetooth();

		// The shared list is created on first use, so a missing list means no match rather than a
		// NullPointerException.
		if(DefaultApp.mPrintServiceList == null)
			DefaultApp.mPrintServiceList = new ArrayList<BluetoothPrintService>();

		for(BluetoothPrintService printService : DefaultApp.mPrintServiceList) {
			if(printService.device.getAddress().equals(deviceStr)) {
				currentPrintService = printService;
				break;
			}
		}
		if(currentPrintService != null) {
			print(data, currentPrintService);
		}
	}
	/**
	 * Non-empty data is preceded by the library's init command and a code-table setting, so each
	 * job starts from a reset printer state. Only the data write itself is guarded, and a failure
	 * there cancels the queued excutePrint jobs.
	 */
	private void print(byte[] data, BluetoothPrintService printService) {
		if (data.length > 0) {
			printService.write(WoosimCmd.initPrinter());
			printService.write(WoosimCmd.setCodeTable(0x01, 0xFF, 0x00));
		}
		try {
			printService.write(data);
		} catch (Exception e) {
			BackgroundExecutor.cancelAll("excutePrint", true);
			Log.e(TAG, e.getMessage());
		}
	}

	/**
	 * Builds a command's bytes. First come the base bytes from the command file, then an optional
	 * value byte chosen by cmdValue, or the default when cmdValue is null, then a newline for
	 * linefeed commands. The name must exist in printCommandMap, or cmdUnit is null and the next
	 * line throws.
	 */
	public byte[] parseCommand(String cmdName, String cmdValue) throws UnsupportedEncodingException {
		List<Byte> cmdByteList = new ArrayList<Byte>();
		CommandUnitNode cmdUnit = printCommandMap.get(cmdName);
		// The base command is underscore-separated hex; for example "1B_40" gives the two bytes
		// 0x1B and 0x40. Byte.parseByte accepts only 00 to 7F in this form, so a larger value such
		// as "80" throws a NumberFormatException.
		String[] cmdUnitArr = cmdUnit.getCommand().split("_");
		for(String s : cmdUnitArr) {
			byte b = Byte.parseByte(s, 16);
			cmdByteList.add(b);
		}
		String _cmdValue;
		// The value is looked up in the command's unit map. An unknown or empty entry appends no
		// byte, so the bare command is sent.
		if(cmdValue == null) {
			_cmdValue = cmdUnit.getUnitMap().get("default");
		} else {
			_cmdValue = cmdUnit.getUnitMap().get(cmdValue);
		}
		if(_cmdValue != null && !_cmdValue.equals("")) {
			byte b = Byte.parseByte(_cmdValue, 16);
			cmdByteList.add(b);
		}
		// Any command name starting with linefeed gets the encoded newline appended after its
		// bytes.
		if(cmdName.startsWith("linefeed")) {
			byte[] nls = "\n".getBytes(OperationBL.getEncoding());
			for(byte nl : nls) {
				cmdByteList.add(nl);
			}
		}
		int cmdSize = cmdByteList.size();
		// The boxed list is converted to a primitive array sized to exactly the bytes collected.
		byte[] cmdByteArr = ArrayUtils.toPrimitive(cmdByteList.toArray(new Byte[cmdSize]));
		Log.d(TAG, ToStringBuilder.reflectionToString(cmdByteArr, ToStringStyle.SIMPLE_STYLE) +"["+ cmdName + "]" + cmdValue );
		return cmdByteArr;
	}
	
	/**
	 * Parses the two asset files into the command and form maps, each only while its map is still
	 * null. Later calls just log the sizes, so edits to the files take effect only in a new
	 * instance. It must run before executePrint, openCashDrawer or parseCommand.
	 */
	public void loadXMLData() throws XmlPullParserException, IOException {
		if(printCommandMap == null) 	{
			// XML print command parser
			printCommandMap = (Map<String, CommandUnitNode>) xmlParser.parse(loadXml(PRINT_COMMAND_FILE_NAME));
			Log.d(TAG,"printCommandMap.size()) ::: " + printCommandMap.size());
		} else 	{
			Log.d(TAG, "printCommandMap is already parsed ::: " + printCommandMap.size());
		}
		
		if(printFormatMap == null) {
			// XML print form parser
			printFormatMap = (Map<String, PrintFormatNode>) xmlParser.parse(loadXml(PRINT_FORMAT_FILE_NAME));
			Log.d(TAG, "printFormatMap ::: " + printFormatMap.size());
		} 	else 	{
			Log.d(TAG, "printFormatMap is already parsed ::: " + printFormatMap.size());
		}
	}
	
	/**
	 * Opens the named file from the app's assets under printForms/. A missing asset throws an
	 * IOException to loadXMLData's caller.
	 */
	public InputStream loadXml(String fileName) throws XmlPullParserException, IOException {
		String fullPath = "printForms/"+ fileName;
		Log.d(TAG, "fullPath ::: " + fullPath);
		return _context.getAssets().open(fullPath);
	}
}
