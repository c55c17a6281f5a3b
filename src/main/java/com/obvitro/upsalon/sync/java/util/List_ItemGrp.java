package com.obvitro.upsalon.sync.java.util;

import java.util.ArrayList;

import com.obvitro.upsalon.dao.ItemGrp;

/**
 * Response type of RestClient_ for a JSON array of ItemGrp: the generic superclass tells Gson the
 * element type.
 */
public class List_ItemGrp
    extends ArrayList<ItemGrp>
{


}
