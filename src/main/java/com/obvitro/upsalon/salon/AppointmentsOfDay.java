/*
 * Plain holder for one day's appointments: the list, the day's Calendar and a total count.
 */
package com.obvitro.upsalon.salon;

import com.obvitro.upsalon.dao.AppointmentSalon;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AppointmentsOfDay {
    private List<AppointmentSalon> list;
    private Calendar todayCal;
    /**
     * Set separately from the list, and nothing here keeps it equal to list.size().
     */
    private int totalCnt;

    public AppointmentsOfDay() {
        list = new ArrayList<AppointmentSalon>();
        // Stays null until setTodayCal is called.
        todayCal = null;
        totalCnt = 0;
    }

    public List<AppointmentSalon> getList() {
        return list;
    }

    /**
     * Keeps the given list itself, not a copy.
     */
    public void setList(List<AppointmentSalon> list) {
        this.list = list;
    }

    public Calendar getTodayCal() {
        return todayCal;
    }

    public void setTodayCal(Calendar todayCal) {
        this.todayCal = todayCal;
    }

    public int getTotalCnt() {
        return totalCnt;
    }

    public void setTotalCnt(int totalCnt) {
        this.totalCnt = totalCnt;
    }
}
