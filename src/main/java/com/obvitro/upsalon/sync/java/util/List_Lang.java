package com.obvitro.upsalon.sync.java.util;

import java.util.ArrayList;

import com.obvitro.upsalon.dao.Lang;

/**
 * Response type of RestClient_ for a JSON array of Lang: the generic superclass tells Gson the
 * element type.
 */
public class List_Lang
    extends ArrayList<Lang>
{


}
