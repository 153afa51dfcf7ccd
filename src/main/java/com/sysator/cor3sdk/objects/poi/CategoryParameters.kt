/*
 * Display settings for one POI category, with every field optional.
 */
package com.sysator.cor3sdk.objects.poi

data class CategoryParameters(val hideContent: Boolean = false, val baseTextureId: String? = null, val highlightTextureId: String? = null, val maxZoomLevel: Int? = null)
