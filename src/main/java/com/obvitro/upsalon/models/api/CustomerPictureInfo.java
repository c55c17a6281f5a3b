/*
 * Pairs a customer code with a picture file name and the picture content as a Base64 string.
 */
package com.obvitro.upsalon.models.api;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class CustomerPictureInfo {

    private String CustomerCode;

    private String CustomerPictureFileName;

    /**
     * Holds the whole encoded image in memory as text; no decoding or validation happens here.
     */
    private String CustomerPictureBase64String;

    public String getCustomerCode() {
        return CustomerCode;
    }

    public void setCustomerCode(String customerCode) {
        CustomerCode = customerCode;
    }

    public String getCustomerPictureFileName() {
        return CustomerPictureFileName;
    }

    public void setCustomerPictureFileName(String customerPictureFileName) {
        CustomerPictureFileName = customerPictureFileName;
    }

    public String getCustomerPictureBase64String() {
        return CustomerPictureBase64String;
    }

    public void setCustomerPictureBase64String(String customerPictureBase64String) {
        CustomerPictureBase64String = customerPictureBase64String;
    }

    @Override
    public String toString() {
        // Reflective output includes the full Base64 text, so printing this object can produce a
        // very long string.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }
}
