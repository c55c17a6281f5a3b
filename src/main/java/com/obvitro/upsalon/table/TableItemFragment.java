/*
 * Shows every tab of one tab group as a TableItemView child of a FrameLayout; the group code
 * arrives as a fragment argument.
 */
package com.obvitro.upsalon.table;

import android.app.Fragment;
import android.util.Log;
import android.widget.FrameLayout;

import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.dao.Tab;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.FragmentArg;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.table_item_fragment)
public class TableItemFragment extends Fragment{
	private static final String TAG = "TableItemFragment";

	@App DefaultApp defaultApp;
	
	@ViewById FrameLayout roomAreaFrm;
	
	@FragmentArg String tabGrpCode;
	
	/**
	 * Stores the group code as the fragment argument that init reads.
	 */
	public static TableItemFragment newInstatance(String curTabGrpCode){
		return TableItemFragment_.builder()
				.tabGrpCode(curTabGrpCode)
				.build();
	}

	@AfterViews
	public void init(){
		try {
			List<Tab> tableList = defaultApp.tableBL.getTabListByCode(tabGrpCode);
			// Clearing first keeps repeated runs from stacking duplicate views. If the lookup
			// above throws, this step is skipped and the old views stay.
			roomAreaFrm.removeAllViews();
			Log.d(TAG, "changeFloor executed");
			for(Tab tab : tableList){
				final TableItemView tv = TableItemView_.build(getActivity());
				tv.setTab(tab);
				roomAreaFrm.addView(tv);
			}
		} catch (Exception e) {
			// Errors are only printed, so a failure part way through leaves only some tabs shown.
			e.printStackTrace();
		}
	}
}
