package com.obvitro.upsalon.sync.java.util;

import java.util.ArrayList;

import com.obvitro.upsalon.dao.EmpScheduleBreak;

/**
 * Response type of RestClient_ for a JSON array of EmpScheduleBreak: the generic superclass tells Gson the
 * element type.
 */
public class List_EmpScheduleBreak
    extends ArrayList<EmpScheduleBreak>
{


}
