package com.obvitro.upsalon.sync.java.util;

import java.util.ArrayList;

import com.obvitro.upsalon.dao.SetitemMember;

/**
 * Response type of RestClient_ for a JSON array of SetitemMember: the generic superclass tells Gson the
 * element type.
 */
public class List_SetitemMember
    extends ArrayList<SetitemMember>
{


}
