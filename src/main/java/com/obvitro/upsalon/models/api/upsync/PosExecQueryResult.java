/*
 * Reports the outcome for one item identified by IDX: a flag compared against the Success and Fail
 * constants, and a note. toString dumps all fields over several lines.
 */
package com.obvitro.upsalon.models.api.upsync;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class PosExecQueryResult {
    public static final int Success = 0;
    public static final int Fail = 1;

    /**
     * SuccessType defaults to 0, which equals Success, so a result whose type was never set reads
     * as successful.
     */
    private int IDX;
    private int SuccessType;//0:success / 1:fail
    private String Note;//실패일때 메시지

    public int getIDX() {
        return IDX;
    }

    public void setIDX(int IDX) {
        this.IDX = IDX;
    }

    public int getSuccessType() {
        return SuccessType;
    }

    public void setSuccessType(int successType) {
        SuccessType = successType;
    }

    public String getNote() {
        return Note;
    }

    public void setNote(String note) {
        Note = note;
    }

    /**
     * These static accessors just return the constants 0 and 1.
     */
    public static int getSuccess() {
        return Success;
    }

    public static int getFail() {
        return Fail;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }
}
