/*
 * Pairs a table bitmap with the text color to draw over it, and maps table image file names to
 * TableItemView color mode constants.
 */
package com.obvitro.upsalon.table;

import android.graphics.drawable.BitmapDrawable;

import java.util.HashMap;
import java.util.Map;

public class TableImage {
	/**
	 * Filled once in the static block with six names. Each color mode is shared by two file names,
	 * and get returns null for any name not listed.
	 */
	public static final Map<String, Integer> TABLE_TEXT_COLOR_MAP = new HashMap<String, Integer>();
	static {
		TABLE_TEXT_COLOR_MAP.put("tableimg_gray.png", TableItemView.COLOR_GREY_MODE);
		TABLE_TEXT_COLOR_MAP.put("tableimg_orange.png", TableItemView.COLOR_ORANGE_MODE);
		TABLE_TEXT_COLOR_MAP.put("tableimg_purple.png", TableItemView.COLOR_PURPLE_MODE);
		TABLE_TEXT_COLOR_MAP.put("tableimg_round_gray.png", TableItemView.COLOR_GREY_MODE);
		TABLE_TEXT_COLOR_MAP.put("tableimg_round_orange.png", TableItemView.COLOR_ORANGE_MODE);
		TABLE_TEXT_COLOR_MAP.put("tableimg_round_purple.png", TableItemView.COLOR_PURPLE_MODE);
	}

	/**
	 * Both fields keep the constructor's values until the setters replace them.
	 */
	private BitmapDrawable tableBitmapDrawable;
	private int tableTextColor;
	
	public TableImage(BitmapDrawable bd, int textColor){
		this.tableBitmapDrawable = bd;
		this.tableTextColor = textColor;
	}
	
	public BitmapDrawable getTableBitmapDrawable() {
		return tableBitmapDrawable;
	}
	public void setTableBitmapDrawable(BitmapDrawable tableBitmapDrawable) {
		this.tableBitmapDrawable = tableBitmapDrawable;
	}
	public int getTableTextColor() {
		return tableTextColor;
	}
	public void setTableTextColor(int tableTextColor) {
		this.tableTextColor = tableTextColor;
	}
	
}
