/*
 * Holds one customer card transaction record and moves it between Android components as a Parcel.
 * The record covers names, card and merchant identifiers, amount, points, reference numbers and
 * date. The getters and setters only store and return fields. writeToParcel and readFromParcel
 * must walk the same eighteen fields in the same order, because a Parcel is read back by position
 * and carries no field names. FlexReportResponse carries a list of these records and rebuilds them
 * through the CREATOR below.
 */
package com.DORSAZA.ucharge.addin.tender.giftcard;

import android.os.Parcel;
import android.os.Parcelable;

public class FlexCustomerTrans implements Parcelable {
	
	private String customerLastName;
	private String customerFirstName;
	private String cardNumber;
	private String corporateNumber;
	private String branchNumber;
	private String corporateName;
	private String branchName;
	private String terminalId;
	private float amount;
	private int point;
	private String transactionType;
	private String approveNo;
	private String refNo;
	private String invNumber;
	private String empId;
	private boolean swiped;
	private String transDate;
	private int customerTransId;
	
	/**
	 * Leaves every field at its Java default: null strings, zero amount, points and id, and swiped
	 * false.
	 */
	public FlexCustomerTrans() {
		
	}
	
	/**
	 * CREATOR calls this to fill all fields from the parcel's current read position, so the parcel
	 * must have been written by writeToParcel.
	 */
	public FlexCustomerTrans(Parcel in) {
		readFromParcel(in);
	}

	public String getCustomerLastName() {
		return customerLastName;
	}

	public void setCustomerLastName(String customerLastName) {
		this.customerLastName = customerLastName;
	}

	public String getCustomerFirstName() {
		return customerFirstName;
	}

	public void setCustomerFirstName(String customerFirstName) {
		this.customerFirstName = customerFirstName;
	}

	public String getCardNumber() {
		return cardNumber;
	}

	public void setCardNumber(String cardNumber) {
		this.cardNumber = cardNumber;
	}

	public String getCorporateNumber() {
		return corporateNumber;
	}

	public void setCorporateNumber(String corporateNumber) {
		this.corporateNumber = corporateNumber;
	}

	public String getBranchNumber() {
		return branchNumber;
	}

	public void setBranchNumber(String branchNumber) {
		this.branchNumber = branchNumber;
	}

	public String getCorporateName() {
		return corporateName;
	}

	public void setCorporateName(String corporateName) {
		this.corporateName = corporateName;
	}

	public String getBranchName() {
		return branchName;
	}

	public void setBranchName(String branchName) {
		this.branchName = branchName;
	}

	public String getTerminalId() {
		return terminalId;
	}

	public void setTerminalId(String terminalId) {
		this.terminalId = terminalId;
	}

	public int getPoint() {
		return point;
	}

	public void setPoint(int point) {
		this.point = point;
	}

	public float getAmount() {
		return amount;
	}

	public void setAmount(float amount) {
		this.amount = amount;
	}

	public String getApproveNo() {
		return approveNo;
	}

	public void setApproveNo(String approveNo) {
		this.approveNo = approveNo;
	}

	public String getTransactionType() {
		return transactionType;
	}

	public void setTransactionType(String transactionType) {
		this.transactionType = transactionType;
	}

	public String getInvNumber() {
		return invNumber;
	}

	public void setInvNumber(String invNumber) {
		this.invNumber = invNumber;
	}

	public boolean isSwiped() {
		return swiped;
	}

	public void setSwiped(boolean swiped) {
		this.swiped = swiped;
	}

	public String getEmpId() {
		return empId;
	}

	public void setEmpId(String empId) {
		this.empId = empId;
	}

	public String getTransDate() {
		return transDate;
	}

	public void setTransDate(String transDate) {
		this.transDate = transDate;
	}

	public int getCustomerTransId() {
		return customerTransId;
	}

	public void setCustomerTransId(int customerTransId) {
		this.customerTransId = customerTransId;
	}

	public String getRefNo() {
		return refNo;
	}

	public void setRefNo(String refNo) {
		this.refNo = refNo;
	}

	/**
	 * Returns 0 because no field holds a file descriptor or other special object.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The order here is the wire layout: eight strings, a float, an int, five strings, a byte, a
	 * string, an int. readFromParcel must match it exactly, so a new field has to go in at the
	 * same position in both methods.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(customerLastName);
		dest.writeString(customerFirstName);
		dest.writeString(cardNumber);
		dest.writeString(corporateNumber);
		dest.writeString(branchNumber);
		dest.writeString(corporateName);
		dest.writeString(branchName);
		dest.writeString(terminalId);
		dest.writeFloat(amount);
		dest.writeInt(point);
		dest.writeString(transactionType);
		dest.writeString(approveNo);
		dest.writeString(refNo);
		dest.writeString(invNumber);
		dest.writeString(empId);
		// The flag is stored as a single byte, 1 for true and 0 for false.
		dest.writeByte((byte) (swiped ? 1 : 0));
		dest.writeString(transDate);
		dest.writeInt(customerTransId);
	}
	
	/**
	 * Overwrites every field, so it can also refill an existing instance. A parcel written in any
	 * other layout would shift every field after the first mismatch.
	 */
	public void readFromParcel(Parcel in) {
		customerLastName = in.readString();
		customerFirstName = in.readString();
		cardNumber = in.readString();
		corporateNumber = in.readString();
		branchNumber = in.readString();
		corporateName = in.readString();
		branchName = in.readString();
		terminalId = in.readString();
		amount = in.readFloat();
		point = in.readInt();
		transactionType = in.readString();
		approveNo = in.readString();
		refNo = in.readString();
		invNumber = in.readString();
		empId = in.readString();
		// Only a byte equal to 1 restores true; 0 or any other value gives false.
		swiped = in.readByte() == 1;
		transDate = in.readString();
		customerTransId = in.readInt();
	}
	
	/**
	 * Android looks up this static field named CREATOR to rebuild instances. newArray returns an
	 * array of the requested size with every slot null.
	 */
	public static final Parcelable.Creator<FlexCustomerTrans> CREATOR = new Parcelable.Creator<FlexCustomerTrans>() {
		public FlexCustomerTrans createFromParcel(Parcel in) {
			return new FlexCustomerTrans(in);
		}

		public FlexCustomerTrans[] newArray(int size) {
			return new FlexCustomerTrans[size];
		}
	};
}
