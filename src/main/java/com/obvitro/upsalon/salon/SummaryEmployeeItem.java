/*
 * Plain data holder for one employee row in the summary employee list.
 */
package com.obvitro.upsalon.salon;

public class SummaryEmployeeItem {
    public String name;
    public boolean isClockIn = false;
    public boolean isWorking = false;
    public int reservationCnt = 0;
    public String employeeCode;
}
