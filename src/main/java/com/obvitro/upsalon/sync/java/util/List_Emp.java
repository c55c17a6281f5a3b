package com.obvitro.upsalon.sync.java.util;

import java.util.ArrayList;

import com.obvitro.upsalon.dao.Emp;

/**
 * Response type of RestClient_ for a JSON array of Emp: the generic superclass tells Gson the
 * element type.
 */
public class List_Emp
    extends ArrayList<Emp>
{


}
