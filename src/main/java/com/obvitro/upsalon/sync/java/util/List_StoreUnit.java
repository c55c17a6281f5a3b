package com.obvitro.upsalon.sync.java.util;

import java.util.ArrayList;

import com.obvitro.upsalon.models.api.StoreUnit;

/**
 * Response type of RestClient_ for a JSON array of StoreUnit: the generic superclass tells Gson the
 * element type.
 */
public class List_StoreUnit
    extends ArrayList<StoreUnit>
{


}
