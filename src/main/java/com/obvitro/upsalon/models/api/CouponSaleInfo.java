/*
 * One coupon use line: the coupon number, a check number, how many uses to record and the employee
 * code; CouponSaleRequest carries one of these and CouponSaleListRequest a list of them.
 */
package com.obvitro.upsalon.models.api;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class CouponSaleInfo	 {

    private String CouponNo ;

    private String CheckNo;

    /**
     * Primitive int, so an unset count reads as 0 rather than null.
     */
    private int UseCount;

    private String EmployeeCode;

    public String getCouponNo() {
        return CouponNo;
    }

    public void setCouponNo(String couponNo) {
        CouponNo = couponNo;
    }

    public String getCheckNo() {
        return CheckNo;
    }

    public void setCheckNo(String checkNo) {
        CheckNo = checkNo;
    }

    public int getUseCount() {
        return UseCount;
    }

    public void setUseCount(int useCount) {
        UseCount = useCount;
    }

    public String getEmployeeCode() {
        return EmployeeCode;
    }

    public void setEmployeeCode(String employeeCode) {
        EmployeeCode = employeeCode;
    }

    @Override
    public String toString() {
        // Reflection prints every field name and value on its own line.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }
}
