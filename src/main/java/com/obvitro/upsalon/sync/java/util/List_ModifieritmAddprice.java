package com.obvitro.upsalon.sync.java.util;

import java.util.ArrayList;

import com.obvitro.upsalon.dao.ModifieritmAddprice;

/**
 * Response type of RestClient_ for a JSON array of ModifieritmAddprice: the generic superclass tells Gson the
 * element type.
 */
public class List_ModifieritmAddprice
    extends ArrayList<ModifieritmAddprice>
{


}
