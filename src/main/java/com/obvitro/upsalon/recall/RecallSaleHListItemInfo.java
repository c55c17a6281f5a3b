/*
 * Holds one sale header in display form. setSaleItemInfo reads a SaleH, plus an optional Tab, and
 * stores ready-made strings that the getters return unchanged. The row number is the zero-based
 * position plus one, amounts are currency-formatted without a symbol, and missing values get fixed
 * defaults.
 */
package com.obvitro.upsalon.recall;

import com.obvitro.upsalon.business.us.EmployeeBL;
import com.obvitro.upsalon.dao.SaleH;
import com.obvitro.upsalon.dao.Tab;
import com.obvitro.upsalon.dao.TabInfo;
import com.obvitro.upsalon.util.CultureManager;

import java.util.Date;

import org.apache.commons.lang.StringUtils;

public class RecallSaleHListItemInfo {
	private String _rowNo;
	private String _receiptNumber;
	private String _employeeName;
	private Date _dateTime;
	private String _tableName;
	private String _tablePartySize;
	private EmployeeBL _empBL;
	private String _discount;
	private String _amount;
	private String _status;
	private SaleH _saleH;

	/**
	 * With a null saleH none of the sale fields are set and they stay null; only the table name
	 * can still be filled. Position must be non-null because it is unboxed below.
	 */
	public void setSaleItemInfo(SaleH saleH, Tab table, TabInfo tableInfo, Integer Position){
		if (saleH != null) {
			_saleH = saleH;
			// Position 0 gives "1" and position 4 gives "5".
			_rowNo = Integer.toString(Position + 1);
			if (!StringUtils.isEmpty(saleH.getCheckLink())){
				// The link is split after its first eight characters, e.g. "ABCDEFGH123" becomes
				// "ABCDEFGH_123". A non-empty link shorter than eight characters throws here, and
				// nothing in this method catches it.
				String hdate = saleH.getCheckLink().substring(0, 8);//date
				String hno = saleH.getCheckLink().substring(8);//number
				String receiptNumber = hdate + "_" + hno;
				
				_receiptNumber = receiptNumber;
			} else _receiptNumber = "";
			
			// If the serving employee's name cannot be read, the error is printed and
			// _employeeName keeps its earlier value, which is null on the first call.
			try {
				_employeeName = saleH.getServingEmpInfo().getName0();
			}catch(Exception ex) {
				ex.printStackTrace();
			}
			
			_dateTime = saleH.getRegDate();
			
			// A null discount or total shows the literal "0.00", not a culture-formatted zero.
			if(saleH.getDiscountTamt() != null){
				CultureManager cultureManager = CultureManager.getInstance();
				_discount = cultureManager.currencyFormatWithoutSymbol(saleH.getDiscountTamt());
			} else _discount = "0.00";
			
			if(saleH.getTamt() != null){
				CultureManager cultureManager = CultureManager.getInstance();
				_amount = cultureManager.currencyFormatWithoutSymbol(saleH.getTamt());
			} else _amount = "0.00";
			
			if (saleH.getCancelType() != null)
				_status = saleH.getCancelType();
			else _status = "";
			
			// A missing customer count is shown as a party size of "1".
			if (saleH.getCustomercnt() != null)
				_tablePartySize = Integer.toString(saleH.getCustomercnt());
			else _tablePartySize="1";
		}
			
		// A null table leaves any table name set by an earlier call.
		if(table != null){			
			_tableName = table.getName();
		}
	}

	public String getRowNo() {
		return _rowNo;
	}

	public String getReceiptNumber() {
		return _receiptNumber;
	}

	public String getEmployeeName() {
		return _employeeName;
	}

	public Date getDateTime() {
		return _dateTime;
	}
	
	public String getTableName(){
		return _tableName;
	}
		
	public String getTablePartySize(){
		return _tablePartySize;
	}
	
	public String getDiscount(){
		return _discount;
	}
	
	public String getAmount(){
		return _amount;
	}
	
	public String getStatus(){
		return _status;
	}
	
	public SaleH getSaleH (){
		return _saleH;
	}

}
