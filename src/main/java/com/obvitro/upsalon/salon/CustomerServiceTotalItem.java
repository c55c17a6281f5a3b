/*
 * Plain data holder for one service total row: code, service time, color name, display name and
 * count come from the constructor, while open-item name and price, service start time and tab code
 * are set afterwards through public fields or their getters and setters.
 */
package com.obvitro.upsalon.salon;

import java.util.Date;

public class CustomerServiceTotalItem {

    public CustomerServiceTotalItem(String code, int serviceTime, String colorName, String name, int count) {
        this.code = code;
        this.serviceTime = serviceTime;
        this.name = name;
        this.count = count;
        this.colorName = colorName;

    }

    public String code;

    public int serviceTime;


    public String name;


    public int count;
    public String colorName;
    public String OpenItemName;

    public String getOpenItemName() {
        return OpenItemName;
    }

    public void setOpenItemName(String openItemName) {
        OpenItemName = openItemName;
    }

    /**
     * Boxed Double, so it stays null until setOpenItemPrice is called.
     */
    public Double OpenItemPrice;

    public Double getOpenItemPrice() {
        return OpenItemPrice;
    }

    public void setOpenItemPrice(Double openItemPrice) {
        OpenItemPrice = openItemPrice;
    }

    public Date ServiceStartTime;

    public Date getServiceStartTime() {
        return ServiceStartTime;
    }

    public void setServiceStartTime(Date serviceStartTime) {
        ServiceStartTime = serviceStartTime;
    }

    public String TabCode;

    public String getTabCode() {
        return TabCode;
    }

    public void setTabCode(String tabCode) {
        TabCode = tabCode;
    }
}
