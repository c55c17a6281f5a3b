package com.obvitro.upsalon.sync.java.util;

import java.util.ArrayList;

import com.obvitro.upsalon.dao.ModifiertplEntity;

/**
 * Response type of RestClient_ for a JSON array of ModifiertplEntity: the generic superclass tells Gson the
 * element type.
 */
public class List_ModifiertplEntity
    extends ArrayList<ModifiertplEntity>
{


}
