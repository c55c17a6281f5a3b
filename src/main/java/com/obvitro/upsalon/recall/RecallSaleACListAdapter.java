/*
 * Turns a list of SaleAC payment records into list rows, each showing a payment method label and a
 * currency-formatted amount. getView reuses the recycled row or inflates a new one, takes the
 * label from SaleBL for the record's payment section, overrides it for section "PY101" according
 * to the app type, and formats the amount with the application's culture manager. setSaleACList
 * ignores null, so the adapter keeps whatever list it already had.
 */
package com.obvitro.upsalon.recall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.business.us.SaleBL;
import com.obvitro.upsalon.dao.SaleAC;

import java.util.List;

public class RecallSaleACListAdapter extends BaseAdapter {
	final String TAG = "RecallSaleACListAdapter";
	
	/**
	 * Replaced only by non-null lists, so it stays null if the constructor gets null; getCount
	 * then reports 0.
	 */
	private List<SaleAC> _saleACList;	
	private int layoutId = R.layout.recall_saleaclist_item;
	private LayoutInflater inflater;
	private SaleBL _saleBL;
	private DefaultApp _defaultApp;

	public RecallSaleACListAdapter(Context context, List<SaleAC> SaleACList) {		
		inflater = (LayoutInflater) context
		.getSystemService(Context.LAYOUT_INFLATER_SERVICE);	
		
		this.setSaleACList(SaleACList);	
		// The application object supplies the shared culture manager that formats every amount in
		// getView.
		_defaultApp = (DefaultApp)context.getApplicationContext();
		_saleBL= SaleBL.getInstance();
	}
	
	@Override
	public int getCount() {
		return _saleACList == null ? 0 : _saleACList.size();
	}

	@Override
	public SaleAC getItem(int position) {
		return _saleACList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		try{
			// Inflating with the parent gives the row its layout params, and passing false leaves
			// attaching the row to the list itself.
			if (convertView == null) convertView = inflater.inflate(layoutId, parent, false);
	
		 	
		 	SaleAC saleAC = getItem(position);
		 	
		 	if (saleAC != null) {
		 		TextView paymentmethod = (TextView)convertView.findViewById(R.id.recall_orderaclist_paymentmethod);
		 		TextView paymentamount = (TextView)convertView.findViewById(R.id.recall_orderaclist_paymentamount);
		 		
			 	// For section "PY101" the app type picks a fixed label: type "3" shows "Offline
			 	// C.C.", type "1" shows "Credit Card", and any other type keeps the SaleBL label.
			 	// A null section or app type throws here and goes to the catch below.
			 	String temp = _saleBL.getPaymentSection(saleAC.getPaymentSection());
			 	if (saleAC.getPaymentSection().equals("PY101") && saleAC.getAppType().equals("3"))
			 		temp = "Offline C.C.";
			 	else if (saleAC.getPaymentSection().equals("PY101") && saleAC.getAppType().equals("1"))
			 		temp = "Credit Card";
			 	
		 		paymentmethod.setText(temp);
		 		paymentamount.setText(_defaultApp.cultureMng.currencyFormat(saleAC.getPayamt()));
		 		
		 	}
			return convertView;
			
		}catch(Exception ex){
			ex.printStackTrace();
			// Even after an exception the list still gets a non-null view: the recycled or
			// inflated row if there is one, otherwise an empty View.
			return convertView != null ? convertView : new View(parent.getContext());
		}
	}
	
	public void setSaleACList(List<SaleAC> saleACList) {
		if (saleACList != null) {
			this._saleACList = saleACList;
		}
	}
	
	public List<SaleAC> getSaleACList(){
		return _saleACList;
	}
}
