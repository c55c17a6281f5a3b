package com.obvitro.upsalon.sync.java.util;

import java.util.ArrayList;

import com.obvitro.upsalon.dao.ItemEvent;

/**
 * Response type of RestClient_ for a JSON array of ItemEvent: the generic superclass tells Gson the
 * element type.
 */
public class List_ItemEvent
    extends ArrayList<ItemEvent>
{


}
