package com.obvitro.upsalon.sync.java.util;

import java.util.ArrayList;

import com.obvitro.upsalon.dao.SecurityDetail;

/**
 * Response type of RestClient_ for a JSON array of SecurityDetail: the generic superclass tells Gson the
 * element type.
 */
public class List_SecurityDetail
    extends ArrayList<SecurityDetail>
{


}
