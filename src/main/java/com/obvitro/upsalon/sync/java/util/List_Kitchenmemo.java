package com.obvitro.upsalon.sync.java.util;

import java.util.ArrayList;

import com.obvitro.upsalon.dao.Kitchenmemo;

/**
 * Response type of RestClient_ for a JSON array of Kitchenmemo: the generic superclass tells Gson the
 * element type.
 */
public class List_Kitchenmemo
    extends ArrayList<Kitchenmemo>
{


}
