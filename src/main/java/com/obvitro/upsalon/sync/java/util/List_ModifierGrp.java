package com.obvitro.upsalon.sync.java.util;

import java.util.ArrayList;

import com.obvitro.upsalon.dao.ModifierGrp;

/**
 * Response type of RestClient_ for a JSON array of ModifierGrp: the generic superclass tells Gson the
 * element type.
 */
public class List_ModifierGrp
    extends ArrayList<ModifierGrp>
{


}
