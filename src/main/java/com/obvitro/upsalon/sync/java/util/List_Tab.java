package com.obvitro.upsalon.sync.java.util;

import java.util.ArrayList;

import com.obvitro.upsalon.dao.Tab;

/**
 * Response type of RestClient_ for a JSON array of Tab: the generic superclass tells Gson the
 * element type.
 */
public class List_Tab
    extends ArrayList<Tab>
{


}
