/*
 * Plain holder for one cashier line of the cashier-out report: the cashier name, a posIDnTray
 * text, and the sign-in and sign-out times.
 */
package com.obvitro.upsalon.models.report;

import java.util.Date;

/**
 * One cashier line of the cashier-out report.
 */
public class CashierOutReportByCashiersInfo {
    private String cashierName;
    /**
     * Taken as a single string; this class does not join or split its parts.
     */
    private String posIDnTray;
    private Date signInTime;
    /**
     * Stays null until set, for example for a cashier who has not signed out.
     */
    private Date signOutTime;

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
        // The Date reference is kept, not copied.
        this.signInTime = signInTime;
    }

    public Date getSignOutTime() {
        return signOutTime;
    }

    public void setSignOutTime(Date signOutTime) {
        this.signOutTime = signOutTime;
    }
}
