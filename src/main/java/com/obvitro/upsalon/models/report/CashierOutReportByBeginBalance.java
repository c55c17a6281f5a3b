/*
 * Nine Double figures for the beginning-balance section of the cashier report, grouped by their C,
 * D and Dd prefixes. Each starts at 0.0 so an unfilled section reads as zero rather than null, and
 * each setter stores its argument as given, null included.
 */
package com.obvitro.upsalon.models.report;

public class CashierOutReportByBeginBalance {
    private Double _C_beginningBalance = 0.0;
    /**
     * Stored on its own; no code here derives it from the cash, check or card fields.
     */
    private Double _D_EstimatedAmountInRegister = 0.0;
    private Double _Da_cash = 0.0;
    private Double _Db_check = 0.0;
    private Double _Dc_card = 0.0;
    private Double _Dd1_cash = 0.0;
    private Double _Dd2_check = 0.0;
    private Double _Dd3_card = 0.0;
    /**
     * Like the other totals in the report sections, this is a plain stored value that is not
     * recomputed when other fields change, so updating one of them leaves it unchanged until it is
     * set again.
     */
    private Double _D_total = 0.0;

    public Double get_C_beginningBalance() {
        return _C_beginningBalance;
    }

    public void set_C_beginningBalance(Double _C_beginningBalance) {
        this._C_beginningBalance = _C_beginningBalance;
    }

    public Double get_D_EstimatedAmountInRegister() {
        return _D_EstimatedAmountInRegister;
    }

    public void set_D_EstimatedAmountInRegister(Double _D_EstimatedAmountInRegister) {
        this._D_EstimatedAmountInRegister = _D_EstimatedAmountInRegister;
    }

    public Double get_Da_cash() {
        return _Da_cash;
    }

    public void set_Da_cash(Double _Da_cash) {
        this._Da_cash = _Da_cash;
    }

    public Double get_Db_check() {
        return _Db_check;
    }

    public void set_Db_check(Double _Db_check) {
        this._Db_check = _Db_check;
    }

    public Double get_Dc_card() {
        return _Dc_card;
    }

    public void set_Dc_card(Double _Dc_card) {
        this._Dc_card = _Dc_card;
    }

    public Double get_Dd1_cash() {
        return _Dd1_cash;
    }

    public void set_Dd1_cash(Double _Dd1_cash) {
        this._Dd1_cash = _Dd1_cash;
    }

    public Double get_Dd2_check() {
        return _Dd2_check;
    }

    public void set_Dd2_check(Double _Dd2_check) {
        this._Dd2_check = _Dd2_check;
    }

    public Double get_Dd3_card() {
        return _Dd3_card;
    }

    public void set_Dd3_card(Double _Dd3_card) {
        this._Dd3_card = _Dd3_card;
    }

    public Double get_D_total() {
        return _D_total;
    }

    public void set_D_total(Double _D_total) {
        this._D_total = _D_total;
    }
}
