/*
 * Empty marker interface that LocationListenerWrapper implements.
 */
package com.sysator.mi9.location;

public abstract interface ResultHandler {}
