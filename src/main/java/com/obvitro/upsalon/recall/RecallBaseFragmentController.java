/*
 * A shared helper that the recall screens use to read past sales and cancel them. It forwards each
 * call to the sale and table business singletons that initController collects along with a
 * customer one. The query methods pass their exceptions up to the caller, while cancelSale catches
 * them and reports through its boolean. It holds the current DefaultActivity, which getInstance
 * swaps when called from a different activity. A refund is handed to that activity's tender screen
 * rather than being handled here.
 */
package com.obvitro.upsalon.recall;

import android.app.Fragment;
import android.content.Context;
import android.util.Log;

import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.business.us.CustomerBL;
import com.obvitro.upsalon.business.us.SaleBL;
import com.obvitro.upsalon.business.us.TableBL;
import com.obvitro.upsalon.dao.SaleAC;
import com.obvitro.upsalon.dao.SaleH;
import com.obvitro.upsalon.dao.SaleItem;
import com.obvitro.upsalon.dao.Tab;
import com.obvitro.upsalon.dao.TabInfo;
import com.obvitro.upsalon.util.SaleCheck;

import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EBean;

@EBean
public class RecallBaseFragmentController extends Fragment{
	private static final String TAG = "RecallBaseFragmentController";

	private static volatile RecallBaseFragmentController singleton = null;

	private DefaultActivity _defaultActivity;
	@App DefaultApp _defaultApp;

	private SaleBL _saleBL;
	private TableBL _tableBL;
	private CustomerBL _customerBL;

	/**
	 * cancelSale compares these case-insensitively, so "v" and "r" also match.
	 */
	public static final String VOID = "V";
	public static final String REFUND = "R";

	protected void initController(Context context){
		Log.d(TAG, "initialize");
		_defaultActivity = (DefaultActivity)context;
		// The app object is taken from the activity, so it replaces whatever value the field held
		// before.
		_defaultApp = (DefaultApp)_defaultActivity.getApplication();
		_saleBL = SaleBL.getInstance();
		_tableBL = TableBL.getInstance();
		_customerBL = CustomerBL.getInstance();
	}

	public List<SaleItem> getSaleItemList(SaleH saleH) throws Exception{

		SaleCheck sale = null;
		sale = new SaleCheck( saleH );
		sale.setCurrentSaleItemList();

		return sale.getCurrentSaleItemList();
	}

	public List<SaleAC> getSaleACList(SaleH saleH) throws Exception{
		return _saleBL.getSaleACList(saleH);
	}

	public List<SaleH> getSaleHListWithDate(String hdate) throws Exception{
		return _saleBL.getSaleHList(hdate);
	}

	public RecallSaleHListItemInfo getSaleHListItemInfo(SaleH saleH, Integer position) throws Exception{
		RecallSaleHListItemInfo itemInfo = new RecallSaleHListItemInfo();

		// The table and its info are both looked up by the sale's tab code, and position is passed
		// through unchanged.
		Tab table = _tableBL.getTabByTabCode(saleH.getTabCode());
		TabInfo tableInfo = _tableBL.getTabInfoByTabCode(saleH.getTabCode());
		itemInfo.setSaleItemInfo(saleH, table, tableInfo, position);

		return itemInfo;
	}

	// Void, Refund
	public boolean cancelSale(String type, SaleH oldSaleH){
		// A null type or sale does nothing and gives false; any other unmatched type also does
		// nothing.
		if (type == null) return false;
		if (oldSaleH == null) return false;

		try {
			if (type.equalsIgnoreCase(RecallBaseFragmentController.VOID)) { //void
				// A void is done at once by the business layer, while a refund only opens the
				// tender screen with the sale; either path then returns true.
				_saleBL.doVoid( oldSaleH );
			}else if (type.equalsIgnoreCase(RecallBaseFragmentController.REFUND)){	//refund

				_defaultActivity.showTenderBaseFragmentWithSaleData( oldSaleH );

			}
		} catch (Exception e) {
			// Failures are printed, not rethrown; false tells the caller the cancel did not happen.
			e.printStackTrace();
			// Failures are reported only through this false.
			return false;
		}
		return true;
	}

	/**
	 * Created once; initController casts the context to DefaultActivity, and a later, different
	 * activity context replaces the held one.
	 */
	public static RecallBaseFragmentController getInstance(Context context){
		if ( singleton == null ){
			synchronized(RecallBaseFragmentController.class){
				if ( singleton == null ){
					Log.d(TAG, "create new instance");
					singleton = new RecallBaseFragmentController();
					singleton.initController(context);
				}
			}
		}
		// Later calls with a context that is not a DefaultActivity keep the held activity; on the
		// first call such a context makes initController's cast throw ClassCastException.
		if ( context instanceof DefaultActivity && singleton._defaultActivity != context ){
			synchronized(RecallBaseFragmentController.class){
				singleton.initController(context);
			}
		}
		return singleton;
	}
}
