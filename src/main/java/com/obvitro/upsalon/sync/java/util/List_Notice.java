package com.obvitro.upsalon.sync.java.util;

import java.util.ArrayList;

import com.obvitro.upsalon.dao.Notice;

/**
 * Response type of RestClient_ for a JSON array of Notice: the generic superclass tells Gson the
 * element type.
 */
public class List_Notice
    extends ArrayList<Notice>
{


}
