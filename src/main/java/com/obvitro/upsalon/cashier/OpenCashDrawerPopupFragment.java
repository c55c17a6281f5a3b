/*
 * Dialog for opening the cash drawer: the user taps a reason in a grid loaded from basBL, may type
 * a memo, and on OK the opening is logged through cashierBL and the drawer is opened through the
 * print service. getInstance hands out one shared fragment until onDismiss clears it.
 * selectedPosition ties together the grid listener, the adapter's highlight and the OK check, with
 * -1 meaning nothing is chosen.
 */
package com.obvitro.upsalon.cashier;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.obvitro.upsalon.CommonDialogFragment;
import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.business.us.BasBL;
import com.obvitro.upsalon.business.us.CashierBL;
import com.obvitro.upsalon.dao.BasD;
import com.obvitro.upsalon.util.CToast;
import com.obvitro.upsalon.util.DeviceController;
import com.obvitro.upsalon.util.LangItem;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.cash_drawer_dlg_fragment)
public class OpenCashDrawerPopupFragment extends CommonDialogFragment{
	private static final String TAG = OpenCashDrawerPopupFragment.class.getSimpleName();
	@App DefaultApp mDefaultApp;
	@ViewById public Button drawerBtnOK;
	@ViewById public Button drawerBtnClear;
	@ViewById public TextView tvCashdrawerTitle;
	@ViewById public GridView gv_memoSection;
	
	@ViewById public EditText etInputReason;
	@ViewById public TextView tvOpenReason; 
	
	/**
	 * Shared instance from getInstance; it is volatile so the unlocked first check sees a fully
	 * built fragment.
	 */
	private static volatile OpenCashDrawerPopupFragment singleton = null;
	private MemoSectionAdapter memoSectionAdapter;
	private BasBL basBL;
	private CashierBL cashierBL;
	/**
	 * Index of the chosen reason in the adapter's list, or -1 when none is chosen; getView
	 * highlights only this row.
	 */
	private int selectedPosition=-1;
	private DeviceController deviceCtrl;
	
	public OpenCashDrawerPopupFragment() {

	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) { 
		// Drops the dialog's title bar; the next line keeps taps outside the dialog from closing
		// it.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getDialog().setCanceledOnTouchOutside(false);
		return null;
	}

	@AfterViews
	public void init(){
		Log.d(TAG, "init() @AfterViews");
		basBL = BasBL.getInstance();
		cashierBL = CashierBL.getInstance();
		deviceCtrl = DeviceController.getInstance();
		
		initLang();
		initWidgetData();
		// The selection is reset every time the views are built, so a showing never keeps an
		// earlier one.
		selectedPosition = -1;
	}
	
	
	private void initLang(){
		mDefaultApp.initViewLang(
				new LangItem(tvCashdrawerTitle, 5098),
				new LangItem(drawerBtnOK, 5110),
				new LangItem(drawerBtnClear, 5845),
				new LangItem(tvOpenReason,6997));
	}
	
	/**
	 * 현금함 열기기록입력 멤모부분초기화
	 */
	private void initWidgetData(){
		List<BasD> list = new ArrayList<BasD>();
		try {
			// If the query throws, the empty list made above is kept and the grid shows no
			// reasons.
			list = basBL.getCashDrawerMemoSectionList();
			if (list != null) {
				Log.d(TAG, "list.size = " + list.size());
			}
		} catch (Exception e) {
			e.printStackTrace();	
		}
		memoSectionAdapter = new MemoSectionAdapter(getActivity(), list);
		gv_memoSection.setAdapter(memoSectionAdapter);
		// The listener only records the tapped index; nothing is logged until OK is pressed.
		gv_memoSection.setOnItemClickListener(itemClickListener);
	}
	
	@Click(R.id.drawerBtnClose)
	public void onClickBtnExit(){
		// Clears the typed reason and closes without logging or opening the drawer.
		etInputReason.setText("");
		dismiss();
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		super.onDismiss(dialog);
		synchronized (OpenCashDrawerPopupFragment.class) {
			// The shared instance is cleared only if it is this one, so dismissing an older
			// fragment does not drop a newer one that getInstance has since returned.
			if (singleton == this) {
				singleton = null;
			}
		}
	}

