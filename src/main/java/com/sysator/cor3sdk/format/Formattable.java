/*
 * Types that write their own cor3 text into a StringBuilder.
 */
package com.sysator.cor3sdk.format;

public interface Formattable {
    void appendTo(StringBuilder sb);

    void appendTo(StringBuilder sb, int indent);
}
