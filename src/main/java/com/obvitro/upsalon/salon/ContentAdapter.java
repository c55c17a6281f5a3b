/*
 * Feeds an indexed customer ListView from one flat list that mixes letter header rows with
 * customer rows, in display order. Headers inflate a section layout and are disabled, so they
 * cannot be selected. Customer rows use either a CustomerSearchItemView or a plain two-text
 * layout, depending on the constructor flag. The SectionIndexer methods derive the sections by
 * walking the same list, so they reflect whatever list was last set.
 */
package com.obvitro.upsalon.salon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.obvitro.upsalon.R;
import com.obvitro.upsalon.models.api.CustomerSimple;
import com.obvitro.upsalon.order.CustomerSearchItemView;
import com.obvitro.upsalon.order.CustomerSearchItemView_;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of an indexed customer list: CustomerHeader rows (one letter) and CustomerSimple rows.
 * isSearchList picks the search-dialog row (name, card, mobile) instead of the customer screen row
 * (name, mobile).
 */
public class ContentAdapter extends BaseAdapter implements SectionIndexer {
	/**
	 * Values returned by getItemViewType; each must stay below the count of 2 that
	 * getViewTypeCount reports.
	 */
	private static final int TYPE_ITEM = 0;
	private static final int TYPE_HEADER = 1;

	private Context context;
	private List<CustomerRow> rows;
	private boolean isSearchList;

	public ContentAdapter(Context context, List<CustomerRow> rows, boolean isSearchList) {
		this.context = context;
		this.rows = rows;
		this.isSearchList = isSearchList;
	}

	/**
	 * Only swaps the list; the ListView does not redraw until notifyDataSetChanged is called.
	 */
	public void setRows(List<CustomerRow> rows) {
		this.rows = rows;
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public CustomerRow getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return rows.get(position) instanceof CustomerHeader ? TYPE_HEADER : TYPE_ITEM;
	}

	@Override
	public boolean isEnabled(int position) {
		// Header rows return false, so tapping them produces no item click.
		return getItemViewType(position) == TYPE_ITEM;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CustomerRow row = rows.get(position);
		if (row instanceof CustomerHeader) {
			// The ListView only recycles views of the same view type, so a non-null convertView
			// here is always a header view.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.salon_customer_list_section, parent, false);
			}
			((TextView) convertView.findViewById(R.id.tvSection)).setText(((CustomerHeader) row).text);
			return convertView;
		}
		// Every row that is not a CustomerHeader must be a CustomerSimple, or this cast throws.
		CustomerSimple customer = (CustomerSimple) row;
		if (isSearchList) {
			CustomerSearchItemView itemView = convertView == null
					? CustomerSearchItemView_.build(context) : (CustomerSearchItemView) convertView;
			// A failure while filling the row is printed and skipped, and the row view is still
			// returned.
			try {
				itemView.init(customer);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return itemView;
		}
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.salon_customer_list_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tvCustomerName)).setText(customer.getCustomerName());
		((TextView) convertView.findViewById(R.id.tvMobile)).setText(customer.getMobile());
		return convertView;
	}

	@Override
	public Object[] getSections() {
		List<String> sections = new ArrayList<String>();
		for (CustomerRow row : rows) {
			if (row instanceof CustomerHeader) sections.add(((CustomerHeader) row).text);
		}
		return sections.toArray();
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		// Counts headers until the requested one is reached. For rows [H"A", c1, c2, H"B", c3],
		// section 1 is matched at index 3.
		int section = -1;
		for (int i = 0; i < rows.size(); i++) {
			if (rows.get(i) instanceof CustomerHeader && ++section == sectionIndex) return i;
		}
		// A section index past the last header maps to the last row; an empty list maps to 0.
		return rows.isEmpty() ? 0 : rows.size() - 1;
	}

	@Override
	public int getSectionForPosition(int position) {
		int section = -1;
		// Counts the headers at or before the position. For the rows above, position 4 passes the
		// headers at 0 and 3, giving section 1; rows before any header give -1, which is raised to
		// 0.
		for (int i = 0; i <= position && i < rows.size(); i++) {
			if (rows.get(i) instanceof CustomerHeader) section++;
		}
		return Math.max(section, 0);
	}
}
