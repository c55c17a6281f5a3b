package com.obvitro.upsalon.sync.java.util;

import java.util.ArrayList;

import com.obvitro.upsalon.dao.TabGrp;

/**
 * Response type of RestClient_ for a JSON array of TabGrp: the generic superclass tells Gson the
 * element type.
 */
public class List_TabGrp
    extends ArrayList<TabGrp>
{


}
