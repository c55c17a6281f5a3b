/*
 * Thirteen Double figures for the other-activity section of the cashier report. They cover cash in
 * and cash out, house-account payments by cash, check and card, and refunds by cash, card and gift
 * card. They also include three per-kind sums under the Ba, Bb and Bc prefixes and two overall
 * values. Every field starts at 0.0, so a section that nothing filled reads as zeros rather than
 * null. The class only stores values; no sum or total is computed from the others.
 */
package com.obvitro.upsalon.models.report;

public class CashierOutReportByOtherActivity {
    private Double _B_otherActivity = 0.0;
    /**
     * Cash in and cash out are separate fields, and nothing here fixes their sign, so whether an
     * outflow is stored as positive or negative is up to the code that fills the report.
     */
    private Double _B_cashInSum = 0.0;
    private Double _B_cashOutSum = 0.0;
    private Double _B_houseAccountCashSum = 0.0;
    private Double _B_houseAccountCheckSum = 0.0;
    private Double _B_houseAccountCardSum = 0.0;
    private Double _B_refundCashSum = 0.0;
    private Double _B_refundCardSum = 0.0;
    private Double _B_refundFlexGiftCardSum = 0.0;
    private Double _Ba_cashSum = 0.0;
    private Double _Bb_checkSum = 0.0;
    private Double _Bc_cardSum = 0.0;
    /**
     * Not recomputed when any of the sums above change; it holds only the last value passed to
     * set_B_total.
     */
    private Double _B_total = 0.0;

    /**
     * _B_otherActivity and _B_total are separate fields with no link in this class, so setting one
     * leaves the other untouched.
     */
    public Double get_B_otherActivity() {
        return _B_otherActivity;
    }

    public void set_B_otherActivity(Double _B_otherActivity) {
        this._B_otherActivity = _B_otherActivity;
    }

    public Double get_B_cashInSum() {
        return _B_cashInSum;
    }

    public void set_B_cashInSum(Double _B_cashInSum) {
        this._B_cashInSum = _B_cashInSum;
    }

    public Double get_B_cashOutSum() {
        return _B_cashOutSum;
    }

    public void set_B_cashOutSum(Double _B_cashOutSum) {
        this._B_cashOutSum = _B_cashOutSum;
    }

    public Double get_B_houseAccountCashSum() {
        return _B_houseAccountCashSum;
    }

    public void set_B_houseAccountCashSum(Double _B_houseAccountCashSum) {
        this._B_houseAccountCashSum = _B_houseAccountCashSum;
    }

    public Double get_B_houseAccountCheckSum() {
        return _B_houseAccountCheckSum;
    }

    public void set_B_houseAccountCheckSum(Double _B_houseAccountCheckSum) {
        this._B_houseAccountCheckSum = _B_houseAccountCheckSum;
    }

    public Double get_B_houseAccountCardSum() {
        return _B_houseAccountCardSum;
    }

    public void set_B_houseAccountCardSum(Double _B_houseAccountCardSum) {
        this._B_houseAccountCardSum = _B_houseAccountCardSum;
    }

    public Double get_B_refundCashSum() {
        return _B_refundCashSum;
    }

    public void set_B_refundCashSum(Double _B_refundCashSum) {
        this._B_refundCashSum = _B_refundCashSum;
    }

    public Double get_B_refundCardSum() {
        return _B_refundCardSum;
    }

    public void set_B_refundCardSum(Double _B_refundCardSum) {
        this._B_refundCardSum = _B_refundCardSum;
    }

    public Double get_B_refundFlexGiftCardSum() {
        return _B_refundFlexGiftCardSum;
    }

    public void set_B_refundFlexGiftCardSum(Double _B_refundFlexGiftCardSum) {
        this._B_refundFlexGiftCardSum = _B_refundFlexGiftCardSum;
    }

    public Double get_Ba_cashSum() {
        return _Ba_cashSum;
    }

    public void set_Ba_cashSum(Double _Ba_cashSum) {
        this._Ba_cashSum = _Ba_cashSum;
    }

    public Double get_Bb_checkSum() {
        return _Bb_checkSum;
    }

    public void set_Bb_checkSum(Double _Bb_checkSum) {
        this._Bb_checkSum = _Bb_checkSum;
    }

    public Double get_Bc_cardSum() {
        return _Bc_cardSum;
    }

    public void set_Bc_cardSum(Double _Bc_cardSum) {
        this._Bc_cardSum = _Bc_cardSum;
    }

    public Double get_B_total() {
        return _B_total;
    }

    public void set_B_total(Double _B_total) {
        this._B_total = _B_total;
    }
}
