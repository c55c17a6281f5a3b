package com.obvitro.upsalon.sync.java.util;

import java.util.ArrayList;

import com.obvitro.upsalon.models.api.DownLoadFileInfo;

/**
 * Response type of RestClient_ for a JSON array of DownLoadFileInfo: the generic superclass tells Gson the
 * element type.
 */
public class List_DownLoadFileInfo
    extends ArrayList<DownLoadFileInfo>
{


}
