package com.obvitro.upsalon.sync.java.util;

import java.util.ArrayList;

import com.obvitro.upsalon.dao.TabInfo;

/**
 * Response type of RestClient_ for a JSON array of TabInfo: the generic superclass tells Gson the
 * element type.
 */
public class List_TabInfo
    extends ArrayList<TabInfo>
{


}
