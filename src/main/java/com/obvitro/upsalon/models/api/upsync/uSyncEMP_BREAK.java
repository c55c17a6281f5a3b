/*
 * Mutable record of one EMP_BREAK row sent in an upload. It carries the store code, the HDATE and
 * HNO strings, an int SNO, start and end Date values with a memo for each, and a nullable
 * TOTALBREAKTIME. The getters and setters store and return the same references they are given, and
 * toString dumps every field through reflection.
 */
package com.obvitro.upsalon.models.api.upsync;

import java.util.Date;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class uSyncEMP_BREAK {

    /**
     * The key-like values STORE_CODE, HDATE and HNO are strings, so no date or number check
     * happens here.
     */
    private String STORE_CODE;
    private String HDATE;
    private String HNO;
    /**
     * Primitive int: it is 0 until it is set, and it can never be null, unlike TOTALBREAKTIME.
     */
    private int SNO;
    /**
     * Both ends are java.util.Date objects, which are mutable and are shared with the caller, not
     * copied.
     */
    private Date RBREAK_START;
    /**
     * Stays null until set, so a record whose end was never filled in keeps a null end.
     */
    private Date RBREAK_END;
    private String START_MEMO;
    private String END_MEMO;
    /**
     * Boxed Integer, so it can be null; unboxing a null value into an int throws
     * NullPointerException.
     */
    private Integer TOTALBREAKTIME;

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

    public int getSNO() {
        return SNO;
    }

    public void setSNO(int SNO) {
        this.SNO = SNO;
    }

    public Date getRBREAK_START() {
        return RBREAK_START;
    }

    public void setRBREAK_START(Date RBREAK_START) {
        // The reference is stored as is, so changing the Date afterwards also changes this record.
        this.RBREAK_START = RBREAK_START;
    }

    public Date getRBREAK_END() {
        return RBREAK_END;
    }

    public void setRBREAK_END(Date RBREAK_END) {
        this.RBREAK_END = RBREAK_END;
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

    public Integer getTOTALBREAKTIME() {
        return TOTALBREAKTIME;
    }

    public void setTOTALBREAKTIME(Integer TOTALBREAKTIME) {
        this.TOTALBREAKTIME = TOTALBREAKTIME;
    }

    @Override
    public String toString() {
        // Date fields print through Date.toString, in the default time zone of the device.
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }
}
