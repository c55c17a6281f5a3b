package com.obvitro.upsalon.sync.java.util;

import java.util.ArrayList;

import com.obvitro.upsalon.dao.Item;

/**
 * Response type of RestClient_ for a JSON array of Item: the generic superclass tells Gson the
 * element type.
 */
public class List_Item
    extends ArrayList<Item>
{


}
