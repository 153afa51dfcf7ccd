/*
 * Receives one result of an asynchronous operation.
 */
package com.sysator.common.base;

public interface Callback<E> {

    void onCallback(E data);
}
