package com.obvitro.upsalon.sync.java.util;

import java.util.ArrayList;

import com.obvitro.upsalon.dao.ItemRank;

/**
 * Response type of RestClient_ for a JSON array of ItemRank: the generic superclass tells Gson the
 * element type.
 */
public class List_ItemRank
    extends ArrayList<ItemRank>
{


}
