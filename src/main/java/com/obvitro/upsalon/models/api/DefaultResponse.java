/*
 * Generic success flag with an exception message and trace text, stored in upper-case fields
 * behind mixed-case accessors.
 */
package com.obvitro.upsalon.models.api;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class DefaultResponse {

    /**
     * Primitive boolean, so it reads false until setIsSuccess is called.
     */
    private boolean ISSUCCESS;

    private String EXCEPTIONMESSAGE;

    private String EXCEPTIONITRACE;


    public boolean getIsSuccess() {
        return this.ISSUCCESS;
    }

    /**
     * Takes a Boolean that is unboxed into the primitive field, so passing null throws
     * NullPointerException.
     */
    public void setIsSuccess(Boolean isSuccess) {
        this.ISSUCCESS = isSuccess;
    }

    public String getExceptionMessage() {
        return this.EXCEPTIONMESSAGE;
    }

    public void setExceptionMessage(String exceptionMessage) {
        this.EXCEPTIONMESSAGE = exceptionMessage;
    }

    public String getExceptionITrace() {
        return this.EXCEPTIONITRACE;
    }

    public void setExceptionITrace(String exceptionITrace) {
        this.EXCEPTIONITRACE = exceptionITrace;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }
}
