package com.obvitro.upsalon.sync.java.util;

import java.util.ArrayList;

import com.obvitro.upsalon.dao.EmpGrp;

/**
 * Response type of RestClient_ for a JSON array of EmpGrp: the generic superclass tells Gson the
 * element type.
 */
public class List_EmpGrp
    extends ArrayList<EmpGrp>
{


}
