package com.obvitro.upsalon.sync.java.util;

import java.util.ArrayList;

import com.obvitro.upsalon.dao.BasD;

/**
 * Response type of RestClient_ for a JSON array of BasD: the generic superclass tells Gson the
 * element type.
 */
public class List_BasD
    extends ArrayList<BasD>
{


}
