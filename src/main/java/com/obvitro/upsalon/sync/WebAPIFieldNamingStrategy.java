/*
 * Gson naming strategy that maps camel-case field names to upper-case underscore names, for
 * example saleLink becomes SALE_LINK.
 */
package com.obvitro.upsalon.sync;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.FieldNamingStrategy;

import java.lang.reflect.Field;

public class WebAPIFieldNamingStrategy implements FieldNamingStrategy {

    /**
     * WebAPI 언더스코어가 있는 대문자 변환
     */
    @Override
    public String translateName(Field f) {
        return FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES.translateName(f).toUpperCase();
    }
}
