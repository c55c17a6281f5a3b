package com.obvitro.upsalon.sync.java.util;

import java.util.ArrayList;

import com.obvitro.upsalon.dao.SecurityGrp;

/**
 * Response type of RestClient_ for a JSON array of SecurityGrp: the generic superclass tells Gson the
 * element type.
 */
public class List_SecurityGrp
    extends ArrayList<SecurityGrp>
{


}
