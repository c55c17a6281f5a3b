package com.obvitro.upsalon.sync.java.util;

import java.util.ArrayList;

import com.obvitro.upsalon.dao.KitchenmemoGrp;

/**
 * Response type of RestClient_ for a JSON array of KitchenmemoGrp: the generic superclass tells Gson the
 * element type.
 */
public class List_KitchenmemoGrp
    extends ArrayList<KitchenmemoGrp>
{


}
