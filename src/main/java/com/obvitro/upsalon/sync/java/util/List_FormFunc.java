package com.obvitro.upsalon.sync.java.util;

import java.util.ArrayList;

import com.obvitro.upsalon.dao.FormFunc;

/**
 * Response type of RestClient_ for a JSON array of FormFunc: the generic superclass tells Gson the
 * element type.
 */
public class List_FormFunc
    extends ArrayList<FormFunc>
{


}
