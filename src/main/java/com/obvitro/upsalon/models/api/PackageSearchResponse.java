/*
 * Holds the parsed answer of a package search: a response code and a message, plus package data as
 * a list and as one single package. Plain getters and setters only move references in and out, and
 * toString renders the whole object for logs.
 */
package com.obvitro.upsalon.models.api;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Answer of /Package/PackageSearch.
 */
public class PackageSearchResponse {

    private int ResponseCode;
    private String Message;
    /**
     * Both the list and the single package can be present on the same object; a field that was
     * never set stays null.
     */
    private List<PackageSimple> PackageList;
    private PackageSimple Package;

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

    public List<PackageSimple> getPackageList() {
        return PackageList;
    }

    public void setPackageList(List<PackageSimple> packageList) {
        PackageList = packageList;
    }

    public PackageSimple getPackage() {
        return Package;
    }

    public void setPackage(PackageSimple aPackage) {
        Package = aPackage;
    }

    @Override
    public String toString() {
        // Reflection picks up every declared field, so a field added later shows up in the log
        // text without changing this method.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }
}
