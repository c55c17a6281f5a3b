package com.obvitro.upsalon.sync.java.util;

import java.util.ArrayList;

import com.obvitro.upsalon.dao.Modifieritm;

/**
 * Response type of RestClient_ for a JSON array of Modifieritm: the generic superclass tells Gson the
 * element type.
 */
public class List_Modifieritm
    extends ArrayList<Modifieritm>
{


}
