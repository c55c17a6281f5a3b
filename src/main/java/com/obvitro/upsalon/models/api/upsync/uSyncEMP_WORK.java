/*
 * Mutable record of one EMP_WORK row sent in an upload. It carries the store code, the HDATE and
 * HNO strings, EMP_CODE, start and end Date values with a memo for each, and a nullable
 * TOTALWORKTIME. Its layout matches uSyncEMP_BREAK except that EMP_CODE takes the place of SNO.
 * Accessors only pass references through, and toString lists all fields.
 */
package com.obvitro.upsalon.models.api.upsync;

import java.util.Date;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class uSyncEMP_WORK {

    private String STORE_CODE;
    private String HDATE;
    private String HNO;
    /**
     * String code, in place of the int SNO in uSyncEMP_BREAK; it is null until set.
     */
    private String EMP_CODE;
    /**
     * Mutable Date objects are shared with the caller, not copied.
     */
    private Date RWORK_START;
    /**
     * Stays null until set, so an entry whose end was never filled in keeps a null end.
     */
    private Date RWORK_END;
    private String START_MEMO;
    private String END_MEMO;
    /**
     * Boxed Integer that may be null; reading it into an int needs a null check first.
     */
    private Integer TOTALWORKTIME;

    public String getSTORE_CODE() {
        return STORE_CODE;
    }

    public void setSTORE_CODE(String STORE_CODE) {
        this.STORE_CODE = STORE_CODE;
    }

    public String getHDATE() {
        return HDATE;
    }

    public void setHDATE(String HDATE) {
        this.HDATE = HDATE;
    }

    public String getHNO() {
        return HNO;
    }

    public void setHNO(String HNO) {
        this.HNO = HNO;
    }

    public String getEMP_CODE() {
        return EMP_CODE;
    }

    public void setEMP_CODE(String EMP_CODE) {
        this.EMP_CODE = EMP_CODE;
    }

    public Date getRWORK_START() {
        return RWORK_START;
    }

    public void setRWORK_START(Date RWORK_START) {
        // The caller's Date instance is kept, so any later change to it shows up here.
        this.RWORK_START = RWORK_START;
    }

    public Date getRWORK_END() {
        return RWORK_END;
    }

    public void setRWORK_END(Date RWORK_END) {
        this.RWORK_END = RWORK_END;
    }

    public String getSTART_MEMO() {
        return START_MEMO;
    }

    public void setSTART_MEMO(String START_MEMO) {
        this.START_MEMO = START_MEMO;
    }

    public String getEND_MEMO() {
        return END_MEMO;
    }

    public void setEND_MEMO(String END_MEMO) {
        this.END_MEMO = END_MEMO;
    }

    public Integer getTOTALWORKTIME() {
        return TOTALWORKTIME;
    }

    public void setTOTALWORKTIME(Integer TOTALWORKTIME) {
        this.TOTALWORKTIME = TOTALWORKTIME;
    }

    @Override
    public String toString() {
        // Date fields print through Date.toString, in the default time zone of the device.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }
}
