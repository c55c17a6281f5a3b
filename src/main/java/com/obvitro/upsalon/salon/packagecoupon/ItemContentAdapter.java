/*
 * Feeds a ListView whose rows mix letter headers and selectable items, keeping separate view types
 * so recycled views always match their row kind. getView binds each row and attaches its click
 * handlers. select checks the row when the list is in single-choice mode, then passes the item to
 * the callback. The SectionIndexer methods count headers in list order, which maps index letters
 * to row positions and back.
 */
package com.obvitro.upsalon.salon.packagecoupon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.obvitro.upsalon.R;
import com.obvitro.upsalon.util.ICallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of an indexed item list: ItemHeader rows (one letter) and ItemSimple rows. Tapping an item
 * hands it to the callback; its room button does the same with isSelectRoom set, so the caller
 * asks for a room too.
 */
public class ItemContentAdapter extends BaseAdapter implements SectionIndexer {
	private static final int TYPE_ITEM = 0;
	private static final int TYPE_HEADER = 1;

	private Context context;
	/**
	 * The list is held by reference; setRows only swaps it and does not call notifyDataSetChanged,
	 * so the caller must refresh the list.
	 */
	private List<ItemRow> rows;
	private ICallback<ItemSimple> callback;

	public ItemContentAdapter(Context context, List<ItemRow> rows, ICallback<ItemSimple> callback) {
		this.context = context;
		this.rows = rows;
		this.callback = callback;
	}

	public void setRows(List<ItemRow> rows) {
		this.rows = rows;
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public ItemRow getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Must equal the number of type constants; ListView recycles convertView only within one
		// type, so a header view never reaches the item branch of getView.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return rows.get(position) instanceof ItemHeader ? TYPE_HEADER : TYPE_ITEM;
	}

	@Override
	public boolean isEnabled(int position) {
		// Header rows cannot be clicked or selected.
		return getItemViewType(position) == TYPE_ITEM;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		ItemRow row = rows.get(position);
		if (row instanceof ItemHeader) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.salon_customer_list_section, parent, false);
			}
			((TextView) convertView.findViewById(R.id.tvSection)).setText(((ItemHeader) row).text);
			return convertView;
		}
		final ItemSimple item = (ItemSimple) row;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_search_view_list_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tvItemName)).setText(item.itemName);
		// Listeners are set again on every bind because a recycled view still holds listeners for
		// an earlier position and item.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				select(parent, position, item, false);
			}
		});
		convertView.findViewById(R.id.btnSelectRoom).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				select(parent, position, item, true);
			}
		});
		return convertView;
	}

	private void select(ViewGroup parent, int position, ItemSimple item, boolean isSelectRoom) {
		// The cast assumes this adapter is always attached to a ListView.
		ListView listView = (ListView) parent;
		// Only single choice is checked here; in multiple choice the caller sets the checks through refreshAlready.
		if (listView.getChoiceMode() == AbsListView.CHOICE_MODE_SINGLE) {
			listView.setItemChecked(position, true);
		}
		// The flag is set on the shared item object before the callback and stays set until the
		// next selection.
		item.isSelectRoom = isSelectRoom;
		// A failing callback is caught and printed, so the click itself does not crash.
		try {
			if (callback != null) callback.call(item);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public Object[] getSections() {
		List<String> sections = new ArrayList<String>();
		for (ItemRow row : rows) {
			if (row instanceof ItemHeader) sections.add(((ItemHeader) row).text);
		}
		return sections.toArray();
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		// Because of short-circuit evaluation, section counts only header rows. With rows [Header
		// A, x, y, Header B, z] and sectionIndex 1, the second header matches and 3 is returned.
		int section = -1;
		for (int i = 0; i < rows.size(); i++) {
			if (rows.get(i) instanceof ItemHeader && ++section == sectionIndex) return i;
		}
		// An index past the last header returns the last row, or 0 when the list is empty.
		return rows.isEmpty() ? 0 : rows.size() - 1;
	}

	@Override
	public int getSectionForPosition(int position) {
		int section = -1;
		// With the rows above, position 4 counts the headers at 0 and 3, giving section 1; a row
		// before any header leaves -1, which is clamped to 0.
		for (int i = 0; i <= position && i < rows.size(); i++) {
			if (rows.get(i) instanceof ItemHeader) section++;
		}
		return Math.max(section, 0);
	}
}
