/*
 * The name under which the start-up code and the store take the app's configuration: the same
 * interface as AppSettings, which ResourceConfig implements.
 */
package com.sysator.config;

public interface AppConfig extends AppSettings {
}
