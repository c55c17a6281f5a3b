/*
 * Five Double figures for the balance-difference section of the cashier report, each starting at
 * 0.0 so an unfilled section reads as zero rather than null. Nothing here computes a difference or
 * a total; _F_total and the three per-kind values hold only what callers store, and the setters
 * accept null.
 */
package com.obvitro.upsalon.models.report;

public class CashierOutReportByBalanceDifference {
    private Double _F_balanceDifference = 0.0;
    private Double _Fa_cashDifference = 0.0;
    private Double _Fb_checkDifference = 0.0;
    private Double _Fc_cardDifference = 0.0;
    /**
     * Not derived from the fields above; it changes only through set_F_total.
     */
    private Double _F_total = 0.0;

    public Double get_F_balanceDifference() {
        return _F_balanceDifference;
    }

    public void set_F_balanceDifference(Double _F_balanceDifference) {
        this._F_balanceDifference = _F_balanceDifference;
    }

    public Double get_Fa_cashDifference() {
        return _Fa_cashDifference;
    }

    public void set_Fa_cashDifference(Double _Fa_cashDifference) {
        this._Fa_cashDifference = _Fa_cashDifference;
    }

    public Double get_Fb_checkDifference() {
        return _Fb_checkDifference;
    }

    public void set_Fb_checkDifference(Double _Fb_checkDifference) {
        this._Fb_checkDifference = _Fb_checkDifference;
    }

    public Double get_Fc_cardDifference() {
        return _Fc_cardDifference;
    }

    public void set_Fc_cardDifference(Double _Fc_cardDifference) {
        this._Fc_cardDifference = _Fc_cardDifference;
    }

    public Double get_F_total() {
        return _F_total;
    }

    public void set_F_total(Double _F_total) {
        this._F_total = _F_total;
    }
}
