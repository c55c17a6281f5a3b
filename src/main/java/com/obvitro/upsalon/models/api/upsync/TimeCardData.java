/*
 * Packs one employee work record and its break records for upload, copying from EmpWork and
 * EmpBreak into uSyncEMP_WORK and uSyncEMP_BREAK. The two mapping methods are independent, and
 * each replaces only its own field; a null argument leaves that field as it was. Both parts take
 * their store code from DefaultActivity.storeCode, so that static must be set first. Plain setters
 * also let callers assign ready-made sync objects instead of mapping.
 */
package com.obvitro.upsalon.models.api.upsync;

import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.dao.EmpBreak;
import com.obvitro.upsalon.dao.EmpWork;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class TimeCardData {
    private uSyncEMP_WORK Emp_Work;
    private List<uSyncEMP_BREAK> Emp_BreakList;

    public uSyncEMP_WORK getEmp_Work() {
        return Emp_Work;
    }

    public void setEmp_Work(uSyncEMP_WORK emp_Work) {
        Emp_Work = emp_Work;
    }

    public List<uSyncEMP_BREAK> getEmp_BreakList() {
        return Emp_BreakList;
    }

    public void setEmp_BreakList(List<uSyncEMP_BREAK> emp_BreakList) {
        Emp_BreakList = emp_BreakList;
    }

    /**
     * Only the listed fields are copied. The store code is stamped from the shared static instead
     * of being read from the record.
     */
    public void setEmp_WorkAfterMapping(EmpWork empWork) {
        if (empWork != null) {
            Emp_Work = new uSyncEMP_WORK();
            Emp_Work.setSTORE_CODE(DefaultActivity.storeCode);
            Emp_Work.setHDATE(empWork.getHdate());
            Emp_Work.setHNO(empWork.getHno());
            Emp_Work.setEMP_CODE(empWork.getEmpCode());
            Emp_Work.setRWORK_END(empWork.getRWorkEnd());
            Emp_Work.setRWORK_START(empWork.getRWorkStart());
            Emp_Work.setSTART_MEMO(empWork.getStartMemo());
            Emp_Work.setEND_MEMO(empWork.getEndMemo());
            Emp_Work.setTOTALWORKTIME(empWork.getTotalworktime());
        }
    }

    /**
     * Rebuilds the list on each non-null call and skips null breaks. For example, two breaks and
     * one null yield two entries in their original order, each keeping its own sno.
     */
    public void setEmp_BreaksAfterMapping(List<EmpBreak> breakList) {
        if (breakList != null) {
            Emp_BreakList = new ArrayList<uSyncEMP_BREAK>();
            for (int i = 0; i < breakList.size(); i++) {
                EmpBreak temp = breakList.get(i);
                if (temp != null) {
                    uSyncEMP_BREAK empBreak = new uSyncEMP_BREAK();
                    empBreak.setSTORE_CODE(DefaultActivity.storeCode);
                    empBreak.setHDATE(temp.getHdate());
                    empBreak.setHNO(temp.getHno());
                    empBreak.setSNO(temp.getSno());
                    empBreak.setRBREAK_START(temp.getRBreakStart());
                    empBreak.setRBREAK_END(temp.getRBreakEnd());
                    empBreak.setSTART_MEMO(temp.getStartMemo());
                    empBreak.setEND_MEMO(temp.getEndMemo());
                    empBreak.setTOTALBREAKTIME(temp.getTotalbreaktime());
                    Emp_BreakList.add(empBreak);
                }
            }
        }
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }
}
