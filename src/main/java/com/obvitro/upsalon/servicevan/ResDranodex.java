/*
 * Declares a public class with no fields or methods, so instances carry no state.
 */
package com.obvitro.upsalon.servicevan;

public class ResDranodex {
}
