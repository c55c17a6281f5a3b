/*
 * Holds the reply to an appointment upload: a result code and message for the upload itself, a
 * separate code and message for the e-mail part, and the appointment as returned. Fields are only
 * set and read through accessors, and toString dumps every field reflectively over several lines.
 */
package com.obvitro.upsalon.models.api.upsync;

import com.obvitro.upsalon.models.api.SyncAPPOINTMENT_SALON;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class AppointmentSalonUploadResponse {
    private int ResponseCode;
    /**
     * This is kept apart from ResponseCode, so the upload result and the mail result can differ in
     * one reply.
     */
    private int ResponseCodeEMail;
    private String Message;
    private String MessageEMail;

    private SyncAPPOINTMENT_SALON APPOINTMENT_SALON;

    public int getResponseCode() {
        return ResponseCode;
    }

    public void setResponseCode(int responseCode) {
        ResponseCode = responseCode;
    }

    public int getResponseCodeEMail() {
        return ResponseCodeEMail;
    }

    public void setResponseCodeEMail(int responseCodeEMail) {
        ResponseCodeEMail = responseCodeEMail;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getMessageEMail() {
        return MessageEMail;
    }

    public void setMessageEMail(String messageEMail) {
        MessageEMail = messageEMail;
    }

    public SyncAPPOINTMENT_SALON getAPPOINTMENT_SALON() {
        return APPOINTMENT_SALON;
    }

    public void setAPPOINTMENT_SALON(SyncAPPOINTMENT_SALON APPOINTMENT_SALON) {
        this.APPOINTMENT_SALON = APPOINTMENT_SALON;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }
}
