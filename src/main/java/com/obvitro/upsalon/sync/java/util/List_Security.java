package com.obvitro.upsalon.sync.java.util;

import java.util.ArrayList;

import com.obvitro.upsalon.dao.Security;

/**
 * Response type of RestClient_ for a JSON array of Security: the generic superclass tells Gson the
 * element type.
 */
public class List_Security
    extends ArrayList<Security>
{


}
