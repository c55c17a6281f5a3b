/*
 * Builds an upload payload for one appointment and its service lines by copying fields from local
 * AppointmentSalon and AppointmentServiceSalon records into their Sync counterparts. The two
 * mapping methods are independent and can be called in either order, and each replaces only its
 * own field. Both take the store code from DefaultActivity.storeCode, and the appointment also
 * takes DefaultActivity.POS_CODE, so those statics must hold the intended values before mapping.
 * The send-mail flag is set separately and stays false unless set.
 */
package com.obvitro.upsalon.models.api.upsync;

import com.obvitro.upsalon.DefaultActivity;
import com.obvitro.upsalon.dao.AppointmentSalon;
import com.obvitro.upsalon.dao.AppointmentServiceSalon;
import com.obvitro.upsalon.models.api.SyncAPPOINTMENT_SALON;
import com.obvitro.upsalon.models.api.SyncAPPOINTMENT_SERVICE_SALON;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

public class AppointmentSalonUploadRequest {
    private boolean IsSendMail;
    private SyncAPPOINTMENT_SALON APPOINTMENT_SALON;
    private List<SyncAPPOINTMENT_SERVICE_SALON> APPOINTMENT_SERVICE_SALON;

    public boolean isIsSendMail() {
        return IsSendMail;
    }

    public void setIsSendMail(boolean isSendMail) {
        IsSendMail = isSendMail;
    }

    public SyncAPPOINTMENT_SALON getAPPOINTMENT_SALON() {
        return APPOINTMENT_SALON;
    }

    public void setAPPOINTMENT_SALON(SyncAPPOINTMENT_SALON APPOINTMENT_SALON) {
        this.APPOINTMENT_SALON = APPOINTMENT_SALON;
    }

    public List<SyncAPPOINTMENT_SERVICE_SALON> getAPPOINTMENT_SERVICE_SALON() {
        return APPOINTMENT_SERVICE_SALON;
    }

    public void setAPPOINTMENT_SERVICE_SALON(List<SyncAPPOINTMENT_SERVICE_SALON> APPOINTMENT_SERVICE_SALON) {
        this.APPOINTMENT_SERVICE_SALON = APPOINTMENT_SERVICE_SALON;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this, ToStringStyle.MULTI_LINE_STYLE);
    }

    /**
     * A null record does nothing and leaves any earlier appointment in place. Otherwise a fresh
     * object is built and replaces the field.
     */
    public void setAppointmentSalonAfterMapping(AppointmentSalon apSalon) {
        if (apSalon != null) {
            SyncAPPOINTMENT_SALON syncApSalon = new SyncAPPOINTMENT_SALON();
            // The local row id goes to LOCAL_IDX and the server-side id goes to IDX. Field names
            // differ on each side; for example, callnum becomes MOBILE, memo becomes NOTE and
            // name0 becomes FIRST_NAME.
            syncApSalon.setLOCAL_IDX(apSalon.getIdx());
            syncApSalon.setIDX(apSalon.getServerIdx());
            syncApSalon.setMOBILE(apSalon.getCallnum());
            syncApSalon.setCUSTOMER_CARD(apSalon.getCustomerCardNum());
            syncApSalon.setCUSTOMER_CODE(apSalon.getCustomerCode());
            syncApSalon.setEMAIL(apSalon.getEmail());
            syncApSalon.setEMPLOYEE_CODE(apSalon.getEmpCode());
            syncApSalon.setLINK_IDX(apSalon.getLinkIdx());
            syncApSalon.setNOTE(apSalon.getMemo());
            syncApSalon.setUPDATE_DATE(apSalon.getModDate());
            syncApSalon.setFIRST_NAME(apSalon.getName0());
            syncApSalon.setREG_DATE(apSalon.getRegDate());
            syncApSalon.setREG_EMPCODE(apSalon.getRegEmp());
            syncApSalon.setREPEAT_IDX(apSalon.getRepeatIdx());
            syncApSalon.setAPPOINTMENT_DATE(apSalon.getReservationDate());
            syncApSalon.setAPPOINTMENT_TIME(apSalon.getReservationTime());
            syncApSalon.setSERVICE_TIME(apSalon.getServiceTime());
            // Store and POS come from shared statics, not from the record, so they reflect
            // whatever values are current when this runs.
            syncApSalon.setSTORE_CODE(DefaultActivity.storeCode);
            syncApSalon.setSYNC_POS_ID(DefaultActivity.POS_CODE);
            setAPPOINTMENT_SALON(syncApSalon);
        }

    }

    /**
     * A null list leaves the field untouched, while an empty list yields an empty non-null list.
     * Null entries are skipped with order kept, so three inputs with one null give two outputs.
     */
    public void setAppointmentServiceSalonAfterMapping(List<AppointmentServiceSalon> apServiceList) {
        if (apServiceList != null) {
            List<SyncAPPOINTMENT_SERVICE_SALON> syncApServiceList = new ArrayList<SyncAPPOINTMENT_SERVICE_SALON>();
            for (int i = 0; i < apServiceList.size(); i++) {
                AppointmentServiceSalon item = apServiceList.get(i);
                if (item != null) {
                    SyncAPPOINTMENT_SERVICE_SALON syncApService = new SyncAPPOINTMENT_SERVICE_SALON();
                    // Unlike the appointment mapping, the local idx goes straight into IDX, and no
                    // POS id is set on service lines.
                    syncApService.setIDX(item.getIdx());
                    syncApService.setITEM_CODE(item.getItemCode());
                    syncApService.setSERVICE_TIME(item.getServiceTime());
                    syncApService.setSNO(item.getSno());
                    syncApService.setOPEN_ITEM_NAME(item.getOpenItemName());
                    syncApService.setOPEN_ITEM_PRICE(item.getOpenItemPrice());
                    syncApService.setSTORE_CODE(DefaultActivity.storeCode);
                    syncApService.setTAB_CODE(item.getTabCode());
                    syncApService.setSERVICE_START_TIME(item.getServiceStartTime());
                    syncApServiceList.add(syncApService);
                }
            }
            setAPPOINTMENT_SERVICE_SALON(syncApServiceList);
        }
    }
}
