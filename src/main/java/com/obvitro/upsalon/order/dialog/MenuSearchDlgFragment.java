/*
 * Dialog for picking a menu item, either by typing a name or by choosing a category. init binds
 * two list adapters to the lists menuGrps and menuItems; every query refills those same lists in
 * place and then notifies the adapter. A category tap, the search button or the keyboard action
 * each run the item query with the current text and selectedGrpCode. Tapping a result stores it in
 * selectedItem, and the select button passes it to the callback set through setCallback.
 */
package com.obvitro.upsalon.order.dialog;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.obvitro.upsalon.CommonDialogFragment;
import com.obvitro.upsalon.DefaultApp;
import com.obvitro.upsalon.R;
import com.obvitro.upsalon.business.us.ItemBL;
import com.obvitro.upsalon.dao.Item;
import com.obvitro.upsalon.dao.MenuGrp;
import com.obvitro.upsalon.dao.MenuItem;
import com.obvitro.upsalon.order.MenuSearchGrpItemView;
import com.obvitro.upsalon.order.MenuSearchGrpListAdapter;
import com.obvitro.upsalon.order.MenuSearchItemView;
import com.obvitro.upsalon.order.MenuSearchListAdapter;
import com.obvitro.upsalon.util.ICallback;
import com.obvitro.upsalon.util.LangItem;
import com.obvitro.upsalon.util.ToggleButtonGroupToggler;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.menu_search_dlg_fragment)
public class MenuSearchDlgFragment extends CommonDialogFragment {
	
	static final String TAG = "SelectEmployee Dlg";
	@App
	DefaultApp defaultApp;
	
	@ViewById
	TextView menuSearchTitle;
	
	@ViewById
	ToggleButton searchByNameNBarcodeBtn;
	
	@ViewById
	ToggleButton searchByCategoryBtn;
	
	@ViewById
	EditText menuNameTxt;
	
	@ViewById
	Button selectMenuBtn;
	
	@ViewById
	TextView category_name_label;
	
	@ViewById
	TextView product_name_label;
	
	@ViewById
	TextView unit_price_label;
	
	@ViewById
	ListView menuCategoryListView;
	
	@ViewById
	ListView menuListView;
	
	private ToggleButtonGroupToggler tglBtnGrpToggler;
	
