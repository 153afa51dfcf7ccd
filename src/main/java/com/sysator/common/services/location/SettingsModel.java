/*
 * Per-result settings a source may attach (getSettings). No source in the build attaches any yet.
 */
package com.sysator.common.services.location;

import java.io.Serializable;

public final class SettingsModel implements Serializable {
}
