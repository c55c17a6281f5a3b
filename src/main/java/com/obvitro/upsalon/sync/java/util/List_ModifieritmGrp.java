package com.obvitro.upsalon.sync.java.util;

import java.util.ArrayList;

import com.obvitro.upsalon.dao.ModifieritmGrp;

/**
 * Response type of RestClient_ for a JSON array of ModifieritmGrp: the generic superclass tells Gson the
 * element type.
 */
public class List_ModifieritmGrp
    extends ArrayList<ModifieritmGrp>
{


}
