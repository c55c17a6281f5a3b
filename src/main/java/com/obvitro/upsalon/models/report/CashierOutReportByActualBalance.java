/*
 * Holds the figures of the actual-balance section of the cashier report as boxed Doubles that
 * start at 0.0, plus a list of CashUnitRow entries; nothing is summed here, so _E_total only
 * reflects what a caller sets.
 */
package com.obvitro.upsalon.models.report;

import java.util.ArrayList;
import java.util.List;

public class CashierOutReportByActualBalance {
    private Double _E_actualAmountInRegister = 0.0;
    private Double _Ea_totalCash = 0.0;
    private Double _Eb_totalCheck = 0.0;
    private Double _Ec_totalCard = 0.0;
    private Double _E_total = 0.0;
    private List<CashUnitRow> cashUnitRowList ;
    /**
     * Creates the empty list so addCashierOutUnitRow works on a new instance; if
     * setCashierOutUnitRowList is later given null, the next add throws NullPointerException.
     */
    public CashierOutReportByActualBalance(){
        cashUnitRowList = new ArrayList<>();
    }

    public Double get_E_actualAmountInRegister() {
        return _E_actualAmountInRegister;
    }

    public void set_E_actualAmountInRegister(Double _E_actualAmountInRegister) {
        this._E_actualAmountInRegister = _E_actualAmountInRegister;
    }

    public Double get_Ea_totalCash() {
        return _Ea_totalCash;
    }

    public void set_Ea_totalCash(Double _Ea_totalCash) {
        this._Ea_totalCash = _Ea_totalCash;
    }

    public Double get_Eb_totalCheck() {
        return _Eb_totalCheck;
    }

    public void set_Eb_totalCheck(Double _Eb_totalCheck) {
        this._Eb_totalCheck = _Eb_totalCheck;
    }

    public Double get_Ec_totalCard() {
        return _Ec_totalCard;
    }

    public void set_Ec_totalCard(Double _Ec_totalCard) {
        this._Ec_totalCard = _Ec_totalCard;
    }

    /**
     * The accessors say cashierOutUnitRowList while the field is cashUnitRowList, so bean-based
     * tools see the property under the accessor name; the list itself is returned, not a copy.
     */
    public List<CashUnitRow> getCashierOutUnitRowList() {
        return cashUnitRowList;
    }

    public void setCashierOutUnitRowList(List<CashUnitRow> cashUnitRowList) {
        this.cashUnitRowList = cashUnitRowList;
    }

    public void addCashierOutUnitRow(CashUnitRow cashUnitRow){
        this.cashUnitRowList.add(cashUnitRow);
    }

    public Double get_E_total() {
        return _E_total;
    }

    public void set_E_total(Double _E_total) {
        this._E_total = _E_total;
    }
}
