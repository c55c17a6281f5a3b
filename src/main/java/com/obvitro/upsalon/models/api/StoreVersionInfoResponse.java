/*
 * Carries version information for one software type: master and sub version, a description and a
 * file name. It has no logic beyond getters, setters and a reflective toString.
 */
package com.obvitro.upsalon.models.api;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class StoreVersionInfoResponse {

    /**
     * These fields are public, so direct field access and the getters and setters below read and
     * write the same values. Field names and accessor names differ, which matters to any mapper
     * that binds by field rather than by property.
     */
    public String SOFTWARE_TYPE;
    public String MASTER_VERSION;
    public String SUB_VERSION;
    public String VERSION_DESCRIPTION;
    public String FILE_NAME;

    public String getSoftwareType() {
        return SOFTWARE_TYPE;
    }

    public void setSoftwareType(String softwareType) {
        SOFTWARE_TYPE = softwareType;
    }

    public String getMasterVersion() {
        return MASTER_VERSION;
    }

    public void setMasterVersion(String masterVersion) {
        MASTER_VERSION = masterVersion;
    }

    public String getSubVersion() {
        return SUB_VERSION;
    }

    public void setSubVersion(String subVersion) {
        SUB_VERSION = subVersion;
    }

    public String getVersionDescription() {
        return VERSION_DESCRIPTION;
    }

    public void setVersionDescription(String versionDescription) {
        VERSION_DESCRIPTION = versionDescription;
    }

    public String getFileName() {
        return FILE_NAME;
    }

    public void setFileName(String fileName) {
        FILE_NAME = fileName;
    }

    /**
     * Builds the text by reflection over the public fields above, one per line.
     */
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }
}
