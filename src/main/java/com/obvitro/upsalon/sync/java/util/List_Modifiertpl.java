package com.obvitro.upsalon.sync.java.util;

import java.util.ArrayList;

import com.obvitro.upsalon.dao.Modifiertpl;

/**
 * Response type of RestClient_ for a JSON array of Modifiertpl: the generic superclass tells Gson the
 * element type.
 */
public class List_Modifiertpl
    extends ArrayList<Modifiertpl>
{


}
