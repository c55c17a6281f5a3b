/*
 * Empty base type with no fields or methods; CouponSimple extends it.
 */
package com.obvitro.upsalon.models.api;

public class BaseCouponSimple {

}
