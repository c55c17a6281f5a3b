package com.obvitro.upsalon.business;

/**
 * Holder type of DefaultApp.blFactory. The BLs are built one by one in DefaultApp.initBL().
 */
public class BLFactory {
}
