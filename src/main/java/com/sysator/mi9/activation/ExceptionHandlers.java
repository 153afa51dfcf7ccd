/*
 * Placeholder holder type with no members; it holds no state.
 */
package com.sysator.mi9.activation;

public final class ExceptionHandlers {}
