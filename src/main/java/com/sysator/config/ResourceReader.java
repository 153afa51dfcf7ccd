/*
 * Reads typed resource values by id; the array read takes no id.
 */
package com.sysator.config;

public interface ResourceReader {
    boolean getBoolean2(int i);

    float getFloat(int i);

    int getInteger2(int i);

    String getString2(int i);

    String[] getStringArray2();
}
