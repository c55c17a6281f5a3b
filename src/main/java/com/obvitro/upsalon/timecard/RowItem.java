/*
 * Mutable holder of nine String fields with plain getters and setters and no validation; the
 * no-argument constructor leaves every field null until a setter fills it.
 */
package com.obvitro.upsalon.timecard;

/**
 * One row of the time card report: schedule / worked hours (day, type, in, out, hour) or
 * appointment (day, customer, service, total service, service time).
 */
public class RowItem {

	/**
	 * Every value is stored as a String, so times and hour counts are kept as given, never parsed
	 * or checked here.
	 */
	private String day;
	private String type;
	private String in;
	private String out;
	private String hour;
	private String custormer;
	private String service;
	private String totalservice;
	private String serviceTime;

	/**
	 * Rows start empty and are filled field by field; a row of one kind uses only its own subset
	 * of setters and leaves the rest null.
	 */
	public RowItem() {
	}

	public String getDay() {
		return day;
	}

	public void setDay(String day) {
		this.day = day;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getIn() {
		return in;
	}

	public void setIn(String in) {
		this.in = in;
	}

	public String getOut() {
		return out;
	}

	public void setOut(String out) {
		this.out = out;
	}

	public String getHour() {
		return hour;
	}

	public void setHour(String hour) {
		this.hour = hour;
	}

	public String getCustormer() {
		return custormer;
	}

	public void setCustormer(String custormer) {
		this.custormer = custormer;
	}

	public String getService() {
		return service;
	}

	public void setService(String service) {
		this.service = service;
	}

	public String getTotalservice() {
		return totalservice;
	}

	public void setTotalservice(String totalservice) {
		this.totalservice = totalservice;
	}

	public String getServiceTime() {
		return serviceTime;
	}

	public void setServiceTime(String serviceTime) {
		this.serviceTime = serviceTime;
	}
}
