/*
 * Pairs a view with an integer language code in public mutable fields.
 */
package com.obvitro.upsalon.table;

import android.view.View;

public class LangItem {
	public View view;
	public int langCode;
	
	public LangItem(View view, int langCode)
	{
		this.view = view;
		this.langCode = langCode;
	}
}
