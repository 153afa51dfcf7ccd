/*
 * A label attached to a search result (getTags). No source in the build attaches one yet.
 */
package com.sysator.common.services.location;

import java.io.Serializable;

public final class Tag implements Serializable {
}
