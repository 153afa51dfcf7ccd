/*
 * Contract for building the WDW SDK's notifier for a listener of its states and events;
 * WdwNotifierFactory implements it.
 */
package com.sysator.common.services.wdw;

public interface NotifierFactory {

    com.c.a.e_2 create(com.c.a.f_2 listener);
}
