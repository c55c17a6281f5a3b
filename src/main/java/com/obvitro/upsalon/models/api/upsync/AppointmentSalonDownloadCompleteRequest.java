/*
 * Carries a store code, a POS id and a list of index pairs as one request body. Fields are set and
 * read directly with no defaults or validation, so all three start as null until assigned.
 */
package com.obvitro.upsalon.models.api.upsync;

import java.util.List;

public class AppointmentSalonDownloadCompleteRequest {
    private String StoreCode;
    private String PosID;
    private List<AppointmentSalonDownloadCompleteInfo> AppointmentList;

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

    public List<AppointmentSalonDownloadCompleteInfo> getAppointmentList() {
        return AppointmentList;
    }

    public void setAppointmentList(List<AppointmentSalonDownloadCompleteInfo> appointmentList) {
        AppointmentList = appointmentList;
    }
}
