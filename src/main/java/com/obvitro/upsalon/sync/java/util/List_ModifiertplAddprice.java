package com.obvitro.upsalon.sync.java.util;

import java.util.ArrayList;

import com.obvitro.upsalon.dao.ModifiertplAddprice;

/**
 * Response type of RestClient_ for a JSON array of ModifiertplAddprice: the generic superclass tells Gson the
 * element type.
 */
public class List_ModifiertplAddprice
    extends ArrayList<ModifiertplAddprice>
{


}
