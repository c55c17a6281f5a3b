/*
 * Empty abstract base that lets header and item rows be held under one type.
 */
package com.obvitro.upsalon.salon;

public abstract class CustomerRow {
}
