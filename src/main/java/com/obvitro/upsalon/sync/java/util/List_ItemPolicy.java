package com.obvitro.upsalon.sync.java.util;

import java.util.ArrayList;

import com.obvitro.upsalon.dao.ItemPolicy;

/**
 * Response type of RestClient_ for a JSON array of ItemPolicy: the generic superclass tells Gson the
 * element type.
 */
public class List_ItemPolicy
    extends ArrayList<ItemPolicy>
{


}
