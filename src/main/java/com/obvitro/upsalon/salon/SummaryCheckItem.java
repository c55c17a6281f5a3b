/*
 * Plain holder for one check-list row, tagged by type as an order or a sale. Amounts and times are
 * kept as display strings, and both flags start false.
 */
package com.obvitro.upsalon.salon;

public class SummaryCheckItem {
    /**
     * The two kinds of entry a check row can show.
     */
    public enum CheckType {
        ORDER,
        SALE,
    }
    public CheckType type;

    public String _id;
    public String TabCode;
    public String customerName;
    public String customerPhone;
    public String CustomerCode;
    public String employeeName;
    public String services;
    public String amount;
    public String checkInTime;
    public String elapsedTime;
    public String Salenum;
    public String BusiSection;
    public String Hno;
    public String Hdate;
    public boolean staffBankFlag = false;
    public boolean orderACFlag = false;
    public String saleEmpCode;

}
