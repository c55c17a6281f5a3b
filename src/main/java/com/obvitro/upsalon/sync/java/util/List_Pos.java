package com.obvitro.upsalon.sync.java.util;

import java.util.ArrayList;

import com.obvitro.upsalon.dao.Pos;

/**
 * Response type of RestClient_ for a JSON array of Pos: the generic superclass tells Gson the
 * element type.
 */
public class List_Pos
    extends ArrayList<Pos>
{


}
