package com.obvitro.upsalon.sync.java.util;

import java.util.ArrayList;

import com.obvitro.upsalon.dao.MenuGrpUse;

/**
 * Response type of RestClient_ for a JSON array of MenuGrpUse: the generic superclass tells Gson the
 * element type.
 */
public class List_MenuGrpUse
    extends ArrayList<MenuGrpUse>
{


}
