package com.obvitro.upsalon.sync.java.util;

import java.util.ArrayList;

import com.obvitro.upsalon.dao.EmpSchedule;

/**
 * Response type of RestClient_ for a JSON array of EmpSchedule: the generic superclass tells Gson the
 * element type.
 */
public class List_EmpSchedule
    extends ArrayList<EmpSchedule>
{


}
