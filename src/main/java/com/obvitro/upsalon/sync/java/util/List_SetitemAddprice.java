package com.obvitro.upsalon.sync.java.util;

import java.util.ArrayList;

import com.obvitro.upsalon.dao.SetitemAddprice;

/**
 * Response type of RestClient_ for a JSON array of SetitemAddprice: the generic superclass tells Gson the
 * element type.
 */
public class List_SetitemAddprice
    extends ArrayList<SetitemAddprice>
{


}
