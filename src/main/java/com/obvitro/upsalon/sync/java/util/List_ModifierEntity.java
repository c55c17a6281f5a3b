package com.obvitro.upsalon.sync.java.util;

import java.util.ArrayList;

import com.obvitro.upsalon.dao.ModifierEntity;

/**
 * Response type of RestClient_ for a JSON array of ModifierEntity: the generic superclass tells Gson the
 * element type.
 */
public class List_ModifierEntity
    extends ArrayList<ModifierEntity>
{


}
