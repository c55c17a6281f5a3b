/*
 * Batches a results list with a store code, a POS id and a timestamp into one request body. Every
 * field except the timestamp starts as null until set.
 */
package com.obvitro.upsalon.models.api.upsync;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class PosExecQueryResultRequest {

    private java.util.Date Date;
    private String StoreCode;
    private String PosID;
    private List<PosExecQueryResult> Results;

    public PosExecQueryResultRequest() {
        // Stamps the creation time by default. setDate can replace it with any value, including
        // null.
        Date = new Date();
    }

    public String getStoreCode() {
        return StoreCode;
    }

    public void setStoreCode(String storeCode) {
        StoreCode = storeCode;
    }

    public String getPosID() {
        return PosID;
    }

    public void setPosID(String posID) {
        PosID = posID;
    }

    public List<PosExecQueryResult> getResults() {
        return Results;
    }

    public void setResults(List<PosExecQueryResult> results) {
        Results = results;
    }

    public java.util.Date getDate() {
        return Date;
    }

    public void setDate(java.util.Date date) {
        Date = date;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }
}
