package com.obvitro.upsalon.sync.java.util;

import java.util.ArrayList;

import com.obvitro.upsalon.dao.ModifieritmEntity;

/**
 * Response type of RestClient_ for a JSON array of ModifieritmEntity: the generic superclass tells Gson the
 * element type.
 */
public class List_ModifieritmEntity
    extends ArrayList<ModifieritmEntity>
{


}
