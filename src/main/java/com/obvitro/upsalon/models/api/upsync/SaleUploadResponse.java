/*
 * Carries the outcome of an upload call as a success flag and a message, with toString for
 * logging.
 */
package com.obvitro.upsalon.models.api.upsync;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Answer of the upload calls (sales, time card, cash drawer log, cashier in/out).
 */
public class SaleUploadResponse {

    /**
     * As a primitive boolean it is false until it is set, so an answer that never sets it reads as
     * a failure.
     */
    private boolean Success;
    private String Message;

    public boolean isSuccess() {
        return Success;
    }

    public void setSuccess(boolean success) {
        Success = success;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    @Override
    public String toString() {
        // Prints both fields on separate lines.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }
}
