/*
 * Container that groups the parts of one cashier report. It holds the cashier name, a POS text
 * field, sign-in and sign-out times, and one object for each section: begin balance, other
 * activity, payment section, actual balance and balance difference, plus a list of cashier info
 * rows. It computes nothing itself. Whoever builds the report fills each part through its setter,
 * and readers pull the parts back out.
 */
package com.obvitro.upsalon.models.report;

import java.util.Date;
import java.util.List;

/**
 * There is no constructor and no initializer, so every field, the info list included, is null
 * until set. Unlike CashierOutReportByActualBalance, no empty list is created up front, so callers
 * must set the list before adding to it. toString is not overridden, so printing a report shows
 * only the class name and hash code.
 */
public class CashierOutReport {
    private String cashierName;
    private String posIDnTray;
    /**
     * Both dates are stored and returned by reference, and nothing checks that sign-in comes
     * before sign-out.
     */
    private Date signInTime,signOutTime;
    private CashierOutReportByBeginBalance cashierOutReportByBeginBalance;
    private CashierOutReportByActualBalance cashierOutReportByActualBalance;
    private CashierOutReportByBalanceDifference cashierOutReportByBalanceDifference;
    /**
     * The setter keeps the caller's list object, so later changes to that list show up in this
     * report.
     */
    private List<CashierOutReportByCashiersInfo> cashierOutReportByCashiersInfoList;
    private CashierOutReportByOtherActivity cashierOutReportByOtherActivity;
    private CashierOutReportByPaymentSection cashierOutReportByPaymentSection;

    public CashierOutReportByPaymentSection getCashierOutReportByPaymentSection() {
        return cashierOutReportByPaymentSection;
    }

    public void setCashierOutReportByPaymentSection(CashierOutReportByPaymentSection cashierOutReportByPaymentSection) {
        this.cashierOutReportByPaymentSection = cashierOutReportByPaymentSection;
    }

    public CashierOutReportByOtherActivity getCashierOutReportByOtherActivity() {
        return cashierOutReportByOtherActivity;
    }

    public void setCashierOutReportByOtherActivity(CashierOutReportByOtherActivity cashierOutReportByOtherActivity) {
        this.cashierOutReportByOtherActivity = cashierOutReportByOtherActivity;
    }

    public CashierOutReportByBeginBalance getCashierOutReportByBeginBalance() {
        return cashierOutReportByBeginBalance;
    }

    public void setCashierOutReportByBeginBalance(CashierOutReportByBeginBalance cashierOutReportByBeginBalance) {
        this.cashierOutReportByBeginBalance = cashierOutReportByBeginBalance;
    }

    public CashierOutReportByActualBalance getCashierOutReportByActualBalance() {
        return cashierOutReportByActualBalance;
    }

    public void setCashierOutReportByActualBalance(CashierOutReportByActualBalance cashierOutReportByActualBalance) {
        this.cashierOutReportByActualBalance = cashierOutReportByActualBalance;
    }

    public CashierOutReportByBalanceDifference getCashierOutReportByBalanceDifference() {
        return cashierOutReportByBalanceDifference;
    }

    public void setCashierOutReportByBalanceDifference(CashierOutReportByBalanceDifference cashierOutReportByBalanceDifference) {
        this.cashierOutReportByBalanceDifference = cashierOutReportByBalanceDifference;
    }

    public List<CashierOutReportByCashiersInfo> getCashierOutReportByCashiersInfoList() {
        return cashierOutReportByCashiersInfoList;
    }

    public void setCashierOutReportByCashiersInfoList(List<CashierOutReportByCashiersInfo> cashierOutReportByCashiersInfoList) {
        this.cashierOutReportByCashiersInfoList = cashierOutReportByCashiersInfoList;
    }

    public String getCashierName() {
        return cashierName;
    }

    public void setCashierName(String cashierName) {
        this.cashierName = cashierName;
    }

    public String getPosIDnTray() {
        return posIDnTray;
    }

    public void setPosIDnTray(String posIDnTray) {
        this.posIDnTray = posIDnTray;
    }

    public Date getSignInTime() {
        return signInTime;
    }

    public void setSignInTime(Date signInTime) {
        this.signInTime = signInTime;
    }

    public Date getSignOutTime() {
        return signOutTime;
    }

    public void setSignOutTime(Date signOutTime) {
        this.signOutTime = signOutTime;
    }
}
