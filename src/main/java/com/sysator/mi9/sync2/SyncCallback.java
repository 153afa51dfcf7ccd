/*
 * Subtype of Transformer that adds no members of its own.
 */
package com.sysator.mi9.sync2;

import com.sysator.mi9.json.provider.Transformer;

public interface SyncCallback extends Transformer {
}
