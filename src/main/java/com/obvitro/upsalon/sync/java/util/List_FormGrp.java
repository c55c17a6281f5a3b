package com.obvitro.upsalon.sync.java.util;

import java.util.ArrayList;

import com.obvitro.upsalon.dao.FormGrp;

/**
 * Response type of RestClient_ for a JSON array of FormGrp: the generic superclass tells Gson the
 * element type.
 */
public class List_FormGrp
    extends ArrayList<FormGrp>
{


}
