package com.obvitro.upsalon.sync.java.util;

import java.util.ArrayList;

import com.obvitro.upsalon.dao.MenuGrp;

/**
 * Response type of RestClient_ for a JSON array of MenuGrp: the generic superclass tells Gson the
 * element type.
 */
public class List_MenuGrp
    extends ArrayList<MenuGrp>
{


}