	private ICallback<Item> callback;
	private ItemBL itemBL;
	List<MenuGrp> menuGrps;
	List<MenuItem> menuItems;
	MenuSearchGrpListAdapter menuSearchGrpListAdapter;
	MenuSearchListAdapter menuSearchListAdapter;
	/**
	 * Stays null until a category row is tapped. It is reset to null on every mode switch and is
	 * passed as the group argument of each item query.
	 */
	String selectedGrpCode = null;
	/**
	 * Set by tapping a result row and cleared on a mode switch, so the select button can pass
	 * null.
	 */
	private Item selectedItem = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// Returning null lets the AndroidAnnotations subclass inflate the layout named in
		// @EFragment.
		return null;
	}
	
	
	@AfterViews
	public void init() {
		itemBL = ItemBL.getInstance();
		// The lists are created once and shared with their adapters, so later code must use clear
		// and addAll rather than assigning new lists.
		menuGrps = new ArrayList<MenuGrp>();
		menuSearchGrpListAdapter = new MenuSearchGrpListAdapter(getActivity(),
				menuGrps);
		menuCategoryListView.setAdapter(menuSearchGrpListAdapter);
		menuCategoryListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Marks the tapped row, then invalidates the adapter so the other rows redraw and
				// drop their highlight.
				view.setSelected(true);
				MenuSearchGrpItemView grpItemView = (MenuSearchGrpItemView) view;
				// The cast assumes the category adapter builds its rows as MenuSearchGrpItemView.
				selectedGrpCode = grpItemView.getMenuGrp().getMenuGrpCode();
				menuSearchGrpListAdapter.notifyDataSetInvalidated();
				// A category tap searches at once. The text is empty in category mode, because
				// switching to that mode clears and disables the field.
				onClickSearchBtn();
			}
		});
		
		menuItems = new ArrayList<MenuItem>();
		menuSearchListAdapter = new MenuSearchListAdapter(getActivity(), menuItems);
		menuListView.setAdapter(menuSearchListAdapter);
		menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				view.setSelected(true);
				MenuSearchItemView itemView = (MenuSearchItemView) view;
				// Only the Item behind the tapped MenuItem is kept, and it becomes the value
				// handed to the callback.
				selectedItem = itemView.getMenuItem().getItem();
				menuSearchListAdapter.notifyDataSetInvalidated();
			}
		});

		tglBtnGrpToggler = new ToggleButtonGroupToggler();
		tglBtnGrpToggler
				.addGroup(searchByNameNBarcodeBtn.getId(), searchByNameNBarcodeBtn)
				.addGroup(searchByCategoryBtn.getId(), searchByCategoryBtn);
		// The dialog opens in name/barcode mode.
		tglBtnGrpToggler.changeToggle(searchByNameNBarcodeBtn.getId());
		
		menuNameTxt.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				String searchTxt = v.getText().toString();
				// Fires for any editor action, not only search.
				getMenuItemListByItemName(selectedGrpCode, searchTxt);
				// Returning false leaves the action unconsumed, so the system still applies its
				// default handling.
				return false;
			}
		});

		initLang();
	}
	
	private void initLang() {
		// Sets language-dependent text on each view. The title and the name/barcode toggle share
		// the same text id.
		defaultApp.initViewLang(
				new LangItem(menuSearchTitle, 5360),
				new LangItem(searchByCategoryBtn, 5359),
				new LangItem(searchByNameNBarcodeBtn, 5360),
				new LangItem(category_name_label,1095),
				new LangItem(product_name_label,1700),
				new LangItem(unit_price_label,1104),
				new LangItem(selectMenuBtn,1125)
				);
	}
	
	public void getMenuGrpList() {
		try {
			menuGrps.clear();
			// The groups are refilled in place because the adapter holds this same list instance.
			menuGrps.addAll(itemBL.getMenuGrpListQry().list());
			menuSearchGrpListAdapter.notifyDataSetChanged();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public void getMenuItemListByItemName(String menuGrpCode, String menuItemName) {
		try {
			// clear() runs before the query. If the query throws, the list stays empty and the
			// adapter is notified in the catch block.
			menuItems.clear();
			menuItems.addAll(itemBL.getMenuItemListByItemName(menuGrpCode, menuItemName));
			menuSearchListAdapter.notifyDataSetChanged();
		} catch(Exception e) {
			menuSearchListAdapter.notifyDataSetChanged();
			e.printStackTrace();
		}
	}
	
	@Click({ R.id.searchByNameNBarcodeBtn, R.id.searchByCategoryBtn })
	public void onClickSearchMethod(View view) {
		tglBtnGrpToggler.changeToggle(view.getId());
		// Any mode switch drops the chosen item, the category filter and the shown results before
		// the new mode is set up.
		selectedItem = null;
		selectedGrpCode = null;
		menuItems.clear();
		menuSearchListAdapter.notifyDataSetChanged();
		switch (view.getId()) {
		case R.id.searchByCategoryBtn:
			// Category mode loads the groups, then clears and disables the text field so that
			// searches are driven by category taps.
			getMenuGrpList();
			menuNameTxt.setText("");
			menuNameTxt.setEnabled(false);
			menuCategoryListView.setVisibility(View.VISIBLE);
			break;
		case R.id.searchByNameNBarcodeBtn:
			menuNameTxt.setEnabled(true);
			// INVISIBLE hides the category list but keeps its space in the layout.
			menuCategoryListView.setVisibility(View.INVISIBLE);
			break;
		}
	}
	
	@Click({R.id.searchBtn})
	public void onClickSearchBtn() {
		String searchTxt = menuNameTxt.getText().toString();
		// In name mode selectedGrpCode is still null from the mode switch, so the query receives
		// only the typed text.
		getMenuItemListByItemName(selectedGrpCode, searchTxt);
	}
	
	@Click(R.id.selectMenuBtn)
	public void onClickSelectMenuBtn() {
		try {
			// If no callback is set, this call throws and the error is caught, so the dialog stays
			// open. dismiss runs only after the callback returns normally.
			callback.call(selectedItem);
			dismiss();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	@Click(R.id.exitBtn)
	public void onClickExitBtn() {
		dismiss();
	}
	
	public ICallback<Item> getCallback() {
		return callback;
	}

	public void setCallback(ICallback<Item> callback) {
		this.callback = callback;
	}
	
	
}
