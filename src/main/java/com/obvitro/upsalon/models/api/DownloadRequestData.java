package com.obvitro.upsalon.models.api;

import java.util.Date;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Body of every /Download/PostSync* request: only rows changed after LastUpdate are sent back
 * (LAST_UPDATE on the wire, through WebAPIFieldNamingStrategy).
 */
public class DownloadRequestData {

    private Date LastUpdate;

    public Date getLastUpdate() {
        return LastUpdate;
    }

    public void setLastUpdate(Date lastUpdate) {
        LastUpdate = lastUpdate;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }
}