	@Click(R.id.drawerBtnOK)
	public void onClickBtnOK(){
		// With no reason chosen, a lang message is toasted and the dialog stays open.
		if (selectedPosition > -1) {
			openCashDrawer();
		} else {
			CToast.show(getActivity(), mDefaultApp.lang.get(5520), Toast.LENGTH_SHORT);
		}
	}
	
	@Click(R.id.drawerBtnClear)
	public void onClickBtnClear(){
		etInputReason.setText("");
		// Resets the choice and redraws the grid so the highlight disappears; the dialog stays
		// open.
		selectedPosition = -1;
		memoSectionAdapter.notifyDataSetChanged();
	}
	
	/**
	 * 現金函開閉始
	 * 현금함을 개폐한다.
	 */
	private void openCashDrawer() {
		String posCode = DefaultActivity.POS_CODE;
		String memo = etInputReason.getText().toString().trim();
		// selectedPosition indexes the adapter list, so the chosen BasD's id is what gets logged
		// as the memo section.
		BasD basd = (BasD)memoSectionAdapter.getItem(selectedPosition);
		String memoSection = basd.get_id();
		
		try {
			// The log is written before the drawer opens. If logging throws, the drawer is not
			// opened, the error is shown, and the dialog stays open with the reason kept.
			cashierBL.addCashdrawOpenLog(posCode, memo, memoSection);	//開閉記録入力 개폐기록입력
			deviceCtrl.getXmlPrintService().openCashDrawer(); //現金個閉 현금개폐
		} catch (Exception e) {
			e.printStackTrace();
			CToast.show(getActivity(), e.toString(), Toast.LENGTH_SHORT);
			return;
		}
		// Cleared only after the log and open succeeded.
		etInputReason.setText("");
		dismiss();
	}
	
	/**
	 * Creates the fragment when there is none; later calls return it until it is dismissed.
	 */
	public static OpenCashDrawerPopupFragment getInstance(Context context) {
		if (singleton == null) {
			// Double-checked locking on the class, the same lock onDismiss takes, so two callers
			// cannot each build a fragment.
			synchronized (OpenCashDrawerPopupFragment.class) {
				if (singleton == null) {
	    			Log.d(TAG, "create new instance");
	    			singleton = OpenCashDrawerPopupFragment_.builder().build();
				}
			}
		}
		
		return singleton;
	}
	
	/**
	 * Adapter over the reason list; it reads the outer selectedPosition to mark the chosen row.
	 */
	private class MemoSectionAdapter extends BaseAdapter {
		private List<BasD> memoSectionList;
		private LayoutInflater inflater;
		private int layoutId = R.layout.cash_drawer_item_view;
		
		public MemoSectionAdapter(Context context, List<BasD> valueList) {
			this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.memoSectionList = valueList;
		}
		
		@Override
		public int getCount() {
			return this.memoSectionList.size();
		}

		@Override
		public Object getItem(int position) {
			return this.memoSectionList.get(position);   
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View v = convertView;
			ViewHolder holder; 
			
			// A row is inflated only when there is no view to reuse, and its holder is kept in the
			// tag so recycled rows skip findViewById.
			if (v == null) { 
				v = (LinearLayout)inflater.inflate(layoutId, null);
				holder = new ViewHolder();
				holder.tv_openReason  = (TextView)v.findViewById(R.id.tv_openReason);
				v.setTag(holder); 
			} else { 
				holder  = (ViewHolder) v.getTag();
			}

			final TextView openReason = holder.tv_openReason;
			String strReason = this.memoSectionList.get(position).getName();
			openReason.setText(strReason); 

			// Selected state is set in both branches because a recycled row may still be marked
			// from another position.
			if (position == selectedPosition) {
				openReason.setSelected(true);
			} else {
				openReason.setSelected(false);
			}
			
			return v;
		}

		public class ViewHolder{
			public TextView tv_openReason;
		}
		
	}

	AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			selectedPosition = position;
			Log.d(TAG, "onItemClick() position" + position);
			// Redraws every row so the previous pick loses its highlight and the new one gains it.
			memoSectionAdapter.notifyDataSetChanged();
		}
	};

	
}
