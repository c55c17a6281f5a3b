package com.obvitro.upsalon.sync.java.util;

import java.util.ArrayList;

import com.obvitro.upsalon.dao.AppointmentServiceSalon;

/**
 * Response type of RestClient_ for a JSON array of AppointmentServiceSalon: the generic superclass tells Gson the
 * element type.
 */
public class List_AppointmentServiceSalon
    extends ArrayList<AppointmentServiceSalon>
{


}
