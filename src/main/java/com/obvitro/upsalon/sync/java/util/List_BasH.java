package com.obvitro.upsalon.sync.java.util;

import java.util.ArrayList;

import com.obvitro.upsalon.dao.BasH;

/**
 * Response type of RestClient_ for a JSON array of BasH: the generic superclass tells Gson the
 * element type.
 */
public class List_BasH
    extends ArrayList<BasH>
{


}
