package com.obvitro.upsalon.sync.java.util;

import java.util.ArrayList;

import com.obvitro.upsalon.dao.AppointmentSalon;

/**
 * Response type of RestClient_ for a JSON array of AppointmentSalon: the generic superclass tells Gson the
 * element type.
 */
public class List_AppointmentSalon
    extends ArrayList<AppointmentSalon>
{


}
