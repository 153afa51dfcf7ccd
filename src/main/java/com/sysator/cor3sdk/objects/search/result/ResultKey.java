/*
 * Gives each result-field enum one way to expose its JSON key.
 */
package com.sysator.cor3sdk.objects.search.result;

public interface ResultKey {

    String getKey();

}
