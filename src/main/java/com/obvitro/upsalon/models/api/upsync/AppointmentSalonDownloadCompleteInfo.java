/*
 * Holds two integer indexes, one cloud-side and one local, with plain getters and setters and no
 * checks on either value.
 */
package com.obvitro.upsalon.models.api.upsync;

public class AppointmentSalonDownloadCompleteInfo {
    private int CLOUD_IDX;
    private int LOCAL_IDX;

    public int getCLOUD_IDX() {
        return CLOUD_IDX;
    }

    public void setCLOUD_IDX(int CLOUD_IDX) {
        this.CLOUD_IDX = CLOUD_IDX;
    }

    public int getLOCAL_IDX() {
        return LOCAL_IDX;
    }

    public void setLOCAL_IDX(int LOCAL_IDX) {
        this.LOCAL_IDX = LOCAL_IDX;
    }
}
