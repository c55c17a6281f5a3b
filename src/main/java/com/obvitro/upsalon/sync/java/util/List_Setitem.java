package com.obvitro.upsalon.sync.java.util;

import java.util.ArrayList;

import com.obvitro.upsalon.dao.Setitem;

/**
 * Response type of RestClient_ for a JSON array of Setitem: the generic superclass tells Gson the
 * element type.
 */
public class List_Setitem
    extends ArrayList<Setitem>
{


}
