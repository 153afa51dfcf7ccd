/*
 * Scoped marker interface for trails; it declares no operations of its own.
 */
package com.sysator.cor3sdk.objects.trails;

import com.sysator.cor3sdk.format.Scoped;

public interface TrailsApi extends Scoped {
}
