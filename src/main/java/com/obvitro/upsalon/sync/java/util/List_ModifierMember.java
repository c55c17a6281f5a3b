package com.obvitro.upsalon.sync.java.util;

import java.util.ArrayList;

import com.obvitro.upsalon.dao.ModifierMember;

/**
 * Response type of RestClient_ for a JSON array of ModifierMember: the generic superclass tells Gson the
 * element type.
 */
public class List_ModifierMember
    extends ArrayList<ModifierMember>
{


}
