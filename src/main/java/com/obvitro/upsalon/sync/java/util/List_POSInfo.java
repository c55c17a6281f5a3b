package com.obvitro.upsalon.sync.java.util;

import java.util.ArrayList;

import com.obvitro.upsalon.models.api.POSInfo;

/**
 * Response type of RestClient_ for a JSON array of POSInfo: the generic superclass tells Gson the
 * element type.
 */
public class List_POSInfo
    extends ArrayList<POSInfo>
{


}
