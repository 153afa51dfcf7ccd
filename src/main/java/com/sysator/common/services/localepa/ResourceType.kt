/*
 * Kinds of data bundled in the APK, one per LocalEpa.
 */
package com.sysator.common.services.localepa

enum class ResourceType { STYLE, TEXTURE, INSTRUCTIONS, MAP, POI, SHIELD_LIBRARY, LOCATOR, WORLD_MAP, TRAFFIC_INCIDENTS }
