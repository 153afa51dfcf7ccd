/*
 * Display settings for one POI category, with every field optional.
 */
package com.sysator.cor3sdk.objects.poi

data class CategoryParameters(@JvmField val hideContent: Boolean = false, @JvmField val baseTextureId: String? = null, @JvmField val highlightTextureId: String? = null, @JvmField val maxZoomLevel: Int? = null)
