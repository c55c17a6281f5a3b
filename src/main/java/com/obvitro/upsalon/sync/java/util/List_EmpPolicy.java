package com.obvitro.upsalon.sync.java.util;

import java.util.ArrayList;

import com.obvitro.upsalon.dao.EmpPolicy;

/**
 * Response type of RestClient_ for a JSON array of EmpPolicy: the generic superclass tells Gson the
 * element type.
 */
public class List_EmpPolicy
    extends ArrayList<EmpPolicy>
{


}
