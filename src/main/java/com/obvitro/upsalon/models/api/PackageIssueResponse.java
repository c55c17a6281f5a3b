/*
 * Holds a package call result: code, message, one package, a package list, and gift card and point
 * card transaction details, any of which may be null.
 */
package com.obvitro.upsalon.models.api;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Answer of the package issue, charge, sale, refund, add and disposal calls.
 */
public class PackageIssueResponse {

    /**
     * Primitive int, so an unset code reads 0.
     */
    private int ResponseCode;
    private String Message;
    /**
     * Kept apart from PackageList: the single package is not added to the list, and the list may
     * or may not hold it.
     */
    private PackageSimple Package;
    private List<PackageSimple> PackageList;
    /**
     * Gift card and point card details are separate fields, and a reply may fill either, both or
     * neither.
     */
    private GiftCardTransactionResponseInfo GiftCard;
    private PointCardTransactionResponseInfo PointCard;

    public int getResponseCode() {
        return ResponseCode;
    }

    public void setResponseCode(int responseCode) {
        ResponseCode = responseCode;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public PackageSimple getPackage() {
        return Package;
    }

    public void setPackage(PackageSimple aPackage) {
        Package = aPackage;
    }

    /**
     * Returns the stored list itself, so edits to it change this response.
     */
    public List<PackageSimple> getPackageList() {
        return PackageList;
    }

    public void setPackageList(List<PackageSimple> packageList) {
        PackageList = packageList;
    }

    public GiftCardTransactionResponseInfo getGiftCard() {
        return GiftCard;
    }

    public void setGiftCard(GiftCardTransactionResponseInfo giftCard) {
        GiftCard = giftCard;
    }

    public PointCardTransactionResponseInfo getPointCard() {
        return PointCard;
    }

    public void setPointCard(PointCardTransactionResponseInfo pointCard) {
        PointCard = pointCard;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }
}
