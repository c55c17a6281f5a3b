package com.obvitro.upsalon.sync.java.util;

import java.util.ArrayList;

import com.obvitro.upsalon.dao.Account;

/**
 * Response type of RestClient_ for a JSON array of Account: the generic superclass tells Gson the
 * element type.
 */
public class List_Account
    extends ArrayList<Account>
{


}
