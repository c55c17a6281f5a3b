/*
 * Plain holder for one service-detail row: a number, a date, a summary and a note, all set by the
 * constructor.
 */
package com.obvitro.upsalon.salon;

import java.util.Date;

public class CustomerServiceDetailItem {
    public String no;
    public Date date ;
    public String summary;
    public String note;

    public CustomerServiceDetailItem(String no, Date date, String summary, String note) {
        this.no = no;
        this.date = date;
        this.summary = summary;
        this.note = note;
    }
}
