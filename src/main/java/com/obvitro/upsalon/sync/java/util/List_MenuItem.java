package com.obvitro.upsalon.sync.java.util;

import java.util.ArrayList;

import com.obvitro.upsalon.dao.MenuItem;

/**
 * Response type of RestClient_ for a JSON array of MenuItem: the generic superclass tells Gson the
 * element type.
 */
public class List_MenuItem
    extends ArrayList<MenuItem>
{


}
