/*
 * Holds one calendar cell: its day number as text and whether it belongs to the month being shown.
 */
package com.obvitro.upsalon.recall;

public class CalendarDayInfo {
	private String _day;
	private boolean _inMonth;

	public String getDay() {
		return _day;
	}

	public void setDay(String _day) {
		this._day = _day;
	}

	public boolean isInMonth() {
		return _inMonth;
	}

	public void setInMonth(boolean inMonth) {
		this._inMonth = inMonth;
	}
}
