/*
 * Holds one order lock record, the row type that OrderLockDao stores in ORDER_LOCK, as plain
 * fields with getters and setters. createId derives the text key from the order's date, number and
 * POS code, so those three fields must be set before it is called.
 */
package com.obvitro.upsalon.dao;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class OrderLock {
	/**
	 * Not-null value.
	 */

	private String _id;
	private String Hdate;
	private String Hno;
	private String PosCode;
	private String LockPosCode;
	private String EmpCode;

	public OrderLock() {
		
	}
	public OrderLock(String _id) {
		this._id = _id;
	}

	
	public OrderLock(String _id, String hdate, String hno, String posCode,
			String lockPosCode, String empCode) {
		super();
		this._id = _id;
		Hdate = hdate;
		Hno = hno;
		PosCode = posCode;
		LockPosCode = lockPosCode;
		EmpCode = empCode;
	}
	public  String get_id() {
		return _id;
	}

	public  void set_id(String _id) {  
		this._id = _id;
	}
	public String getHdate() {
		return Hdate;
	}
	public void setHdate(String hdate) {
		Hdate = hdate;
	}
	public String getHno() {
		return Hno;
	}
	public void setHno(String hno) {
		Hno = hno;
	}
	public String getPosCode() {
		return PosCode;
	}
	public void setPosCode(String posCode) {
		PosCode = posCode;
	}
	public String getLockPosCode() {
		return LockPosCode;
	}
	public void setLockPosCode(String lockPosCode) {
		LockPosCode = lockPosCode;
	}
	public String getEmpCode() {
		return EmpCode;
	}
	public void setEmpCode(String empCode) {
		EmpCode = empCode;
	}
	@Override
	public String toString() {
		return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
	}
	
	
	/**
	 * Joins Hdate, Hno and PosCode with underscores; for example, "A", "7" and "P1" give "A_7_P1".
	 * A null field appears in the key as the text "null".
	 */
	public void createId(){
		final String _id = getHdate()
						+"_"+getHno()
						+"_"+getPosCode();

		this.set_id(_id);
	}
	
	

	
	
}
