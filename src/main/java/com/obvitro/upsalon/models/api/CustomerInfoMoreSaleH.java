/*
 * One sale header in a customer's history: store code, HDate, HNo, summary and note text, a sale
 * date and the list of CustomerInfoMoreSaleD lines that belong to it. Accessors are declared
 * setter first, and each reads or writes its field through this.
 */
package com.obvitro.upsalon.models.api;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class CustomerInfoMoreSaleH {

    private String StoreCode;

    /**
     * Kept as a String beside the separate SaleDate of type Date; nothing here keeps the two in
     * step.
     */
    private String HDate;

    private String HNo;

    private String SaleSummary;

    private String SaleNote;

    private Date SaleDate;

    /**
     * Null until set; the getter hands back the stored list itself.
     */
    private List<CustomerInfoMoreSaleD> SaleDList;

    public void setStoreCode(String storeCode){
        this.StoreCode = storeCode;
    }

    public String getStoreCode(){
        return this.StoreCode;
    }

    public void setHDate(String hDate){
        this.HDate = hDate;
    }

    public String getHDate(){
        return this.HDate;
    }

    public void setHNo(String hNo){
        this.HNo = hNo;
    }

    public String getHNo(){
        return this.HNo;
    }

    public void setSaleSummary(String saleSummary){
        this.SaleSummary = saleSummary;
    }

    public String getSaleSummary(){
        return this.SaleSummary;
    }

    public void setSaleNote(String saleNote){
        this.SaleNote = saleNote;
    }

    public String getSaleNote(){
        return this.SaleNote;
    }

    public void setSaleDate(Date saleDate){
        this.SaleDate = saleDate;
    }

    public Date getSaleDate(){
        return this.SaleDate;
    }

    public void setSaleDList(List<CustomerInfoMoreSaleD> saleDList){
        this.SaleDList = saleDList;
    }

    public List<CustomerInfoMoreSaleD> getSaleDList(){
        return this.SaleDList;
    }

    @Override
    public String toString() {
        // Nested detail lines appear through their own toString inside this output.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }
}
