package com.obvitro.upsalon.sync.java.util;

import java.util.ArrayList;

import com.obvitro.upsalon.dao.ItemPrinter;

/**
 * Response type of RestClient_ for a JSON array of ItemPrinter: the generic superclass tells Gson the
 * element type.
 */
public class List_ItemPrinter
    extends ArrayList<ItemPrinter>
{


}
