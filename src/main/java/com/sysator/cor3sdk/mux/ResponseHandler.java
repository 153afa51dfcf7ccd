/*
 * Callback that receives each parsed response for one invoke id.
 */
package com.sysator.cor3sdk.mux;

import com.sysator.cor3sdk.format.JsonParser2;

public interface ResponseHandler {
    void handle(final JsonParser2 cor3sdk);
}
