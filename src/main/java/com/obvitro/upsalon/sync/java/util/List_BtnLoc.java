package com.obvitro.upsalon.sync.java.util;

import java.util.ArrayList;

import com.obvitro.upsalon.dao.BtnLoc;

/**
 * Response type of RestClient_ for a JSON array of BtnLoc: the generic superclass tells Gson the
 * element type.
 */
public class List_BtnLoc
    extends ArrayList<BtnLoc>
{


}
