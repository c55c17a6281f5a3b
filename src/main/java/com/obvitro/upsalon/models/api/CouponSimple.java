/*
 * Flat description of one coupon as returned in a search: status and type codes, validity dates,
 * usage counts, owner, discount settings and target store and item scope. It extends
 * BaseCouponSimple, which adds nothing, and every value is set and read independently through
 * plain accessors, with no checks or derived fields. Only IssueDate has a starting value.
 */
package com.obvitro.upsalon.models.api;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class CouponSimple extends BaseCouponSimple {


    /**
     * Status, Type, DiscountType, TargetStore and TargetItem are raw int codes, not enums, and
     * default to 0.
     */
    private int Status;

    private int Type;

    /**
     * The Date getters and setters pass the same instance in and out, so mutating a returned Date
     * mutates this coupon.
     */
    private Date StartDate;

    private Date EndDate;

    private int TotalCount;

    private int UseCount;

    /**
     * Balance is stored, not computed: setting TotalCount or UseCount leaves it unchanged, so it
     * keeps whatever value was last set.
     */
    private int Balance;

    private String CustomerCode;

    private String CustomerName;

    private String CouponNo;

    /**
     * Boolean field read by isDuplicate() and written by setDuplicate(), so JavaBeans naming
     * exposes the property as duplicate.
     */
    private boolean isDuplicate;

    /**
     * Separate from UseCount; nothing in this class relates the two values.
     */
    private int reqUseCount;

    private String DiscountCode;

    private int DiscountType;

    /**
     * Boxed Double, so unlike the int fields it is null until set, and unboxing it unchecked
     * throws NullPointerException.
     */
    private Double DiscountValue;

    private int TargetStore;

    private int TargetItem;

    private List<KeyValue> TargetItemCodeList;

    private String Note;

    /**
     * Initialised to the moment the object is constructed, so an IssueDate never set explicitly
     * holds that time rather than null.
     */
    private Date IssueDate = new Date();


    public String getCouponNo() {
        return CouponNo;
    }

    public void setCouponNo(String couponNo) {
        CouponNo = couponNo;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public int getType() {
        return Type;
    }

    public void setType(int type) {
        Type = type;
    }

    public Date getStartDate() {
        return StartDate;
    }

    public void setStartDate(Date startDate) {
        StartDate = startDate;
    }

    public Date getEndDate() {
        return EndDate;
    }

    public void setEndDate(Date endDate) {
        EndDate = endDate;
    }

    public int getTotalCount() {
        return TotalCount;
    }

    public void setTotalCount(int totalCount) {
        TotalCount = totalCount;
    }

    public int getUseCount() {
        return UseCount;
    }

    public void setUseCount(int useCount) {
        UseCount = useCount;
    }

    public int getBalance() {
        return Balance;
    }

    public void setBalance(int balance) {
        Balance = balance;
    }

    public String getCustomerCode() {
        return CustomerCode;
    }

    public void setCustomerCode(String customerCode) {
        CustomerCode = customerCode;
    }

    public String getCustomerName() {
        return CustomerName;
    }

    public void setCustomerName(String customerName) {
        CustomerName = customerName;
    }

    public boolean isDuplicate() {
        return isDuplicate;
    }

    public void setDuplicate(boolean duplicate) {
        isDuplicate = duplicate;
    }

    public String getDiscountCode() {
        return DiscountCode;
    }

    public void setDiscountCode(String discountCode) {
        DiscountCode = discountCode;
    }

    public int getDiscountType() {
        return DiscountType;
    }

    public void setDiscountType(int discountType) {
        DiscountType = discountType;
    }

    public Double getDiscountValue() {
        return DiscountValue;
    }

    public void setDiscountValue(Double discountValue) {
        DiscountValue = discountValue;
    }

    public int getTargetStore() {
        return TargetStore;
    }

    public void setTargetStore(int targetStore) {
        TargetStore = targetStore;
    }

    public int getTargetItem() {
        return TargetItem;
    }

    public void setTargetItem(int targetItem) {
        TargetItem = targetItem;
    }

    public String getNote() {
        return Note;
    }

    public void setNote(String note) {
        Note = note;
    }

    public List<KeyValue> getTargetItemCodeList() {
        return TargetItemCodeList;
    }

    public void setTargetItemCodeList(List<KeyValue> targetItemCodeList) {
        TargetItemCodeList = targetItemCodeList;
    }

    public Date getIssueDate() {
        return IssueDate;
    }

    public void setIssueDate(Date issueDate) {
        IssueDate = issueDate;
    }

    public int getReqUseCount() {
        return reqUseCount;
    }

    public void setReqUseCount(int reqUseCount) {
        this.reqUseCount = reqUseCount;
    }

    @Override
    public String toString() {
        // Reflection also covers the fields of BaseCouponSimple, though it declares none.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

}
