/*
 * Holds one payment line: a count and an amount for a PaymentSection, tied to its parent by Hdate,
 * Hno and CashdrawSection. CashierBank loads lists of these through its Hdate and Hno. createId
 * builds the text key from four of the fields, so those four must be set first.
 */
package com.obvitro.upsalon.dao;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class CashierBankDetailPaymnt {

    private String _id;
    private String Hdate;
    private String Hno;
    private String CashdrawSection;
    private String PaymentSection;
    private Integer PaymentCnt;
    private Double PaymentTamt;
    private String Sd;

    public CashierBankDetailPaymnt() {
    }

    public CashierBankDetailPaymnt(String _id) {
        this._id = _id;
    }

    public CashierBankDetailPaymnt(String _id, String Hdate, String Hno, String CashdrawSection, String PaymentSection, Integer PaymentCnt, Double PaymentTamt, String Sd) {
        this._id = _id;
        this.Hdate = Hdate;
        this.Hno = Hno;
        this.CashdrawSection = CashdrawSection;
        this.PaymentSection = PaymentSection;
        this.PaymentCnt = PaymentCnt;
        this.PaymentTamt = PaymentTamt;
        this.Sd = Sd;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getHdate() {
        return Hdate;
    }

    public void setHdate(String Hdate) {
        this.Hdate = Hdate;
    }

    public String getHno() {
        return Hno;
    }

    public void setHno(String Hno) {
        this.Hno = Hno;
    }

    public String getCashdrawSection() {
        return CashdrawSection;
    }

    public void setCashdrawSection(String CashdrawSection) {
        this.CashdrawSection = CashdrawSection;
    }

    public String getPaymentSection() {
        return PaymentSection;
    }

    public void setPaymentSection(String PaymentSection) {
        this.PaymentSection = PaymentSection;
    }

    public Integer getPaymentCnt() {
        return PaymentCnt;
    }

    public void setPaymentCnt(Integer PaymentCnt) {
        this.PaymentCnt = PaymentCnt;
    }

    public Double getPaymentTamt() {
        return PaymentTamt;
    }

    public void setPaymentTamt(Double PaymentTamt) {
        this.PaymentTamt = PaymentTamt;
    }

    public String getSd() {
        return Sd;
    }

    public void setSd(String Sd) {
        this.Sd = Sd;
    }

    @Override
    public String toString() {
        // Prints every non-transient field on its own line, read by reflection.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

    /**
     * Hdate "H1", Hno "7", CashdrawSection "S2" and PaymentSection "P3" give "H1_7_S2_P3", so each
     * payment section gets one key within a section of a parent. A null part appears as the text
     * "null", and equal parts give equal keys.
     */
    public void createId() {
        String _id = (getHdate() + "_" + getHno() + "_" + getCashdrawSection() + "_" + getPaymentSection());
        this.set_id(_id);
    }
}
