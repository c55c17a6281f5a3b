/*
 * A one-method callback taking a value and allowed to throw.
 */
package com.obvitro.upsalon.util;

public interface ICallback<T> {
    void call(T value) throws Exception;
}
