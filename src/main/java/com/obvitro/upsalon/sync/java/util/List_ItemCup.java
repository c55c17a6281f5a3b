package com.obvitro.upsalon.sync.java.util;

import java.util.ArrayList;

import com.obvitro.upsalon.dao.ItemCup;

/**
 * Response type of RestClient_ for a JSON array of ItemCup: the generic superclass tells Gson the
 * element type.
 */
public class List_ItemCup
    extends ArrayList<ItemCup>
{


}
