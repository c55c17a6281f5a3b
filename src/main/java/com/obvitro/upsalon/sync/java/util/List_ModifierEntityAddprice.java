package com.obvitro.upsalon.sync.java.util;

import java.util.ArrayList;

import com.obvitro.upsalon.dao.ModifierEntityAddprice;

/**
 * Response type of RestClient_ for a JSON array of ModifierEntityAddprice: the generic superclass tells Gson the
 * element type.
 */
public class List_ModifierEntityAddprice
    extends ArrayList<ModifierEntityAddprice>
{


}
