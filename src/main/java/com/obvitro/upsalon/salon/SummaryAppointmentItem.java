/*
 * Plain holder for one appointment row, with display strings and an integer idx, all public and
 * set directly.
 */
package com.obvitro.upsalon.salon;

public class SummaryAppointmentItem {
    public String customerName;
    public String customerPhone;
    public String employeeName;
    public String services;
    public String CustomerCode;
    public String CardNo;
    public String reservationTime;
    public int idx;
}
