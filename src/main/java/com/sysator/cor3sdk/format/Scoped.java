/*
 * A Formattable target exposing a scope and key; Command reads the scope.
 */
package com.sysator.cor3sdk.format;

public interface Scoped extends Formattable {
    JsonString getScope();

    String getKey();
}
