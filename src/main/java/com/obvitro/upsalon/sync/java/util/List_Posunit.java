package com.obvitro.upsalon.sync.java.util;

import java.util.ArrayList;

import com.obvitro.upsalon.dao.Posunit;

/**
 * Response type of RestClient_ for a JSON array of Posunit: the generic superclass tells Gson the
 * element type.
 */
public class List_Posunit
    extends ArrayList<Posunit>
{


}
