package com.obvitro.upsalon.sync.java.util;

import java.util.ArrayList;

import com.obvitro.upsalon.dao.ModifiertplGrp;

/**
 * Response type of RestClient_ for a JSON array of ModifiertplGrp: the generic superclass tells Gson the
 * element type.
 */
public class List_ModifiertplGrp
    extends ArrayList<ModifiertplGrp>
{


}
