/*
 * Five plain string fields with accessors, and no address format, length or presence is checked
 * here.
 */
package com.obvitro.upsalon.models.api;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * E-mail sent to the receiver of an issued gift card.
 */
public class GiftCardIssueSendEMailInfo {

    /**
     * Sender address and name are separate fields, as are the receiver's, and filling one does not
     * fill its partner.
     */
    private String FromEmail;
    private String FromName;
    private String ToEmail;
    private String ToName;
    /**
     * Stored as given, with no trimming or escaping.
     */
    private String EmailMessage;

    public String getFromEmail() {
        return FromEmail;
    }

    public void setFromEmail(String fromEmail) {
        FromEmail = fromEmail;
    }

    public String getFromName() {
        return FromName;
    }

    public void setFromName(String fromName) {
        FromName = fromName;
    }

    public String getToEmail() {
        return ToEmail;
    }

    public void setToEmail(String toEmail) {
        ToEmail = toEmail;
    }

    public String getToName() {
        return ToName;
    }

    public void setToName(String toName) {
        ToName = toName;
    }

    public String getEmailMessage() {
        return EmailMessage;
    }

    public void setEmailMessage(String emailMessage) {
        EmailMessage = emailMessage;
    }

    /**
     * The reflective dump prints all five values, addresses and message text included.
     */
    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }
}
